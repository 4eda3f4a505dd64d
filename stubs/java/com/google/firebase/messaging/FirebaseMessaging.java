// Stands in for com.google.firebase.messaging.FirebaseMessaging (the files read its auto-init
// state under the obfuscated names f and e()): the app's auto-init setting, kept in memory.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /** Whether messaging starts by itself. */
    public final AutoInit f = new AutoInit();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        f.enabled = enabled;
    }

    public static final class AutoInit {
        private volatile boolean enabled = true;

        /** Whether auto-init is enabled. */
        public Boolean e() {
            return enabled;
        }
    }
}
