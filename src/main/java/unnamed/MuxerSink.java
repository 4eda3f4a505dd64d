package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/** Where an encoder's output goes: its tracks, their samples, and the codec data it waits for. */
public interface MuxerSink {
    void setCodecSpecificData(byte[] csdData);

    boolean isFormatReady(MediaFormat format);

    int addTrack(MediaFormat format);

    void start();

    void writeSample(int trackIndex, ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo);

    void release();
}
