// Stands in for Play services' cloud-messaging token call (named a in the files) and the messaging
// server behind it: a request whose auth token was issued to its installation ID is answered with
// the installation's resource name, which ends with that ID; any other fails.
package com.google.android.gms.internal.cloudmessaging;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.function.BiConsumer;

import unnamed.ApiClient;
import unnamed.InstallationsServer;
import unnamed.TokenRequest;

public final class a implements BiConsumer<ApiClient, TaskCompletionSource> {
    public final ApiClient client;
    public final TokenRequest request;

    public a(ApiClient client, TokenRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void accept(ApiClient client, TaskCompletionSource result) {
        if (InstallationsServer.isValid(request.fid, request.authToken)) {
            result.setResult("projects/" + request.appKey + "/installations/" + request.fid);
        } else {
            result.setException(new IOException("INVALID_AUTH_TOKEN"));
        }
    }
}
