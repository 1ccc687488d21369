package preview;

/**
 * What a link preview read from a page: the link, its preview image, title and description, the
 * host part of the link and the page's own (meta tag) address.
 */
public final class LinkPreviewParser {
    public String url;
    public String imageUrl;
    public String title;
    public String description;
    public String hostUrl;
    public String metatagUrl;
}
