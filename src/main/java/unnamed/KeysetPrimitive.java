package unnamed;

/** A primitive built from a keyset. */
public interface KeysetPrimitive {
}
