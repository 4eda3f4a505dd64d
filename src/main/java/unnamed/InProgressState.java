/*
 * Transition state carrying the latest gesture event, compared by that event alone.
 */
package unnamed;

public final class InProgressState extends TransitionState {
    public final GestureEvent latestEvent;

    public InProgressState(GestureEvent latestEvent) {
        this.latestEvent = latestEvent;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null && InProgressState.class == other.getClass()) {
                InProgressState that = (InProgressState) other;
                if (ErrorUtils.areEqual(this.latestEvent, that.latestEvent)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, which also looks only at latestEvent. Example: an event hash of
        // 100 gives 69. A null event throws here.
        return this.latestEvent.hashCode() - 31;
    }

    @Override
    public final String toString() {
        // The direction shown is fixed at -1 and is not stored anywhere.
        return "InProgress(latestEvent=" + this.latestEvent + ", direction=-1)";
    }
}
