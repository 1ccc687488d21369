package com.dralevel.somoim.view.linkpreview;

/**
 * What TextCrawler read from a linked page: where the link ended up after redirects, the site's
 * host, the page's title and description, its preview image and the address the page names for
 * itself (og:url).
 */
public class SourceContent {

	/** The preview image's address (og:image), "" when there is none. */
	public String image = "";
	/** The page's own address (og:url), "" when it names none. */
	public String metatagUrl = "";

	private String mUrl = "";
	private String mFinalUrl = "";
	private String mCannonicalUrl = "";
	private String mTitle = "";
	private String mDescription = "";

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public String getFinalUrl() {
		return mFinalUrl;
	}

	public void setFinalUrl(String finalUrl) {
		mFinalUrl = finalUrl;
	}

	/** The host of the final address without "www.", such as "example.com". */
	public String getCannonicalUrl() {
		return mCannonicalUrl;
	}

	public void setCannonicalUrl(String cannonicalUrl) {
		mCannonicalUrl = cannonicalUrl;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}
}
