/*
 * Handles clicks on an event store creation screen, where the host is an
 * FCCreateEventStoreActivity reached through a ScreenAdapter and actionId selects the behavior.
 * Case 0 raises two static refresh flags, logs a free creation for the current group and posts a
 * refresh. Case 1 opens a fixed Google Play help page in the in-app browser. The two remaining
 * branches open the terms screen in mode 1 or mode 2.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCCreateEventStoreActivity;
import com.dralevel.somoim.ui.FCShowTermsActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;

import app.base.BaseActivity;
import app.ui.ScreenAdapter;
import app.util.SomoimHelper;

public final class EventStoreClickListener implements View.OnClickListener {
    public final int actionId;

    public final ScreenAdapter screen;

    public EventStoreClickListener(ScreenAdapter screenAdapter, int i) {
        this.actionId = i;
        this.screen = screenAdapter;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        ScreenAdapter screenAdapter = this.screen;
        switch (actionId) {
            case 0 :
                // Every branch casts screenAdapter.host to FCCreateEventStoreActivity, so the host
                // must have that type or the click throws.
                FCCreateEventStoreActivity fCCreateEventStoreActivity = (FCCreateEventStoreActivity) screenAdapter.host;
                try {
                    // Both static flags are set first, so they stay raised even if logCreateFree
                    // or postRefresh then throws; such an exception is only logged.
                    FCDrariRexActivity.pendingSync = true;
                    DrariRexFragment.needRefresh = true;
                    FCCreateEventStoreActivity.logCreateFree(fCCreateEventStoreActivity, fCCreateEventStoreActivity.group);
                    fCCreateEventStoreActivity.postRefresh();
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1 :
                FCCreateEventStoreActivity fCCreateEventStoreActivity2 = (FCCreateEventStoreActivity) screenAdapter.host;
                int index2 = FCCreateEventStoreActivity.DEFAULT_INDEX;
                FCWebBrowserActivity.openUrl(fCCreateEventStoreActivity2, "https://support.google.com/googleplay/answer/7018481");
                return;
            case 2 :
                // Case 2 and the default branch differ only in the terms mode they pass, 1 versus
                // 2.
                BaseActivity baseActivity = (FCCreateEventStoreActivity) screenAdapter.host;
                int index3 = FCCreateEventStoreActivity.DEFAULT_INDEX;
                baseActivity.launch(FCShowTermsActivity.createIntent(1, baseActivity, null));
                return;
            default :
                BaseActivity baseActivity2 = (FCCreateEventStoreActivity) screenAdapter.host;
                int index4 = FCCreateEventStoreActivity.DEFAULT_INDEX;
                baseActivity2.launch(FCShowTermsActivity.createIntent(2, baseActivity2, null));
                return;
        }
    }
}
