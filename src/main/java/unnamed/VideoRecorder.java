/*
 * Records an MP4 file from camera frames and PCM audio. init sets up an HEVC or AVC video encoder
 * and an AAC encoder, then opens a muxer on a new cache file. start starts both codecs and sets
 * recording. Each encodeVideo or encodeAudio call queues one input buffer and then drains ready
 * output through OutputBufferHandler. reset tears everything down and calls init again, so init
 * and then start must run before any encoding. Audio is ignored until a video frame has been
 * counted, and setup failures go as MESSAGE_ERROR to the owning controller's state machine.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.utils.BioLog;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Encodes frames and PCM audio with MediaCodec into one MP4 file. The writes and reset run under
 * the object's lock, so reset never frees codecs or the muxer under a write.
 */
public final class VideoRecorder {

    /**
     * A zero timeout makes every dequeue return at once, so each encode call handles only what is
     * ready.
     */
    private static final int TIMEOUT_USEC = 0;

    private static final int FRAME_RATE = 30; // 30fps

    /**
     * encodeVideo sizes its scratch frame from WIDTH and HEIGHT, while the encoder uses the TARGET
     * pair. Keep both pairs equal: 448 x 640 x 1.5 = 430080 bytes.
     */
    private static final int HEIGHT = 640;
    private static final int WIDTH = 448;

    private static final int TARGET_WIDTH = 448;
    private static final int TARGET_HEIGHT = 640;

    /**
     * encodeAudio assumes 16-bit mono samples at this rate, which is 32000 bytes of PCM per second.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int BIT_RATE = 16000;

    public Handler handler;

    /**
     * -1 means the track has not been added; encode calls keep draining output while an index is
     * negative or once the muxer has started.
     */
    public int audioTrackIndex = -1;
    public boolean muxerStarted;

    public MediaCodec videoCodec;
    public MediaCodec audioCodec;

    public long videoFrameCount;
    public int videoTrackIndex = -1;
    public File outputFile;

    public MediaMuxer muxer;

    /**
     * context is stored first because prepareMuxer reads it. Exceptions from codec or muxer setup
     * are logged and sent as MESSAGE_ERROR instead of being thrown, so fields after the failing
     * step keep their old values.
     */
    public final void init(final Context context, final Handler handler) {

        BioLog.e("VideoBox", "init: ");
        this.context = context;
        this.handler = handler;
        try {
            configureVideoCodec();
            // Audio
            audioCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO);

            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            // queueInput copies each audio chunk whole into one input buffer, so chunks passed to
            // encodeAudio should fit in 8192 bytes.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024 * 8);

            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // One channel matches the mono assumption behind the timestamp arithmetic in
            // encodeAudio.
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
            audioCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);


            prepareMuxer();
        } catch (Exception e) {
            BioLog.e("VideoBox", e);

            ((VideoRecordingController) callback.owner).stateMachine.sendMessage(BioMessageType.MESSAGE_ERROR, e);
        }
    }

    public final void prepareMuxer() throws IOException {
        // The previous output file is deleted before a new name is chosen, and a failed delete is
        // only logged.
        if (outputFile != null) {
            try {
                outputFile.delete();
            } catch (Throwable e) {
                BioLog.e(e);
            }
        }

        File cacheDir = new File(context.getCacheDir(), "drabelio_video_verify");
        String path = cacheDir.getAbsolutePath();

        // create the cache directory
        File file = new File(path);
        if (!FileUtils.exists(path) || (FileUtils.exists(path) && new File(path).isDirectory())) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                BioLog.e(e);
            }

            file.exists();
        }
        // If the directory still does not exist, the error is reported and no new muxer is
        // created.
        if (!(cacheDir.exists() && cacheDir.isDirectory())) {
            ((VideoRecordingController) callback.owner).stateMachine.sendMessage(BioMessageType.MESSAGE_ERROR, new Exception("drabelio cache dir create failed"));
            return;
        }
        // File names have one-second resolution.
        final String now = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.SIMPLIFIED_CHINESE).format(System.currentTimeMillis());
        final String outputFileName = "CameraX-recording-" + now;

        outputFile = new File(cacheDir, outputFileName);
        // The file is also removed when the JVM exits normally.
        outputFile.deleteOnExit();
        muxer = new MediaMuxer(outputFile.getAbsolutePath(),
                MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // A fresh muxer starts unstarted, so the encode calls drain output until the tracks are
        // added.
        muxerStarted = false;
    }
    public final void configureVideoCodec() throws IOException {
            String mimeType = "video/hevc";
            // An HEVC encoder is preferred, and AVC is used when selectCodec finds none.
            MediaCodecInfo capabilities = YuvConverter.selectCodec("video/hevc", false);
            if (capabilities == null) {
                mimeType = "video/avc";
                capabilities = YuvConverter.selectCodec("video/avc", false);
            }

            // keeps the previous color format when neither is supported
            if (YuvConverter.isColorFormatSupported(capabilities, mimeType, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)) {
                colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            } else if (YuvConverter.isColorFormatSupported(capabilities, mimeType, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)) {
                colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            }

            MediaFormat format = MediaFormat.createVideoFormat(mimeType, TARGET_WIDTH, TARGET_HEIGHT);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            // At 256000 bits/s and 30 fps, an I-frame interval of 2 seconds means one key frame
            // every 60 frames.
            format.setInteger(MediaFormat.KEY_BIT_RATE, 256000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
            format.setInteger(MediaFormat.KEY_MAX_B_FRAMES, 8);
            videoCodec = MediaCodec.createByCodecName(capabilities.getName());

        format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        videoCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // One YUV 4:2:0 frame: a full-size luma plane plus half as many bytes again of chroma.
        encodeBuffer = new byte[TARGET_HEIGHT * TARGET_WIDTH * 3 / 2];
    }

    public long audioPresentationUs;
    public boolean recording;
    public KeyRecord callback;
    public Context context;
    public byte[] encodeBuffer;
    public int cropLeft;
    public int cropTop;
    public int rotation;
    public int colorFormat;

    public RecorderListener listener;
    public java.io.Closeable output;

    /**
     * The frame count and audio clock are cleared so timestamps restart at zero, and the codecs
     * are started before recording is set so no encode call reaches a codec that has not started.
     */
    public final void start() {
        BioLog.e("VideoBox", "start: ");
        videoFrameCount = 0;
        audioPresentationUs = 0;
        videoCodec.start();
        audioCodec.start();
        synchronized (this) {
            recording = true;
        }
    }

    /**
     * Queues at most one buffer; if no input buffer is free at once, this call's data is dropped.
     */
    public static void queueInput(MediaCodec encoder, byte[] buffer, long presentationTimeUs, boolean endOfStream) {
        // input
        int inputBufferIndex = encoder.dequeueInputBuffer(TIMEOUT_USEC);
        if (inputBufferIndex < 0) {
            return;
        }

        if (!endOfStream) {
            ByteBuffer inputBuffer = encoder.getInputBuffers()[inputBufferIndex];
            inputBuffer.clear();

            inputBuffer.put(buffer, 0, buffer.length);
            encoder.queueInputBuffer(inputBufferIndex, 0, buffer.length, presentationTimeUs, 0);
        } else {
            // End of stream is sent as an empty buffer with the END_OF_STREAM flag, ignoring the
            // data and timestamp.
            encoder.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    /**
     * Calls ServiceHook.invoke only when a service manager exists and provides HookedBioService;
     * otherwise it does nothing.
     */
    public static void ensureBioService() {
        BioServiceManager currentInstance = BioServiceManager.getCurrentInstance();
        if (currentInstance == null || currentInstance.getBioService(HookedBioService.class) == null) {
            return;
        }
        ServiceHook.invoke();
    }

    public final synchronized void encodeVideo(final byte[] buffer, boolean endStream) {
        synchronized (this) {
            if (!recording) {
                return;
            }
        }
        // Timestamp is 132 µs plus frame index × 1,000,000 / 30 in integer arithmetic: frame 0
        // gives 132, frame 1 gives 33465, and frame 30 gives 1000132.
        long presentationTimeUs = 132 + videoFrameCount * 1000000L / FRAME_RATE;
        videoFrameCount++;


        if (!endStream) {
            // A new scratch array is made for each frame, filled by convertFrame, and it is the
            // array that gets queued.
            byte[] tmp = new byte[WIDTH * HEIGHT * 3 / 2];
            YuvConverter.convertFrame(buffer, cropLeft, cropTop, TARGET_WIDTH, TARGET_HEIGHT, rotation, colorFormat, encodeBuffer, tmp);
            queueInput(videoCodec, tmp, presentationTimeUs, endStream);
        } else {
            queueInput(videoCodec, null, presentationTimeUs, endStream);
        }

        // Output is drained only while the video track is unassigned or after the muxer has
        // started.
        if (videoTrackIndex < 0 || muxerStarted) {


            MediaCodec encoder = this.videoCodec;
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            // The handler gets this recorder and the end-of-stream flag; a true return ends the
            // draining.
            final OutputBufferHandler outputBufferHandler = new OutputBufferHandler(this, endStream, 0);

            // get output until none is ready or the handler asks to stop
            while (true) {
                int outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);

                // For video, an empty poll always ends the loop, even at end of stream.
                if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    break;
                } else if (outputBufferHandler.handleOutputBuffer(bufferInfo, outputBufferIndex)) {
                    break; // out of while
                }
            }
        }
    }


    public final synchronized void encodeAudio(byte[] buffer, boolean endStream) {
        synchronized (this) {
            if (!recording) {
                return;
            }
        }

        // No audio is queued before the first video frame, so the audio track never starts ahead
        // of the video.
        if (videoFrameCount == 0) {
            return;
        }
        // input
        {
            // 32000 bytes per second of 16 kHz 16-bit mono PCM
            long duration = buffer.length * 1000000L / 32000L;
            // Each chunk is stamped with its end time: two 3200-byte chunks last 100000 µs each
            // and get stamps of 100000 and 200000.
            long presentationTimeUs = audioPresentationUs + duration;

            audioPresentationUs += duration;

            // An end-of-stream call still advances the clock, but queueInput ignores the data.
            queueInput(audioCodec, buffer, presentationTimeUs, endStream);
        }

        if (audioTrackIndex < 0 || muxerStarted) {





            MediaCodec encoder = this.audioCodec;
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            final OutputBufferHandler outputBufferHandler = new OutputBufferHandler(this, endStream, 1);

            // get output
            while (true) {
                int outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);

                if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // At end of stream, empty polls keep looping until the handler returns true,
                    // so the call waits for the final output.
                    if (endStream) {
                        // keep polling until the end of stream has been drained
                    } else {
                        break;
                    }
                } else if (outputBufferHandler.handleOutputBuffer(bufferInfo, outputBufferIndex)) {
                    break; // out of while
                }
            }

        }
    }

    /**
     * Clears recording first so that later writes return early. Then it releases the muxer and
     * both codecs and reconfigures everything through init.
     */
    public final synchronized void reset() {

        synchronized (this) {
            recording = false;
        }
        // With outputFile cleared, the prepareMuxer call inside init does not delete the finished
        // recording.
        outputFile = null;
        videoFrameCount = 0;
        audioPresentationUs = 0;
        muxerStarted = false;
        videoTrackIndex = -1;
        audioTrackIndex = -1;
        if (muxer != null) {
            muxer.release();
            muxer = null;
        }

        if (videoCodec != null) {
            videoCodec.release();
        }
        if (audioCodec != null) {
            audioCodec.release();
        }
        // init creates new codecs and a new muxer, and recording stays false until start is called
        // again.
        init(context, handler);
    }

}
