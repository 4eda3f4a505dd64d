package unnamed;

import com.google.android.gms.tasks.Task;

/** Gives the installation ID. */
public interface TokenSource {
    Task fetch();
}
