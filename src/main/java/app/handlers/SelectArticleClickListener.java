/*
 * Closes an article-picker screen. Action 0 finishes with RESULT_CANCELED. Any other action
 * returns the selected article's hk, rk and title as extras with RESULT_OK, or shows a toast and
 * leaves the screen open when no article is selected.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCSelectEventArticleActivity;

import app.util.PurchaseHelper;

public final class SelectArticleClickListener implements View.OnClickListener {
    public final int action;
    public final FCSelectEventArticleActivity activity;

    public SelectArticleClickListener(FCSelectEventArticleActivity a, int ac) {
        action = ac;
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            default:
                // With no selection the branch ends without setResult or finish, so the activity
                // stays open.
                if (activity.selectedArticle == null) {
                    PurchaseHelper.showToastOnUi(0, activity, "게시글을 선택해주세요.");
                    break;
                }
                Intent intent = new Intent();
                // These three extra keys make up the whole result, so the receiving screen must
                // read the same strings.
                intent.putExtra("article_hk", activity.selectedArticle.articleHk);
                intent.putExtra("article_rk", activity.selectedArticle.articleRk);
                intent.putExtra("article_title", activity.selectedArticle.title);

                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
        }
    }
}
