package com.alipay.drabelio.toyger.blob.model;

/** One element of an upload blob, the same model as the face side's. */
public class BlobElem extends com.alipay.zoloz.toyger.blob.model.BlobElem {
}
