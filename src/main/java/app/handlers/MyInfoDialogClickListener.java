/*
 * Routes the chosen item of dialogs on FCMyInfoActivity to an action, where which is the item
 * index. Mode 0 handles four items and any other mode handles two. In both, item 0 starts an image
 * upload and item 1 shows the permission notice. Indices outside the handled range do nothing.
 */
package app.handlers;

import android.content.DialogInterface;

import app.model.UserInfo;
import app.ui.ImageZoomDialog;
import app.util.ImageRequest;
import com.dralevel.somoim.ui.FCMyInfoActivity;

public final class MyInfoDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final com.dralevel.somoim.ui.FCMyInfoActivity activity;

    public MyInfoDialogClickListener(com.dralevel.somoim.ui.FCMyInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                com.dralevel.somoim.ui.FCMyInfoActivity activity = this.activity;
                switch (which) {
                    case 0:
                        com.dralevel.somoim.ui.FCMyInfoActivity.startImageUpload(activity);
                        break;
                    case 1:
                        activity.showPermissionNotice();
                        break;
                    case 2:
                        // Item 2 opens the activity's dialog with id 4.
                        activity.showDialog(4);
                        break;
                    case 3:
                        // Item 3 shows the current user's large profile image in a zoom dialog.
                        // The image time comes from image1Time, and the menu and listener are
                        // turned off, so the dialog only displays the image.
                        UserInfo myInfo = UserInfo.getInstance();
                        ImageRequest request = ImageRequest.createProfileLarge(myInfo.fcid);
                        request.imageTime = myInfo.image1Time;
                        request.showMenu = false;
                        request.listener = null;
                        new ImageZoomDialog(activity, request).show();
                        break;
                }
                break;
            default:
                com.dralevel.somoim.ui.FCMyInfoActivity activity2 = this.activity;
                switch (which) {
                    case 0:
                        com.dralevel.somoim.ui.FCMyInfoActivity.startImageUpload(activity2);
                        break;
                    case 1:
                        activity2.showPermissionNotice();
                        break;
                }
                break;
        }
    }
}
