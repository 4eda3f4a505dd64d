package unnamed;

/** An entry of a primitive set. */
public final class PrimitiveSetEntry {
}
