package unnamed;

public final class DefaultParser implements MessageParser {
}
