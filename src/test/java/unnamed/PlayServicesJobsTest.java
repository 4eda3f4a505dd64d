/*
 * Drives components backed by Play services under Robolectric: installation IDs and messaging
 * tokens, topic subscription and Messenger IPC, the identity sign-in client and its failure
 * callbacks, credential exceptions and parcelable round trips, API connection outcomes, binder
 * death and the log event store. Bindable services are registered on the shadow application before
 * a client connects. Work posted to the main looper runs only when the test idles it, so each
 * check that depends on such a callback follows an idle call.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.service.zak;
import com.google.android.gms.internal.auth_api.zbv;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Installations and messaging, Google identity, Play-services plumbing and library types (g5-J5, J6, J8; g7-J8). */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls every 10 ms for at most 500 rounds, about five seconds; getResult is called either
     * way, so a task still running then fails the test instead of hanging it, and a failed task
     * rethrows its exception.
     */
    private static Object await(Task task) throws InterruptedException {
        for (int i = 0; i < 500 && !task.isComplete(); i++) {
            Thread.sleep(10);
        }
        return task.getResult();
    }

    /** Registers service as what Play services binds for action. */
    private void offer(String action, IBinder service) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setPackage("com.google.android.gms"), new ComponentName("com.google.android.gms", action), service);
    }

    /**
     * Rewinding to position 0 is needed because writing leaves the position at the end, and the
     * creator reads from the current position.
     */
    private static Object readBack(Parcelable value, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void installationsMessagingTokenTopicsAndIpc() throws Exception {
        DefaultTokenSource installations = new DefaultTokenSource();
        // Both results are read at once with getResult, so fetch and getToken must hand back tasks
        // that are already complete.
        String fid = (String) installations.fetch().getResult();
        RegistrationToken authToken = (RegistrationToken) installations.getToken().getResult();
        assertEquals(RegistrationStatus.REGISTERED, installations.entry.status);

        AppInfo firebaseApp = AppInfo.getInstance("messaging");
        firebaseApp.options = new AppOptions("1:42:android:ab", "api-key");
        BroadcastDispatcher rpc = new BroadcastDispatcher(null);
        rpc.app = firebaseApp;
        rpc.apiClient = new ApiClient();
        rpc.tokenSource = installations;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The continuations run in order on the single-thread executor, kind 1 before kind 0,
        // starting from the auth token; the chain's result must come out as the installation ID.
        Task token = Tasks.forResult(authToken)
                .continueWithTask(executor, new TokenContinuation(rpc, executor, 1))
                .continueWithTask(executor, new TokenContinuation(rpc, executor, 0));
        assertEquals(fid, await(token));
        // A resource name that ends in another ID makes kind 2 throw; the message is read from the
        // cause, so then wraps the mismatch error.
        Exception e = assertThrows(Exception.class, () -> new FidTaskHandler(fid, 2).then(Tasks.forResult("projects/messaging/installations/other")));
        assertEquals("Unexpected Error: FID NOT matching!", e.getCause().getMessage());

        TopicSubscriptionQueue topics = new TopicSubscriptionQueue();
        // Kind 0 adds the topic and kind 1 removes it again, as the subscribed set shows.
        assertTrue(new FidTaskHandler("news", 0).then(topics).isSuccessful());
        assertEquals(Set.of("news"), topics.subscribed);
        new FidTaskHandler("news", 1).then(topics);
        assertTrue(topics.subscribed.isEmpty());

        List<Message> received = new ArrayList<>();
        // The handler stores copies because the looper recycles each message once it has been
        // handled, which would reset what and arg1 before the asserts run.
        Messenger service = new Messenger(new Handler(Looper.getMainLooper(), message -> received.add(Message.obtain(message))));
        ScheduledExecutorService ipcExecutor = Executors.newSingleThreadScheduledExecutor();
        IpcConnection connection = new IpcConnection(new IpcConnection.Client(ipcExecutor));
        PushRequest request = new PushRequest(5, 2, new Bundle(), 0);
        connection.queue.add(request);
        // Kind 16 hands the service binder to the connection so the queued request is sent; the
        // executor is shut down and awaited so its work finishes before the main looper is idled
        // to deliver the message.
        new TaskRunnable2(16, service.getBinder(), connection).run();
        ipcExecutor.shutdown();
        ipcExecutor.awaitTermination(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // PushRequest(5, 2, ...) arrives with what 2 and arg1 5, so its first argument travels as
        // arg1 and its second as what.
        assertEquals(2, received.get(0).what);
        assertEquals(5, received.get(0).arg1);
        // Kind 17 fails the request's task with an IpcRequestException of code 3 and leaves the
        // connection in state 3.
        new TaskRunnable2(17, request, connection).run();
        assertEquals(3, ((IpcRequestException) request.tcs.getTask().getException()).code);
        assertEquals(3, connection.state);
    }

    @Test
    public void googleIdentityClientCallbacksExceptionsAndParcels() throws Exception {
        zbv identity = new zbv();
        offer("com.google.android.gms.auth.api.identity.service.signin.START", identity);
        // getRemoteService only starts the bind; service is set after the idle, once the
        // connection callback has run on the main looper.
        SignInClient client = new SignInClient(app, Looper.getMainLooper(), new ClientSettings(), null, null);
        client.getRemoteService(null, Collections.emptySet());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(identity, client.service);

        List<Object> replies = new ArrayList<>();
        ResultCallback callback = new ResultCallback(new PendingBroadcast(replies::add), 29);
        Task failed = Tasks.forException(new Exception("no account"));
        // Failure listeners added without an executor run on the main thread, so nothing is
        // recorded until the idle; replies then arrive in the order 2, 0, 1 in which the listeners
        // were added.
        for (int kind : new int[]{2, 0, 1}) {
            failed.addOnFailureListener(new CallbackDispatcher(callback, kind));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("revokeAccess failed", "no account"), ((List) replies.get(0)).subList(0, 2));
        assertEquals("clearAuthorizationToken failed", ((List) replies.get(1)).get(0));
        // Kind 1 replies with a FailureException object rather than a message string.
        assertEquals(FailureCode.AUTHORIZE_FAILURE, ((FailureException) ((List) replies.get(2)).get(0)).code);

        assertEquals("androidx.credentials.TYPE_CLEAR_CREDENTIAL_UNSUPPORTED_EXCEPTION", new ClearCredentialUnsupportedException().getType());
        assertEquals("android.credentials.CreateCredentialException.TYPE_UNKNOWN", new UnknownCredentialException("lost").getType());
        // An empty option list is refused at construction, with exactly this message.
        assertEquals("credentialOptions should not be empty", assertThrows(IllegalArgumentException.class, () -> new CredentialOptions(List.of())).getMessage());

        // ParcelableCreator picks the type by number; 13 reads back a TokenPayload with both byte
        // arrays and the type string.
        TokenPayload payload = (TokenPayload) readBack(new TokenPayload(new byte[]{1, 2}, "fido", new byte[]{3}), new ParcelableCreator(13));
        assertArrayEquals(new byte[]{1, 2}, payload.rawId);
        assertArrayEquals(new byte[]{3}, payload.rawPayload);
        assertEquals("fido", payload.tokenType);
        CompactList descriptors = PublicKeyCredentialDescriptor.fromJsonArray(new JSONArray("[{\"credentialId\":\"c1\",\"name\":\"n\",\"displayName\":\"d\"}]"));
        // Descriptors built from JSON must survive a parcel round trip with all three strings.
        PublicKeyCredentialDescriptor descriptor = (PublicKeyCredentialDescriptor) readBack((Parcelable) descriptors.get(0), PublicKeyCredentialDescriptor.CREATOR);
        assertEquals("c1 n d", descriptor.credentialId + " " + descriptor.name + " " + descriptor.displayName);
        HmacSecretExtension hmac = new HmacSecretExtension(new ByteSequence(new byte[]{9}), null, new ByteSequence(new byte[]{8}), 2);
        assertEquals(hmac, readBack(hmac, HmacSecretExtension.CREATOR));
        assertEquals(CoseAlgorithmIdentifier.fromAlgorithmValue(-7), readBack(CoseAlgorithmIdentifier.fromAlgorithmValue(-7), CoseAlgorithmIdentifier.CREATOR));
        assertSame(RsaAlgorithmType.RS1, CoseAlgorithmIdentifier.fromAlgorithmValue(-262).algorithm);
        // -262 resolves to RS1, while 1 matches no known algorithm and throws.
        assertThrows(UnsupportedAlgorithmException.class, () -> CoseAlgorithmIdentifier.fromAlgorithmValue(1));

        Parcel parcel = Parcel.obtain();
        // The blob is built by hand: fields come out of order and include field 9, which the
        // reader has to get past, and field 1 is a bare header declaring 4 bytes followed by the
        // int.
        int header = ErrorUtils.beginHeader(parcel, 20293);
        ErrorUtils.writeString(parcel, 9, "unknown field", false);
        ErrorUtils.writeString(parcel, 2, "denied", false);
        ErrorUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(16);
        ErrorUtils.endHeader(parcel, header);
        parcel.setDataPosition(0);
        // Creator 22 reads the fields by number, giving status code 16 and message denied.
        IntStringHolder status = (IntStringHolder) new ParcelableCreator(22).createFromParcel(parcel);
        assertEquals("16 denied", status.statusCode + " " + status.message);
    }

    @Test
    public void connectionOutcomesBinderDeathAndLogStore() throws Exception {
        zak telemetry = new zak();
        offer("com.google.android.gms.common.telemetry.service.START", telemetry);
        ApiManager manager = new ApiManager(new Handler(Looper.getMainLooper()));
        ApiClientKey key = new ApiClientKey("telemetry");
        ApiClientEntry entry = new ApiClientEntry();
        manager.clientsByKey.put(key, entry);
        MessageDispatcher dispatcher = new MessageDispatcher();
        dispatcher.host = manager;
        dispatcher.key = key;
        dispatcher.payload = new TelemetryServiceClient(app, Looper.getMainLooper(), new ClientConfig(), new TelemetryConfig(), null, null);
        // With outcome code 0 the dispatcher connects its payload client; the bind completes only
        // after the idle.
        dispatcher.onConnectionOutcome(new ConnectionOutcome(0, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(telemetry, ((GmsClientBase) dispatcher.payload).service);
        PendingCall waiting = new PendingCall();
        entry.calls.add(waiting);
        // A non-zero code such as 7 fails the call queued on the key's entry, putting the code
        // into its message.
        dispatcher.onConnectionOutcome(new ConnectionOutcome(7, null, "network"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Connection failed: 7", waiting.task.getTask().getException().getMessage());

        ServiceClient serviceClient = new ServiceClient("TelemetryService");
        serviceClient.serviceRef.set(telemetry);
        PendingCall pending = new PendingCall();
        serviceClient.pendingCalls.add(pending);
        // On binder death the pending call fails with the client name in front of the message, and
        // both the call list and the service reference are cleared.
        new DeathRecipientHandler(serviceClient).binderDied();
        assertEquals("TelemetryService : Binder has died.", pending.task.getTask().getException().getMessage());
        assertTrue(serviceClient.pendingCalls.isEmpty());
        assertNull(serviceClient.serviceRef.get());

        LogStore store = new LogStore(app, "log_events.db", new LogStore.Config());
        SQLiteDatabase db = store.openDatabase();
        // The tables are seeded with raw SQL: one dropped-event row, an upload time reset to 0,
        // and two cct events with one-byte payloads.
        db.execSQL("INSERT INTO log_event_dropped VALUES ('crash', 1, 3)");
        db.execSQL("UPDATE global_log_event_state SET last_metrics_upload_ms = 0");
        db.execSQL("INSERT INTO events (backend_name, payload) VALUES ('cct', x'01'), ('cct', x'02')");
        SecureStoragePrefs owner = new SecureStoragePrefs();
        owner.store = store;
        long before = System.currentTimeMillis();
        // Kind 11 clears the dropped-event table and stamps the upload time; before was taken
        // first, so a stamp from this call is at least before.
        new CallbackDispatcher(owner, 11).execute();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        assertTrue(DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null) >= before);
        UploadScheduler scheduler = new UploadScheduler();
        // Kind 0 with a LogWorker hands both stored events to the scheduler; the second entry
        // holds the event with payload 2 followed by 1 and false.
        new CallbackDispatcher(new LogWorker(store, scheduler), 0).execute();
        assertEquals(2, scheduler.scheduled.size());
        assertArrayEquals(new Object[]{1, false}, new Object[]{scheduler.scheduled.get(1)[1], scheduler.scheduled.get(1)[2]});
        assertArrayEquals(new byte[]{2}, ((LogEvent) scheduler.scheduled.get(1)[0]).payload);
    }

    @Test
    public void credentialFunctionTypedExceptionKeyValueListAndWriterFactory() {
        CredentialExceptionFunction toException = new CredentialExceptionFunction(new CredentialExceptionMapper());
        // A known platform type string maps to its own exception class, while an unknown type such
        // as custom.TYPE still yields an exception carrying that type.
        assertTrue(toException.invoke("android.credentials.GetCredentialException.TYPE_USER_CANCELED", "closed") instanceof GetCredentialCancellationException);
        assertEquals("custom.TYPE", toException.invoke("custom.TYPE", "x").getType());
        assertEquals("getCredentialExceptionTypeToException", toException.getName());

        assertEquals("t", new TypedCharSequence("t").getType());
        assertEquals("t", TypedCharSequence.createFrom("t", "m").getType());
        assertThrows(IllegalArgumentException.class, () -> new TypedCharSequence(""));

        // The round trip must keep version, name and the first entry's key even though that
        // entry's value is null.
        ArrayList entries = new ArrayList(List.of(new KeyValueEntry("name", null)));
        KeyValueList list = (KeyValueList) readBack(new KeyValueList(1, "Person", entries), KeyValueList.CREATOR);
        assertEquals("1 Person name", list.version + " " + list.name + " " + ((KeyValueEntry) list.entries.get(0)).key);

        WriterFactory factory = new WriterFactory(Set.of(new PayloadEncoding("proto")), null, null);
        // A writer is made only for an encoding in the supported set; for json the factory returns
        // null.
        BroadcastDispatcher transport = factory.createWriter("crash", new PayloadEncoding("proto"), null);
        assertEquals("crash proto", transport.name + " " + transport.encoding);
        assertNull(factory.createWriter("crash", new PayloadEncoding("json"), null));
    }
}
