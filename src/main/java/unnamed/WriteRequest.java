package unnamed;

import android.net.Uri;

/**
 * One request to a VideoWriter: its type, the file for a new movie, the frame to add, or the
 * status ("ready" or "discard") that closing reports to the recorder.
 */
public final class WriteRequest {
    public WriteAction type;
    public Uri target;
    public VideoFrame frame;
    public String token;
}
