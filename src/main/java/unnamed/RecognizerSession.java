/*
 * Set both timeouts before connect: the connect timeout is read when the client is built, and the
 * read timeout when the socket opens. Each callback of the anonymous client forwards to the
 * matching abstract method, with binary frames copied to arrays. send(String) and close
 * dereference client, so connect must run first.
 */
package unnamed;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.SocketException;
import java.net.URI;
import java.nio.ByteBuffer;

/**
 * A websocket session of a speech recognizer, over Java-WebSocket's client: connect opens it on its
 * own thread, and once open the transcription is started; texts, binaries, errors and the close come
 * to the subclass. Timeouts are in milliseconds.
 */
public abstract class RecognizerSession {
    public final URI serverUri;
    public int connectTimeout;
    public int readTimeout;
    public WebSocketClient client;

    public RecognizerSession(URI serverUri) {
        this.serverUri = serverUri;
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    public void connect() {
        // Each connect builds a new client and replaces the field.
        client = new WebSocketClient(serverUri, new Draft_6455(), null, connectTimeout) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                try {
                    // Applies the read timeout to the open socket. If that fails, the error is
                    // reported, but transcription still starts.
                    getSocket().setSoTimeout(readTimeout);
                } catch (SocketException e) {
                    // The qualified call reaches the session's onError, since the client's own
                    // onError shadows the name here.
                    RecognizerSession.this.onError(e);
                }
                startTranscription();
            }

            @Override
            public void onMessage(String message) {
                onTextMessage(message);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // Copies exactly the bytes remaining and consumes the buffer; for example, a
                // 3200-byte frame becomes a byte[3200].
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                onBinaryMessage(data);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Qualified because the client's four-argument onClose shadows the session's
                // two-argument one. The remote flag is dropped.
                RecognizerSession.this.onClose(code, reason);
            }

            @Override
            public void onError(Exception e) {
                RecognizerSession.this.onError(e);
            }
        };
        client.connect();
    }

    public void send(String text) {
        client.send(text);
    }

    /** Sends audio; what comes before the session is open is dropped. */
    public void send(byte[] data) {
        // Reads the field once, so the null check, the open check and the send all use the same
        // client even if connect replaces it meanwhile.
        WebSocketClient open = client;
        if (open != null && open.isOpen()) {
            open.send(data);
        }
    }

    public void close() {
        client.close();
    }

    public abstract void onTextMessage(String message);

    public abstract void onBinaryMessage(byte[] data);

    public abstract void startTranscription();

    public abstract void onClose(int code, String reason);

    public abstract void onError(Exception e);
}
