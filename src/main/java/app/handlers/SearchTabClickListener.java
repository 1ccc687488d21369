/*
 * Handles taps on the search tab, with kind picking the action: opening a recent group, starting a
 * new group based on one, opening a category, or, for any other kind, loading the next page of
 * results. Every branch works through the adapter's host cast to FCTabSearchActivity, so the
 * adapter must be hosted by that activity.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.BaseActivity;
import app.model.Interest;
import app.model.Interest2;
import app.model.MoimGroup;
import app.model.SearchHistory;
import app.model.UserInfo;
import app.strings.StringUtil;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class SearchTabClickListener implements View.OnClickListener {

    public final SearchAdapter owner;
    public final int kind;

    public SearchTabClickListener(SearchAdapter SearchAdapter2, int n) {
        this.kind = n;
        this.owner = SearchAdapter2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                SearchAdapter SearchAdapter2 = this.owner;
                BaseActivity activity = (FCTabSearchActivity) SearchAdapter2.host;
                boolean bl = FCTabSearchActivity.pendingReset;
                // Marks the last result as the load trigger before calling executeTask(1).
                activity.dataModel.latestGetMorePosition = SearchAdapter2.resultCount - 1;
                ((FCTabSearchActivity) this.owner.host).dataModel.getClass();
                ((FCTabSearchActivity) this.owner.host).executeTask(1);
                return;
            }

            case 0: {
                // The view tag must hold an Integer index into recentGroups. A missing tag fails
                // here, outside the try, and is not logged.
                int n2 = (Integer) view.getTag();
                FCTabSearchActivity FCTabSearchActivity2 = (FCTabSearchActivity) this.owner.host;
                try {
                    MoimGroup group = (MoimGroup) FCTabSearchActivity2.recentGroups.get(n2);
                    // Search type 2 opens the public event screen for the group's first event.
                    // Otherwise the event screen gets 250 when the selected city has a valid
                    // interest2Id, and 16 when there is no city or the id is not valid.
                    boolean bl = FCTabSearchActivity2.searchType == 2;
                    if (bl) {
                        FCTabSearchActivity2.launch(FCPublicEventActivity.newIntent(16, FCTabSearchActivity2, group.firstEvent, group));
                    } else {
                        SearchHistory searchHistory = FCTabSearchActivity2.selectedCity;
                        FCTabSearchActivity2.launch(FCEventActivity.createIntent(FCTabSearchActivity2, group,
                                searchHistory != null && Interest2.isValidId(searchHistory.interest2Id) ? 250 : 16));
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                return;
            }

            case 1: {
                FCTabSearchActivity activity = (FCTabSearchActivity) this.owner.host;
                // When group creation is not available, non-premium users get an analytics event
                // and the login dialog, while premium users only see the limit message.
                if (!SomoimUtil.availableForCreateGroup()) {
                    if (!UserInfo.isPremiumUser()) {
                        FirebaseAnalytics firebaseAnalytics = activity.analytics;
                        int code = FCStoreMemberActivity.DEFAULT_CODE;
                        firebaseAnalytics.logEvent("somoim_android_2022",
                                SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                        FCStoreMemberActivity.showLoginDialog(activity, SomoimUtil.getJoinLimitMessage());
                    } else {
                        PurchaseHelper.showPurchaseError(activity, SomoimUtil.getJoinLimitMessage());
                    }
                } else {
                    // This branch indexes recentGroups by the view id rather than the tag, so the
                    // view's id must have been set to the list index.
                    int n2 = view.getId();
                    MoimGroup group = (MoimGroup) activity.recentGroups.get(n2);
                    // The new group copies only the name, with " 모임" appended, and both interest
                    // ids. Every other field keeps its MoimGroup default.
                    MoimGroup group3 = new MoimGroup();
                    group3.groupName = StringUtil.build(new StringBuilder(), group.groupName, " 모임");
                    group3.interest1Id = group.interest1Id;
                    group3.interest2Id = group.interest2Id;
                    activity.openMakeEvent(group3);
                }
                return;
            }

            case 2: {
                // The tag indexes categories and, as in kind 0, it is read outside the try.
                int n4 = (Integer) view.getTag();
                FCTabSearchActivity activity3 = (FCTabSearchActivity) this.owner.host;
                try {
                    Interest interest = (Interest) activity3.categories.get(n4);
                    activity3.category = interest.id;
                    // The category is stored on the activity before onCleanup runs and before the
                    // launch intent reads it back.
                    activity3.onCleanup();
                    activity3.analytics.logEvent("somoim_android_2022",
                            SomoimHelper.buildSingleParamBundle("fc_test", "clickItrest1BtnInSearchUI"));
                    activity3.launch(FCFindGroupInCategoryActivity.createIntent(activity3, activity3.category, 16, null));
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                // This page-view event is logged even when the try above failed.
                FirebaseAnalytics firebaseAnalytics = activity3.analytics;
                String str = "/clickItrest1BtnFromTabSearch";
                firebaseAnalytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(str));
                return;
            }
        }
    }
}
