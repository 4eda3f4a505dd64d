package unnamed;

/** A service that ServiceHolder holds. */
public interface ServiceProvider {
}
