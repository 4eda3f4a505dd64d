/*
 * Runs one deferred action that is picked by an integer case and applied to a stored target and
 * argument, each cast to the type that case expects. Some cases forward a value or an error to an
 * event sink. One records a selected id. Two run a callback or action and send its outcome to a
 * result handler, and the default case sends merged recording settings over a channel. The caller
 * must pair each case number with matching target and argument types, or the casts throw
 * ClassCastException.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs one of several deferred actions, chosen by {@code caseIndex}, on the stored target and argument.
 */
public final class DispatchTask implements Action {
    public final int caseIndex;
    public final Object target;
    public final Object argument;

    public DispatchTask(int caseIndex, Object target, Object argument) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Keeps the block as the target and the handler as the argument, which is the pairing case 9
     * expects.
     */
    public DispatchTask(ResultBlock block, MethodResultHandler handler, StateStore store, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = block;
        this.argument = handler;
    }

    @Override
    public final Object invoke() {
        // Any number outside 0 to 10, negative ones included, falls to the default branch.
        switch (caseIndex) {
            case 0: {
                ((Callback)target).invoke(((ObjectRef)argument).element);
                break;
            }
            case 1: {
                SelectionState state = (SelectionState)target;
                String id = (String)argument;
                SelectionEntry current = state.current;
                // Only remember the id if it still matches the current entry and nothing was selected yet
                if (ErrorUtils.areEqual(current != null ? current.key : null, id) && state.selectedId == null) {
                    state.selectedId = id;
                }
                break;
            }
            case 2: {
                ((MethodResultHandler) target).sink.success(argument);
                break;
            }
            case 3: {
                EventStreamHandler handler = (EventStreamHandler)target;
                Throwable error = (Throwable)argument;
                handler.events.error(error);
                break;
            }
            case 4: {
                ((ErrorCallback)target).invoke((Exception)argument);
                break;
            }
            case 5: {
                ByteStreamHandler handler = (ByteStreamHandler)target;
                byte[] bytes = (byte[])argument;
                EventReporter sink = handler.eventSink;
                // A null sink means nothing is listening, so the bytes are dropped without error.
                if (sink != null) {
                    sink.success(bytes);
                }
                break;
            }
            case 6: {
                ByteStreamHandler handler = (ByteStreamHandler)target;
                Throwable error = (Exception)argument;
                EventReporter sink = handler.eventSink;
                if (sink != null) {
                    String message = error.getMessage();
                    // Falls back to toString when there is no message, so an IOException with a
                    // null message sends "java.io.IOException" as the details.
                    String details = message == null ? error.toString() : message;
                    Throwable cause = error.getCause();
                    // Always reports code "-1", with the cause's text as the third argument, or
                    // null when there is no cause.
                    sink.error("-1", details, cause != null ? cause.toString() : null);
                }
                break;
            }
            case 7: {
                StreamSubscriber handler = (StreamSubscriber)target;
                RecordingState state = (RecordingState)argument;
                EventReporter sink = (EventReporter)handler.target;
                if (sink != null) {
                    sink.success(state.getId());
                }
                break;
            }
            case 8: {
                StreamSubscriber handler = (StreamSubscriber)target;
                Throwable error = (Exception)argument;
                // The subscriber's target is cast to a sink here, so a non-null target of another
                // type throws.
                EventReporter sink = (EventReporter)handler.target;
                if (sink != null) {
                    String message = error.getMessage();
                    String details = message == null ? error.toString() : message;
                    Throwable cause = error.getCause();
                    sink.error("-1", details, cause != null ? cause.toString() : null);
                }
                break;
            }
            case 9: {
                Callback callback = (Callback)target;
                MethodResultHandler handler = (MethodResultHandler)argument;
                try {
                    callback.invoke(new ResultScope(handler));
                } catch (Exception e) {
                    // Exceptions from the callback go to the handler as errors rather than
                    // escaping invoke.
                    StateStore.reportError(handler, e);
                }
                break;
            }
            case 10: {
                Action action = (Action)target;
                MethodResultHandler handler = (MethodResultHandler)argument;
                try {
                    Object value = action.invoke();
                    // A UnitValue result means "no value" and is sent as null; any other result,
                    // null included, is sent as is.
                    handler.success(!ErrorUtils.areEqual(value, UnitValue.INSTANCE) ? value : null);
                } catch (Exception e) {
                    StateStore.reportError(handler, e);
                }
                break;
            }
            default: {
                StateStore store = (StateStore)target;
                RecordConfig config = (RecordConfig)argument;
                RecordingContext context = store.channel;
                EventPair[] pairs = new EventPair[3];
                Map<String, Object> properties = config.properties;
                pairs[0] = new EventPair("sampleRate", config.sampleRate);
                pairs[1] = new EventPair("numChannels", config.numChannels);
                pairs[2] = new EventPair("bitRate", config.bitRate);

                Map values = Maps.mapOf(pairs);
                // The configured properties are copied first and the three audio fields are put in
                // after them, so those fields override any same-named property keys; the copy
                // keeps the property order and adds new keys at the end.
                Map merged = new LinkedHashMap(properties);
                merged.putAll(values);
                context.invokeMethod("onConfigChanged", merged, null);
                break;
            }

        }
        // Every case returns UnitValue, so callers get no per-case result.
        return UnitValue.INSTANCE;
    }
}
