// Stand-in for a library's session (renamed app.endpoint.EndpointSession): a driver paired with
// the payload the session starts with.
package app.endpoint;

import app.driver.SessionDriver;
import app.payload.EmptyPayload;

public final class EndpointSession {
    public final SessionDriver driver;
    public final EmptyPayload payload;

    public EndpointSession(SessionDriver driver, EmptyPayload payload) {
        this.driver = driver;
        this.payload = payload;
    }
}
