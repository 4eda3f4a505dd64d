package unnamed;

import android.view.View;
import android.view.Window;

/** Adds the light navigation bar flag, which API 26 brought. */
public final class ApiLevel26StyleHelper extends LegacyStyleHelper {
    public ApiLevel26StyleHelper(Window window) {
        super(window);
    }

    @Override
    public void setLightNavigationBar(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}
