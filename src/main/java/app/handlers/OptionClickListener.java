/*
 * Handles clicks on member options in a GroupInfoAdapter. It fetches the member at index from the
 * adapter's EventGroupInfoFragment and runs one fragment action chosen by mode. Modes 0 and 4 call
 * confirmManagerChange with "N" and "Y". Modes 2 and any other value call handleLessonJoin with
 * "N" and "Y". Modes 1 and 3 both call confirmTransferLeader.
 */
package app.handlers;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final int mode;
    public final GroupInfoAdapter owner;
    public final int index;

    /**
     * index is a position in the fragment's member list, resolved only at click time, so a list
     * changed after binding gives whatever member now sits there.
     */
    public OptionClickListener(GroupInfoAdapter owner, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                EventGroupInfoFragment fragment = owner.owner;
                EventGroupInfoFragment.confirmManagerChange(fragment, EventGroupInfoFragment.getMemberAt(fragment, index), "N");
                break;
            }
            case 1: {
                EventGroupInfoFragment fragment = owner.owner;
                EventGroupInfoFragment.confirmTransferLeader(fragment, EventGroupInfoFragment.getMemberAt(fragment, index));
                break;
            }
            case 2: {
                EventGroupInfoFragment fragment = owner.owner;
                EventGroupInfoFragment.handleLessonJoin(fragment, EventGroupInfoFragment.getMemberAt(fragment, index), "N");
                break;
            }
            case 3: {
                EventGroupInfoFragment fragment = owner.owner;
                EventGroupInfoFragment.confirmTransferLeader(fragment, EventGroupInfoFragment.getMemberAt(fragment, index));
                break;
            }
            case 4: {
                EventGroupInfoFragment fragment = owner.owner;
                EventGroupInfoFragment.confirmManagerChange(fragment, EventGroupInfoFragment.getMemberAt(fragment, index), "Y");
                break;
            }
            default: {
                EventGroupInfoFragment fragment = owner.owner;
                EventGroupInfoFragment.handleLessonJoin(fragment, EventGroupInfoFragment.getMemberAt(fragment, index), "Y");
                break;
            }
        }
    }
}
