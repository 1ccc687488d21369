package app.handlers;

import android.content.Intent;
import android.view.View;

import app.model.Event;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.strings.StringUtil;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCFindEventInCategoryActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;

/**
 * One listener class serves several views of the category adapter, and mode picks the action. Mode
 * 0 starts a new event from a group template. Mode 1 opens a group's event screen. Any other
 * mode loads the next page.
 */
public final class EventCategoryClickListener implements android.view.View.OnClickListener {
    public final FindEventCategoryAdapter host;
    public final int mode;
    public EventCategoryClickListener(FindEventCategoryAdapter adapter, int mode) {
        this.mode = mode;
        this.host = adapter;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (this.mode) {
            case 0: {
                FCFindEventInCategoryActivity activity = this.host.activity;
                // Event creation is gated. When it is not allowed, non-premium users are sent to
                // the store and premium users get a dialog instead. No event screen opens in
                // either case.
                if (!SomoimUtil.availableForCreateGroup()) {
                    if (!UserInfo.isPremiumUser()) {
                        activity.analytics.logEvent("somoim_android_2022",
                                SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                        FCStoreMemberActivity.showLoginDialog(activity, SomoimUtil.getJoinLimitMessage());
                    } else {
                        PurchaseHelper.showPurchaseError(activity, SomoimUtil.getJoinLimitMessage());
                    }
                } else {
                    // The clicked view's id is the position of the group in the list
                    int id = v.getId();
                    // The view id is used directly as a list index, so an id outside the list size
                    // throws here.
                    MoimGroup source = (MoimGroup) activity.filteredGroups.get(id);
                    // A fresh group is built that copies only name and interests, so the list
                    // entry itself is never modified.
                    MoimGroup group = new MoimGroup();
                    // The new name is the source name, a space, then a fixed suffix.
                    group.groupName = source.groupName + " \ubaa8\uc784";
                    group.interest1Id = source.interest1Id;
                    group.interest2Id = source.interest2Id;
                    Intent intent = FCMakeEventActivity.createIntent(activity, 267);
                    intent.putExtra("group", group);
                    activity.launch(intent);
                }
                break;
            }
            case 1: {
                int pos = (Integer) v.getTag();
                FCFindEventInCategoryActivity activity = this.host.activity;
                try {
                    MoimGroup group = (MoimGroup) activity.filteredGroups.get(pos);
                    Event event = group.firstEvent;
                    boolean scrollToEvent = event != null;
                    if (MoimGroup.isValidGroupId(group.groupId)) {
                        Intent intent = FCEventActivity.newIntent(activity, group, 267);
                        if (scrollToEvent) {
                            intent.putExtra("KEY_SCROLL_TO_EVENT", true);
                        }
                        if (event != null) {
                            intent.putExtra("event", event);
                        }
                        activity.launch(intent);
                    }
                } catch (Exception e) {
                    SomoimUtil.logException(e);
                }
                break;
            }
            default: {
                FindEventCategoryAdapter adapter = this.host;
                // The position of the last loaded group is recorded before loading. A mode of 1
                // loads with worker task 1, and every other mode with 2.
                adapter.activity.dataModel.latestGetMorePosition = adapter.groupCount - 1;
                if (adapter.mode == 1) {
                    adapter.activity.runOnWorker(1);
                } else {
                    adapter.activity.runOnWorker(2);
                }
                break;
            }
        }
    }
}
