package unnamed;

/** A send that failed: the channel is full, or closed (ClosedState). */
public class ChannelState {
    @Override
    public String toString() {
        return "Failed";
    }
}
