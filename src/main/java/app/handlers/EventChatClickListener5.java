/*
 * Click handler for article rows in the event chat screen. It casts the adapter's activity to
 * FCEventChatActivity, so it only works when that adapter is hosted there. Type 0 opens the member
 * list for the chat's group with the current event role, and every other type opens the event
 * detail.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCEventMemberActivity;

import app.model.MoimGroup;

public final class EventChatClickListener5 implements View.OnClickListener {
    public final ArticleAdapter holder;
    public final int type;

    public EventChatClickListener5(ArticleAdapter articleAdapter, int i) {
        this.type = i;
        this.holder = articleAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FCEventChatActivity eventChatActivity;
        switch (this.type) {
            case 0:
                eventChatActivity = (FCEventChatActivity) this.holder.activity;
                int memberListStatus = eventChatActivity.eventRole;
                MoimGroup moimGroup = eventChatActivity.group;
                int memberDefaultCode = FCEventMemberActivity.DEFAULT_CODE;
                // The member screen opens in plain viewing mode: management mode and search-bar
                // focus are both off, and memberListStatus carries the activity's eventRole.
                Intent intent = new Intent(eventChatActivity, FCEventMemberActivity.class);
                intent.putExtra("group", moimGroup);
                intent.putExtra("memberListStatus", memberListStatus);
                intent.putExtra("isManageMembersMode", false);
                intent.putExtra("shouldFocusSearchingBar", false);
                eventChatActivity.launch(intent);
                return;
            // Type 1 and any other value follow the same path to openEventDetail.
            case 1:
                eventChatActivity = (FCEventChatActivity) this.holder.activity;
                boolean defaultFlag = FCEventChatActivity.DEFAULT_CODE;
                eventChatActivity.openEventDetail();
                return;
            default:
                eventChatActivity = (FCEventChatActivity) this.holder.activity;
                boolean defaultFlag2 = FCEventChatActivity.DEFAULT_CODE;
                eventChatActivity.openEventDetail();
                return;
        }
    }
}
