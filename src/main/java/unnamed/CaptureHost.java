package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import com.alipay.mobile.security.bio.sensor.SensorCollectors;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.zface.ui.BaseFaceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One collector of the session, by kind: 0 copies the screen (PixelCopy) when the session finishes,
 * 1 asks the camera for its EXIF data, 2 captures the primary frame (TaskRunnable kind 7), 3 records
 * the motion sensors while the session runs. Kinds 0 and 3 sit in the session's listeners and count
 * its frame latch down once.
 */
public final class CaptureHost implements CollectorCallback {
    public final int kind;
    public FaceCollectTask task;
    public CameraViewSession session;
    /** The events this host reported, in order. */
    public final List<String> eventLogger = new ArrayList<>();
    public boolean running;

    public CaptureHost(int kind) {
        this.kind = kind;
    }

    @Override
    public void startCollection(FaceCollectTask session) {
        this.task = session;
        if (kind == 3) {
            if (session.sensorCollectors == null) {
                session.sensorCollectors = new SensorCollectors(session.context);
            }
            session.sensorCollectors.start();
        }
    }

    @Override
    public void notifyFinished(FaceCollectTask session) {
        if (kind == 0) {
            start(session);
        } else if (kind == 3) {
            this.task = session;
            session.frameLatch.countDown();
        }
    }

    public void start(FaceCollectTask faceCollectTask) {
        this.task = faceCollectTask;
        this.running = true;
        ZFacePage page = faceCollectTask.page;
        if (page instanceof BaseFaceActivity) {
            this.session = new CameraViewSession((BaseFaceActivity) page);
        }
        switch (kind) {
            case 0:
                copyScreen(faceCollectTask, page);
                return;
            case 1:
                if (faceCollectTask.cameraApi != null) {
                    faceCollectTask.cameraApi.getExif(true);
                }
                return;
            case 2:
                new Handler(Looper.getMainLooper()).post(new TaskRunnable(new CaptureTask(this, faceCollectTask.extras), 7));
                return;
            default:
                return;
        }
    }

    /** With no screen to copy, the latch is counted down at once. */
    private void copyScreen(FaceCollectTask faceCollectTask, ZFacePage page) {
        View decor = page instanceof Activity ? ((Activity) page).getWindow().getDecorView() : null;
        if (decor == null || decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            report("collectScreenSkipped");
            faceCollectTask.frameLatch.countDown();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(((Activity) page).getWindow(), bitmap,
                new ScreenCaptureListener(this, bitmap, faceCollectTask, faceCollectTask.extras),
                new Handler(Looper.getMainLooper()));
    }

    /** Ready once it belongs to a session. */
    public boolean isReady() {
        return task != null;
    }

    public boolean isRunning() {
        return running;
    }

    public void report(String event) {
        BioLog.d("CaptureHost", "kind " + kind + ": " + event);
        eventLogger.add(event);
    }
}
