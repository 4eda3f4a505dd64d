package com.alipay.drabelio.toyger.blob.model;

import com.alipay.zoloz.toyger.blob.model.Meta;

import unnamed.BlobData;

/** An upload's content: the blob and its meta. */
public class Content {
    /** The blob. */
    public BlobData blob;
    /** The meta. */
    public Meta meta;
}
