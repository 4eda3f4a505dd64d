package unnamed;

/**
 * Output settings of a collection video: size, bit rate, frame rate (0 means the writer's
 * default) and the rotation applied to the frames.
 */
public final class WriterCallback {
    public int width = 480;
    public int height = 640;
    public int bitRate;
    public int frameRate;
    public int orientation = 90;
}
