/*
 * Passes a DeepLinkHelper to its base class and binds three helpers to itself at construction.
 * initHandler calls resetState on every call but creates a main-looper MainHandler only while the
 * handler field is null. isSyncAllowed always returns false.
 */
package app.analytics;

import android.os.Looper;

import app.handler.MainHandler;
import app.startup.AppBridge;
import app.sync.support.BrowserRequest;

public final class MainHandlerHolder extends BaseHolder {
    public final AppBridge lockHelper = new AppBridge(this);
    public final CallbackHolder callbacks = new CallbackHolder(this);
    public final BrowserRequest runner = new BrowserRequest(2, this);
    public MainHandler handler;

    public MainHandlerHolder(DeepLinkHelper deepLinkHelper) {
        super(deepLinkHelper);
    }

    public final void initHandler() {
        resetState();
        if (this.handler == null) {
            this.handler = new MainHandler(Looper.getMainLooper());
        }
    }

    @Override // app.analytics.BaseHolder
    public final boolean isSyncAllowed() {
        return false;
    }
}
