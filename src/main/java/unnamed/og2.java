package unnamed;

import androidx.core.graphics.Insets;

/** Window insets by type: the ten type bits 1, 2, 4 up to 512, each with its insets (a.h(type)). */
public final class og2 {
    public final Impl a;

    public og2(Insets[] byType) {
        this.a = new Impl(byType.clone());
    }

    /** The insets less the given amounts on each side, none below 0. */
    public static Insets e(Insets insets, int left, int top, int right, int bottom) {
        int newLeft = Math.max(0, insets.left - left);
        int newTop = Math.max(0, insets.top - top);
        int newRight = Math.max(0, insets.right - right);
        int newBottom = Math.max(0, insets.bottom - bottom);
        if (newLeft == insets.left && newTop == insets.top && newRight == insets.right && newBottom == insets.bottom) {
            return insets;
        }
        return Insets.of(newLeft, newTop, newRight, newBottom);
    }

    public static final class Impl {
        public final Insets[] byType;

        Impl(Insets[] byType) {
            this.byType = byType;
        }

        /** The insets of one type bit (1, 2, 4 ... 512); none set gives zero insets. */
        public Insets h(int type) {
            Insets insets = byType[Integer.numberOfTrailingZeros(type)];
            return insets != null ? insets : Insets.NONE;
        }
    }
}
