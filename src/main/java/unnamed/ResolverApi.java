package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Dart's calls on multi-factor resolvers. */
public interface ResolverApi {
    String RESOLVE_SIGN_IN = "dev.flutter.pigeon.firebase_auth_platform_interface.MultiFactoResolverHostApi.resolveSignIn";

    /** resolveSignIn takes [resolver id, phone assertion {verificationId, verificationCode} or null, TOTP assertion id]. */
    static void setUp(FlutterEngineInstance messenger, ResolverApi api) {
        messenger.setMethodCallHandler(RESOLVE_SIGN_IN, (call, result) -> {
            List args = new ArrayList((List) call.arguments);
            Map phone = (Map) args.get(1);
            if (phone != null) {
                args.set(1, new PhoneMultiFactorAssertion((String) phone.get("verificationId"), (String) phone.get("verificationCode")));
            }
            new CallbackDispatcher(api, 0).invoke(args, new PendingBroadcast(result::success));
        });
    }
}
