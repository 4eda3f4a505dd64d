/*
 * Sets whether the status and navigation bars use a light appearance through the window's
 * WindowInsetsController. Each setter passes its own bar's flag as the mask, so only that bar's
 * bit changes and the other bar is kept as it was.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

/** Sets light system-bar appearance through the window's insets controller (API 30 and up). */
public class ApiLevel30StyleHelper extends AudioDeviceUtils {
    public final Window window;

    public ApiLevel30StyleHelper(Window window) {
        this.window = window;
    }

    @Override
    public void setLightStatusBar(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        // When light is false the value 0 under this mask clears only the status-bar bit.
        window.getInsetsController().setSystemBarsAppearance(light ? flag : 0, flag);
    }

    @Override
    public void setLightNavigationBar(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        window.getInsetsController().setSystemBarsAppearance(light ? flag : 0, flag);
    }
}
