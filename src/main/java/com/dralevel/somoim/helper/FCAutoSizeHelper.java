package com.dralevel.somoim.helper;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Sizes of the screen's parts that layouts fit themselves around.
 */
public class FCAutoSizeHelper {

	/**
	 * The status bar's height: the top of the window's visible frame, 0 when it can't be read.
	 */
	public static int getStatusBarHeight(Activity activity) {
		try {
			Rect rect = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			return rect.top;
		} catch (Exception e) {
			FCLog.exLog(e);
			return 0;
		}
	}
}
