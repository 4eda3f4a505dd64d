package unnamed;

/** Takes the one handler run when a channel closes. */
public interface HandlerRegistry {
    void registerHandler(CloseHandler handler);
}
