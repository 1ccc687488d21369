/*
 * Handles clicks on an event entry in the feed tab. Modes 0 and 1 read the item position from the
 * view tag and ask FCTabFeedActivity to confirm, using confirmEventToggle for members and
 * confirmJoinEvent for non-members. The two modes differ only in passing "N" or "Y". Any other
 * mode logs an analytics event and opens the event detail.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCTabFeedActivity;

import app.model.Event;
import app.model.MoimGroup;
import app.util.SomoimHelper;

public final class FeedClickListener2 implements android.view.View.OnClickListener {
    public final int mode;
    public final FeedTabAdapter owner;
    public final MoimGroup item;
    public final Event event;

    public FeedClickListener2(FeedTabAdapter feedTabAdapter, MoimGroup item, Event event, int mode) {
        this.mode = mode;
        this.owner = feedTabAdapter;
        this.item = item;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // The view tag must hold an Integer position; a missing tag throws here, since
                // this branch has no catch.
                int position = (Integer) view.getTag();
                MoimGroup item = this.item;
                boolean isMember = item.isMember();
                FCTabFeedActivity activity = this.owner.tabActivity;
                Event event = this.event;
                if (isMember) {
                    FCTabFeedActivity.confirmEventToggle(activity, "N", position, item, event);
                } else {
                    FCTabFeedActivity.confirmJoinEvent(activity, "N", position, item, event);
                }
                return;
            }
            case 1: {
                int position = (Integer) view.getTag();
                MoimGroup item = this.item;
                boolean isMember = item.isMember();
                FCTabFeedActivity activity = this.owner.tabActivity;
                Event event = this.event;
                if (isMember) {
                    // Same path as mode 0 with "Y" instead of "N"; for example, a member tapping
                    // here calls confirmEventToggle(activity, "Y", position, item, event).
                    FCTabFeedActivity.confirmEventToggle(activity, "Y", position, item, event);
                } else {
                    FCTabFeedActivity.confirmJoinEvent(activity, "Y", position, item, event);
                }
                return;
            }
            default: {
                FCTabFeedActivity activity = this.owner.tabActivity;
                // The bundle carries one parameter, event = "/clickEventInTabFeed", under the
                // event name "somoim_android_2022".
                activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/clickEventInTabFeed"));
                MoimGroup item = this.item;
                // The flag is set on the shared MoimGroup before openEventDetail, so that call
                // already sees eventClicked as "Y".
                item.eventClicked = "Y";
                activity.openEventDetail(item, this.event, true);
                return;
            }
        }
    }
}
