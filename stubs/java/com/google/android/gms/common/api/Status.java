// Stands in for play-services-basement's Status: the files read the public code `a` and message
// `b` and call the 4-argument constructor, which the served class keeps private.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

public final class Status {
    public final int a;
    public final String b;
    public final PendingIntent c;
    public final ConnectionResult d;

    public Status(int code, String message, PendingIntent resolution, ConnectionResult result) {
        this.a = code;
        this.b = message;
        this.c = resolution;
        this.d = result;
    }

    public Status(int code, String message) {
        this(code, message, null, null);
    }

}
