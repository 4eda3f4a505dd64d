package com.alipay.drabelio.toyger.blob.model;

import unnamed.BlobData;

/** An upload's content: the blob and its meta. */
public class Content {
    /** The blob. */
    public BlobData a;
    /** The meta. */
    public Meta b;
}
