package feed;

/**
 * Told of a page of the feed profile list; the paging runnable of FCFeedProfileActivity is given
 * one with each page.
 */
public interface FeedProfileListener {
}
