// Stand-in for a renamed library object (feed.FeedLove) that the library is not identified for:
// apply hands it one event (app.runnable.ActionRunnable kind 11), which it keeps, and text.Utils
// passes it as the owner of the byte sources it builds.
package feed;

import java.util.ArrayList;
import java.util.List;

import sdk.LoveEvent;

public class FeedLove {
    public final List<LoveEvent> events = new ArrayList<>();

    public static void apply(FeedLove target, LoveEvent event) {
        target.events.add(event);
    }
}
