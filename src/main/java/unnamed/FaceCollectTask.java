/*
 * Drives a face-capture session on top of ZFaceRouteController and fans its events out to the
 * attached collectors. Camera frames pass through onFrame, which feeds a lazily created video
 * recorder. When a frame skipper is present, onFrame forwards every third frame to the base class
 * and pairs frames with colours queued for the photinus collector. Listeners are told when
 * processing starts and finishes. retry rebuilds the latches and resets the recorders before
 * handing control back to the base retry.
 */
package unnamed;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.toyger.algorithm.TGFrame;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class FaceCollectTask extends ZFaceRouteController {
    public static final int DEFAULT_MODE = 0;
    /**
     * Raw list whose entries are cast to CollectorCallback; retry sizes frameLatch to its count.
     */
    public ArrayList listeners;
    public FrameSkipper frameSkipper;
    public VideoCollector videoCollector;
    public String statusMessage;
    public CountDownLatch startLatch;
    public CountDownLatch frameLatch;
    public CountDownLatch exifLatch;

    public CaptureHost secondaryCollector;
    public CaptureHost primaryCollector;

    public FaceCollectTask(ZFacePage page, String appTag, RouteCallback callback) {
        super(page, appTag, callback);
    }

    /** Processing starts, or starts again on a retry, with the collectors. */
    @Override
    public final void startProcessing() {
        super.startProcessing();
        for (Object listener : this.listeners) {
            ((CollectorCallback) listener).startCollection(this);
        }
    }

    @Override
    public final boolean innerHandleFinished(List list, Map map) {
        BioLog.d("", "innerHandleFinished.....");
        this.page.onFrameComplete(false);
        // extras and tokens are stored before the listeners are notified, so each listener can
        // read them in notifyFinished.
        this.extras = map;
        this.tokens = list;
        ArrayList callbacks = this.listeners;
        int size = callbacks.size();
        int index = 0;
        while (index < size) {
            Object callback = callbacks.get(index);
            index++;
            ((CollectorCallback) callback).notifyFinished(this);
        }

        TaskExecutor.submit(new WorkerTask(this, map, list, 5, false));
        return false;
    }

    @Override
    public final void onFrame(CameraSettings settings, TGFrame frame) {
        VideoCollector collector = this.videoCollector;
        if (collector != null) {
            FaceCollectTask session = collector.session;
            int width = settings.width;
            int height = settings.height;
            int rotation = frame.rotation;
            WriterCallback config = collector.writerCallback;
            // The recorder is built on the first frame, and again after retry clears it; the
            // frame's rotation is written into the writer config before that config is passed to
            // init.
            if (collector.recorder == null) {
                collector.recorder = new VideoRecorder2();
                collector.recorder.fileName = "fullVideo";
                BioLog.d("CollectVideoTask", "initEmulator: " + collector.recorder);
                BioLog.d("CollectVideoTask", "initEmulator, mVideoConfig width: " + config.width + " height: " + config.height);
                config.orientation = rotation;
                collector.recorder.init(session.context, width, height, config);
                VideoRecorder2 recorder = collector.recorder;
                CollectTaskListener listener = new CollectTaskListener(collector, 1);
                if (recorder.listeners == null) {
                    recorder.listeners = new ArrayList<>();
                }
                recorder.listeners.add(listener);
                collector.recorder.start();
            }
            byte[] rgbData = session.rawFrame.rgbData.array();
            // frameCount rises before the interval check, so the first frame counts as 1.
            collector.frameCount++;
            if (collector.recorder != null) {
                int frameRate = config.frameRate;
                if (frameRate <= 0 || frameRate > 30) {
                    BioLog.w("CollectVideoTask", "videoFrameRate out of range: " + frameRate + ", fallback to 15");
                    frameRate = 15;
                }
                // A rate of 10 gives interval 3, so frames 3, 6 and 9 are recorded; rates of 20 or
                // 30 give interval 1; 0 or 45 fall back to 15, which gives interval 2.
                int interval = Math.max(1, 30 / frameRate);
                BioLog.d("CollectVideoTask", "addFrame: " + collector.frameCount + " videoFrameInterval: " + interval);
                if (collector.frameCount % interval == 0) {
                    BioLog.d("CollectVideoTask", "addFrame: " + collector.frameCount % interval);
                    collector.recorder.addFrame(new VideoFrame(rgbData, 20));
                }
            }
        }

        FrameSkipper skipper = this.frameSkipper;
        if (skipper != null) {
            LinkedBlockingQueue queue = skipper.queue;
            // only every third frame is handed on to the base implementation
            if (skipper.count % 3L == 0L) {
                skipper.task.superOnFrame(settings, frame);
            }
            // The check runs before the increment, so counts 0, 3, 6 and so on reach the base
            // class.
            skipper.count += 1L;
            if (!queue.isEmpty()) {
                ByteBuffer buffer = settings.buffer;
                byte[] copy = null;
                // The photinus collector gets its own copy of the frame bytes. If copying the
                // backing array throws before copy is allocated, the buffer's remaining bytes are
                // read with get instead, which advances the buffer's position.
                try {
                    byte[] source = buffer.array();
                    copy = new byte[source.length];
                    System.arraycopy(source, 0, copy, 0, source.length);
                } catch (Throwable e) {
                    try {
                        BioLog.e(FrameSkipper.TAG, e.getMessage());
                    } finally {
                        if (copy == null) {
                            buffer.get(copy = new byte[buffer.remaining()]);
                        }
                    }
                }
                // poll waits up to one second for a colour and passes null if none arrives; on
                // interruption the error is logged and the frame is not added.
                try {
                    // The frame is the one shown under the colour taken from the queue.
                    this.photinusTask.addFrame(settings, frame.rotation, copy, (String) queue.poll(1L, TimeUnit.SECONDS));
                } catch (InterruptedException e) {
                    BioLog.e(e);
                }
            }
            // With a skipper present the trailing super.onFrame is skipped, so the base sees
            // frames only through superOnFrame.
            return;
        }

        super.onFrame(settings, frame);
    }

    @Override
    public final void onExifData(ExifData exif) {
        // The exif latch is counted down only through the secondary collector's task, matching
        // retry, which creates exifLatch only when a secondary collector exists.
        exifData=exif;
        if(secondaryCollector != null){
            FaceCollectTask task = secondaryCollector.task;
            if(task != null){
                CountDownLatch latch=task.exifLatch;
                if(latch != null){
                    latch.countDown();
                }
            }
            boolean success = exif != null;
            HashMap hashMap = new HashMap();
            hashMap.put("success",String.valueOf(success));

        }
    }

    @Override
    public final void onDegradeToCamera1(String subCode, String message) {
        AuthRegistry.mapOfPair("subCode", subCode, "message", message).put("mode", "");
        super.onDegradeToCamera1(subCode, message);
    }

    @Override
    public final void retry(int retryCode) {
        // TaskRunnable kind 7 counts startLatch down once; each listener counts frameLatch down once.
        startLatch = new CountDownLatch(1);
        frameLatch = new CountDownLatch(listeners.size());
        if(secondaryCollector != null){
            exifLatch = new CountDownLatch(1);
        }
        if(primaryCollector != null) {
            CaptureHost host=primaryCollector;
            // When the primary host reports ready, its page is switched to Camera1 before the
            // recorders are reset.
            if (host.isReady()) {
                host.task.page.switchToCamera1(true);
            }
        }
        if (cameraApi != null) {
            cameraApi.resetParams();
        }
        if(videoCollector != null) {
            BioLog.d("CollectVideoTask", "reset photinusEmulator ");
            if(videoCollector.recorder != null) {
                videoCollector.recorder.reset();
                // Clearing the recorder makes the next onFrame build and start a new one.
                this.videoCollector.recorder = null;
            }
        }

        if(photinusTask != null) {
            FrameCollector photinusTask = this.photinusTask;
            BioLog.d("CollectPhotinusTask", "reset photinusEmulator ");
            if(photinusTask.recorder != null) {
                photinusTask.recorder.reset();
                photinusTask.recorder = null;
            }
        }

        if(secondaryCollector != null) {
            BioLog.d("CollectExifTask", "reset photinusEmulator ");
        }

        // The base retry runs last, after the latches and recorders have been rebuilt or cleared.
        super.retry(retryCode);
    }

    public final TGFrame buildFrame(byte[] data) {
        TGFrame frame = new TGFrame();
        frame.data = data;
        frame.frameMode = 0;
        if(this.cameraApi != null) {
            // Rotation is 360 minus the view rotation, so 90 gives 270 and 0 gives 360; without a
            // camera API it stays as TGFrame leaves it.
            frame.rotation = 360 - this.cameraApi.getCameraViewRotation();
        }

        frame.width = this.width;
        frame.height = this.height;
        return frame;
    }

    @Override
    public final void stop() {
        BioLog.d("", "stopProcess");
        if(this.cameraApi != null) {
            // stop resets camera parameters the same way retry does, then ends the task through
            // finishTask.
            this.cameraApi.resetParams();
        }

        this.finishTask();
    }

    /**
     * Lets the frame skipper reach the base onFrame directly, bypassing this class's override so
     * the skipper path does not re-enter itself.
     */
    private void superOnFrame(CameraSettings settings, TGFrame frame) {
        super.onFrame(settings, frame);
    }
}
