/*
 * Bridges one article screen's callbacks: a selected index from an item-apply flow becomes a toast
 * plus a comment reload, or an error dialog, and a result object is passed on to the UI thread
 * through a ChatResultRunnable. All work goes through the single activity given at construction.
 */
package app.handlers;

import app.model.SavedLink;
import app.state.PagingState;
import app.ui.DismissListener;
import app.util.IndexSelectionListener;
import app.util.PurchaseHelper;
import app.util.ResultListener;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCNGArticleActivity;

public final class ArticleCallback implements DismissListener, ResultListener, IndexSelectionListener
{
    public final FCNGArticleActivity activity;

    public ArticleCallback(FCNGArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        FCNGArticleActivity articleActivity = this.activity;

        try {
            // Code 10 replaces dataModel with a new PagingState before calling loadComments, so
            // the reload does not continue from the old paging state. Codes other than 10, 11 and
            // -1 do nothing.
            if (index == 10) {
                PurchaseHelper.showToastOnUi(1, articleActivity, "아이템이 적용되었습니다.");
                articleActivity.dataModel = new PagingState();
                articleActivity.loadComments();
            } else if (index == 11) {
                PurchaseHelper.showPurchaseError(articleActivity, "아이템을\n이미 사용중인 모임입니다.");
            } else if (index == -1) {
                PurchaseHelper.showServerError(articleActivity);
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onResult(SavedLink result) {
        // The result is not handled here but posted to the activity's UI thread with the fixed
        // action code 18.
        ChatResultRunnable task = new ChatResultRunnable(this, 18, result);
        this.activity.runOnUiThread(task);
    }

    @Override
    public void onDismiss() {
        if(FCNGArticleActivity.needsRefresh == true) {

        }
    }
}
