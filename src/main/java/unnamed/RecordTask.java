package unnamed;

import android.media.AudioRecord;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.util.Arrays;

/**
 * Kind 13: the microphone loop of a MicRecorder, run on its own thread. While recording, PCM read
 * into buffer goes to the owning VideoRecordingController's encoder as audio, and to the speech
 * service while its step listens for the answer; the loop ends when
 * recording is cleared or a read fails. Without an AudioRecord (no permission) nothing runs.
 */
public final class RecordTask implements Runnable {
    public final MicRecorder recorder;
    public final byte[] buffer;
    public final int kind;
    public final boolean flag;

    public RecordTask(MicRecorder recorder, byte[] buffer, int kind, boolean flag) {
        this.recorder = recorder;
        this.buffer = buffer;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        AudioRecord record = recorder.audioRecord;
        if (record == null || buffer.length == 0) {
            return;
        }
        VideoRecordingController owner = (VideoRecordingController) recorder.errorHandler.owner;
        recorder.recording = true;
        record.startRecording();
        while (recorder.recording) {
            int read = record.read(buffer, 0, buffer.length);
            if (read < 0) {
                BioLog.e("MicRecorder", "read failed: " + read);
                break;
            }
            if (read > 0) {
                byte[] chunk = Arrays.copyOf(buffer, read);
                // The codec may be stopped meanwhile by the session, which ends the loop.
                try {
                    owner.encoder.encodeAudio(chunk, false);
                } catch (IllegalStateException e) {
                    break;
                }
                // While the answer is listened for, the speech service hears it too.
                SpeechRecognizer recognizer = owner.flowController.recognizer;
                WillingRecognizerSocket socket = recognizer == null ? null : recognizer.webSocketClient;
                if (socket != null && recognizer.running) {
                    socket.send(chunk);
                }
            }
        }
        recorder.recording = false;
        try {
            record.stop();
        } catch (IllegalStateException e) {
            BioLog.e("MicRecorder", "stop: " + e);
        }
    }
}
