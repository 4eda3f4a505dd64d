package unnamed;

/** Marks an owner that is a class, so a reference to its member is not top-level. */
public interface PropertyMarker {
}
