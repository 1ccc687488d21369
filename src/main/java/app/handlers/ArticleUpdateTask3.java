/*
 * Applies a loaded article, and optionally its poll, to an EventArticleFragment. Mode 0 inserts it
 * as new; any other mode merges it as an update. Both paths first clear the article's pending
 * state, then change the fragment's article map and poll list, then refresh the fragment. Any
 * exception is logged instead of thrown.
 */
package app.handlers;

import java.util.ArrayList;

import app.model.Article;
import app.model.Poll;
import app.util.AppSettings;
import app.util.SomoimHelper;
import app.util.TextHelper;

public final class ArticleUpdateTask3 implements Runnable
{
    public final int mode;
    public final EventArticleFragment owner;
    public final Article article;
    public final Poll reply;

    public ArticleUpdateTask3(EventArticleFragment owner, Article article, Poll reply, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.article = article;
        this.reply = reply;
    }

    @Override
    public final void run()
    {
        int mode = this.mode;
        int index = 0;
        EventArticleFragment fragment = owner;
        Poll poll = reply;
        Article article = this.article;
        switch (mode) {
            default:
                try {
                    // Merge path: the fragment's map takes in the article, then every poll in
                    // articleList whose group and write time match is updated in place; the loop
                    // does not stop at the first match.
                    article.clearPending();
                    fragment.articleMap.mergeInto(article);
                    if (poll != null) {
                        ArrayList articles = fragment.articleList;
                        if (articles != null) {

                            int size = articles.size();
                            while (index < size) {
                                Object item = articles.get(index);
                                index++;
                                Poll existing = (Poll) item;
                                // Keys are string concatenations; for example, groupId "g7" and
                                // writeTime 1500 give "g71500".
                                String key = existing.groupId + existing.writeTime;
                                String otherKey = poll.groupId + poll.writeTime;
                                AppSettings defaultStyle = AppSettings.DEFAULT_STYLE;
                                if (key.equals(otherKey)) {
                                    existing.copyFrom(poll);
                                }
                            }
                        }
                    }
                    fragment.reloadAdapter();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            case 0:
                try {
                    article.clearPending();
                    fragment.articleMap.prepend(article);
                    if (poll != null) {
                        ArrayList articles = fragment.articleList;
                        if (articles != null) {
                            // Index 0 puts the new poll at the head of the list, matching the
                            // prepend of the article above.
                            articles.add(0, poll);
                        }
                    }
                    fragment.reloadArticles();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
        }
    }
}
