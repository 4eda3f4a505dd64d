/*
 * Routes callbacks from several unrelated sources through one class, where each instance holds a
 * payload object and an integer kind. Each interface method casts the payload to the type it
 * expects, and some methods switch on kind to pick a branch. The async call finishes a
 * multi-factor sign-in, and the method-channel call opens the system calendar editor. Task
 * listeners forward success, failure or completion to stored callbacks, and execute runs log-store
 * maintenance. Key-event replies are unpacked from JSON, and inset changes trigger relayouts. Each
 * kind must be paired with a payload of the matching type, since a mismatch fails with
 * ClassCastException when the method runs.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import gay.soulmate.soulmate_mobile.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackDispatcher implements OnFailureListener, OnSuccessListener, MessageCallback, AsyncInvoker, Executable, MethodCallHandler, WindowInsetsListener, OnCompleteListener {
    /**
     * Selects the branch inside execute, onComplete, onFailure and onSuccess; the other methods
     * ignore it.
     */
    public final int kind;
    /**
     * Object the running method casts and acts on; its expected type depends on the method and on
     * kind.
     */
    public final Object payload;

    public CallbackDispatcher(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object args, PendingBroadcast result) {
        // Arguments arrive as a list: index 0 is the app name that keys the stored resolver, index
        // 1 is optional phone verification data, and index 2 is the id of a stored assertion, used
        // when index 1 is null.
        ResolverApi api = (ResolverApi) payload;
        List list = (List) args;
        Object value = list.get(0);
        // getClass() throws NullPointerException when the name is missing, before any lookup
        // happens.
        value.getClass();
        String name = (String) value;
        PhoneMultiFactorAssertion phoneArgs = (PhoneMultiFactorAssertion) list.get(1);
        String assertionId = (String) list.get(2);
        // Every outcome, including the missing-resolver case, is reported through this one
        // callback wrapping the caller's result.
        ResultCallback callback = new ResultCallback(result, 29);
        ((ResolverApiImpl) api).getClass();
        FactorResolver resolverEntry = (FactorResolver) ResolverApiImpl.tokensByApp.get(name);
        // An unknown app name is reported as a failed Result instead of an exception, so the
        // caller still gets a reply.
        if (resolverEntry == null) {
            ErrorHolder error = ErrorUtils.wrapError(new Exception("Resolver not found"));
            callback.invoke(Result.box_impl(Result.constructor_impl(new Failure(error))));
            return;
        }
        FactorAssertion assertion;
        // Phone data takes priority: when present, a fresh credential is built from the
        // verification id and code, and the stored-assertion id is not consulted.
        if (phoneArgs != null) {
            PhoneCredential cred = PhoneCredential.of(phoneArgs.verificationId, phoneArgs.verificationCode);
            assertion = new PhoneAssertionImpl(cred);
        } else {
            assertion = (FactorAssertion) ResolverApiImpl.listenersByApp.get(assertionId);
        }
        // Throws NullPointerException if no assertion was stored under the given id.
        assertion.getClass();
        FactorResolverImpl resolver = (FactorResolverImpl) resolverEntry;
        FirebaseAuth auth = FirebaseAuth.getInstance(AppInfo.forName(resolver.appName));
        CredentialRequest session = resolver.request;
        AuthUser user = resolver.user;
        AppInfo app = auth.a;
        TaskRequest pipeline = auth.e;
        AuthUtils.checkNotNull(session);
        Task task;
        // Both paths build the same finalize operation; the phone path asserts it is on the main
        // thread and passes a null tenant, while the TOTP path passes the auth instance's field k.
        if (assertion instanceof PhoneAssertionImpl) {
            PhoneAssertionImpl impl = (PhoneAssertionImpl) assertion;
            String uid = session.uid;
            AuthUtils.checkNotEmpty(uid);
            ForceRefreshListener refresher = new ForceRefreshListener(auth);
            pipeline.getClass();
            MainThreadCheck.assertMainThread();
            AuthOperation finalizeTask = new MultiFactorTask(impl, uid, null);
            finalizeTask.setApp(app);
            // The refresher built around this auth instance becomes the operation's internal
            // callback; a user is attached only when the resolver holds one.
            finalizeTask.internalCallback = refresher;
            if (user != null) {
                finalizeTask.user = user;
            }
            task = pipeline.send(finalizeTask);

        } else if (assertion instanceof TotpAssertion) {
            TotpAssertion totpAssertion = (TotpAssertion) assertion;
            String uid = session.uid;
            AuthUtils.checkNotEmpty(uid);
            String tenant = auth.k;
            ForceRefreshListener refresher = new ForceRefreshListener(auth);
            pipeline.getClass();
            AuthOperation finalizeTask = new MultiFactorTask(totpAssertion, uid, tenant);
            finalizeTask.setApp(app);
            finalizeTask.internalCallback = refresher;
            if (user != null) {
                finalizeTask.user = user;
            }
            task = pipeline.send(finalizeTask);
        } else {
            // Any other assertion type ends in ArgumentChecks.fail without sending a request or
            // invoking the callback.
            String errorMsg = "multiFactorAssertion must be either PhoneMultiFactorAssertion or TotpMultiFactorAssertion.";
            ArgumentChecks.fail(errorMsg);
            return;
        }
        // The sent task is continued with a step bound to this resolver, and only the completion
        // of that chained task reaches the callback.
        Task chained = task.continueWithTask(new PatternSplitter(resolver, 3));
        chained.addOnCompleteListener(new ContinuationCallback(callback, 23));
    }

    @Override
    public final Object execute() {
        switch (kind) {
            case 11:
                LogStore store = (LogStore) ((SecureStoragePrefs) payload).store;
                SQLiteDatabase db = store.openDatabase();
                // The delete and the timestamp update share one transaction: endTransaction in
                // finally commits only if setTransactionSuccessful was reached, so a failure in
                // either statement rolls back both.
                db.beginTransaction();
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    StringBuilder sb = new StringBuilder();
                    sb.append("UPDATE global_log_event_state SET last_metrics_upload_ms=");
                    // The store clock's time is appended as a number into the SQL text; for
                    // example, 1000 gives ...SET last_metrics_upload_ms=1000.
                    sb.append(store.config.currentTimeMs());
                    db.compileStatement(sb.toString()).execute();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return null;

            default:
                LogWorker worker = (LogWorker) payload;
                ErrorLog log = new ErrorLog(27);
                // Each event returned by the query is passed to the recording context with the
                // same fixed arguments; an empty result records nothing.
                for (LogEvent event : (Iterable<LogEvent>) worker.store.query(log)) {
                    worker.recordingContext.record(event, 1, false);
                }
                return null;

        }
    }


    @Override
    public final void onMessage(Object message) {
        // The payload is another dispatcher whose own payload is the key-event callback that
        // receives the answer.
        CallbackDispatcher inner = (CallbackDispatcher) payload;
        // Defaults to false, so a null message or a reply whose handled field is missing or not
        // boolean still produces a callback, with false.
        boolean handled = false;

        if (message != null) {
            try {
                JSONObject json = (JSONObject) message;
                handled = json.getBoolean("handled");
            } catch (JSONException cause) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + cause);
            }
        }
        ((KeyEventCallback) inner.payload).onKeyEvent(handled);
    }


    @Override
    public final void handleMethodCall(SharedPrefsRequest call, SharedPrefsResult result) {
        ActivityRef ref = (ActivityRef) payload;
        MainActivity activity = (MainActivity) ref.owner;

        // Only openEventEditor is served; any other method name is answered as not implemented.
        if (!call.method.equals("openEventEditor")) {
            result.notImplemented();
            return;
        }

        Object args = call.arguments;
        // Non-map arguments are treated as absent, which then fails the required-key check.
        Map argsMap = (args instanceof Map) ? (Map) args : null;

        String title = null;
        if (argsMap != null) {
            Object rawTitle = argsMap.get("title");
            // A value of the wrong type becomes null instead of failing a cast, and the null
            // checks below reject it.
            title = (rawTitle instanceof String) ? (String) rawTitle : null;
        }

        String description = null;
        if (argsMap != null) {
            Object rawDesc = argsMap.get("description");
            description = (rawDesc instanceof String) ? (String) rawDesc : null;
        }

        String location = null;
        if (argsMap != null) {
            Object rawLoc = argsMap.get("location");
            location = (rawLoc instanceof String) ? (String) rawLoc : null;
        }

        Long beginMillis = null;
        if (argsMap != null) {
            Object rawBegin = argsMap.get("begin_millis");
            // The begin time may arrive as Long or Integer; an Integer 5 becomes 5L, and any other
            // type leaves it null.
            if (rawBegin instanceof Long) {
                beginMillis = (Long) rawBegin;
            } else if (rawBegin instanceof Integer) {
                beginMillis = Long.valueOf(((Integer) rawBegin).intValue());
            }
        }

        // required validations
        Set keySet = (argsMap != null) ? argsMap.keySet() : null;
        // All four keys must be present before the per-field checks run.
        boolean allKeysPresent = Logger2.containsAll(keySet, BlockXorUtils.asList(new String[]{"title", "description", "location", "begin_millis"}));
        if (!allKeysPresent) {
            result.error("invalid_event", "Invalid calendar event", null);
            return;
        }

        // Each text field must be non-null, non-blank and within its limit: 160 characters for
        // title, 500 for description and 1000 for location, so a 161-character title fails here.
        if (title == null || StringUtils.isBlank(title) || title.length() > 160) {
            result.error("invalid_event", "Invalid calendar event", null);
            return;
        }

        if (description == null || StringUtils.isBlank(description) || description.length() > 500) {
            result.error("invalid_event", "Invalid calendar event", null);
            return;
        }

        if (location == null || StringUtils.isBlank(location) || location.length() > 1000) {
            result.error("invalid_event", "Invalid calendar event", null);
            return;
        }

        // Zero or negative begin times are rejected; every validation failure returns the same
        // invalid_event code.
        if (beginMillis == null || beginMillis.longValue() <= 0) {
            result.error("invalid_event", "Invalid calendar event", null);
            return;
        }

        // check activity state
        if (activity.isFinishing() || activity.isDestroyed() || !activity.hasWindowFocus()) {
            // A finishing, destroyed or unfocused activity is answered with the status unavailable
            // rather than an error, which keeps it distinct from bad input.
            result.success("unavailable");
            return;
        }

        // build intent
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setData(CalendarContract.Events.CONTENT_URI);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("eventLocation", location);
        intent.putExtra("beginTime", beginMillis.longValue());
        intent.putExtra("allDay", false);

        // check if app exists
        try {
            // A null resolution means no installed app handles the insert intent, reported as
            // no_app before any launch is attempted.
            ComponentName target = intent.resolveActivity(activity.getPackageManager());
            if (target == null) {
                result.success("no_app");
                return;
            }

            activity.startActivity(intent);
            result.success("opened");
        } catch (ActivityNotFoundException e) {
            result.success("no_app");
        } catch (SecurityException e) {
            result.success("unavailable");
        }
    }

    @Override
    public final void onComplete(Task task) {
        // kind 12 launches the stored intent once the task completes, whatever its outcome; other
        // kinds cancel a scheduled future, passing false so a running task is not interrupted.
        switch (kind) {
            case 12:
                Intent intent = (Intent) payload;
                AuthUtils.startActivityIntent(intent);
                break;
            default:
                ScheduledFuture future = (ScheduledFuture) payload;
                future.cancel(false);
                break;
        }

    }

    @Override
    public final void onFailure(Exception e) {
        ResultCallback callback = (ResultCallback) payload;
        // kind picks the reported operation: 2 for revokeAccess, 0 for clearAuthorizationToken,
        // and any other kind an authorization failure; each copies the exception message into the
        // error.
        switch (kind) {
            case 2: {
                e.getClass();
                CodedException error = new CodedException("revokeAccess failed", e.getMessage(), null);
                callback.invoke(Result.box_impl(Result.constructor_impl(new Failure(error))));
                return;
            } case 0: {
                e.getClass();
                CodedException error = new CodedException("clearAuthorizationToken failed", e.getMessage(), null);
                callback.invoke(Result.box_impl(Result.constructor_impl(new Failure(error))));
                return;
            } default: {
                e.getClass();
                FailureException exception = new FailureException(FailureCode.AUTHORIZE_FAILURE, e.getMessage(), null);
                callback.invoke(Result.box_impl(Result.constructor_impl(exception)));
            }
        }
    }

    @Override
    public final void onSuccess(Object value) {
        // kind 1 forwards the value unchanged to a start callback; any other kind forwards it to a
        // sign-in callback.
        switch (kind) {
            case 1: {
                StartCallback callback = (StartCallback) payload;
                callback.invoke(value);
                return;
            } default: {
                GoogleSignInCallback callback = (GoogleSignInCallback) payload;
                callback.invoke(value);
            }
        }
    }

    @Override
    public InsetsState onApplyWindowInsets(View view, InsetsState insets) {
        InsetsHolder holder = (InsetsHolder) payload;

        ArrayList listeners = holder.listeners;
        InsetsSlots slots = insets.slots;

        // Insets for two type masks are combined, once as currently visible and once ignoring
        // visibility, so a change in either form is detected.
        EdgeInsets current = EdgeInsets.combine(slots.insetsFor(519), slots.insetsFor(64));
        EdgeInsets ignoringVisibility = EdgeInsets.combine(slots.insetsIgnoringVisibilityFor(519), slots.insetsIgnoringVisibilityFor(64));

        // A relayout is requested only when either combined value differs from the cached pair, so
        // repeated identical dispatches cause no layout pass; the caches are updated first.
        if (!current.equals(holder.lastInsets) || !ignoringVisibility.equals(holder.lastImeInsets)) {
            holder.lastInsets = current;
            holder.lastImeInsets = ignoringVisibility;

            // Every view of every registered listener entry is asked to re-layout, walking both
            // lists from the end.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ArrayList views = ((ListenerEntry) listeners.get(i)).target;
                for (int last = views.size() - 1; last >= 0; last--) {
                    ((View) views.get(last)).requestLayout();
                }
            }
        }

        return insets;
    }
}
