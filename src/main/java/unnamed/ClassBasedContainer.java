package unnamed;

/** A declaration container backed by a class. */
public interface rn {
    Class getOwnerClass();
}
