/*
 * Opens a voter's profile from a row of the voters list: both modes build a minimal UserProfile2
 * from the vote's member id and name and pass it to FCVotersListActivity.openVoterProfile.
 */
package app.handlers;

import android.view.View;

import app.model.UserProfile2;
import app.model.VoteRecord;
import com.dralevel.somoim.ui.FCVotersListActivity;

/**
 * 투표 참여자 화면 클릭 리스너.
 */
public final class VotersClickListener implements View.OnClickListener {
    public final VoteRecord voteItem;
    public final int mode;
    public final TabListAdapter owner;

    public VotersClickListener(TabListAdapter owner, VoteRecord voteItem, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.voteItem = voteItem;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                UserProfile2 u = new UserProfile2();
                u.fcid = voteItem.memberId;
                u.name = voteItem.memberName;
                // Only an id and a name come from the vote record, so the name also fills the
                // nickname.
                u.nickname = u.name;
                // owner.activity must be an FCVotersListActivity, or the cast throws
                // ClassCastException.
                FCVotersListActivity.openVoterProfile((FCVotersListActivity) owner.activity, u);
                return;
            default:
                u = new UserProfile2();
                u.fcid = voteItem.memberId;
                u.name = voteItem.memberName;
                u.nickname = u.name;
                FCVotersListActivity.openVoterProfile((FCVotersListActivity) owner.activity, u);
        }
    }
}
