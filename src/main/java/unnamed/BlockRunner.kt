package unnamed

// Runs the wrapped suspending block and returns its result.
internal class BlockRunner(private val block: Action) {
    suspend operator fun invoke(): Any? {
        // Any exception from the block propagates to the caller unchanged.
        return block()
    }
}
