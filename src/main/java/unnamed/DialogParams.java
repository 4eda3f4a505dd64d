package unnamed;

import android.content.Context;

/** What a face alert dialog shows; a part left null is left out. */
public final class DialogParams {
    public Context context;
    public String title;
    public String message;
    public String positiveText;
    public ButtonAction positiveListener;
    public String negativeText;
    public ButtonAction negativeListener;
}
