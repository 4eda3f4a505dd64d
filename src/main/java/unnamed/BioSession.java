package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * State machine of a willing-verify recording session. On its own worker thread each event is handed
 * to every listener (a VideoRecordingController); an event posted as a state becomes the session's
 * state after that. Parts report errors as MESSAGE_ERROR (an ErrorEvent) and ask to stop with
 * MESSAGE_STOP, which completes the session (CompleteEvent, then its state). Once released, messages
 * are dropped.
 */
public class BioSession {
    public static final int MESSAGE_EVENT = 0;

    public final ArrayList<VideoRecordingController> listeners = new ArrayList<>();
    public Handler workerHandler;
    public HandlerThread workerThread;
    public final ReentrantLock lock = new ReentrantLock();
    /** The session's current state (ReadyEvent, FrameEvent while recording, StopPendingEvent, CompleteEvent). */
    public BioEvent state;

    public BioSession() {
        workerThread = new HandlerThread("BioSession");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper(), this::handle);
    }

    public void sendMessage(int what, Object obj) {
        Handler handler = workerHandler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }

    public void postMessage(int what) {
        sendMessage(what, null);
    }

    public void postError(int what, Exception e) {
        sendMessage(what, e);
    }

    /** Hands the event to the listeners; asState makes it the session's state afterwards. */
    public void post(BioEvent event, boolean asState) {
        Handler handler = workerHandler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MESSAGE_EVENT, asState ? 1 : 0, 0, event));
        }
    }

    private boolean handle(Message msg) {
        BioEvent event = (BioEvent) (msg.what == MESSAGE_EVENT ? msg.obj
                : msg.what == BioMessageType.MESSAGE_STOP ? new CompleteEvent() : new ErrorEvent());
        if (msg.what == BioMessageType.MESSAGE_ERROR) {
            BioLog.e("BioSession", "error: " + msg.obj);
        } else if (msg.what == BioMessageType.MESSAGE_STOP && getState(true) instanceof CompleteEvent) {
            return true;
        }
        ArrayList<VideoRecordingController> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (VideoRecordingController listener : copy) {
            listener.handleEvent(event);
        }
        if (msg.arg1 == 1 || msg.what == BioMessageType.MESSAGE_STOP) {
            lock.lock();
            try {
                state = event;
            } finally {
                lock.unlock();
            }
        }
        return true;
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
