/*
 * Turns clicks on the interest tab screen into navigation and selection changes on an
 * FCTabInterestActivity. Actions 0 and 1 log the same analytics event and open a category. Action
 * 2 keeps a group or un-keeps it. Actions 3, 4, 5 and the default each store the tapped id in one
 * selection field of the activity, redraw that tab row, and post an ActionRunnable numbered 6 to 9
 * that carries this listener. One try surrounds every branch, so a tag of the wrong type ends as a
 * logged ClassCastException.
 */
package app.handlers;

import android.content.Context;
import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import java.util.Objects;

import app.core.AppContext;
import app.model.Interest;
import app.model.MoimGroup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

/**
 * Click handler for the interest tab. The action fixes the type of the view's tag: a String id for
 * 0, 3, 4, 5 and the default, an Integer index into tabTwoList for 1, and a MoimGroup for 2.
 */
public final class InterestClickListener implements View.OnClickListener {
    public final int action;
    public final FCTabInterestActivity activity;

    public InterestClickListener(FCTabInterestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (action) {
                case 0:
                    activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickItrest1BtnInTabInterest"));
                    FCTabInterestActivity.openCategory(activity, (String) view.getTag());
                    break;
                case 1:
                    activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickItrest1BtnInTabInterest"));
                    // An index outside tabTwoList is caught and logged in the same way as any
                    // other failure.
                    int index = (Integer) view.getTag();
                    Interest interest = (Interest) activity.tabTwoList.get(index);
                    FCTabInterestActivity.openCategory(activity, interest.id);
                    break;
                case 2:
                    MoimGroup moimGroup = (MoimGroup) view.getTag();
                    // The optional tag_from_type tag gives the source of the action; when it is
                    // absent, 53 is used. The same value goes to submitGroupAction and into the
                    // fc_keepGroup bundle.
                    int fromType = (view.getTag(R.id.tag_from_type) != null) ? (Integer) view.getTag(R.id.tag_from_type) : 53;
                    Objects.toString(moimGroup);
                    Context context = AppContext.context;
                    // A group that isFavoriteGroup reports takes the un-keep path through
                    // showActivityMessage. Otherwise submitGroupAction is called, and two events
                    // are logged instead of one.
                    if (app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId)) {
                        PurchaseHelper.showActivityMessage(activity, moimGroup.groupId);
                        activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                    } else {
                        PurchaseHelper.submitGroupAction(activity, moimGroup, fromType);
                        activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                        activity.analytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(fromType, moimGroup));
                    }
                    break;
                case 3:
                    activity.tab4InterestId = (String) view.getTag();
                    activity.updateTab4Tabs();
                    // Only the tab-4 interest branch also runs an InterestTabTask2 with 15 on the
                    // UI thread, before it posts its ActionRunnable.
                    activity.runOnUiThread(new InterestTabTask2(activity, 15));
                    activity.postToApp(new ActionRunnable(6, this));
                    break;
                case 4:
                    activity.selectedCategoryId = (String) view.getTag();
                    activity.updateCategoryTabs();
                    activity.postToApp(new ActionRunnable(7, this));
                    break;
                case 5:
                    activity.tab4CategoryId = (String) view.getTag();
                    activity.updateTab4Tabs();
                    activity.postToApp(new ActionRunnable(8, this));
                    break;
                default:
                    activity.selectedGroupTabId = (String) view.getTag();
                    activity.updateGroupTabs();
                    activity.postToApp(new ActionRunnable(9, this));
                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

}
