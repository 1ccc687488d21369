package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;

import app.model.Interest;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

/**
 * Clicks on the group search results (SearchAdapter of FCSearchMoimActivity); the search tab has
 * SearchTabClickListener with the same codes. 0 opens the tapped group or meetup (tag: its index
 * in eventList), 1 starts a group named after the row's search result (view id: its index), 2
 * opens the tapped category (tag: its index in interestList), and any other code loads the next
 * page.
 */
public final class SearchMoimClickListener implements View.OnClickListener {

    public final SearchAdapter owner;
    public final int kind;

    public SearchMoimClickListener(SearchAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        FCSearchMoimActivity activity = (FCSearchMoimActivity) this.owner.host;
        switch (this.kind) {
            case 0: {
                try {
                    int index = (Integer) view.getTag();
                    MoimGroup group = (MoimGroup) activity.eventList.get(index);
                    // A meetup row carries its meetup, which the group screen scrolls to.
                    activity.openEvent(group, group.firstEvent, group.firstEvent != null);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 1: {
                try {
                    if (!SomoimUtil.availableForCreateGroup()) {
                        if (!UserInfo.isPremiumUser()) {
                            activity.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                            FCStoreMemberActivity.showLoginDialog(activity, SomoimUtil.getJoinLimitMessage());
                        } else {
                            PurchaseHelper.showPurchaseError(activity, SomoimUtil.getJoinLimitMessage());
                        }
                        return;
                    }
                    MoimGroup group = (MoimGroup) activity.eventList.get(view.getId());
                    MoimGroup preset = new MoimGroup();
                    preset.groupName = group.groupName + " 모임";
                    preset.interest1Id = group.interest1Id;
                    preset.interest2Id = group.interest2Id;
                    Intent intent = FCMakeEventActivity.createIntent(activity, 16);
                    intent.putExtra("group", preset);
                    activity.launch(intent);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 2: {
                try {
                    Interest interest = (Interest) activity.interestList.get((Integer) view.getTag());
                    activity.onCleanup();
                    activity.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickItrest1BtnInSearchUI"));
                    activity.launch(FCFindGroupInCategoryActivity.createIntent(activity, interest.id, 16, null));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            default:
                activity.dataModel.latestGetMorePosition = this.owner.resultCount - 1;
                activity.executeTask(1);
                return;
        }
    }
}
