package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import java.util.List;

/**
 * A view's insets-animation callback, kept in the view's tag
 * androidx.core.R.id.tag_window_insets_animation_callback.
 */
public abstract class pf2 {
    /** The curve of insets that show the keyboard. */
    public static final PathInterpolator e = new PathInterpolator(0.0F, 1.1F, 0.0F, 1.0F);

    /** One frame of the running animations; returns the insets handed on to the view's children. */
    public abstract og2 onProgress(og2 insets, List running);

    /** Dispatches a frame to the view's callback, then to its children's. */
    public static void h(View view, og2 insets, List running) {
        Object callback = view.getTag(androidx.core.R.id.tag_window_insets_animation_callback);
        if (callback instanceof pf2) {
            insets = ((pf2) callback).onProgress(insets, running);
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                h(group.getChildAt(i), insets, running);
            }
        }
    }
}
