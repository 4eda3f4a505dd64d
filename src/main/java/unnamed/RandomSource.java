package unnamed;

/** The default random source, kotlin's. */
public final class RandomSource {
    public static final kotlin.random.Random Default = kotlin.random.Random.Default;
}
