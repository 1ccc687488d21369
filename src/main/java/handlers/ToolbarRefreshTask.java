package handlers;

import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

/**
 * Redoes a toolbar update on the UI thread for a caller on another thread; kind tells which:
 * 1 the main screen's location text.
 */
public final class ToolbarRefreshTask implements Runnable {
    public final int kind;
    public final Object target;

    public ToolbarRefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((FCTabBarFragmentActivity) target).updateLocationText();
                return;
            default:
                return;
        }
    }
}
