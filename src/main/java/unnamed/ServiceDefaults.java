package unnamed;

/** Creates the default service. */
public final class ServiceDefaults {
    private ServiceDefaults() {
    }

    public static ServiceProvider create() {
        return new BuiltinProvider();
    }
}
