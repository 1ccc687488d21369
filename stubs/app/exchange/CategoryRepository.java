// Stand-in for OkHttp's RealCall as an Exchange sees it (renamed app.exchange.CategoryRepository):
// the connection it holds, what it was started with, the tasks it tracks, its socket, whether it
// is duplex, and its event listener.
package app.exchange;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class CategoryRepository {
    public PooledConnection connection;
    public Object callContext;
    public final List<Object> trackedCalls = new ArrayList<>();
    public boolean duplexing;
    public CallListener listener = CallListener.NONE;
    private Socket mSocket;

    public CategoryRepository(Socket socket) {
        this.mSocket = socket;
    }

    public Socket socket() {
        return mSocket;
    }
}
