/*
 * Captures one camera frame under each group in a configured series of camera parameter groups.
 * collect reads the current page's module config, parses its comma-separated
 * cameraParamsTypeAndroid value into groups, applies the first group at once and schedules
 * setCameraParam on a single-thread scheduler at a fixed delay of mFalconCollectTime. Each run
 * saves a frame tagged with the group name, records it, advances currentIndex and applies the next
 * group. The run after the last group cancels the schedule, resets the camera and counts down the
 * fragment's latch, and the error and disabled paths count it down as well.
 */
package com.drabelio.android.phone.zdoc.task;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.drabelio.android.phone.zdoc.fragment.ZdocAlgorithmFragment;
import com.drabelio.android.phone.zdoc.module.DocModule;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;
import unnamed.CameraParam;

public class CollectCameraFrameTask implements CollectBlobInfoTask {

    /**
     * Lower bound in milliseconds for the delay between runs. A configured falconCollectTime
     * smaller than this is raised to it.
     */
    public static final int WAIT_TIME = 800;
    protected int mFalconCollectTime;
    private static final String TAG = "CollectCameraFrameTask";
    /**
     * There is one executor per task object. Once it is shut down it rejects new schedules, so a
     * second collect on the same object fails inside its try block and takes the error path.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    private ZdocAlgorithmFragment mZdocAlgorithmFragment;
    public List<List<CameraParam>> cameraParamList;
    /**
     * Index of the group now applied to the camera. collect writes it on the caller's thread, and
     * setCameraParam then advances it on the scheduler thread.
     */
    private int currentIndex;
    private ScheduledFuture<?> future;

    /**
     * Example: a falconCollectTime of 500 gives 800 and 1200 gives 1200, while a page index past
     * the end of modules or a missing coll block keeps 800.
     */
    private void initFalconCollectTime(ZdocAlgorithmFragment fragment) {
        mFalconCollectTime = WAIT_TIME;
        List<DocModule> modules = fragment.getRemoteConfig().getModules();
        DocModule docModule = fragment.getCurrentPageNumberIndex() < modules.size() ? modules.get(fragment.getCurrentPageNumberIndex()) : null;
        if (docModule != null && docModule.getColl() != null) {
            mFalconCollectTime = Math.max(docModule.getColl().getFalconCollectTime(), WAIT_TIME);
        }
    }

    Runnable setCameraParam = new Runnable() {
        @Override
        public void run() {
            try {
                // Finishing comes one delay after the last save. Example with 3 groups and an 800
                // ms delay: group 0 is applied at 0, frames are saved at 800, 1600 and 2400, and
                // the task finishes at 3200.
                if (currentIndex >= cameraParamList.size()) {
                    onFinishCollectCameraFrame();
                    return;
                }
                String subType = AppUtils.buildGroupName(cameraParamList.get(currentIndex));
                BioLog.d(TAG, "Task executed at: " + System.currentTimeMillis() +
                        ", currentIndex: " + currentIndex + ", subType: " + subType);

                // Full scale for the "resolution" sub type, 0.5f otherwise
                float scaleRatio = "resolution".equals(subType) ? 1.0f : 0.5f;
                mZdocAlgorithmFragment.saveCameraFrame(subType, scaleRatio);
                recordCollectCamera(currentIndex, subType);
                // The index advances before the next group is applied, so the group on the camera
                // is the one the next run saves for. Nothing is applied after the last group.
                currentIndex++;
                if (currentIndex < cameraParamList.size() ) {
                    BioLog.d(TAG, "setCameraParameter currentIndex: " + currentIndex);
                    setCameraParameter(cameraParamList.get(currentIndex));
                }
            } catch (Exception e) {
                // A failed save or parameter change ends the collection, or the latch would never open.
                BioLog.e(e);
                HashMap<String, String> params = new HashMap<>();
                params.put("msg", e.getMessage());
                mZdocAlgorithmFragment.record("collectCameraTaskError", params);
                scheduler.shutdownNow();
                mZdocAlgorithmFragment.getCountDownLatch().countDown();
            }
        }
    };

    /**
     * Called from a run on the scheduler thread. cancel(false) stops further runs without
     * interrupting this one, and the camera is reset before the latch is counted down, so a
     * waiting thread resumes only after the reset call.
     */
    private void onFinishCollectCameraFrame() {
        future.cancel(false);
        scheduler.shutdown();
        mZdocAlgorithmFragment.resetCameraParams();
        mZdocAlgorithmFragment.getCountDownLatch().countDown();
        recordCollectCameraEnd();
        BioLog.d(TAG, "Scheduler stopped: " + System.currentTimeMillis());
    }

    private void recordCollectCamera(int currentIndex, String subType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(currentIndex));
        params.put("subType", subType);
        mZdocAlgorithmFragment.record("collectCameraTask", params);
    }

    private void recordCollectCameraEnd() {
        HashMap<String, String> params = new HashMap<>();
        mZdocAlgorithmFragment.record("collectCameraTaskEnd", params);
    }

    @Override
    public void collect(ZdocAlgorithmFragment fragment) {
        initFalconCollectTime(fragment);
        mZdocAlgorithmFragment = fragment;
        currentIndex = 0;
        List<DocModule> modules = fragment.getRemoteConfig().getModules();
        DocModule docModule = fragment.getCurrentPageNumberIndex() < modules.size() ? modules.get(fragment.getCurrentPageNumberIndex()) : null;
        if (docModule != null && docModule.getColl() != null && docModule.getColl().isCollCameraParam()) {
            String cameraParams = docModule.getColl().cameraParamsTypeAndroid;
            try {
                cameraParamList = AppUtils.parseCameraParams(Arrays.asList(cameraParams.split(",")));
                // The first run waits a full delay, which gives the group applied on the next line
                // that long before the first frame is saved.
                future = scheduler.scheduleWithFixedDelay(setCameraParam, mFalconCollectTime, mFalconCollectTime, TimeUnit.MILLISECONDS);
                setCameraParameter(cameraParamList.get(currentIndex));
            } catch (Exception e) {
                BioLog.e(e);
                HashMap<String, String> params = new HashMap<>();
                params.put("msg", e.getMessage());
                params.put("collCameraType", cameraParams);
                fragment.record("collectCameraTaskError", params);
                // A run already scheduled is dropped, so the latch below is released only once;
                // e.getMessage() may be null and is stored as it is.
                scheduler.shutdownNow();
                fragment.getCountDownLatch().countDown();
            }
        } else {
            // Collection is off, or the page has no coll block, so the latch is released at once.
            fragment.getCountDownLatch().countDown();
        }
    }

    /**
     * With no camera interface the group is skipped silently, yet the next run still saves a frame
     * under that group's name.
     */
    public void setCameraParameter(List<CameraParam> cameraParams) {
        if (this.mZdocAlgorithmFragment.getCameraInterface() != null) {
            this.mZdocAlgorithmFragment.getCameraInterface().setCameraParams(cameraParams);
        }
    }
}
