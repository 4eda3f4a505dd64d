/*
 * Cancels a scheduled runnable by removing it from the dispatcher's Android Handler; removing a
 * callback that has already run or been removed has no effect.
 */
package unnamed;

public final class RemoveCallbackHandle implements PendingHandle {

    public final ScheduledRunnable callback;

    public final HandlerDispatcher dispatcher;

    public RemoveCallbackHandle(HandlerDispatcher handlerDispatcher, ScheduledRunnable scheduledRunnable) {
        this.dispatcher = handlerDispatcher;
        this.callback = scheduledRunnable;
    }

    @Override
    public final void cancelPending() {
        this.dispatcher.handler.removeCallbacks(this.callback);
    }
}
