/*
 * Handles the two permission buttons on the feed photo folder screen, reaching the activity
 * through the adapter's host field, which both paths cast to FCFeedSelectPhotoFolderActivity.
 */
package app.handlers;

import android.view.View;

import app.util.PermissionHelper;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCFeedSelectPhotoFolderActivity;

public final class PhotoFolderClickListener3 implements View.OnClickListener {

    public final int action;
    public final PhotoFolderAdapter host;

    public PhotoFolderClickListener3(PhotoFolderAdapter photoFolderHolder, int i) {
        this.action = i;
        this.host = photoFolderHolder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        PhotoFolderAdapter photoFolderHolder = this.host;
        switch (i) {
            case 0:
                // Code 0 hands the activity to the static checkAndRequest, while the other code
                // builds a new helper around the activity's callback.
                PermissionHelper.checkAndRequest((FCFeedSelectPhotoFolderActivity) photoFolderHolder.host);
                return;
            default:
                FCFeedSelectPhotoFolderActivity fCFeedSelectPhotoFolderActivity = (FCFeedSelectPhotoFolderActivity) photoFolderHolder.host;
                try {
                    // The new helper is stored on the activity before the request is made, so the
                    // activity holds the helper that issued request code 3; any exception is
                    // logged.
                    PermissionHelper permissionHelper = new PermissionHelper(fCFeedSelectPhotoFolderActivity.permissionCallback);
                    fCFeedSelectPhotoFolderActivity.permissionHelper = permissionHelper;
                    permissionHelper.requestWithCode(fCFeedSelectPhotoFolderActivity, 3);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
        }
    }
}
