// Stand-in for Firebase Sessions' SessionSubscriber (renamed async.SessionHandler): told each new
// app session.
package async;

public interface SessionHandler {
    void onSession(UserSession session);
}
