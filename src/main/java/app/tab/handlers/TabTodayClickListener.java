/*
 * Click listener for Today tab views, with mode choosing the action. Mode 0 opens the article for
 * the row whose view id is its index in itemList, but only when the article's group is known; mode
 * 1 opens the writer's profile using the position stored in the view's tag. Any other mode shows
 * the today event popup. Exceptions in the first two modes are logged.
 */
package app.tab.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import app.model.Article;
import app.model.MoimGroup;
import app.model.UserProfile2;

import app.util.SomoimHelper;

public final class TabTodayClickListener implements View.OnClickListener {
    public final int mode;
    public final FCTabTodayActivity activity;
    public TabTodayClickListener(FCTabTodayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0: {
                final FCTabTodayActivity activity = this.activity;
                try {
                    // The view id stands for the row position, so it must match the article's
                    // index in itemList.
                    int position = view.getId();
                    Article article = (Article) activity.itemList.get(position);

                    // The inner try logs errors from the group lookup or launch apart from errors
                    // in the article lookup.
                    try {
                        MoimGroup group = (MoimGroup) activity.chatIdMap.get(article.groupId);
                        // Articles from groups missing in chatIdMap open nothing.
                        if (group != null) {
                            activity.launch(FCArticleActivity.createStartIntent(activity, article, 0, group));
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 1: {
                final FCTabTodayActivity activity = this.activity;
                try {
                    // The tag must hold an Integer position; any other tag throws here, and the
                    // exception is logged.
                    int position = (Integer) view.getTag();
                    Article article = (Article) activity.itemList.get(position);
                    MoimGroup group = (MoimGroup) activity.chatIdMap.get(article.groupId);
                    UserProfile2 userProfile = new UserProfile2(article);

                    FCProfileActivity.openFeedProfile(activity, 32, userProfile, null);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                // Unlike the other modes, this call is not wrapped in a try block.
                FCTabTodayActivity.showTodayEventPopup(activity);
            }
        }
    }
}
