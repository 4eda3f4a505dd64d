package unnamed;

import android.view.View;
import android.view.Window;

/** Sets light system bars through the decor view's system-UI flags (below API 30). */
public class LegacyStyleHelper extends AudioDeviceUtils {
    public final Window window;

    public LegacyStyleHelper(Window window) {
        this.window = window;
    }

    final void setFlag(int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }

    @Override
    public void setLightStatusBar(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void setLightNavigationBar(boolean light) {
        // A light navigation bar needs API 26.
    }
}
