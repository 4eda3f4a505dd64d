package unnamed;

import android.view.Window;

/** The API 35 helper; bar appearance works as from API 30. */
public final class ApiLevel35StyleHelper extends ApiLevel30StyleHelper {
    public ApiLevel35StyleHelper(Window window) {
        super(window);
    }
}
