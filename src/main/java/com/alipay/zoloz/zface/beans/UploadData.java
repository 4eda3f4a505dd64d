package com.alipay.zoloz.zface.beans;

/** Result of an upload, handed to the face screen. */
public class UploadData {
}
