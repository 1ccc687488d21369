// Stand-in for com.google.android.gms.tasks.Task (play-services-tasks): the result of a piece of
// work, handed to the listeners on the executor they name once it has succeeded or failed.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private final Object mLock = new Object();
    private final List<Runnable> mPending = new ArrayList<>();
    private boolean mComplete;
    private TResult mResult;
    private Exception mException;

    Task() {
    }

    public boolean isComplete() {
        synchronized (mLock) {
            return mComplete;
        }
    }

    void finish(TResult result, Exception exception) {
        List<Runnable> pending;
        synchronized (mLock) {
            if (mComplete) {
                // Finishing a second time throws a plain IllegalStateException here, while the
                // library's TaskCompletionSource throws DuplicateTaskCompletionException, a
                // subclass of it.
                throw new IllegalStateException("Task is already complete");
            }
            mComplete = true;
            mResult = result;
            mException = exception;
            pending = new ArrayList<>(mPending);
            mPending.clear();
        }
        for (Runnable runnable : pending) {
            runnable.run();
        }
    }

    public boolean isSuccessful() {
        synchronized (mLock) {
            // This stub has no cancelled state, so success only means finished without an
            // exception; the library's Task also counts a cancelled task as not successful.
            return mComplete && mException == null;
        }
    }

    public TResult getResult() {
        synchronized (mLock) {
            if (!mComplete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (mException != null) {
                throw new RuntimeExecutionException(mException);
            }
            return mResult;
        }
    }

    public Exception getException() {
        synchronized (mLock) {
            return mException;
        }
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        Runnable notifier = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (mLock) {
            if (!mComplete) {
                mPending.add(notifier);
                return this;
            }
        }
        notifier.run();
        return this;
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        Runnable notifier = () -> {
            if (mException == null) {
                executor.execute(() -> listener.onSuccess(mResult));
            }
        };
        synchronized (mLock) {
            if (!mComplete) {
                mPending.add(notifier);
                return this;
            }
        }
        notifier.run();
        return this;
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        Runnable notifier = () -> {
            if (mException != null) {
                executor.execute(() -> listener.onFailure(mException));
            }
        };
        synchronized (mLock) {
            if (!mComplete) {
                mPending.add(notifier);
                return this;
            }
        }
        notifier.run();
        return this;
    }
}
