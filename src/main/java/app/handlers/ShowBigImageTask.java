/*
 * Applies changes reported by an intent to the open full-size image screen, then redraws the
 * current photo. Mode 0 adds a new love, removes entries under a deleted upper key and updates a
 * changed photo, each only when its extra is present. Any other mode removes the given photo from
 * the photo list.
 */
package app.handlers;

import android.content.Intent;

import com.dralevel.somoim.ui.FCShowBigImageActivity;

import app.model.EntryList;
import app.model.PhotoComment;
import app.model.ReplyItem;

/**
 * 큰이미지
 */
public final class ShowBigImageTask implements Runnable {
    public final int mode;

    /**
     * Its activity field must be the full-size image screen, since run casts it.
     */
    public final IntentEventReceiver owner;

    public final Intent intent;

    public ShowBigImageTask(IntentEventReceiver owner, Intent intent, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                FCShowBigImageActivity activity = (FCShowBigImageActivity) owner.activity;
                // Extras are checked one by one, so an intent may carry any mix of them; they
                // apply in the order add, delete, update.
                if (intent.hasExtra("newLove")) {
                    ReplyItem love = (ReplyItem) intent.getParcelableExtra("newLove");
                    activity.photoInfo.addIfPresent(love);
                }
                if (intent.hasExtra("deleteUpperPK")) {
                    String upperPK = intent.getStringExtra("deleteUpperPK");
                    activity.photoInfo.removeByUpperPk(upperPK);
                }
                if (intent.hasExtra("photo")) {
                    PhotoComment photo = (PhotoComment) intent.getParcelableExtra("photo");
                    activity.photoList.updateEntry(photo);
                }
                EntryList sharedPhotoList = FCShowBigImageActivity.pendingPhotoList;
                // Data is refreshed before rebinding, so the photo at the current index shows the
                // changes.
                activity.notifyDataChanged();
                activity.bindPhoto(activity.currentIndex);
                break;
            }
            default: {
                FCShowBigImageActivity activity = (FCShowBigImageActivity) owner.activity;
                if (intent.hasExtra("photo")) {
                    PhotoComment photo = (PhotoComment) intent.getParcelableExtra("photo");
                    EntryList photoList = activity.photoList;
                    // Skips the removal when the photo list has not been set.
                    if (photoList != null) {
                        photoList.removeEntry(photo);
                    }
                }
                EntryList sharedPhotoList = FCShowBigImageActivity.pendingPhotoList;
                activity.notifyDataChanged();
                activity.bindPhoto(activity.currentIndex);
                break;
            }
        }
    }
}
