/*
 * Each tap reaches the adapter's DrariRexFragment for data and navigation. Depending on action, it
 * opens a category list, a new-event form, a login dialog, the interests screen, the location
 * picker or a group event. Cases 0 and 2 also log analytics events. Only case 4 catches its own
 * exceptions, so a failure in any other case reaches the caller.
 */
package app.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.dralevel.somoim.ui.FCMemberInterestsActivity;
import com.dralevel.somoim.ui.FCSelectLocationActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.model.MoimGroup;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.strings.StringUtil;

/**
 * Shared click handler for DrariRexAdapter buttons, with the behavior chosen by action. Cases 0, 1
 * and 5 onward read a list index from the clicked view's id, so those views must carry their
 * position as their id.
 */
public final class MemberMenuClickListener implements View.OnClickListener {
    public final int action;
    public final DrariRexAdapter host;

    /**
     * dialogId becomes action and number becomes host.
     */
    public MemberMenuClickListener(DrariRexAdapter number, int dialogId) {
        this.action = dialogId;
        this.host = number;
    }

    @Override
    public final void onClick(View view) {
        int groupIndex;
        DrariRexFragment fragment;
        MoimGroup group;
        MoimGroup event;
        DrariRexAdapter adapter = host;
        int mode = action;
        // Taken once up front for cases 2 to 4. Cases 0, 5, 6 and the default read the same
        // adapter.fragment again.
        DrariRexFragment tabFragment = adapter.fragment;

        switch (mode) {
            case 0:
                groupIndex = view.getId();
                tabFragment = adapter.fragment;
                // The view id indexes primaryGroups. An out-of-range id throws, and this case does
                // not catch it.
                group = tabFragment.primaryGroups.get(groupIndex);
                DrariRexFragment.openCategoryGroups(tabFragment, group.interest1Id, false);
                FirebaseAnalytics firebaseAnalytics0 = tabFragment.analytics;
                firebaseAnalytics0.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickItrest1BtnFromTabMoimRcmd"));
                firebaseAnalytics0.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickItrest1BtnInTabMoimRcmd"));
                break;
            case 1:
                groupIndex = view.getId();
                fragment = adapter.fragment;
                group = fragment.primaryGroups.get(groupIndex);
                // A new MoimGroup serves as the template for openMakeEvent. Its name is the source
                // group's name with a fixed suffix, it keeps both interest ids, and extraCount is
                // set to 217.
                event = new MoimGroup();
                event.groupName = StringUtil.build(new StringBuilder(), group.groupName, " 모임");
                event.interest1Id = group.interest1Id;
                event.interest2Id = group.interest2Id;
                event.extraCount = 217;
                fragment.openMakeEvent(event);
                break;
            case 2:
                // The event is logged before the dialog is shown, with null as the dialog's second
                // argument.
                tabFragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForHide"));
                FCStoreMemberActivity.showLoginDialog(tabFragment.getActivity(), null);
                break;
            case 3:
                tabFragment.launch(FCMemberInterestsActivity.createIntent(tabFragment.getActivity()));
                break;
            case 4:
                fragment = tabFragment;
                try {
                    SharedPreferences prefs = SomoimUtil.getPrefs();
                    // Passes the saved manualLocation2, or null when none is stored, to the picker
                    // created with mode 2. A failure while reading prefs or building the intent is
                    // only logged.
                    String manualLocation2 = prefs.getString("manualLocation2", null);
                    Intent launchIntent = FCSelectLocationActivity.createIntent(2, fragment.getActivity(), manualLocation2);
                    fragment.launch(launchIntent);
                    break;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    break;
                }
            case 5:
                groupIndex = view.getId();
                tabFragment = adapter.fragment;
                // Cases 5 and 6 differ only in the second argument, 2 or 1. The default behaves
                // like case 6, so any other action value, negative ones included, also opens with
                // 1.
                DrariRexFragment.openGroupEvent(tabFragment, 2, groupIndex);
                break;
            case 6:
                groupIndex = view.getId();
                tabFragment = adapter.fragment;
                DrariRexFragment.openGroupEvent(tabFragment, 1, groupIndex);
                break;
            default:
                groupIndex = view.getId();
                tabFragment = adapter.fragment;
                DrariRexFragment.openGroupEvent(tabFragment, 1, groupIndex);
                break;
        }
    }
}
