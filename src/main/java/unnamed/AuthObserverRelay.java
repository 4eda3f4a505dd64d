package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Sends ID-token changes to Dart as AuthStateSink sends auth-state changes: the first is swallowed. */
public final class AuthObserverRelay implements IdTokenListener {
    public final AuthStateSink sink;

    public AuthObserverRelay(AtomicBoolean skipNext, HashMap event, AuthEventSink eventSink) {
        sink = new AuthStateSink(skipNext, event, eventSink);
    }

    @Override
    public void a(FirebaseAuth auth) {
        sink.onAuthStateChanged(auth);
    }
}
