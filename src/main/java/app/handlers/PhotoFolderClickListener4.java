/*
 * Handles the two permission buttons of the chat photo folder adapter. Type 0 creates a new
 * PermissionHelper wired to the activity's permission callback, stores it on the activity and
 * requests permission set 3. Any other type opens the system settings page for the app.
 */
package app.handlers;

import android.view.View;

import app.util.PermissionHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;

public final class PhotoFolderClickListener4 implements View.OnClickListener {
    public final PhotoFolderAdapter owner;
    public final int type;

    public PhotoFolderClickListener4(PhotoFolderAdapter photoFolderAdapter, int i) {
        this.type = i;
        this.owner = photoFolderAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        PhotoFolderAdapter photoFolderAdapter = this.owner;
        switch (i) {
            case 0:
                FCChatSelectPhotoFolderActivity fCChatSelectPhotoFolderActivity = (FCChatSelectPhotoFolderActivity) photoFolderAdapter.host;
                int i2 = FCChatSelectPhotoFolderActivity.DEFAULT_CODE;
                try {
                    // The helper is stored on the activity before the request, so the activity
                    // holds the instance that issued it; any failure is logged.
                    fCChatSelectPhotoFolderActivity.permissionHelper = new PermissionHelper(fCChatSelectPhotoFolderActivity.permissionCallback);
                    fCChatSelectPhotoFolderActivity.permissionHelper.request(fCChatSelectPhotoFolderActivity, 3);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            default:
                PermissionHelper.openAppSettings((FCChatSelectPhotoFolderActivity) photoFolderAdapter.host);
                return;
        }
    }
}
