/*
 * Handles three buttons of a DrariRexAdapter row, chosen by mode: join a group now, open received
 * invitations, or share an invite text. The share path also logs analytics events and keeps a
 * first-invite flag and a running invite counter in SharedPreferences, which decide which invite
 * events are reported.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import app.util.IntentHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;

public final class InvitationClickListener implements View.OnClickListener {
    public final int mode;
    public final DrariRexAdapter owner;

    public InvitationClickListener(DrariRexAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Modes 0 and 1 only navigate; every other value runs the share path.
        switch (mode) {
            case 0:
                DrariRexFragment.openJoinGroupNow(owner.fragment);
                return;
            case 1:
                DrariRexFragment fragment = owner.fragment;
                fragment.launch(FCReceivedInvitationActivity.createIntent(fragment.getActivity(), 54));
                return;
            default:
                fragment = owner.fragment;
                try {
                    String body = "https://www.groupapp.example";
                    String title = "소모임 공유하기";
                    IntentHelper.shareText(fragment.getActivity(), body, title);
                    fragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/kakaoInviteInTabSetting"));
                    SharedPreferences prefs = SomoimUtil.getPrefs();
                    // The flag is written right after its event is logged, so the first-invitation
                    // event fires only while the stored flag is absent or false.
                    if (prefs.getBoolean("firstInvitation", false) == false) {
                        fragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/firstInvitation"));
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("firstInvitation", true);
                        editor.commit();
                    }
                    String path = null;
                    int count = prefs.getInt("totalInvitationCount", 0);
                    // Example: a stored count of 0 logs /totalInvitation_1 and 14 logs
                    // /totalInvitation_15; from 15 on, every share logs /totalInvitation_N while
                    // the counter keeps rising.
                    if (count > 14) {
                        path = "/totalInvitation_N";
                    }
                    else {
                        path = "/totalInvitation_" + (count + 1);
                    }
                    fragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", path));
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("totalInvitationCount", count + 1);
                    // commit writes synchronously; if any step above throws, the count is not
                    // increased and the exception is only logged.
                    editor.commit();
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
        }
    }
}
