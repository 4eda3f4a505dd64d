package unnamed;

/** A result posted to a handler's thread: kind 16 hands the value to its ResultCallback. */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public PostedTask(int kind, ResultCallback target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        ((ResultCallback) target).invoke(value);
    }
}
