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
    public ActivityHolder(Object first, Object second, int kind, boolean flag) {
        this(kind, flag);
        this.first = first;
        this.second = second;
    }
}
