package com.dralevel.somoim.view.linkpreview;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Patterns;

import com.dralevel.somoim.helper.FCLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the link preview of the first web address in a text: fetches the page off the main thread
 * (following redirects) and takes its title, description, preview image and own address from the
 * page's Open Graph tags, falling back to its title and description tags. The callback hears
 * onPre at once and onPos on the main thread when the page has been read or has failed.
 */
public class TextCrawler {

	private static final int TIMEOUT_MILLIS = 10000;
	/** Only the start of a page is read: the tags a preview needs are in its head. */
	private static final int MAX_BYTES = 512 * 1024;
	private static final int MAX_REDIRECTS = 5;

	private static final Pattern META_TAG = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
	private static final Pattern ATTRIBUTE = Pattern.compile("([a-zA-Z:_-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", Pattern.CASE_INSENSITIVE);
	private static final Pattern TITLE_TAG = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern CHARSET = Pattern.compile("charset=[\"']?([a-zA-Z0-9_-]+)", Pattern.CASE_INSENSITIVE);

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Reads the preview of the first http(s) address found in text.
	 */
	public void previewLink(final LinkPreviewCallback callback, final String text) {
		if (callback != null) {
			callback.onPre();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final SourceContent content = new SourceContent();
				boolean isNull = true;
				try {
					isNull = !crawl(content, extractUrl(text));
				} catch (Exception e) {
					FCLog.exLog(e);
				}
				final boolean result = isNull;
				if (callback != null) {
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onPos(content, result);
						}
					});
				}
			}
		}, "TextCrawler").start();
	}

	/**
	 * The first address in the text that starts with http, or null.
	 */
	static String extractUrl(String text) {
		if (text == null) {
			return null;
		}
		Matcher matcher = Patterns.WEB_URL.matcher(text);
		while (matcher.find()) {
			String url = matcher.group();
			if (url.toLowerCase(Locale.US).startsWith("http")) {
				return url;
			}
		}
		return null;
	}

	/**
	 * Fills content from the page at url; false when there is no address or the page can't be
	 * read.
	 */
	private boolean crawl(SourceContent content, String url) throws Exception {
		if (url == null) {
			return false;
		}
		content.setUrl(url);
		content.setFinalUrl(url);

		HttpURLConnection connection = null;
		URL current = new URL(url);
		try {
			for (int redirects = 0; ; redirects++) {
				connection = (HttpURLConnection) current.openConnection();
				connection.setInstanceFollowRedirects(false);
				connection.setConnectTimeout(TIMEOUT_MILLIS);
				connection.setReadTimeout(TIMEOUT_MILLIS);
				connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36");
				connection.setRequestProperty("Accept", "text/html,application/xhtml+xml");
				int code = connection.getResponseCode();
				if (code >= 300 && code < 400 && redirects < MAX_REDIRECTS) {
					String location = connection.getHeaderField("Location");
					connection.disconnect();
					if (location == null) {
						return false;
					}
					current = new URL(current, location);
					continue;
				}
				if (code != HttpURLConnection.HTTP_OK) {
					return false;
				}
				break;
			}

			content.setFinalUrl(current.toString());
			String host = current.getHost();
			if (host != null && host.startsWith("www.")) {
				host = host.substring(4);
			}
			content.setCannonicalUrl(host == null ? "" : host);

			String html = readPage(connection);
			parse(content, html, current);
			return true;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String readPage(HttpURLConnection connection) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		InputStream in = connection.getInputStream();
		try {
			byte[] buffer = new byte[8192];
			int read;
			while (bytes.size() < MAX_BYTES && (read = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, read);
			}
		} finally {
			in.close();
		}
		byte[] data = bytes.toByteArray();

		// The header's charset first, then the page's own meta charset, else UTF-8.
		String charset = null;
		String contentType = connection.getContentType();
		if (contentType != null) {
			Matcher matcher = CHARSET.matcher(contentType);
			if (matcher.find()) {
				charset = matcher.group(1);
			}
		}
		if (charset == null) {
			Matcher matcher = CHARSET.matcher(new String(data, 0, Math.min(data.length, 4096), "ISO-8859-1"));
			if (matcher.find()) {
				charset = matcher.group(1);
			}
		}
		try {
			return new String(data, charset != null && Charset.isSupported(charset) ? charset : "UTF-8");
		} catch (Exception e) {
			return new String(data, "UTF-8");
		}
	}

	private static void parse(SourceContent content, String html, URL base) {
		String ogTitle = null;
		String ogDescription = null;
		String ogImage = null;
		String ogUrl = null;
		String description = null;

		Matcher tags = META_TAG.matcher(html);
		while (tags.find()) {
			String key = null;
			String value = null;
			Matcher attributes = ATTRIBUTE.matcher(tags.group());
			while (attributes.find()) {
				String name = attributes.group(1).toLowerCase(Locale.US);
				String attributeValue = attributes.group(3) != null ? attributes.group(3) : attributes.group(4);
				if (name.equals("property") || name.equals("name")) {
					key = attributeValue.toLowerCase(Locale.US);
				} else if (name.equals("content")) {
					value = attributeValue;
				}
			}
			if (key == null || value == null) {
				continue;
			}
			if (key.equals("og:title") && ogTitle == null) {
				ogTitle = value;
			} else if (key.equals("og:description") && ogDescription == null) {
				ogDescription = value;
			} else if (key.equals("og:image") && ogImage == null) {
				ogImage = value;
			} else if (key.equals("og:url") && ogUrl == null) {
				ogUrl = value;
			} else if (key.equals("description") && description == null) {
				description = value;
			}
		}

		String title = ogTitle;
		if (title == null) {
			Matcher matcher = TITLE_TAG.matcher(html);
			if (matcher.find()) {
				title = matcher.group(1);
			}
		}
		content.setTitle(clean(title));
		content.setDescription(clean(ogDescription != null ? ogDescription : description));
		content.image = absolute(base, ogImage);
		content.metatagUrl = absolute(base, ogUrl);
	}

	/** The text with its entities decoded and its white space collapsed; "" for null. */
	private static String clean(String text) {
		if (text == null) {
			return "";
		}
		return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("\\s+", " ").trim();
	}

	private static String absolute(URL base, String url) {
		if (url == null || url.trim().length() == 0) {
			return "";
		}
		try {
			return new URL(base, clean(url)).toString();
		} catch (Exception e) {
			return clean(url);
		}
	}
}
