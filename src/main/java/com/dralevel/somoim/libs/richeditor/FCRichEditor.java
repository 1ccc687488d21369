package com.dralevel.somoim.libs.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralevel.somoim.helper.FCLog;

import app.web.SwitchWebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The article editor and viewer: a WebView showing the editor page (rich_editor.html in the
 * assets) whose content the page edits. The page reports its content as re-callback://HTML and
 * the styles at the caret as re-state://TOKENS (BOLD, ITALIC, UNDERLINE, JUSTIFYLEFT ...,
 * FONT_SIZE_n, FONT_COLOR_RGB(r, g, b)); the toolbar of the write screen follows the styles.
 */
public class FCRichEditor extends WebView {

	private static final String SETUP_HTML = "file:///android_asset/rich_editor.html";
	private static final String CALLBACK_SCHEME = "re-callback://";
	private static final String STATE_SCHEME = "re-state://";

	/**
	 * The styles the editor reports at the caret. The font colours carry their red, green and blue
	 * (the page reports a colour as FONT_COLOR_RGB(r, g, b)); the others carry -1.
	 */
	public enum EditorStyle {
		FONT_COLOR_DEEPPINK(255, 20, 147),
		FONT_COLOR_INDIANRED(205, 92, 92),
		FONT_COLOR_ORANGERED(255, 69, 0),
		FONT_COLOR_ORANGE(255, 165, 0),
		FONT_COLOR_LIMEGREEN(50, 205, 50),
		FONT_COLOR_MEDIUMAQUAMARINE(102, 205, 170),
		FONT_COLOR_DEEPSKYBLUE(0, 191, 255),
		FONT_COLOR_ROYALBLUE(65, 105, 225),
		FONT_COLOR_MEDIUMSTATEBLUE(123, 104, 238),
		FONT_COLOR_GRAY(128, 128, 128),
		FONT_COLOR_DIMGRAY(105, 105, 105),
		FONT_COLOR_BLACK(0, 0, 0),
		BOLD,
		UNDERLINE,
		ITALIC,
		JUSTIFYLEFT,
		JUSTIFYCENTER,
		JUSTIFYRIGHT,
		FONT_SIZE_SMALL,
		FONT_SIZE_MEDIUM,
		FONT_SIZE_BIG;

		public final int r;
		public final int g;
		public final int b;

		EditorStyle() {
			this(-1, -1, -1);
		}

		EditorStyle(int r, int g, int b) {
			this.r = r;
			this.g = g;
			this.b = b;
		}
	}

	public interface OnDecorationStateListener {
		void onStateChangeListener(String text, List<EditorStyle> types);
	}

	public interface OnInitialLoadListener {
		void onAfterInitialLoad(boolean isReady);
	}

	public interface OnResourceLoadListener {
		void onResourceLoad(String url);
	}

	/** True once the editor page has loaded. */
	public boolean isReady = false;
	/** The content as last reported by the page (or set). */
	public String contents;
	public Object decorationListener;
	public Object loadListener;
	public Object eventListener;

	public FCRichEditor(Context context) {
		this(context, null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public FCRichEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		setWebChromeClient(new android.webkit.WebChromeClient());
		setWebViewClient(new EditorWebViewClient());
		loadUrl(SETUP_HTML);
	}

	public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
		decorationListener = listener;
	}

	public void setOnInitialLoadListener(OnInitialLoadListener listener) {
		loadListener = listener;
	}

	public void setOnResourceLoadListener(OnResourceLoadListener listener) {
		eventListener = listener;
	}

	/**
	 * Runs a script in the editor page; before the page is ready it waits for it.
	 */
	protected void exec(final String trigger) {
		if (isReady) {
			load(trigger);
		} else {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					exec(trigger);
				}
			}, 100);
		}
	}

	private void load(String trigger) {
		evaluateJavascript(trigger, null);
	}

	private static String quote(String text) {
		StringBuilder sb = new StringBuilder("'");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '\'': sb.append("\\'"); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.append("'").toString();
	}

	public void setHtml(String contents) {
		if (contents == null) {
			contents = "";
		}
		this.contents = contents;
		exec("javascript:RE.setHtml(" + quote(contents) + ");");
	}

	public String getHtml() {
		return contents;
	}

	public void setEditingEnabled(Boolean enabled) {
		exec("javascript:RE.setInputEnabled(" + (enabled != null && enabled) + ");");
	}

	/**
	 * Whether the text may be selected (and copied) while it is not being edited.
	 */
	public void setSelectEnabled(boolean enabled) {
		exec("javascript:RE.setSelectEnabled(" + enabled + ");");
	}

	public void setEditorHeight(int px) {
		exec("javascript:RE.setHeight('" + px + "px');");
	}

	public void setTextColor(int color) {
		String hex = String.format(Locale.US, "#%06X", 0xFFFFFF & color);
		exec("javascript:RE.prepareInsert();");
		exec("javascript:RE.setTextColor('" + hex + "');");
	}

	/**
	 * size is the editor's font size step, 1 to 7 (3 small, 5 medium, 6 big).
	 */
	public void setFontSize(int size) {
		if (size > 7 || size < 1) {
			FCLog.eLog("Font size should have a value between 1-7");
			return;
		}
		exec("javascript:RE.setFontSize('" + size + "');");
	}

	public void setBold() {
		exec("javascript:RE.setBold();");
	}

	public void setItalic() {
		exec("javascript:RE.setItalic();");
	}

	public void setUnderline() {
		exec("javascript:RE.setUnderline();");
	}

	public void setAlignLeft() {
		exec("javascript:RE.setJustifyLeft();");
	}

	public void setAlignCenter() {
		exec("javascript:RE.setJustifyCenter();");
	}

	public void setAlignRight() {
		exec("javascript:RE.setJustifyRight();");
	}

	public void clearFocusEditor() {
		exec("javascript:RE.blurFocus();");
	}

	private void callback(String text) {
		contents = text.replaceFirst(CALLBACK_SCHEME, "");
	}

	private void stateCheck(String text) {
		String state = text.replaceFirst(STATE_SCHEME, "").toUpperCase(Locale.ENGLISH);
		List<EditorStyle> types = new ArrayList<EditorStyle>();
		for (EditorStyle type : EditorStyle.values()) {
			if (type.r == -1) {
				if (type.name().startsWith("FONT_SIZE_")) {
					continue;
				}
				if (TextUtils.indexOf(state, type.name()) != -1) {
					types.add(type);
				}
			} else if (TextUtils.indexOf(state, "FONT_COLOR_RGB(" + type.r + ", " + type.g + ", " + type.b + ")") != -1) {
				types.add(type);
			}
		}
		// The page reports the size step as FONT_SIZE_n; 3, 5 and 6 are the editor's sizes.
		for (String token : state.split(",")) {
			if (token.startsWith("FONT_SIZE_")) {
				String size = token.replace("FONT_SIZE_", "");
				if (size.equals("3")) {
					types.add(EditorStyle.FONT_SIZE_SMALL);
				} else if (size.equals("5")) {
					types.add(EditorStyle.FONT_SIZE_MEDIUM);
				} else if (size.equals("6")) {
					types.add(EditorStyle.FONT_SIZE_BIG);
				}
			}
		}
		if (decorationListener instanceof OnDecorationStateListener) {
			((OnDecorationStateListener) decorationListener).onStateChangeListener(state, types);
		}
	}

	protected class EditorWebViewClient extends WebViewClient {

		/** The article's client: other links and load errors go to it. */
		private final SwitchWebViewClient mArticleClient = new SwitchWebViewClient(0, FCRichEditor.this);

		@Override
		public void onPageFinished(WebView view, String url) {
			isReady = url.equalsIgnoreCase(SETUP_HTML);
			if (loadListener instanceof OnInitialLoadListener) {
				((OnInitialLoadListener) loadListener).onAfterInitialLoad(isReady);
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			if (eventListener instanceof OnResourceLoadListener) {
				((OnResourceLoadListener) eventListener).onResourceLoad(url);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			String url = request.getUrl().toString();
			String decode = Uri.decode(url);
			if (TextUtils.indexOf(url, CALLBACK_SCHEME) == 0) {
				callback(decode);
				return true;
			} else if (TextUtils.indexOf(url, STATE_SCHEME) == 0) {
				stateCheck(decode);
				return true;
			}
			return mArticleClient.shouldOverrideUrlLoading(view, request);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			mArticleClient.onReceivedError(view, request, error);
		}
	}
}
