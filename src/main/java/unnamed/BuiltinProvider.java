package unnamed;

/** The service that the app builds in, listed by ServiceRegistry. */
public final class BuiltinProvider implements ServiceProvider {
}
