package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** The view an auto-scroll runs on (TaskRunnable kind 3): it gets the cancel event and the animation posts. */
public class ScrollContainer extends FrameLayout {
    public ScrollContainer(Context context) {
        super(context);
    }
}
