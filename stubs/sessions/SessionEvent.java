// Stand-in for Firebase Sessions' SessionEvent (renamed sessions.SessionEvent): one session
// start, by session id.
package sessions;

public final class SessionEvent {
    public final String sessionId;

    public SessionEvent(String sessionId) {
        this.sessionId = sessionId;
    }
}
