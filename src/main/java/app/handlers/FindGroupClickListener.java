/*
 * Handles two buttons of the find-group-in-category screen, chosen by the action code fixed at
 * construction. Action 0 starts group creation. When the user may not create another group, it
 * shows either the premium upsell or a purchase error. Otherwise it opens the make screen,
 * prefilled with a draft group built from the current category and sub-category. Any other action
 * code logs an analytics event and opens search.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;

import app.db.InterestDbHelper2;
import app.model.Interest2;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class FindGroupClickListener implements View.OnClickListener {
	public final int action;
	public final FCFindGroupInCategoryActivity activity;

	public FindGroupClickListener(FCFindGroupInCategoryActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FCFindGroupInCategoryActivity a = this.activity;
		switch (action) {
		case 0: {
			boolean finishRequested = FCFindGroupInCategoryActivity.finishRequested;
			try {
				if (!SomoimUtil.availableForCreateGroup()) {
					// Users who are not premium get an analytics event and the upsell dialog;
					// premium users who are already at the limit get only the purchase error.
					if (!UserInfo.isPremiumUser()) {
						a.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
						FCStoreMemberActivity.showLoginDialog(a, SomoimUtil.getJoinLimitMessage());
					} else {
						PurchaseHelper.showPurchaseError(a, SomoimUtil.getJoinLimitMessage());
					}
				} else {
					MoimGroup defaultGroup = null;
					// A draft group is built only when a sub-category is set and is not "N";
					// otherwise the make screen opens with no "group" extra.
					if (a.currentSubCategory != null && !a.currentSubCategory.equals("N")) {
						defaultGroup = new MoimGroup();
						StringBuilder builder = new StringBuilder();
						Interest2 subInterest = InterestDbHelper2.getSubInterest(a.currentSubCategory);
						// The draft name is the sub-interest's name, or empty when the lookup
						// finds none, followed by a fixed suffix.
						defaultGroup.groupName = builder.append(subInterest != null ? subInterest.name : "").append(" \ubaa8\uc784").toString();
						defaultGroup.interest1Id = a.currentCategory;
						defaultGroup.interest2Id = a.currentSubCategory;
					}
					Intent intent = FCMakeEventActivity.createIntent(a, 268);
					if (defaultGroup != null) {
						intent.putExtra("group", defaultGroup);
					}
					a.launch(intent);
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		}
		default: {
			a.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "visitSearchFromFindGroupUI"));
			a.launch(FCSearchMoimActivity.newIntent(a, 49));
			return;
		}
		}
	}
}
