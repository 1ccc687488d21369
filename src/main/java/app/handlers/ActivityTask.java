/*
 * Runs one of three follow-up actions on an article screen, chosen by kind. 0 closes the emoticon
 * popup and clears its ready flag, 1 hands off to the article access check, and any other value
 * hides the emoticon selection and drops the pending photo.
 */
package app.handlers;

import app.ui.TaggingPopup;
import app.util.TaggedHolder;

import com.dralevel.somoim.ui.FCArticleActivity;

public final class ActivityTask implements Runnable {
    public final int kind;
    public final FCArticleActivity activity;

    public ActivityTask(FCArticleActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FCArticleActivity activity = this.activity;
                if (activity.isEmoticonReady) {
                    TaggingPopup panel = activity.emoticonPanel;
                    if (panel != null) {
                        panel.dismissPopup();
                    }
                }
                // The flag is cleared even when the popup was not ready or was null, so the screen
                // ends in the closed state either way.
                activity.isEmoticonReady = false;
                return;
            }
            case 1:
                FCArticleActivity.checkArticleAccess(this.activity);
                return;
            default: {
                FCArticleActivity activity = this.activity;
                TaggedHolder selection = activity.emoticonSelection;
                if (selection != null) {
                    selection.hideView();
                }
                activity.pendingPhoto = null;
                return;
            }
        }
    }
}
