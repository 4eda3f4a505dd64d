/*
 * A client for the client telemetry service built on GmsClientBase. It supplies the service
 * descriptor and start action, wraps the returned binder as a zak, and reports its API features,
 * minimum APK version and telemetry use to the base class.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.service.zak;

import java.util.Objects;

public final class TelemetryServiceClient extends GmsClientBase {
    public final TelemetryConfig config;

    public TelemetryServiceClient(Context context, Looper looper, ClientConfig clientSettings, TelemetryConfig config, ConnectionListener listener, ConnectionListener failedListener) {
        super(context, looper, 270, clientSettings, listener, failedListener, 0);
        this.config = config;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        // config must be non-null or this throws NullPointerException; otherwise it is unused
        // here, and the extras are an empty Bundle.
        Objects.requireNonNull(this.config);
        return new Bundle();
    }

    @Override
    public final ApiFeature[] getApiFeatures() {
        return ApiFeatureSets.telemetryFeatures;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null. A local zak found under the descriptor is returned directly;
        // otherwise the binder is wrapped in a new zak. The descriptor must stay identical to
        // getServiceDescriptor's.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (localInterface instanceof zak) {
            return (zak) localInterface;
        }
        return new zak(iBinder);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }
}
