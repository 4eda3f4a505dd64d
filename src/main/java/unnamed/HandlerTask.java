package unnamed;

/**
 * A step run on a handler's thread, chosen by kind. Kind 23 starts a TtsPlayer on its own thread:
 * the player is in use (state 0) from then on.
 */
public final class HandlerTask implements Runnable {
    public final Object target;
    public final int kind;

    public HandlerTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 23) {
            TtsPlayer player = (TtsPlayer) target;
            synchronized (player.lock) {
                player.state = 0;
            }
        }
    }
}
