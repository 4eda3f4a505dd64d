// Stands in for the soft-TEE edge bridge (native code and its trusted application, a device part
// that cannot be had here): the component switch is on and the trusted application loads.
package com.alipay.edge.legacy.impl;

import com.alipay.edge.legacy.face.EdgeException;

public class EdgeNativeBridge {
    /** Is the soft-TEE component switched on. */
    private static final int EVENT_SWITCH = 804497118;
    /** Load the trusted application; answers its result code. */
    private static final int EVENT_INIT_TA = -365867877;
    /** When set, every event fails with it, as a bridge whose native side is broken. */
    public static EdgeException failure;

    public static Object scpInvokeEvent(int event) throws EdgeException {
        if (failure != null) {
            throw failure;
        }
        if (event == EVENT_SWITCH) {
            return Boolean.TRUE;
        }
        if (event == EVENT_INIT_TA) {
            return 0;
        }
        throw new EdgeException(-1, "unknown event " + event);
    }
}
