package app.socket;

import app.model.UserInfo;
import app.util.RequestCallback;
import app.util.SomoimHelper;

import com.dralevel.somoim.FCApp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

/**
 * The chat screens' realtime connection: one web socket to the backend's "/cable" path. The
 * screen's callback is told when it opens (and subscribes its channel there), gets each channel
 * message (the frame's "message" text parsed as JSON), fails or closes. connectCount counts opened
 * connections and retryCount the failures since the last open, so a caller reconnects only after
 * a connection worked and few retries were spent.
 */
public final class ByteArrayPool {
    private static OkHttpClient sClient;

    public final Object callback;
    /** The open okhttp3.WebSocket, or null before it opens and after it closed. */
    public volatile Object socket;
    public volatile int connectCount;
    public volatile int retryCount;

    public ByteArrayPool(RequestCallback callback) {
        this.callback = callback;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** Opens the socket; params go into the query (with the signed-in user's fcid). */
    public final void connect(HashMap<String, String> params) {
        try {
            StringBuilder url = new StringBuilder(FCApp.FC_MEMBER_ELB.replaceFirst("^http", "ws"));
            url.append("/cable?fcid=").append(UserInfo.getInstance().fcid);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
            Request request = new Request.Builder().url(url.toString()).build();
            client().newWebSocket(request, new SocketListener(this));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void disconnect() {
        WebSocket webSocket = (WebSocket) socket;
        socket = null;
        if (webSocket != null) {
            webSocket.close(1000, null);
        }
    }

    private static final class SocketListener extends WebSocketListener {
        private final ByteArrayPool pool;

        SocketListener(ByteArrayPool pool) {
            this.pool = pool;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            pool.socket = webSocket;
            pool.connectCount += 1;
            pool.retryCount = 0;
            RequestCallback callback = (RequestCallback) pool.callback;
            if (callback != null) {
                callback.onStarted();
            }
        }

        /** Frames without identifier or message (welcome, ping) are not for the screen. */
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                JSONObject json = new JSONObject(text);
                if (json.isNull("identifier") || json.isNull("message")) {
                    return;
                }
                JSONObject message = new JSONObject(json.getString("message"));
                RequestCallback callback = (RequestCallback) pool.callback;
                if (callback != null) {
                    callback.onResponse(message);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            pool.socket = null;
            RequestCallback callback = (RequestCallback) pool.callback;
            if (callback != null) {
                callback.onFinished();
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            pool.socket = null;
            pool.retryCount += 1;
            RequestCallback callback = (RequestCallback) pool.callback;
            if (callback != null) {
                callback.onFailed();
            }
        }
    }
}
