/*
 * A broadcast receiver that acts on one FCDrariRexActivity according to the intent's integer type
 * extra, with mode choosing which types it handles. In mode 0, types 110 and 201 post a
 * ChatNotifyTask with flag 0 or 1 to the UI thread, but only while the activity is resumed, and
 * type 132 sets isAdShown and reloads. Any other mode reloads only on type 22, and exceptions in
 * either mode are logged.
 */
package app.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import app.core.AppContext;

public final class MoimTabReceiver extends BroadcastReceiver {
    public final int mode;
    public final FCDrariRexActivity activity;

    public MoimTabReceiver(FCDrariRexActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                FCDrariRexActivity fCDrariRexActivity = this.activity;
                try {
                    // getIntExtra falls back to 0, which matches no case, so an intent without a
                    // type does nothing.
                    switch (intent.getIntExtra("type", 0)) {
                        case 110:
                            // Notifications that arrive while the activity is not resumed are
                            // dropped, not queued.
                            if (fCDrariRexActivity.resumed) {
                                fCDrariRexActivity.runOnUiThread(new ChatNotifyTask(this, 0));
                            }
                            break;
                        case 132:
                            // The flag is set before reloadData is called, on the thread that
                            // delivered the broadcast.
                            fCDrariRexActivity.isAdShown = true;
                            fCDrariRexActivity.reloadData();
                            break;
                        case 201:
                            if (fCDrariRexActivity.resumed) {
                                fCDrariRexActivity.runOnUiThread(new ChatNotifyTask(this, 1));
                            }
                            break;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            default:
                try {
                    int type = intent.getIntExtra("type", 0);
                    Context appContext = AppContext.context;
                    switch (type) {
                        case 22:
                            this.activity.reloadData();
                            return;
                        default:
                            return;
                    }
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
        }
    }
}
