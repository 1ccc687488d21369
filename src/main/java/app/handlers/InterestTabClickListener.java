/*
 * Opens the owning adapter's group in the adapter's activity on click. Both switch branches do the
 * same: set the group's extraCount to 273, then call openEvent with no extra data and false.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCTabInterestActivity;

import app.model.MoimGroup;

public final class InterestTabClickListener implements View.OnClickListener {
    public final int index;
    public final InterestHorizontalAdapter owner;

    public InterestTabClickListener(InterestHorizontalAdapter presenter, int index) {
        this.index = index;
        this.owner = presenter;
    }

    @Override
    public final void onClick(View view) {
        // The index only picks a branch, and both branches run the same steps.
        switch (this.index) {
            case 0: {
                MoimGroup group;
                group = this.owner.moim;
                group.extraCount = 273;
                FCTabInterestActivity activity;
                activity = this.owner.activity;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                activity.openEvent(group, null, false);
                return;
            }
            default: {
                MoimGroup group;
                group = this.owner.moim;
                group.extraCount = 273;

                FCTabInterestActivity activity;
                activity = this.owner.activity;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                activity.openEvent(group, null, false);
                return;
            }
        }
    }

}
