// Stands in for the host side of the Flutter auth plugin that the tree does not hold: it opens the
// event channels whose handlers the files hold (auth state, ID token, phone verification), starts
// an anonymous or email/password sign-in, and sets up the multi-factor resolver's channel.
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthMultiFactorException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAuthPlugin implements MethodCallHandler {
    public static final String CHANNEL = "plugins.flutter.io/firebase_auth";
    public final FlutterEngineInstance engine;
    public final Context context;
    private int nextVerification;

    public FirebaseAuthPlugin(FlutterEngineInstance engine, Context context) {
        this.engine = engine;
        this.context = context;
    }

    public static void register(FlutterEngineInstance engine, Context context) {
        engine.setMethodCallHandler(CHANNEL, new FirebaseAuthPlugin(engine, context));
        ResolverApi.setUp(engine, new ResolverApiImpl());
    }

    /** Each call names its app in "appName"; a listener call answers the name of its event channel. */
    @Override
    public void handleMethodCall(SharedPrefsRequest call, SharedPrefsResult result) {
        Map args = (Map) call.arguments;
        FirebaseAuth auth = AuthRegistry.getAuth((String) args.get("appName"));
        String channel;
        StreamHandler handler;
        switch (call.method) {
            case "Auth#registerAuthStateListener":
                channel = CHANNEL + "/auth-state/" + auth.a.name;
                handler = new StreamSubscriber(auth, 0);
                break;
            case "Auth#registerIdTokenListener":
                channel = CHANNEL + "/id-token/" + auth.a.name;
                handler = new StreamSubscriber(auth, 2);
                break;
            case "Auth#verifyPhoneNumber":
                channel = CHANNEL + "/phone/" + nextVerification++;
                Number timeout = (Number) args.get("timeout");
                // With the hint of a second factor, the code goes to that factor's phone.
                Map hint = (Map) args.get("multiFactorInfo");
                String phoneNumber = (String) (hint != null ? hint : args).get("phoneNumber");
                handler = new PhoneAuthManager(context, auth, phoneNumber, timeout == null ? 30000 : timeout.longValue());
                break;
            case "Auth#signInAnonymously":
                auth.signInAnonymously().addOnCompleteListener(task -> answer(task, result));
                return;
            case "Auth#signInWithEmailAndPassword":
                auth.signInWithEmailAndPassword((String) args.get("email"), (String) args.get("password")).addOnCompleteListener(task -> answer(task, result));
                return;
            default:
                result.notImplemented();
                return;
        }
        new EventChannelBinding(engine, channel).setStreamHandler(handler);
        result.success(channel);
    }

    /**
     * The signed-in user, or the error; a sign-in awaiting its second factor keeps its resolver under
     * a new id, which the error's details give with the factors' hints.
     */
    private static void answer(Task task, SharedPrefsResult result) {
        if (task.isSuccessful()) {
            result.success(BaseSupport.toMap(BaseSupport.parseUser(((SignInResult) task.getResult()).user)));
            return;
        }
        ErrorHolder error = ErrorUtils.wrapError(task.getException());
        Map<String, Object> details = null;
        if (task.getException() instanceof FirebaseAuthMultiFactorException) {
            FirebaseAuthMultiFactorException multiFactor = (FirebaseAuthMultiFactorException) task.getException();
            String resolverId = UUID.randomUUID().toString();
            ResolverApiImpl.tokensByApp.put(resolverId, multiFactor.resolver);
            details = new HashMap<>();
            details.put("appName", multiFactor.resolver.appName);
            details.put("resolverId", resolverId);
            details.put("hints", multiFactor.hints);
        }
        result.error(error.code, error.getMessage(), details);
    }
}
