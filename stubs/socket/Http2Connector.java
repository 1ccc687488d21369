// Stand-in for OkHttp's call timeout watcher (renamed socket.Http2Connector): the call it cancels
// when time runs out.
package socket;

import okhttp3.Call;

public final class Http2Connector {
    public final Call call;

    public Http2Connector(Call call) {
        this.call = call;
    }
}
