// Stand-in for Play services' per-client connection holder of GoogleApiManager (renamed
// app.connection.ClientConnection): holds one Api.Client and resumes its queued calls.
package app.connection;

import com.google.android.gms.common.api.Api;

import java.util.ArrayList;
import java.util.List;

public class ClientConnection {
    public final Api.Client client;
    private final List<Runnable> queued = new ArrayList<>();
    private boolean suspended;

    public ClientConnection(Api.Client client) {
        this.client = client;
    }

    public synchronized void enqueue(Runnable call) {
        if (suspended) {
            queued.add(call);
        } else {
            call.run();
        }
    }

    public synchronized void suspend() {
        suspended = true;
    }

    /** Runs the calls queued while suspended, in order. */
    public void resume() {
        List<Runnable> calls;
        synchronized (this) {
            suspended = false;
            calls = new ArrayList<>(queued);
            queued.clear();
        }
        for (Runnable call : calls) {
            call.run();
        }
    }
}
