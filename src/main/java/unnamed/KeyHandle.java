package unnamed;

/** Base of the key parameter objects a key template creates. */
public abstract class KeyHandle {
}
