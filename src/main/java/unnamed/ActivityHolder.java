package unnamed;

import androidx.core.view.WindowInsetsAnimationCompat;

/**
 * A holder whose role is chosen by kind; for the platform channel it keeps the listener that
 * system-chrome messages are handed to.
 */
public final class ActivityHolder {
    public final int kind;
    public Object listener;
    /** As the audio players' SoundPool manager: the pool the low-latency players share, and the player of each sound id. */
    public android.media.SoundPool soundPool;
    public final java.util.HashMap soundPlayers = new java.util.HashMap();
    /** For an insets animation, the bounds it moves between. */
    public WindowInsetsAnimationCompat.BoundsCompat bounds;

    public ActivityHolder(int kind, boolean flag) {
        this.kind = kind;
    }
    /** As a product query result (kind 10): the fetched and the unfetched products. */
    public Object first;
    public Object second;
    /** For the Garfield face screen (kind 9): the activity and its GarfieldHolder. */
    public Object activity;
    public Object callback;

    /** The Garfield countdown ran out: show the timeout dialog unless the screen is gone. */
    public void onTimeout() {
        android.app.Activity current = (android.app.Activity) activity;
        if (current instanceof com.alipay.zoloz.zface.ui.BaseFaceActivity && !current.isFinishing()) {
            ((com.alipay.zoloz.zface.ui.BaseFaceActivity) current).mAlertHelper.showTimeoutDialog();
        }
    }

    /** The guide is at SCAN: the Garfield screen's tip shows its scene text. */
    public void onScan() {
        android.app.Activity current = (android.app.Activity) activity;
        if (current != null && !current.isFinishing()) {
            com.alipay.zoloz.zface.ui.GarfieldActivity garfieldActivity =
                    ((com.alipay.drabelio.zface.ui.GarfieldHolder) callback).activity;
            if (garfieldActivity.sceneTextView != null) {
                garfieldActivity.sceneTextView.setText(garfieldActivity.sceneText);
            }
        }
    }

    public ActivityHolder(Object first, Object second, int kind, boolean flag) {
        this(kind, flag);
        this.first = first;
        this.second = second;
    }
}
