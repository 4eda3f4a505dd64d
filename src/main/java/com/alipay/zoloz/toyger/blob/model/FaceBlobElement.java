package com.alipay.zoloz.toyger.blob.model;

/** A blob element of the face collection. */
public class FaceBlobElement extends BlobElem {
}
