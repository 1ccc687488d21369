/*
 * Handles taps on the private chat buttons in the group info list. All three action codes log an
 * analytics event and then open a private chat with the bound member; only the logged path differs
 * between them.
 */
package app.handlers;

import android.view.View;

import app.model.GroupMember;
import app.util.SomoimHelper;

public final class PrivateChatClickListener implements View.OnClickListener {
    public final int actionType;
    public final GroupInfoAdapter owner;
    public final GroupMember member;

    public PrivateChatClickListener(GroupInfoAdapter owner, GroupMember member, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.member = member;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {

            case 0: {
                // The adapter's owner is the fragment that holds the analytics logger and opens
                // the chat.
                final EventGroupInfoFragment fragment = this.owner.owner;
                // Path used for new-member rows; codes 1 and 2 log different paths but open the
                // same chat.
                fragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatBtnForNewMem"));
                EventGroupInfoFragment.openPrivateChat(fragment, member);
            }
            return;

            case 1: {
                final EventGroupInfoFragment fragment = this.owner.owner;
                fragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatBtnForNoMem"));
                EventGroupInfoFragment.openPrivateChat(fragment, member);
            }
            return;

            default: {
                final EventGroupInfoFragment fragment = this.owner.owner;
                fragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatBtnForNewMem2"));
                EventGroupInfoFragment.openPrivateChat(fragment, member);
            }
            return;

        }
    }
}
