// Stand-in for Play services' connection-failure relay (renamed app.connection.ConnectionHandler):
// passes a ConnectionResult on to its OnConnectionFailedListener.
package app.connection;

import app.api.Event;

public class ConnectionHandler {
    public interface FailureListener {
        void onConnectionFailed(Event result);
    }

    public final FailureListener listener;

    public ConnectionHandler(FailureListener listener) {
        this.listener = listener;
    }
}
