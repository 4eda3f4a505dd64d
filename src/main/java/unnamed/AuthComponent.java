package unnamed;

/** The auth component an app registers, looked up before its token is refreshed. */
public interface AuthComponent {
}
