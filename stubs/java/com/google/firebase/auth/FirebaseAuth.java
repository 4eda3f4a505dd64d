// Stands in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served): the auth
// client of one app under the obfuscated names the files use; backend calls go to the AuthApi
// stand-in.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import unnamed.AppInfo;
import unnamed.AppInstance;
import unnamed.AuthApi;
import unnamed.AuthComponent;
import unnamed.AuthResultData;
import unnamed.AuthUser;
import unnamed.TaskRequest;
import unnamed.TaskRunnable2;
import unnamed.TokenHolder;

public class FirebaseAuth implements AuthComponent {
    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();
    /** The app. */
    public final AppInstance a;
    /** ID-token listeners. */
    public final List b = new CopyOnWriteArrayList();
    /** Auth-state listeners. */
    public final List c = new CopyOnWriteArrayList();
    /** Pipeline that sends operations to the backend. */
    public final TaskRequest e = new TaskRequest();
    /** Current user. */
    public AuthUser f;
    /** Tenant id. */
    public String k;
    /** Runs listener callbacks on the main thread. */
    public final Executor z = new Handler(Looper.getMainLooper())::post;

    public FirebaseAuth(AppInstance app) {
        this.a = app;
    }

    public static synchronized FirebaseAuth getInstance(AppInfo app) {
        return INSTANCES.computeIfAbsent(app.name, name -> new FirebaseAuth((AppInstance) app));
    }

    /** The current user, or null. */
    public AuthUser a() {
        return f;
    }

    /** Sets the tenant id. */
    public void g(String tenantId) {
        k = tenantId;
    }

    /** Signs in with a custom token and makes the signed-in user current. */
    public Task k(AuthUser user, String customToken) {
        try {
            AuthUser signedIn = AuthApi.signInWithCustomToken(a.name, customToken, k);
            n(signedIn);
            return Tasks.forResult(new AuthResultData(signedIn, null, k));
        } catch (Exception ex) {
            return Tasks.forException(ex);
        }
    }

    /** The user's ID token, refreshed first when forced or missing. */
    public Task m(AuthUser user, boolean forceRefresh) {
        if (forceRefresh || user.idToken == null) {
            try {
                AuthApi.refresh(user);
            } catch (Exception ex) {
                return Tasks.forException(ex);
            }
        }
        TokenHolder holder = new TokenHolder();
        holder.token = user.idToken;
        return Tasks.forResult(holder);
    }

    /** Makes user current and tells every listener. */
    public void n(AuthUser user) {
        f = user;
        for (Object listener : b) {
            z.execute(new TaskRunnable2(15, this, listener));
        }
        for (Object listener : c) {
            z.execute(new TaskRunnable2(18, this, listener));
        }
    }
}
