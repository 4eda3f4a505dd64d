package unnamed;

import android.graphics.Insets;

/** Left, top, right and bottom insets in pixels; equal when all four are. */
public final class EdgeInsets {
    public final Insets value;

    public EdgeInsets(Insets value) {
        this.value = value;
    }

    /** The larger inset of the two on each edge. */
    public static EdgeInsets combine(EdgeInsets a, EdgeInsets b) {
        return new EdgeInsets(Insets.max(a.value, b.value));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EdgeInsets && value.equals(((EdgeInsets) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
