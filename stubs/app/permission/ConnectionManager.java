// Stand-in for Play services' GoogleApiManager (renamed app.permission.ConnectionManager): its
// handler thread's handler and the client wrappers by API key. No Play services are here, so no
// client is ever added.
package app.permission;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionManager {

    public final Handler handler;

    public final Map<Object, CategoryRepository> clients = new ConcurrentHashMap<>();

    public ConnectionManager() {
        HandlerThread thread = new HandlerThread("GoogleApiHandler", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
