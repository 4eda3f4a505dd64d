package unnamed;

/** Parses parameters stored under one type URL with the given converter. */
public final class ParametersParser {
    public final String typeUrl;
    public final ConverterFunction converter;

    public ParametersParser(String typeUrl, ConverterFunction converter) {
        this.typeUrl = typeUrl;
        this.converter = converter;
    }
}
