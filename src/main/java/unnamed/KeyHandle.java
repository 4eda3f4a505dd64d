package unnamed;

/** Base of the key parameter objects a key template creates. */
public abstract class KeyHandle {
    /** Whether keys made with these parameters carry an ID, and so an output prefix. */
    public boolean hasIdRequirement() {
        return false;
    }
}
