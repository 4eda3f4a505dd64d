package com.alipay.zoloz.toyger.blob.model;

/** One element of an upload blob: a type, a sub type, its index, a version and the content. */
public class BlobElem {
    /** The type, e.g. "face". */
    public String type;
    /** The sub type, e.g. "extInfo" or "fullVideo". */
    public String subType;
    /** The index. */
    public int idx;
    /** The version. */
    public String version;
    /** The content. */
    public byte[] content;
}
