/*
 * A coroutine-style job that owns a ChannelCore and ties the job's lifecycle to that channel.
 * Cancellation or failure closes the channel with the cause, and normal completion closes it with
 * no cause. The send-side calls prepareResume and tryResume pass straight through to the channel.
 * registerHandler installs a single close handler on the channel through an atomic field updater,
 * and runs the handler at once if the channel has already closed.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CancellableDeferredJob extends CoroutineBase implements HandlerRegistry, ElementSender {

    /**
     * The channel that this job closes when it finishes, and the target of every forwarded send
     * call.
     */
    public final ChannelCore channel;

    public CancellableDeferredJob(ParentContext parentContext, ChannelCore channelCore) {
        super(parentContext, true);
        this.channel = channelCore;
    }

    @Override
    public final void onCancelComplete(Throwable cause, boolean handled) {
        // If the channel refuses the close and handled is false, the cause goes to the context's
        // exception handler so it is not lost.
        if (!this.channel.close(cause, false) && !handled) {
            AudioDeviceUtils.handleException(this.context, cause);
        }
    }

    @Override
    public final void onValueCompleted(Object value) {
        // Normal completion closes the channel with a null cause, which is a plain close with no
        // error attached.
        UnitValue unit = (UnitValue) value;
        this.channel.close(null, false);
    }

    public final void registerHandler(CloseHandler handler) {
        Object state;
        ChannelCore channelCore = this.channel;
        channelCore.getClass();
        AtomicReferenceFieldUpdater updater = ChannelCore.HANDLER;
        // The compare-and-set is retried only while the handler slot is still null; once any other
        // value is there, control moves on to the marker checks.
        do {
            if (updater.compareAndSet(channelCore, null, handler)) {
                return;
            }
        } while (updater.get(channelCore) == null);
        // A pending marker means the channel already closed: run the handler right away.
        while (true) {
            state = updater.get(channelCore);
            Marker pending = ChannelMarkers.HANDLER_PENDING;
            if (state != pending) {
                break;
            }
            // Swapping pending for invoked before calling the handler means that, of several
            // racing registrations, only one runs it.
            Marker invoked = ChannelMarkers.HANDLER_INVOKED;
            do {
                if (updater.compareAndSet(channelCore, pending, invoked)) {
                    handler.invoke(channelCore.closeCause());
                    return;
                }
            } while (updater.get(channelCore) == pending);
        }
        // Control reaches here when the slot holds either the invoked marker or another handler;
        // both cases are reported as errors.
        if (state == ChannelMarkers.HANDLER_INVOKED) {
            RedirectLog.illegalState("Another handler was already registered and successfully invoked");
            return;
        }
        ErrorLog.stateError(state, "Another handler is already registered: ");
    }

    @Override
    public final void cancel(CancellationException cause) {
        Object state = JobCore.STATE.get(this);
        // A job that has already failed or is already cancelling is skipped, so repeated cancel
        // calls do nothing.
        if (!(state instanceof FailedState) && (!(state instanceof FinishingState) || !((FinishingState) state).isCancelling())) {
            if (cause == null) {
                cause = new JobCancelledException(cancelMessage(), null, this);
            }
            cancelWith(cause);
        }
    }

    @Override
    public final void cancelWith(CancellationException cause) {
        // The same converted exception goes to both the channel and the job, so readers of the
        // channel see the exact cause the job was cancelled with.
        CancellationException cancellation = JobCore.toCancellationException(this, cause);
        this.channel.close(cancellation, true);
        cancelCore(cancellation);
    }

    @Override
    public final Object prepareResume(Object element) {
        return this.channel.prepareResume(element);
    }

    @Override
    public final Object tryResume(Resumption resumption, Object element) {
        return this.channel.tryResume(resumption, element);
    }
}
