package unnamed;

/** A declaration container backed by a class. */
public interface ClassBasedContainer {
    Class getOwnerClass();
}
