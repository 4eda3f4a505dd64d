package unnamed;

/** Parses keys stored under one type URL with the given converter. */
public final class KeyParser {
    public final String typeUrl;
    public final KeyParsingFunction converter;

    public KeyParser(String typeUrl, KeyParsingFunction converter) {
        this.typeUrl = typeUrl;
        this.converter = converter;
    }
}
