/*
 * Handles a dialog click for the neighbor tab. Mode 0 starts the location flow with argument 1.
 * Any other mode opens the make-event screen for a new group, but only if
 * SomoimUtil.availableForCreateGroup allows it.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import app.model.UserInfo;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;

public final class NeighborDialogClick implements DialogInterface.OnClickListener {
    public final FCTabNeighborActivity activity;
    public final int mode;

    public NeighborDialogClick(FCTabNeighborActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.mode;
        FCTabNeighborActivity fCTabNeighborActivity = this.activity;
        switch (i2) {
	        case 0:
	            FCTabNeighborActivity.startLocationFlow(fCTabNeighborActivity, 1);
	            return;
	        default:
	            boolean needsRefresh = FCTabNeighborActivity.needsRefresh;
	            // When creation is refused, premium users only see the limit message. Other users
	            // get an analytics event and the store's login dialog with the same message.
	            if (!SomoimUtil.availableForCreateGroup()) {
	                if (UserInfo.isPremiumUser()) {
	                    PurchaseHelper.showPurchaseError(fCTabNeighborActivity, SomoimUtil.getJoinLimitMessage());
	                    return;
	                }
	                fCTabNeighborActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
	                FCStoreMemberActivity.showLoginDialog(fCTabNeighborActivity, SomoimUtil.getJoinLimitMessage());
	                return;
	            }
	            // Reached only when creation is allowed. The intent carries groupType 2 in
	            // addition to whatever createIntent sets.
	            Intent localIntent = FCMakeEventActivity.createIntent(fCTabNeighborActivity, 200);
	            localIntent.putExtra("groupType", 2);
	            fCTabNeighborActivity.launch(localIntent);
	            return;
        }
    }
}
