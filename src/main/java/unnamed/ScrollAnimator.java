package unnamed;

import android.widget.ListView;

/**
 * Scrolls a list by itself while active (TaskRunnable kind 3 runs one frame and reposts).
 * starting makes the next frame restart the speed curve; cancelPending makes it cancel the
 * container's touch gesture first.
 */
public final class ScrollAnimator {
    public final ScrollContainer container;
    public final FlingScroller scroller;
    public final ListView listView;
    public boolean active;
    public boolean starting;
    public boolean cancelPending;

    public ScrollAnimator(ScrollContainer container, FlingScroller scroller, ListView listView) {
        this.container = container;
        this.scroller = scroller;
        this.listView = listView;
    }

    /** True while the list can still scroll the way scale points. */
    public boolean canScroll() {
        int direction = scroller.scale > 0 ? 1 : (scroller.scale < 0 ? -1 : 0);
        return direction != 0 && listView.canScrollList(direction);
    }
}
