package unnamed;

/**
 * What a result block runs with: the handler that answers its method call.
 */
public final class ResultScope {
    public final MethodResultHandler handler;

    public ResultScope(MethodResultHandler handler) {
        this.handler = handler;
    }
}
