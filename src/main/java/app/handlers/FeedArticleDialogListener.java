/*
 * Dialog click listener that wraps the bound WriterComment in a one-element array and hands it to
 * the host activity's runOnWorker; id 0 runs worker task 3 and any other id runs task 4.
 */
package app.handlers;

import android.content.DialogInterface;

import app.model.WriterComment;
import com.dralevel.somoim.ui.FCFeedArticleListActivity;

public final class FeedArticleDialogListener implements DialogInterface.OnClickListener {

    public final int actionId;
    public final FCFeedArticleListActivity activity;
    public final WriterComment item;

    public FeedArticleDialogListener(FCFeedArticleListActivity activity,
            WriterComment item, int id) {
        this.actionId = id;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int id = this.actionId;
        FCFeedArticleListActivity host = this.activity;
        WriterComment comment = this.item;
        // The task depends only on actionId; the clicked position which is never read, so every
        // button of the dialog behaves the same.
        switch (id) {
    default: {
Object[] args3 = {comment};
int task3 = 4;
host.runOnWorker(task3, args3);
                        return;
    }
      case 0: {
Object[] args2 = {comment};
int task2 = 3;
host.runOnWorker(task2, args2);
                        return;
    }
    }

}
}
