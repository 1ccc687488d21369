/*
 * One click listener serves several controls of the big-image screen, and the code given at
 * construction picks the action. Code 0 queues worker job 5 with the photo at the tapped view's
 * Integer tag. Code 1 opens the profile of that photo's writer. Code 2 toggles the bottom bubble,
 * or goes back when no photo list is loaded. Code 3 goes back, and any other code opens a context
 * menu in menu mode 1. Code 0 sets the activity's busy flag and ignores taps while the flag is
 * set.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;
import app.model.EntryList;
import app.model.PhotoComment;
import app.model.ReplyItem;
import app.model.UserProfile2;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCShowBigImageActivity;

public final class BigImageClickListener implements View.OnClickListener {
    
    /**
     * Selects the branch in onClick; values 0 to 3 have their own branch and every other value
     * takes the context-menu default.
     */
    public final int kind;
    public final FCShowBigImageActivity activity;
    
    public BigImageClickListener(FCShowBigImageActivity target, int code) {
        this.kind = code;
        this.activity = target;
    }
    
    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // The tag must be an Integer index into photoList; unlike the other branches, this
                // one has no catch, so a bad tag or index throws out of the click.
                int position = ((Integer) v.getTag()).intValue();
                PhotoComment photo = (PhotoComment) this.activity.photoList.get(position);
                FCShowBigImageActivity activity = this.activity;
                // A tap that arrives while busy is already set is dropped, so only one job 5 is
                // queued until something else resets the flag.
                if (activity.busy) {
                    return;
                }
                activity.busy = true;
                String str = photo.getKey();
                ReplyItem find = activity.photoInfo.findByUpperPk(str);
                // isLove is "N" when photoInfo already holds an entry whose upper key equals this
                // photo's key, and "Y" otherwise.
                String type = find != null ? "N" : "Y";
                Bundle data = new Bundle();
                data.putParcelable("article", photo);
                data.putString("isLove", type);
                data.putInt("type", 1);
                // The same lookup decides loveRK: for an already matched photo the bundle gets
                // isLove "N" plus that entry's writeTime; an unmatched photo gets "Y" and no
                // loveRK key.
                ReplyItem find2 = activity.photoInfo.findByUpperPk(str);
                if (find2 != null) {
                    data.putLong("loveRK", find2.writeTime);
                }
                activity.runOnWorker(5, data);
                return;
            case 1:
                FCShowBigImageActivity activity2 = this.activity;
                try {
                    int position2 = ((Integer) v.getTag()).intValue();
                    EntryList list = FCShowBigImageActivity.pendingPhotoList;
                    PhotoComment photo2 = activity2.getPhoto(position2);
                    // getPhoto can return null, and then the tap does nothing; any exception from
                    // the tag cast or the lookup is logged, not rethrown.
                    if (photo2 != null) {
                        FCShowBigImageActivity.openProfileWithPhoto(activity2, new UserProfile2(photo2), photo2);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 2:
                FCShowBigImageActivity activity3 = this.activity;
                // The photo list being present decides the meaning of the tap: loaded means toggle
                // the bubble, not loaded means leave the screen.
                if (activity3.photoList != null) {
                    activity3.hideNavigationBar();
                    if (activity3.bottomBar != null) {
                        // A visibility of 0 is View.VISIBLE, so a shown bubble is hidden and a
                        // hidden or gone one is shown.
                        if (activity3.bottomBar.bubbleLayout.getVisibility() == 0) {
                            activity3.bottomBar.bubbleLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            activity3.bottomBar.bubbleLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    return;
                }
                try {
                    activity3.handleBack();
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            case 3:
                BaseActivity activity4 = this.activity;
                try {
                    activity4.handleBack();
                    return;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
            default:
                FCShowBigImageActivity activity5 = this.activity;
                EntryList list2 = FCShowBigImageActivity.pendingPhotoList;
                try {
                    // menuMode is set before openContextMenu because the menu is built during that
                    // call and needs the mode already in place.
                    activity5.menuMode = 1;
                    activity5.registerForContextMenu(v);
                    activity5.openContextMenu(v);
                    return;
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                    return;
                }
        }
    }

}
