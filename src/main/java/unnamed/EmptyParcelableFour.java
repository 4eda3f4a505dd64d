package unnamed;

/** A parcelled object of another kind with no fields. */
public final class EmptyParcelableFour extends EmptyParcelable {
}
