package unnamed

// Produces the flow into a channel in the collector's scope and emits everything from that channel.
internal class LoaderInit(
    private val collector: vb0,
    private val owner: vm,
) {
    suspend operator fun invoke(scope: lt) {
        val context = owner.a
        val bufferCapacity = owner.b
        // A capacity of -3 becomes -2; every other value passes through unchanged.
        val capacity = if (bufferCapacity == -3) -2 else bufferCapacity
        val onBufferOverflow = owner.c_2
        val block = um(owner, null)
        val channel = yr0.a(capacity, onBufferOverflow, 4)
        val producerContext = yr0.w(scope, context)
        val producer = cp1(producerContext, channel)
        // Start the producer before the collector reads from the channel.
        pt.ATOMIC.invoke(block, producer, producer)
        c.q(collector, producer, true)
    }
}
