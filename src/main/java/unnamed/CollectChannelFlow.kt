package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

// Produces the flow into a channel in the collector's scope and emits everything from that channel.
internal class CollectChannelFlow(
    private val collector: FlowCollector<Any?>,
    private val owner: ChannelFlowBase,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val context = owner.context
        val bufferCapacity = owner.capacity
        // A capacity of -3 becomes -2; every other value passes through unchanged.
        val capacity = if (bufferCapacity == -3) -2 else bufferCapacity
        val onBufferOverflow = owner.onBufferOverflow
        // The producer's block: the flow sends into the producer; it completes with UnitValue.
        val block: suspend CancellableDeferredJob.() -> Any? = { owner.collectTo(this); UnitValue.INSTANCE }
        val channel = ChannelCore(capacity, onBufferOverflow)
        val producerContext = ParentContext(scope.newCoroutineContext(context))
        val producer = CancellableDeferredJob(producerContext, channel)
        // Start the producer before the collector reads from the channel.
        CoroutineStart.ATOMIC.invoke(block, producer, producer)
        ProducerChannels.emitAll(collector, producer, true)
    }
}
