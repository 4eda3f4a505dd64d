package unnamed;

/** Parses keys stored under one type URL with the given converter. */
public final class KeyObjectParser {
    public final String typeUrl;
    public final SivProtoConverter converter;

    public KeyObjectParser(String typeUrl, SivProtoConverter converter) {
        this.typeUrl = typeUrl;
        this.converter = converter;
    }
}
