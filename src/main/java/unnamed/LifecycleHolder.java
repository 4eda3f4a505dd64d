package unnamed;

/** Something kept while its lifecycle owner lives, and released when the owner is destroyed. */
public interface LifecycleHolder {
}
