// Stand-in for the Toyger face engine's service (native library, not to be had): keeps the session's
// liveness actions, ext info and retry count, and hands out the blob manager that builds the upload.
package com.alipay.zoloz.toyger.face;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The face engine of one collection session. */
public class ToygerFaceService {
    public final List<LivenessAction> livenessActions = new ArrayList<>();
    public final Map extInfo = new HashMap();
    public final ToygerBlobManager blobManager = new ToygerBlobManager();
    public int retryTimes;
    public boolean msgThreadRunning = true;
    public boolean released;

    public List<LivenessAction> getLivenessActions() {
        return livenessActions;
    }

    public ToygerBlobManager getBlobManager() {
        return blobManager;
    }

    public Map getExtInfo() {
        return extInfo;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        extInfo.put("retryTimes", String.valueOf(retryTimes));
    }

    /** Switches the engine's message thread on or off. */
    public void changeToygerMsgThreadStatus(boolean running) {
        this.msgThreadRunning = running;
    }

    /** Forgets the collected state of the last try. */
    public void reset() {
        extInfo.clear();
    }

    public void release() {
        reset();
        livenessActions.clear();
        released = true;
    }
}
