package app.handlers;

import com.dralevel.somoim.ui.FCLessonArticleActivity;

import app.model.UserInfo;

import java.util.ArrayList;

/**
 * Tasks of {@link FCLessonArticleActivity}: modes 0 and 1 add or remove the current user in
 * the member list, any other mode refreshes the activity.
 */
public final class ArticleListUpdater implements Runnable {

    public final int mode;

    public final FCLessonArticleActivity activity;

    public ArticleListUpdater(FCLessonArticleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ArrayList members = activity.members;

                // Nothing happens while members is null. add does not check for an existing entry,
                // so two runs add the id twice.
                if (members != null) {
                    members.add(UserInfo.getInstance().fcid);
                }
                return;
            }
            case 1: {
                ArrayList members = activity.members;

                // A null list is skipped here as well.
                if (members != null) {
                    members.remove(UserInfo.getInstance().fcid);
                }
                return;
            }
            default:
                activity.reloadData();
        }
    }

}
