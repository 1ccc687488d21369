/*
 * Serves as an Amplify storage callback for transfer progress. Only kind is kept from the
 * constructor. In both branches accept reads the completed fraction and returns without changing
 * any state, so progress events never complete a future.
 */
package app.util;

import android.content.Context;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.result.StorageTransferProgress;

import java.util.concurrent.CompletableFuture;

import app.core.AppContext;

public final class TransferProgressConsumer implements Consumer<StorageTransferProgress> {
    public final int kind;

    public TransferProgressConsumer(String key, CompletableFuture<Boolean> future, int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(StorageTransferProgress value) {
        // Kind 0 and every other kind behave the same.
        switch (this.kind) {
            case 0:
                float fractionCompleted = value.getFractionCompleted();
                Context context = AppContext.context;
                AppSettings settings = AppSettings.DEFAULT_STYLE;
                return;
            default:
                float fractionCompleted1 = value.getFractionCompleted();
                Context context1 = AppContext.context;
                AppSettings settings1 = AppSettings.DEFAULT_STYLE;
                return;
        }
    }
}
