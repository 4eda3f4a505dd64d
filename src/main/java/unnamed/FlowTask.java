package unnamed;

import com.alipay.mobile.security.bio.utils.BioLog;

/**
 * One UI step of a willing-verify recording session, posted by VideoRecordingController with its
 * code. Code 3 comes once the prompt is spoken: the answer is listened for. Code 5 comes after the
 * recording stopped and its file is complete: the video goes into the face session's blob, the step
 * finishes (TaskRunnable's default branch) and the session is released. The other codes are logged.
 */
public final class FlowTask implements Runnable {
    /** TaskRunnable kinds past 28 run the video-upload branch. */
    public static final int VIDEO_UPLOAD = 29;

    public final VideoRecordingController controller;
    public final int code;

    public FlowTask(VideoRecordingController controller, int code) {
        this.controller = controller;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 3) {
            controller.flowController.listen();
        } else if (code == 5) {
            new TaskRunnable(this, VIDEO_UPLOAD).run();
            controller.stateMachine.post(new ReleaseEvent(), false);
        } else {
            BioLog.d("VideoBox", "flow step " + code);
        }
    }
}
