package unnamed;

/** Parses keys stored under one type URL with the given converter. */
public final class ua3 {
    public final String typeUrl;
    public final d52 converter;

    public ua3(String typeUrl, d52 converter) {
        this.typeUrl = typeUrl;
        this.converter = converter;
    }
}
