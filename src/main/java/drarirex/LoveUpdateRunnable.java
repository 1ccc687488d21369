package drarirex;

import app.model.Article;
import app.model.CommentItem;
import app.model.ReplyItem;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCArticleActivity;

/**
 * Shows the member's love on the board article screen, on the UI thread: kind 0 for the article,
 * 1 for a comment. A love adds the item's key to the screen's own loves and raises its count; an
 * unlove removes the key and lowers the count. The list then redraws.
 */
public final class LoveUpdateRunnable implements Runnable {
    public final FCArticleActivity activity;
    public final Object item;
    public final boolean love;
    public final int kind;

    public LoveUpdateRunnable(FCArticleActivity activity, Object item, boolean love, int kind) {
        this.activity = activity;
        this.item = item;
        this.love = love;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            String key;
            if (kind == 0) {
                Article article = (Article) item;
                key = article.getKey();
                article.loveCount += love ? 1 : -1;
            } else {
                CommentItem comment = (CommentItem) item;
                key = comment.getArticleKey();
                comment.loveCount += love ? 1 : -1;
            }
            if (love) {
                activity.upperPkList.add(ReplyItem.forUpperPk(key));
            } else {
                activity.upperPkList.removeByUpperPk(key);
            }
            activity.reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
