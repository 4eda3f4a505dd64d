/*
 * Builds one app description in its constructor with bio type 300 and action 1, names
 * NFCScanActivity as both its app and its interface, and adds it to the inherited list of
 * applications.
 */
package com.drabelio.nfc;

import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioMetaInfo;

/**
 * Registers NFCScanActivity, the NFC passport screen, for its bio type and action.
 */
public class NFCScanMetaInfo extends BioMetaInfo {
    public static final int BIO_TYPE = 300;
    public static final int BIO_ACTION = 1;

    public NFCScanMetaInfo() {
        BioAppDescription bioAppDescription = new BioAppDescription();
        bioAppDescription.setBioType(BIO_TYPE);
        bioAppDescription.setBioAction(BIO_ACTION);
        // The activity is named by a string, so renaming or moving the class also needs both names
        // here changed.
        bioAppDescription.setAppName("com.drabelio.nfc.NFCScanActivity");
        bioAppDescription.setAppInterfaceName("com.drabelio.nfc.NFCScanActivity");
        this.addApplication(bioAppDescription);
    }
}
