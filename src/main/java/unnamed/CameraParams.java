package unnamed;

/** The camera parameters a camera reports; the NDK camera reports none. */
public class CameraParams {
}
