/*
 * Drains one encoder output buffer at a time into the recorder's shared muxer, using the video
 * codec when kind is 0 and the audio codec otherwise. A format-change index registers that codec's
 * track. The muxer starts only once both track indexes are non-negative, so whichever track
 * arrives second starts it. For a real buffer index, the data is written under the matching track
 * index and the buffer is released back to the codec; codec-config data is dropped. A true result
 * tells the caller to stop draining, which happens after a format change or at end of stream.
 */
package unnamed;

import android.media.MediaCodec;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.nio.ByteBuffer;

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
     * index is the output buffer index, or MediaCodec.INFO_OUTPUT_FORMAT_CHANGED. Any other
     * negative value returns false. Returns true at end of stream and after every format change.
     */
    public final boolean handleOutputBuffer(MediaCodec.BufferInfo bufferInfo, int index) {
        ByteBuffer videoBuffer;
        ByteBuffer audioBuffer;
        switch (this.kind) {
            case 0:
                if (index != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (index >= 0) {
                        // Setting size to 0 keeps config data out of the muxer, but the buffer is
                        // still released.
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            BioLog.d("VideoBox", "ignoring BUFFER_FLAG_CODEC_CONFIG");
                            bufferInfo.size = 0;
                        }
                        if (bufferInfo.size != 0) {
                            videoBuffer = recorder.videoCodec.getOutputBuffers()[index];
                            if (videoBuffer != null) {
                                recorder.muxer.writeSampleData(recorder.videoTrackIndex, videoBuffer, bufferInfo);
                            }
                        }
                        // Releasing with render set to false hands the buffer back to the codec.
                        // This must happen for every dequeued index, whether or not it was
                        // written, or the codec runs out of output buffers.
                        recorder.videoCodec.releaseOutputBuffer(index, false);
                        // At the end of stream, strict only changes the log text; both paths
                        // return true.
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            if (!strict) {
                                BioLog.d("VideoBox", "video buffer reach end of stream unexpretly");
                            } else {
                                BioLog.d("VideoBox", "video buffer reach end of stream");
                            }
                            return true;
                        }
                    }
                    return false;
                }
                BioLog.d("VideoBox", "video decoder output format changed: ");
                // addTrack returns the new track index. It is kept on the shared recorder so that
                // later buffers from this codec are written to that track.
                recorder.videoTrackIndex = recorder.muxer.addTrack(recorder.videoCodec.getOutputFormat());
                // Every track has to be added before start, because a muxer takes no new tracks
                // once started. Example: if audioTrackIndex is still negative when the video
                // format arrives, this returns without starting, and the audio branch later starts
                // the muxer once its own track is added.
                if (recorder.videoTrackIndex < 0 || recorder.audioTrackIndex < 0) {
                    return true;
                }
                recorder.muxer.start();
                recorder.muxerStarted = true;
                BioLog.e("VideoBox", "muxer.start() ");
                return true;
            default:
                if (index != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (index >= 0) {
                        // Same config handling as the video branch: a size of 0 skips the write,
                        // but the buffer is still released below.
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            BioLog.d("VideoBox", "ignoring BUFFER_FLAG_CODEC_CONFIG");
                            bufferInfo.size = 0;
                        }
                        if (bufferInfo.size != 0) {
                            audioBuffer = recorder.audioCodec.getOutputBuffers()[index];
                            // Audio data that arrives before the muxer has started is dropped
                            // rather than written, because writeSampleData needs a started muxer.
                            if (recorder.muxerStarted && audioBuffer != null) {
                                recorder.muxer.writeSampleData(recorder.audioTrackIndex, audioBuffer, bufferInfo);
                            }
                        }
                        recorder.audioCodec.releaseOutputBuffer(index, false);
                        // As in the video branch, strict only chooses the log text; both paths
                        // return true.
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            if (!strict) {
                                BioLog.d("VideoBox", "audio buffer reach end of stream unexpretly");
                            } else {
                                BioLog.d("VideoBox", "audio buffer reach end of stream");
                            }
                            return true;
                        }
                    }
                    return false;
                }
                BioLog.d("VideoBox", "mic decoder output format changed: ");
                recorder.audioTrackIndex = recorder.muxer.addTrack(recorder.audioCodec.getOutputFormat());
                if (recorder.videoTrackIndex < 0 || recorder.audioTrackIndex < 0) {
                    return true;
                }
                recorder.muxer.start();
                recorder.muxerStarted = true;
                BioLog.e("VideoBox", "muxer.start() ");
                return true;
        }
    }
}
