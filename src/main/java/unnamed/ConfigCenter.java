package unnamed;

import android.content.Context;

/**
 * The SDK's configuration, one per process: the context it was loaded with and its work
 * directory.
 */
public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public volatile Context context;
    public String workDir;
    public boolean sgomEnabled;

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public static void initContext(ConfigCenter configCenter, Context context) {
        configCenter.context = context.getApplicationContext();
        configCenter.workDir = context.getFilesDir().getAbsolutePath();
    }

    public Context getContext() {
        return context;
    }
}
