/*
 * Sets an Android menu item's action-bar display flags, defaulting to show-if-room with text and
 * skipping a null item.
 */
package com.dralevel.somoim.helper;

import android.view.MenuItem;

public class FCMenuItem {

	public static void setShowAsAction(MenuItem item) {
		setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	}

	public static void setShowAsAction(MenuItem item, int showAs) {
		if (item == null) {
			return;
		}
		item.setShowAsAction(showAs);
	}
}
