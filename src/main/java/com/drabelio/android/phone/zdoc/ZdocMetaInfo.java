/*
 * Registers ZdocScanActivity with the bio framework under one type/action pair, using the
 * activity's class name as both the app name and the interface name.
 */
package com.drabelio.android.phone.zdoc;

import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioMetaInfo;

/**
 * Registers ZdocScanActivity, the document scan screen, for its bio type and action.
 */
public class ZdocMetaInfo extends BioMetaInfo {
    /**
     * Together with BIO_ACTION, the pair under which this screen's description is added.
     */
    public static final int BIO_TYPE = 200;
    public static final int BIO_ACTION = 1;

    public ZdocMetaInfo() {
        BioAppDescription bioAppDescription = new BioAppDescription();
        bioAppDescription.setBioType(BIO_TYPE);
        bioAppDescription.setBioAction(BIO_ACTION);
        bioAppDescription.setAppName(ZdocScanActivity.class.getName());
        bioAppDescription.setAppInterfaceName(ZdocScanActivity.class.getName());
        this.addApplication(bioAppDescription);
    }
}
