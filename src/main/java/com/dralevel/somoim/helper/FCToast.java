/*
 * Shows short or long toasts, dropping the request when the activity or the message is null. The
 * public methods hop onto the activity's UI thread, where the private overload builds and shows
 * the toast and logs any exception instead of throwing it.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dralevel.somoim.FCApp;

public class FCToast {

	public static void showFCToast(Activity activity, String text) {
		showFCToast(activity, text, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(Activity activity, String text) {
		showFCToast(activity, text, Toast.LENGTH_LONG);
	}

	public static void showFCToast(Activity activity, final String msg, final int delayTime) {
		if (activity == null) {
			return;
		}

		if (msg == null) {
			return;
		}

		activity.runOnUiThread(new Runnable() {
			public void run() {
				FCToast.showFCToast(msg, delayTime);
			}
		});
	}

	private static void showFCToast(String msg, int delayTime) {
		try {
			// The toast is built on FCApp.appContext rather than on the activity, which is only
			// used to reach the UI thread.
			Context context = FCApp.appContext;
			Toast toast = Toast.makeText(context, msg, delayTime);
			toast.show();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return;
	}

	public static void showInternetErrorToast(Activity activity) {
		showFCToast(activity, "\uc778\ud130\ub137 \uc5f0\uacb0\uc5d0 \ubb38\uc81c\uac00 \uc788\uc2b5\ub2c8\ub2e4.");
	}

	public static void showFCConnectionErrorToast(Activity activity) {
		showFCToast(activity, "\uc11c\ubc84 \uc5f0\uacb0\uc5d0 \ubb38\uc81c\uac00 \uc788\uc2b5\ub2c8\ub2e4.");
	}

}
