// Stand-in for a library's session factory (renamed app.session.SessionFactory): a suspending
// call that makes a new session for a request.
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface SessionFactory {
    Object createSession(SessionRequest request, ContinuationImpl continuation);
}
