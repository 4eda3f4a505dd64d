/*
 * Call start first: it opens the recorder and launches the thread that runs run. The volatile
 * recording and paused flags carry control from start, stop, pause and resume to that thread, and
 * stop joins it before handing failure on.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Records 16-bit PCM from the microphone (android.media.AudioRecord) at the config's sample rate and
 * channel count, on a thread of its own. Each buffer read goes to the config's path, when it has one,
 * and to the listener as a CaptureDataEvent; a failure goes to the listener as a CaptureStatusEvent.
 */
public final class CaptureEngine implements AudioRecorder, Runnable {
    public final RecordConfig config;
    public final BinaryFunction listener;
    public AudioRecord audioRecord;
    public Thread thread;
    public volatile boolean recording;
    public volatile boolean paused;
    public volatile Exception failure;

    public CaptureEngine(RecordConfig config, BinaryFunction listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void start() throws Exception {
        // Any count other than 1, such as 2 or 0, records stereo.
        int channels = config.numChannels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        // At least 2048 bytes, one read of run; a minimum of 1280, or a negative error code, gives
        // 2048.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(config.sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT), 2048);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // The record is released and nothing starts, so recording stays false and pause and resume
        // return false.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IllegalStateException("Unable to initialize AudioRecord");
        }
        audioRecord = record;
        record.startRecording();
        recording = true;
        thread = new Thread(this, "CaptureEngine");
        thread.start();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[2048];
        // With no path, writes go to a discarding stream and only the listener gets data.
        try (OutputStream out = config.path != null ? new FileOutputStream(config.path) : OutputStream.nullOutputStream()) {
            while (recording) {
                if (paused) {
                    // While paused, nothing is read; the flag is rechecked every 10 ms.
                    Thread.sleep(10);
                    continue;
                }
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    throw new IllegalStateException("AudioRecord read failed: " + read);
                }
                if (read > 0) {
                    out.write(buffer, 0, read);
                    // The copy keeps the next read from overwriting data the listener holds; a
                    // read of 1000 gives a 1000-byte array.
                    listener.invoke(this, new CaptureDataEvent(Arrays.copyOf(buffer, read)));
                }
            }
        } catch (Exception e) {
            failure = e;
            recording = false;
            listener.invoke(this, new CaptureStatusEvent(e));
        } finally {
            // Runs on every exit, normal or failed, so the recorder is always stopped and
            // released.
            audioRecord.stop();
            audioRecord.release();
        }
    }

    @Override
    public void stop(boolean withDelay, Callback onStopped) {
        try {
            if (withDelay) {
                Thread.sleep(100);
            }
            recording = false;
            if (thread != null) {
                // After the join, the recorder is released and failure no longer changes.
                thread.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // failure is null when recording ended without error.
        onStopped.invoke(failure);
    }

    @Override
    public boolean pause() {
        if (!recording || paused) {
            return false;
        }
        paused = true;
        return true;
    }

    @Override
    public boolean resume() {
        if (!recording || !paused) {
            return false;
        }
        paused = false;
        return true;
    }
}
