package unnamed;

import com.alipay.zoloz.zface.ui.ZFaceActivity;

import java.util.ArrayList;

/**
 * The willing-verify step's presenter: the screen, its view and the face presenter, whose finished
 * session (state) the step adds its video to before finishing it again.
 */
public final class StepController {
    public final ZFaceActivity activity;
    public final FlowHolder view;
    public final ZFacePresenter presenter;
    public final ZFaceCoreBase state;
    /** The step's retries, uploaded as willingRetryRecords. */
    public final ArrayList retryRecords = new ArrayList();

    public StepController(ZFaceActivity activity, FlowHolder view, ZFacePresenter presenter) {
        this.activity = activity;
        this.view = view;
        this.presenter = presenter;
        this.state = (ZFaceCoreBase) presenter;
    }
}
