package unnamed;

/** Builds a ProtoMessage, starting from the default instance. */
public final class ProtoMessageBuilder {
    public final ProtoMessage defaultInstance;

    public ProtoMessageBuilder(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
