package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * A buffered channel (kotlinx-coroutines') with the one handler run when it closes: the slot
 * (HANDLER) holds the handler, or a ChannelMarkers value once closed.
 */
class ChannelCore(capacity: Int, onBufferOverflow: BufferOverflow) {
    @JvmField
    val channel = Channel<Any?>(capacity, onBufferOverflow)

    @Volatile
    @JvmField
    var closeHandler: Any? = null

    @Volatile
    private var cause: Throwable? = null

    /** Closes the channel (cancel: also drops what it holds); false if it was closed already. */
    fun close(cause: Throwable?, cancel: Boolean): Boolean {
        val closed = channel.close(cause)
        if (cancel) {
            channel.cancel(cause as? CancellationException)
        }
        if (closed) {
            this.cause = cause
            val handler = HANDLER.getAndUpdate(this) {
                if (it == null) ChannelMarkers.HANDLER_PENDING else ChannelMarkers.HANDLER_INVOKED
            }
            (handler as? CloseHandler)?.invoke(cause)
        }
        return closed
    }

    fun closeCause(): Throwable? = cause

    /** Sends element if there is room: UnitValue, else ClosedState when closed or ChannelState when full. */
    fun prepareResume(element: Any?): Any? {
        val result = channel.trySend(element)
        return when {
            result.isSuccess -> UnitValue.INSTANCE
            result.isClosed -> ClosedState(result.exceptionOrNull())
            else -> ChannelState()
        }
    }

    /** Sends element, suspending while the channel is full; resumption is resumed when it is sent. */
    fun tryResume(resumption: Resumption, element: Any?): Any? =
        suspend { channel.send(element); UnitValue.INSTANCE }.startCoroutineUninterceptedOrReturn(resumption)

    companion object {
        @JvmField
        val HANDLER: AtomicReferenceFieldUpdater<ChannelCore, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(ChannelCore::class.java, Any::class.java, "closeHandler")
    }
}
