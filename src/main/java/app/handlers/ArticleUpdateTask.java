/*
 * Runnable that applies one comment change, chosen by actionId, to the host activity's comments
 * list. Id 0 inserts the comment in sorted order and refreshes the article and comments. Id 1
 * copies the new fields into the stored comment and shows a confirmation toast. Any other id
 * removes the comment.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCArticleActivity;
import app.model.CommentItem;
import app.model.ItemList;
import app.util.PurchaseHelper;

public final class ArticleUpdateTask implements Runnable {

    public final int actionId;
    public final FCArticleActivity activity;
    public final CommentItem article;

    public ArticleUpdateTask(FCArticleActivity act,
            CommentItem article, int id) {
        this.actionId = id;
        this.activity = act;
        this.article = article;
    }

    @Override
    public final void run() {
        int kind = this.actionId;
        switch (kind) {
    default: {
    ItemList com = this.activity.comments;
    com.remove(this.article); return;
    }
    case 0: {
    FCArticleActivity host = this.activity;
    ItemList lt = host.comments;
    CommentItem comment = this.article;
    lt.addSorted(comment);
    // Comments with images keep the typed text in the input bar; only comments without images
    // clear it.
    if (!comment.hasImages()) {
    host.inputBar.editText.setText("");
    }
    host.reloadData();
    host.reloadComments(true); return;
    }
    case 1: {
    FCArticleActivity host = this.activity;
    host.comments.updateFields(this.article);
    host.reloadData();
    int width = 0;
    String text = "수정되었습니다.";
    PurchaseHelper.showToastOnUi(width, host, text); return;
    }
    }

}
}
