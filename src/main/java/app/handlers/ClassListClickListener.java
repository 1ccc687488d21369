/*
 * Click handler that logs the "fc_click_more_from_discovery" event, with a base bundle built from
 * 305 and null, then opens the class list screen from the adapter's activity. That activity must
 * be an FCTabInterestActivity, or the cast throws.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCClassListActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import app.util.SomoimHelper;

public final class ClassListClickListener implements View.OnClickListener {

    public final int mode;
    public final MultiViewAdapter adapter;

    public ClassListClickListener(MultiViewAdapter multiViewAdapter, int i) {
        this.mode = i;
        this.adapter = multiViewAdapter;
    }

    @Override
    public final void onClick(final View view) {
        // Both branches do the same work, so the mode passed to the constructor does not change
        // the outcome.
        switch (this.mode) {
            case 0:
                final FCTabInterestActivity ai_pay_cancellation = (FCTabInterestActivity) this.adapter.activity;
                ai_pay_cancellation.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(305, null));
                ai_pay_cancellation.launch(new Intent(ai_pay_cancellation, FCClassListActivity.class));
                return;
            default:
                final FCTabInterestActivity ai_pay_cancellation2 = (FCTabInterestActivity) this.adapter.activity;
                ai_pay_cancellation2.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(305, null));
                ai_pay_cancellation2.launch(new Intent(ai_pay_cancellation2, FCClassListActivity.class));
                return;
        }
    }
}
