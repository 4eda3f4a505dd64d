/*
 * Connects to one Play services API. getRemoteService builds an Intent from the subclass's start
 * action and request extras, limits it to the Play services package and binds with
 * BIND_AUTO_CREATE, with this object as the connection. When bindService returns false,
 * failedListener gets a status with code 1. Once the service connects, the subclass turns the
 * binder into the interface kept in service, and a disconnect clears it again.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

/**
 * A client of one Play services API: it binds to the service that getStartServiceAction names in
 * the Play services package and keeps the service's interface, or tells failedListener that the
 * service is missing (status 1).
 */
public abstract class GmsClientBase extends BaseApiClient implements ServiceConnection {
    public final Context context;
    public final ConnectionListener failedListener;
    public IInterface service;

    public GmsClientBase(Context context, Looper looper, int apiId, ClientSettings settings, ConnectionListener listener, ConnectionListener failedListener, int flags) {
        this.context = context;
        this.failedListener = failedListener;
    }

    public abstract int getMinApkVersion();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract IInterface createServiceInterface(IBinder binder);

    public boolean requiresSignIn() {
        return false;
    }

    /**
     * By default the required features are the API features, which are none unless a subclass
     * overrides either method.
     */
    public Feature[] getRequiredFeatures() {
        return getApiFeatures();
    }

    public Feature[] getApiFeatures() {
        return new Feature[0];
    }

    public Bundle getExtras() {
        return new Bundle();
    }

    public Bundle getServiceRequestExtras() {
        return new Bundle();
    }

    public boolean usesClientTelemetry() {
        return false;
    }

    @Override
    public void getRemoteService(IAccountAccessor accessor, Set scopes) {
        // setPackage limits the bind to the Play services package, so a service from another
        // package with the same action is not picked.
        Intent intent = new Intent(getStartServiceAction()).setPackage("com.google.android.gms").putExtras(getServiceRequestExtras());
        if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            failedListener.onConnectionFailed(new ConnectionStatus(1, null, null), null);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = createServiceInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Reset so that callers see null until the service connects again.
        service = null;
    }
}
