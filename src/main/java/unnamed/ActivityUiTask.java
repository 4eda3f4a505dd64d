package unnamed;

import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.ui.GarfieldActivity;
import com.alipay.zoloz.zface.ui.ZFaceActivity;

/**
 * A face-screen update run on the UI thread, by kind: 9 the Garfield upload succeeded, 27 a frame
 * state for the top tips and the current action view, 28 a page colour for the current action
 * view.
 */
public final class ActivityUiTask implements Runnable {
    public final Object activity;
    public final Object data;
    public final int kind;

    public ActivityUiTask(Object activity, Object data, int kind, boolean flag) {
        this.activity = activity;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                // The guide plays its success animation; when the chain ends the screen closes.
                GarfieldActivity garfieldActivity = (GarfieldActivity) activity;
                garfieldActivity.mIsUploading = false;
                garfieldActivity.countdownFlow.guideAnimator.update(ScanState.SUCCESS);
                return;
            }
            case 27: {
                ZFaceActivity zFaceActivity = (ZFaceActivity) activity;
                FrameStateData frameStateData = (FrameStateData) data;
                zFaceActivity.setZfaceTopTips(frameStateData);
                if (zFaceActivity.mCurrentActionView != null) {
                    zFaceActivity.mCurrentActionView.onFrameState(frameStateData);
                }
                return;
            }
            case 28: {
                ZFaceActivity zFaceActivity = (ZFaceActivity) activity;
                if (zFaceActivity.mCurrentActionView != null) {
                    zFaceActivity.mCurrentActionView.setBackgroundColorHex((String) data);
                }
                return;
            }
            default:
                return;
        }
    }
}
