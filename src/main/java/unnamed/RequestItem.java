package unnamed;

/** One item of a task request: whether it is active, and its type (an ItemTypes value). */
public final class RequestItem {
    public final boolean active;
    public final Object type;

    public RequestItem(boolean active, Object type) {
        this.active = active;
        this.type = type;
    }
}
