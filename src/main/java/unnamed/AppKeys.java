package unnamed;

/** The key a request names its app by. */
public final class AppKeys {
    public static String keyFor(AppInfo app) {
        return app.name;
    }
}
