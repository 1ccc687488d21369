/*
 * Runs one of two steps on EventChatFragment, chosen by mode. Mode 0 hides the realtime banner and
 * dispatches a follow-up task through the fragment's runOnUi, picked by whether the recycler is
 * attached. Any other mode asks the fragment to load its initial messages.
 */
package app.handlers;

import android.view.View;

import app.base.UiRunnable;
import app.flags.FlagRunnable;
import app.ui.ViewHelper;

public final class ProgressHideTask implements Runnable {

    public final int mode;
    public final EventChatFragment owner;

    public ProgressHideTask(EventChatFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                EventChatFragment self = owner;
                ViewHelper banner = self.realtimeBanner;
                // With no banner, mode 0 skips hiding it and still dispatches the follow-up task.
                if (banner != null) {
                    banner.layout.setVisibility(View.GONE);
                }

                // An attached recycler runs UiRunnable mode 3. Otherwise FlagRunnable runs in
                // mode 4 with flag 0.
                if (self.recyclerAttached == true) {
                    self.runOnUi(new UiRunnable(self, 3));
                } else {
                    self.runOnUi(new FlagRunnable(self, 4, (byte) 0));
                }
                return;
            }

            // Every mode other than 0, negative values included, takes this branch.
            default:
                owner.loadInitialMessages();
                return;
        }
    }

}
