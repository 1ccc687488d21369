/*
 * Handles clicks on the today-event article screen by asking FCStoreTodayEventArticleActivity to
 * check whether its item can be purchased; both modes do the same thing. The adapter's host must
 * be that activity, or the cast throws.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCStoreTodayEventArticleActivity;

import app.ui.ScreenAdapter;

public final class TodayEventClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final ScreenAdapter holder;

    public TodayEventClickListener(ScreenAdapter screenAdapter, int mode) {
        this.mode = mode;
        this.holder = screenAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FCStoreTodayEventArticleActivity fCStoreTodayEventArticleActivity = (FCStoreTodayEventArticleActivity) this.holder.host;
                // The item passed is read from the same host instance, so the check is for that
                // host's current item.
                FCStoreTodayEventArticleActivity.checkPurchasable(fCStoreTodayEventArticleActivity, fCStoreTodayEventArticleActivity.item);

                break;
            default:
                FCStoreTodayEventArticleActivity fCStoreTodayEventArticleActivity2 = (FCStoreTodayEventArticleActivity) this.holder.host;
                FCStoreTodayEventArticleActivity.checkPurchasable(fCStoreTodayEventArticleActivity2, fCStoreTodayEventArticleActivity2.item);
        }
    }
}
