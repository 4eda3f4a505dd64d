/*
 * A single Runnable whose type code, fixed at construction, selects one of nineteen numbered
 * actions plus a default, each casting the untyped payload and extra fields to the classes it
 * expects. The actions cover API client connection results, billing timeouts reported as
 * BillingStatuses.TIMEOUT, phone-auth session timeouts, token refresh, auth-state delivery, and
 * IPC connection and request timeouts. Constructors differ only in how they fill the fields, so
 * each type must be paired with objects of the matching classes or run fails with
 * ClassCastException.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.common.api.internal.zacm;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Future;

public final class TaskRunnable2 implements Runnable {
    public final int type;
    public Object payload;
    public Object extra;

    public TaskRunnable2(Object payload, Object extra, int type, boolean flag) {
        this.type = type;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Fixes type 10, whose action reads the client from payload and the sender from extra.
     */
    public TaskRunnable2(BillingClientCore client, EventSender sender, RequestParams params) {
        this.type = 10;
        this.payload = client;
        this.extra = sender;
    }

    /**
     * Argument order is extra before payload, the reverse of the field order used by the first
     * constructor.
     */
    public TaskRunnable2(int type, Object extra, Object payload) {
        this.type = type;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Type 12: appName must be non-empty and is resolved to an app instance only when run
     * executes.
     */
    public TaskRunnable2(TokenRefresher refresher, String appName) {
        this.type = 12;
        this.extra = refresher;
        AuthUtils.requireNotEmpty(appName);
        this.payload = appName;
    }

    /**
     * Leaves payload and extra null; both fields are non-final and can be assigned afterwards.
     */
    public TaskRunnable2(int exceptionType) {
        this.type = exceptionType;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // Delivers a connection result only while a listener is still registered under the
                // callback's key; status code 0 marks the callback enabled and fetches the remote
                // service, any other code is passed to the listener as a failure.
                ConnectionStatus status = (ConnectionStatus) this.payload;
                MessageDispatcher callback = (MessageDispatcher) this.extra;
                ApiManager manager = (ApiManager) callback.host;
                ApiClient client = (ApiClient) callback.payload;
                ConnectionListener listener = (ConnectionListener) manager.clientsByKey.get((ApiClientKey) callback.key);
                if (listener != null) {
                    if (status.statusCode == 0) {
                        callback.enabled = true;
                        // Clients needing no account get the service at once with no accessor;
                        // since requiresAccount() is false on this branch, the scope set passed is
                        // always empty.
                        if (!client.requiresAccount()) {
                            try {
                                ((BaseApiClient) client).getRemoteService(null, client.requiresAccount() ? client.scopes : Collections.emptySet());
                            } catch (SecurityException e) {
                                // A SecurityException disconnects the client and reports a status
                                // with code 10 to the listener.
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                client.disconnect("Failed to get service from broker.");
                                listener.onConnectionFailed(new ConnectionStatus(10, null, null), null);
                            }
                        } else if (callback.enabled) {
                            IAccountAccessor iAccountAccessor = (IAccountAccessor) callback.extra;
                            if (iAccountAccessor != null) {
                                ((BaseApiClient) client).getRemoteService(iAccountAccessor, (Set) callback.listeners);
                            }
                        }
                    } else {
                        listener.onConnectionFailed(status, null);
                    }
                }
                break;
            }
            case 1:
                ((zacm) this.extra).zae((SignInReply) this.payload);
                break;
            case 2: {
                BillingClientCore client = (BillingClientCore) this.payload;
                EventSender sender = (EventSender) this.extra;
                // Types 2, 4, 10, 11 and 13 first log the timeout through logError, with codes 3,
                // 13, 4, 7 and 9 passed as given, then report TIMEOUT through different channels.
                client.logError(3, BillingStatuses.TIMEOUT, FailureReason.EXECUTE_ASYNC_TIMEOUT);
                sender.enqueueEvent(BillingStatuses.TIMEOUT);
                break;
            }
            case 3: {
                BillingClientCore client = (BillingClientCore) this.payload;
                PlayBillingResult result = (PlayBillingResult) this.extra;
                // Delivers the result to the relay's listener, only logging a warning when none is
                // set.
                if (client.relay.listener != null) {
                    client.relay.listener.onResult(result, null);
                } else {
                    BillingLogger.warn("BillingClient", "No valid listener is set in BroadcastManager");
                }
                break;
            }
            case 4: {
                BillingClientCore client = (BillingClientCore) this.payload;
                EventSender sender = (EventSender) this.extra;
                client.logError(13, BillingStatuses.TIMEOUT, FailureReason.EXECUTE_ASYNC_TIMEOUT);
                sender.enqueueWarning(BillingStatuses.TIMEOUT);
                break;
            }
            case 5:
                // Holds the queue's lock so it cannot change between the emptiness check and
                // reading element 0; only the first queued callbacks object receives the action.
                synchronized (((TaskRunnerHolder) ((ValueHolder) this.extra).value).queue) {
                    if (!((TaskRunnerHolder) ((ValueHolder) this.extra).value).queue.isEmpty()) {
                        ((CallbacksAction) this.payload).accept((PhoneVerificationCallbacks) ((TaskRunnerHolder) ((ValueHolder) this.extra).value).queue.get(0));
                    }
                }
                break;
            case 6:
                ((BillingClientCore) this.payload).notifyFailure((EventSender) this.extra, BillingStatuses.TIMEOUT, FailureReason.EXECUTE_ASYNC_TIMEOUT, null);
                break;
            case 7: {
                PhoneAuthManager manager = (PhoneAuthManager) this.payload;
                String sessionKey = (String) this.extra;
                // Fires onTimeout only if the session is still present and not yet handled, then
                // clears it either way; a session already removed is ignored.
                PendingSession pendingSession = (PendingSession) manager.sessions.get(sessionKey);
                if (pendingSession != null) {
                    if (!pendingSession.handled) {
                        manager.onTimeout(sessionKey);
                    }
                    manager.clearSession(sessionKey);
                    break;
                }
                break;
            }
            case 8:
                ((BillingClientCore) this.payload).deliverFailure((EventSender) this.extra, BillingStatuses.TIMEOUT, FailureReason.EXECUTE_ASYNC_TIMEOUT, null);
                break;
            case 9: {
                Future future = (Future) this.payload;
                // Cancels a future still running, with interruption, then runs the optional
                // follow-up; a future that is done or cancelled is left alone and the follow-up is
                // skipped.
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable runnable = (Runnable) this.extra;
                    future.cancel(true);
                    BillingLogger.warn("BillingClient", "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                        break;
                    }
                }
                break;
            }
            case 10: {
                BillingClientCore client = (BillingClientCore) this.payload;
                EventSender sender = (EventSender) this.extra;
                client.logError(4, BillingStatuses.TIMEOUT, FailureReason.EXECUTE_ASYNC_TIMEOUT);
                DeferredResult deferred = sender.deferred;
                // Completes the sender's deferred result with TIMEOUT instead of queuing an event.
                DeferredUtils.complete(ResultBox.of(BillingStatuses.TIMEOUT), deferred);
                break;
            }
            case 11: {
                BillingClientCore client = (BillingClientCore) this.payload;
                QueryResultListener listener = (QueryResultListener) this.extra;
                client.logError(7, BillingStatuses.TIMEOUT, FailureReason.EXECUTE_ASYNC_TIMEOUT);
                // The listener still receives a non-null result object, holding two empty lists.
                listener.onQueryResult(BillingStatuses.TIMEOUT, new ActivityHolder(ListFactory.create(), ListFactory.create(), 10, false));
                break;
            }
            case 12: {
                // Resolves the app by name and fetches its AuthComponent, then starts a token
                // refresh through instance.m only when instance.a() is non-null.
                AppInfo app = AppInfo.getInstance((String) this.payload);
                ((AuthComponent) app.get(AuthComponent.class)).getClass();
                FirebaseAuth instance = FirebaseAuth.getInstance(app);
                if (instance.a() != null) {
                    Task task = instance.m(instance.f, true);
                    TokenRefresher.logger.log("Token refreshing started");
                    // Failures of the refresh task go to an adapter built around this runnable.
                    task.addOnFailureListener(new MultiCallbackAdapter(this));
                    break;
                }
                break;
            }
            case 13: {
                BillingClientCore client = (BillingClientCore) this.payload;
                EventSender sender = (EventSender) this.extra;
                client.logError(9, BillingStatuses.TIMEOUT, FailureReason.EXECUTE_ASYNC_TIMEOUT);
                // TIMEOUT is enqueued together with an empty list.
                sender.enqueueBatch(BillingStatuses.TIMEOUT, ListFactory.create());
                break;
            }
            case 14:
                ((StateDispatcher) this.payload).dispatch((StateChange) this.extra);
                break;
            case 15:
                ((IdTokenListener) this.payload).a((FirebaseAuth) this.extra);
                break;
            case 16: {
                IBinder iBinder = (IBinder) this.extra;
                IpcConnection connection = (IpcConnection) this.payload;
                // Under the connection's lock, a null binder fails the connection; otherwise a
                // TaskRequest channel is built, state becomes 2 and a follow-up IpcRunnable is
                // queued on the client's executor. A RemoteException while building the channel
                // fails the connection with its message.
                synchronized (connection) {
                    if (iBinder == null) {
                        connection.fail(0, "Null service connection");
                    } else {
                        try {
                            connection.channel = new TaskRequest(iBinder);
                            connection.state = 2;
                            connection.client.executor.execute(new IpcRunnable(connection, 1));
                        } catch (RemoteException e) {
                            connection.fail(0, e.getMessage());
                        }
                    }
                }
                break;
            }
            case 17: {
                PushRequest request = (PushRequest) this.extra;
                IpcConnection connection = (IpcConnection) this.payload;
                // Only a request still pending under its id is removed, failed with code 3 and
                // followed by stopIfIdle; a request already answered or removed is skipped.
                int requestId = request.id;
                synchronized (connection) {
                    SparseArray pendingRequests = connection.pendingRequests;
                    PushRequest pending = (PushRequest) pendingRequests.get(requestId);
                    if (pending != null) {
                        // 31 is only the builder's initial capacity.
                        StringBuilder sb = new StringBuilder(31);
                        sb.append("Timing out request: ");
                        sb.append(requestId);
                        Log.w("MessengerIpcClient", sb.toString());
                        pendingRequests.remove(requestId);
                        pending.fail(new IpcRequestException(3, "Timed out waiting for response", null));
                        connection.stopIfIdle();
                    }
                }
                break;
            }
            case 18: {
                AuthStateSink sink = (AuthStateSink) this.payload;
                sink.onAuthStateChanged((FirebaseAuth) this.extra);
                break;
            }
            default:
                ((BillingClientCore) this.payload).dispatchFailure((EventSender) this.extra, BillingStatuses.TIMEOUT, FailureReason.EXECUTE_ASYNC_TIMEOUT, null);
                break;
        }
    }
}
