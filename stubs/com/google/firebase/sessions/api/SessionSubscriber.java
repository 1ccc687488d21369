// Stand-in for Firebase Sessions' SessionSubscriber (com.google.firebase.sessions.api.SessionSubscriber):
// told each new app session.
package com.google.firebase.sessions.api;

public interface SessionSubscriber {
    void onSessionChanged(SessionDetails sessionDetails);

    /** The id of the current app session. */
    final class SessionDetails {
        public final String sessionId;

        public SessionDetails(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
