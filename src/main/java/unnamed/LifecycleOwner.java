package unnamed;

/** Something with a lifecycle whose events its observers are told. */
public interface LifecycleOwner {
}
