package unnamed;

/** Marks a value that stands for a key in the registries. */
public interface KeyContract {
}
