/*
 * Processes camera frames on its own thread, named zface_frame. Each run takes at most one frame
 * from frameQueue, records it both in the pipeline state and in the core's collected frames, and
 * hands it to the core's face service when one is set. The constructor starts the thread and binds
 * handler to its looper, so runnables posted to handler run there.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.face.ToygerFaceService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/** Takes the queued camera frames on its own thread, keeps them for the presenter and hands them to the face engine. */
public final class FrameProcessor implements Runnable {
    public final ZFaceCoreBase core;
    public HandlerThread handlerThread;
    public Handler handler;
    public final LinkedBlockingQueue frameQueue = new LinkedBlockingQueue();
    public final Pipeline pipeline = new Pipeline();

    public FrameProcessor(ZFaceCoreBase core) {
        this.core = core;
        this.handlerThread = new HandlerThread("zface_frame");
        this.handlerThread.start();
        // The thread is started first because getLooper returns null for a thread that has not
        // started.
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    @Override
    public void run() {
        // poll returns null at once on an empty queue, so a run with nothing queued does nothing.
        Object frame = frameQueue.poll();
        if (frame != null) {
            pipeline.state.frames.add(frame);
            core.collectedFrames.add(frame);
            ToygerFaceService engine = core.faceService;
            // With no face service the frame is still kept in both lists, just not analysed.
            if (engine != null) {
                engine.processImage((TGFrame) frame);
            }
        }
    }

    /** The frames taken so far. */
    public static final class Pipeline {
        public final State state = new State();
    }

    public static final class State {
        public final List frames = new ArrayList();
    }
}
