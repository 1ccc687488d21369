package app.sync.support;

import android.app.Activity;
import android.content.Intent;

import com.dralevel.somoim.ui.FCFeedArticleListActivity;
import com.dralevel.somoim.ui.FCReportContentActivity;

import app.db.BlockMembersDbHelper;
import app.handlers.FeedArticleDialogListener;
import app.model.WriterComment;
import app.ui.BlockMemberTask;
import app.ui.IndexCallback;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

/**
 * Menu popup handler for the articles of FCFeedArticleListActivity; the index given to
 * {@link #onIndexChanged} is the code of the chosen menu row.
 */
public final class MakePhotoImageLoader implements IndexCallback {
    /**
     * 17: another member's article (0 delete group tag, 1 report, 2 block).
     * 18: the viewer's own article (0 delete group tag, 1 delete article).
     */
    public final int kind;
    public final Activity host;
    public final Object item;

    public MakePhotoImageLoader(Activity host, Object item, int kind, boolean unused) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public void onIndexChanged(int index) {
        FCFeedArticleListActivity activity = (FCFeedArticleListActivity) this.host;
        WriterComment article = (WriterComment) this.item;
        try {
            // The confirm listener's code 0 runs the group tag delete, any other code the
            // article delete.
            if (index == 0) {
                PurchaseHelper.showOkDialog(activity, "모임태그를 삭제하시겠습니까?", new FeedArticleDialogListener(activity, article, 0));
                return;
            }
            switch (this.kind) {
                case 17:
                    if (index == 1) {
                        Intent intent = FCReportContentActivity.createIntent(activity, 223, 1, article.writerId, article.writerName, "(피드 게시글)");
                        intent.putExtra("feedArticle", article);
                        activity.startActivity(intent);
                    } else if (index == 2) {
                        // An already blocked writer is unblocked.
                        String block = BlockMembersDbHelper.getInstance().isBlocked(article.writerId) ? "N" : "Y";
                        new BlockMemberTask(activity, null, article.writerId, article.writerName, block).show2();
                    }
                    return;
                case 18:
                    if (index == 1) {
                        PurchaseHelper.showOkDialog(activity, "게시물을 삭제하시겠습니까?", new FeedArticleDialogListener(activity, article, 1));
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
