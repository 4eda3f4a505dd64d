package unnamed;

/** One item queued to a FrameQueueWriter: its index, its bytes, and whether to flush after it. */
public final class FrameItem {
    public final int index;
    public final byte[] data;
    public final boolean flush;

    public FrameItem(int index, byte[] data, boolean flush) {
        this.index = index;
        this.data = data;
        this.flush = flush;
    }
}
