/*
 * Handles two buttons on a photo-folder screen. Kind 0 opens the app's system settings through
 * PermissionHelper.openAppSettings. Any other kind creates a new PermissionHelper bound to the
 * activity's permissionCallback and starts a permission request with code 3.
 */
package app.handlers;

import android.view.View;

import app.util.PermissionHelper;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCCommentSelectPhotoFolderActivity;

public final class PhotoFolderClickListener2 implements View.OnClickListener {
    public final PhotoFolderAdapter owner;
    public final int kind;

    public PhotoFolderClickListener2(PhotoFolderAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // The adapter's host is cast to FCCommentSelectPhotoFolderActivity. A host of
                // another type throws here, and this branch has no try around it.
                FCCommentSelectPhotoFolderActivity activity = (FCCommentSelectPhotoFolderActivity) this.owner.host;

                PermissionHelper.openAppSettings(activity);
                break;
            default:
                FCCommentSelectPhotoFolderActivity activity1 = (FCCommentSelectPhotoFolderActivity) this.owner.host;
                final int defaultAction = FCCommentSelectPhotoFolderActivity.DEFAULT_FLAG;

                try {
                    // Each click replaces any helper already stored on the activity before the
                    // request starts. An exception from either step is logged.
                    activity1.permissionHelper = new PermissionHelper(activity1.permissionCallback);
                    activity1.permissionHelper.requestPermissions(activity1, 3);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
        }
    }
}
