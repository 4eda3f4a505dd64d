/*
 * Stands in for androidx.drawerlayout's DrawerLayout as the app's build had it: TaskRunnable
 * kind 11 (the peek of a drawer) calls members the published class keeps package-private
 * (findDrawerWithGravity, cancelChildViewTouch) and the renamed LayoutParams.c (is peeking).
 * Own code: a layout whose children with layout gravity LEFT (3) or RIGHT (5) are drawers kept
 * off screen until moved; the other children fill it.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DrawerLayout extends ViewGroup {
    public static final int LOCK_MODE_UNLOCKED = 0;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        /** True while the drawer peeks out. */
        public boolean c;
        public int lockMode = LOCK_MODE_UNLOCKED;
        boolean placed;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height);
            this.gravity = gravity;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_gravity});
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                gravity = ((LayoutParams) source).gravity;
            }
        }
    }

    private int absoluteGravity(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /** The drawer child on the side gravity names (3 left, 5 right), or null. */
    public View findDrawerWithGravity(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (absoluteGravity(child) == side) {
                return child;
            }
        }
        return null;
    }

    public int getDrawerLockMode(View drawer) {
        return ((LayoutParams) drawer.getLayoutParams()).lockMode;
    }

    private boolean isDrawer(View child) {
        int side = absoluteGravity(child);
        return side == Gravity.LEFT || side == Gravity.RIGHT;
    }

    private int closedLeft(View drawer) {
        return absoluteGravity(drawer) == Gravity.LEFT ? -drawer.getWidth() : getWidth();
    }

    /** Moves the drawer back off screen; it stops peeking. */
    public void closeDrawer(View drawer) {
        // The drawer jumps straight off screen, and nothing checks that the view is a drawer; the
        // library's closeDrawer animates the slide and throws for a view that is not a drawer.
        LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
        lp.c = false;
        drawer.offsetLeftAndRight(closedLeft(drawer) - drawer.getLeft());
        invalidate();
    }

    /** Cancels the touch gesture every child is in. */
    public void cancelChildViewTouch() {
        // A cancel goes to the children on every call; the library skips it when their touch has
        // already been cancelled.
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).dispatchTouchEvent(cancel);
        }
        cancel.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any measure spec mode is accepted here, whereas the library throws unless DrawerLayout
        // is measured with EXACTLY.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = isDrawer(child) && lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(Math.min(lp.width, width), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int left = 0;
            if (isDrawer(child)) {
                // A drawer keeps where it was moved to; the first layout puts it off screen.
                left = lp.placed ? child.getLeft() : (absoluteGravity(child) == Gravity.LEFT ? -width : r - l);
                lp.placed = true;
            }
            child.layout(left, 0, left + width, child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }
}
