/*
 * Routes requests to handlers registered by method name. A missing handler becomes a
 * "notImplemented" error, and a thrown RuntimeException becomes an error named by its class.
 * Events are recorded as lastEvent and either broadcast to every source seen so far or sent to one
 * source.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Serves camera requests by method name (WorkerTask kind 8) and passes camera events on: kind 9
 * takes an event in and tells every registered source, kind 10 sends it to one source.
 */
public final class CameraPresenter {
    public final Map<String, Function<Object, Object>> handlers = new HashMap<>();
    public final List<EventSource> sources = new ArrayList<>();
    public CameraEvent lastEvent;

    public static void handleRequest(CameraPresenter presenter, CameraRequest request, RequestCallback callback) {
        Function<Object, Object> handler = presenter.handlers.get(request.method);
        if (handler == null) {
            callback.error("notImplemented", request.method);
            return;
        }
        Object result;
        try {
            result = handler.apply(request.arguments);
        } catch (RuntimeException e) {
            // For example, IllegalArgumentException("bad") becomes
            // error("IllegalArgumentException", "bad").
            callback.error(e.getClass().getSimpleName(), e.getMessage());
            return;
        }
        callback.success(result);
    }

    public static void handleEvent(CameraPresenter presenter, CameraEvent event, EventSource source) {
        // Locking sources makes add-if-absent plus broadcast one step, so a source is listed at
        // most once.
        synchronized (presenter.sources) {
            if (!presenter.sources.contains(source)) {
                presenter.sources.add(source);
            }
            presenter.lastEvent = event;
            for (EventSource each : presenter.sources) {
                each.send(event);
            }
        }
    }

    public static void dispatchEvent(CameraPresenter presenter, CameraEvent event, EventSource source) {
        // Sends only to this source without registering it, so later broadcasts skip it unless
        // handleEvent adds it.
        presenter.lastEvent = event;
        source.send(event);
    }
}
