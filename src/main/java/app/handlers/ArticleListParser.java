package app.handlers;

import android.os.Bundle;

import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;

import app.json.JsonReader;
import app.model.Article;
import app.model.ItemList;
import app.model.MoimGroup;
import app.model.Poll;
import app.model.VoteRecord;
import app.util.ResultCallback;
import app.util.SomoimHelper;

/**
 * Reads the articles/select_articles reply of a group's board, one field at a time. "cs" holds the
 * page's articles: on the first page (viewTime 1) and for members, an article newer than the
 * group's stored latest write time is marked new ("Y") and goes to the front of newArticles; every
 * other article goes to articles in reply order with isNew "N". A notice is judged by its
 * originalTime, since its writeTime holds the notice marker. "eof" and the noticed article "na"
 * go to extras. "vots", the votes of the page's vote articles (Poll), go to tagPeople, which the
 * board row reads as the page's votes; "mvs", the member's own ballots on them (VoteRecord), go
 * to deletedArticles, read as the member's ballots.
 */
public final class ArticleListParser implements ResultCallback {
    public final EventArticleFragment fragment;
    public final MoimGroup group;
    public final int viewTime;
    public final ItemList newArticles;
    public final ItemList articles;
    public final Bundle extras;
    public final ArrayList tagPeople;
    public final ArrayList deletedArticles;

    public ArticleListParser(EventArticleFragment fragment, MoimGroup group, int viewTime, ItemList newArticles,
            ItemList articles, Bundle extras, ArrayList tagPeople, ArrayList deletedArticles) {
        this.fragment = fragment;
        this.group = group;
        this.viewTime = viewTime;
        this.newArticles = newArticles;
        this.articles = articles;
        this.extras = extras;
        this.tagPeople = tagPeople;
        this.deletedArticles = deletedArticles;
    }

    @Override
    public void onResult(JsonReader r) {
        try {
            String key = r.getCurrentName();
            if ("cs".equals(key)) {
                boolean isMember = fragment.isMember();
                int latestArticleWriteTime = group.latestArticleWriteTime;
                JsonToken token = r.nextToken();
                if (token == JsonToken.START_ARRAY) {
                    while (token != JsonToken.END_ARRAY) {
                        token = r.nextToken();
                        if (token == JsonToken.START_OBJECT) {
                            Article article = new Article();
                            article.readJsonObject(r);
                            article.isNew = "N";
                            if (viewTime == 1 && isMember) {
                                int timeForNew = article.isSpecialTime() ? article.originalTime : article.writeTime;
                                if (timeForNew > latestArticleWriteTime) {
                                    article.isNew = "Y";
                                    newArticles.add(0, article);
                                    continue;
                                }
                            }
                            articles.add(article);
                        }
                    }
                }
            } else if ("eof".equals(key)) {
                r.nextToken();
                // A null "eof" is not stored, so it reads back as null.
                if (r.currentToken != JsonToken.VALUE_NULL) {
                    extras.putString("eof", r.getText());
                }
            } else if ("vots".equals(key) || "mvs".equals(key)) {
                JsonToken token = r.nextToken();
                if (token == JsonToken.START_ARRAY) {
                    while (token != JsonToken.END_ARRAY) {
                        token = r.nextToken();
                        if (token == JsonToken.START_OBJECT) {
                            if ("vots".equals(key)) {
                                Poll vote = new Poll();
                                vote.readJsonObject(r);
                                tagPeople.add(vote);
                            } else {
                                VoteRecord myVote = new VoteRecord();
                                myVote.readJsonObject(r);
                                deletedArticles.add(myVote);
                            }
                        }
                    }
                }
            } else if ("na".equals(key)) {
                if (r.nextToken() == JsonToken.START_OBJECT) {
                    Article article = new Article();
                    article.readJsonObject(r);
                    extras.putParcelable("na", article);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logError("parseJSON : exception = " + e.getMessage());
        }
    }
}
