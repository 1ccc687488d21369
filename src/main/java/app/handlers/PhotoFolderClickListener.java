/*
 * Routes clicks on the photo folder picker's controls to FCCommentSelectPhotoFolderActivity using
 * a fixed action code. Codes 0 and any unlisted code start the upload, 1 runs the activity's back
 * handling, and 2 finishes the activity outright.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCCommentSelectPhotoFolderActivity;

public final class PhotoFolderClickListener implements View.OnClickListener {
    public final int action;
    public final FCCommentSelectPhotoFolderActivity activity;

    public PhotoFolderClickListener(FCCommentSelectPhotoFolderActivity fCCommentSelectPhotoFolderActivity, int i) {
        this.action = i;
        this.activity = fCCommentSelectPhotoFolderActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        FCCommentSelectPhotoFolderActivity fCCommentSelectPhotoFolderActivity = this.activity;
        switch (i) {
            case 0:
                FCCommentSelectPhotoFolderActivity.startUpload(fCCommentSelectPhotoFolderActivity);
                return;
            case 1:
                int i2 = FCCommentSelectPhotoFolderActivity.DEFAULT_FLAG;
                // Unlike action 2, which finishes directly, this hands the click to the activity's
                // own back handling.
                fCCommentSelectPhotoFolderActivity.onBackClicked();
                return;
            case 2:
                fCCommentSelectPhotoFolderActivity.finish();
                return;
            default:
                FCCommentSelectPhotoFolderActivity.startUpload(fCCommentSelectPhotoFolderActivity);
                return;
        }
    }
}
