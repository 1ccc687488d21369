/*
 * Click handler for the rows of a profile tab section. Each actionId maps to one action on the
 * owning fragment, and most of these launch another screen. Every case except 3 returns inside the
 * switch. Case 3 falls out to the sharing and tracking block below it. Several ids lead to the
 * same screen: 0 and 5, 2 and 6, 4 and 11, and 1, 9, 13 and any unknown id.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.util.IntentHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCKeepGroupActivity;
import com.dralevel.somoim.ui.FCKeepGroupEventActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCViewedListActivity;

public final class MenuClickListener2 implements View.OnClickListener {

    public final int actionId;
    public final ProfileTabSectionAdapter host;

    public MenuClickListener2(ProfileTabSectionAdapter host, int actionId) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // The fragment is resolved once, before the switch. Every branch calls getActivity() on
        // it, so the fragment is expected to be attached when the click arrives.
        final ProfileTabFragment f = this.host.fragment;
        switch (this.actionId) {
            case 0:
                Context ctx2 = f.getActivity();
                Intent i2 = new Intent(ctx2, FCKeepGroupEventActivity.class);
                // Every screen launched here with a fromType gets the same value, 222.
                i2.putExtra("fromType", 222);
                f.launch(i2);
                return;
            case 1:
                Context ctx3 = f.getActivity();
                Intent i3 = new Intent(ctx3, FCMyInfoActivity.class);
                f.launch(i3);
                return;
            case 2:
                Context ctx = f.getActivity();
                Intent i = new Intent(ctx, FCViewedListActivity.class);
                i.putExtra("fromType", 222);
                f.launch(i);
                return;
            case 3:
                // Case 3 is the only branch that leaves the switch. It runs the share and tracking
                // code below.
                break;
            case 4:
                f.launch(FCKeepGroupActivity.newIntent(f.getActivity(), 222));
                return;
            case 5:
                ctx2 = f.getActivity();
                i2 = new Intent(ctx2, FCKeepGroupEventActivity.class);
                i2.putExtra("fromType", 222);
                f.launch(i2);
                return;
            case 6:
                ctx = f.getActivity();
                i = new Intent(ctx, FCViewedListActivity.class);
                i.putExtra("fromType", 222);
                f.launch(i);
                return;
            case 7:
                f.launch(FCReceivedInvitationActivity.createIntent(f.getActivity(), 222));
                return;
            case 8:
                // makeGroup receives 1 here and 2 in case 12.
                ProfileTabFragment.makeGroup(f, 1);
                return;
            case 9:
                ctx = f.getActivity();
                i = new Intent(ctx, FCMyInfoActivity.class);
                f.launch(i);
                return;
            case 10:
                ctx = f.getActivity();
                i = new Intent(ctx, FCStoreMemberActivity.class);
                f.launch(i);
                return;
            case 11:
                f.launch(FCKeepGroupActivity.newIntent(f.getActivity(), 222));
                return;
            case 12:
                ProfileTabFragment.makeGroup(f, 2);
                return;
            case 13:
                ctx = f.getActivity();
                i = new Intent(ctx, FCMyInfoActivity.class);
                f.launch(i);
                return;
            default:
                ctx = f.getActivity();
                i = new Intent(ctx, FCMyInfoActivity.class);
                f.launch(i);
                return;
        }
        // Share invitation and track invitation counts
        try {
            IntentHelper.shareText(f.getActivity(), "https://www.app-home.example", "소모임 공유하기");
            f.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/kakaoInviteInTabSetting"));
            SharedPreferences prefs = SomoimUtil.getPrefs();
            // The first-invitation event is logged only while the stored flag is false. The flag
            // is set right after logging and is never cleared here.
            if (!prefs.getBoolean("firstInvitation", false)) {
                String event = "/firstInvitation";
                f.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", event));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("firstInvitation", true);
                // commit() writes synchronously, so the flag is saved before the count is read
                // below.
                editor.commit();
            }
            // The stored count holds earlier shares, and the event name uses the count including
            // this one. For example, a stored 0 logs _1, a stored 14 logs _15, and 15 or more logs
            // _N, while the stored value keeps growing.
            int totalCount = prefs.getInt("totalInvitationCount", 0);
            if (totalCount > 14) {
                String event2 = "/totalInvitation_N";
                f.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", event2));
            } else {
                String event3 = "/totalInvitation_" + (totalCount + 1);
                f.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", event3));
            }
            SharedPreferences.Editor editor2 = prefs.edit();
            editor2.putInt("totalInvitationCount", totalCount + 1);
            editor2.commit();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
