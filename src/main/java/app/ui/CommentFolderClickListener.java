package app.ui;

import com.dralevel.somoim.view.EmoticonPanel;

/**
 * Opens the emoticon keyboard of the meetup popup once the soft keyboard has gone (UiTaskRunnable
 * 6 posts it to the panel's activity).
 */
public final class CommentFolderClickListener implements Runnable {
    public final int kind;
    public final EmoticonPanel panel;

    public CommentFolderClickListener(EmoticonPanel panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                this.panel.show();
                return;
        }
    }
}
