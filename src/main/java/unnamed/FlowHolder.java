package unnamed;

import com.alipay.zoloz.zface.ui.ZFaceActivity;

/**
 * The willing-verify step's view on a face screen (its StepPanel); presenter is its
 * StepController.
 */
public final class FlowHolder extends StepPanel {
    public final ZFaceActivity activity;
    public StepController presenter;

    public FlowHolder(ZFaceActivity activity) {
        this.activity = activity;
    }
}
