// Stands in for Play services' client telemetry service interface (IClientTelemetryService, named
// zak in the files): built with no binder it is the in-process service, its own binder; around
// another binder it is the proxy to that service.
package com.google.android.gms.common.internal.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class zak extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";
    public final IBinder remote;

    public zak() {
        this.remote = this;
        attachInterface(this, DESCRIPTOR);
    }

    public zak(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
