// Stand-in for Firebase Sessions' SessionEvent (com.google.firebase.sessions.SessionEvent): one session
// start, by session id.
package com.google.firebase.sessions;

public final class SessionEvent {
    public final String sessionId;

    public SessionEvent(String sessionId) {
        this.sessionId = sessionId;
    }
}
