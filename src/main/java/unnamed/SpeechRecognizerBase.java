package unnamed;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.util.Locale;

/**
 * Common state of a spoken-answer recognizer: the idle interval (the timeout is twice it), whether
 * it listens, the language, and the holder whose owner (a VideoRecordingController) hears of errors
 * and results.
 */
public class SpeechRecognizerBase {
    /** The system property that points the recognizer at another speech service endpoint. */
    public static final String ENDPOINT_SETTING = "willing.speech.endpoint";

    public long intervalMillis;
    public boolean running;
    public Locale locale;
    public KeyRecord callback;

    public static void report(String event, String tag) {
        BioLog.d(tag, "event: " + event);
    }

    public static void logRequest(String name, String body) {
        BioLog.d("WillingRecognizerWS", name + ": " + body);
    }
}
