package app.handlers;

import app.util2.SomoimHelper;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.SwipeListener;

/**
 * Swipe navigation: LR goes to tab 0 and RL goes to tab 2. Any other direction is ignored.
 */
public final class EventLayoutListener2 implements SwipeListener {
    public final EventArticleFragment owner;

    public EventLayoutListener2(EventArticleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(FCRelativeLayout.SwipeDirection direction) {
        try {
            if (direction != FCRelativeLayout.SwipeDirection.LR) {
                EventArticleFragment article = this.owner;
                if (direction == FCRelativeLayout.SwipeDirection.RL) {
                    FCEventActivity activity = (FCEventActivity) article.activity;
                    // The activity can be null, and then the swipe does nothing.
                    if (activity != null) {
                        activity.switchTab(2);
                    }
                }
            } else {
                EventArticleFragment fragment = this.owner;
                FCEventActivity activity = (FCEventActivity) fragment.activity;
                if (activity != null) {
                    activity.switchTab(0);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
