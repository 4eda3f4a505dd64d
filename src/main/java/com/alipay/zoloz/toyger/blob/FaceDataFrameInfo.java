package com.alipay.zoloz.toyger.blob;

/** Device-risk info cached from the engine's SGOM update, sent along with the face frames. */
public class FaceDataFrameInfo {
    public static volatile boolean info_got;
    public static volatile String info_cache;
    public static volatile String info_cache_bak;
}
