package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlinx.coroutines.newCoroutineContext

// The flow operators of ListBuilder and LoaderInit, handed on to kotlinx-coroutines.
typealias wj = BufferOverflow
typealias ub0 = Flow<Any?>
typealias vb0 = FlowCollector<Any?>
typealias lt = CoroutineScope
typealias hj0 = FusibleFlow<Any?>
typealias fl = FusibleFlow<Any?>
typealias pt = CoroutineStart
typealias cp1 = CancellableDeferredJob

class o20 {
    companion object {
        val INSTANCE: CoroutineContext = EmptyCoroutineContext
    }
}

/** Fuses a buffer into a flow that can take one (the context given, or none). */
object i52 {
    fun o(flow: fl, context: CoroutineContext?, capacity: Int, onBufferOverflow: BufferOverflow, defaults: Int): ub0 =
        flow.fuse(context ?: EmptyCoroutineContext, capacity, onBufferOverflow)
}

/** A flow collected through a buffer of capacity in context. */
class ym(flow: ub0, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) :
    Flow<Any?> by flow.buffer(capacity, onBufferOverflow).flowOn(context)

suspend fun ub0.s(collector: FlowCollector<Any?>) = collect(collector)

/** A data store (not in the tree): i.b completes with its first read, h() is its coordinator (an h12). */
abstract class ly(@JvmField val i: ReadInit) {
    abstract fun h(): Any

    /** Takes an update notification (gl of the given kind). */
    abstract suspend fun update(kind: Int, value: Any?)
}

class ReadInit {
    @JvmField
    val b = CompletableDeferred<Unit>()
}

suspend fun CompletableDeferred<Unit>.h() = await()

/** A store's coordinator: c_2 is its flow of update notifications. */
class h12(@JvmField val c_2: ub0)

class gl(private val owner: ly, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = owner.update(kind, value)
}

/** A flow that a producer sends into a channel: context a, capacity b, overflow c_2. */
abstract class vm(@JvmField val a: CoroutineContext, @JvmField val b: Int, @JvmField val c_2: BufferOverflow) {
    abstract suspend fun collectTo(scope: CancellableDeferredJob)
}

/** The producer's block: the flow sends into the producer; it completes with UnitValue. */
fun um(owner: vm, unused: Any?): suspend CancellableDeferredJob.() -> Any? = { owner.collectTo(this); UnitValue.INSTANCE }

object yr0 {
    fun a(capacity: Int, onBufferOverflow: BufferOverflow, defaults: Int) = ChannelCore(capacity, onBufferOverflow)

    fun w(scope: lt, context: CoroutineContext) = ParentContext(scope.newCoroutineContext(context))
}

/** Emits all a producer's channel takes, until it closes. */
object c {
    suspend fun q(collector: vb0, producer: CancellableDeferredJob, consume: Boolean) = collector.emitAll(producer.channel.channel)
}
