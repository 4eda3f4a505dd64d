package unnamed;

import com.google.firebase.auth.FirebaseAuth;

/** Told when the signed-in user's ID token changes. */
public interface IdTokenListener {
    void a(FirebaseAuth auth);
}
