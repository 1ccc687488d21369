package app.ui;

import android.view.View;

/**
 * A step posted to the main thread; kind picks it: 1 closes the member block dialog after its
 * request (BlockMemberTask), which also tells the dialog's listener; 5 hides the secret-comment
 * toggle panel (AppHelper).
 */
public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object target;

    public MainThreadTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                BlockMemberTask.callSuperCancel((BlockMemberTask) this.target);
                return;
            case 5:
                ((ViewHelper) ((AppHelper) this.target).cache).headerView.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
