/*
 * Click listener whose int type picks one of four actions on an untyped target. Types 0 and 1 open
 * FCKeepGroupActivity and FCViewedListActivity from the profile tab fragment held in a
 * HorizontalGroupAdapter3. Type 2 starts group creation from the search screen or, when creation
 * is not allowed, shows the limit message. Any other type shows the search adapter's two-item
 * popup menu.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dralevel.somoim.ui.FCKeepGroupActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;
import com.dralevel.somoim.ui.FCViewedListActivity;

import app.model.MoimGroup;

public final class MenuClickListener implements View.OnClickListener {

    /**
     * Its class depends on type: HorizontalGroupAdapter3 for types 0 and 1, FCTabSearchActivity
     * for type 2, SearchAdapter for any other type.
     */
    public final Object target;
    public final int type;

    public MenuClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ProfileTabFragment profileTabFragment = ((HorizontalGroupAdapter3) this.target).data;
                // Both profile actions pass 222: as an intent argument here, and as the "fromType"
                // extra in type 1.
                profileTabFragment.launch(FCKeepGroupActivity.newIntent(profileTabFragment.getActivity(), 222));
                return;
            case 1:
                ProfileTabFragment profileTabFragment2 = ((HorizontalGroupAdapter3) this.target).data;
                FragmentActivity activity = profileTabFragment2.getActivity();
                int defaultType = FCViewedListActivity.DEFAULT_FROM_TYPE;
                Intent intent = new Intent(activity, FCViewedListActivity.class);
                intent.putExtra("fromType", 222);
                profileTabFragment2.launch(intent);
                return;
            case 2:
                // create a new moim from the search word
                FCTabSearchActivity searchActivity = (FCTabSearchActivity) this.target;
                boolean pendingReset = FCTabSearchActivity.pendingReset;
                try {
                    // When creation is allowed, the search word prefills the group name with " 모임"
                    // appended; with no search word a null group is passed.
                    if (app.util.SomoimUtil.availableForCreateGroup()) {
                        app.model.MoimGroup group = null;
                        if (searchActivity.searchWord != null) {
                            app.model.MoimGroup newGroup = new app.model.MoimGroup();
                            newGroup.groupName = searchActivity.searchWord + " 모임";
                            group = newGroup;
                        }
                        searchActivity.openMakeEvent(group);
                        return;
                    }
                    // When creation is not allowed, premium users see only the limit message;
                    // others also get an analytics event and the member-store dialog with the same
                    // message.
                    if (app.model.UserInfo.isPremiumUser()) {
                        app.util.PurchaseHelper.showPurchaseError(searchActivity, app.util.SomoimUtil.getJoinLimitMessage());
                        return;
                    } else {
                        searchActivity.analytics.logEvent("somoim_android_2022", app.util.SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                        FCStoreMemberActivity.showLoginDialog(searchActivity, app.util.SomoimUtil.getJoinLimitMessage());
                        return;
                    }
                } catch (Exception e) {
                    app.util.SomoimHelper.logException(e);
                    return;
                }
            default:
                // SearchAdapter — 전체 삭제 / 자동저장 toggle menu
                SearchAdapter searchAdapter = (SearchAdapter) this.target;
                FCTabSearchActivity tabSearchActivity = (FCTabSearchActivity) searchAdapter.host;
                // The second label is chosen from autoSaveSearch; the tapped item goes to
                // SearchMenuItemClickListener with type 1.
                app.util.PurchaseHelper.showPopupMenu(view, tabSearchActivity, new String[]{"전체 삭제", tabSearchActivity.autoSaveSearch ? "자동저장 켜기" : "자동저장 끄기"}, new SearchMenuItemClickListener(searchAdapter, 1));
                return;
        }
    }
}
