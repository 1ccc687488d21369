/*
 * Serves as the chat socket callback and popup dismiss listener for FCEventActivity. onStarted
 * sends a subscribe command carrying the user's fcid and the group id over the socket held in
 * activity.socketPool. onResponse passes only messages whose "ct" field is "gc" to
 * handleChatMessage. onFailed and onFinished both null out socketPool; onFailed also calls
 * reconnect when the dropped pool had connected and used at most two retries. onDismiss clears
 * popupDialog for every action code except 0, and shareInviteLink logs an analytics event before
 * sharing the group's URL.
 */
package app.handlers;

import android.content.Context;

import com.dralevel.somoim.ui.FCEventActivity;

import app.core.AppContext;
import app.model.UserInfo;
import app.socket.ByteArrayPool;
import app.ui.DismissListener;
import app.util.RequestCallback;
import app.util.IntentHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import java.util.Objects;

import okhttp3.WebSocket;

import org.json.JSONObject;

public final class EventActivityCallbacks implements RequestCallback, DismissListener {
    public final int actionType;
    public final FCEventActivity activity;

    public EventActivityCallbacks(FCEventActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        FCEventActivity activity = this.activity;
        try {
            JSONObject body = new JSONObject();
            body.put("command", "subscribe");
            JSONObject detail = new JSONObject();
            detail.put("channel", "GroupchatChannel");
            detail.put("fcid", UserInfo.getInstance().fcid);
            detail.put("gid", activity.getGroupId());
            // The identifier is a nested JSON object turned into a string, so the outgoing message
            // holds a string field that itself contains JSON.
            body.put("identifier", detail.toString());
            Context context = AppContext.context;
            ByteArrayPool pool = activity.socketPool;
            // The subscription is sent only when both the pool and its socket exist; otherwise
            // nothing goes out and nothing is retried here.
            if (pool != null) {
                String message = body.toString();
                try {
                    WebSocket socket = (WebSocket) pool.socket;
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
    public void onResponse(JSONObject message) {
        Objects.toString(message);
        Context context = AppContext.context;
        try {
            // getString throws when "ct" is absent; the catch below logs it and drops the message.
            String bodyStr = message.getString("ct");
            if (TextHelper.safeEquals(bodyStr, "gc")) {
                // chat message
                FCEventActivity.handleChatMessage(this.activity, message);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onFailed() {
        FCEventActivity activity = this.activity;
        try {
            ByteArrayPool socketPool = activity.socketPool;
            // reconnect only when a connection was made and few retries were spent
            boolean connected = (socketPool != null && socketPool.connectCount > 0 && socketPool.retryCount <= 2);
            Context context = AppContext.context;
            // The pool is cleared whether or not reconnect is called.
            activity.socketPool = null;
            if (connected) {
                activity.reconnect();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public void shareInviteLink() {
        final FCEventActivity activity = this.activity;
        activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/copyUrlForInvitationPopup"));
        String shareUrl = SomoimUtil.getGroupShareUrl(activity.group);
        // The share uses the group URL as its text and the group name plus a share suffix as its
        // third argument.
        IntentHelper.shareText(activity, shareUrl, activity.group.groupName + " 모임 공유하기");
    }

    @Override
    public void onFinished() {
        Context context = AppContext.context;
        activity.socketPool = null;
    }

    @Override
    public void onDismiss() {
        switch (actionType) {

            // Action 0 leaves popupDialog as it is.
            case 0:
                return;

            default: {
                final FCEventActivity activity = this.activity;
                activity.popupDialog = null;
            }
            return;

        }
    }

}
