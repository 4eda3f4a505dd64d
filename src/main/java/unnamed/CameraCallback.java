package unnamed;

/**
 * What a camera reports to its user: frames, the first good frame, a fall back to the Camera1
 * path, EXIF data and errors.
 */
public interface CameraCallback {
    void onPreviewFrame(CameraSettings frame);

    void onSuccess();

    void onDegradeToCamera1(String code, String msg);

    void onExifData(ExifData exifData);

    void onError(int code);
}
