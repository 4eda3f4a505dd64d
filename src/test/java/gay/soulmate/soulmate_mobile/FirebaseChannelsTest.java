/*
 * Drives Firebase auth and messaging channels through MainActivity's engine against the AuthApi
 * backend. call sends a method call, then await idles the main looper and polls every 5 ms, up to
 * 1000 times, until the reply is set. events waits until a stream channel has sent a given number
 * of events, then decodes all of them. The tests check phone verification, second-factor sign-in
 * resolved with a code sent to the hint, account tasks on the signed-in user, and the token
 * refresher's schedule. Time moves only when the main looper is idled for set durations.
 * AuthApi.offline is static and shared, so the backoff test restores it in finally.
 */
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
import unnamed.AccountTask;
import unnamed.AuthSessionCache;
import unnamed.AuthUser;
import unnamed.CodedException;
import unnamed.FactorResolverImpl;
import unnamed.FirebaseAuthPlugin;
import unnamed.MultiFactorTask;
import unnamed.NoUserException;
import unnamed.ResolverApi;
import unnamed.ResolverApiImpl;
import unnamed.SignInResult;
import unnamed.TenantAwareException;
import unnamed.TokenRefresher;
import unnamed.UserSession;

/** Sign-in jobs through MainActivity's channels, against the auth backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseChannelsTest {
    private MainActivity activity;

    @Before
    public void start() {
        // A fresh activity and engine for each test; backend accounts added through AuthApi are
        // not reset here.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends a call as Dart would and waits for its reply; an error reply throws CodedException. */
    private Object call(String channel, String method, Object args) {
        Object[] reply = new Object[1];
        activity.engine.invokeMethod(channel, method, args, r -> reply[0] = r);
        // The reply callback may run after invokeMethod returns, so await keeps idling the looper
        // until reply[0] holds a buffer.
        return activity.engine.codec.decodeBody((ByteBuffer) await(() -> reply[0]));
    }

    private static <T> T await(Supplier<T> value) {
        // 1000 rounds with a sleep of at least 5 ms each, about 5 s of real time; each idle runs
        // only what is due now, without advancing looper time.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            if (found != null) {
                return found;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    private static Object result(Task task) {
        // Waits for completion only; getResult then throws if the task failed, so this suits tasks
        // expected to succeed.
        await(() -> task.isComplete() ? task : null);
        return task.getResult();
    }

    /** The events streamed to Dart on channel so far, once there are count of them. */
    private List<Map> events(String channel, int count) {
        return await(() -> {
            List<ByteBuffer> sent = activity.engine.sentToDart.get(channel);
            // Returns null until the channel holds at least count events; any extra events are
            // included in the list.
            if (sent == null || sent.size() < count) {
                return null;
            }
            List<Map> events = new ArrayList<>();
            for (ByteBuffer event : sent) {
                // duplicate leaves the stored buffers' positions as they are, so later calls can
                // decode the same events.
                events.add((Map) activity.engine.codec.decodeBody(event.duplicate()));
            }
            return events;
        });
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> args = new HashMap<>();
        // Alternating key and value; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < pairs.length; i += 2) {
            args.put((String) pairs[i], pairs[i + 1]);
        }
        return args;
    }

    /** Starts a phone verification and listens to its events; answers the event channel. */
    private String verify(String app, String phoneNumber, long timeout) {
        // The reply is the name of a new event channel, which streams only after listen is called
        // on it.
        String channel = (String) call(FirebaseAuthPlugin.CHANNEL, "Auth#verifyPhoneNumber", args("appName", app, "phoneNumber", phoneNumber, "timeout", timeout));
        call(channel, "listen", null);
        return channel;
    }

    /** Signs in with email and password, which needs a second factor: the error's details. */
    private Map awaitingSecondFactor(String app, String email) {
        try {
            // "secret1" is the password the accounts in these tests are added with.
            call(FirebaseAuthPlugin.CHANNEL, "Auth#signInWithEmailAndPassword", args("appName", app, "email", email, "password", "secret1"));
        } catch (CodedException e) {
            assertEquals("ERROR_SECOND_FACTOR_REQUIRED", e.getCode());
            return (Map) e.getDetails();
        }
        // Reached only when the sign-in succeeded instead of asking for a second factor.
        throw new AssertionError("signed in without a second factor");
    }

    /** Verifies the phone of the sign-in's first hint: [verificationId, the code read from the SMS]. */
    private String[] codeFor(Map signIn) {
        // Passes the first hint as multiFactorInfo instead of a phone number, so the code goes to
        // that factor's phone.
        String channel = (String) call(FirebaseAuthPlugin.CHANNEL, "Auth#verifyPhoneNumber", args("appName", signIn.get("appName"), "multiFactorInfo", ((List) signIn.get("hints")).get(0)));
        call(channel, "listen", null);
        String verificationId = (String) events(channel, 1).get(0).get("verificationId");
        // Two seconds of looper time bring the second event, which carries the SMS code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return new String[] {verificationId, (String) events(channel, 2).get(1).get("smsCode")};
    }

    private List resolve(String resolverId, String[] code) {
        // Positional arguments: the resolver id, the credential map, and a null third slot.
        return (List) call(ResolverApi.RESOLVE_SIGN_IN, "resolveSignIn", Arrays.asList(resolverId, args("verificationId", code[0], "verificationCode", code[1]), null));
    }

    @Test
    public void phoneVerificationSendsTheCodeThenCompletesWithTheSmsCodeOrFailsForAMalformedNumber() {
        // Two numbers, each with a 30 s timeout: both get phoneCodeSent first, then a completion
        // with a six-digit code after 2 s of looper time.
        String channel = verify("phone", "+15550100", 30000);
        String atOnce = verify("phone", "+15550104", 30000);
        Map codeSent = events(channel, 1).get(0);
        assertEquals("Auth#phoneCodeSent", codeSent.get("name"));
        assertTrue(codeSent.get("forceResendingToken") instanceof Number);
        events(atOnce, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Map completed = events(channel, 2).get(1);
        assertEquals("Auth#phoneVerificationCompleted", completed.get("name"));
        assertTrue(((String) completed.get("smsCode")).matches("[0-9]{6}"));
        assertEquals("Auth#phoneVerificationCompleted", events(atOnce, 2).get(1).get("name"));

        // A number not in +-prefixed form fails at once, with invalid-phone-number as its first
        // event.
        String malformed = verify("phone", "555-0100", 30000);
        Map failed = events(malformed, 1).get(0);
        assertEquals("Auth#phoneVerificationFailed", failed.get("name"));
        assertEquals("invalid-phone-number", ((Map) failed.get("error")).get("code"));
        assertEquals("The format of the phone number provided is incorrect.", ((Map) failed.get("error")).get("message"));
    }

    @Test
    public void aSecondVerificationOfANumberJoinsTheSessionWhichTimesOutWithoutTheSms() {
        // The same number twice with a 1 s timeout: the second verification gets the first one's
        // verificationId instead of a new session.
        String first = verify("phone", "+15550101", 1000);
        Object verificationId = events(first, 1).get(0).get("verificationId");
        String second = verify("phone", "+15550101", 1000);
        assertEquals(verificationId, events(second, 1).get(0).get("verificationId"));
        // One second, the timeout, ends the auto-retrieval wait on both channels with the shared
        // id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (String channel : new String[] {first, second}) {
            Map timeout = events(channel, 2).get(1);
            assertEquals("Auth#phoneCodeAutoRetrievalTimeout", timeout.get("name"));
            assertEquals(verificationId, timeout.get("verificationId"));
        }
        // Two more seconds add no event, so a timed-out session sends no later completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, events(first, 2).size());
    }

    @Test
    public void aSignInNeedingTheSecondFactorIsResolvedWithTheCodeSentToItsHintWhomTheAuthStateStreamSees() throws Exception {
        // Listening to auth state before signing in makes the resolved sign-in the event checked
        // below.
        String authState = (String) call(FirebaseAuthPlugin.CHANNEL, "Auth#registerAuthStateListener", args("appName", "mfa"));
        call(authState, "listen", null);
        // The account has a phone, so the password sign-in stops with
        // ERROR_SECOND_FACTOR_REQUIRED.
        String uid = AuthApi.addAccount("mfa@example.com", "secret1", "+15550102");
        Map signIn = awaitingSecondFactor("mfa", "mfa@example.com");
        String[] code = codeFor(signIn);

        String resolverId = (String) signIn.get("resolverId");
        // Uses any code but the real one (000000, or 000001 if 000000 is the real code); the
        // reply's first element is then the error code.
        assertEquals("ERROR_INVALID_CODE", resolve(resolverId, new String[] {code[0], code[1].equals("000000") ? "000001" : "000000"}).get(0));
        // The real code resolves the sign-in; the first element is now the user map carrying the
        // account's uid.
        assertEquals(uid, ((Map) resolve(resolverId, code).get(0)).get("uid"));
        List<Map> states = events(authState, 1);
        // Exactly one auth-state event: the failed resolve added none.
        assertEquals(1, states.size());
        assertEquals("mfa", states.get(0).get("appName"));
        assertEquals(uid, ((Map) states.get(0).get("user")).get("uid"));
        // An unknown resolver id answers with a code, message, details triple instead of throwing.
        assertEquals(Arrays.asList("unknown", "Resolver not found", null), resolve("no-such-resolver", new String[] {"id", "123456"}));

        UserSession session = AuthSessionCache.getSession(new AuthRequest("mfa", null));
        // Equal requests return the same cached session object, which holds the now signed-in
        // user.
        assertSame(session, AuthSessionCache.getSession(new AuthRequest("mfa", null)));
        assertEquals(uid, session.user.uid);
        FirebaseAuth auth = AuthRegistry.getAuth("mfa");
        AuthUser user = auth.a();
        // A MultiFactorTask with this account's phone completes with a null result; the same task
        // run again fails with TenantAwareException.
        assertNull(result(auth.run(new MultiFactorTask(user.idToken, uid, "+15550102"), user)));
        Task again = auth.run(new MultiFactorTask(auth.a().idToken, uid, "+15550102"), auth.a());
        await(() -> again.isComplete() ? again : null);
        assertTrue(again.getException() instanceof TenantAwareException);
    }

    @Test
    public void finalizingForAnotherUserThanTheSignedInOneFailsWith17024() {
        AuthApi.addAccount("other@example.com", "secret1", "+15550103");
        Map signIn = awaitingSecondFactor("mfa-other", "other@example.com");
        // As a reauthentication while another user is signed in leaves the resolver.
        ((FactorResolverImpl) ResolverApiImpl.tokensByApp.get(signIn.get("resolverId"))).user = new AuthUser("mfa-other", "signed-in-user");
        // The code is valid, but the resolver's user was swapped to another uid just above, so
        // finalizing answers ERROR_USER_MISMATCH.
        List reply = resolve((String) signIn.get("resolverId"), codeFor(signIn));
        assertEquals("ERROR_USER_MISMATCH", reply.get(0));
        try {
            // After the mismatch no user is signed in for this app, so the session cache throws
            // NoUserException.
            AuthSessionCache.getSession(new AuthRequest("mfa-other", null));
            fail("a session without a signed-in user");
        } catch (NoUserException expected) {
        }
    }

    @Test
    public void anonymousSignInTokenRefreshAndAccountChanges() {
        // The id-token listener is registered first, so the anonymous sign-in shows up as its
        // first event.
        String idTokens = (String) call(FirebaseAuthPlugin.CHANNEL, "Auth#registerIdTokenListener", args("appName", "core"));
        call(idTokens, "listen", null);
        String uid = (String) ((Map) call(FirebaseAuthPlugin.CHANNEL, "Auth#signInAnonymously", args("appName", "core"))).get("uid");
        assertEquals(uid, ((Map) events(idTokens, 1).get(0).get("user")).get("uid"));

        FirebaseAuth auth = AuthRegistry.getAuth("core");
        // The tasks built with an email and 4, then a password and 3, both complete with null,
        // after which the user shows that email and the "password" provider.
        assertNull(result(auth.run(new AccountTask("me@example.com", 4), auth.a())));
        assertNull(result(auth.run(new AccountTask("secret1", 3), auth.a())));
        assertEquals("me@example.com", auth.a().email);
        assertEquals(Arrays.asList("password"), auth.a().providers);
        // The one-argument task with credential "password" returns a SignInResult whose user has
        // no providers left, while the uid stays the same.
        AccountTask unlink = new AccountTask(2);
        unlink.credential = "password";
        assertTrue(((SignInResult) result(auth.run(unlink, auth.a()))).user.providers.isEmpty());
        assertEquals(uid, auth.a().uid);
        // The same kind of task as the password one, but with "12345", fails and carries
        // ERROR_WEAK_PASSWORD as its code.
        Task weak = auth.run(new AccountTask("12345", 3), auth.a());
        await(() -> weak.isComplete() ? weak : null);
        assertEquals("ERROR_WEAK_PASSWORD", ((TenantAwareException) weak.getException()).code);
    }

    @Test
    public void theIdTokenIsRefreshedBeforeItExpiresAndFailuresWhileTheBackendIsUnreachableBackOffFrom30To960Seconds() {
        String idTokens = (String) call(FirebaseAuthPlugin.CHANNEL, "Auth#registerIdTokenListener", args("appName", "backoff"));
        call(idTokens, "listen", null);
        call(FirebaseAuthPlugin.CHANNEL, "Auth#signInAnonymously", args("appName", "backoff"));
        FirebaseAuth auth = AuthRegistry.getAuth("backoff");
        AuthUser user = auth.a();
        String idToken = user.idToken;
        String refreshToken = user.refreshToken;
        // 55 minutes of looper time trigger a refresh before expiry: a second id-token event with
        // a new id token and the same refresh token.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(55));
        assertEquals(2, events(idTokens, 2).size());
        assertNotEquals(idToken, auth.a().idToken);
        assertEquals(refreshToken, auth.a().refreshToken);

        TokenRefresher refresher = auth.refresher;
        // With the backend unreachable, each refresh fails and is rescheduled with a delay that
        // doubles from 30 s and stops at 960 s: 30, 60, 120, 240, 480, 960, 960.
        AuthApi.offline = true;
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(55));
            for (long delay : new long[] {30, 60, 120, 240, 480, 960, 960}) {
                // Each step waits until the refresher's delay equals the expected value and its
                // runnable is queued, then idles that many seconds to fire it.
                await(() -> refresher.refreshDelaySeconds == delay && refresher.handler.hasCallbacks(refresher.refreshRunnable) ? refresher : null);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(delay));
            }
        } finally {
            // Restored in finally because offline is static and would otherwise leave later tests
            // without a reachable backend.
            AuthApi.offline = false;
        }
    }

    @Test
    public void settingMessagingAutoInitAnswersTheNewState() {
        // The reply map's isAutoInitEnabled mirrors the value just set, first false, then true.
        assertEquals(false, ((Map) call(io.flutter.plugins.firebase.messaging.b.CHANNEL, "Messaging#setAutoInitEnabled", args("enabled", false))).get("isAutoInitEnabled"));
        assertEquals(true, ((Map) call(io.flutter.plugins.firebase.messaging.b.CHANNEL, "Messaging#setAutoInitEnabled", args("enabled", true))).get("isAutoInitEnabled"));
    }
}
