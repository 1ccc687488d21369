/*
 * Keeps FCNGArticle objects in order and finds them by the value of getDdbPK, which lookup,
 * removal and in-place sync all compare. The mutators are synchronized on the list; getArticleById
 * is not, but syncArticle calls it while holding that lock.
 */
package com.dralevel.somoim.data;

import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class FCNGArticleArrayList extends ArrayList<FCNGArticle> {

    private static final long serialVersionUID = 5610573733349396629L;

    public FCNGArticleArrayList() {

    }

    /**
     * Copies the references from arrayList; a null argument makes addAll throw
     * NullPointerException.
     */
    public FCNGArticleArrayList(ArrayList<FCNGArticle> arrayList) {
        addAll(arrayList);
    }

    /**
     * Linear scan that returns the first article whose key equals articleId, or null if none
     * matches.
     */
    public FCNGArticle getArticleById(String articleId) {
        for (FCNGArticle eachArticle : this) {
            if (eachArticle.getDdbPK().equals(articleId)) {
                return eachArticle;
            }
        }
        return null;
    }

    /**
     * Inserting at index 0 shifts every existing element one place right.
     */
    public synchronized void insertFirst(final FCNGArticle article) {
        add(0, article);
    }

    public synchronized void removeArticle(FCNGArticle article) {
        removeArticleById(article.getDdbPK());
    }

    /**
     * Scans from the end and stops at the first hit, so when ids repeat only the last occurrence
     * is removed. Any exception is logged and swallowed.
     */
    public synchronized void removeArticleById(String articleId) {
        try {
            for (int i = size() - 1; i >= 0; --i) {
                FCNGArticle eachArticle = get(i);
                if (eachArticle.getDdbPK().equals(articleId)) {
                    this.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Updates the stored article in place through sync. When no article matches, nothing happens
     * and syncedArticle is not added.
     */
    public synchronized void syncArticle(FCNGArticle syncedArticle) {
        try {
            FCNGArticle article = getArticleById(syncedArticle.getDdbPK());
            if (article != null) {
                article.sync(syncedArticle);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
