// Stands in for the host side of the Flutter messaging plugin (named b in the files): it takes
// Dart's auto-init setting and answers the resulting state.
package io.flutter.plugins.firebase.messaging;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

import unnamed.AutoInitStatusMap;
import unnamed.MethodCallHandler;
import unnamed.SharedPrefsRequest;
import unnamed.SharedPrefsResult;

public final class b implements MethodCallHandler {
    public static final String CHANNEL = "plugins.flutter.io/firebase_messaging";
    public final FirebaseMessaging messaging;

    public b(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    @Override
    public void handleMethodCall(SharedPrefsRequest call, SharedPrefsResult result) {
        if (!call.method.equals("Messaging#setAutoInitEnabled")) {
            result.notImplemented();
            return;
        }
        messaging.setAutoInitEnabled((Boolean) ((Map) call.arguments).get("enabled"));
        result.success(new AutoInitStatusMap(this, messaging));
    }
}
