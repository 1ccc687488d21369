/*
 * Dialog button handler for the article screen: kind 1 runs the activity's cancellable task 6,
 * while kind 0 and every other value finish the activity. The index of the clicked button is
 * ignored.
 */
package app.handlers;

import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCArticleActivity;

public final class ArticleDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FCArticleActivity activity;

    public ArticleDialogClickListener(FCArticleActivity fCArticleActivity, int i) {
        this.kind = i;
        this.activity = fCArticleActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                this.activity.executeCancellable(6, new Object[0]);
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
