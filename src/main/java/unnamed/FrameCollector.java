package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alipay.zoloz.toyger.face.LivenessAction;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The photinus frame collector of a session: the frames shown under the photinus colours go to its
 * video (the recorder starts with the first one), and the frames encoded or not are listed. When the
 * session finishes, the video is completed (TaskRunnable kind 8) and the listener counts the frame
 * latch down once the file is ready.
 */
public final class FrameCollector extends PhotinusCompleteTask implements CollectorCallback {
    public int state;
    public Object output;
    public WriterCallback writerCallback;
    public ArrayList frames;
    public ArrayList frameInfos;
    public FaceCollectTask session;
    public int frameCount;

    @Override
    public void startCollection(FaceCollectTask task) {
        this.session = task;
    }

    /** A frame of the given size shown under the colour, named photinus_index_colour in the lists. */
    public void addFrame(CameraSettings settings, int rotation, byte[] data, String color) {
        if (this.recorder == null) {
            this.recorder = new VideoRecorder2();
            this.writerCallback.orientation = rotation;
            this.recorder.init(this.session.context, settings.width, settings.height, this.writerCallback);
            this.recorder.listeners = new ArrayList();
            this.recorder.listeners.add(new CollectTaskListener(this, 0));
            this.recorder.start();
        }
        VideoFrame frame = new VideoFrame(data, 20);
        HashMap<String, String> metadata = new HashMap<>();
        metadata.put("frame_name", LivenessAction.ACTION_PHOTINUS);
        metadata.put("frame_index", String.valueOf(this.frameCount++));
        metadata.put("frame_color", color);
        frame.metadata = metadata;
        this.recorder.addFrame(frame);
    }

    /** With no recorder no photinus frame was shown, and nothing is left to wait for. */
    @Override
    public void notifyFinished(FaceCollectTask task) {
        if (this.recorder == null) {
            task.frameLatch.countDown();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 8));
    }
}
