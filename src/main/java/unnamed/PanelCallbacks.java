package unnamed;

import android.view.Menu;
import android.view.View;
import android.view.Window;

/** The window's panel callbacks as an action bar sees them: the wrapped callback, asked to create and prepare a panel menu. */
public class PanelCallbacks {
    public final Window.Callback callback;

    public PanelCallbacks(Window.Callback callback) {
        this.callback = callback;
    }

    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return callback.onPreparePanel(featureId, view, menu);
    }
}
