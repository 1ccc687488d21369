/*
 * Runs one FCEventChatActivity action chosen by the mode given at construction, so one class can
 * be posted as several tasks. Mode 2 skips the refresh while rightDrawerAdapter is null, and any
 * mode outside 0-3 shows the drawer.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCEventChatActivity;

// FCEventChatActivity 에서 쓰는 Runnable. mode 에 따라 액티비티 메서드를 호출한다.
public final class EventChatRunnable implements Runnable {
	public final int mode;
	public final FCEventChatActivity activity;

	public EventChatRunnable(FCEventChatActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void run() {
		final FCEventChatActivity a = activity;
		switch (mode) {
			case 0:
				a.closeDrawer();
				return;
			case 1:
				a.openDrawerIfNeeded();
				return;
			case 2:
				if (a.rightDrawerAdapter != null) {
					a.rightDrawerAdapter.refresh();
				}
				return;
			case 3:
				a.setupPushButton();
				return;
			default:
				a.showDrawer();
				return;
		}
	}
}
