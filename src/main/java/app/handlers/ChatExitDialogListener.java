/*
 * Dialog button listener that closes the chat activity; the mode passed in does not change the
 * outcome, since mode 0, mode 1 and every other value call finish().
 */
package app.handlers;

import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCEventChatActivity;

public final class ChatExitDialogListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final FCEventChatActivity activity;
	public ChatExitDialogListener(FCEventChatActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (mode) {
			case 0:
			case 1:
				activity.finish();
				break;
			default:
				activity.finish();
		}
	}

}
