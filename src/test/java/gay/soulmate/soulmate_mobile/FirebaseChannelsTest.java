package gay.soulmate.soulmate_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AuthApi;
import unnamed.AuthRegistry;
import unnamed.AuthRequest;
import unnamed.AuthRequest2;
import unnamed.AuthSessionCache;
import unnamed.AuthUser;
import unnamed.CredentialRequest;
import unnamed.FactorResolverImpl;
import unnamed.FirebaseAuthPlugin;
import unnamed.MultiFactorTask;
import unnamed.NoUserException;
import unnamed.ResolverApi;
import unnamed.ResolverApiImpl;
import unnamed.SignInResult;
import unnamed.TenantAwareException;
import unnamed.TokenHolder;
import unnamed.TokenRefresher;
import unnamed.UserSession;

/** Sign-in jobs through MainActivity's channels, against the auth backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseChannelsTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends a call as Dart would and waits for its reply; an error reply throws CodedException. */
    private Object call(String channel, String method, Object args) {
        Object[] reply = new Object[1];
        activity.engine.invokeMethod(channel, method, args, r -> reply[0] = r);
        return activity.engine.codec.decodeBody((ByteBuffer) await(() -> reply[0]));
    }

    private static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            if (found != null) {
                return found;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    private static Object result(Task task) {
        await(() -> task.isComplete() ? task : null);
        return task.getResult();
    }

    /** The events streamed to Dart on channel so far, once there are count of them. */
    private List<Map> events(String channel, int count) {
        return await(() -> {
            List<ByteBuffer> sent = activity.engine.sentToDart.get(channel);
            if (sent == null || sent.size() < count) {
                return null;
            }
            List<Map> events = new ArrayList<>();
            for (ByteBuffer event : sent) {
                events.add((Map) activity.engine.codec.decodeBody(event.duplicate()));
            }
            return events;
        });
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            args.put((String) pairs[i], pairs[i + 1]);
        }
        return args;
    }

    /** Starts a phone verification and listens to its events; answers the event channel. */
    private String verify(String app, String phoneNumber, long timeout) {
        String channel = (String) call(FirebaseAuthPlugin.CHANNEL, "Auth#verifyPhoneNumber", args("appName", app, "phoneNumber", phoneNumber, "timeout", timeout));
        call(channel, "listen", null);
        return channel;
    }

    /** Verifies phoneNumber: [verificationId, the code read from the SMS]. */
    private String[] codeFor(String app, String phoneNumber) {
        String channel = verify(app, phoneNumber, 30000);
        String verificationId = (String) events(channel, 1).get(0).get("verificationId");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return new String[] {verificationId, (String) events(channel, 2).get(1).get("smsCode")};
    }

    private static void awaitingSecondFactor(String resolverId, String app, String pendingCredential, AuthUser user) {
        FactorResolverImpl resolver = new FactorResolverImpl();
        resolver.appName = app;
        resolver.request = new CredentialRequest();
        resolver.request.uid = pendingCredential;
        resolver.user = user;
        ResolverApiImpl.tokensByApp.put(resolverId, resolver);
    }

    private List resolve(String resolverId, String[] code) {
        return (List) call(ResolverApi.RESOLVE_SIGN_IN, "resolveSignIn", Arrays.asList(resolverId, args("verificationId", code[0], "verificationCode", code[1]), null));
    }

    @Test
    public void phoneVerificationSendsTheCodeThenCompletesWithTheSmsCodeOrFailsForAMalformedNumber() {
        String channel = verify("phone", "+15550100", 30000);
        Map codeSent = events(channel, 1).get(0);
        assertEquals("Auth#phoneCodeSent", codeSent.get("name"));
        assertTrue(codeSent.get("forceResendingToken") instanceof Number);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Map completed = events(channel, 2).get(1);
        assertEquals("Auth#phoneVerificationCompleted", completed.get("name"));
        assertTrue(((String) completed.get("smsCode")).matches("[0-9]{6}"));

        String malformed = verify("phone", "555-0100", 30000);
        Map failed = events(malformed, 1).get(0);
        assertEquals("Auth#phoneVerificationFailed", failed.get("name"));
        assertEquals("invalid-phone-number", ((Map) failed.get("error")).get("code"));
        assertEquals("The format of the phone number provided is incorrect.", ((Map) failed.get("error")).get("message"));
    }

    @Test
    public void aSecondVerificationOfANumberJoinsTheSessionWhichTimesOutWithoutTheSms() {
        String first = verify("phone", "+15550101", 1000);
        Object verificationId = events(first, 1).get(0).get("verificationId");
        String second = verify("phone", "+15550101", 1000);
        assertEquals(verificationId, events(second, 1).get(0).get("verificationId"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (String channel : new String[] {first, second}) {
            Map timeout = events(channel, 2).get(1);
            assertEquals("Auth#phoneCodeAutoRetrievalTimeout", timeout.get("name"));
            assertEquals(verificationId, timeout.get("verificationId"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, events(first, 2).size());
    }

    @Test
    public void multiFactorResolveSignsTheUserInWhomTheAuthStateStreamSees() throws Exception {
        String authState = (String) call(FirebaseAuthPlugin.CHANNEL, "Auth#registerAuthStateListener", args("appName", "mfa"));
        call(authState, "listen", null);
        awaitingSecondFactor("resolver-1", "mfa", AuthApi.signInFirstFactor("mfa-user", "+15550102"), null);

        assertEquals("mfa-user", ((Map) resolve("resolver-1", codeFor("mfa", "+15550102")).get(0)).get("uid"));
        List<Map> states = events(authState, 1);
        assertEquals(1, states.size());
        assertEquals("mfa", states.get(0).get("appName"));
        assertEquals("mfa-user", ((Map) states.get(0).get("user")).get("uid"));
        assertEquals(Arrays.asList("unknown", "Resolver not found", null), resolve("no-such-resolver", new String[] {"id", "123456"}));

        UserSession session = AuthSessionCache.getSession(new AuthRequest("mfa", null));
        assertSame(session, AuthSessionCache.getSession(new AuthRequest("mfa", null)));
        assertEquals("mfa-user", session.user.uid);
        FirebaseAuth auth = AuthRegistry.getAuth("mfa");
        AuthUser user = auth.a();
        assertNull(result(auth.run(new MultiFactorTask(user.idToken, "mfa-user", "+15550102"), user)));
        Task again = auth.run(new MultiFactorTask(auth.a().idToken, "mfa-user", "+15550102"), auth.a());
        await(() -> again.isComplete() ? again : null);
        assertTrue(again.getException() instanceof TenantAwareException);
    }

    @Test
    public void finalizingForAnotherUserThanTheSignedInOneFailsWith17024() {
        awaitingSecondFactor("resolver-2", "mfa-other", AuthApi.signInFirstFactor("new-user", "+15550103"), new AuthUser("mfa-other", "signed-in-user"));
        List reply = resolve("resolver-2", codeFor("mfa-other", "+15550103"));
        assertEquals("ERROR_USER_MISMATCH", reply.get(0));
        try {
            AuthSessionCache.getSession(new AuthRequest("mfa-other", null));
            fail("a session without a signed-in user");
        } catch (NoUserException expected) {
        }
    }

    @Test
    public void anonymousSignInTokenRefreshAndAccountChanges() {
        String idTokens = (String) call(FirebaseAuthPlugin.CHANNEL, "Auth#registerIdTokenListener", args("appName", "core"));
        call(idTokens, "listen", null);
        String uid = (String) ((Map) call(FirebaseAuthPlugin.CHANNEL, "Auth#signInAnonymously", args("appName", "core"))).get("uid");
        assertEquals(uid, ((Map) events(idTokens, 1).get(0).get("user")).get("uid"));

        FirebaseAuth auth = AuthRegistry.getAuth("core");
        AuthUser user = auth.a();
        String refreshToken = user.refreshToken;
        String idToken = user.idToken;
        String refreshed = ((TokenHolder) result(auth.m(user, true))).token;
        assertNotEquals(idToken, refreshed);
        assertEquals(refreshed, auth.a().idToken);
        assertEquals(refreshToken, auth.a().refreshToken);
        assertEquals(2, events(idTokens, 2).size());

        assertNull(result(auth.run(new AuthRequest2("me@example.com", 4), auth.a())));
        assertNull(result(auth.run(new AuthRequest2("secret1", 3), auth.a())));
        assertEquals("me@example.com", auth.a().email);
        assertEquals(Arrays.asList("password"), auth.a().providers);
        AuthRequest2 unlink = new AuthRequest2(2);
        unlink.credential = "password";
        assertTrue(((SignInResult) result(auth.run(unlink, auth.a()))).user.providers.isEmpty());
        assertEquals(uid, auth.a().uid);
        Task weak = auth.run(new AuthRequest2("12345", 3), auth.a());
        await(() -> weak.isComplete() ? weak : null);
        assertEquals("ERROR_WEAK_PASSWORD", ((TenantAwareException) weak.getException()).code);
    }

    @Test
    public void refreshFailuresWhileTheBackendIsUnreachableBackOffFrom30To960Seconds() {
        FirebaseAuth auth = AuthRegistry.getAuth("backoff");
        result(auth.signInAnonymously());
        TokenRefresher refresher = new TokenRefresher(auth.a);
        AuthApi.offline = true;
        try {
            for (long delay : new long[] {30, 60, 120, 240, 480, 960, 960}) {
                refresher.handler.removeCallbacks(refresher.refreshRunnable);
                refresher.refreshRunnable.run();
                await(() -> refresher.handler.hasCallbacks(refresher.refreshRunnable) ? refresher : null);
                assertEquals(delay, refresher.refreshDelaySeconds);
            }
        } finally {
            AuthApi.offline = false;
        }
    }

    @Test
    public void settingMessagingAutoInitAnswersTheNewState() {
        assertEquals(false, ((Map) call(io.flutter.plugins.firebase.messaging.b.CHANNEL, "Messaging#setAutoInitEnabled", args("enabled", false))).get("isAutoInitEnabled"));
        assertEquals(true, ((Map) call(io.flutter.plugins.firebase.messaging.b.CHANNEL, "Messaging#setAutoInitEnabled", args("enabled", true))).get("isAutoInitEnabled"));
    }
}
