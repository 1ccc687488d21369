/*
 * An ArrayList of FCArticle with lookup, removal and in-place update keyed by articleId; the
 * modifying helpers are synchronized on the list, while lookup and the inherited ArrayList methods
 * are not.
 */
package com.dralevel.somoim.data;

import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class FCArticleArrayList extends ArrayList<FCArticle> {
	private static final long serialVersionUID = 191559620990214525L;

	public FCArticleArrayList() {
		super();
	}
	public FCArticleArrayList(ArrayList<FCArticle> articles) {
		addAll(articles);
	}


	public FCArticle getArticleById(String articleId) {
		// Returns the first match, or null when nothing matches or articleId is null.
		for (FCArticle article : this) {
			if (article.articleId != null && article.articleId.equals(articleId))
				return article; 
		}
		return null;
	}
	
	
	
	// Modify
	public synchronized void insertFirst(FCArticle article) { 
		this.add(0, article); 
	}
	public synchronized void removeArticle(FCArticle article) {
		removeArticleById(article.articleId);
	}
	public synchronized void removeArticleById(String articleId) {
		try {
			// Scans from the end and removes only the last match, then stops; failures are logged.
			for (int i = this.size() - 1 ; i >= 0 ; i--) {
				FCArticle article = this.get(i);
				if (article.articleId != null && article.articleId.equals(articleId)) {
					this.remove(i);
					return;
				}
			}
			
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	public synchronized void syncArticle(FCArticle article) {
		try {
			FCArticle actionArticle = getArticleById(article.articleId);
			if (actionArticle != null) actionArticle.sync(article);
			
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
}
