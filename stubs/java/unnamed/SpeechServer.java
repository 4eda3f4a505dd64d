// Stands in for the speech-transcription service (a websocket service that can't be had here): a
// websocket server on this machine (Java-WebSocket) that speaks the service's JSON messages and
// transcribes the 16 kHz 16-bit PCM it is sent by a rule: a sentence starts with sound after at least
// 100 ms of silence and ends after 500 ms of silence; each 100 ms of a steady tone is one letter
// (TONE_BASE Hz is "a", each TONE_STEP Hz more the next letter), 100 ms of silence between sounds a
// space.
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;

public final class SpeechServer extends WebSocketServer {
    public static final int SAMPLE_RATE = 16000;
    /** Samples in one letter: 100 ms. */
    public static final int WINDOW = 1600;
    public static final int TONE_BASE = 400;
    public static final int TONE_STEP = 40;
    /** Sound below this amplitude (and mean power) is silence. */
    public static final int THRESHOLD = 1000;

    private static SpeechServer server;
    private final CountDownLatch started = new CountDownLatch(1);

    private SpeechServer() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    }

    /** Starts the server once and points the app's speech endpoint setting at it; returns that URL. */
    public static synchronized String serve() throws InterruptedException {
        if (server == null) {
            server = new SpeechServer();
            server.setDaemon(true);
            server.start();
            server.started.await();
        }
        String url = "ws://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort() + "/ws/v1";
        System.setProperty(SpeechRecognizerBase.ENDPOINT_SETTING, url);
        return url;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Transcriber());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String name = JSON.parseObject(message).getJSONObject("header").getString("name");
        if ("StartTranscription".equals(name)) {
            ((Transcriber) conn.getAttachment()).started = true;
            reply(conn, "TranscriptionStarted", new JSONObject());
        } else {
            JSONObject payload = new JSONObject();
            payload.put("message", "unknown request " + name);
            reply(conn, "TaskFailed", payload);
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer audio) {
        Transcriber transcriber = conn.getAttachment();
        if (transcriber.started) {
            transcriber.feed(conn, audio.order(ByteOrder.LITTLE_ENDIAN));
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    private static void reply(WebSocket conn, String name, JSONObject payload) {
        JSONObject header = new JSONObject();
        header.put("name", name);
        header.put("status", 20000000);
        JSONObject message = new JSONObject();
        message.put("header", header);
        message.put("payload", payload);
        conn.send(message.toJSONString());
    }

    /** The transcription state of one connection. */
    private static final class Transcriber {
        boolean started;
        boolean inSentence;
        int quietSamples;
        int silentWindows;
        int index;
        final short[] window = new short[WINDOW];
        int filled;
        final StringBuilder text = new StringBuilder();

        void feed(WebSocket conn, ByteBuffer audio) {
            while (audio.remaining() >= 2) {
                short sample = audio.getShort();
                if (!inSentence) {
                    if (Math.abs(sample) < THRESHOLD) {
                        quietSamples++;
                        continue;
                    }
                    // Sound that follows no silence is the rest of a sentence heard only in part.
                    boolean afterSilence = quietSamples >= WINDOW;
                    quietSamples = 0;
                    if (!afterSilence) {
                        continue;
                    }
                    inSentence = true;
                    text.setLength(0);
                    silentWindows = 0;
                    filled = 0;
                    JSONObject payload = new JSONObject();
                    payload.put("index", ++index);
                    reply(conn, "SentenceBegin", payload);
                }
                window[filled++] = sample;
                if (filled == WINDOW) {
                    filled = 0;
                    endWindow(conn);
                }
            }
        }

        private void endWindow(WebSocket conn) {
            long power = 0;
            int crossings = 0;
            for (int i = 0; i < WINDOW; i++) {
                power += window[i] * window[i];
                if (i > 0 && (window[i - 1] < 0) != (window[i] < 0)) {
                    crossings++;
                }
            }
            if (power / WINDOW < (long) THRESHOLD * THRESHOLD) {
                silentWindows++;
                if (silentWindows == 1) {
                    text.append(' ');
                } else if (silentWindows == 5) {
                    inSentence = false;
                    quietSamples = WINDOW;
                    JSONObject payload = new JSONObject();
                    payload.put("index", index);
                    payload.put("result", text.toString().trim());
                    reply(conn, "SentenceEnd", payload);
                }
                return;
            }
            silentWindows = 0;
            int hertz = crossings * SAMPLE_RATE / WINDOW / 2;
            int letter = Math.round((hertz - TONE_BASE) / (float) TONE_STEP);
            text.append((char) ('a' + Math.max(0, Math.min(25, letter))));
        }
    }
}
