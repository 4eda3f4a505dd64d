package unnamed;

/** The key parser's converter (kind 2): SivProtoConverter.parseKey. */
public final class SivKeyConverter extends SivProtoConverter {
    public SivKeyConverter(int kind) {
        super(kind);
    }
}
