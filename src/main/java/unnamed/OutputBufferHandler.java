package unnamed;

import android.media.MediaCodec;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.nio.ByteBuffer;

/**
 * Kind 0 handles video output and any other kind handles audio. Both feed the same muxer.
 */
public final class OutputBufferHandler {
    public final int kind;
    public final VideoRecorder recorder;
    public final boolean strict;

    public OutputBufferHandler(VideoRecorder recorder, boolean strict, int kind) {
        this.kind = kind;
        this.recorder = recorder;
        this.strict = strict;
    }

    /**
     * index is the output buffer index. -2 is MediaCodec.INFO_OUTPUT_FORMAT_CHANGED. Any other
     * negative value returns false. Returns true at end of stream and after every format change.
     */
    public final boolean handleOutputBuffer(MediaCodec.BufferInfo bufferInfo, int index) {
        ByteBuffer byteBuffer;
        ByteBuffer byteBuffer2;
        int i2 = this.kind;
        boolean strict = this.strict;
        VideoRecorder videoRecorder = this.recorder;
        boolean z2 = false;
        switch (i2) {
            case 0:
                if (index != -2) {
                    if (index >= 0) {
                        // Flag 2 is BUFFER_FLAG_CODEC_CONFIG. Setting size to 0 keeps config data
                        // out of the muxer, but the buffer is still released.
                        if ((bufferInfo.flags & 2) != 0) {
                            BioLog.d("VideoBox", "ignoring BUFFER_FLAG_CODEC_CONFIG");
                            bufferInfo.size = 0;
                        }
                        if (bufferInfo.size != 0) {
                            byteBuffer = videoRecorder.videoCodec.getOutputBuffers()[index];
                            if (byteBuffer != null) {
                                videoRecorder.muxer.writeSampleData(videoRecorder.videoTrackIndex, byteBuffer, bufferInfo);
                            }
                        }
                        // The buffer is always handed back to the codec, even when nothing was
                        // written.
                        videoRecorder.videoCodec.releaseOutputBuffer(index, false);
                        // Flag 4 is BUFFER_FLAG_END_OF_STREAM. strict only changes the log text;
                        // both paths return true.
                        if ((bufferInfo.flags & 4) != 0) {
                            if (!strict) {
                                BioLog.d("VideoBox", "video buffer reach end of stream unexpretly");
                            } else {
                                BioLog.d("VideoBox", "video buffer reach end of stream");
                            }
                            return true;
                        }
                    }
                    return z2;
                }
                BioLog.d("VideoBox", "video decoder output format changed: ");
                videoRecorder.videoTrackIndex = videoRecorder.muxer.addTrack(videoRecorder.videoCodec.getOutputFormat());
                // The muxer starts only once both track indexes are non-negative, so whichever
                // format arrives second starts it. The indexes must start out negative.
                if (videoRecorder.videoTrackIndex < 0 || videoRecorder.audioTrackIndex < 0) {
                    return true;
                }
                videoRecorder.muxer.start();
                videoRecorder.muxerStarted = true;
                BioLog.e("VideoBox", "muxer.start() ");
                return true;
            default:
                if (index != -2) {
                    if (index >= 0) {
                        if ((bufferInfo.flags & 2) != 0) {
                            BioLog.d("VideoBox", "ignoring BUFFER_FLAG_CODEC_CONFIG");
                            bufferInfo.size = 0;
                        }
                        if (bufferInfo.size != 0) {
                            byteBuffer2 = videoRecorder.audioCodec.getOutputBuffers()[index];
                            // Audio samples are dropped until the muxer has started.
                            if (videoRecorder.muxerStarted && byteBuffer2 != null) {
                                videoRecorder.muxer.writeSampleData(videoRecorder.audioTrackIndex, byteBuffer2, bufferInfo);
                            }
                        }
                        videoRecorder.audioCodec.releaseOutputBuffer(index, false);
                        if ((bufferInfo.flags & 4) != 0) {
                            if (!strict) {
                                BioLog.d("VideoBox", "audio buffer reach end of stream unexpretly");
                            } else {
                                BioLog.d("VideoBox", "audio buffer reach end of stream");
                            }
                            return true;
                        }
                    }
                    return z2;
                }
                BioLog.d("VideoBox", "mic decoder output format changed: ");
                videoRecorder.audioTrackIndex = videoRecorder.muxer.addTrack(videoRecorder.audioCodec.getOutputFormat());
                // Returns true whether or not the muxer started.
                if (videoRecorder.videoTrackIndex < 0 || videoRecorder.audioTrackIndex < 0) {
                    return true;
                }
                videoRecorder.muxer.start();
                videoRecorder.muxerStarted = true;
                BioLog.e("VideoBox", "muxer.start() ");
                return true;
        }
    }
}
