/*
 * Handles a click on a group item in a group-info list, with the behaviour picked by a mode number
 * given at construction. Mode 1 opens a together-group dialog for a copy of the group, but only
 * when the fragment's current group is owned and no popup dialog is already showing. Any other
 * mode sets the group's owner id and launches the event screen, passing 34 to createIntent.
 */
package app.handlers;

import android.view.View;

import app.model.Interest;
import app.model.MoimGroup;
import app.ui.TogetherGroupDialog;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCEventActivity;

public final class ArticleClick implements View.OnClickListener {
    public final MoimGroup item;
    public final GroupInfoAdapter owner;
    /**
     * Picks the onClick branch. Only 1 is handled specially; case 0 and every other value take the
     * same launch path.
     */
    public final int mode;

    public ArticleClick(GroupInfoAdapter groupInfoAdapter, MoimGroup moimGroup, int i) {
        this.mode = i;
        this.owner = groupInfoAdapter;
        this.item = moimGroup;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        MoimGroup moimGroup = this.item;
        GroupInfoAdapter groupInfoAdapter = this.owner;
        switch (i) {
	        case 0:
	            // The shared MoimGroup instance itself is changed before the intent is built, so
	            // any other holder of this item sees the new ownerId.
	            moimGroup.ownerId = "somoim";
	            groupInfoAdapter.owner.launch(FCEventActivity.createIntent(groupInfoAdapter.owner.getActivity(), moimGroup, 34));
	            return;
	        case 1:
	            EventGroupInfoFragment eventGroupInfoFragment = groupInfoAdapter.owner;
	            MoimGroup moimGroup2 = this.item;
	            try {
	                if (!SomoimUtil.isOwnedGroup(eventGroupInfoFragment.getGroupInfo())) {
	                    PurchaseHelper.showPurchaseError(eventGroupInfoFragment.getActivity(), "모임장에게 요청하세요.");
	                    return;
	                }
	                // Keeps a second dialog from stacking on one that is still open. popupDialog
	                // is replaced only after this check passes.
	                if ((eventGroupInfoFragment.popupDialog != null && eventGroupInfoFragment.popupDialog.isShowing())) {
	                    SomoimHelper.logError("popup is showing!");
	                    return;
	                }
	                TogetherGroupDialog togetherGroupDialog = new TogetherGroupDialog(eventGroupInfoFragment.getActivity(), eventGroupInfoFragment.tabChangeListener);
	                eventGroupInfoFragment.popupDialog = togetherGroupDialog;
	                try {
	                    // The dialog works on a clone, so edits made there do not reach the list
	                    // item.
	                    togetherGroupDialog.selectedUser = moimGroup2.clone();
	                    Interest.setIconImage(togetherGroupDialog.interestImage, togetherGroupDialog.selectedUser.interest1Id);
	                    togetherGroupDialog.nameText.setText(togetherGroupDialog.selectedUser.groupName);
	                    togetherGroupDialog.show2();
	                    return;
	                } catch (Exception e) {
	                    SomoimHelper.logException(e);
	                    return;
	                }
	            } catch (Exception e2) {
	                SomoimHelper.logException(e2);
	                return;
	            }
	        default:
	            moimGroup.ownerId = "somoim";
	            groupInfoAdapter.owner.launch(FCEventActivity.createIntent(groupInfoAdapter.owner.getActivity(), moimGroup, 34));
	            return;
        }
    }
}
