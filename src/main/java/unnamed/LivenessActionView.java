/*
 * Base for the view of one liveness action: init binds the views of the group activity, and the
 * event, frame-state and background-color hooks do nothing unless a subclass overrides them.
 */
package unnamed;

import android.app.Activity;

import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.group.ZFaceGroupActivity;

import java.util.Map;

/** The view of one liveness action on the multi-action screen. */
public abstract class LivenessActionView {
    public Activity activity;
    public ZFacePresenter presenter;

    public void init(ZFaceGroupActivity activity) {
        bindViews(activity);
    }

    public void bindViews(ZFaceGroupActivity activity) {
    }

    public void onEvent(int event, Map map) {
    }

    public void onFrameState(FrameStateData data) {
    }

    public void setBackgroundColorHex(String colorHex) {
    }
}
