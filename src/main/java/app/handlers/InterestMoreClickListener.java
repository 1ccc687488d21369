/*
 * Handles a click on the more control of the interest tab by logging an analytics event with a
 * bundle built from code 38, then opening the category named by label. Both mode branches do
 * exactly the same.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCTabInterestActivity;

import app.util.SomoimHelper;
import drarirex.InterestAdapter;

public final class InterestMoreClickListener implements View.OnClickListener {
    public final int mode;
    public final InterestAdapter owner;
    /**
     * Category name, passed unchanged to openCategory.
     */
    public final String label;

    public InterestMoreClickListener(InterestAdapter owner, String label, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                FCTabInterestActivity activity = owner.activity;
                activity.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(38, null));
                FCTabInterestActivity.openCategory(activity, label);
                break;
            }
            default: {
                FCTabInterestActivity activity = owner.activity;
                activity.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(38, null));
                FCTabInterestActivity.openCategory(activity, label);
                break;
            }
        }
    }
}
