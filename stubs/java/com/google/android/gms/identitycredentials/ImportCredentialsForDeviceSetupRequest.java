// Stands in for Play services' identity-credentials ImportCredentialsForDeviceSetupRequest (not
// served): the request as read from a parcel.
package com.google.android.gms.identitycredentials;

import android.net.Uri;
import android.os.Bundle;

public final class ImportCredentialsForDeviceSetupRequest extends ImportCredentialsRequest {
    public final Bundle data;

    public ImportCredentialsForDeviceSetupRequest(String type, Uri uri, Bundle data) {
        super(type, uri);
        this.data = data;
    }
}
