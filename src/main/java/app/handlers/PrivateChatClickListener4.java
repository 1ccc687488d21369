/*
 * Routes clicks in the private chat list by kind: starting worker task 2, opening a context menu
 * on the clicked view, or running the screen's cleanup. Each action works on the
 * FCPrivateChatActivity held by the adapter passed in as owner.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCPrivateChatActivity;

import app.util.SomoimHelper;

/**
 * FCPrivateChatActivity에서 사용하는 ClickListener들을 하나의 클래스로 통합
 */
public final class PrivateChatClickListener4
        implements View.OnClickListener {

    public final int kind;
    public final PrivateChatAdapter owner;

    public PrivateChatClickListener4(PrivateChatAdapter owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                owner.activity.runOnWorker(2);
                break;
            }
            case 1: {
                final FCPrivateChatActivity activity = owner.activity;
                try {
                    // The mode is set before the menu opens. Registering the view makes the
                    // activity's onCreateContextMenu build the menu that openContextMenu then
                    // shows.
                    activity.contextMenuMode = 1;
                    activity.registerForContextMenu(v);
                    activity.openContextMenu(v);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default: {
                owner.activity.onCleanup();
                break;
            }
        }
    }
}
