/*
 * Map whose constructor stores the Boolean returned by firebaseMessaging.f.e() under the key
 * "isAutoInitEnabled", so the map holds that one entry as soon as it is built.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

public class AutoInitStatusMap extends HashMap {

    final io.flutter.plugins.firebase.messaging.b messagingPlugin;
    final FirebaseMessaging firebaseMessaging;

    public AutoInitStatusMap(io.flutter.plugins.firebase.messaging.b messagingPlugin, FirebaseMessaging firebaseMessaging) {
        this.messagingPlugin = messagingPlugin;
        this.firebaseMessaging = firebaseMessaging;
        Boolean autoInitEnabled = firebaseMessaging.f.e();
        put("isAutoInitEnabled", autoInitEnabled);
    }
}
