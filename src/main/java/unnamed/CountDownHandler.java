package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/** Counts its latch down when the task completes, whatever the outcome (kind 4). */
public final class CountDownHandler implements OnCompleteListener {
    public final CountDownLatch latch;
    public final int kind;

    public CountDownHandler(CountDownLatch latch, int kind) {
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        latch.countDown();
    }
}
