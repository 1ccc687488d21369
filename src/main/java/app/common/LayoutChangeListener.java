package app.common;

import app.base.BaseActivity;
import app.base.RecyclerFragment;
import app.db.BlockMembersDbHelper;
import app.ui.CompletionListener;
import app.util.SomoimHelper;
import app.util.ValueChangeListener;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.dralevel.somoim.ui.FCPrivateChatActivity;

/**
 * Callbacks of several screens; kind tells the screen. As the listener of the member block dialog
 * (5 article, 6 group board, 9 feed replies, 10 private chat) onComplete redraws the screen once
 * the block or unblock went through. Kind 11 gets the notification permission answer of the SMS
 * sign-up screen. Kind 7 sets up the tabs under the article's image pager.
 */
public final class LayoutChangeListener implements CompletionListener, ValueChangeListener, TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    public final Object host;

    public LayoutChangeListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    public LayoutChangeListener(int kind) {
        this(kind, null);
    }

    @Override
    public final void onComplete() {
        try {
            switch (this.kind) {
                case 6:
                    // The board lists hide a blocked writer's articles.
                    ((RecyclerFragment) this.host).reloadAdapter();
                    return;
                case 10: {
                    // The drawer's block button and the messages follow the new block state.
                    FCPrivateChatActivity activity = (FCPrivateChatActivity) this.host;
                    activity.isBlocked = BlockMembersDbHelper.getInstance().isBlocked(activity.memberId);
                    activity.refreshView();
                    return;
                }
                case 5:
                case 9:
                    ((BaseActivity) this.host).reloadData();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Kind 7: the image pager's tabs are plain page dots, so nothing is set on them.
     */
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
    }

    @Override
    public final void onDismiss() {
    }

    /**
     * The notification channels are made whatever the answer, so nothing waits on it.
     */
    @Override
    public final void onValueChanged(int requestCode, boolean granted) {
    }
}
