// Stand-in for Play services' connection-failure relay (renamed app.connection.ConnectionHandler):
// passes a ConnectionResult on to its OnConnectionFailedListener.
package app.connection;

import com.google.android.gms.common.ConnectionResult;

public class ConnectionHandler {
    public interface FailureListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public final FailureListener listener;

    public ConnectionHandler(FailureListener listener) {
        this.listener = listener;
    }
}
