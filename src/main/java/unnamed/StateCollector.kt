package unnamed

// Waits for the owner to be ready, then collects its flow, keeping only the newest values.
internal class ListBuilder(
    private val owner: ly,
) {
    suspend operator fun invoke() {
        // This returns before the source is read, keeping the wait-then-collect order.
        owner.i.b.h()
        val source = (owner.h() as h12).c_2
        // Both branches drop the oldest buffered value, so a slow collector sees the newest.
        val conflated: ub0 = if (source is hj0) {
            i52.o(source as fl, null, 0, wj.DROP_OLDEST, 1)
        } else {
            ym(source, o20.INSTANCE, 0, wj.DROP_OLDEST)
        }
        conflated.s(gl(owner, 1))
    }
}
