/*
 * Connects FCEventChatActivity to its socket-backed chat session. When the connection starts, it
 * sends a subscribe command over the WebSocket held in the activity's pollTask. Incoming messages
 * whose "ct" is "gc" go to handleChatPush. A failure or a finish clears pollTask, and a failure
 * restarts group sync only while the pool's counters allow it. The same object also posts
 * saved-link results to the UI thread and sends the typed message on the previous action.
 */
package app.handlers;

import android.content.Context;

import app.core.AppContext;
import app.model.SavedLink;
import app.socket.ByteArrayPool;
import app.ui.PageListener;
import app.util.RequestCallback;
import app.util.ResultListener;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.ui.FCEventChatActivity;

import java.util.Objects;

import okhttp3.WebSocket;

import org.json.JSONObject;

public final class EventChatCallback implements PageListener, RequestCallback, ResultListener {
    public final FCEventChatActivity activity;

    public EventChatCallback(FCEventChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        FCEventChatActivity activity = this.activity;
        boolean needsRefresh = FCEventChatActivity.needsRefresh;
        try {
            JSONObject json = new JSONObject();
            json.put("command", "subscribe");
            json.put("identifier", activity.buildSubscribeJson());
            json.toString();
            Context context = AppContext.context;
            // With no pool or no socket the subscribe is quietly not sent, and errors from send
            // are logged rather than thrown.
            ByteArrayPool byteArrayPool = activity.pollTask;
            if (byteArrayPool != null) {
                String message = json.toString();
                try {
                    WebSocket socket = (WebSocket) byteArrayPool.socket;
                    if (socket != null) {
                        socket.send(message);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onResponse(JSONObject json) {
        Objects.toString(json);
        Context context = AppContext.context;
        try {
            // A missing "ct" key throws JSONException and a null message throws
            // NullPointerException; both are logged and the push is dropped.
            if (TextHelper.safeEquals(json.getString("ct"), "gc")) {
                FCEventChatActivity.handleChatPush(this.activity, json);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onFailed() {
        FCEventChatActivity activity = this.activity;
        try {
            ByteArrayPool byteArrayPool = activity.pollTask;
            boolean reconnect = true;
            // A reconnect happens only when a pool exists, it has connected at least once and
            // retryCount is at most 2; for example, connectCount 1 with retryCount 3 gives no
            // reconnect.
            if (!((byteArrayPool == null || byteArrayPool.connectCount <= 0 || byteArrayPool.retryCount > 2) ? false : true)) {
                reconnect = false;
            }
            Context context = AppContext.context;
            // The failed pool is dropped before any restart, so startGroupSync always runs with
            // pollTask null.
            activity.pollTask = null;
            if (reconnect) {
                activity.startGroupSync();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onResult(SavedLink item) {
        ListUpdateTask5 task = new ListUpdateTask5(this, 3, item);
        this.activity.runOnUiThread(task);
    }

    @Override
    public void onFinished() {
        Context context = AppContext.context;
        this.activity.pollTask = null;
    }

    @Override
    public void onPrevious() {
        FCEventChatActivity activity = this.activity;
        try {
            // The current input text is sent with a null second argument; any failure while
            // reading the panel is logged.
            activity.sendMessage(activity.inputPanel.messageInput.getText().toString(), null);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onNext() {
    }
}
