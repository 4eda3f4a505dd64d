package com.drabelio.android.phone.zdoc.fragment;

import android.app.Fragment;

import com.alipay.mobile.security.bio.common.record.MetaRecord;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.ZimRecordService;
import com.drabelio.android.phone.zdoc.module.DocRemoteConfig;
import com.drabelio.android.phone.zdoc.task.CollectBlobInfoTask;
import com.drabelio.android.phone.zdoc.task.CollectCameraFrameTask;
import com.drabelio.android.phone.zdoc.task.CollectDocExifTask;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import unnamed.CameraApi;
import unnamed.CameraCallback;
import unnamed.CameraSettings;
import unnamed.ExifData;

/**
 * The document scan's algorithm screen as its collection tasks use it: the remote config of the
 * current page, the camera, the frames saved per camera-parameter group, event records and the
 * latches that the tasks release.
 */
public class ZdocAlgorithmFragment extends Fragment implements CameraCallback {
    public DocRemoteConfig remoteConfig;
    public int currentPageNumberIndex;
    public CameraApi cameraInterface;
    /** Saved frames by sub type: the grey (luma) image of the last preview frame, scaled. */
    public final Map<String, byte[]> cameraFrames = new LinkedHashMap<>();
    private volatile CameraSettings lastFrame;
    private CountDownLatch countDownLatch = new CountDownLatch(1);
    private CountDownLatch exifCountDownLatch = new CountDownLatch(1);
    private CollectDocExifTask exifTask;

    /** Starts the page's collection tasks, the camera reporting to this screen; each releases its latch. */
    public void collectBlobInfo() {
        countDownLatch = new CountDownLatch(1);
        exifCountDownLatch = new CountDownLatch(1);
        exifTask = new CollectDocExifTask();
        if (cameraInterface != null) {
            cameraInterface.setCallback(this);
        }
        for (CollectBlobInfoTask task : new CollectBlobInfoTask[]{new CollectCameraFrameTask(), exifTask}) {
            task.collect(this);
        }
    }

    public DocRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public int getCurrentPageNumberIndex() {
        return currentPageNumberIndex;
    }

    public CameraApi getCameraInterface() {
        return cameraInterface;
    }

    public CountDownLatch getCountDownLatch() {
        return countDownLatch;
    }

    public CountDownLatch getExifCountDownLatch() {
        return exifCountDownLatch;
    }

    public void saveCameraFrame(String subType, float scaleRatio) {
        CameraSettings frame = lastFrame;
        if (frame == null || frame.buffer == null) {
            return;
        }
        int width = (int) (frame.width * scaleRatio);
        int height = (int) (frame.height * scaleRatio);
        byte[] luma = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                luma[y * width + x] = frame.buffer.get((int) (y / scaleRatio) * frame.width + (int) (x / scaleRatio));
            }
        }
        cameraFrames.put(subType, luma);
    }

    public void resetCameraParams() {
        if (cameraInterface != null) {
            cameraInterface.resetParams();
        }
    }

    /** Writes an event to the framework's record service, when there is one. */
    public void record(String action, HashMap<String, String> params) {
        BioServiceManager manager = BioServiceManager.getCurrentInstance();
        ZimRecordService service = manager == null ? null : manager.getBioService(ZimRecordService.class);
        if (service != null) {
            service.write(new MetaRecord(action, "event", null, action, 1), params);
        }
    }

    @Override
    public void onPreviewFrame(CameraSettings frame) {
        lastFrame = frame;
    }

    @Override
    public void onExifData(ExifData exifData) {
        if (exifTask != null) {
            exifTask.onExifDataReceived(exifData);
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onDegradeToCamera1(String code, String msg) {
    }

    @Override
    public void onError(int code) {
    }
}
