package listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.EventChatFragment;
import app.paging.PageState;

/**
 * List scroll listener of the search and category screens and of the paged horizontal lists;
 * kind tells the list (2 a list paged by ScrollStateAdapter, 5 event category search, 6 group
 * category, 7 location search, 8 group search, 9 interest tabs, 10 the interest tabs fragment,
 * 11 the search tab). When the user starts dragging a list of a screen with a search box, the soft
 * keyboard goes away so the list can be read. Kind 4 is the group chat (EventChatFragment):
 * dragging it closes the sender menu.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public ScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 2 (a horizontal list paged by ScrollStateAdapter) keeps the list's PageState up to date
     * as it scrolls.
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (kind == 2) {
            ((PageState) target).update();
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
            return;
        }
        switch (kind) {
            case 4:
                ((EventChatFragment) target).hideBottomLayout();
                return;
            case 5:
            case 6:
            case 7:
            case 8:
            case 11: {
                Activity activity = (Activity) target;
                View focus = activity.getCurrentFocus();
                if (focus != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
