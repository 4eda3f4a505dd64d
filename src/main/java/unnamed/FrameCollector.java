package unnamed;

import java.util.ArrayList;

/**
 * The photinus frame collector of a session: the frames and their infos kept while the photinus
 * action runs, and the writer settings of its video. It counts the session's frame latch down once
 * when the session finishes.
 */
public final class FrameCollector implements CollectorCallback {
    public int state;
    public VideoRecorder2 output;
    public WriterCallback writerCallback;
    public ArrayList frames;
    public ArrayList frameInfos;
    public FaceCollectTask session;

    @Override
    public void startCollection(FaceCollectTask task) {
        this.session = task;
    }

    @Override
    public void notifyFinished(FaceCollectTask task) {
        if (task.extInfo != null && this.frameInfos != null && !this.frameInfos.isEmpty()) {
            task.extInfo.put("photinusFrames", this.frameInfos);
        }
        if (task.frameLatch != null) {
            task.frameLatch.countDown();
        }
    }
}
