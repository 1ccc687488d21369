// Stand-in for Firebase Messaging's bound-service intent request (renamed
// app.callback.MessagingIntentHandler): the intent being processed and the completion that releases
// whoever waits on it.
package app.callback;

import android.content.Intent;

import java.util.concurrent.CompletableFuture;

public final class MessagingIntentHandler {
    public final Intent intent;
    public final CompletableFuture<Void> completion = new CompletableFuture<>();

    public MessagingIntentHandler(Intent intent) {
        this.intent = intent;
    }
}
