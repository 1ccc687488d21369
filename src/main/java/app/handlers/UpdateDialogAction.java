package app.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCStoreTodayEventArticleActivity;

import app.util.IntentHelper;

/**
 * Buttons of the article store screen's "update required" dialog: 0 opens the Play Store and
 * closes the screen, any other action only closes it.
 */
public final class UpdateDialogAction implements DialogInterface.OnClickListener {

    public final FCStoreTodayEventArticleActivity activity;
    public final int action;

    public UpdateDialogAction(FCStoreTodayEventArticleActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        if (action == 0) {
            IntentHelper.openPlayStore(activity);
        }
        activity.finish();
    }
}
