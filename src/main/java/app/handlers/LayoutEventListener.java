/*
 * Turns horizontal swipes on the photo fragment's layout into page changes on the hosting event
 * activity: a left-to-right swipe shows page 1 and a right-to-left swipe shows page 3. Any other
 * swipe direction is ignored.
 */
package app.handlers;

import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.view.FCRelativeLayout;

public final class LayoutEventListener implements FCRelativeLayout.SwipeActionListener {
    public final PhotoFragment host;

    public LayoutEventListener(PhotoFragment photoFragment) {
        this.host = photoFragment;
    }

    @Override
    public final void swipe(FCRelativeLayout.SwipeAction direction) {
        // A null activity skips the page change, and any exception, such as a failed cast of the
        // activity, is logged rather than passed back to the layout.
        try {
            FCRelativeLayout.SwipeAction leftToRight = FCRelativeLayout.SwipeAction.LR;
            PhotoFragment photoFragment = this.host;
            if (direction == leftToRight) {
                FCEventActivity fCEventActivity = (FCEventActivity) photoFragment.activity;
                if (fCEventActivity != null) {
                    fCEventActivity.showPage(1);
                }
            } else if (direction == FCRelativeLayout.SwipeAction.RL) {
                FCEventActivity fCEventActivity2 = (FCEventActivity) photoFragment.activity;
                if (fCEventActivity2 != null) {
                    fCEventActivity2.showPage(3);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
