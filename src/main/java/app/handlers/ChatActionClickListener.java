/*
 * Routes clicks from the event chat screen to one of eight actions, chosen by the type fixed at
 * construction. Types 0 and 1 hide or show the fragment's emoticon panel, 2 hands task 0 to the
 * fragment's UI runner, 3 reloads the first messages, and 4 opens a dialog for the message stored
 * in the clicked view's tag. Type 5 opens the URL from the view's tag in the in-app browser, and
 * type 6 shows an OK dialog answered by an event dialog listener with code 0. Any other type
 * starts the invite screen, first checking setup when the group is owned.
 */
package app.handlers;

import android.view.View;

import app.db.GroupInterestDbHelper;
import app.model.LocationDetail;
import app.model.ChatMessage;
import app.model.MoimGroup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCInvitingActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;
import com.dralevel.somoim.view.EmoticonPanel;

/**
 * One instance is made per click target, and each holds the same fragment reference; the type
 * decides which branch of onClick runs.
 */
public final class ChatActionClickListener implements View.OnClickListener {

    public final EventChatFragment fragment;
    public final int type;

    public ChatActionClickListener(EventChatFragment eventChatFragment, int i) {
        this.type = i;
        this.fragment = eventChatFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                EventChatFragment eventChatFragment = this.fragment;
                EmoticonPanel emoticonPanel = eventChatFragment.emoticonPanel;
                // The panel field may be null, and then the click does nothing instead of failing.
                if (emoticonPanel != null) {
                    emoticonPanel.hide();
                    return;
                }
                return;
            case 1:
                EventChatFragment eventChatFragment2 = this.fragment;
                EmoticonPanel emoticonPanel2 = eventChatFragment2.emoticonPanel;
                if (emoticonPanel2 != null) {
                    emoticonPanel2.show();
                    return;
                }
                return;
            case 2:
                EventChatFragment eventChatFragment3 = this.fragment;
                // The work is wrapped as task 0 and given to the fragment's runOnUi, so it is not
                // run inside the click itself.
                eventChatFragment3.runOnUi(new ChatFragmentTask(eventChatFragment3, 0));
                return;
            case 3:
                this.fragment.loadInitialMessages();
                return;
            case 4:
                try {
                    // The tag is expected to be a ChatMessage; a wrong type throws
                    // ClassCastException and a null tag fails on senderId, and the catch below
                    // logs either instead of ending the click with an exception.
                    ChatMessage chatMessage = (ChatMessage) view.getTag();
                    this.fragment.openMessageDialog(chatMessage.senderId, chatMessage);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            case 5:
                EventChatFragment eventChatFragment4 = this.fragment;
                // A null activity makes this click a no-op, as does a null URL tag.
                FCEventActivity fCEventActivity = (FCEventActivity) eventChatFragment4.activity;
                if (fCEventActivity != null) {
                    String url = (String) view.getTag();
                    if (url != null) {
                        FCWebBrowserActivity.openUrl(fCEventActivity, url);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                EventChatFragment eventChatFragment5 = this.fragment;
                try {
                    // Errors while building or showing the dialog are logged rather than thrown.
                    PurchaseHelper.showOkDialog(eventChatFragment5.getActivity(), "\uCC44\uD305\uBC29\uC5D0 \uC785\uC7A5\uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?", new EventDialogClickListener(eventChatFragment5, 0));
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            default:
                EventChatFragment eventChatFragment6 = this.fragment;
                try {
                    // Setup checks apply only to owned groups: the region code is checked first,
                    // then the stored interests, and only the first missing item shows a dialog,
                    // with listener code 2 or 3. For example, an owned group with a valid region
                    // but no interests in the local database gets the second dialog and the invite
                    // screen is not opened.
                    MoimGroup group = eventChatFragment6.getGroup();
                    if (SomoimUtil.isOwnedGroup(group)) {
                        if (!LocationDetail.isValidCode(group.local4Id)) {
                            PurchaseHelper.showOkDialog(eventChatFragment6.getActivity(), "\uC9C0\uC5ED\uC744 \uBA3C\uC800 \uC124\uC815\uD558\uC138\uC694.", new EventDialogClickListener(eventChatFragment6, 2));
                            return;
                        } else if (GroupInterestDbHelper.getInterestsByGroup(group.groupId).isEmpty()) {
                            PurchaseHelper.showOkDialog(eventChatFragment6.getActivity(), "\uC0C1\uC138 \uAD00\uC2EC\uC0AC\uB97C \uBA3C\uC800 \uC124\uC815\uD558\uC138\uC694.", new EventDialogClickListener(eventChatFragment6, 3));
                            return;
                        }
                    }
                    // Groups that are not owned, and owned groups that pass both checks, reach
                    // this launch.
                    FCEventActivity fCEventActivity2 = (FCEventActivity) eventChatFragment6.activity;
                    if (fCEventActivity2 != null) {
                        try {
                            // The invite intent uses the activity's own group, staff flag and
                            // member list, not the group read from the fragment above.
                            fCEventActivity2.launch(FCInvitingActivity.createIntent(fCEventActivity2, fCEventActivity2.group, fCEventActivity2.isStaff, fCEventActivity2.memberList));
                            return;
                        } catch (Exception e3) {
                            // A failure building or launching the intent is logged here, apart
                            // from the outer catch that covers the setup checks.
                            SomoimHelper.logException(e3);
                            return;
                        }
                    }
                    return;
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                    return;
                }
        }
    }
}
