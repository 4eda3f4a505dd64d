package unnamed;

/** Connection work run on the client's executor; kind 1 sends the queued requests. */
public final class IpcRunnable implements Runnable {
    public final IpcConnection connection;
    public final int kind;

    public IpcRunnable(IpcConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 1) {
            this.connection.sendQueued();
        }
    }
}
