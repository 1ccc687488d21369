package com.dralevel.somoim.view;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.Callback;

/**
 * The input of the chat, article, comment and photo screens (inputtext_edittext): an FCEditText
 * whose back-key listener is told with onComplete2 and never consumes the key.
 */
public class FCInputEditText extends FCEditText {

	public FCInputEditText(Context context) {
		super(context);
	}

	public FCInputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBackPressListener(final Callback listener) {
		if (listener == null) {
			setOnBackPressListener((OnBackPressListener) null);
			return;
		}
		setOnBackPressListener(new OnBackPressListener() {
			@Override
			public boolean onBackPress() {
				listener.onComplete2();
				return false;
			}
		});
	}
}
