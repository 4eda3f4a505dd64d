package unnamed;

/**
 * Closed channel state. Equality and hash depend only on the cause, so two states with a null
 * cause are equal and both hash to 0.
 */
public final class ClosedState extends ChannelState {

    public final Throwable cause;

    public ClosedState(Throwable th) {
        this.cause = th;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ClosedState) && Logger2.areEqual(this.cause, ((ClosedState) obj).cause);
    }

    @Override
    public int hashCode() {
        Throwable th = this.cause;
        if (th == null) {
            return 0;
        }
        return th.hashCode();
    }

    @Override
    public String toString() {
        return "Closed(" + this.cause + ')';
    }
}
