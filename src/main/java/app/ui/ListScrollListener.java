/*
 * Adapts list scroll events for several owners, with mode choosing how owner is cast and what each
 * event does. Mode 0 hides a TodayEventPopup2 overlay when a touch scroll starts. Mode 1 forwards
 * events to a StickyListHeadersListView's own listener and refreshes its header. Mode 2 resizes an
 * appcompat ListPopupWindow, and other modes notify an FCNaverSearchWebActivity. owner must match
 * the mode's type, or the cast throws.
 */
package app.ui;

import android.widget.AbsListView;
import android.widget.PopupWindow;

import com.dralevel.somoim.ui.FCNaverSearchWebActivity;
import com.dralevel.somoim.view.stickylistheaders.StickyListHeadersListView;

import app.util.SomoimHelper;

public final class ListScrollListener implements AbsListView.OnScrollListener {

    public final int mode;
    /**
     * Its runtime type must match mode: TodayEventPopup2 for 0, StickyListHeadersListView for 1,
     * ListPopupWindow for 2 and FCNaverSearchWebActivity otherwise.
     */
    public final Object owner;


    public ListScrollListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    private final void scrollTick(AbsListView absListView, int i, int i2, int i3) {}

    private final void scrollFrame(AbsListView absListView, int i, int i2, int i3) {}

    private final void scrollSettle(AbsListView absListView, int i, int i2, int i3) {}

    @Override
    public final void onScroll(
            AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount
    ) {
        switch (mode) {
            case 0:
                return;

            case 1:
                StickyListHeadersListView stickyListHeadersListView = (StickyListHeadersListView) owner;
                AbsListView.OnScrollListener onScrollListener = stickyListHeadersListView.scrollListener;
                if (onScrollListener != null) {
                    onScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Runs even when no wrapped listener is set, and uses the inner list's first
                // visible position rather than the firstVisibleItem argument.
                stickyListHeadersListView.updateHeader(stickyListHeadersListView.listView.getFirstVisiblePosition());
                return;

            default:
                return;
        }
    }

    @Override
    public final void onScrollStateChanged(
            AbsListView absListView, int scrollState
    ) {
        switch (mode) {
            case 0:
                // Only the start of a finger-driven scroll hides the overlay; idle and fling
                // states leave it shown.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    TodayEventPopup2.hideOverlay((TodayEventPopup2) owner);
                }
                return;
            case 1:
                AbsListView.OnScrollListener onScrollListener = ((StickyListHeadersListView) owner).scrollListener;
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(absListView, scrollState);
                }
                return;
            case 2:
                androidx.appcompat.widget.ListPopupWindow popupHolder = (androidx.appcompat.widget.ListPopupWindow) owner;
                androidx.appcompat.widget.ListPopupWindow.ResizePopupRunnable popupDismissTask = popupHolder.resizeTask;
                PopupWindow popupWindow = popupHolder.popup;
                // State 1 is a touch scroll. Unless the input method mode is 2
                // (INPUT_METHOD_NOT_NEEDED) or the popup has no content, a pending resize is
                // cancelled and run at once, so it does not run twice.
                if (scrollState == 1) {
                    if (popupWindow.getInputMethodMode() != 2 && popupWindow.getContentView() != null) {
                        popupHolder.handler.removeCallbacks(popupDismissTask);
                        popupDismissTask.run();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Only touch scrolls are reported; an exception thrown by the activity is logged
                // so scrolling continues.
                if (scrollState == 1) {
                    try {
                        ((FCNaverSearchWebActivity) owner).onListScrollStarted();
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
                return;
        }
    }
}
