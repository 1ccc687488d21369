// Stand-in for the ad SDK's served-ad model (renamed): what a served ad carries - its ids,
// campaign, markup, body text, extra fields, links, size and how a click opens.
package admodel;

import java.util.List;

public class Ad {
    public String id;
    public String txId;
    public String campaignId;
    public String trackingId;
    public String html;
    public String body;
    public String headline;
    public String advertiser;
    /** Native ads: the advertiser's link, cover and asset images, button text and icon. */
    public String advertiserUrl;
    public String cover;
    public String asset;
    public String callToAction;
    public String icon;
    /** Native ads: the advertiser's profile shown beside the ad. */
    public Profile profile;
    public List<IdText> extras;
    public String clickUrl;
    public String destinationUrl;
    public Size size;
    /** How a click opens the destination: 0 or null in an outside browser, otherwise in a custom tab. */
    public Integer openMode;
    /** The ad's format code as served; null when the server gives none. */
    public Integer format;
    /** A splash ad's image URL. */
    public String creative;
    /** A splash ad's display window, epoch milliseconds; null when the server gives none. */
    public Long startTime;
    public Long endTime;
    /** How long a splash ad shows before it closes, in milliseconds. */
    public Integer closeTime;

    /** The ad's size as served. */
    public static class Size {
        public double width;
        public double height;
    }

    public static class Profile {
        public String displayLogo;
        public String displayName;
        public String link;
    }
}
