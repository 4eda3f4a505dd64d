/*
 * Starts camera-parameter collection for a face collection session. It takes the interval from
 * remote config and checks whether "camera_params" is among the session's frame types. If so, it
 * parses the configured parameter groups, schedules collectRunnable at a fixed delay and applies
 * the first group to the session's camera. When collection is disabled or setup throws, it counts
 * down the session's frame latch instead.
 */
package unnamed;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class CameraParamsCollector implements CollectorCallback {
    public FaceCollectTask session;
    public ScheduledExecutorService executor;
    public ScheduledFuture collectTask;
    /**
     * Each element is itself a List, applied to the camera as one set and picked by cameraIndex.
     */
    public ArrayList cameraParamsList;
    public int cameraIndex;
    public int collectIntervalMs;
    public Runnable collectRunnable;

    @Override
    public final void startCollection(FaceCollectTask session) {
       this.executor = Executors.newScheduledThreadPool(1);

        // Default and floor: a configured 500 becomes 800, while 1200 stays 1200.
        this.collectIntervalMs = 800;
        FaceRemoteConfig faceRemoteConfig = session.remoteConfig;
        if (faceRemoteConfig != null && faceRemoteConfig.getColl() != null) {
            this.collectIntervalMs = Math.max(faceRemoteConfig.getColl().getFalconCollectTime(), 800);
        }

        this.session = session;
        this.cameraIndex = 0;
       //检查是否是启用了摄像头参数收集
        if (!AppUtils.getFrameTypes(session.frameTypes).contains("camera_params")) {
            // Releasing the latch lets frame waiters proceed when parameters are not collected.
            session.frameLatch.countDown();
        } else {

            // Without coll settings the type is null: the split below throws into the catch,
            // which releases the latch.
            String cameraParamsTypeAndroid = faceRemoteConfig != null && faceRemoteConfig.getColl() != null
                    ? faceRemoteConfig.getColl().cameraParamsTypeAndroid : null;

            try {
                //解析获取相机参数数组
                this.cameraParamsList = AppUtils.parseCameraParams(Arrays.asList(cameraParamsTypeAndroid.split(",")));
                long interval = this.collectIntervalMs;
                // The first run comes one interval after scheduling, and each later run starts
                // that long after the previous one ends.
                this.collectTask = this.executor.scheduleWithFixedDelay(this.collectRunnable, interval, interval, TimeUnit.MILLISECONDS);
                // An empty parsed list makes this get throw into the catch.
                List list = (List)this.cameraParamsList.get(this.cameraIndex);
                //将第一组参数设置给当前session的相机
                CameraApi cameraApi = this.session.cameraApi;
                if (cameraApi != null) {
                    cameraApi.setCameraParams(list);
                }
            } catch (Exception e) {
                BioLog.e(e);

                HashMap hashMap = new HashMap();
                hashMap.put("msg", e.getMessage());
                hashMap.put("collCameraType", cameraParamsTypeAndroid);

                // Same release as the disabled case, so a failed start leaves no waiter blocked.
                session.frameLatch.countDown();
            }
        }
    }


}
