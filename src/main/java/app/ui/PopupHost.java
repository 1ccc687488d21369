/*
 * Base for popup helpers whose untyped fields are filled differently by the two constructors. The
 * Activity constructor keeps the activity in host, the dismiss callback in selected and a
 * LayoutInflater in items, then runs the subclass's initLayout; showPopup later wraps contentView
 * in a PopupWindow over the activity's decor view. The Context constructor keeps a FlexibleHolder
 * in popup, a plain lock object in host and an empty LinkedHashSet in items, which updateSelection
 * copies and hands to the holder's executor. Errors in the constructor's setup and in the popup
 * and UI-thread methods are caught and logged.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.callback.FlexibleHolder;
import kotlin.collections.CollectionsKt;
import app.runnable.MainThreadExecutor;
import app.util.SomoimHelper;

import java.util.LinkedHashSet;
import java.util.List;

public abstract class PopupHost
{
    public Object popup;
    public Object contentView;
    public Object host;
    public Object selected;
    public Object items;

    /**
     * Empty hooks for subclasses; buildItem returns null unless overridden.
     */
    public void resetState()
    {
    }

    public abstract void initLayout();

    public void release()
    {
    }

    public Object buildItem()
    {
        return null;
    }

    /**
     * host must be an Activity; otherwise the cast fails, the exception is logged and nothing is
     * posted.
     */
    public void notifyOnUiThread()
    {
        try {
            Activity a = (Activity) host;
            a.runOnUiThread(new DispatchRunnable(6, this));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public void createPopup()
    {
        try {
            popup = new PopupWindow((View) contentView, -1, -1);
            ((PopupWindow) popup).setTouchable(true);
            ((PopupWindow) popup).setOutsideTouchable(true);
            ((PopupWindow) popup).setFocusable(false);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public void updateSelection(Object item)
    {
        // Locks on host, which is either the activity or the lock object from the Context
        // constructor, so concurrent calls read and replace selected one at a time.
        synchronized (host)
        {
            Object current = this.selected;
            // A repeat of the current selection by equals returns without posting; a null item is
            // always accepted and posted.
            if (current != null && current.equals(item)) {
                return;
            } else {
                this.selected = item;
                // A mutable copy of items is posted, so the executor's task works on a snapshot
                // taken under the lock.
                List list = CollectionsKt.toMutableList(((LinkedHashSet) this.items));
                ((MainThreadExecutor) ((FlexibleHolder) popup).quaternary).execute(new com.amplifyframework.core.a_2(list, 26, this));
            }
        }
    }

    public void showPopup()
    {
        try
        {
            Activity activity = (Activity) host;
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // The window is built on first show and reused afterwards; if building it failed,
            // popup stays null and the show call below throws, which is logged.
            if ((PopupWindow) popup == null) {
                createPopup();
            }

            View parent = activity.getWindow().getDecorView();
            ((PopupWindow) popup).showAtLocation(parent, 17, 0, 0);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public PopupHost(Activity activity, DismissListener callback)
    {
        super();
        try {
            host = activity;
            selected = callback;
            // Here selected and items hold the dismiss callback and the inflater, not a selection
            // and a set.
            items = (LayoutInflater) activity.getSystemService("layout_inflater");
            // initLayout runs inside this constructor, before a subclass's own field initializers
            // have run.
            initLayout();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public PopupHost(Context context, FlexibleHolder holder)
    {
        this.popup = holder;
        contentView = context.getApplicationContext();
        host = new Object();
        items = new LinkedHashSet<>();
    }
}
