/*
 * Drawer listener for the event chat screen. When the drawer opens, it logs an analytics event
 * whose path depends on whether the viewer is a member, and it runs a pending refresh once.
 */
package app.handlers;

import android.content.Context;

import app.core.AppContext;
import app.listener.ActionListener;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCEventChatActivity;

public final class EventDrawerListener implements ActionListener {
    public final FCEventChatActivity activity;

    public EventDrawerListener(FCEventChatActivity fCEventChatActivity) {
        this.activity = fCEventChatActivity;
    }

    @Override
    public final void onOpened() {
        FCEventChatActivity fCEventChatActivity = this.activity;
        Context context = AppContext.context;
        this.activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", fCEventChatActivity.isMember ? "/clickEventDrawerBtnMem" : "/clickEventDrawerBtnNoMem"));
        // isSyncEnabled is cleared before refresh(1), so later openings do not refresh again until
        // the flag is set back to true.
        if (this.activity.isSyncEnabled) {
            this.activity.isSyncEnabled = false;
            this.activity.refresh(1);
        }
    }

    @Override
    public final void onClosed() {
        Context context = AppContext.context;
    }

    @Override
    public final void onSliding() {
        Context context = AppContext.context;
    }
}
