package unnamed;

/** Current scale of the guide frame while it grows, from 0.77 to 1. */
public final class ScaleProgress {
    public static float progress;
}
