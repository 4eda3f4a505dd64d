/*
 * Subclasses FirebaseAuth only to pass the app, the persistence provider and four executors to its
 * constructor, adding no behaviour of its own.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CustomFirebaseAuth extends FirebaseAuth{

  public CustomFirebaseAuth(AppInfo app, PersistenceProvider persistence, Executor background, Executor foreground, ScheduledExecutorService scheduled, Executor callback){
        super(app, persistence, background, foreground, scheduled, callback);
    }
}
