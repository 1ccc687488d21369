// Stand-in for Play services' connection-failure listener (renamed app.common.EventSink): told the
// result (ConnectionResult) of a client connection that failed.
package app.common;

import com.google.android.gms.common.ConnectionResult;

public interface EventSink {
    void postEvent(ConnectionResult event);
}
