/*
 * Routes taps on the home tab by type. Type 0 opens FCMyInfoActivity with request code 1, and type
 * 1 opens the interests screen with code 2. Type 2 opens an article, and any other type opens a
 * feed profile built from an article.
 */
package app.tab.handlers;

import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCMemberInterestsActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;

import app.model.Article;
import app.model.MoimGroup;
import app.model.UserProfile2;

import app.util.SomoimHelper;

public final class TabHomeClickListener implements android.view.View.OnClickListener {

    public final int type;
    public final FCTabHomeActivity activity;
    public TabHomeClickListener(FCTabHomeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        switch (type) {
            case 0:
                this.activity.launchForResult(new Intent(this.activity, FCMyInfoActivity.class), 1, null);
                return;
            case 1:
                this.activity.launchForResult(FCMemberInterestsActivity.createIntent(this.activity), 2, null);
                return;
            case 2:
                try {
                    // The tapped view's id is used as the index into articleList.
                    Article aArticle = (Article) this.activity.articleList.get(view.getId());
                    // The inner catch logs failures in the group lookup or launch separately from
                    // failures fetching the article.
                    try {
                        MoimGroup group = (MoimGroup) this.activity.chatIdMap.get(aArticle.groupId);
                        // Only articles whose groupId is found in chatIdMap open; others are
                        // ignored silently.
                        if (group != null) {
                            this.activity.launch(FCArticleActivity.createStartIntent(this.activity, aArticle, 0, group));
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                }
                return;
            default:
                try {
                    // Here the index comes from the view's tag, which must be an Integer; a
                    // missing or wrong tag throws and is logged.
                    Article article = (Article) this.activity.articleList.get(((Integer) view.getTag()).intValue());
                    FCTabHomeActivity activity2 = this.activity;
                    FCProfileActivity.openFeedProfile(activity2, 52, new UserProfile2(article), null);
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                }
                return;
        }
    }
}
