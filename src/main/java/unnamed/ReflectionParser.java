package unnamed;

public final class ReflectionParser extends DefaultParser {
    public ReflectionParser(bk0 defaultInstance) {
        super(defaultInstance);
    }
}
