/*
 * Connects the private chat's realtime socket and emoticon loading to the chat activity. When the
 * socket starts, it sends a subscribe command naming the channel and both user ids. Incoming
 * packets reach the activity only when their ct field is "pc". Failure and finish both clear the
 * activity's realtimeClient, but only failure may reconnect, within a retry limit. Loaded
 * emoticons fill the activity's emoticonPanel, and completion posts action task 20 to the UI
 * thread.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.check.MiscUtils;
import app.core.AppContext;
import app.model.Emoticon;
import app.model.UserInfo;
import app.net.ApiClient;
import app.socket.ByteArrayPool;
import app.ui.ListenerCallbacks;
import app.util.CompletionCallback;
import app.util.ImageRequest;
import app.util.RequestCallback;
import app.util.SomoimHelper;
import app.util.TaggedHolder;
import app.util.TextHelper;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCPrivateChatActivity;
import okhttp3.WebSocket;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONObject;

public final class PrivateChatCallback implements RequestCallback, CompletionCallback, ListenerCallbacks {

    public final FCPrivateChatActivity activity;

    public PrivateChatCallback(FCPrivateChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        FCPrivateChatActivity activity = this.activity;
        WeakReference reference = FCPrivateChatActivity.instance;
        try {
            // 연결이 확인됐을때, 구독요청 메시지 보냄
            JSONObject json = new JSONObject();
            json.put("command", "subscribe");
            JSONObject idJson = new JSONObject();
            idJson.put("channel", "PrivatechatChannel");
            idJson.put("fcid", UserInfo.getInstance().fcid);
            idJson.put("fcid2", activity.memberId);
            // The identifier is stored as the serialized text of idJson rather than as a nested
            // object.
            json.put("identifier", idJson.toString());
            json.toString();
            Context appContext = AppContext.context;
            ByteArrayPool client = activity.realtimeClient;
            // With no client or no socket the subscribe message is not sent; a send failure is
            // logged.
            if (client != null) {
                String msg = json.toString();
                try {
                    WebSocket webSocket = (WebSocket) client.socket;
                    if (webSocket != null) {
                        webSocket.send(msg);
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
    public void onResponse(JSONObject obj) {
        Objects.toString(obj);
        Context appContext = AppContext.context;
        try {
            String ct = obj.getString("ct");
            // Other ct values are ignored; a packet without ct makes getString throw, which is
            // logged.
            if (TextHelper.safeEquals(ct, "pc")) {
                FCPrivateChatActivity.handleSocketPacket(this.activity, obj);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onFailed() {
        FCPrivateChatActivity activity = this.activity;
        try {
            ByteArrayPool socket = activity.realtimeClient;
            // alive starts false, so a null client never reconnects; connectCount 1 with
            // retryCount 2 reconnects, while retryCount 3 or connectCount 0 does not.
            boolean alive = false;
            if (socket != null) {
                // A reconnect happens only when connectCount is above 0 and retryCount is at most 2.
                // Otherwise the failed client is simply dropped.
                if (socket.connectCount > 0 && socket.retryCount <= 2) {
                    alive = true;
                }
            }
            Context appContext = AppContext.context;

            // The failed client is cleared before connectRealtime runs, so the reconnect starts
            // from a null realtimeClient.
            activity.realtimeClient = null;
            if (alive) {
                // 연결 실패시 재접속 시도
                activity.connectRealtime();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onLoaded(Emoticon emoticon) {
        FCPrivateChatActivity activity = this.activity;
        WeakReference reference = FCPrivateChatActivity.instance;
        try {
            activity.pendingEmoticon = emoticon;
            // primary is the clickable container, secondary the image view and tertiary the
            // favourite indicator, selected from isFavorite.
            TaggedHolder icon = activity.emoticonPanel;
            ((View) icon.primary).setVisibility(View.VISIBLE);
            ((View) icon.primary).setOnClickListener(new PrivateChatClickListener3(activity, 0));
            ((View) icon.tertiary).setSelected(MiscUtils.isYesFlag(emoticon.isFavorite));
            ImageRequest request = ImageRequest.createEmoticon();
            request.imageName = emoticon.emoticonId;
            request.imageTime = emoticon.imageTime;
            ImageView imageView = (ImageView) icon.secondary;
            FCGlide.displayImage(activity, request, imageView, null);

            TaggedHolder icon2 = activity.emoticonPanel;
            if (icon2 != null) {
                icon2.showViewIfAlive(activity);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onFinished() {
        Context appContext = AppContext.context;

        // Drops the client reference without reconnecting, unlike onFailed.
        this.activity.realtimeClient = null;
    }

    @Override
    public void onComplete() {
        // Completion work runs through ActionTask2 with code 20, posted to the activity's UI
        // thread.
        ActionTask2 task = new ActionTask2(20, this);
        this.activity.runOnUiThread(task);
    }
}
