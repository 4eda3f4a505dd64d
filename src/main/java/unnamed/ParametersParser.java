package unnamed;

/** Parses parameters stored under one type URL with the given converter. */
public final class mb3 {
    public final String typeUrl;
    public final x72 converter;

    public mb3(String typeUrl, x72 converter) {
        this.typeUrl = typeUrl;
        this.converter = converter;
    }
}
