/*
 * Turns a left-to-right swipe on the event chat fragment's layout into selecting tab 2 of its
 * event activity. Other swipe directions do nothing.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.view.FCRelativeLayout;

import app.util.SomoimHelper;

public final class EventLayoutListener implements FCRelativeLayout.SwipeActionListener
{
    public final EventChatFragment owner;
    
    public EventLayoutListener(final EventChatFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void swipe(final FCRelativeLayout.SwipeAction direction) {
        try {
            if (direction == FCRelativeLayout.SwipeAction.LR) {
                // A null activity is skipped. A failing cast or tab switch is logged instead of
                // being thrown from the listener.
                final FCEventActivity fcEventActivity = (FCEventActivity)this.owner.activity;
                if (fcEventActivity != null) {
                    fcEventActivity.selectTab(2);
                }
            }
        }
        catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }
}
