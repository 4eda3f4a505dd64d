package com.drabelio.android.phone.zdoc.module;

import com.alipay.zoloz.zface.beans.Coll;

/** The remote config of one document page. */
public class DocModule {
    public Coll coll;

    public Coll getColl() {
        return coll;
    }
}
