/*
 * Carries out one of four follow-up actions on the event screen, chosen by a code fixed at
 * construction, usually after being posted to a thread. The actions are setting the list mode,
 * showing the invitation popup, starting cancellable task 14, and refreshing the event list. All
 * state lives on the FCEventActivity passed in.
 */
package app.handlers;

import app.model.MoimGroup;
import app.ui.InvitePopup;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCEventActivity;

public final class EventActionRunnable implements Runnable {
    public final int action;
    public final FCEventActivity activity;

    public EventActionRunnable(FCEventActivity fCEventActivity, int i) {
        this.action = i;
        this.activity = fCEventActivity;
    }

    @Override
    public final void run() {
        FCEventActivity fCEventActivity = this.activity;
        switch (this.action) {
            case 0:
                // Type-three groups use list mode 3 and keep their sub mode. All other groups go
                // to list mode 0 and sub mode 0.
                if (fCEventActivity.group.isTypeThree()) {
                    fCEventActivity.setListMode(3);
                    return;
                } else {
                    fCEventActivity.setListMode(0);
                    fCEventActivity.setSubMode(0);
                    return;
                }
            case 1:
                try {
                    // The popup time is saved before the popup is built. An exception while
                    // creating or showing the popup is still logged after the time has been
                    // written.
                    SomoimUtil.putPrefInt(SomoimUtil.nowTimeInt(), "recentInvitationPopupTimeDB");
                    MoimGroup group = fCEventActivity.group;

                    EventActivityCallbacks eventActivityCallbacks = fCEventActivity.callbacks;
                    // The same callbacks object is passed to the constructor and also assigned as
                    // groupInfo. The popup is kept on the activity so it can be reached later.
                    InvitePopup invitePopup = new InvitePopup(fCEventActivity, eventActivityCallbacks);
                    invitePopup.invitation = group;
                    invitePopup.groupInfo = eventActivityCallbacks;
                    fCEventActivity.invitePopup = invitePopup;
                    invitePopup.showPopup();

                    fCEventActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/createInvitationPopup"));
                    fCEventActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/createInvitationPopup"));
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 2:
                fCEventActivity.executeCancellable(14);
                return;
            default:
                // Any code other than 0, 1 or 2 refreshes the event list.
                fCEventActivity.refreshEventList();
                return;
        }
    }
}
