package unnamed;

public final class DefaultMessageParser extends DefaultParser {
    public DefaultMessageParser(bk0 defaultInstance) {
        super(defaultInstance);
    }
}
