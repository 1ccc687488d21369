package app.handlers;

/**
 * One board article offered on the meetup's article picker (FCSelectEventArticleActivity), as the
 * server's "candidates" list gives it. An article that is not selectable shows disabledReason.
 */
public final class SelectedArticle {
    public String articleHk;
    public String articleRk;
    public String title;
    public String writerName;
    public int writeTime;
    public int replyCount;
    public boolean selectable;
    public String disabledReason;
}
