package unnamed;

public final class LiteParser extends DefaultParser {
    public LiteParser(bk0 defaultInstance) {
        super(defaultInstance);
    }
}
