package unnamed;

import com.drabelio.nfc.NFCScanActivity;

/** Ends the NFC screen with a result code when it runs (kind 0, the only kind). */
public final class DelayedResponder implements Runnable {
    public final NFCScanActivity activity;
    public final int code;
    public final int kind;

    public DelayedResponder(NFCScanActivity activity, int code, int kind) {
        this.activity = activity;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        NFCScanActivity.respondWithCode(activity, code);
    }
}
