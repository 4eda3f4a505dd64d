package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

/** A data store (not in the tree): readInit.firstRead completes with its first read, coordinator() is its StoreCoordinator. */
abstract class DataStoreBase(@JvmField val readInit: ReadInit) {
    abstract fun coordinator(): Any

    /** Takes an update notification (UpdateCollector of the given kind). */
    abstract suspend fun update(kind: Int, value: Any?)
}

class ReadInit {
    @JvmField
    val firstRead = CompletableDeferred<Unit>()
}

/** A store's coordinator: updates is its flow of update notifications. */
class StoreCoordinator(@JvmField val updates: Flow<Any?>)

class UpdateCollector(private val owner: DataStoreBase, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = owner.update(kind, value)
}

/** A flow that a producer sends into a channel: its context, capacity and overflow. */
abstract class ChannelFlowBase(
    @JvmField val context: CoroutineContext,
    @JvmField val capacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow
) {
    abstract suspend fun collectTo(scope: CancellableDeferredJob)
}

/** Emits all a producer's channel takes, until it closes. */
object ProducerChannels {
    suspend fun emitAll(collector: FlowCollector<Any?>, producer: CancellableDeferredJob, consume: Boolean) =
        collector.emitAll(producer.channel.channel)
}
