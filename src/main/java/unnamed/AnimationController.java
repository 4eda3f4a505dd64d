package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/** A chain of guide animations that follows the scan state of the face screen. */
public interface AnimationController {
    void initialization(RelativeLayout rootView, Context context);

    void setOnAnimationChangeListener(StatusListener statusListener);

    void start();

    void stop();

    void update(ScanState state);

    View getTimeoutView();
}
