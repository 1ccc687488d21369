/*
 * Handles taps on the interest tab, with the constructor's kind picking one of seven actions on
 * the same TabInterestFragment. Each branch reads its input from the tapped view's tag. It then
 * opens group search for a category, toggles whether a group is kept, or stores a newly selected
 * category or interest id on the fragment, redraws the matching views and posts a follow-up
 * runnable that receives this listener. An exception in any branch goes to
 * SomoimHelper.logException and the tap is dropped, but steps that finished before the failure
 * keep their effect.
 */
package app.handlers;

import android.content.Context;
import android.view.View;

import com.dralevel.somoim.R;

import app.model.Interest;
import app.model.MoimGroup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.core.AppContext;

import java.util.Objects;

public final class InterestClickListener2 implements View.OnClickListener {
    /**
     * Fixed at construction. The values 0 to 5 each pick their own branch, and any other value
     * falls to the class-tab branch at the end of the switch.
     */
    public final int kind;
    public final TabInterestFragment fragment;

    public InterestClickListener2(TabInterestFragment tabInterestFragment, int i10) {
        this.kind = i10;
        this.fragment = tabInterestFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                TabInterestFragment tabInterestFragment = this.fragment;
                try {
                    tabInterestFragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickItrest1BtnInTabInterest"));
                    // Kind 1 expects an Integer tag that indexes eventInterests and passes that
                    // interest's id. A missing, non-Integer or out-of-range tag throws and is only
                    // logged.
                    TabInterestFragment.openFindGroupInCategory(tabInterestFragment, ((Interest) tabInterestFragment.eventInterests.get(((Integer) view.getTag()).intValue())).id);
                    return;
                } catch (Exception e10) {
                    SomoimHelper.logException(e10);
                    return;
                }
            case 2:
                TabInterestFragment tabInterestFragment2 = this.fragment;
                try {
                    MoimGroup moimGroup = (MoimGroup) view.getTag();
                    // The origin tag is optional and falls back to 53. The same value goes to
                    // submitGroupAction and to the fc_keepGroup bundle.
                    int intValue = view.getTag(R.id.tag_from_type) != null ? ((Integer) view.getTag(R.id.tag_from_type)).intValue() : 53;
                    Objects.toString(moimGroup);
                    Context context = AppContext.appContext;
                    // A group that is already kept takes the unkeep path, which shows a message
                    // and logs only the /unKeepGroup page view. A group not yet kept is submitted
                    // and logs two events.
                    if (app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId)) {
                        PurchaseHelper.showActivityMessage(tabInterestFragment2.getActivity(), moimGroup.groupId);
                        tabInterestFragment2.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                        return;
                    }
                    PurchaseHelper.submitGroupAction(tabInterestFragment2.getActivity(), moimGroup, intValue);
                    tabInterestFragment2.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                    tabInterestFragment2.analytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(intValue, moimGroup));
                    return;
                } catch (Exception e11) {
                    SomoimHelper.logException(e11);
                    return;
                }
            case 3:
                TabInterestFragment tabInterestFragment3 = this.fragment;
                try {
                    // The id is stored before updateNewTabCategoryViews so the redraw sees the new
                    // selection. Next, a scroll reset is handed to runOnUi, and a follow-up with
                    // code 28 is posted.
                    tabInterestFragment3.newTabCategoryId = (String) view.getTag();
                    tabInterestFragment3.updateNewTabCategoryViews();
                    tabInterestFragment3.runOnUi(new ScrollResetRunnable(tabInterestFragment3, 0));
                    tabInterestFragment3.postToApp(new ActionRunnable(28, this));
                    return;
                } catch (Exception e12) {
                    SomoimHelper.logException(e12);
                    return;
                }
            case 4:
                TabInterestFragment tabInterestFragment4 = this.fragment;
                try {
                    // Same as kind 3 but without the scroll reset, and the follow-up uses code 29.
                    tabInterestFragment4.newTabCategoryId = (String) view.getTag();
                    tabInterestFragment4.updateNewTabCategoryViews();
                    tabInterestFragment4.postToApp(new ActionRunnable(29, this));
                    return;
                } catch (Exception e13) {
                    SomoimHelper.logException(e13);
                    return;
                }
            case 5:
                TabInterestFragment tabInterestFragment5 = this.fragment;
                try {
                    // Kind 5 tracks the event tab's selected interest, redraws it, then posts
                    // SwitchRunnable with 0. The default branch does the same for the class tab
                    // with 1.
                    tabInterestFragment5.eventTabInterestId = (String) view.getTag();
                    tabInterestFragment5.updateEventTabInterestViews();
                    tabInterestFragment5.postToApp(new SwitchRunnable(0, this));
                    return;
                } catch (Exception e14) {
                    SomoimHelper.logException(e14);
                    return;
                }
            case 0:
                TabInterestFragment tabInterestFragment6 = this.fragment;
                try {
                    tabInterestFragment6.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickItrest1BtnInTabInterest"));
                    // Unlike kind 1, kind 0 takes the category id directly from a String tag.
                    TabInterestFragment.openFindGroupInCategory(tabInterestFragment6, (String) view.getTag());
                    return;
                } catch (Exception e15) {
                    SomoimHelper.logException(e15);
                    return;
                }
            default:
                TabInterestFragment tabInterestFragment7 = this.fragment;
                try {
                    tabInterestFragment7.classTabInterestId = (String) view.getTag();
                    tabInterestFragment7.updateClassTabInterestViews();
                    tabInterestFragment7.postToApp(new SwitchRunnable(1, this));
                    return;
                } catch (Exception e16) {
                    SomoimHelper.logException(e16);
                    return;
                }
        }
    }
}
