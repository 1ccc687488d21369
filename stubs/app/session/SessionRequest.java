// Stand-in for a library's session request (renamed app.session.SessionRequest): what a
// SessionFactory is asked to open a session for.
package app.session;

public interface SessionRequest {
}
