/*
 * A value object for a closed channel state that holds an optional cause. Equality and the hash
 * depend only on that cause, so two closures with the same cause compare equal.
 */
package unnamed;

public final class ClosedState extends ChannelState {

    public final Throwable cause;

    public ClosedState(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ClosedState) && Logger2.areEqual(this.cause, ((ClosedState) obj).cause);
    }

    @Override
    public int hashCode() {
        Throwable cause = this.cause;
        if (cause == null) {
            return 0;
        }
        return cause.hashCode();
    }

    @Override
    public String toString() {
        return "Closed(" + this.cause + ')';
    }
}
