package app.sync.support;

import android.app.Activity;
import android.content.Intent;

import com.dralevel.somoim.ui.FCFeedGroupTagActivity;
import com.dralevel.somoim.ui.FCFeedReplyActivity;
import com.dralevel.somoim.ui.FCReportContentActivity;

import app.db.BlockMembersDbHelper;
import app.handlers.FeedGroupTagDialogListener;
import app.model.Comment2;
import app.model.WriterComment;
import app.ui.BlockMemberTask;
import app.ui.IndexCallback;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

/**
 * Menu popup handler; {@link #kind} picks the screen whose menu it serves, and the index given
 * to {@link #onIndexChanged} is the code of the chosen menu row.
 */
public final class ItemClickCallback implements IndexCallback {
    /**
     * 19: the own-article menu of FCFeedGroupTagActivity (0 delete group tag, 1 delete article).
     * 20: the menu of another member's reply in FCFeedReplyActivity (0 report, 1 block).
     */
    public final int kind;
    public final Activity host;
    public final Object item;

    public ItemClickCallback(Activity host, int kind, Object item) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public void onIndexChanged(int index) {
        switch (this.kind) {
            case 19: {
                FCFeedGroupTagActivity activity = (FCFeedGroupTagActivity) this.host;
                WriterComment article = (WriterComment) this.item;
                try {
                    // The confirm listener's code 0 runs the group tag delete, any other code
                    // the article delete.
                    if (index == 0) {
                        PurchaseHelper.showOkDialog(activity, "모임태그를 삭제하시겠습니까?", new FeedGroupTagDialogListener(activity, article, 0));
                    } else if (index == 1) {
                        PurchaseHelper.showOkDialog(activity, "게시물을 삭제하시겠습니까?", new FeedGroupTagDialogListener(activity, article, 1));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 20: {
                FCFeedReplyActivity activity = (FCFeedReplyActivity) this.host;
                Comment2 reply = (Comment2) this.item;
                try {
                    if (index == 0) {
                        String title = "(피드답글)" + TextHelper.firstCodePoints(30, reply.content);
                        Intent intent = FCReportContentActivity.createIntent(activity, 223, 1, reply.writerId, reply.writerName, title);
                        intent.putExtra("feedReply", reply);
                        activity.startActivity(intent);
                    } else if (index == 1) {
                        // An already blocked writer is unblocked.
                        String block = BlockMembersDbHelper.getInstance().isBlocked(reply.writerId) ? "N" : "Y";
                        new BlockMemberTask(activity, null, reply.writerId, reply.writerName, block).show2();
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
