/*
 * Handles three menu taps from DrariRexAdapter2 by acting on its FCDrariRexActivity. Kind 0 opens
 * FCJoinGroupNowActivity, kind 1 shares an app link and logs invite analytics, and any other kind
 * opens FCReceivedInvitationActivity with the argument 54. The share branch keeps two values in
 * the preferences from SomoimUtil.getPrefs: a firstInvitation flag and a totalInvitationCount
 * counter.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import app.util.IntentHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCJoinGroupNowActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;

public final class MoimMenuClickListener implements View.OnClickListener {
    public final DrariRexAdapter2 owner;
    public final int kind;

    public MoimMenuClickListener(DrariRexAdapter2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                FCDrariRexActivity owner = this.owner.activity;
                final boolean isFirstRun = FCDrariRexActivity.isFirstRun;

                owner.launch(FCJoinGroupNowActivity.newIntent(owner, null));
                break;
            case 1:
                FCDrariRexActivity owner1 = this.owner.activity;
                final boolean isFirstRun1 = FCDrariRexActivity.isFirstRun;

                final FCDrariRexActivity activity = owner1;
                try {
                    // Sharing runs first. If it throws, no analytics event is logged and neither
                    // stored value changes.
                    IntentHelper.shareText(activity, "https://www.group-app.example", "소모임 공유하기");
                    activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/kakaoInviteInTabSetting"));
                    SharedPreferences prefs = SomoimUtil.getPrefs();
                    // The first-invitation event is logged once. The flag is then stored, so later
                    // shares skip it.
                    if (!prefs.getBoolean("firstInvitation", false)) {
                        activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/firstInvitation"));
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("firstInvitation", true);
                        // commit writes synchronously, so the flag is stored before the counter is
                        // read below.
                        editor.commit();
                    }
                    int count = prefs.getInt("totalInvitationCount", 0);
                    // Counts 0 through 14 produce "/totalInvitation_1" to "/totalInvitation_15",
                    // naming the share about to be counted. From 15 on, the label is
                    // "/totalInvitation_N". For example, a stored count of 2 logs
                    // "/totalInvitation_3" and then stores 3.
                    String str = (count > 14 ? "/totalInvitation_N" : "/totalInvitation_" + (count + 1));
                    activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", str));
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("totalInvitationCount", count + 1);
                    editor.commit();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            default:
                FCDrariRexActivity owner2 = this.owner.activity;
                final boolean isFirstRun2 = FCDrariRexActivity.isFirstRun;

                owner2.launch(FCReceivedInvitationActivity.createIntent(owner2, 54));
                break;
        }
    }
}
