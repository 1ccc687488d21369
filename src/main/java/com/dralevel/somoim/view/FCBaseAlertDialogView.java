/*
 * Base class for custom alert dialog views. A subclass builds mAlertDialog, optionally registers
 * an EditText through initEditText, then calls initButtonsView. From then on the positive and
 * negative buttons call touchConfirmButton and touchCancelButton instead of closing on their own,
 * and every dismissal reaches the listener's onDismiss. Background work has two routes: runThread
 * uses a plain thread, and runDialogThread uses an FCBaseAsyncTaskDialog with a progress dialog.
 * Both call runMethodOnThread, which subclasses override and branch on methodCode.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.dralevel.somoim.abstraction.FCBaseAsyncTaskDialog;
import com.dralevel.somoim.abstraction.FCBaseRunnable;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCDeviceHelper;
import com.dralevel.somoim.helper.FCLog;

public abstract class FCBaseAlertDialogView {
	// abstract class 이고 모든 alert dialog view 의 base.

	protected EditText			mEditText;
	/**
	 * Used for inflating layouts, keyboard handling and the progress dialog of the async task.
	 */
	protected Activity			mActivity;
	/**
	 * Receives only onDismiss here; subclasses keep their own reference for their wider listener
	 * type.
	 */
	protected ViewListener		mListener;
	/**
	 * Default cap of 340 characters, read through getTextLengthMax; a subclass text watcher trims
	 * longer input, for example deleting characters 340 to 344 of a 345-character entry.
	 */
	protected int				mTextLengthMax = 340;
	/**
	 * Null until the subclass builds it; show and dismiss then throw, and the exception is caught
	 * and logged.
	 */
	protected AlertDialog		mAlertDialog;

	public FCBaseAlertDialogView(Activity context, ViewListener listener) {
		mActivity = context;
		mListener = listener;
	}

	public Activity getActivity() {
		return mActivity;
	}

	protected interface ViewListener {
		void onDismiss();
	}

	public void show() {
		try {
			mAlertDialog.show();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * The keyboard is hidden first, while the EditText is still attached to the window.
	 */
	public void dismiss() {
		try {
			hideSoftKeyboard();
			mAlertDialog.dismiss();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * A view whose dialog was never built reports false instead of throwing.
	 */
	public boolean isShowing() {
		if (mAlertDialog != null) {
			return mAlertDialog.isShowing();
		}
		return false;
	}

	//////////////////////////////////////////////////

	protected DialogInterface.OnClickListener mPositiveButtonListener = new DialogInterface.OnClickListener() {
		// 실제 버튼 동작은 initButtonsView() 에서 다시 지정하는 리스너가 처리함.

		public void onClick(DialogInterface dlg, int sumthin) {
		}
	};

	//////////////////////////////////////////////////

	protected void initButtonsView() {
		// Buttons exist only after show, so the listeners are swapped here; the replacements skip
		// the default auto-dismiss, letting touchConfirmButton keep the dialog open when input is
		// rejected.
		mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				// 다이얼로그가 보여진 뒤 버튼 리스너를 바꿔서 버튼을 눌러도 자동으로 닫히지 않게 함.

				try {
					mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							touchConfirmButton();
						}
					});
					mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							touchCancelButton();
						}
					});
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
		// Covers confirm, cancel, back and programmatic dismiss alike, since all end in a
		// dismissal.
		mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mListener != null) {
					mListener.onDismiss();
				}
			}
		});
	}

	/**
	 * Stores the field the text, hint and keyboard helpers work on and sets the default hint
	 * color, which a subclass may override afterwards.
	 */
	protected void initEditText(EditText editText) {
		mEditText = editText;
		mEditText.setHintTextColor(FCColor.HINT_TEXT_COLOR);
	}

	/**
	 * Overrides do their work and call this to close, or return early to keep the dialog open.
	 */
	protected void touchConfirmButton() {
		// overriding 해서 이 함수가 호출되었을 떄 전달된 텍스트를 다른 클래스에 전달.

		dismiss();
	}

	protected void touchCancelButton() {
		dismiss();
	}

	protected String getEditTextContent() {
		return FCView.getText(mEditText);
	}

	protected void setEditTextContent(String text) {
		if (mEditText != null) {
			mEditText.setText(text);
		}
	}

	protected int getTextLengthMax() {
		return mTextLengthMax;
	}

	protected void setTextLengthMax(int textLengthMax) {
		mTextLengthMax = textLengthMax;
	}

	protected void setEditTextHint(String hint) {
		if (mEditText != null) {
			mEditText.setHint(hint);
		}
	}

	//////////////////////////////////////////////////
	// Soft Keyboard Manage Methods
	//////////////////////////////////////////////////

	public void hideSoftKeyboard() {
		try {
			if (mEditText != null) {
				FCDeviceHelper.hideSoftKeyboard(mEditText, getActivity());
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	public void showSoftKeyboard() {
		try {
			if (mEditText != null) {
				FCDeviceHelper.showSoftKeyboard(mEditText, getActivity());
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	//////////////////////////////////////////////////
	// Thread Methods
	//////////////////////////////////////////////////

	// thread (Runnable)
	public void runThread(int methodCode, Object... params) {
		// Each call starts a new thread, so runMethodOnThread runs off the UI thread here and its
		// return value is ignored.
		FCRunnable runnable = new FCRunnable(methodCode, params);
		new Thread(runnable).start();
	}

	/**
	 * FCBaseRunnable keeps the code and parameters in mMethodCode and mParams for run.
	 */
	private class FCRunnable extends FCBaseRunnable {
		public FCRunnable(int methodCode, Object... params) {
			// 생성할 때 paramter 를 받음
			super(methodCode, params);
		}

		@Override
		public void run() {
			runMethodOnThread(mMethodCode, mParams);
		}
	}

	// AsyncTask
	public void runDialogThread(int methodCode, Object... params) {
		// This task is built from the activity rather than from an existing progress dialog.
		FCDialogAsyncTask task = new FCDialogAsyncTask(methodCode);
		task.execute(params);
	}

	/**
	 * Reuses a progress dialog the caller already made.
	 */
	public void runDialogThread(ProgressDialog progressDialog, int methodCode, Object... params) {
		FCDialogAsyncTask task = new FCDialogAsyncTask(progressDialog, methodCode);
		task.execute(params);
	}

	private class FCDialogAsyncTask extends FCBaseAsyncTaskDialog {
		// 한개의 dialog 있는 AsyncTask 에 대해서는 이 것을 사용함.

		public FCDialogAsyncTask(int methodCode) {
			super(getActivity(), methodCode);
		}

		public FCDialogAsyncTask(ProgressDialog progressDialog, int methodCode) {
			// 이미 만들어 놓은 ProgressDialog 를 사용할 때

			super(progressDialog, methodCode);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			// The boolean from runMethodOnThread becomes the task's result.
			return runMethodOnThread(mMethodCode, params);
		}
	}

	/**
	 * The default does nothing and reports success.
	 */
	public boolean runMethodOnThread(int methodCode, Object... params) {
		// 하위 클래스에서 overriding 해서 methodCode 별 작업을 수행함.
		return true;
	}
}
