/*
 * Opens a chat photo viewer, or an event, when a list row is tapped. Each instance captures the
 * owning adapter, the row's item, its position and an action code, and onClick casts adapter and
 * item to match the code. The three chat cases build an FCShowChatPhotoActivity intent from the
 * message, position and group, then launch it for a result with a transition bundle made from the
 * tapped view. The two other cases write the position onto the MoimGroup and ask the host to open
 * the event. Failures in the chat cases are logged, not rethrown.
 */
package app.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;
import app.base.SectionListAdapter;
import app.model.ChatMessage;
import app.model.MoimGroup;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.ui.FCShowChatPhotoActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import java.lang.ref.WeakReference;
import drarirex.MoimFragmentOwner;
import drarirex.InterestAdapter;

/**
 * action picks the adapter and item types. 0 is GroupChatAdapter2 with ChatMessage, 1
 * GroupChatAdapter with ChatMessage, 2 PrivateChatAdapter with ChatMessage, 3 InterestAdapter
 * with MoimGroup, and any other code MoimFragmentOwner with MoimGroup.
 */
public final class ChatPhotoClickListener implements View.OnClickListener {
    public final int action;
    public final Object item;
    /**
     * Must be the adapter type that the action expects, since each branch casts it without
     * checking.
     */
    public final SectionListAdapter owner;
    public final int position;

    /**
     * The position comes before the action code here, even though the fields are assigned action
     * first. Swapping i and i2 at a call site would select the wrong branch.
     */
    public ChatPhotoClickListener(SectionListAdapter sectionListAdapter, Object miscUtils, int i, int i2) {
        this.action = i2;
        this.owner = sectionListAdapter;
        this.item = miscUtils;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object miscUtils = this.item;
        int i2 = this.position;
        SectionListAdapter sectionListAdapter = this.owner;
        switch (i) {
            case 0:
                GroupChatAdapter2 groupChatAdapter2 = (GroupChatAdapter2) sectionListAdapter;
                ChatMessage chatMessage = (ChatMessage) miscUtils;
                FCEventChatActivity fCEventChatActivity = groupChatAdapter2.activity;
                boolean z = FCEventChatActivity.needsRefresh;
                try {
                    // A meetup chat's rows are kept under the meetup's id, so that id travels as an
                    // intent extra beside the group.
                    Intent createIntent0 = FCShowChatPhotoActivity.createIntent(fCEventChatActivity, chatMessage, i2, fCEventChatActivity.group);
                    createIntent0.putExtra("groupId", fCEventChatActivity.getEventGroupId());
                    // The bundle is built from the tapped view, so it must be the view that was
                    // clicked, not a parent.
                    fCEventChatActivity.launchForResult(createIntent0, -1, fCEventChatActivity.makeTransitionBundle(view));
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                GroupChatAdapter groupChatAdapter = (GroupChatAdapter) sectionListAdapter;
                ChatMessage chatMessage2 = (ChatMessage) miscUtils;
                EventChatFragment eventChatFragment = groupChatAdapter.fragment;
                try {
                    // The fragment's getActivity() is the context for the intent, but the launch
                    // goes through the fragment's own activity field.
                    Intent createIntent = FCShowChatPhotoActivity.createIntent(eventChatFragment.getActivity(), chatMessage2, i2, eventChatFragment.getGroup());
                    BaseActivity baseActivity = eventChatFragment.activity;
                    // Both the bundle and the launch check the activity field for null. A fragment
                    // without that field set therefore opens nothing and raises no error.
                    Bundle makeTransitionBundle = baseActivity != null ? baseActivity.makeTransitionBundle(view) : null;
                    BaseActivity baseActivity2 = eventChatFragment.activity;
                    if (baseActivity2 != null) {
                        baseActivity2.launchForResult(createIntent, -1, makeTransitionBundle);
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            case 2:
                PrivateChatAdapter privateChatAdapter = (PrivateChatAdapter) sectionListAdapter;
                ChatMessage chatMessage3 = (ChatMessage) miscUtils;
                FCPrivateChatActivity fCPrivateChatActivity = privateChatAdapter.activity;
                WeakReference weakReference = FCPrivateChatActivity.instance;
                try {
                    // A private chat has no group object, so null is passed; its groupId extra
                    // comes from the activity instead.
                    Intent createIntent2 = FCShowChatPhotoActivity.createIntent(fCPrivateChatActivity, chatMessage3, i2, null);
                    createIntent2.putExtra("groupId", fCPrivateChatActivity.groupId);
                    fCPrivateChatActivity.launchForResult(createIntent2, -1, fCPrivateChatActivity.makeTransitionBundle(view));
                    return;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
            case 3:
                InterestAdapter interestTabAdapter = (InterestAdapter) sectionListAdapter;
                MoimGroup moimGroup = (MoimGroup) miscUtils;
                // The caller's request code is written onto the shared MoimGroup item (its entry type) before the
                // detail opens.
                moimGroup.extraCount = i2;
                FCTabInterestActivity fCTabInterestActivity = interestTabAdapter.activity;
                boolean z2 = FCTabInterestActivity.needsRefresh;
                // This case has no try block, so an exception from openEvent propagates to the
                // view's click dispatch.
                fCTabInterestActivity.openEvent(moimGroup, null, false);
                return;
            default:
                MoimFragmentOwner interestTabAdapter22 = (MoimFragmentOwner) sectionListAdapter;
                MoimGroup moimGroup2 = (MoimGroup) miscUtils;
                // Same as action 3, except the host activity is reached through the owner's host
                // field.
                moimGroup2.extraCount = i2;
                interestTabAdapter22.host.openEvent(moimGroup2, null, false);
                return;
        }
    }
}
