/*
 * An OnDrawListener on the activity's decor view. It runs a queued runnable on the next draw and
 * then detaches itself, either after fully drawn has been reported or once 10 seconds have passed
 * since it was created. execute queues the runnable and forces a redraw. registerOnDraw attaches
 * the listener, and drawScheduled records whether it is attached. The listener removes itself by
 * posting itself to the view as a Runnable, because ViewTreeObserver throws if an OnDrawListener
 * is removed from inside onDraw.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.ComponentActivity;
import androidx.activity.FullyDrawnReporter;

import java.util.concurrent.Executor;

public final class FullyDrawnListener implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public final ComponentActivity activity;
    /**
     * Uses uptime, which does not count deep sleep, so the 10000 ms are of awake time.
     */
    public final long deadline;
    public Runnable pendingRunnable;
    public boolean drawScheduled;

    public FullyDrawnListener(ComponentActivity activity) {
        this.activity = activity;
        this.deadline = SystemClock.uptimeMillis() + 10000;
    }

    @Override
    public final void onDraw() {
        Runnable pendingRunnable = this.pendingRunnable;
        if (pendingRunnable != null) {
            pendingRunnable.run();
            // Cleared after running, so each queued runnable runs at most once.
            this.pendingRunnable = null;
            FullyDrawnReporter fullyDrawnReporter = this.activity.getFullyDrawnReporter();
            if (fullyDrawnReporter.isFullyDrawnReported()) {
                // Cleared before the detach is posted, so a later registerOnDraw attaches the
                // listener again.
                this.drawScheduled = false;
                this.activity.getWindow().getDecorView().post(this);
            }
        } else if (SystemClock.uptimeMillis() > this.deadline) {
            this.drawScheduled = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }

    public final void execute(Runnable r) {
        r.getClass();
        this.pendingRunnable = r;
        View decorView = this.activity.getWindow().getDecorView();
        decorView.getClass();
        // When the listener is attached, a redraw is enough to reach onDraw. invalidate must run
        // on the main looper, and postInvalidate is for other threads.
        if (this.drawScheduled) {
            if (ErrorUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                decorView.invalidate();
                return;
            } else {
                decorView.postInvalidate();
                return;
            }
        }
        // When the listener is not attached, work is handed to a DispatchRunnable on the next
        // animation frame.
        decorView.postOnAnimation(new DispatchRunnable(this, 3));
    }

    public final void registerOnDraw(View windowDecorView) {
        // The guard keeps the same listener from being added twice.
        if (!this.drawScheduled) {
            this.drawScheduled = true;
            windowDecorView.getViewTreeObserver().addOnDrawListener(this);
        }
    }
}
