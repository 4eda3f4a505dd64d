package unnamed;

import java.util.function.Consumer;

/**
 * A broadcast waiting for delivery (intent and its receivers), or a call waiting for its reply,
 * which reply() hands to the sender.
 */
public final class PendingBroadcast {
    public final Object intent;
    public final Object receivers;
    public final Consumer<Object> sender;

    public PendingBroadcast(Object intent, Object receivers) {
        this.intent = intent;
        this.receivers = receivers;
        this.sender = null;
    }

    public PendingBroadcast(Consumer<Object> sender) {
        this.intent = null;
        this.receivers = null;
        this.sender = sender;
    }

    public void reply(Object message) {
        sender.accept(message);
    }
}
