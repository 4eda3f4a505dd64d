package unnamed;

/** The parameters serializer's converter (kind 1): SivProtoConverter.serializeParameters. */
public final class SivParametersConverter extends SivProtoConverter {
    public SivParametersConverter(int kind) {
        super(kind);
    }
}
