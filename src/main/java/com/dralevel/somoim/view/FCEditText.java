package com.dralevel.somoim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dralevel.somoim.helper.FCLog;

/**
 * The chat and comment input: an EditText that tells its listener about the back key while the
 * keyboard is up (before the keyboard closes), so the screen can close its popups first.
 */
public class FCEditText extends EditText {

	/** Read by the editor-action listener of the inputs; nothing sets it. */
	public static int editFlag;

	public interface OnBackPressListener {
		/** Returns true when the back key is consumed. */
		boolean onBackPress();
	}

	private OnBackPressListener mOnBackPressListener;

	public FCEditText(Context context) {
		super(context);
	}

	public FCEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBackPressListener(OnBackPressListener listener) {
		mOnBackPressListener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mOnBackPressListener != null) {
				if (mOnBackPressListener.onBackPress()) {
					return true;
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
