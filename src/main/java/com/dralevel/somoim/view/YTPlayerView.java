package com.dralevel.somoim.view;

import ab.t3_2;
import ab.u3_2;
import ab.v3_2;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class YTPlayerView extends FCVideoWebView {

	/**
	 * Makes the hidden field sConfigCallback of class
	 * android.webkit.BrowserFrame accessible.
	 */
	static {
		// This runs once when the class loads; a failed lookup is caught, so it does not stop the
		// class from loading.
		try {
			Class<?> browserFrame = Class.forName("android.webkit.BrowserFrame");
			Field sConfigCallback = browserFrame
					.getDeclaredField("sConfigCallback");
			sConfigCallback.setAccessible(true);
		} catch (Exception e) {
			// Ignored when the class or field is unavailable.
		}
	}

	public YTPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setYouTubeListener(v3_2 listener) {
	}

	public void setVimeoListener(u3_2 listener) {
	}

	public void setFacebookListener(t3_2 listener) {
	}
}
