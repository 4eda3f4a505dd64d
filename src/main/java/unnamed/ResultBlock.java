package unnamed;

/**
 * A block that answers a method call; it is invoked with a ResultScope.
 */
public interface ResultBlock extends Callback {
}
