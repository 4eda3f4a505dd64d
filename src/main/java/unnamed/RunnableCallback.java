package unnamed;

/**
 * An Action as a Runnable, for a Handler to run.
 */
public final class RunnableCallback implements Runnable {
    public final Action action;

    public RunnableCallback(Action action) {
        this.action = action;
    }

    @Override
    public void run() {
        this.action.invoke();
    }
}
