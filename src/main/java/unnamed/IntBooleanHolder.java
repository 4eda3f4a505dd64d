package unnamed;

/** A parcelled int and boolean. */
public final class IntBooleanHolder {
    public final int value;
    public final boolean flag;

    public IntBooleanHolder(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
