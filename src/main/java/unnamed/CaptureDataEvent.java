/*
 * Carries one buffer read by CaptureEngine, trimmed to the bytes read.
 */
package unnamed;

/** Recorded PCM bytes. */
public final class CaptureDataEvent implements CaptureEvent {
    public final byte[] data;

    public CaptureDataEvent(byte[] data) {
        this.data = data;
    }
}
