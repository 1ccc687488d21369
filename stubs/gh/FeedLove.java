// Stand-in for the ad SDK's quest-banner ad model (under the renamed name gh.FeedLove): its callers
// only hold and pass the object, none reads a member.
package gh;

public final class FeedLove {
}
