/*
 * Wraps one WindowInsets and converts the insets for a type mask into EdgeInsets, either as they
 * are now or as if the bars of those types were shown.
 */
package unnamed;

import android.view.WindowInsets;

/** Looks up the insets of a WindowInsets.Type mask. */
public final class InsetsSlots {
    public final WindowInsets insets;

    public InsetsSlots(WindowInsets insets) {
        this.insets = insets;
    }

    public final EdgeInsets insetsFor(int types) {
        return new EdgeInsets(insets.getInsets(types));
    }

    public final EdgeInsets insetsIgnoringVisibilityFor(int types) {
        return new EdgeInsets(insets.getInsetsIgnoringVisibility(types));
    }
}
