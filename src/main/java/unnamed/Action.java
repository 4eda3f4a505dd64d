package unnamed;

/**
 * A function of no arguments.
 */
public interface Action {
    Object invoke();
}
