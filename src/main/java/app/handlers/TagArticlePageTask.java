package app.handlers;

import app.model.CommentList;
import app.model.UploadQueue;
import app.state.DataViewHolder;
import app.util.SomoimHelper;

/**
 * Applies one page of a group's tagged feed articles (feed_articles/select_group_tag_articles) to
 * the tab holder of the group screen, on the UI thread, and redraws the list. Load type 1 is the
 * first page and replaces the holder's articles and loves; any other type appends the page.
 */
public final class TagArticlePageTask implements Runnable {
    public final EventGroupInfoFragment fragment;
    public final int loadType;
    public final DataViewHolder holder;
    public final CommentList articles;
    public final UploadQueue loves;

    public TagArticlePageTask(EventGroupInfoFragment fragment, int loadType, DataViewHolder holder,
            CommentList articles, UploadQueue loves) {
        this.fragment = fragment;
        this.loadType = loadType;
        this.holder = holder;
        this.articles = articles;
        this.loves = loves;
    }

    @Override
    public final void run() {
        try {
            if (loadType == 1) {
                holder.dataHolder = articles;
                holder.stateHolder = loves;
            } else {
                holder.dataHolder.addAll(articles);
                holder.stateHolder.addAll(loves);
            }
            fragment.reloadAdapter();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
