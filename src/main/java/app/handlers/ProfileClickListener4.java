/*
 * Click handler for buttons on FCTabProfileActivity. actionKind 0 opens the settings screen, 1
 * shares an invitation text and records invitation analytics, and any other value opens
 * FCMyInfoActivity.
 */
package app.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.util.IntentHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCSettingActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;

public final class ProfileClickListener4 implements View.OnClickListener {
    public final int actionKind;
    public final FCTabProfileActivity activity;
    public ProfileClickListener4(final FCTabProfileActivity targetActivity, final int actionKind) {
        this.actionKind = actionKind;
        this.activity = targetActivity;
    }
    @Override
    public final void onClick(final View view) {
        switch (this.actionKind) {
            case 0:
                final FCTabProfileActivity activity = this.activity;
                final boolean cond = FCTabProfileActivity.needsRefresh;
                final int zero = FCSettingActivity.DEFAULT_MODE;
                activity.launch(new Intent(activity, FCSettingActivity.class));
                break;
            case 1:
                final FCTabProfileActivity activity2 = this.activity;
                final boolean cond2 = FCTabProfileActivity.needsRefresh;
                try {
                    // If the share call throws, the catch skips all the logging and counter
                    // updates below.
                    IntentHelper.shareText(activity2, "https://www.gathering.example", "소모임 공유하기");
                    activity2.firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/kakaoInviteInTabSetting"));
                    final SharedPreferences prefs = SomoimUtil.getPrefs();
                    // Once firstInvitation is committed as true, later clicks skip this block, so
                    // the first-invitation event is logged once per stored preferences.
                    if (!prefs.getBoolean("firstInvitation", false)) {
                        activity2.firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/firstInvitation"));
                        final SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("firstInvitation", true);
                        edit.commit();
                    }
                    // Count of past invitations, 0 when never stored. Example: stored 0 logs
                    // /totalInvitation_1, stored 14 logs /totalInvitation_15, and stored 15 or
                    // more logs /totalInvitation_N.
                    final int count = prefs.getInt("totalInvitationCount", 0);
                    final int nextCount = count + 1;
                    String str;
                    if (count > 14) {
                        str = "/totalInvitation_N";
                    }
                    else {
                        str = "/totalInvitation_" + nextCount;
                    }
                    activity2.firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", str));
                    final SharedPreferences.Editor edit2 = prefs.edit();
                    // The counter keeps rising past 15 even though the logged name stops changing.
                    // commit writes synchronously before the handler returns.
                    edit2.putInt("totalInvitationCount", nextCount);
                    edit2.commit();
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            default:
                final FCTabProfileActivity activity4 = this.activity;
                final boolean cond3 = FCTabProfileActivity.needsRefresh;
                activity4.launch(new Intent(activity4, FCMyInfoActivity.class));
                break;
        }
    }
}
