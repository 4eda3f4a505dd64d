package unnamed;

import android.view.View;

import com.alipay.zoloz.zface.ui.GarfieldActivity;

/** A click on a face-screen view, by kind: 2 the Garfield back button stops the countdown and leaves. */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            GarfieldActivity activity = (GarfieldActivity) target;
            CountdownFlow flow = activity.countdownFlow;
            if (flow != null && flow.timer != null) {
                flow.timer.cancelled = true;
                flow.timer.handler.removeMessages(1);
            }
            if (activity.mZFacePresenter != null) {
                activity.mZFacePresenter.stop();
            }
            activity.sendResponseWithSubcode(DialogClickListener.RESULT_CANCEL, "back", "back");
            activity.finish();
        }
    }
}
