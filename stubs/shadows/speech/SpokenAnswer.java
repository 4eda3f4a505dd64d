// Stands in for a person at the device's microphone: through ShadowAudioRecord, the microphone hears
// a phrase said again and again, in real time, as the tones the speech-service stand-in (SpeechServer)
// transcribes: each letter 100 ms of its tone, each space 100 ms of silence, then 1.5 s of silence.
package speech;

import org.robolectric.shadows.ShadowAudioRecord;

import unnamed.SpeechServer;

public final class SpokenAnswer implements ShadowAudioRecord.AudioRecordSource {
    private final byte[] sound;
    private int position;

    private SpokenAnswer(String phrase) {
        int samples = (phrase.length() + 15) * SpeechServer.WINDOW;
        sound = new byte[samples * 2];
        for (int i = 0; i < phrase.length(); i++) {
            char letter = Character.toLowerCase(phrase.charAt(i));
            if (letter < 'a' || letter > 'z') {
                continue;
            }
            double hertz = SpeechServer.TONE_BASE + SpeechServer.TONE_STEP * (letter - 'a');
            for (int n = 0; n < SpeechServer.WINDOW; n++) {
                short sample = (short) (8000 * Math.sin(2 * Math.PI * hertz * n / SpeechServer.SAMPLE_RATE));
                int at = (i * SpeechServer.WINDOW + n) * 2;
                sound[at] = (byte) sample;
                sound[at + 1] = (byte) (sample >> 8);
            }
        }
    }

    /** From now on the microphone hears the phrase. */
    public static void say(String phrase) {
        ShadowAudioRecord.setSource(new SpokenAnswer(phrase));
    }

    @Override
    public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        for (int i = 0; i < sizeInBytes; i++) {
            audioData[offsetInBytes + i] = sound[position];
            position = (position + 1) % sound.length;
        }
        try {
            Thread.sleep(sizeInBytes * 1000L / (SpeechServer.SAMPLE_RATE * 2));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return sizeInBytes;
    }
}
