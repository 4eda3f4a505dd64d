package unnamed;

/** The app instance AppInfo.getInstance creates for a name. */
public final class AppInstance extends AppInfo {
    public AppInstance(String name) {
        super(name);
    }
}
