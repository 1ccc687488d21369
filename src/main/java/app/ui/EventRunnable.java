package app.ui;

import android.view.View;

import com.dralevel.somoim.view.cropimage.CropImageActivity;

import java.util.concurrent.CountDownLatch;

import com.google.android.gms.common.ConnectionResult;
import app.permission.SplashController;

/**
 * A Runnable posted to a handler or the UI thread with the task that posted it and one value.
 * kind selects the case, and task and value must have the types that case casts them to.
 */
public final class EventRunnable implements Runnable {
	public final Object task;
	public final int kind;
	public final Object value;

	public EventRunnable(Object task, int kind, Object value) {
		this.task = task;
		this.kind = kind;
		this.value = value;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 2: {
				// The lesson's notice from lesson/prepare_join (opt1) is shown under the form. A
				// missing notice leaves the line hidden.
				JoinDialog joinDialog = (JoinDialog) this.task;
				String notice = (String) this.value;
				if (notice != null) {
					joinDialog.userInfo = notice;
					joinDialog.infoText.setVisibility(View.VISIBLE);
					joinDialog.infoText.setText(notice);
				}
				return;
			}
			case 5: {
				// On the crop screen's handler: the image is fitted to the view, then the waiting
				// kind-10 task is let go.
				CountDownLatch latch = (CountDownLatch) this.value;
				try {
					CropImageActivity activity = (CropImageActivity) ((DispatchRunnable) this.task).target;
					activity.imageView.center();
				} finally {
					latch.countDown();
				}
				return;
			}
			case 17:
				((SplashController) this.task).dispatchEvent((ConnectionResult) this.value);
				return;
			default:
				return;
		}
	}
}
