package unnamed;

import androidx.core.graphics.Insets;

/** Builds window insets type by type, starting from a copy of the given ones. */
public class cg2 {
    public final Insets[] byType;

    public cg2(og2 source) {
        this.byType = source.a.byType.clone();
    }

    /** Sets the insets of one type bit. */
    public void d(int type, Insets insets) {
        byType[Integer.numberOfTrailingZeros(type)] = insets;
    }

    public og2 b() {
        return new og2(byType);
    }
}
