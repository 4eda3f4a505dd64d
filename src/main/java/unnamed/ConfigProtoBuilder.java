/*
 * Builder for ConfigProto messages, started from the given default instance through
 * MessageBuilderBase.
 */
package unnamed;

public final class ConfigProtoBuilder extends MessageBuilderBase {
    public ConfigProtoBuilder(ConfigProto defaultInstance) {
        super(defaultInstance);
    }
}
