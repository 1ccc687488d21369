// Stand-in for Play services' connection-failure listener (renamed app.common.EventSink): told the
// result (ConnectionResult) of a client connection that failed.
package app.common;

import app.api.Event;

public interface EventSink {
    void postEvent(Event event);
}
