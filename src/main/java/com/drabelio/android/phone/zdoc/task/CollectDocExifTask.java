/*
 * Requests EXIF data from the camera when the current page's config enables it, and releases the
 * fragment's EXIF latch. The release happens at once when collection is off, the camera is missing
 * or the lookup throws, and otherwise later in onExifDataReceived.
 */
package com.drabelio.android.phone.zdoc.task;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.drabelio.android.phone.zdoc.fragment.ZdocAlgorithmFragment;
import com.drabelio.android.phone.zdoc.module.DocModule;

import unnamed.CameraApi;
import unnamed.ExifData;

public class CollectDocExifTask implements CollectBlobInfoTask {
    private static final String TAG = "CollectCameraExifTask";
    /**
     * Set by collect and read by onExifDataReceived. A callback that arrives before collect finds
     * it null and counts nothing down.
     */
    private ZdocAlgorithmFragment mZdocAlgorithmFragment;


    /**
     * 减少Exif采集任务的计数器
     */
    private void countDownExif(ZdocAlgorithmFragment fragment) {
        if (fragment.getExifCountDownLatch() != null) {
            fragment.getExifCountDownLatch().countDown();
        }
    }

    /**
     * 记录Exif采集开始
     */
    private void recordExifCollectionStart() {
    }

    /**
     * 记录Exif采集结束
     *
     * @param success 是否成功获取到Exif数据
     */
    private void recordExifCollectionEnd(boolean success) {
    }

    /**
     * 执行EXIF数据采集
     */
    @Override
    public void collect(ZdocAlgorithmFragment fragment) {
        this.mZdocAlgorithmFragment = fragment;

        try {
            // 获取配置并检查是否需要采集Exif
            DocModule docModule = fragment.getRemoteConfig().getModules().get(fragment.getCurrentPageNumberIndex());
            if (docModule.getColl().isCollectExifData()) {
                CameraApi cameraApi = fragment.getCameraInterface();
                if (cameraApi == null) {
                    BioLog.w(TAG, "Camera interface is null, skip EXIF collection");
                    countDownExif(fragment);
                    return;
                }
                // On this path collect does not count the latch down; the release waits for
                // onExifDataReceived.
                cameraApi.getExif(true);
                recordExifCollectionStart();
            } else {
                countDownExif(fragment);
            }
        } catch (Exception e) {
            BioLog.e(TAG, "EXIF collection failed: " + e.getMessage());
            countDownExif(fragment);
        }
    }

    /**
     * Null data still releases the latch; only the success flag passed on reflects that nothing
     * arrived.
     */
    public void onExifDataReceived(ExifData data) {
        if (mZdocAlgorithmFragment != null && mZdocAlgorithmFragment.getExifCountDownLatch() != null) {
            mZdocAlgorithmFragment.getExifCountDownLatch().countDown();
        }
        recordExifCollectionEnd(data != null);
    }
}
