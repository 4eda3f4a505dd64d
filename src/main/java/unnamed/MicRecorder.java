/*
 * Prepares microphone capture of 16 kHz mono 16-bit PCM from the voice-communication source. init
 * creates the AudioRecord only when RECORD_AUDIO is granted. Otherwise it logs the failure and
 * reports it to the owning controller's state machine instead of throwing.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import androidx.core.app.ActivityCompat;

import com.alipay.mobile.security.bio.utils.BioLog;

public final class MicRecorder {
    public int minBufferSize = 0;
    /**
     * Stays null until init runs with the permission granted.
     */
    public AudioRecord audioRecord;
    public boolean recording;
    /**
     * Must be set before init is called without the permission, since that path dereferences it.
     */
    public KeyRecord errorHandler;
    public Thread thread;

    public MicRecorder(){

    }

    /**
     * 初始化mic
     */
    public final void init (Context context) {
        int ret = ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (ret == PackageManager.PERMISSION_GRANTED) {
            // The buffer is sized to the platform minimum for exactly these rate, channel and
            // encoding values, and the AudioRecord below uses that size.
            minBufferSize = AudioRecord.getMinBufferSize(16000,AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,16000,AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,minBufferSize);
        } else {
            BioLog.e("MicRecorder", "init: permission not granted");
            // Requires errorHandler to be set, with a VideoRecordingController as owner. The error
            // reaches the caller through its state machine, not as a thrown exception.
            String msg = "init: permission not granted";
            ((VideoRecordingController) errorHandler.owner).stateMachine.sendMessage(BioMessageType.MESSAGE_ERROR, new Exception(msg));
        }
    }
}
