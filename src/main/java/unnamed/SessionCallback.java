/*
 * Three callbacks: session ready with its state, session closed, and id lookup.
 */
package unnamed;

public interface SessionCallback {
    void onSessionReady(SessionState sessionState);

    void onSessionClosed();

    String getSessionId();
}
