/*
 * Serves an in-memory byte array to Android's media framework as a MediaDataSource; reads are
 * synchronized and close releases nothing.
 */
package unnamed;

import android.media.MediaDataSource;

import java.util.Objects;

public final class ByteArrayMediaDataSource extends MediaDataSource {

    public final byte[] data;

    public ByteArrayMediaDataSource(byte[] data) {
        this.data = data;
    }

    @Override
    public final synchronized int readAt(long position, byte[] buffer, int offset, int size) {
        Objects.requireNonNull(buffer);
        if (position >= data.length) {
            return -1;
        }

        long bytesRemaining = size;
        // Reads past the end are clipped: with length 10, position 8 and size 5, 13 - 10 = 3 bytes
        // are cut, so 2 are copied and returned.
        if (position + size > data.length) {
            bytesRemaining -= (position + size) - data.length;
        }

        System.arraycopy(data, (int) position, buffer, offset, (int) bytesRemaining);
        return (int) bytesRemaining;
    }

    @Override
    public final synchronized void close() {
    }

    @Override
    public final synchronized long getSize() {
        return data.length;
    }

}
