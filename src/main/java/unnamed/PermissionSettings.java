package unnamed;

import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;

/** Texts about the camera permission in the system settings. */
public final class PermissionSettings {

    /** Label of the camera-permission dialog's button that declines and leaves the settings alone. */
    public static String getSettingsHint() {
        ViewLoadService service = AudioDeviceUtils.getViewLoadService();
        if (service == null) {
            return "Not now";
        }
        return service.getString("zface_camera_without_permission_settings_hint",
                R.string.zface_camera_without_permission_settings_hint);
    }
}
