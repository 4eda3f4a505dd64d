package unnamed;

import android.content.Context;

import com.ap.drabelio.hot.reload.ViewLoadService;

import java.util.Locale;

/** The locale and the hot-reload view service that the willing-verify texts are taken from. */
public final class UiResources {
    private UiResources() {
    }

    /** The first locale of the context's configuration. */
    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** Null when no service is registered; callers then use their English fallbacks. */
    public static ViewLoadService getViewLoadService() {
        return AudioDeviceUtils.getViewLoadService();
    }
}
