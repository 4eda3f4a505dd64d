// Stands in for Play services' identity-credentials ImportCredentialsRequest (not served): the
// request as read from a parcel.
package com.google.android.gms.identitycredentials;

import android.net.Uri;

public class ImportCredentialsRequest {
    public final String type;
    public final Uri uri;

    public ImportCredentialsRequest(String type, Uri uri) {
        this.type = type;
        this.uri = uri;
    }
}
