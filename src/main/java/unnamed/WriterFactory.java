/*
 * Builds a BroadcastDispatcher for a name, an encoding and a transformer, giving all writers the
 * same buffer pool and metrics object, but only for encodings in the supported set.
 */
package unnamed;

import java.util.Set;

public final class WriterFactory implements EncodedWriterFactory {
    public final Set supportedEncodings;
    public final BufferPool bufferPool;
    public final WriterMetrics metrics;

    public WriterFactory(Set supportedEncodings, BufferPool bufferPool, WriterMetrics metrics) {
        this.supportedEncodings = supportedEncodings;
        this.bufferPool = bufferPool;
        this.metrics = metrics;
    }

    public final BroadcastDispatcher createWriter(String name, PayloadEncoding encoding, PayloadTransformer transformer) {
        // An unsupported encoding is logged together with the supported set and yields null, so
        // callers must check the result.
        if (this.supportedEncodings.contains(encoding)) {
            return new BroadcastDispatcher(this.bufferPool, name, encoding, transformer, this.metrics, 6);
        }
        UsageTracker.log("%s is not supported byt this factory. Supported encodings are: %s.", new Object[]{encoding, this.supportedEncodings});
        return null;
    }

}
