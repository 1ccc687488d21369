package app.sync.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCFeedGroupTagActivity;
import com.dralevel.somoim.ui.FCReportContentActivity;

import app.db.BlockMembersDbHelper;
import app.handlers.FeedGroupTagDialogListener;
import app.model.Article2;
import app.model.WriterComment;
import app.ui.BlockMemberTask;
import app.ui.CommentEditDialog;
import app.ui.IndexCallback;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

/**
 * Menu popup handler; {@link #kind} picks the screen whose menu it serves, and the index given
 * to {@link #onIndexChanged} is the code of the chosen menu row.
 */
public final class BrowserRequest implements IndexCallback {
    /**
     * 17: the own-comment menu of FCFeedArticleActivity (0 edit, 1 delete).
     * 18: the menu of another member's article in FCFeedGroupTagActivity (0 delete group tag,
     * 1 report, 2 block).
     */
    public final int kind;
    public final Activity host;
    public final Object item;

    public BrowserRequest(Activity host, Object item, int kind, boolean unused) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public void onIndexChanged(int index) {
        switch (this.kind) {
            case 17: {
                final FCFeedArticleActivity activity = (FCFeedArticleActivity) this.host;
                final Article2 comment = (Article2) this.item;
                try {
                    if (index == 0) {
                        // The dialog edits a copy; type 21 of refreshListener hands the saved
                        // copy back to the screen as action 3.
                        CommentEditDialog dialog = new CommentEditDialog(activity, activity.refreshListener);
                        dialog.inputType = 4;
                        dialog.feedArticleDraft = (Article2) comment.clone();
                        dialog.showText(comment.content);
                    } else if (index == 1) {
                        PurchaseHelper.showOkDialog(activity, "댓글을 삭제하시겠습니까?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.runOnWorker(5, comment);
                            }
                        });
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 18: {
                FCFeedGroupTagActivity activity = (FCFeedGroupTagActivity) this.host;
                WriterComment article = (WriterComment) this.item;
                try {
                    if (index == 0) {
                        PurchaseHelper.showOkDialog(activity, "모임태그를 삭제하시겠습니까?", new FeedGroupTagDialogListener(activity, article, 0));
                    } else if (index == 1) {
                        Intent intent = FCReportContentActivity.createIntent(activity, 223, 1, article.writerId, article.writerName, "(피드 게시글)");
                        intent.putExtra("feedArticle", article);
                        activity.startActivity(intent);
                    } else if (index == 2) {
                        // An already blocked writer is unblocked.
                        String block = BlockMembersDbHelper.getInstance().isBlocked(article.writerId) ? "N" : "Y";
                        new BlockMemberTask(activity, null, article.writerId, article.writerName, block).show2();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            default:
                return;
        }
    }
}
