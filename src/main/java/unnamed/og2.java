package unnamed;

/** Window insets by type: the ten type bits 1, 2, 4 up to 512, each with its insets (a.h(type)). */
public final class og2 {
    public final Impl a;

    public og2(kq0[] byType) {
        this.a = new Impl(byType.clone());
    }

    /** The insets less the given amounts on each side, none below 0. */
    public static kq0 e(kq0 insets, int left, int top, int right, int bottom) {
        int newLeft = Math.max(0, insets.a - left);
        int newTop = Math.max(0, insets.b - top);
        int newRight = Math.max(0, insets.c - right);
        int newBottom = Math.max(0, insets.d - bottom);
        if (newLeft == insets.a && newTop == insets.b && newRight == insets.c && newBottom == insets.d) {
            return insets;
        }
        return new kq0(newLeft, newTop, newRight, newBottom);
    }

    public static final class Impl {
        public final kq0[] byType;

        Impl(kq0[] byType) {
            this.byType = byType;
        }

        /** The insets of one type bit (1, 2, 4 ... 512); none set gives zero insets. */
        public kq0 h(int type) {
            kq0 insets = byType[Integer.numberOfTrailingZeros(type)];
            return insets != null ? insets : kq0.NONE;
        }
    }
}
