/*
 * Drives device plugins through MainActivity's engine as Dart calls would. Each call goes through
 * invokeMethod, its reply is decoded with the engine's codec, and the main looper is idled so
 * posted work runs. Events sent to Dart are read back from the engine's per-channel record. The
 * tests cover biometric prompt states, playing a generated WAV with its prepared and completion
 * events, recording from a simulated microphone through a transient focus loss, and preferences
 * stored in a DataStore file.
 */
package gay.soulmate.soulmate_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.hardware.biometrics.BiometricManager;
import android.media.AudioManager;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.AudioPlayersPlugin;
import unnamed.BiometricApi;
import unnamed.PreferencesFileProvider;
import unnamed.RecordPlugin;
import unnamed.SharedPreferencesPlugin;
import unnamed.dj;
import unnamed.yi;

/** The device plugins' jobs through MainActivity's channels, as Dart would call them. */
@RunWith(RobolectricTestRunner.class)
public class DevicePluginsTest {
    private MainActivity activity;

    @Before
    public void start() {
        // A fresh activity, and with it a fresh engine, for each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends a call as Dart would; the decoded reply, or null while none came. */
    private Object[] send(String channel, String method, Object args) {
        // A one-slot array lets the lambda store the reply; it stays null if no reply came while
        // the looper was idled.
        Object[] reply = new Object[1];
        activity.engine.invokeMethod(channel, method, args, r -> reply[0] = activity.engine.codec.decodeBody((ByteBuffer) r));
        // One idle, not a wait: a reply that arrives later fills reply[0] afterwards, which the
        // authenticate test relies on to watch a pending prompt.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** The events Dart got on the channel, decoded. */
    private List<Object> events(String channel) {
        List<Object> events = new ArrayList<>();
        for (ByteBuffer event : activity.engine.sentToDart.getOrDefault(channel, List.of())) {
            // duplicate keeps the stored buffer's position untouched, so the same events can be
            // decoded again by a later call.
            events.add(activity.engine.codec.decodeBody(event.duplicate()));
        }
        return events;
    }

    private static List<Object> authResult(String code) {
        // Arrays.asList because List.of rejects the null second element of the [code, null] pair.
        return List.of(Arrays.asList(code, null));
    }

    @Test
    public void authenticateAnswersByThePromptAndNoCredentialsWhenNoneAreEnrolled() {
        // BiometricManager is set unable to authenticate and the keyguard is not yet secure, so
        // the first call expects NO_CREDENTIALS.
        Map<String, Object> request = Map.of("reason", "Unlock", "signInTitle", "Sign in", "cancelButton", "Cancel");
        ((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        assertEquals(authResult("NO_CREDENTIALS"), send(BiometricApi.CHANNEL, "authenticate", request)[0]);

        // Once the device is secure the prompt opens and the call stays unanswered; a second call
        // while it is open gets ALREADY_IN_PROGRESS.
        shadowOf(activity.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        Object[] reply = send(BiometricApi.CHANNEL, "authenticate", request);
        assertNull(reply[0]);
        assertEquals(authResult("ALREADY_IN_PROGRESS"), send(BiometricApi.CHANNEL, "authenticate", request)[0]);
        ((yi) activity.getSupportFragmentManager().findFragmentByTag(dj.TAG)).succeed();
        // The prompt fragment's success is delivered through the looper, completing the first,
        // pending call with SUCCESS.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(authResult("SUCCESS"), reply[0]);

        reply = send(BiometricApi.CHANNEL, "authenticate", request);
        // cancelAuthentication answers true at once, and the pending authenticate then completes
        // with FAILURE; only that code is checked.
        assertEquals(List.of(true), send(BiometricApi.CHANNEL, "cancelAuthentication", null)[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FAILURE", ((List<?>) ((List<?>) reply[0]).get(0)).get(0));
    }

    @Test
    public void aLocalAudioFilePlaysAndCompletesWithItsEvents() throws Exception {
        // One second of a 440 Hz tone, 8 kHz mono 16-bit WAV.
        int rate = 8000;
        // A 44-byte header plus 8000 samples of 2 bytes: 16,044 bytes for one second.
        ByteBuffer wav = ByteBuffer.allocate(44 + rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is 36 plus the data size; the fmt chunk is 16 bytes: PCM format 1, one
        // channel, the rate, a byte rate of rate×2, block align 2 and 16 bits; then a data chunk
        // of 16,000 bytes.
        wav.put("RIFF".getBytes()).putInt(36 + rate * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(rate * 2);
        for (int i = 0; i < rate; i++) {
            // Amplitude 8000 keeps every sample well inside the 16-bit range.
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        File file = new File(activity.getFilesDir(), "tone.wav");
        Files.write(file.toPath(), wav.array());
        // The simulated player plays a file for as long as its header says.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) ((file.length() - 44) * 1000 / (rate * 2)), 10));

        // Each player's event channel is the plugin channel plus "/events/" and the player id.
        String events = AudioPlayersPlugin.CHANNEL + "/events/p1";
        send(AudioPlayersPlugin.CHANNEL, "create", Map.of("playerId", "p1"));
        // Listening before setSourceUrl makes sure the prepared event is recorded on this stream.
        send(events, "listen", null);
        send(AudioPlayersPlugin.CHANNEL, "setSourceUrl", Map.of("playerId", "p1", "url", file.getPath()));
        // 10 ms covers the 10 ms preparation delay given in the media info.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(List.of(Map.of("event", "audio.onPrepared", "value", true)), events(events));
        send(AudioPlayersPlugin.CHANNEL, "resume", Map.of("playerId", "p1"));
        // The duration works out to (16044 − 44) × 1000 / 16000 = 1000 ms, so idling 1000 ms plays
        // to the end; the expected events then add a prepared false and onComplete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of(Map.of("event", "audio.onPrepared", "value", true), Map.of("event", "audio.onPrepared", "value", false),
                Map.of("event", "audio.onComplete")), events(events));
    }

    @Test
    public void aRecordingWritesPcmAndSendsItsStatesThroughAnInterruption() throws Exception {
        // State events and audio data go on separate channels, each ending in the recorder id.
        String states = "com.llfbandit.record/events/r1";
        String data = "com.llfbandit.record/eventsRecord/r1";
        File file = new File(activity.getFilesDir(), "voice.pcm");
        // The microphone: 16 kHz mono 16-bit PCM that comes as fast as it is spoken.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // Sleeps as long as the bytes last at 16 kHz 16-bit mono, 32,000 bytes per
                    // second; for example, a 3,200-byte read waits 100 ms.
                    Thread.sleep(sizeInBytes * 1000L / (16000 * 2));
                } catch (InterruptedException e) {
                    // An interrupted read yields no bytes instead of throwing.
                    return 0;
                }
                // Every byte is 7, so the written file has content to check.
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 7);
                return sizeInBytes;
            }
        });
        send(RecordPlugin.CHANNEL, "create", Map.of("recorderId", "r1"));
        send(states, "listen", null);
        send(data, "listen", null);
        // PAUSE_RESUME makes the recorder pause on a transient focus loss and resume when focus
        // returns, as the state events below show.
        Object[] started = send(RecordPlugin.CHANNEL, "start", Map.of("recorderId", "r1", "path", file.getPath(),
                "sampleRate", 16000, "numChannels", 1, "audioInterruption", "PAUSE_RESUME"));
        // start answers with a null result, seen as a one-slot array holding null.
        assertEquals(Arrays.asList((Object) null), Arrays.asList(started));
        // Real time for the reading thread to produce data, then an idle to deliver it to Dart.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events(data).size() > 0);

        // The listener from the recorder's last focus request; calling it directly plays the
        // system's focus changes.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(activity.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // After the transient loss, isPaused answers true.
        assertEquals(true, send(RecordPlugin.CHANNEL, "isPaused", Map.of("recorderId", "r1"))[0]);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // stop answers with the output file's path.
        assertEquals(file.getPath(), send(RecordPlugin.CHANNEL, "stop", Map.of("recorderId", "r1"))[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // States in order 1, 0, 1, 2 follow start, pause on loss, resume on gain, then stop.
        assertEquals(List.of(1, 0, 1, 2), events(states));
        assertTrue(file.length() > 0);
    }

    @Test
    public void preferencesGoToTheirDataStoreFileAndAnotherExtensionThrows() {
        // setString and getString use the same channel; the value must land in the DataStore
        // protobuf file named after FlutterSharedPreferences.
        send(SharedPreferencesPlugin.CHANNEL, "setString", Map.of("key", "name", "value", "Ada"));
        assertEquals("Ada", send(SharedPreferencesPlugin.CHANNEL, "getString", Map.of("key", "name"))[0]);
        assertTrue(new File(activity.getFilesDir(), "datastore/FlutterSharedPreferences.preferences_pb").length() > 0);
        File other = new File(activity.getFilesDir(), "datastore/FlutterSharedPreferences.json");
        // A provider handing back a .json path is refused with IllegalStateException when invoked.
        assertThrows(IllegalStateException.class, () -> new PreferencesFileProvider(() -> other).invoke());
    }
}
