package unnamed;

/** The close-handler slot of a channel: closed with the handler still to run, or the handler run. */
public final class ChannelMarkers {
    public static final Marker HANDLER_PENDING = new Marker("CLOSE_HANDLER_CLOSED");
    public static final Marker HANDLER_INVOKED = new Marker("CLOSE_HANDLER_INVOKED");
}
