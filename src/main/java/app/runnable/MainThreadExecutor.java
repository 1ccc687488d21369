/*
 * Adapts three kinds of delegate to Executor, chosen by mode. Mode 0 posts each task to a handler
 * on the main looper. Mode 1 wraps each task in a TaggedRunnable of kind 2 before passing it to
 * another executor. Any other mode posts to the handler held in a FlexibleHolder's tertiary field.
 */
package app.runnable;

import android.os.Handler;
import android.os.Looper;

import app.callback.FlexibleHolder;

import handler.LooperHandler;

import serial.TaggedRunnable;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final Object delegate;
    public final int mode;

    /**
     * The no-argument form always uses mode 0 with a handler bound to the main looper.
     */
    public MainThreadExecutor() {
        this.mode = 0;
        LooperHandler handler = new LooperHandler(Looper.getMainLooper());
        Looper.getMainLooper();
        this.delegate = handler;
    }

    public MainThreadExecutor(int mode, Object delegate) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ((LooperHandler) this.delegate).post(runnable);
                return;
            case 1:
                ((Executor) this.delegate).execute(new TaggedRunnable(runnable, 2));
                return;
            default:
                ((Handler) ((FlexibleHolder) this.delegate).tertiary).post(runnable);
                return;
        }
    }
}
