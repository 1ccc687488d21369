package app.handlers;

import app.ui.TaggingPopup;
import app.util.TaggedHolder;
import com.dralevel.somoim.ui.FCPhotoActivity;

/**
 * Id 0 dismisses the bottom panel's popup when the panel is ready, 1 retries when online, and any
 * other id hides the emoticon selector and drops the pending attachment.
 */
public final class PhotoCleanupTask implements Runnable {

    public final int actionId;
    public final FCPhotoActivity activity;

    public PhotoCleanupTask(FCPhotoActivity activity, int id) {
        this.actionId = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int id = this.actionId;
        switch (id) {
    default: {
    FCPhotoActivity host = this.activity;
    TaggedHolder holder = host.emoticonSelector;
    if (holder != null) { holder.hideView(); }
    host.pendingAttachment = null; return;
    }
    case 0: {
    FCPhotoActivity host = this.activity;
    boolean flag = host.isPanelReady;
    if (!!flag) {

    TaggingPopup tp = host.bottomPanel;
    if (tp != null) { tp.dismissPopup(); }
    }

    // The flag is cleared even when no popup was dismissed, so a later run skips the dismiss.
    host.isPanelReady = false;

    return;
    }
    case 1: {
    FCPhotoActivity.retryIfOnline(this.activity); return;
    }
    }

}
}
