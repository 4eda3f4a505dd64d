package unnamed;

/** SchemaRegistry's schema factory; kind 1 looks the message info up from the generated messages. */
public final class SchemaProvider {
    public final int kind;
    public final Object infoLookup;

    public SchemaProvider(int kind) {
        this.kind = kind;
        this.infoLookup = new MessageInfoLookup();
    }
}
