package unnamed;

/** A block posted to a Handler. */
public interface ScheduledRunnable extends Runnable {
}
