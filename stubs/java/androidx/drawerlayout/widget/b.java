/*
 * Stands in for DrawerLayout's drag callback under the name the app's build gave it (b): the
 * layout (G), the side it serves (D, 3 left or 5 right) and its dragger (E). TaskRunnable kind 11
 * is its peek: the drawer is slid out so that E.o px show.
 */
package androidx.drawerlayout.widget;

import android.view.View;

public final class b {
    /** Moves drawers: o is the edge size in px that a peek shows, s slides a view to a place. */
    public static final class Dragger {
        public int o;

        public Dragger(int edgeSize) {
            this.o = edgeSize;
        }

        /** Puts the view at (left, top); true when it moved. */
        public boolean s(View view, int left, int top) {
            int dx = left - view.getLeft();
            int dy = top - view.getTop();
            view.offsetLeftAndRight(dx);
            view.offsetTopAndBottom(dy);
            return dx != 0 || dy != 0;
        }
    }

    public final DrawerLayout G;
    public final int D;
    public final Dragger E;

    /** The edge is 20 dp, as a drag helper's. */
    public b(DrawerLayout layout, int gravity) {
        this.G = layout;
        this.D = gravity;
        this.E = new Dragger((int) (20 * layout.getResources().getDisplayMetrics().density + 0.5f));
    }
}
