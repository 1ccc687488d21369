/*
 * Applies a loaded group list to the recommendation activity on whatever thread runs it. Kind 0
 * installs the list as a new paging state, and kind 1 replaces the recommended groups. Each
 * constructor fixes the kind, so the constructor used decides what run does.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCDrariRexActivity;

import app.model.MoimGroup;
import app.state.InterestPagingState;
import app.util.PurchaseHelper;

import java.util.ArrayList;

public final class MoimListUpdater implements Runnable {

    public final FCDrariRexActivity activity;
    public final ArrayList moims;
    public final int kind;

    public MoimListUpdater(FCDrariRexActivity FCDrariRexActivity, ArrayList arrayList) {
        this.kind = 0;
        this.activity = FCDrariRexActivity;
        this.moims = arrayList;
    }

    public MoimListUpdater(FCDrariRexActivity FCDrariRexActivity, MoimGroup MoimGroup, ArrayList arrayList) {
        this.kind = 1;
        this.activity = FCDrariRexActivity;
        this.moims = arrayList;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                FCDrariRexActivity activity = this.activity;
                boolean bl = FCDrariRexActivity.isFirstRun;
                // The flag is cleared before anything else, so only one run per setting of
                // isDataReady replaces the paging state. Runs made while the flag is false do
                // nothing.
                if (activity.isDataReady) {
                    this.activity.isDataReady = false;
                    this.activity.localAdLoader = new InterestPagingState();
                    InterestPagingState o0 = this.activity.localAdLoader;
                    if (o0 != null) {
                        o0.items = moims;
                        // The paging cursor comes from PurchaseHelper.maxSortOrder over the same
                        // list that becomes the items.
                        o0.cursor = PurchaseHelper.maxSortOrder(moims);
                    }
                }
                return;
            }

            default: {
                FCDrariRexActivity activity2 = this.activity;
                boolean bl0 = FCDrariRexActivity.isFirstRun;
                activity2.rcmdGroups = PurchaseHelper.takeFirstGroups(moims);
                return;
            }
        }
    }
}
