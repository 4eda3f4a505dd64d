package unnamed;

import android.view.View;

import com.drabelio.nfc.NFCScanActivity;

/** Click listener of the NFC screen; kind 3 is its cancel button. */
public final class ClickHandler implements View.OnClickListener {
    public final NFCScanActivity activity;
    public final int kind;

    public ClickHandler(NFCScanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            NFCScanActivity.finishWithCancel(activity);
        }
    }
}
