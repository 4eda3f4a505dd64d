package unnamed;

import android.media.AudioDeviceInfo;

import java.util.Map;

/**
 * How to record: output path (null when streaming), Bluetooth use and the preferred input
 * device, encoder properties, sample rate, channel count and bit rate.
 */
public final class RecordConfig {
    public final String path;
    public final boolean useBluetooth;
    public final AudioDeviceInfo device;
    public final Map<String, Object> properties;
    public final int sampleRate;
    public final int numChannels;
    public final int bitRate;
    /** What the recording does when another app takes the audio focus. */
    public AudioInterruptionMode audioInterruption = AudioInterruptionMode.NONE;

    public RecordConfig(String path, boolean useBluetooth, AudioDeviceInfo device, Map<String, Object> properties,
            int sampleRate, int numChannels, int bitRate) {
        this.path = path;
        this.useBluetooth = useBluetooth;
        this.device = device;
        this.properties = properties;
        this.sampleRate = sampleRate;
        this.numChannels = numChannels;
        this.bitRate = bitRate;
    }
}
