// Stand-in for Play services' sign-in coordinator (com.google.android.gms.common.api.internal.zacm,
// not in any served library): it hands a sign-in reply to the client's connection listener.
package com.google.android.gms.common.api.internal;

import unnamed.ConnectionListener;
import unnamed.SignInReply;

public class zacm {
    public final ConnectionListener listener;
    public SignInReply reply;

    public zacm(ConnectionListener listener) {
        this.listener = listener;
    }

    public void zae(SignInReply reply) {
        this.reply = reply;
        if (reply.status.statusCode != 0) {
            this.listener.onConnectionFailed(reply.status, null);
        }
    }
}
