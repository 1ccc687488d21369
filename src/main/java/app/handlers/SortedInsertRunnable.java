/*
 * Keeps an EventArticleFragment's article list ordered newest first when one article is added or
 * updated, or removes it, depending on actionId. Case 0 removes any existing entry for the
 * article, scans for the first slot where the article sorts ahead and inserts it there. Any other
 * actionId only removes it. Both branches then call reloadArticles so the view matches the list.
 */
package app.handlers;

import app.model.Article;
import app.model.ItemList;
import app.util.SomoimHelper;

public final class SortedInsertRunnable implements Runnable {
    public final int actionId;

    public final EventArticleFragment owner;

    public final Article holder;

    public SortedInsertRunnable(EventArticleFragment eventArticleFragment, Article article, int i) {
        this.actionId = i;
        this.owner = eventArticleFragment;
        this.holder = article;
    }

    @Override
    public final void run() {
        int actionId = this.actionId;
        EventArticleFragment eventArticleFragment = this.owner;
        switch (actionId) {
            case 0 :
                Article article = this.holder;
                // Removing the old entry before the scan lets an updated article move to its new
                // slot; the scan still stops without inserting if it meets an entry with the same
                // articleId.
                eventArticleFragment.articleMap.removeEntry(article);
                try {
                    int size = eventArticleFragment.articleMap.size();
                    ItemList itemList = eventArticleFragment.articleMap;
                    if (size == 0) {
                        itemList.add(article);
                    } else {
                        int size2 = itemList.size();
                        int i2 = 0;
                        // The list is ordered by writeTime descending, with ties broken by
                        // originalTime descending, and an equal originalTime places the new
                        // article after the existing one. E.g. with writeTimes 30, 20, 10, an
                        // article at 25 goes in at index 1, and one older than all of them is
                        // appended at the end.
                        while (true) {
                            if (i2 >= size2) {
                                eventArticleFragment.articleMap.add(article);
                                break;
                            }
                            Article article2 = (Article) eventArticleFragment.articleMap.get(i2);
                            if (article2.articleId.equals(article.articleId)) {
                                break;
                            } else if (article2.writeTime >= article.writeTime) {
                                if (article2.writeTime != article.writeTime) {
                                    i2++;
                                } else if (article2.originalTime >= article.originalTime) {
                                    i2++;
                                } else {
                                    eventArticleFragment.articleMap.add(i2, article);
                                    break;
                                }
                            } else {
                                eventArticleFragment.articleMap.add(i2, article);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception during insertion is logged, and the list is reloaded anyway.
                    SomoimHelper.logException(e);
                }
                eventArticleFragment.reloadArticles();
                return;
            default :
                Article article3 = this.holder;
                try {
                    eventArticleFragment.articleMap.removeEntry(article3);
                    eventArticleFragment.reloadArticles();
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
        }
    }
}
