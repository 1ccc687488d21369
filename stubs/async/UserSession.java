// Stand-in for Firebase Sessions' SessionDetails (renamed async.UserSession): the id of the
// current app session.
package async;

public final class UserSession {
    public final String sessionId;

    public UserSession(String sessionId) {
        this.sessionId = sessionId;
    }
}
