/*
 * Turns phone-verification callbacks into maps, each tagged with an event name under "name", and
 * sends them to the owner's sink; when the sink is null the event is dropped. Resend tokens and
 * completed auth states are kept in static maps keyed by their hashCode. Only that integer key is
 * sent, so the receiving side can refer back to the stored object.
 */
package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public final class PhoneAuthCallbacks extends PhoneVerificationCallbacks {

    public final PhoneAuthManager owner;

    public PhoneAuthCallbacks(PhoneAuthManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onRetrievalTimeout(String verificationId) {
        final HashMap<String, Object> codeMap = new HashMap<>();
        codeMap.put("verificationId", Objects.requireNonNull(verificationId));
        codeMap.put("name", "Auth#phoneCodeAutoRetrievalTimeout");
        if (owner.sink != null) {
            owner.sink.send(codeMap);
        }
    }

    @Override
    public final void onCodeSent(String verificationId, ForceResendingToken resendingToken) {
        Objects.requireNonNull(verificationId);
        int hash = resendingToken.hashCode();
        // The key is the token's hashCode, so two tokens with equal hashes overwrite each other.
        PhoneAuthManager.forceResendingTokens.put(hash, resendingToken);
        final HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("verificationId", verificationId);
        resultMap.put("forceResendingToken", hash);
        resultMap.put("name", "Auth#phoneCodeSent");
        if (owner.sink != null) {
            owner.sink.send(resultMap);
        }
    }

    @Override
    public final void onVerificationCompleted(AuthState state) {
        int tokenHash = state.hashCode();
        SmsTokenCache.tokens.put(tokenHash, state);
        final HashMap<String, Object> mapTokenResult = new HashMap<>();
        mapTokenResult.put("token", tokenHash);
        String smsCode = state.smsCode;
        // smsCode is included only when the state carries one.
        if (smsCode != null) {
            mapTokenResult.put("smsCode", smsCode);
        }
        mapTokenResult.put("name", "Auth#phoneVerificationCompleted");
        if (owner.sink != null) {
            owner.sink.send(mapTokenResult);
        }
    }

    @Override
    public final void onVerificationFailed(AuthEvent event) {
        final HashMap<String, Object> authEventMap = new HashMap<>();
        final HashMap<String, Object> outMapEvent = new HashMap<>();
        AuthErrorInfo errorInfo = DeviceInfoUtil.toErrorInfo(event);
        String codeStr = StringOps.replace(errorInfo.getCode(), "ERROR_", "");
        Locale rootLocale = Locale.ROOT;
        // The code has "ERROR_" replaced by nothing, is lowercased in Locale.ROOT to avoid
        // locale-specific casing, and has its underscores turned into hyphens, so
        // ERROR_INVALID_CODE would be sent as invalid-code.
        outMapEvent.put("code", StringOps.replace(codeStr.toLowerCase(rootLocale),"_","-"));
        outMapEvent.put("message", errorInfo.getMessage());
        outMapEvent.put("details", errorInfo.getDetails());
        authEventMap.put("error", outMapEvent);
        authEventMap.put("name", "Auth#phoneVerificationFailed");
        if (owner.sink != null) {
            owner.sink.send(authEventMap);
        }
    }
}
