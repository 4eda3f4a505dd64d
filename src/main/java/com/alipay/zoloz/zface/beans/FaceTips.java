package com.alipay.zoloz.zface.beans;

/** Tip texts of the face remote config. */
public class FaceTips {
    public String sceneText;
}
