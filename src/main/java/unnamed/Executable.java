package unnamed;

/** A unit of work that returns a value. */
public interface Executable {
    Object execute();
}
