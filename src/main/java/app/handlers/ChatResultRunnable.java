package app.handlers;

import app.model.Article3;
import app.model.SavedLink;
import app.util.SomoimHelper;
import app.util.TextHelper;
import com.dralevel.somoim.ui.FCNGArticleActivity;

/**
 * Applies a link preview result on the UI thread. Kind 18: the preview read for the article shown
 * by an article screen (its tag is the article's full id) is stored on the article and the
 * screen redrawn.
 */
public final class ChatResultRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final SavedLink result;

    public ChatResultRunnable(Object target, int kind, SavedLink result) {
        this.target = target;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            switch (kind) {
                case 18: {
                    FCNGArticleActivity activity = ((ArticleCallback) target).activity;
                    Article3 article = activity.article;
                    if (article == null || result == null
                            || !TextHelper.safeEquals(article.getTitle(), result.tag)) {
                        return;
                    }
                    article.setResult(result);
                    activity.reloadData();
                    return;
                }
                default:
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
