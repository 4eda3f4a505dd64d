package unnamed;

/** A parcelled object with no fields. */
public class EmptyParcelable {
}
