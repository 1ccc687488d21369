/*
 * Shows a popup where the user writes a title and body for a quick same-day event, then hands the
 * result to a PopupListener. The constructor inflates the layout, creates an empty FCNGArticle,
 * wires the views and wraps the content in a full-screen PopupWindow. It then starts a background
 * check for missing store payments. Tapping the create button validates both fields into the
 * shared mArticle, hides the keyboard, records two analytics page views and passes mArticle to
 * onCreateTodayEvent. The popup is not closed at that point; it closes through the close button or
 * dismiss.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseAsyncTask;
import com.dralevel.somoim.abstraction.FCBaseAsyncTaskDialog;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCNGArticle;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCPurchaseTodayHelper;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.helper.FCToast;

import java.util.ArrayList;

//--------------------------------------------------------------------------------------------------------------
// 번개 작성 화면
//--------------------------------------------------------------------------------------------------------------
public class FCCreateTodayEventArticlePopupView {
	private final int HINT_TEXT_COLOR = FCColor.HINT_TEXT_COLOR;
	private final int BASE_TEXT_COLOR = FCColor.FC_BLACK;
	
	public interface PopupListener {
		public void onCreateTodayEvent(FCNGArticle article);
	}
	private PopupListener mListener;

	private Context mContext;
	private LayoutInflater mInflater;
	private PopupWindow mPopupWindow;
	private View mContentView;
	
	/**
	 * A single article is reused across taps: each successful create overwrites its title and
	 * content, and the same instance is passed to the listener again.
	 */
	private FCNGArticle mArticle;
	
	// 이벤트 화면
	private EditText mEventNameEditText;
	private EditText mEventContentEditText;
	
	public FCCreateTodayEventArticlePopupView(Activity activity, PopupListener listener) {
		try {
			mListener = listener;
			
			mContext = activity;
			mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated once here. initContentView and refreshContentView only rebind views inside
			// it, so the same view tree backs the popup throughout.
			mContentView = mInflater.inflate(R.layout.view_popup_create_todayevent_article, null);
			
			initContentData();
			initContentView();
			
			// Created after the content is wired, sized to match the parent in both directions.
			mPopupWindow = new PopupWindow(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); 
			
			// 미결제건 확인
			new FCAsyncTask(METHOD_CHECK_MISSING_PAYMENT_TO_MARKET).execute();
			
		} catch (Exception ex) {
			FCLog.exLog(ex);
		}
	}
	/**
	 * This cast works because the only constructor stores an Activity in mContext.
	 */
	private Activity getActivity() {
		return (Activity)mContext;
	}
	
	public void show() {
		try {
			preShow();
			View parent = ((Activity)mContext).getWindow().getDecorView();
			mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} catch (Exception ex) {
			FCLog.exLog(ex);
		}
	}
	/**
	 * Touchable, focusable (so the EditTexts can take keyboard input) and outside-touchable are
	 * set again before every showAtLocation.
	 */
	private void preShow() {
		mPopupWindow.setTouchable(true); 
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
	}
	public boolean isShowing() {
		return (mPopupWindow != null && mPopupWindow.isShowing());
	}
	
	public void dismiss() {
		try {
			// Posted to the UI thread so dismiss can be called from any thread. The isShowing
			// check makes repeated calls harmless.
			getActivity().runOnUiThread(new Runnable() {
				@Override public void run() {
					if (mPopupWindow != null && mPopupWindow.isShowing()) { 
						mPopupWindow.dismiss();
					}
				}
			});
		} catch (Exception ex) {
			FCLog.exLog(ex);
		}
	}
	public void updateFocusable(boolean focusable) {
		if (mPopupWindow != null) {
			mPopupWindow.setFocusable(focusable);
			// update() is needed for the new focusable flag to take effect on a window that is
			// already showing.
			mPopupWindow.update();
		}
	}
	public void refreshContentView() {
		try {
			// Reruns initContentView on the UI thread. It fetches views again from the same
			// mContentView and registers listeners and hints again.
			getActivity().runOnUiThread(new Runnable() {
				@Override public void run() {
					initContentView();
				}
			});
		} catch (Exception ex) {
			FCLog.exLog(ex);
		}
	}
	
	/**
	 * Creates the article only when none exists, so a later call keeps the one already in use.
	 */
	private void initContentData() {
		if (mArticle == null) {
			mArticle = new FCNGArticle();
		}
	}
	/**
	 * Also resets mEventNameEditText and mEventContentEditText, which the validation and keyboard
	 * code read.
	 */
	private void initContentView() {
		try {
			View contentView = mContentView;
			
			View bgButton = contentView.findViewById(R.id.bg_button);
			Button closeButton = (Button)contentView.findViewById(R.id.close_button);
			View mainLayout = contentView.findViewById(R.id.main_layout);
			EditText nameEdit = (EditText)contentView.findViewById(R.id.name_edit);
			EditText contentEdit = (EditText)contentView.findViewById(R.id.content_edit);
			Button createButton = (Button)contentView.findViewById(R.id.save_button);
			
			mEventNameEditText = nameEdit;
			mEventContentEditText = contentEdit;
			
			bgButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 다른곳 touch 해도 popup 화면이 사라지지 않도록 한다.
				}
			});
			closeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// Giving the form layout a click listener makes it clickable, so taps on it are
			// consumed there rather than passed to views behind it.
			mainLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			
			nameEdit.setHint("번개 제목을 작성해주세요.");
			nameEdit.setHintTextColor(HINT_TEXT_COLOR);
			contentEdit.setHint("번개 내용을 작성해주세요.");
			contentEdit.setHintTextColor(HINT_TEXT_COLOR);
			createButton.setText("번개 만들기");
			createButton.setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					touchCreateTodayEventButton();
				}
			});
		} catch (Exception ex) {
			FCLog.exLog(ex);
		}
	}
	
	// --------------------------------------------------------------------------------
	// 쓰레드 처리
	// --------------------------------------------------------------------------------
	private final int METHOD_CHECK_MISSING_PAYMENT_TO_MARKET = 1;				// 미결제건 확인
	
	/**
	 * Both task types dispatch to runMethodOnThread by method code. FCDialogAsyncTask also passes
	 * the activity to its base class.
	 */
	private class FCAsyncTask extends FCBaseAsyncTask {
		public FCAsyncTask(int methodCode) {
			super(methodCode);
		}
		@Override
		protected Boolean doInBackground(Object... args) {
			return runMethodOnThread(mMethodCode, args);
		}
	}
	private class FCDialogAsyncTask extends FCBaseAsyncTaskDialog {
		public FCDialogAsyncTask(int methodCode) {
			super(FCCreateTodayEventArticlePopupView.this.getActivity(), methodCode);
		}
		@Override
		protected Boolean doInBackground(Object... args) {
			return runMethodOnThread(mMethodCode, args);
		}
	}
	/**
	 * ret is never changed, so every code returns true, including one that matches no case.
	 */
	private boolean runMethodOnThread(int methodCode, Object... args) {
		boolean ret = true;
		switch (methodCode) {
		case METHOD_CHECK_MISSING_PAYMENT_TO_MARKET:				// 미결제건 확인
			FCPurchaseTodayHelper.checkMissingPaymentToMarket();
			break;
		}
		return ret;
	}
	// --------------------------------------------------------------------------------
	// 이벤트 체크 및 만들기
	// --------------------------------------------------------------------------------
	private boolean checkTodayEvent() {
		// Starts as false so that any early return or exception reports failure. The title is
		// checked first: if it is empty, a toast is shown, that field is focused and the body is
		// never read.
		boolean ret = false;
		try {
			EditText nameEdit = mEventNameEditText;
			String value = FCView.getText(nameEdit);
			if (FCString.isEmptyText(value)) {
				FCToast.showFCToast(getActivity(), "벙개 제목을 입력해 주세요.");
				nameEdit.requestFocus();
				return ret;
			}
			// The title is stored even if the body check then fails.
			mArticle.articleTitle = value;
			
			EditText contentEdit = mEventContentEditText;
			value = FCView.getText(contentEdit);
			if (FCString.isEmptyText(value)) {
				FCToast.showFCToast(getActivity(), "벙개 내용을 입력해 주세요.");
				contentEdit.requestFocus();
				return ret;
			}
			// Content repeats the title ahead of the body. For example, title "Hike" and body "At
			// 7" give "Hike\n\nAt 7".
			mArticle.content = mArticle.articleTitle + "\n\n" + value;
			
			ret = true;
		} catch (Exception ex) {
			FCLog.exLog(ex);
		}
		return ret;
	}
	private void touchCreateTodayEventButton() {
		try {
			// 체크하기..
			if (!checkTodayEvent()) {
				FCLog.eLog("check fail!!");
				return;
			}
			
			// keyboard 감추기..
			hideSoftKeyboard();

			// 번개이벤트 
			FCMyInfo myInfo = FCMyInfo.myInfo();
			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/createNGEvent");
			// The second page view appends the user's ngLocation1Id to the path; for example, an
			// id of 12 gives "/createNGEvent12".
			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/createNGEvent" + myInfo.ngLocation1Id);
			
			// The popup stays open here; the listener receives the shared mArticle and decides
			// what happens next.
			if (mListener != null) {
            	mListener.onCreateTodayEvent(mArticle);
			}
		} catch (Exception ex) {
			FCLog.exLog(ex);
		}
	}

	// ----------------------------------------------------------------------------------------------------
	// 공통
	// ----------------------------------------------------------------------------------------------------
	// keyboard 감추기..
	private void hideSoftKeyboard() {
		if (getActivity() == null) {
			return;
		}
		// Runs on the UI thread. Fields that are null or not attached to a window (null token) are
		// skipped.
		getActivity().runOnUiThread(new Runnable() {
			@Override public void run() {
				try {
					InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					ArrayList<EditText> list = new ArrayList<EditText>();
					list.add(mEventNameEditText);
					list.add(mEventContentEditText);
					for (EditText editText : list) {
						if (editText != null && editText.getWindowToken() != null) {
							inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
						}
					}
				} catch (Exception ex) {
					FCLog.exLog(ex);
				}
			}
		});
	}
}
