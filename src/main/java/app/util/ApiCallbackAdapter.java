/*
 * Relays request lifecycle events to the RequestCallback held in the shared state object, updating
 * that object's counters on the way. Each p call increments successCount and zeroes failureCount,
 * so failureCount counts the failures since the last p; each m call increments it. Bodies given to
 * n are parsed as JSON and are forwarded only when they carry both expected fields. The callback
 * is optional, and with none set only the counters change.
 */
package app.util;

import android.content.Context;

import java.util.Objects;

import org.json.JSONObject;

import app.core.AppContext;

public final class ApiCallbackAdapter extends com.bumptech.glide.d_2 {
    /** Connection counters and the callback notified of socket events. */
    public final app.http.ByteArrayPool requestState;

    public ApiCallbackAdapter(app.http.ByteArrayPool requestState) {
        this.requestState = requestState;
    }

    @Override
    public final void k(app.socket.HttpRequest request, int statusCode, String httpMessage) {
        Context context = AppContext.context;
        app.http.ByteArrayPool state = requestState;
        RequestCallback callback = (RequestCallback) state.callback;
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    public final void l(app.socket.HttpRequest request, int retryCount, String httpMessage) {
    }

    @Override
    public final void m(app.socket.HttpRequest request, Exception throwable, app.http.HttpResponse response) {
        AppHelper.logError("throwable = " + throwable + ", response = " + response);
        app.http.ByteArrayPool state = requestState;
        // Incremented before the callback runs, so onFailed sees the updated count; it is reset to
        // zero only in p.
        state.failureCount += 1;
        RequestCallback callback = (RequestCallback) state.callback;
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public final void n(app.socket.HttpRequest request, String body) {
        try {
            JSONObject json = new JSONObject(body);
            // A missing or JSON-null "identifier" or "message" drops the body silently;
            // "identifier" is checked but never otherwise read.
            if (json.isNull("identifier") || json.isNull("message")) {
                return;
            }
            String message = json.getString("message");
            // The message field is itself a JSON string, e.g. a body
            // {"identifier":1,"message":"{\"a\":2}"} yields the object {"a":2}; a message that is
            // not an object throws and is logged below.
            JSONObject object = new JSONObject(message);

            app.http.ByteArrayPool state = requestState;
            RequestCallback callback = (RequestCallback) state.callback;
            if (callback != null) {
                callback.onResponse(object);
            }

        } catch (Exception e) {
            AppHelper.logException(e);
        }
    }

    @Override
    public final void o(app.socket.HttpRequest request, app.io.DefaultCharset errorResponse) {
        Objects.toString(errorResponse);
        Context context = AppContext.context;
    }

    @Override
    public final void p(app.socket.HttpRequest request, app.http.HttpResponse response) {
        Objects.toString(response);
        Context context = AppContext.context;
        app.http.ByteArrayPool state = requestState;
        // Counters are updated before onStarted runs, so the callback sees the failure streak
        // already reset.
        state.successCount += 1;
        state.failureCount = 0;
        RequestCallback callback = (RequestCallback) state.callback;
        if (callback != null) {
            callback.onStarted();
        }
    }
}
