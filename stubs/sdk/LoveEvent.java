// Stand-in for a renamed library event (sdk.LoveEvent) handed to feed.FeedLove.apply; the library
// is not identified and nothing reads the event's content.
package sdk;

public class LoveEvent {
}
