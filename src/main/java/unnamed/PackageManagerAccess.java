package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Package-manager access for a context. */
public final class kh2 {
    public final Context context;

    public kh2(Context context) {
        this.context = context;
    }

    public static kh2 a(Context context) {
        return new kh2(context);
    }

    public PackageInfo c(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
