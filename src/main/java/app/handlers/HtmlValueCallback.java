/*
 * Receives a script result from a WebView. Whatever the value, it asks the article editor for its
 * HTML and schedules action 8 on the dispatcher half a second later.
 */
package app.handlers;

import android.content.Context;
import android.os.Handler;
import android.webkit.ValueCallback;

import app.core.AppContext;
import app.dispatch.MultiTypeDispatcher;
import app.util.ActionRunnable;

import com.dralevel.somoim.ui.FCCreateArticleActivity;

public final class HtmlValueCallback implements ValueCallback {
    public final MultiTypeDispatcher webHolder;

    public HtmlValueCallback(final MultiTypeDispatcher webHolder) {
        this.webHolder = webHolder;
    }

    @Override
    public final void onReceiveValue(final Object o) {
        final MultiTypeDispatcher webHolder = this.webHolder;
        final String s = (String)o;
        ((FCCreateArticleActivity)webHolder.target).richEditor.getHtml();
        final Context context = AppContext.context;
        // new Handler() binds to the calling thread's looper, so this callback must run on a
        // thread that has one, such as the UI thread.
        new Handler().postDelayed((Runnable)new ActionRunnable(8, webHolder), 500L);
    }
}
