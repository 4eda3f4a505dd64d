package unnamed;

import android.view.View;

/** Receives the window insets a view is given, and returns the insets to pass on. */
public interface WindowInsetsListener {
    InsetsState onApplyWindowInsets(View view, InsetsState insets);
}
