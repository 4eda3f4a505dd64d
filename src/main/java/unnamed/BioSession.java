package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * State machine of a verification step: messages (BioMessageType codes with an object) are
 * handed, on the session's looper, to every registered listener.
 */
public class BioSession {
    public final ArrayList<Handler.Callback> listeners = new ArrayList<>();
    public Handler workerHandler;
    /** The thread whose looper workerHandler runs on, if the session owns one. */
    public HandlerThread workerThread;
    public final ReentrantLock lock = new ReentrantLock();
    /** The session's current state (ReadyEvent, CompleteEvent, StopPendingEvent, ...). */
    public BioEvent state;

    public BioSession(Looper looper) {
        this.workerHandler = new Handler(looper, msg -> {
            ArrayList<Handler.Callback> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners);
            }
            for (Handler.Callback listener : copy) {
                listener.handleMessage(msg);
            }
            return true;
        });
    }

    public void sendMessage(int what, Object obj) {
        workerHandler.sendMessage(Message.obtain(workerHandler, what, obj));
    }

    public void postMessage(int what) {
        sendMessage(what, null);
    }

    public void postError(int what, Exception e) {
        sendMessage(what, e);
    }

    /** The current state; with locked, read while holding lock. */
    public BioEvent getState(boolean locked) {
        if (!locked) {
            return state;
        }
        lock.lock();
        try {
            return state;
        } finally {
            lock.unlock();
        }
    }
}
