package app.ui;

import com.dralevel.somoim.view.EmoticonPanel;

/**
 * Posted to the main thread once an emoticon set has been fetched (DispatchRunnable2 case 0):
 * kind 0 shows the set at index in the panel.
 */
public final class IndexRunnable implements Runnable {
    public final EmoticonPanel panel;
    public final int index;
    public final int kind;

    public IndexRunnable(EmoticonPanel panel, int index, int kind) {
        this.panel = panel;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                this.panel.selectedTitle = this.index;
                this.panel.refresh();
                return;
        }
    }
}
