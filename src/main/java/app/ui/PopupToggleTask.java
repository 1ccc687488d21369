/*
 * Runnable that switches a TodayEventPopup2 between its two tabs or closes the keyboard, with the
 * action chosen at construction. A tab switch writes controller.selectedTab, restyles the modify
 * and delete layouts and the chat background, records the tab in AppContext for joined users, and
 * posts follow-up UiTaskRunnables to the controller's UI thread. The animate flag forces the full
 * switch even when the tab is already selected; in the keyboard action it also opens the emoticon
 * panel.
 */
package app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.core.AppContext;
import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.view.EmoticonPanel;

public final class PopupToggleTask implements Runnable {
	public final int action;
	public final TodayEventPopup2 controller;

	public final boolean animate;

	public PopupToggleTask(TodayEventPopup2 controller, boolean animate, int action) {
		this.action = action;
		this.controller = controller;
		this.animate = animate;
	}


	private void run0() {
		try {
			// Without animate, reselecting tab 0 only reassigns selectedTab and skips all
			// restyling and callbacks.
			if (this.animate || this.controller.selectedTab != 0) {
				this.controller.selectedTab = 0;

				if (this.controller.modifyLayout != null) {
					TodayEventPopup2.setSelectedState(this.controller, this.controller.modifyLayout, this.controller.modifyText, true);
				}
				if (this.controller.deleteLayout != null) {
					// selectedTab is 0 at this point, so the delete layout is drawn unselected.
					TodayEventPopup2.setSelectedState(this.controller, this.controller.deleteLayout, this.controller.deleteText, this.controller.selectedTab == 1);
				}

				// -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
				this.controller.chatLayout.setBackgroundColor(-1);

				if (this.controller.popupWindow != null) {
					// update() is what applies the focusability change to a window that is already
					// showing.
					this.controller.popupWindow.setFocusable(false);
					this.controller.popupWindow.update();
				}

				boolean isAttending = this.controller.isJoined();
				if (isAttending) {
					// entryType 1 and 200 share primaryChatTab, entryType 2 uses secondaryChatTab,
					// and other types record nothing; tab 0 is stored as 1.
					if (this.controller.entryType == 1 || this.controller.entryType == 200) {
						AppContext.primaryChatTab = 1;
					} else if (this.controller.entryType == 2) {
						AppContext.secondaryChatTab = 1;
					}
				}
				if (isAttending) {
					this.controller.runOnUiThread(new UiTaskRunnable(this.controller, 10));
				}

				TodayEventPopup2.hideOverlay(this.controller);

				this.controller.runOnUiThread(new UiTaskRunnable(this.controller, 5));

				TodayEventPopup2.setEditMode(this.controller, true);

				this.controller.refreshView();
				this.controller.notifyEventState(true);
			} else {
				Context context = AppContext.context;
				this.controller.selectedTab = 0;
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	private void run1() {
		try {
			// initInput runs once; clearing the flag afterwards prevents repeated set-up on later
			// switches.
			if (this.controller.inputNeedsInit) {
				TodayEventPopup2.initInput(this.controller);
				this.controller.inputNeedsInit = false;
			}

			// Focus is enabled before the tab check, so it applies even when tab 1 is already
			// selected.
			if (this.controller.popupWindow != null) {
				this.controller.popupWindow.setFocusable(true);
				this.controller.popupWindow.update();
			}

			if (this.animate || this.controller.selectedTab != 1) {
				this.controller.selectedTab = 1;

				TodayEventPopup2.setEditMode(this.controller, false);

				if (this.controller.modifyLayout != null) {
					TodayEventPopup2.setSelectedState(this.controller, this.controller.modifyLayout, this.controller.modifyText, this.controller.selectedTab == 0);
				}
				if (this.controller.deleteLayout != null) {
					TodayEventPopup2.setSelectedState(this.controller, this.controller.deleteLayout, this.controller.deleteText, this.controller.selectedTab == 1);
				}

				this.controller.chatLayout.setBackgroundResource(R.color.chat_gray);

				boolean isAttending = this.controller.isJoined();
				if (isAttending) {
					if (this.controller.entryType == 1 || this.controller.entryType == 200) {
						// Tab 1 is stored as 2, mirroring run0, which stores 1 for tab 0.
						AppContext.primaryChatTab = 2;
					} else if (this.controller.entryType == 2) {
						AppContext.secondaryChatTab = 2;
					}
				}
				if (isAttending) {
					this.controller.runOnUiThread(new UiTaskRunnable(this.controller, 11));
				}

				TodayEventPopup2 ctrl2 = this.controller;
				// Copies the latest comment count into the read count before the view refreshes
				// and older comments load.
				ctrl2.readCommentCount = ctrl2.lastCommentCount;

				this.controller.refreshView();
				this.controller.loadPreviousComments();
			} else {
				Context context = AppContext.context;
				this.controller.selectedTab = 1;
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	private void run2() {
		try {
			// Skipped when the input view is null or not attached to a window.
			if (this.controller.inputView != null && this.controller.inputView.getWindowToken() != null) {
				((InputMethodManager) this.controller.fragmentActivity.getSystemService(
						"input_method"
				)).hideSoftInputFromWindow(this.controller.inputView.getWindowToken(), 0);
			}

			// In this action, animate means the emoticon panel is also shown once the keyboard is
			// hidden.
			if (this.animate) {
				EmoticonPanel panel = this.controller.emoticonPanel;
				if (panel != null) {
					panel.show();
					this.controller.runOnUiThread(new UiTaskRunnable(this.controller, 7));
				}
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	// 0 selects the first tab, 1 the second tab, any other action hides the keyboard
	@Override
	public void run() {
		switch (this.action) {
			case 0:
				run0();
				break;
			case 1:
				run1();
				break;
			default:
				run2();
				break;
		}
	}
}
