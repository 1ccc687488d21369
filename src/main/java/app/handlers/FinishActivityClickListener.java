/*
 * Dialog button handler that finishes its FCStoreTodayEventArticleActivity. With actionKind 0 it
 * first calls IntentHelper.openPlayStore; any other value only finishes the activity.
 */
package app.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import app.util.IntentHelper;
import com.dralevel.somoim.ui.FCStoreTodayEventArticleActivity;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final int actionKind;
    public final FCStoreTodayEventArticleActivity activity;
    public FinishActivityClickListener(final FCStoreTodayEventArticleActivity targetActivity, final int actionKind) {
        this.actionKind = actionKind;
        this.activity = targetActivity;
    }
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.actionKind) {
            case 0:
                final Activity activity = this.activity;
                // openPlayStore runs before finish, while the activity is still alive to serve as
                // its context.
                IntentHelper.openPlayStore(activity);
                activity.finish();
                break;
            default:
                this.activity.finish();
                break;
        }
    }
}
