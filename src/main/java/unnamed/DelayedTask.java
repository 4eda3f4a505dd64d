package unnamed;

/**
 * A timer of a SpeechRecognizer, run on its handler. Kind 0 (idle): no speech began in time, so
 * listening ends and the session hears NoVoiceEvent. Kind 1 (timeout): no answer came in time, an
 * error. Kind 2: the recognizer is released.
 */
public final class DelayedTask implements Runnable {
    public final SpeechRecognizer recognizer;
    public final int kind;

    public DelayedTask(SpeechRecognizer recognizer, int kind) {
        this.recognizer = recognizer;
        this.kind = kind;
    }

    @Override
    public void run() {
        recognizer.release();
        VideoRecordingController owner = (VideoRecordingController) recognizer.callback.owner;
        if (kind == 0) {
            owner.flowController.addRetry("no_voice", "");
            owner.stateMachine.post(new NoVoiceEvent(), false);
        } else if (kind == 1) {
            owner.stateMachine.sendMessage(BioMessageType.MESSAGE_ERROR, new Exception("recognize timeout"));
        }
    }
}
