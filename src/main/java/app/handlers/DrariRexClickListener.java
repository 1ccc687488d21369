/*
 * Dispatches clicks on items in a DrariRexAdapter2 list to the adapter's FCDrariRexActivity, with
 * the branch fixed per listener instance by actionId. Several branches use the clicked view's id
 * as an index, either into the activity's localGroups or as an argument to openGroupEvent, so the
 * adapter must set each view id to a position before it attaches the listener. Depending on the
 * branch, a click opens a category group finder, prefills a new event from a group, shows a
 * premium store prompt, starts the interests or location picker for a result, or opens a group
 * event in one of two modes.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCMemberInterestsActivity;
import com.dralevel.somoim.ui.FCSelectLocationActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.BaseActivity;
import app.model.MoimGroup;
import app.strings.StringUtil;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class DrariRexClickListener implements View.OnClickListener {
    public final int actionId;

    public final DrariRexAdapter2 owner;

    public DrariRexClickListener(DrariRexAdapter2 drariRexAdapter2, int i) {
        this.actionId = i;
        this.owner = drariRexAdapter2;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        DrariRexAdapter2 drariRexAdapter2 = this.owner;
        switch (actionId) {
            case 0 :
                // The view id is the position in localGroups; e.g. a view with id 2 opens the
                // category of the third group.
                int id = view.getId();
                FCDrariRexActivity fCDrariRexActivity = drariRexAdapter2.activity;
                fCDrariRexActivity.launch(FCFindGroupInCategoryActivity.createIntent(fCDrariRexActivity, ((MoimGroup) fCDrariRexActivity.localGroups.get(id)).groupId, 54, null));
                // Two analytics events follow the launch: a page-view bundle and a
                // single-parameter bundle under a second event name.
                fCDrariRexActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickItrest1BtnFromTabMoimRcmd"));
                fCDrariRexActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickItrest1BtnInTabMoimRcmd"));
                return;
            case 1 :
                int id2 = view.getId();
                FCDrariRexActivity fCDrariRexActivity2 = drariRexAdapter2.activity;
                MoimGroup moimGroup = (MoimGroup) fCDrariRexActivity2.localGroups.get(id2);
                // Only the name, groupId and interest2Id are copied into a fresh MoimGroup, so the
                // listed group itself is not modified; the name gets the suffix appended and
                // extraCount is set to 217 before openMakeEvent receives it.
                MoimGroup moimGroup2 = new MoimGroup();
                moimGroup2.groupName = StringUtil.appendWithSuffix(new StringBuilder(), moimGroup.groupName, " 모임");
                moimGroup2.groupId = moimGroup.groupId;
                moimGroup2.interest2Id = moimGroup.interest2Id;
                moimGroup2.extraCount = 217;
                fCDrariRexActivity2.openMakeEvent(moimGroup2);
                return;
            case 2 :
                FCDrariRexActivity fCDrariRexActivity3 = drariRexAdapter2.activity;
                FirebaseAnalytics firebaseAnalytics = fCDrariRexActivity3.analytics;
                int i2 = FCStoreMemberActivity.DEFAULT_CODE;
                // The purchase event is logged before the store prompt opens.
                firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForHide"));
                FCStoreMemberActivity.showLoginDialog(fCDrariRexActivity3, null);
                return;
            case 3 :
                BaseActivity baseActivity = drariRexAdapter2.activity;
                boolean z = FCDrariRexActivity.isFirstRun;
                // Starts the interests screen through launchForResult with request code 26.
                baseActivity.launchForResult(FCMemberInterestsActivity.createIntent(baseActivity), 26, null);
                return;
            case 4 :
                BaseActivity baseActivity2 = drariRexAdapter2.activity;
                boolean z2 = FCDrariRexActivity.isFirstRun;
                try {
                    // The saved manualLocation2 preference, or null when it is absent, seeds the
                    // location picker, which starts with request code 6; an exception while
                    // reading preferences or building the intent is logged, and the click is
                    // dropped.
                    baseActivity2.launchForResult(FCSelectLocationActivity.createIntent(2, baseActivity2, SomoimUtil.getPrefs().getString("manualLocation2", null)), 6, null);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 5 :
                // Cases 5 and 6 differ only in the mode passed to openGroupEvent with the view id
                // (2 versus 1), and the default branch behaves the same as case 6.
                int id3 = view.getId();
                FCDrariRexActivity.openGroupEvent(drariRexAdapter2.activity, 2, id3);
                return;
            case 6 :
                int id4 = view.getId();
                FCDrariRexActivity.openGroupEvent(drariRexAdapter2.activity, 1, id4);
                return;
            default :
                int id5 = view.getId();
                FCDrariRexActivity.openGroupEvent(drariRexAdapter2.activity, 1, id5);
                return;
        }
    }
}
