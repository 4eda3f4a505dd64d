/*
 * Tracks one messenger connection's state and requests. sendQueued moves each queued request into
 * pendingRequests under its id and sends it while the connection is in state 2. fail sets state 4
 * and fails every queued and pending request with one shared exception. stopIfIdle moves a
 * connected connection with nothing waiting to state 3. All three synchronize on the connection,
 * so their changes to state and both collections don't interleave.
 */
package unnamed;

import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.concurrent.ScheduledExecutorService;

/**
 * A messenger connection to a service. state: 0 idle, 1 binding, 2 connected, 3 unbinding, 4 dead.
 * Requests wait in queue until connected, then in pendingRequests until answered.
 */
public final class IpcConnection {
    /** The owning client: its executor runs the connection's work. */
    public static final class Client {
        public final ScheduledExecutorService executor;

        public Client(ScheduledExecutorService executor) {
            this.executor = executor;
        }
    }

    public final Client client;
    public int state;
    public TaskRequest channel;
    public final ArrayDeque<PushRequest> queue = new ArrayDeque<>();
    public final SparseArray pendingRequests = new SparseArray();

    public IpcConnection(Client client) {
        this.client = client;
    }

    public synchronized void fail(int code, String message) {
        this.state = 4;
        IpcRequestException e = new IpcRequestException(code, message, null);
        for (PushRequest request : this.queue) {
            request.fail(e);
        }
        this.queue.clear();
        // Pending requests are failed by position, since SparseArray is walked with valueAt rather
        // than an iterator.
        for (int i = 0; i < this.pendingRequests.size(); i++) {
            ((PushRequest) this.pendingRequests.valueAt(i)).fail(e);
        }
        this.pendingRequests.clear();
    }

    public synchronized void sendQueued() {
        while (this.state == 2 && !this.queue.isEmpty()) {
            PushRequest request = this.queue.poll();
            // Stored before sending, so a send failure's call to fail also finds and fails this
            // request.
            this.pendingRequests.put(request.id, request);
            Message message = Message.obtain();
            message.what = request.what;
            message.arg1 = request.id;
            message.setData(request.data);
            try {
                this.channel.messenger.send(message);
            } catch (RemoteException e) {
                // fail sets state 4 and clears the queue, which ends the loop.
                fail(2, e.getMessage());
            }
        }
    }

    public synchronized void stopIfIdle() {
        if (this.state == 2 && this.queue.isEmpty() && this.pendingRequests.size() == 0) {
            // Only the state changes; requests queued afterwards aren't sent by sendQueued until
            // state is 2 again.
            this.state = 3;
        }
    }
}
