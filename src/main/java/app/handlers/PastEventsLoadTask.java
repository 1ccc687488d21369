/*
 * Finishes a past-events load on the activity: it clears the loading flag, may swap the list for
 * an empty-state message, then optionally reports an error.
 */
package app.handlers;

import android.view.View;

import app.util.PurchaseHelper;
import app.util.TextHelper;

import com.dralevel.somoim.ui.FCPastEventsActivity;

public final class PastEventsLoadTask implements Runnable {

    public final FCPastEventsActivity activity;
    public final boolean firstPage, showError;
    public final String errorUrl;

    public PastEventsLoadTask(FCPastEventsActivity a, boolean f, boolean error, String url) {
        activity = a; firstPage = f; showError = error; errorUrl = url;
    }

    @Override public final void run() {
        activity.loading = false;

        // Only a non-first page with no events at all hides the list and shows the retry-later
        // message.
        if (!firstPage && activity.events.isEmpty()) {
            activity.emptyText.setText("지난 정모를 불러오지 못했어요.\n잠시 후 다시 시도해주세요.");
            activity.recyclerView.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.VISIBLE);
        }

        if (showError) {
            // A non-blank errorUrl is shown as a toast; otherwise a generic server error appears.
            if (!TextHelper.isBlank(errorUrl))
                PurchaseHelper.showToastOnUi(0, activity, errorUrl);
            else PurchaseHelper.showServerError(activity);
        }
    }
}
