package unnamed;

import android.content.Intent;

/** One queued unit of work: its intent, and the call that marks it done. */
public interface WorkItem {
    Intent getIntent();

    void complete();
}
