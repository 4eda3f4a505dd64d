package unnamed;

/** Where a transport's encoded events are kept until sent. */
public interface BufferPool {
}
