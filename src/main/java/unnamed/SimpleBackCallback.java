package unnamed;

import android.window.OnBackInvokedCallback;

/** The platform's back callback of a registration: a committed back goes to its receiver. */
public class SimpleBackCallback implements OnBackInvokedCallback {
    public final BackCallbackHolder registration;
    public final int kind;

    public SimpleBackCallback(BackCallbackHolder registration, int kind) {
        this.registration = registration;
        this.kind = kind;
    }

    @Override
    public void onBackInvoked() {
        BackCallback receiver = registration.receiver;
        if (receiver != null) {
            receiver.handleOnBackPressed();
        }
    }
}
