package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One phone number's verification in progress and the callbacks waiting on it. */
public final class PendingSession {
    public final List<PhoneVerificationState> callbacks = new ArrayList<>();
    public boolean codeSent;
    public String verificationId;
    public long timeoutMs;
    public boolean retrievalEnabled;
    public String retrievalToken;
    /** Set once the code was read, so the timeout no longer applies. */
    public boolean handled;
}
