package unnamed;

/**
 * The spoken-answer recognition of a willing-verify session. Its monitor guards the retry
 * prompts; finish() ends recognition once a result has come.
 */
public final class VoiceRecognizer {
    public boolean finished;

    public synchronized void finish() {
        finished = true;
    }
}
