package unnamed;

/**
 * An Action under the name its implementers use.
 */
public interface Invokable extends Action {
}
