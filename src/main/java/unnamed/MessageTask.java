package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A text message of the speech service, handled on the recognizer's handler (kind 1). When a sentence
 * begins the idle timer stops; when it ends, the recognizer is released a moment later and the
 * session hears ResultEvent if the sentence holds the answer the prompt asks for, else
 * WrongAnswerEvent. A failed task is an error.
 */
public final class MessageTask implements Runnable {
    public final int kind;
    public final WillingRecognizerSocket socket;
    public final String message;

    public MessageTask(int kind, WillingRecognizerSocket socket, String message) {
        this.kind = kind;
        this.socket = socket;
        this.message = message;
    }

    @Override
    public void run() {
        SpeechRecognizer recognizer = socket.recognizer;
        VideoRecordingController owner = (VideoRecordingController) recognizer.callback.owner;
        JSONObject reply = JSON.parseObject(message);
        String name = reply.getJSONObject("header").getString("name");
        if ("SentenceBegin".equals(name)) {
            recognizer.handler.removeCallbacks(recognizer.idleTask);
        } else if ("SentenceEnd".equals(name)) {
            recognizer.restartReleaseTimer();
            String heard = reply.getJSONObject("payload").getString("result");
            if (StepController.isAnswer(heard, owner.ttsPlayer.promptText)) {
                owner.stateMachine.post(new ResultEvent(), false);
            } else {
                owner.flowController.addRetry("wrong_answer", heard);
                owner.stateMachine.post(new WrongAnswerEvent(), false);
            }
        } else if ("TaskFailed".equals(name)) {
            owner.stateMachine.sendMessage(BioMessageType.MESSAGE_ERROR, new Exception(message));
        }
    }
}
