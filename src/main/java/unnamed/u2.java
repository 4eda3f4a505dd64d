package unnamed;

import android.content.Context;

/** Where the biometric manager finds the platform's services: the context, for the kind of service (1: biometrics). */
public final class u2 {
    public final Context context;
    public final int kind;

    public u2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
