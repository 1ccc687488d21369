package app.handlers;

import app.util2.SomoimHelper;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.SwipeListener;

/**
 * Swipe handler for the photo page of the event screen.
 */
public final class LayoutEventListener implements SwipeListener {
    public final PhotoFragment host;

    public LayoutEventListener(PhotoFragment photoFragment) {
        this.host = photoFragment;
    }

    @Override // com.dralevel.somoim.view.SwipeListener
    public final void onSwipe(FCRelativeLayout.SwipeDirection direction) {
        try {
            FCRelativeLayout.SwipeDirection leftToRight = FCRelativeLayout.SwipeDirection.LR;
            PhotoFragment photoFragment = this.host;
            // A left-to-right swipe shows page 1 and a right-to-left swipe shows page 3. Other
            // directions are ignored, and nothing happens once the fragment has no activity.
            if (direction == leftToRight) {
                FCEventActivity fCEventActivity = (FCEventActivity) photoFragment.activity;
                if (fCEventActivity != null) {
                    fCEventActivity.showPage(1);
                }
            } else if (direction == FCRelativeLayout.SwipeDirection.RL) {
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
