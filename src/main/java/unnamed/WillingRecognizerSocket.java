package unnamed;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.utils.BioLog;

import java.net.URI;
import java.util.UUID;

/**
 * Websocket session that forwards its events to one SpeechRecognizer.
 */
public final class WillingRecognizerSocket extends RecognizerSession {
    public final SpeechRecognizer recognizer;

    public WillingRecognizerSocket(SpeechRecognizer recognizer, URI serverUri) {
        super(serverUri);
        this.recognizer = recognizer;
    }

    /**
     * The text message returned by the websocket, handled on the recognizer's handler.
     *
     * @param message
     */
    @Override
    public final void onTextMessage(final String message) {
        BioLog.e("WillingRecognizerWS", "onMessage: ".concat(message));
        // The message is processed later on the recognizer's handler, not inside this callback.
        recognizer.handler.post(new MessageTask(1, this, message));

    }

    /**
     * A websocket received the error.
     *
     * @param e
     */
    @Override
    public final void onError(Exception e) {
        // Errors are not handled here; they go to the state machine as MESSAGE_ERROR.
        BioLog.e("WillingRecognizerWS", "onException: " + e);
        ((VideoRecordingController) recognizer.callback.owner).stateMachine.sendMessage(BioMessageType.MESSAGE_ERROR, e);
    }

    /**
     * Sends the StartTranscription request over the websocket.
     */
    @Override
    public final void startTranscription() {
        BioLog.e("WillingRecognizerWS", "startTranscription: ");
        final VideoFrame request = new VideoFrame(3, false);
        RequestHeader header = new RequestHeader();

        request.header = header;
        request.payload = new RequestPayload(9);

        // The name must be set before serializing, because the JSON is built from request at
        // that moment.
        header.name = "StartTranscription";
        UUID.randomUUID().toString().replace("-", "");

        final String postData = JSON.toJSONString(request);

        final String requestName = ((RequestHeader) request.header).name;

        SpeechRecognizerBase.logRequest(requestName, postData);

        recognizer.webSocketClient.send(postData);
    }

    /**
     * The websocket was closed.
     *
     * @param statusCode
     * @param reason
     */
    @Override
    public final void onClose(int statusCode, String reason) {
        BioLog.e("WillingRecognizerWS", "onCloseReceived: " + statusCode + ", " + reason);
        // Any close of the recognizer's current client, whatever the status code, releases the
        // recognizer; a client replaced by a repeated start closes alone.
        if (recognizer.webSocketClient == this) {
            recognizer.release();
        }
    }


    /**
     * A websocket returned the byte message.
     *
     * @param bytes
     */
    @Override
    public final void onBinaryMessage(byte[] bytes) {

    }
}
