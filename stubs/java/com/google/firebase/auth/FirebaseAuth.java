// Stands in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served): the auth
// client of one app under the obfuscated names the files use. Its pipeline runs the project's auth
// tasks against the backend stand-in (AuthApi); the project's TokenRefresher keeps the ID token fresh.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.AccessTokenResult;
import unnamed.AppInfo;
import unnamed.AppInstance;
import unnamed.AuthApi;
import unnamed.AuthApiClient;
import unnamed.AuthComponent;
import unnamed.AccountTask;
import unnamed.AuthResultData;
import unnamed.AuthUser;
import unnamed.BroadcastDispatcher;
import unnamed.AuthTransport;
import unnamed.CustomFirebaseAuth;
import unnamed.ForceRefreshListener;
import unnamed.AuthOperation;
import unnamed.MainThreadExecutor2;
import unnamed.PersistenceProvider;
import unnamed.RequestDispatcher;
import unnamed.SignInResult;
import unnamed.TaskRequest;
import unnamed.TaskResult;
import unnamed.TaskRunnable2;
import unnamed.TokenRefresher;

public class FirebaseAuth implements AuthComponent {
    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();
    /** The app. */
    public final AppInstance a;
    /** ID-token listeners. */
    public final List b = new CopyOnWriteArrayList();
    /** Auth-state listeners. */
    public final List c = new CopyOnWriteArrayList();
    /** Pipeline that runs auth tasks against the backend. */
    public final TaskRequest e = new TaskRequest();
    /** Current user. */
    public volatile AuthUser f;
    /** Tenant id. */
    public String k;
    /** Runs listener callbacks. */
    public final Executor z;
    /** Refreshes the current user's ID token before it expires. */
    public final TokenRefresher refresher;

    public FirebaseAuth(AppInfo app, PersistenceProvider persistence, Executor background, Executor foreground, ScheduledExecutorService scheduled, Executor callback) {
        this.a = (AppInstance) app;
        this.z = callback;
        TaskResult backend = new TaskResult();
        backend.client = new AuthApiClient();
        backend.client.service = new RequestDispatcher(new AuthTransport(new BroadcastDispatcher(app)), AuthApi.url());
        backend.api = new AuthApi();
        e.payload = backend;
        e.executor = background;
        refresher = new TokenRefresher(app);
    }

    public static synchronized FirebaseAuth getInstance(AppInfo app) {
        return INSTANCES.computeIfAbsent(app.name, name -> {
            ScheduledExecutorService background = Executors.newSingleThreadScheduledExecutor();
            return new CustomFirebaseAuth(app, null, background, MainThreadExecutor2.INSTANCE, background, MainThreadExecutor2.INSTANCE);
        });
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
            AuthUser signedIn = AuthApi.signInWithCustomToken(a.name, customToken);
            n(signedIn);
            return Tasks.forResult(new AuthResultData(signedIn, null, k));
        } catch (Exception ex) {
            return Tasks.forException(ex);
        }
    }

    /** The user's ID token, refreshed first when forced or missing. */
    public Task m(AuthUser user, boolean forceRefresh) {
        if (!forceRefresh && user.idToken != null) {
            return Tasks.forResult(AccessTokenResult.of(user.idToken));
        }
        return run(new AccountTask(user.refreshToken, 0), user);
    }

    /** Signs in with email and password; an account with a second factor fails with FirebaseAuthMultiFactorException. */
    public Task signInWithEmailAndPassword(String email, String password) {
        try {
            AuthUser signedIn = AuthApi.signInWithPassword(a.name, email, password);
            n(signedIn);
            return Tasks.forResult(new SignInResult(signedIn));
        } catch (Exception ex) {
            return Tasks.forException(ex);
        }
    }

    public Task signInAnonymously() {
        return run(new AccountTask(k, 1), null);
    }

    /** Runs an auth task of this app for user (null for a sign-in); its user becomes the current one. */
    public Task run(AuthOperation task, AuthUser user) {
        task.setApp(a);
        task.internalCallback = new ForceRefreshListener(this);
        task.user = user;
        return e.send(task);
    }

    /** Makes user current; ID-token listeners hear of it, auth-state listeners when the user changed. */
    public void n(AuthUser user) {
        boolean changed = f == null || user == null || !f.uid.equals(user.uid);
        f = user;
        // The refresh falls due five minutes before the ID token expires.
        refresher.handler.removeCallbacks(refresher.refreshRunnable);
        if (user != null) {
            long delay = Math.max(0, user.expiresIn - 300) * 1000;
            refresher.refreshDelaySeconds = -1;
            refresher.nextRefreshMillis = System.currentTimeMillis() + delay;
            refresher.handler.postDelayed(refresher.refreshRunnable, delay);
        }
        for (Object listener : b) {
            z.execute(new TaskRunnable2(15, this, listener));
        }
        for (Object listener : changed ? c : List.of()) {
            z.execute(new TaskRunnable2(18, this, listener));
        }
    }
}
