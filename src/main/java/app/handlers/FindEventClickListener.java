/*
 * Handles two buttons on the find-events-in-category screen. Code 0 logs an analytics event and
 * opens the group search with type 2, and any other code starts event creation. Creation first
 * checks whether the user may create another group. If not, premium users get a purchase error,
 * while others are logged and shown the membership dialog, both with the join-limit message.
 * Otherwise an FCMakeEventActivity intent is launched, prefilled with a new group when a
 * subcategory is selected.
 */
package app.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.ui.FCFindEventInCategoryActivity;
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

public final class FindEventClickListener implements View.OnClickListener {
	public final FCFindEventInCategoryActivity activity;
	public final int action;

	public FindEventClickListener(FCFindEventInCategoryActivity host, int i) {
		action = i;
		activity = host;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				{
					activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "visitSearchFromFindGroupUI"));
					Intent intent = FCSearchMoimActivity.newIntent(activity, 267);
					intent.putExtra("type", 2);
					activity.launch(intent);
				}
				break;

			default:
				try {
					FCFindEventInCategoryActivity findActivity = activity;
					if(!SomoimUtil.availableForCreateGroup()) {
						if (!UserInfo.isPremiumUser()) {
							Bundle bundle = SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin");
							findActivity.analytics.logEvent("somoim_android_2022", bundle);
							FCStoreMemberActivity.showLoginDialog(activity, SomoimUtil.getJoinLimitMessage());
						} else {
							PurchaseHelper.showPurchaseError(activity, SomoimUtil.getJoinLimitMessage());
						}


						// Returning here keeps a user over the limit from reaching the creation
						// screen.
						return;
					}

					MoimGroup no_group = null;
					String interest2Id = activity.currentSubCategory;
					// A null subcategory or "N" prefills no group. Otherwise the group is named
					// from the sub-interest name plus " 모임", and the name part is empty when the
					// lookup returns null, giving " 모임".
					if (null != interest2Id && !interest2Id.equals("N")) {
						no_group = new MoimGroup();
						String interestName = "";
						Interest2 subInterest = InterestDbHelper2.getSubInterest(activity.currentSubCategory);
						if (subInterest != null) {
							interestName = subInterest.name;
						}

						no_group.groupName = interestName + " 모임";
						no_group.interest1Id = activity.currentCategory;
						no_group.interest2Id = interest2Id;
					}
					findActivity = activity;
					Intent intent = FCMakeEventActivity.createIntent(findActivity, 267);
					if (no_group != null) {
						// The "group" extra is attached only when a prefilled group was built.
						intent.putExtra("group", no_group);
					}
					activity.launch(intent);

				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
		}
	}
}
