package unnamed;

import android.view.WindowInsets;

/** The window insets a view receives, with their per-type slots. */
public final class InsetsState {
    public final WindowInsets insets;
    public final InsetsSlots slots;

    public InsetsState(WindowInsets insets) {
        this.insets = insets;
        this.slots = new InsetsSlots(insets);
    }
}
