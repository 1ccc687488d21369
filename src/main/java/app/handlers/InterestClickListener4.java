/*
 * Handles clicks in the interest tab's date area. Mode 1 stores the clicked value from the view
 * tag in lastRefreshTime and refreshes the tab for it. Mode 0 and other modes open
 * FCGDiscoveryEventListActivity with that stored value as the "eventDate" extra, so mode 1 clicks
 * set the value that later list launches pass on.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCGDiscoveryEventListActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import app.util.PurchaseHelper;

public final class InterestClickListener4 implements android.view.View.OnClickListener {
    public final int mode;
    public final MultiViewAdapter owner;

    public InterestClickListener4(MultiViewAdapter multiViewAdapter, int mode) {
        this.mode = mode;
        this.owner = multiViewAdapter;
    }

    @Override
    public final void onClick(View view) {
        FCTabInterestActivity fCTabInterestActivity;
        switch (this.mode) {
            case 0:
                fCTabInterestActivity = (FCTabInterestActivity) this.owner.activity;
                long j = fCTabInterestActivity.lastRefreshTime;
                Intent intent = new Intent(fCTabInterestActivity, FCGDiscoveryEventListActivity.class);
                Intent intent2 = new Intent(fCTabInterestActivity, FCGDiscoveryEventListActivity.class);
                // The int stored by mode 1 is read back as a long here; for example, a tag of 3
                // becomes lastRefreshTime 3 and then eventDate 3L.
                intent2.putExtra("eventDate", j);
                // The static PurchaseHelper.purchaseManager is cleared before every launch from
                // this listener.
                PurchaseHelper.purchaseManager = null;
                fCTabInterestActivity.launch(intent2);
                return;
            case 1:
                MultiViewAdapter multiViewAdapter = this.owner;
                FCTabInterestActivity fCTabInterestActivity2 = (FCTabInterestActivity) multiViewAdapter.activity;
                // The tag must be an Integer. lastRefreshTime is set first, so resetTabState, the
                // posted TabInterestRunnable, updateDateTabs and the UI task are all called after
                // the new value is in place.
                fCTabInterestActivity2.lastRefreshTime = ((Integer) view.getTag()).intValue();
                fCTabInterestActivity2.resetTabState(3);
                fCTabInterestActivity2.postToApp(new TabInterestRunnable(multiViewAdapter, 1));
                FCTabInterestActivity.updateDateTabs(fCTabInterestActivity2);
                fCTabInterestActivity2.runOnUiThread(new InterestTabTask2(fCTabInterestActivity2, 9));
                return;
            // Takes the same steps as mode 0.
            default:
                fCTabInterestActivity = (FCTabInterestActivity) this.owner.activity;
                long j2 = fCTabInterestActivity.lastRefreshTime;
                Intent intent3 = new Intent(fCTabInterestActivity, FCGDiscoveryEventListActivity.class);
                Intent intent4 = new Intent(fCTabInterestActivity, FCGDiscoveryEventListActivity.class);
                intent4.putExtra("eventDate", j2);
                PurchaseHelper.purchaseManager = null;
                fCTabInterestActivity.launch(intent4);
        }
    }
}
