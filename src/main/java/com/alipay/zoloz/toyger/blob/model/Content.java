/*
 * Plain holder that pairs a payload with its meta record; both public fields start as null.
 */
package com.alipay.zoloz.toyger.blob.model;

import unnamed.Payload;

public final class Content  {
    public Payload payload;

    public Meta meta;

}
