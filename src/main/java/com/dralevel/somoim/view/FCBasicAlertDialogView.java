/*
 * Confirm dialog with a positive and a negative button, two optional text lines and an optional
 * title. The constructor builds the dialog once. show(text1, text2) fills the lines and displays
 * it. Confirm calls the listener's onComplete and then dismisses, while cancel only dismisses
 * through the base class.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCLog;

public class FCBasicAlertDialogView extends FCBaseAlertDialogView {
	// Basic Alert Dialog View. 확인,취소 버튼 두개와 텍스트 두개. 타이틀 만들지말지 선택가능.

	private FCBasicAlertDialogView.ViewListener mListener;
	/**
	 * The text views keep the layout's own visibility until show gives them text.
	 */
	private TextView mTextView1;
	private TextView mTextView2;

	public FCBasicAlertDialogView(Activity activity, FCBasicAlertDialogView.ViewListener listener, String title, String buttonText1, String buttonText2) {
		super(activity, listener);
		mListener = listener;
		initContentView(title, buttonText1, buttonText2);
	}

	private void initContentView(String title, String buttonText1, String buttonText2) {
		LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = vi.inflate(R.layout.view_alertdialog_basic, null);

		mTextView1 = (TextView) view.findViewById(R.id.text1);
		mTextView2 = (TextView) view.findViewById(R.id.text2);

		AlertDialog.Builder builder = FCAlertDialog.getAlertDialogBuilder(mActivity);
		// A null title leaves the dialog without a title bar.
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setView(view)
				.setPositiveButton(buttonText1, mPositiveButtonListener)
				.setNegativeButton(buttonText2, null)
				.setCancelable(true);

		mAlertDialog = builder.create();
		// Touching outside does not close it, but back still does, since it stays cancelable.
		mAlertDialog.setCanceledOnTouchOutside(false);

		initButtonsView();
	}

	//////////////////////////////////////////////////

	public void show(String text1, String text2) {
		try {
			// A null argument leaves that line as it was, so after show("a", "b") a later
			// show("c", null) still displays "b".
			if (text1 != null) {
				mTextView1.setText(text1);
				mTextView1.setVisibility(View.VISIBLE);
			}
			if (text2 != null) {
				mTextView2.setText(text2);
				mTextView2.setVisibility(View.VISIBLE);
			}
			super.show();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	@Override
	protected void touchConfirmButton() {
		try {
			if (mListener != null) {
				mListener.onComplete();
			}
			super.touchConfirmButton();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	//////////////////////////////////////////////////

	public interface ViewListener extends FCBaseAlertDialogView.ViewListener {
		void onComplete();
	}
}
