/*
 * Turns auth state callbacks into events. Each handled callback stores the current user under
 * "user" in one shared event map, as a map built from the parsed user or as null when signed out,
 * and sends that map to the event sink. While skipNext is set, one callback is swallowed and the
 * flag is cleared, so only that single callback is skipped.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AuthStateSink {

    public final AtomicBoolean skipNext;

    public final HashMap event;

    public final AuthEventSink eventSink;

    public AuthStateSink(AtomicBoolean skipNext, HashMap event, AuthEventSink eventSink) {
        this.skipNext = skipNext;
        this.event = event;
        this.eventSink = eventSink;
    }

    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        if (skipNext.get()) {
            skipNext.set(false);

        } else {
            AuthUser authUser = firebaseAuth.a();

            if (authUser == null) {
                event.put("user", null);
            } else {
                UserDetails userInfo = BaseSupport.parseUser(authUser);
                event.put("user", BaseSupport.toMap(userInfo));
            }
            this.eventSink.send(event);
        }
    }
}
