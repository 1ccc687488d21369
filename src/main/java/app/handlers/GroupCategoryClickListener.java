/*
 * Handles clicks for several controls on a category group-search screen, and the action code fixed
 * at construction picks the branch. Actions 0 and 1 read a MoimGroup from the view tag: a group
 * that isFavoriteGroup reports goes to showActivityMessage and logs an unkeep page view, and any
 * other group goes to submitGroupAction with a sequence number and logs two keep events. Action 2
 * switches the current category from a String tag, refreshes tabs and reloads the data; action 3
 * clears the search and reloads; any other code calls handleBack. Every branch except the default
 * logs and swallows exceptions.
 */
package app.handlers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;

import app.model.Interest2;
import app.model.MoimGroup;
import app.state.PagingState;
import app.util.ActionRunnable;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.core.AppContext;

public final class GroupCategoryClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. It also fixes the tag type each view must carry: MoimGroup
     * for 0 and 1, String for 2.
     */
    public final int action;
    public final FCFindGroupInCategoryActivity activity;

    public GroupCategoryClickListener(FCFindGroupInCategoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                GroupCategoryClickListener listener = this;
                FCFindGroupInCategoryActivity activity = listener.activity;
                try {
                    MoimGroup group = (MoimGroup) v.getTag();

                    int seq;
                    // Inside a valid subcategory per Interest2.isValidId the sequence is 309,
                    // otherwise 308. The same value goes to both submitGroupAction and the
                    // fc_keepGroup bundle.
                    if (Interest2.isValidId(activity.currentSubCategory)) {
                        seq = 309;
                    } else {
                        seq = 308;
                    }

                    // A group already reported by isFavoriteGroup takes the showActivityMessage
                    // path and logs only the page view. A new group is submitted and logs both the
                    // page view and the detailed keep event.
                    if (app.util.SomoimUtil.isFavoriteGroup(group.groupId)) {
                        PurchaseHelper.showActivityMessage(activity, group.groupId);
                        Bundle param = SomoimHelper.buildPageViewBundle("/unKeepGroup");
                        activity.analytics.logEvent("somoim_android", param);
                    } else {
                        PurchaseHelper.submitGroupAction(activity, group, seq);
                        Bundle param = SomoimHelper.buildPageViewBundle("/keepGroup");
                        activity.analytics.logEvent("somoim_android", param);
                        param = SomoimHelper.buildGroupBaseBundle(seq, group);
                        activity.analytics.logEvent("fc_keepGroup", param);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 1:
                listener = this;
                activity = listener.activity;
                try {
                    MoimGroup group = (MoimGroup) v.getTag();
                    if (app.util.SomoimUtil.isFavoriteGroup(group.groupId)) {
                        PurchaseHelper.showActivityMessage(activity, group.groupId);
                        Bundle param = SomoimHelper.buildPageViewBundle("/unKeepGroup");
                        activity.analytics.logEvent("somoim_android", param);
                    } else {
                        // Unlike action 0, the sequence here is always 307, whatever subcategory
                        // is selected.
                        PurchaseHelper.submitGroupAction(activity, group, 307);
                        Bundle param = SomoimHelper.buildPageViewBundle("/keepGroup");
                        activity.analytics.logEvent("somoim_android", param);
                        param = SomoimHelper.buildGroupBaseBundle(307, group);
                        activity.analytics.logEvent("fc_keepGroup", param);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 2:
                listener = this;
                activity = listener.activity;
                try {
                    String subCategoryCode = (String) v.getTag();
                    // The tag's code becomes the current category before the tabs are refreshed.
                    // It is read back later as the fc_test value of the navigation event.
                    activity.currentCategory = subCategoryCode;
                    FCFindGroupInCategoryActivity.updateTabSelection(activity, false);
                    activity.initCategoryTabs();

                    Runnable task = new FindGroupTask(activity, 2);
                    activity.runOnUiThread(task);
                    PagingState paging = activity.getState(subCategoryCode);
                    // When a paging state exists for this code and asks for a server request,
                    // ActionRunnable 10 is posted through postToApp. With no state, or the flag
                    // off, FindGroupTask 0 runs on the UI thread instead.
                    if (paging != null && paging.shouldRequestToServer) {
                        app.util.AppHelper.formatDisplayName(subCategoryCode);
                        Context context = AppContext.appContext;
                        Runnable r = new ActionRunnable(10, this);
                        activity.postToApp(r);
                    } else {
                        app.util.AppHelper.formatDisplayName(subCategoryCode);
                        Context context = AppContext.appContext;
                        task = new FindGroupTask(activity, 0);
                        activity.runOnUiThread(task);
                    }

                    Bundle param = SomoimHelper.buildRejoinBundle(false);
                    param.putString("fc_test", activity.currentCategory);
                    activity.analytics.logEvent("fc_find_group_category_nav_btn_click", param);
                    // These steps run after either branch, in order: worker job 3, a state reset,
                    // a reload, then worker job 1.
                    activity.runOnWorker(3);
                    activity.resetState();
                    activity.reloadData();
                    activity.runOnWorker(1);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 3:
                listener = this;
                activity = listener.activity;
                try {
                    // Both the visible field and the stored searchWord are cleared, so the reload
                    // below runs with no search term in page mode 1 with the button hidden.
                    activity.searchEdit.setText("");
                    activity.searchWord = "";
                    activity.pageMode = 1;
                    activity.setFabVisible(false);
                    // The inner try keeps a failure in reset or reload from undoing the
                    // search-clearing steps already applied above. It is logged separately.
                    try {
                        activity.resetState();
                        activity.dataModel.showMoreButton = false;
                        activity.reloadData();
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            default:
                listener = this;
                activity = listener.activity;
                // No try here, so an exception from handleBack propagates.
                activity.handleBack();
                break;
        }
    }
}
