package com.alipay.drabelio.zface.ui;

import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;

/** A face screen as its alert dialogs see it. */
public abstract class BaseFaceActivity extends BioFragmentContainer {
    /** Hides the face frame while a dialog is up. */
    public void showFrame() {
    }

    /** Stops the face processing. */
    public void stopProcess() {
    }
}
