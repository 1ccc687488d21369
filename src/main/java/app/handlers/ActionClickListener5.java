/*
 * A click handler shared by two list adapters: mode picks the behavior, and the two Object
 * arguments carry that behavior's data. Mode 0 expects a SearchAdapter owner, an Event and a
 * MoimGroup. It shares the event through SomoimHelper and, when sharing starts, logs analytics and
 * updates two SharedPreferences counters. Any other mode expects a ProfileTabSectionAdapter owner
 * and two Strings: a URL to open and a label used in analytics and in a posted CleanupTask.
 * Exceptions raised inside either path's try block are logged through SomoimHelper.logException.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import app.base.SectionListAdapter;
import app.model.Event;
import app.model.MoimGroup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCTabSearchActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;
import unnamed.CleanupTask;

public final class ActionClickListener5 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the event share, any other value for the profile-tab
     * link.
     */
    public final int mode;
    /**
     * Cast in onClick to an Event in mode 0, or to the URL String otherwise.
     */
    public final Object first;
    /**
     * Cast to a MoimGroup in mode 0, or to the label String otherwise.
     */
    public final Object second;
    /**
     * Must match the mode: onClick casts it to SearchAdapter in mode 0 and to
     * ProfileTabSectionAdapter otherwise, and these casts sit outside the try blocks.
     */
    public final SectionListAdapter owner;

    public ActionClickListener5(SectionListAdapter sectionListAdapter, Object obj, Object obj2, int i) {
        this.mode = i;
        this.owner = sectionListAdapter;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View v) {
        int i = this.mode;
        Object obj2 = this.second;
        Object obj3 = this.first;
        SectionListAdapter sectionListAdapter = this.owner;
        switch (i) {
            case 0:
                SearchAdapter searchAdapter = (SearchAdapter) sectionListAdapter;
                Event event = (Event) obj3;
                MoimGroup moimGroup = (MoimGroup) obj2;
                FCTabSearchActivity activity = (FCTabSearchActivity) searchAdapter.host;
                boolean z = FCTabSearchActivity.pendingReset;
                try {
                    // When shareEventNoticeType52 returns false, only the update-request toast is
                    // shown; no analytics are logged and neither counter changes.
                    if (!SomoimHelper.shareEventNoticeType52(activity, moimGroup, event)) {
                        PurchaseHelper.showToastOnUi(0, activity, "카카오톡을 최신버전으로 업데이트해주세요.");
                    } else {
                        activity.analytics.logEvent("fc_shareGroupEvent", SomoimHelper.buildGroupBaseBundle(16, moimGroup));
                        activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/clickKaKaoShareGroupEventButtonNonMem"));
                        SharedPreferences prefs = SomoimUtil.getPrefs();
                        // firstInvitation is a one-time flag, so the /firstInvitation event is
                        // logged only on the first successful share, after which the flag is
                        // committed as true.
                        if (!prefs.getBoolean("firstInvitation", false)) {
                            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/firstInvitation"));
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean("firstInvitation", true);
                            edit.commit();
                        }
                        int i2 = prefs.getInt("totalInvitationCount", 0);
                        // The count is read before it is incremented, so the label names this
                        // share's ordinal. A stored 0 gives /totalInvitation_1, a stored 14 gives
                        // /totalInvitation_15, and a stored 15 or more gives /totalInvitation_N,
                        // while the stored count keeps growing.
                        String invitationCount = i2 > 14 ? "/totalInvitation_N" : "/totalInvitation_" + (i2 + 1);
                        activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", invitationCount));
                        SharedPreferences.Editor edit2 = prefs.edit();
                        edit2.putInt("totalInvitationCount", i2 + 1);
                        edit2.commit();
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            default:
                ProfileTabSectionAdapter profileTabSectionAdapter = (ProfileTabSectionAdapter) sectionListAdapter;
                String str = (String) obj3;
                String str2 = (String) obj2;
                ProfileTabFragment profileTabFragment = profileTabSectionAdapter.fragment;
                try {
                    // A null URL, or one of five characters or fewer, is not opened, but both
                    // analytics events and the CleanupTask still run.
                    if (str != null && str.length() > 5) {
                        FCWebBrowserActivity.openUrl(profileTabFragment.getActivity(), str);
                    }
                    profileTabFragment.analytics.logEvent("fc_ad_driect_click", SomoimHelper.buildTestBundle("TabProfile", str2));
                    profileTabFragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickAdDirectInTabSetting"));
                    profileTabFragment.postToApp(new CleanupTask(str2, 11));
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
        }
    }

}
