package unnamed;

/** Gives the MessageFactory for the proto message types it supports. */
public interface MessageFactoryProvider {
    MessageFactory getFactory(Class type);

    boolean isSupported(Class type);
}
