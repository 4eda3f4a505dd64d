/*
 * Runs speech recognition over a WebSocket whose URL is the configured endpoint plus a token query
 * parameter. init checks the audio permission and starts a background HandlerThread; start
 * replaces any previous socket, connects, and arms idle and timeout timers on that thread; release
 * closes the socket and clears all pending work; restartReleaseTimer keeps only a delayed release.
 * Errors reach the callback owner's state machine as MESSAGE_ERROR.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

public final class SpeechRecognizer extends SpeechRecognizerBase {
    /**
     * Replaced by each start and set to null by release.
     */
    public WillingRecognizerSocket webSocketClient;
    public HandlerThread processThread;
    public Handler handler;
    /**
     * Starts empty, giving a URL that ends in "?token=".
     */
    public String token;
    /**
     * Read once at construction from the system property named by ENDPOINT_SETTING, falling back
     * to a built-in endpoint.
     */
    public final String endpointUrl;
    /**
     * The three tasks differ only by the int passed to DelayedTask and are posted by start and
     * restartReleaseTimer.
     */
    public final DelayedTask idleTask;
    public final DelayedTask timeoutTask;
    public final DelayedTask releaseTask;

    public SpeechRecognizer() {
        // With 5000 ms, start posts the idle task at 5 s and the timeout task at 10 s.
        this.intervalMillis = 5000L;
        this.running = false;
        new LinkedBlockingQueue<>();
        this.token = "";
        this.endpointUrl = System.getProperty(ENDPOINT_SETTING, "wss://nls-gateway-ap-southeast-1.aliyuncs.com/ws/v1");
        this.idleTask = new DelayedTask(this, 0);
        this.timeoutTask = new DelayedTask(this, 1);
        this.releaseTask = new DelayedTask(this, 2);
    }

    public final WillingRecognizerSocket buildWebSocketClient() throws URISyntaxException {
        BioLog.e("WillingRecognizerWS", "buildWebSocketClient: ");
        // The token is appended unencoded, so characters not allowed in a URI raise
        // URISyntaxException, which start reports as a start failure.
        WillingRecognizerSocket client = new WillingRecognizerSocket(this, new URI(this.endpointUrl + "?token=" + this.token));
        client.setConnectTimeout(10000);
        client.setReadTimeout(10000);
        return client;
    }

    public final void init(Context context, String appId) {
        // init must succeed before start, release or restartReleaseTimer, because they all use
        // the handler created here. On denial, an error goes to the listener and no handler is
        // created.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            KeyRecord callback = this.callback;
            Exception e = new Exception("init: permission not granted");
            ((VideoRecordingController) callback.owner).stateMachine.sendMessage(BioMessageType.MESSAGE_ERROR, e);
            return;
        }
        processThread = new HandlerThread("process_thread");
        processThread.start();
        handler = new Handler(processThread.getLooper());
        this.locale = AudioDeviceUtils.resolveLocale(context);
        BioLog.e("WillingRecognizerWS", "init: locale=" + this.locale);
    }

    public final synchronized void start() {
        try {
            UUID.randomUUID().toString().replace("-", "");
            // A repeated start closes the client it replaces.
            if (this.webSocketClient != null) {
                this.webSocketClient.close();
            }
            this.webSocketClient = buildWebSocketClient();
            this.webSocketClient.connect();
            // Each removeCallbacks before postDelayed leaves at most one pending copy, so a
            // repeated start restarts both timers rather than stacking them.
            this.running = true;
            this.handler.removeCallbacks(this.timeoutTask);
            this.handler.postDelayed(this.timeoutTask, this.intervalMillis * 2L);
            this.handler.removeCallbacks(this.idleTask);
            this.handler.postDelayed(this.idleTask, this.intervalMillis);
            SpeechRecognizerBase.report("recognizeAgreement", "WillingRecognizerWS");
        } catch (URISyntaxException e) {
            KeyRecord callback = this.callback;
            Exception error = new Exception("start WillingRecognizer failed");
            ((VideoRecordingController) callback.owner).stateMachine.sendMessage(BioMessageType.MESSAGE_ERROR, error);
        }
    }

    public final synchronized void release() {
        if (this.webSocketClient != null) {
            // A close failure is only logged; the field is cleared either way, and if logging
            // itself throws it is cleared before rethrowing.
            try {
                this.webSocketClient.close();
            } catch (Throwable e) {
                try {
                    BioLog.e("WillingRecognizerWS", "release: ", e);
                } catch (Throwable inner) {
                    this.webSocketClient = null;
                    throw inner;
                }
            }
            this.webSocketClient = null;
        }
        this.running = false;
        // A null token removes every pending callback and message on the handler, so no idle,
        // timeout or release task fires afterwards.
        this.handler.removeCallbacksAndMessages(null);
    }

    public final synchronized void restartReleaseTimer() {
        // Cancels everything pending, including start's timers, then posts the release task once
        // after 1000 ms; calling again restarts the wait.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(this.releaseTask, 1000L);
    }
}
