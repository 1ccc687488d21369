/*
 * Click handler built from a PhotoFolderAdapter whose host is cast to FCMakePhotoActivity. Mode 0
 * opens the permission settings, and any other mode starts a new permission request.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCMakePhotoActivity;

import app.util.PermissionHelper;
import app.util.SomoimHelper;

public final class PhotoClickListener implements View.OnClickListener {
	public final PhotoFolderAdapter activity;
	public final int mode;

	public PhotoClickListener(PhotoFolderAdapter adapter, int i) {
		mode = i;
		activity = adapter;
	}

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0:
				PermissionHelper.openPermissionSettings((FCMakePhotoActivity) activity.host);
				return;

			default:
				FCMakePhotoActivity makePhotoActivity = (FCMakePhotoActivity) activity.host;

				try {
					// start permission flow
					makePhotoActivity.permissionHelper = new PermissionHelper(makePhotoActivity.photoPickerListener);
					makePhotoActivity.permissionHelper.requestPermission(makePhotoActivity, 3);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
		}
	}
}
