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

    public TelemetryServiceClient(Context context, Looper looper, ClientConfig clientSettings, TelemetryConfig dataSource, ConnectionListener connectivityManager, ConnectionListener requestManager) {
        // Only the settings, the two listeners and the Looper come from the caller. The other base
        // arguments are fixed.
        super(context, looper, 270, clientSettings, connectivityManager, requestManager, 0);
        this.config = dataSource;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        TelemetryConfig telemetryConfig = this.config;
        // Throws NullPointerException when config is null, even though the extras never use it.
        // Each call returns a new empty Bundle.
        Objects.requireNonNull(telemetryConfig);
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
        // A null binder yields a null interface instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        // A same-process binder returns its local object, which is reused as is. Any other binder
        // gets a new wrapper. This string must match getServiceDescriptor.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof zak) {
            return (zak) queryLocalInterface;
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
