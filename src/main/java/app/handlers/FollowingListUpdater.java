/*
 * Applies a fetched list of users to the following screen and then redraws it. Type 0 targets the
 * followers list and any other type the followings list; mode 1 replaces the list, while any other
 * mode appends to the one already there. The list, mode and target are all fixed at construction,
 * so the runnable can be handed to whatever thread runs it.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCFollowingActivity;

import java.util.ArrayList;

public final class FollowingListUpdater implements Runnable {
    public final FCFollowingActivity activity;
    public final ArrayList list;
    public final int mode;
    public final int type;

    public FollowingListUpdater(FCFollowingActivity fCFollowingActivity, int i, ArrayList arrayList, int i2) {
        this.type = i2;
        this.activity = fCFollowingActivity;
        this.mode = i;
        this.list = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ArrayList arrayList = this.list;
                int i = this.mode;
                FCFollowingActivity fCFollowingActivity = this.activity;
                // Mode 1 stores the given list object itself, so later appends go into that same
                // object; the append path needs the activity's list to be non-null already.
                if (i == 1) {
                    fCFollowingActivity.followers = arrayList;
                } else {
                    fCFollowingActivity.followers.addAll(arrayList);
                }
                fCFollowingActivity.reloadData();
                return;
            default:
                ArrayList arrayList2 = this.list;
                int i2 = this.mode;
                FCFollowingActivity fCFollowingActivity2 = this.activity;
                if (i2 == 1) {
                    fCFollowingActivity2.followings = arrayList2;
                } else {
                    fCFollowingActivity2.followings.addAll(arrayList2);
                }
                fCFollowingActivity2.reloadData();
                return;
        }
    }
}
