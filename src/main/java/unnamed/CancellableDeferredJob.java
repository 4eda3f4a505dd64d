package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Job bound to a channel. Normal completion closes the channel with no cause, and cancellation
 * closes it with the cancellation.
 */
public final class CancellableDeferredJob extends CoroutineBase implements HandlerRegistry, ElementSender {

    public final ChannelCore channel;

    public CancellableDeferredJob(ParentContext parentContext, ChannelCore channelCore) {
        super(parentContext, true);
        this.channel = channelCore;
    }

    @Override
    public final void onCancelComplete(Throwable th, boolean z) {
        // If the channel refuses the close and z is false, the cause goes to the context's
        // exception handler so it is not lost.
        if (!this.channel.close(th, false) && !z) {
            AudioDeviceUtils.handleException(this.context, th);
        }
    }

    @Override
    public final void onValueCompleted(Object obj) {
        UnitValue unit = (UnitValue) obj;
        this.channel.close(null, false);
    }

    public final void registerHandler(CloseHandler handler) {
        Object obj;
        ChannelCore channelCore = this.channel;
        channelCore.getClass();
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = ChannelCore.HANDLER;
        // The first registration wins by swapping null for the handler. The loop retries only
        // while the slot still reads null.
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(channelCore, null, handler)) {
                return;
            }
        } while (atomicReferenceFieldUpdater.get(channelCore) == null);
        // A pending marker means the channel already closed: run the handler right away.
        while (true) {
            obj = atomicReferenceFieldUpdater.get(channelCore);
            Marker pending = ChannelMarkers.HANDLER_PENDING;
            if (obj != pending) {
                break;
            }
            Marker invoked = ChannelMarkers.HANDLER_INVOKED;
            do {
                // Swapping the pending marker for the invoked marker ensures the handler runs at
                // most once, even when registration races with closing.
                if (atomicReferenceFieldUpdater.compareAndSet(channelCore, pending, invoked)) {
                    handler.invoke(channelCore.closeCause());
                    return;
                }
            } while (atomicReferenceFieldUpdater.get(channelCore) == pending);
        }
        // Any other value means a handler is already in place. Both outcomes report an error
        // instead of replacing it.
        if (obj == ChannelMarkers.HANDLER_INVOKED) {
            RedirectLog.illegalState("Another handler was already registered and successfully invoked");
            return;
        }
        ErrorLog.stateError(obj, "Another handler is already registered: ");
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        Object obj = JobCore.STATE.get(this);
        // Does nothing if the job already failed or is already cancelling. Otherwise a default
        // exception is built when none is given.
        if (!(obj instanceof FailedState) && (!(obj instanceof FinishingState) || !((FinishingState) obj).isCancelling())) {
            if (cancellationException == null) {
                cancellationException = new JobCancelledException(cancelMessage(), null, this);
            }
            cancelWith(cancellationException);
        }
    }

    @Override
    public final void cancelWith(CancellationException cancellationException) {
        CancellationException cancellation = JobCore.toCancellationException(this, cancellationException);
        // The channel is closed with the cancellation before the job itself is cancelled.
        this.channel.close(cancellation, true);
        cancelCore(cancellation);
    }

    @Override
    public final Object prepareResume(Object obj) {
        return this.channel.prepareResume(obj);
    }

    @Override
    public final Object tryResume(Resumption resumption, Object obj) {
        return this.channel.tryResume(resumption, obj);
    }
}
