package unnamed;

/** A parcelled int and held parcelable. */
public final class IntParcelHolder {
    public final int value;
    public final HeldParcelable held;

    public IntParcelHolder(int value, HeldParcelable held) {
        this.value = value;
        this.held = held;
    }
}
