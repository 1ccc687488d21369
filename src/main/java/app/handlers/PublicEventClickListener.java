/*
 * Handles four buttons on a public event screen by action code: back, share, join, and opening the
 * event screen. After a successful share, the share branch logs analytics events and keeps two
 * values in shared preferences: a one-time firstInvitation flag and a running
 * totalInvitationCount. The default branch opens the event screen with a scroll flag and attaches
 * the current event when there is one.
 */
package app.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.model.Event;
import app.model.MoimGroup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;

public final class PublicEventClickListener implements View.OnClickListener
{
    public final int action;
    public final FCPublicEventActivity activity;

    public PublicEventClickListener(FCPublicEventActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        FCPublicEventActivity eventActivity = this.activity;
        switch(action) {
            case 0:
                if(FCPublicEventActivity.needsRefresh) {

                }
                eventActivity.handleBack();
                break;
            case 1:
                if(FCPublicEventActivity.needsRefresh) {

                }

                try {
                    MoimGroup group = eventActivity.group;
                    Event event = eventActivity.eventInfo;
                    // Without eventInfo nothing is shared, and only an error is logged.
                    if (event == null) {
                        SomoimHelper.logError("ei is null");
                    } else {
                        // A false return from the share helper shows a toast asking the user to
                        // update and skips all logging and counting.
                        if (!SomoimHelper.shareEventNoticeType51(eventActivity, group, event)) {
                            PurchaseHelper.showToastOnUi(0, eventActivity, "카카오톡을 최신버전으로 업데이트해주세요.");
                        } else {
                            eventActivity.analytics.logEvent("fc_shareGroup", SomoimHelper.buildEventBundle(group, 56, 2));
                            String clickPath;
                            // The logged click path differs for members and non-members.
                            if (eventActivity.isMember) {
                                clickPath = "/clickKaKaoShareEventButton";
                            } else {
                                clickPath = "/clickKaKaoShareEventButtonNonMem";
                            }

                            eventActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", clickPath));
                            SharedPreferences prefs = SomoimUtil.getPrefs();
                            // The first-invitation event is logged only while the flag is unset.
                            // The flag is then written with commit, which stores it synchronously
                            // before counting begins.
                            if (!prefs.getBoolean("firstInvitation", false)) {
                                eventActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/firstInvitation"));
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("firstInvitation", true);
                                editor.commit();
                            }

                            // logInvitation receives the count from before this share, and the
                            // stored count then goes up by one. For example, from 0 the first
                            // share logs 0 and stores 1. Any exception in this branch is caught
                            // and only logged.
                            int invitationCount = prefs.getInt("totalInvitationCount", 0);
                            eventActivity.logInvitation(invitationCount);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("totalInvitationCount", invitationCount + 1);
                            editor.commit();
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 2:
                if(FCPublicEventActivity.needsRefresh) {

                }
                eventActivity.onJoinClicked();
                break;
            default:
                if(FCPublicEventActivity.needsRefresh) {

                }
                Event selectedEvent = eventActivity.eventInfo;
                // The extra flag asks the event screen to scroll, and the event itself is added
                // only when it is not null.
                Intent intent = FCEventActivity.createIntent(eventActivity, eventActivity.group, 264);
                intent.putExtra("KEY_SCROLL_TO_EVENT", true);
                if (selectedEvent != null) {
                    intent.putExtra("event", selectedEvent);
                }
                eventActivity.launch(intent);
        }

    }
}
