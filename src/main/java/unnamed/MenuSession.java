package unnamed;

import android.view.Menu;

/** A menu that batches its change notices between beginUpdate and endUpdate (TaskRunnable kind 25). */
public interface MenuSession extends Menu {
    void beginUpdate();

    void endUpdate();
}
