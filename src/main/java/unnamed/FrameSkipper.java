package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The photinus frame dispatcher: while the photinus action runs, the session hands only every
 * third frame on and holds frames back while colours wait in the queue.
 */
public final class FrameSkipper {
    public static final String TAG = "PhotinusController";
    public LinkedBlockingQueue queue;
    public long count;
    public FaceCollectTask task;
    public ZFacePage page;
}
