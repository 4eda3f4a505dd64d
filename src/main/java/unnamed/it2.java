package unnamed;

/** Describes a message type's fields: an info string and the objects it refers to. */
public final class it2 {
    public final MessageBase defaultInstance;
    public final String info;
    public final Object[] objects;

    public it2(MessageBase defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
