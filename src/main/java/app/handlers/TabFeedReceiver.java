/*
 * Reacts to broadcasts for the tab feed by their integer type extra, which defaults to 0 when
 * absent. Code 0 reloads only on type 22. Other codes handle 110 and 201 by posting a
 * NotificationLaunchTask while the activity is resumed. They handle 132 by setting hasUpdated and
 * reloading at once.
 */
package app.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.AppContext;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCTabFeedActivity;

public final class TabFeedReceiver extends BroadcastReceiver {

    private final int action;
    public final FCTabFeedActivity activity;

    public TabFeedReceiver(FCTabFeedActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (action) {
            case 0: {
                try {
                    int type = intent.getIntExtra("type", 0);
                    if (type == 22) {
                        Context appContext = AppContext.context;
                        this.activity.reloadData();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                FCTabFeedActivity context2 = activity;
                try {
                    int type = intent.getIntExtra("type", 0);
                    if (type != 110) {
                        if (type != 132) {
                            // Type 201 posts task 1 only while resumed; a broadcast arriving when
                            // not resumed is dropped rather than queued.
                            if (type == 201 && context2.resumed) {
                                context2.runOnUiThread(new NotificationLaunchTask(this, 1));
                            }
                        } else {
                            // Unlike 110 and 201, type 132 reloads even when the activity is not
                            // resumed.
                            context2.hasUpdated = true;
                            context2.reloadData();
                        }
                    } else if (context2.resumed) {
                        context2.runOnUiThread(new NotificationLaunchTask(this, 0));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }
}
