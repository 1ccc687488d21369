/*
 * Completes a CompletableFuture<Boolean> from an Amplify storage upload callback, with kind
 * choosing how the received value is read. Kinds 0 and 2 cast it to the stream or file upload
 * result and complete true; kind 1 and all other kinds cast it to a StorageException, log it and
 * complete false.
 */
package app.util;

import android.content.Context;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.amplifyframework.storage.result.StorageUploadInputStreamResult;

import java.util.concurrent.CompletableFuture;

import app.core.AppContext;

/**
 * kind: 0 입력 스트림 업로드 성공, 1 업로드 실패(비치명 오류 기록), 2 파일 업로드 성공, 그 외 업로드 실패
 */
public final class UploadCompletionConsumer implements Consumer {
    public final int kind;
    public final CompletableFuture future;

    public UploadCompletionConsumer(String key, CompletableFuture<Boolean> future, int kind) {
        this.kind = kind;
        this.future = future;
    }

    @Override
    public final void accept(Object value) {
        // The value's type must match kind, because a mismatch throws ClassCastException before
        // the future is completed.
        switch (this.kind) {
            case 0:
                CompletableFuture future = this.future;
                String key = ((StorageUploadInputStreamResult) value).getKey();
                Context context = AppContext.context;
                future.complete(Boolean.TRUE);
                return;
            case 1:
                CompletableFuture future2 = this.future;
                StorageException exception = (StorageException) value;
                SomoimHelper.logException(exception);
                // Only kind 1 also reports the exception as non-fatal.
                PurchaseHelper.logNonFatal(exception);
                // complete has no effect on a future that is already done, so when success and
                // failure consumers share one future, the first call decides the result.
                future2.complete(Boolean.FALSE);
                return;
            case 2:
                CompletableFuture future3 = this.future;
                String key2 = ((StorageUploadFileResult) value).getKey();
                Context context2 = AppContext.context;
                future3.complete(Boolean.TRUE);
                return;
            default:
                CompletableFuture future4 = this.future;
                SomoimHelper.logException((StorageException) value);
                future4.complete(Boolean.FALSE);
                return;
        }
    }

    public UploadCompletionConsumer(CompletableFuture<Boolean> future, int kind) {
        this.kind = kind;
        this.future = future;
    }
}
