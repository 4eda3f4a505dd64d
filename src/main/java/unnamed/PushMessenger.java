/*
 * A process-wide singleton that binds to the Google Play services push endpoint and routes
 * requests through a single IpcConnection. send queues a request under the connection's lock, then
 * acts on the state. State 0 starts a bind and moves to 1. State 4 fails the connection. Any other
 * state tries to flush the queue. Once bound, onServiceConnected builds the channel on the
 * connection's single-thread executor, sets state 2 and flushes. A disconnect fails the connection
 * with code 2.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executors;

/**
 * The messenger client of the push service (Google Play services' cloud messaging): requests wait
 * in the connection's queue until the service is bound, then go out in order.
 */
public final class PushMessenger implements ServiceConnection {
    private static PushMessenger instance;

    public final Context context;
    public final IpcConnection connection = new IpcConnection(new IpcConnection.Client(Executors.newSingleThreadScheduledExecutor()));
    public int nextRequestId;

    private PushMessenger(Context context) {
        // Keeps the application context, so the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized PushMessenger getInstance(Context context) {
        // The class lock makes the lazy creation happen once; later calls ignore their context
        // argument.
        if (instance == null) {
            instance = new PushMessenger(context);
        }
        return instance;
    }

    public Task send(PushRequest request) {
        synchronized (connection) {
            connection.queue.add(request);
            if (connection.state == 0) {
                connection.state = 1;
                Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
                // A false result means no binding was made, so the connection is failed with code
                // 0 at once.
                if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                    connection.fail(0, "Unable to bind to service");
                }
            } else if (connection.state == 4) {
                connection.fail(2, "Connection is dead");
            } else {
                connection.sendQueued();
            }
        }
        return request.tcs.getTask();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Hands the work to the connection's executor rather than doing it on the thread that
        // delivered the connection callback.
        connection.client.executor.execute(() -> {
            try {
                // Building the channel from the binder can throw RemoteException; that fails the
                // connection with code 0.
                TaskRequest channel = new TaskRequest(binder);
                synchronized (connection) {
                    connection.channel = channel;
                    connection.state = 2;
                    connection.sendQueued();
                }
            } catch (RemoteException e) {
                connection.fail(0, e.getMessage());
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        connection.fail(2, "Service disconnected");
    }
}
