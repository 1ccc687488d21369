/*
 * Drives member search on the event member screen. Mode 0 normalizes the search field and, when it
 * holds text, runs a search with that keyword. Any other mode rebuilds the shown list by
 * refreshing, filtering, classifying by role and reloading, in that order.
 */
package app.handlers;

import android.widget.TextView;

import com.dralevel.somoim.ui.FCEventMemberActivity;

import app.ui.ViewHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

public final class MemberSearchTask implements Runnable {
    public final int mode;
    public final FCEventMemberActivity activity;

    public MemberSearchTask(FCEventMemberActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                String keyword;
                boolean blank;
                try {
                    keyword = ViewHelper.getTrimmedText(activity.searchEdit);
                    blank = TextHelper.isBlank(keyword);
                } catch (Exception e) { SomoimHelper.logException(e); return; }
                try {
                    TextView edit = activity.searchEdit;
                    if (blank) {
                        // A blank or whitespace-only entry is cleared and no search is run.
                        edit.setText("");
                    } else {
                        edit.setText(keyword);
                        // Writes back the trimmed text and puts the cursor at its end, e.g. "  abc
                        // " becomes "abc" with the cursor at 3.
                        activity.searchEdit.setSelection(keyword.length());
                        activity.searchKeyword = keyword;
                        activity.searchMembers();
                    }
                } catch (Exception e) { SomoimHelper.logException(e); }
                break;
            }
            default: {
                try {
                    FCEventMemberActivity target = activity;
                    target.refreshMemberList();
                    target.filterVisibleMembers();
                    target.classifyMembersByRole();
                    target.reloadData();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
        }
    }
}
