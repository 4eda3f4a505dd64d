// Stands in for Play services' identity sign-in service interface (ISignInService, named zbv in the
// files): built with no binder it is the in-process service, its own binder; around another
// binder it is the proxy to that service.
package com.google.android.gms.internal.auth_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class zbv extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.auth.api.identity.internal.ISignInService";
    public final IBinder remote;

    public zbv() {
        this.remote = this;
        attachInterface(this, DESCRIPTOR);
    }

    public zbv(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
