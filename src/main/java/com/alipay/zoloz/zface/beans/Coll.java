package com.alipay.zoloz.zface.beans;

/** Collection settings of the face and document remote configs ("coll"). Times are in milliseconds except time (seconds). */
public class Coll {
    public int time = 20;
    public int lift_phone_start_time = 5000;
    public int quit_button_start_time = 10000;
    public int falconCollectTime;
    public boolean enableRecordVideo;
    public int videoWidth;
    public int videoHeight;
    public int videoBitRate;
    public int videoFrameRate;
    public boolean collectExifData;
    public boolean collCameraParam;
    public boolean enableWillingVerify;
    public boolean uploadSensorData;
    public boolean uploadFaceAttributes;
    public String cameraParamsTypeAndroid;

    public int getTime() {
        return time;
    }

    public int getLift_phone_start_time() {
        return lift_phone_start_time;
    }

    public int getQuit_button_start_time() {
        return quit_button_start_time;
    }

    public int getFalconCollectTime() {
        return falconCollectTime;
    }

    public boolean isUploadSensorData() {
        return uploadSensorData;
    }

    public boolean isUploadFaceAttributes() {
        return uploadFaceAttributes;
    }

    public boolean isCollectExifData() {
        return collectExifData;
    }

    public boolean isCollCameraParam() {
        return collCameraParam;
    }
}
