package unnamed;

/** Parses parameters stored under one type URL with the given converter. */
public final class ParamsParser {
    public final String typeUrl;
    public final SivProtoConverter converter;

    public ParamsParser(String typeUrl, SivProtoConverter converter) {
        this.typeUrl = typeUrl;
        this.converter = converter;
    }
}
