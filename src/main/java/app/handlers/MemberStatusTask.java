package app.handlers;

import com.dralevel.somoim.ui.FCEventMemberActivity;

import app.model.GroupMember;
import app.util.PurchaseHelper;
import app.util.SomoimUtil;

import java.util.ArrayList;

/**
 * Updates one member of {@link FCEventMemberActivity}, refreshes the list and shows a toast.
 */
public final class MemberStatusTask implements Runnable {

    /** 0 sets isBan to "Y" on the matching member; any other value passes the member id to {@link SomoimUtil#removeMatchingItems}. */
    public final int mode;

    public final FCEventMemberActivity activity;

    public final String memberId;

    public MemberStatusTask(FCEventMemberActivity activity, String memberId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.memberId = memberId;
    }

    @Override
    public final void run() {
        // Both branches then rebuild the list on the UI thread with MemberSearchTask mode 1 and
        // show the same toast.
        switch (mode) {
            case 0: {
                final FCEventMemberActivity fc = activity;

                ArrayList<GroupMember> members = fc.members;

                // Only the first member with a matching id is flagged.
                for (GroupMember member : members) {
                    // Each listed member must have a non-null memberId, or equals throws; the id
                    // passed in may be null.
                    if (member.memberId.equals(memberId)) {
                        member.isBan = "Y";
                        break;
                    }
                }

                // The same member may also be shown in the search results.
                final ArrayList<GroupMember> searchResults = fc.searchResults;

                for (GroupMember searchResult : searchResults) {
                    if (searchResult.memberId.equals(memberId)) {
                        searchResult.isBan = "Y";
                        break;
                    }
                }

                fc.runOnUiThread(new MemberSearchTask(fc, 1));
                PurchaseHelper.showToastOnUi(0, fc, "처리되었습니다.");
                return;
            }

            default: {
                final FCEventMemberActivity fc = activity;

                final ArrayList<GroupMember> members = fc.members;

                // The member is removed from both members and searchResults.
                SomoimUtil.removeMemberFromArray(memberId, members);
                SomoimUtil.removeMemberFromArray(memberId, fc.searchResults);

                fc.runOnUiThread(new MemberSearchTask(fc, 1));
                PurchaseHelper.showToastOnUi(0, fc, "처리되었습니다.");
            }
        }
    }

}
