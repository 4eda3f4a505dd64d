package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Writes queued items to a socket on its own thread (TaskRunnable kind 28): each item as its index
 * and length (ints) and then its bytes.
 */
public final class FrameQueueWriter {
    public final Object lock = new Object();
    public boolean signaled;
    public final Socket output;
    public final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
    public final DataOutputStream stream;

    public FrameQueueWriter(Socket output) throws IOException {
        this.output = output;
        this.stream = new DataOutputStream(output.getOutputStream());
    }

    public static void writeItem(FrameQueueWriter writer, int index, byte[] data) throws IOException {
        writer.stream.writeInt(index);
        writer.stream.writeInt(data == null ? 0 : data.length);
        if (data != null) {
            writer.stream.write(data);
        }
    }

    public void flush() throws IOException {
        stream.flush();
    }
}
