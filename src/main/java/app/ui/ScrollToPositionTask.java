/*
 * Scrolls a TodayEventPopup2's comment list to a row past its first three sections. Mode 0 only
 * reposts the same work as mode 1 on the UI thread. Mode 1 sums the counts of sections 0 to 2 and
 * selects that row, shifted by offset when the offset is positive.
 */
package app.ui;

import app.util.SomoimHelper;

import com.dralevel.somoim.view.stickylistheaders.StickyListHeadersListView;

public final class ScrollToPositionTask implements Runnable {

    public final int mode;
    public final TodayEventPopup2 owner;
    public final int offset;


    /**
     * Argument order differs from the fields: i is the offset and i2 is the mode.
     */
    public ScrollToPositionTask(TodayEventPopup2 chatViewState, int i, int i2) {
        this.mode = i2;
        this.owner = chatViewState;
        this.offset = i;
    }

    @Override
    public final void run() {
        TodayEventPopup2 chatViewState = owner;
        switch (this.mode) {
            case 0:
                chatViewState.runOnUiThread(new ScrollToPositionTask(chatViewState, this.offset, 1));
                break;
            default:
                int i = 0;
                int i2 = 0;
                while (true) {
                    try {
                        // Sections 0, 1 and 2 are summed: counts 2, 0 and 5 give a base row of 7.
                        if (i < 3) {
                            i2 += chatViewState.commentAdapter.getSectionCount(i);
                            i++;
                        } else {
                            StickyListHeadersListView commentList = chatViewState.commentList;
                            int offset = this.offset;
                            try {
                                // A non-positive offset selects the base row itself. With base 7
                                // and offset 3, row 10 is selected only if the list holds more
                                // than 10 rows; otherwise the list does not move.
                                if (offset <= 0) {
                                    if (commentList.getCount() > i2) {
                                        chatViewState.commentList.setSelection(i2);
                                    }
                                    return;
                                }
                                int count = commentList.getCount();
                                int i3 = i2 + offset;
                                if (count > i3) {
                                    chatViewState.commentList.setSelection(i3);
                                }
                                return;
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                                return;
                            }
                        }
                    } catch (Exception e2) {
                        SomoimHelper.logException(e2);
                        return;
                    }
                }
        }
    }
}
