package unnamed;

/** Dart's calls on multi-factor resolvers. */
public interface ResolverApi {
}
