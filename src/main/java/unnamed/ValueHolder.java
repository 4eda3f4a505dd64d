package unnamed;

/** Holds one value. */
public class ValueHolder {
    /** pending holds EMPTY while no value waits to be delivered (TaskRunnable kind 18). */
    public static final Object EMPTY = new Object();

    public Object value;
    public final Object lock = new Object();
    public Object pending = EMPTY;
    public int kind;
    public boolean flag;

    public ValueHolder() {
    }

    public ValueHolder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** Makes the value the held one. */
    public void deliver(Object value) {
        this.value = value;
    }
}
