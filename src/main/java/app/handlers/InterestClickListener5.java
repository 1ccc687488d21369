/*
 * On each click, tags the stored group with an extraCount chosen by mode, then opens it through
 * the adapter's host. Mode 0 writes 3 and picks the host type from the adapter's mMode. Any other
 * mode writes 301 and always casts the host to the interest tab activity.
 */
package app.handlers;

import android.view.View;

import app.model.MoimGroup;

import com.dralevel.somoim.ui.FCTabInterestActivity;

public final class InterestClickListener5 implements View.OnClickListener {
    public final TabInterestAdapter owner;
    public final MoimGroup moim;
    public final int mode;

    public InterestClickListener5(TabInterestAdapter adapter, MoimGroup moimGroup, int i) {
        this.mode = i;
        this.owner = adapter;
        this.moim = moimGroup;
    }

    @Override
    public final void onClick(View v) {
        TabInterestAdapter tabInterestAdapter = this.owner;
        MoimGroup moimGroup = this.moim;
        switch (this.mode) {
            case 0:
                // extraCount is written before either open call, so whichever host opens the group
                // sees the new value.
                moimGroup.extraCount = 3;
                // The fragment-hosted adapter (mMode 1) opens the group through the fragment.
                if (tabInterestAdapter.mMode != 0) {
                    ((TabInterestFragment) tabInterestAdapter.mHost).openEvent(moimGroup, null, false);
                    break;
                }
                FCTabInterestActivity tabInterestActivity = (FCTabInterestActivity) tabInterestAdapter.mHost;
                boolean pendingReset = FCTabInterestActivity.needsRefresh;
                tabInterestActivity.openEvent(moimGroup, null, false);
                break;
            default:
                moimGroup.extraCount = 301;
                FCTabInterestActivity hostActivity = (FCTabInterestActivity) tabInterestAdapter.mHost;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                hostActivity.openEvent(moimGroup, null, false);
                break;
        }
    }
}
