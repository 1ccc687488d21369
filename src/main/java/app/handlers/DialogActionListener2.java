/*
 * Runs the action behind a dialog button, chosen by an action code set at construction. The target
 * and payload are plain Objects, and each code needs them to be particular types. Codes 0, 1, 6
 * and the default act whichever button was pressed: subscription, member refresh, past event task
 * and purchase. Codes 2 to 5 act only when the button index is 0. Codes 2 and 3 go through a
 * ChatLongClickListener's activity, and codes 4 and 5 through a FeedMenuLongClickListener's
 * fragment.
 */
package app.handlers;

import android.content.DialogInterface;

import app.base.BaseActivity;
import app.model.ChatMessage;
import app.model.Event;
import app.model.GroupMember;
import app.model.StoreItem;
import app.util.IntentHelper;
import com.dralevel.somoim.ui.FCCreateEventStoreActivity;
import com.dralevel.somoim.ui.FCEventAttendingMembersActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCPastEventsActivity;
import com.dralevel.somoim.ui.FCStoreActivity;

public final class DialogActionListener2 implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    /**
     * The arguments come in the order target, action, payload, which differs from the field order.
     * A target or payload of the wrong type for the action throws ClassCastException only later,
     * in onClick.
     */
    public DialogActionListener2(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                final FCCreateEventStoreActivity activity = (FCCreateEventStoreActivity) target;
                final StoreItem storeItem = (StoreItem) payload;
                activity.startSubscription(storeItem);
                break;
            }
            case 1: {
                // The activity is refreshed first, and only then is a UiTask with code 5 and the
                // chosen member handed to postToApp.
                final BaseActivity activity = (FCEventAttendingMembersActivity) target;
                final GroupMember member = (GroupMember) payload;
                activity.refreshAll();
                activity.postToApp(new UiTask(activity, 5, member));
                break;
            }
            case 2: {
                final ChatLongClickListener cll = (ChatLongClickListener) target;
                final String str = (String) payload;
                if (which == 0) {
                    final FCEventChatActivity activity2 = (FCEventChatActivity) cll.target;
                    IntentHelper.copyToClipboard(activity2, str);
                }
                break;
            }
            case 3: {
                final ChatLongClickListener cll = (ChatLongClickListener) target;
                final ChatMessage chatMsg = (ChatMessage) payload;
                if (which == 0) {
                    final FCEventChatActivity activity2 = (FCEventChatActivity) cll.target;
                    FCEventChatActivity.showBlockDialog(activity2, chatMsg);
                }
                break;
            }
            case 4: {
                final FeedMenuLongClickListener cll = (FeedMenuLongClickListener) target;
                final String str = (String) payload;
                if (which == 0) {
                    IntentHelper.copyToClipboard(cll.owner.fragment.getActivity(), str);
                }
                break;
            }
            // Behaves the same as code 4: it copies the payload text through the fragment's
            // activity when button 0 is chosen.
            case 5: {
                final FeedMenuLongClickListener cll = (FeedMenuLongClickListener) target;
                final String str = (String) payload;
                if (which == 0) {
                    IntentHelper.copyToClipboard(cll.owner.fragment.getActivity(), str);
                }
                break;
            }
            case 6: {
                final FCPastEventsActivity activity = (FCPastEventsActivity) target;
                final Event event = (Event) payload;
                // The event is not handled here; it goes into a PastEventTask with code 1, which
                // is posted through the activity.
                activity.postToApp(new PastEventTask(activity, event, 1));
                break;
            }
            // Any code outside 0 to 6 is treated as a store purchase, so the target must then be
            // an FCStoreActivity.
            default: {
                final FCStoreActivity activity3 = (FCStoreActivity) target;
                final StoreItem storeItem2 = (StoreItem) payload;
                activity3.purchaseItem(storeItem2);
                break;
            }
        }
    }
}
