package app.util;

import org.json.JSONObject;

/**
 * Told what the chat socket (app.socket.ByteArrayPool) does: opened (the screen subscribes to its
 * channel), a message of the channel arrived, the connection failed, or it closed.
 */
public interface RequestCallback {
    void onStarted();

    void onResponse(JSONObject message);

    void onFailed();

    void onFinished();
}
