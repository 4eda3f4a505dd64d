/*
 * A mutable holder that pairs a task runner holder with a long position and has no behavior of its
 * own.
 */
package unnamed;

public final class PendingEntry {
    public TaskRunnerHolder entry;
    public long position;

    public PendingEntry() {
    }
}
