package unnamed;

/** Resolves a sign-in that needs a second factor. */
public interface FactorResolver {
}
