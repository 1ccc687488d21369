package app.handlers;

import androidx.recyclerview.widget.RecyclerView;

import app.base.SectionListAdapter;
import app.util.SomoimHelper;
import app.util.TaggedHolder;

/**
 * UI-thread steps of the group chat tab (EventChatFragment); action picks the step: 0 hides the
 * picked-emoticon preview, 1, 4, 5 and 8 redraw the message list, 3 scrolls to the newest message,
 * 6 restores the input hint, 7 opens the today-event popup, 9 places the list after it is built,
 * and 11 redraws the today-event notice.
 */
public final class UiRunnable implements Runnable {
    public final EventChatFragment fragment;
    public final int action;

    public UiRunnable(EventChatFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void run() {
        EventChatFragment fragment = this.fragment;
        try {
            switch (this.action) {
                case 0: {
                    TaggedHolder holder = fragment.selectedEmoticonHolder;
                    if (holder != null) {
                        holder.hideView();
                    }
                    return;
                }
                case 3:
                    scrollToLast(fragment);
                    return;
                case 6:
                    fragment.updateInputHint();
                    return;
                case 7:
                    // A push for the day's meetup opens its popup once the chat is on screen.
                    if (fragment.todayEvent != null && !fragment.isTodayEventPopupShowing()) {
                        fragment.showTodayEventDialog(fragment.todayEvent);
                    }
                    return;
                case 9: {
                    // The first unread message comes into view when there is one, else the newest.
                    RecyclerView list = fragment.recyclerView;
                    int unread = fragment.firstUnreadIndex;
                    if (list != null && unread >= 0) {
                        list.scrollToPosition(unread);
                    } else {
                        scrollToLast(fragment);
                    }
                    return;
                }
                case 11:
                    fragment.refreshTodayEventView(false);
                    return;
                default: {
                    SectionListAdapter adapter = fragment.recyclerAdapter;
                    if (adapter != null) {
                        adapter.refresh();
                    }
                    return;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static void scrollToLast(EventChatFragment fragment) {
        RecyclerView list = fragment.recyclerView;
        SectionListAdapter adapter = fragment.recyclerAdapter;
        if (list != null && adapter != null && adapter.getItemCount() > 0) {
            list.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
