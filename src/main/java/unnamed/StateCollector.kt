/*
 * Waits for the owner's first read, then collects the coordinator's updates conflated, passing
 * each value on to an UpdateCollector.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.internal.FusibleFlow

// Waits for the owner to be ready, then collects its flow, keeping only the newest values.
internal class StateCollector(
    private val owner: DataStoreBase,
) {
    suspend operator fun invoke() {
        // Updates are read only after the first read has finished.
        owner.readInit.firstRead.await()
        val source = (owner.coordinator() as StoreCoordinator).updates
        // Capacity 0 with DROP_OLDEST conflates. A fusible source takes this directly, and any
        // other source gets buffer plus flowOn.
        val conflated: Flow<Any?> = if (source is FusibleFlow<Any?>) {
            source.fuse(EmptyCoroutineContext, 0, BufferOverflow.DROP_OLDEST)
        } else {
            source.buffer(0, BufferOverflow.DROP_OLDEST).flowOn(EmptyCoroutineContext)
        }
        conflated.collect(UpdateCollector(owner, 1))
    }
}
