// Stands in for the host side of the Flutter auth plugin that the tree does not hold: it opens the
// event channels whose handlers the files hold (auth state, ID token, phone verification), starts
// an anonymous sign-in, and sets up the multi-factor resolver's channel.
package unnamed;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Map;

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
                handler = new PhoneAuthManager(context, auth, (String) args.get("phoneNumber"), timeout == null ? 30000 : timeout.longValue());
                break;
            case "Auth#signInAnonymously":
                auth.signInAnonymously().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        result.success(BaseSupport.toMap(BaseSupport.parseUser(((SignInResult) task.getResult()).user)));
                    } else {
                        ErrorHolder error = ErrorUtils.wrapError(task.getException());
                        result.error(error.code, error.getMessage(), null);
                    }
                });
                return;
            default:
                result.notImplemented();
                return;
        }
        new EventChannelBinding(engine, channel).setStreamHandler(handler);
        result.success(channel);
    }
}
