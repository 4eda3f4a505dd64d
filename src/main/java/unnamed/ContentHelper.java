package unnamed;

/** The platform plugin's delegate, handed to SystemBarStyler by its creator. */
public interface ContentHelper {
}
