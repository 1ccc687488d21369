/*
 * Click handler for the event member screen: type 0 clears the current search, and any other type
 * calls onCleanup on the activity.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCEventMemberActivity;

public final class EventMemberClickListener implements View.OnClickListener {
    public final FCEventMemberActivity activity;
    public final int type;

    public EventMemberClickListener(FCEventMemberActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override 
    public final void onClick(View view) {
        int i = this.type;
        FCEventMemberActivity activity = this.activity;
        switch (i) {
            case 0:
                // The text box, stored keyword, changed-members flag and result list are all reset
                // before reloadData, so the reload sees an empty search.
                activity.searchEdit.setText("");
                activity.searchKeyword = "";
                activity.hasChangedMembers = false;
                activity.searchResults.clear();
                activity.reloadData();
                return;
            default:
                int defaultCode = FCEventMemberActivity.DEFAULT_CODE;
                activity.onCleanup();
                return;
        }
    }
}
