package unnamed;

/** A back callback registered with the platform; its receiver handles each back gesture. */
public abstract class BackCallbackHolder {
    public BackCallback receiver;

    public abstract void setEnabled(boolean enabled);
}
