package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Records the session's full video: the session starts the recorder with the first frame; when the
 * session finishes, the recording is completed (TaskRunnable kind 9) and the listener counts the
 * frame latch down once the file is ready.
 */
public final class VideoCollector extends VideoCompleteTask implements CollectorCallback {
    public int state;
    public Object output;
    public WriterCallback writerCallback;
    public FaceCollectTask session;
    public int frameCount;

    @Override
    public void startCollection(FaceCollectTask session) {
        this.session = session;
    }

    /** With no recorder nothing was recorded, and nothing is left to wait for. */
    @Override
    public void notifyFinished(FaceCollectTask session) {
        if (this.recorder == null) {
            session.frameLatch.countDown();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 9));
    }
}
