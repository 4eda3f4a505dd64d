package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * A face dialog whose face_shake panel (layout shake_dialog) is shaken (TaskRunnable kind 15) to
 * draw the eye; callers put their content into that panel.
 */
public class ShakeDialog extends Dialog {
    public ShakeDialog(Context context) {
        super(context);
        setContentView(com.drabelio.builder.R.layout.shake_dialog);
    }

    public ShakeDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(com.drabelio.builder.R.layout.shake_dialog);
    }
}
