package unnamed;

import android.content.Context;

/**
 * Runs one deferred action with a context, selected by kind. 4: upload the pending crash files,
 * then allow the next pending upload to start.
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                try {
                    CrashHandler.uploadPendingCrashFiles(context);
                } finally {
                    synchronized (CrashHandler.class) {
                        CrashHandler.uploading = false;
                    }
                }
                break;
            default:
                break;
        }
    }
}
