package unnamed;

/**
 * Waits for the installation entry to reach a state it can answer with. The installations client
 * calls onStatus for each state and onError on a failure; a handler implements one name of each
 * pair, and returns true once it has answered.
 */
public interface ResultHandler {
    default boolean onStatus(RegistrationResult result) {
        return onResult(result);
    }

    default boolean onResult(RegistrationResult result) {
        return onStatus(result);
    }

    default boolean onError(Exception exception) {
        return onFailure(exception);
    }

    default boolean onFailure(Exception exception) {
        return onError(exception);
    }
}
