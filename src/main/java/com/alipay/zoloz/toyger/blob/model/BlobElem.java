package com.alipay.zoloz.toyger.blob.model;

/** One element of an upload blob: a type, a sub type, its index, a version and the content. */
public class BlobElem {
    /** The type, e.g. "face". */
    public String a;
    /** The sub type, e.g. "extInfo" or "fullVideo". */
    public String b;
    /** The index. */
    public int c;
    /** The version. */
    public String d;
    /** The content. */
    public byte[] e;
}
