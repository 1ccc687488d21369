// Stand-in for Firebase Messaging's WithinAppServiceConnection (firebase-messaging); only its
// BindRequest, the bound-service intent request: the intent being processed and the completion that
// releases whoever waits on it.
package com.google.firebase.messaging;

import android.content.Intent;

import java.util.concurrent.CompletableFuture;

public final class WithinAppServiceConnection {
    private WithinAppServiceConnection() {
    }

    public static final class BindRequest {
        public final Intent intent;
        public final CompletableFuture<Void> completion = new CompletableFuture<>();

        public BindRequest(Intent intent) {
            this.intent = intent;
        }
    }
}
