/*
 * Configures a Play services client that binds to the identity sign-in service. It supplies the
 * service descriptor, the start action, the minimum APK version, the required features and the
 * extras to the base class. It requires both an account and sign-in. createServiceInterface turns
 * the bound IBinder into the interface the base class calls.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.internal.auth_api.zbv;

public final class SignInClient extends GmsClientBase {
    /**
     * The same Bundle instance is returned by getExtras every time, so entries put into it persist
     * across calls.
     */
    public final Bundle extras = new Bundle();

    public SignInClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionListener listener, ConnectionListener failedListener) {
        super(context, looper, 212, clientSettings, listener, failedListener, 0);
    }

    @Override
    public final int getMinApkVersion() {
        return 17895000;
    }


    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.identity.internal.ISignInService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.identity.service.signin.START";
    }

    @Override
    public final boolean requiresAccount() {
        return true;
    }

    @Override
    public final boolean requiresSignIn() {
        return true;
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return FeatureLists.signInFeatures;
    }

    @Override
    public final Bundle getExtras() {
        return extras;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // An in-process binder already implements the interface and is returned as is. Otherwise
        // the raw binder is wrapped in a new zbv.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.identity.internal.ISignInService");
        if (queryLocalInterface instanceof zbv) {
            return (zbv) queryLocalInterface;
        }
        return new zbv(iBinder);
    }

}
