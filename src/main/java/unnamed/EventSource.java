package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A source holder of an emitter (TaskRunnable kind 4) and a sink of camera events (WorkerTask kinds
 * 9 and 10): it keeps the events sent to it, in order; subclasses pass them on.
 */
public class EventSource {
    public final List<CameraEvent> events = new ArrayList<>();

    public void send(CameraEvent event) {
        synchronized (events) {
            events.add(event);
        }
    }
}
