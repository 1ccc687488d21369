/*
 * Handles clicks from FindGroupCategoryAdapter on the category group search screen, where the row
 * position travels in the view's id rather than its tag. Mode 0 starts creating a new group seeded
 * from a listed group, mode 1 opens a group's event screen, and any other mode is the load-more
 * row, which records its position and asks the activity's worker for the next page.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import app.model.Interest2;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class FindGroupClickListener2 implements View.OnClickListener {
    public final FindGroupCategoryAdapter owner;
    public final int mode;

    public FindGroupClickListener2(FindGroupCategoryAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                FCFindGroupInCategoryActivity fsa = (FCFindGroupInCategoryActivity) owner.activity;
                // When creating a group is not allowed, a non-premium user gets an analytics event
                // and the premium member dialog, and a premium user gets the purchase error. Both
                // paths return before anything is launched.
                if (!SomoimUtil.availableForCreateGroup()) {
                    if (!UserInfo.isPremiumUser()) {
                        FirebaseAnalytics analytics = fsa.analytics;
                        int defaultCode = FCStoreMemberActivity.DEFAULT_CODE;
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                        FCStoreMemberActivity.showLoginDialog(fsa, SomoimUtil.getJoinLimitMessage());
                    }
                    else {
                        PurchaseHelper.showPurchaseError(fsa, SomoimUtil.getJoinLimitMessage());
                    }
                    return;
                }

                int pos = view.getId();
                MoimGroup group = (MoimGroup) fsa.loadedGroups.get(pos);
                // The new group copies only the name, with a fixed suffix appended, and the two
                // interest ids; nothing else from the listed group is carried over.
                MoimGroup copy = new MoimGroup();
                copy.groupName = group.groupName + " \ubaa8\uc784";
                copy.interest1Id = group.interest1Id;
                copy.interest2Id = group.interest2Id;

                {
                    BaseActivity activity = fsa;
                    Intent intent = FCMakeEventActivity.createIntent(activity, 268);
                    intent.putExtra("group", copy);

                    activity.launch(intent);
                }
                break;
            }

            case 1: {
                final int pos = view.getId();

                FCFindGroupInCategoryActivity fsa = (FCFindGroupInCategoryActivity) owner.activity;
                try {
                    MoimGroup group = (MoimGroup) fsa.loadedGroups.get(pos);

                    // Inside a valid subcategory the event screen opens with request code 309, and
                    // otherwise with 308, so the result tells the two cases apart.
                    if (!Interest2.isValidId(fsa.currentSubCategory)) {
                        fsa.launch(FCEventActivity.createIntent(fsa, group, 308));
                    } else {
                        fsa.launch(FCEventActivity.createIntent(fsa, group, 309));
                    }
                }
                catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }

            default: {
                boolean reloadRequired = FCFindGroupInCategoryActivity.finishRequested;
                // The load-more row is the adapter's last item, so with 21 items the recorded
                // position is 20.
                owner.activity.dataModel.latestGetMorePosition = owner.itemCount - 1;

                // Adapter mode 1 runs worker task 1; any other adapter mode runs task 2.
                if (owner.mode == 1) {
                    owner.activity.runOnWorker(1);
                } else {
                    owner.activity.runOnWorker(2);
                }
                break;
            }
        }
    }
}
