package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseAsyncTask;
import com.dralevel.somoim.abstraction.FCBaseAsyncTaskDialog;
import com.dralevel.somoim.data.FCComment;
import com.dralevel.somoim.data.FCEmoticon;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCNGComment;
import com.dralevel.somoim.data.FCTodayComment;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.data.FCTodayJoinEvent;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCPurchaseTodayHelper;
import com.dralevel.somoim.helper.FCTodayCommentHelper;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.view.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;

public class FCTodayEventPopupView {

	private Context mContext;
	private LayoutInflater mInflater;
	private View mContentView;
	private PopupWindow mPopupWindow;

	private View mMainiew;

	private FCTodayEventInfo mTodayEventInfo;

	private int mFromType;
	private FCGroupInfo mGroup;
	private PopupListener mListener;
	private FCEventActivity mEventActivity;

	public interface PopupListener {
		public void onRefreshTodayEvent(FCTodayEventInfo todayEventInfo);
		public void onJoinTodayEvent(FCTodayEventInfo todayEventInfo);
		public void onDeleteTodayEvent(FCTodayEventInfo todayEventInfo);
		public void callModifyTodayEventView(FCTodayEventInfo todayEventInfo);
		public void callEventActivity(FCTodayEventInfo todayEventInfo);
		public void callProfileView(String memberId, FCGroupInfo group);
		public void callBanReportView();
		public void callMyImageView();
		public void callStoreTodayEventActivity(FCTodayEventInfo todayEventInfo, int openType);	
	}

	private FCTodayEventBanReportPopupView mTodayEventBanReportPopupView;	
	private FCJoinTodayEventPopupView mJoinTodayEventPopupView;
	private FCModifyCommentView mModifyCommentView;

	private ArrayList<FCTodayJoinEvent> mTodayEventJoiners;

	private String mFirstMessage;	
	private boolean isManageTodayEventJoinersMode = false;
	private boolean shouldInitComment = true;
	private boolean showMoreCommentsButton = false;
	private boolean eofOfComments = false;
	private StickyListHeadersListView mListView;

	private View mBgView;
	private FCJoinerAdapter mAdapter;

	private View mManageView;
	private TextView mManageJoinersTextView;

	private RelativeLayout chatProfileMenuView;
	private EditText inputEditText;
	private View textInputView;
	private View realTimeView;
	private TextView sendButton;
	private TextView numberTextView;
	private ImageView mFaceImageView;
	private FCEmoticonKeyboardView mEmoticonKeyboardView;
	private FCEmoticonSelectedView mEmoticonSelectedView;
	private FCEmoticon mSelectedEmoticon;
	private ArrayList<String> taggingList;

	private View tabView1;
	private View tabView2;
	private TextView tabTextView1;
	private TextView tabTextView2;
	private ImageView tabBadgeImageView1;
	private ImageView tabBadgeImageView2;

	private boolean runningSelectCommentsFromServer = false;
	volatile private boolean mRunningSyncTodayEventToServer = false;
	volatile private int latestGetMoreMessagesPosition = -1;	

	private boolean isDisplayLastReadCmtNum;
	private int lastReadCmtNum;
	private int lastReadCmtNum2;
	private int autoMoveTab = -1;

	private final int LISTVIEW_LAST_VISIBLE_OFFSET = 7;
	private final Object syncComments = new Object();
	private ArrayList<FCTodayComment> mComments;

	private final int TAB1 = 0;
	private final int TAB2 = 1;

	private int mTabNum = TAB1;	
	
	private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only a finger drag hides the profile menu; flings and the idle state leave it open.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				hideChatProfileMenuView();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	private final FCRelativeLayout.SwipeActionListener mSwipeActionListener = new FCRelativeLayout.SwipeActionListener() {
		@Override
		public void swipe(FCRelativeLayout.SwipeAction action) {
			try {

				// Left-to-right returns to tab 1 only from tab 2, and right-to-left advances to
				// tab 2 only from tab 1. Swiping past either end does nothing.
				if (action == FCRelativeLayout.SwipeAction.LR) {
					if (mTabNum == TAB2) {
						touchTabButton1(); 
					}
				} else if (action == FCRelativeLayout.SwipeAction.RL) {
					if (mTabNum == TAB1) {
						touchTabButton2(); 
					}
				}
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	};

	private final int METHOD_JOIN_TODAYEVENT_TO_SERVER = 1;
	private final int METHOD_DELETE_TODAYEVENT_TO_SERVER = 2;
	private final int METHOD_BAN_IN_TODAYEVENT_TO_SERVER = 3;
	private final int METHOD_UPDATE_PUSH_TO_SERVER = 4;
	private final int METHOD_MODIFY_COMMENT_TO_SERVER = 5;
	private final int METHOD_SYNC_TODAYEVENT_TO_SERVER = 6;
	private final int METHOD_CREATE_COMMENT_TO_SERVER = 7;
	private final int METHOD_SELECT_MORE_COMMENTS_FROM_SERVER = 8;
	private final int METHOD_SELECT_CMT_HISTORY_FROM_SERVER = 9;
	private final int METHOD_APPLY_MODIFIED_CMT_TO_SERVER = 10;
	private final int METHOD_CHECK_MISSING_PAYMENT_TO_MARKET = 11;	

	private FCJoinTodayEventPopupView.ViewListener mJoinTodayEventPopupViewListener = new FCJoinTodayEventPopupView.ViewListener() {
		@Override
		public boolean onComplete(String message) {
			try {
				// The message is stored before the join request so the join can use it.
				mFirstMessage = message;
				joinTodayEvent("Y");
				return true;
			} catch (Exception e) {
				FCLog.exLog(e);
				return false;
			}
		}

		@Override
		public void onDismiss() {
			// Clearing the reference on dismiss lets a new join popup be opened later. The
			// ban/report and modify listeners below do the same.
			mJoinTodayEventPopupView = null;
		}
	};

	private FCTodayEventBanReportPopupView.ViewListener mTodayEventBanReportPopupViewListener = new FCTodayEventBanReportPopupView.ViewListener() {
		@Override
		public boolean onComplete(String memberId) {
			try {
				new FCDialogAsyncTask(METHOD_BAN_IN_TODAYEVENT_TO_SERVER).execute(memberId);
				return true;
			} catch (Exception e) {
				FCLog.exLog(e);
				return false;
			}
		}

		@Override
		public void onReport() {
			if (mListener != null) {
				mListener.callBanReportView();
			}
		}

		@Override
		public void onDismiss() {
			mTodayEventBanReportPopupView = null;
		}
	};

	private final View.OnClickListener mSendButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				String text = FCView.getText(inputEditText);
				createComment(text);
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	};

	private final View.OnClickListener mRetryButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The retry button's tag must hold the Integer list position of the comment to resend.
			int position = (Integer) v.getTag();
			touchResendButton(position);
		}
	};

	private final View.OnClickListener mChatProfileMenuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			touchChatProfileMenuButton(v);
		}
	};

	private final View.OnClickListener mRecvMsgItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				String tag = (String) v.getTag();
				addTagMessage(tag);
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	};

	private final View.OnClickListener mGiveMsgItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				hideChatProfileMenuView();
				hideSoftKeyboard();
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	};

	private final View.OnClickListener mGiveSettingButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			touchGiveSettingButton(v);
		}
	};

	private FCModifyCommentView.ViewListener mModifyViewListener = new FCModifyCommentView.ViewListener() {
		@Override
		public boolean onModify(FCTodayComment comment) {
			try {
				new FCDialogAsyncTask(METHOD_MODIFY_COMMENT_TO_SERVER).execute(comment);
				return true;
			} catch (Exception e) {
				FCLog.exLog(e);
				return false;
			}
		}

		@Override
		public void onDismiss() {
			mModifyCommentView = null;
		}

		// Only FCTodayComment edits apply in this popup. The other comment types are refused with
		// false.
		@Override
		public boolean onModify(FCComment comment) {
			return false;
		}

		@Override
		public boolean onModify(FCNGComment comment) {
			return false;
		}
	};

	private FCEmoticonKeyboardView.EmoticonKeyboardListener mEmoticonKeyboardListener = new FCEmoticonKeyboardView.EmoticonKeyboardListener() {
		@Override
		public void keyClickedIndex(FCEmoticon emoticon) {
			selectEmoticon(emoticon);
		}

		@Override
		public void onKeyboardDismiss() {
		}

		@Override
		public void onKeyboardShow() {
		}
	};

	private final View.OnClickListener mFaceImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String memberId = (String) v.getTag();
			if (mListener != null) {
				mListener.callProfileView(memberId, mGroup);
			}
		}
	};

	/**
	 * Tab buttons carry TAB1 or TAB2 as their Integer tag. Any other value is ignored.
	 */
	private final View.OnClickListener mTabButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				int tabNum = (Integer) v.getTag();
				if (tabNum == TAB1) {
					touchTabButton1();
				} else if (tabNum == TAB2) {
					touchTabButton2();
				}
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	};

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			try {
				// Limit the comment input to 340 characters
				if (s.length() > 340) {
					s.delete(340, s.length());
				}
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	private class FCDialogAsyncTask extends FCBaseAsyncTaskDialog {
		public FCDialogAsyncTask(int methodCode) {
			super(FCTodayEventPopupView.this.getActivity(), methodCode);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return runMethodOnThread(mMethodCode, params);
		}
	}
	
	private class FCAsyncTask extends FCBaseAsyncTask {
		public FCAsyncTask(int methodCode) {
			super(methodCode);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return runMethodOnThread(mMethodCode, params);
		}
	}

	/**
	 * This runs on the task's background thread. Each code expects its first parameter to have the
	 * type cast below. It always returns true, so the task result does not reflect whether the
	 * call succeeded.
	 */
	private boolean runMethodOnThread(int methodCode, Object... params) {

		switch (methodCode) {
		case METHOD_JOIN_TODAYEVENT_TO_SERVER:
			joinTodayEventToServer((String)params[0]);
			break;
		case METHOD_DELETE_TODAYEVENT_TO_SERVER:
			deleteTodayEventToServer();
			break;
		case METHOD_BAN_IN_TODAYEVENT_TO_SERVER:
			banInTodayEventToServer((String)params[0]);						
			break;
		case METHOD_UPDATE_PUSH_TO_SERVER:
			updatePushToServer((String)params[0]);
			break;
		case METHOD_MODIFY_COMMENT_TO_SERVER:
			modifyCommentToServer((FCTodayComment)params[0]);
			break;
		case METHOD_SYNC_TODAYEVENT_TO_SERVER:
			syncTodayEventToServer();
			break;
		case METHOD_CREATE_COMMENT_TO_SERVER:
			createCommentToServer((FCTodayComment)params[0]);
			break;
		case METHOD_SELECT_MORE_COMMENTS_FROM_SERVER:
			selectMoreCommentsFromServer((Integer)params[0]);
			break;
		case METHOD_SELECT_CMT_HISTORY_FROM_SERVER:
			selectCmtHistoryFromServer();
			break;
		case METHOD_APPLY_MODIFIED_CMT_TO_SERVER:
			applyModifiedCmtToServer();
			break;
		case METHOD_CHECK_MISSING_PAYMENT_TO_MARKET:
			FCPurchaseTodayHelper.checkMissingPaymentToMarket();
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * If tei is null, the constructor returns before any view or PopupWindow is built. show() then
	 * exits on its own null check, and isShowing() reports false.
	 */
	public FCTodayEventPopupView(int fromType, Activity context, FCTodayEventInfo tei, PopupListener listener) {

		try {

			if (tei == null) {
				FCLog.eLog("tei is null error");
				return;
			}

			mFromType = fromType;
			mListener = listener;
			mTodayEventInfo = tei;
			mContext = context;

			// Types 1 and 200 take the group from the event itself. Type 2 requires the context to
			// be an FCEventActivity and takes the group from it. Any other type leaves mGroup
			// null.
			if (fromType == 1) {
				if (tei != null) {
					mGroup = tei.getGroupInfo();
				}
			} else if (fromType == 2) {
				mEventActivity = (FCEventActivity)context;
				mGroup = mEventActivity.getGroupInfo();
			} else if (fromType == 200) {
				if (tei != null) {
					mGroup = tei.getGroupInfo();
				}
			}
			
			mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContentView = mInflater.inflate(R.layout.view_popup_todayevent, null);

			// Data is loaded before the views are bound, and the PopupWindow is only created once
			// the content view is fully set up.
			initContentData();
			initContentView();

			mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					onDismissInternal();
				}				
			});

			// The sync runs on the background FCAsyncTask, which is not given the activity, unlike
			// the user-triggered FCDialogAsyncTask actions.
			new FCAsyncTask(METHOD_SYNC_TODAYEVENT_TO_SERVER).execute();
			FCGoogleAnalyticsHelper.visitTodayEvent(fromType, mTodayEventInfo.groupId);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * mContext is always the Activity passed to the constructor, so this cast holds.
	 */
	private Activity getActivity() {
		return (Activity)mContext;
	}

	public void show() {
		try {

			if (mTodayEventInfo == null) {
				FCLog.eLog("mTodayEventInfo is null error");
				return;
			}

			preShow();

			// autoMoveTab is set to TAB2 by initContentView when the user has joined. It is
			// applied once and reset to -1, so later shows keep whatever tab the user chose. A
			// refreshContentView arms it again.
			if (autoMoveTab >= 0) {
				moveTab(autoMoveTab, false);
				autoMoveTab = -1;
			}
			
			View rootView = ((Activity)mContext).getWindow().getDecorView();
			mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * The popup starts non-focusable, so key input stays with the activity window until
	 * updateFocusable(true) is called.
	 */
	private void preShow() {
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(false);	
		mPopupWindow.setOutsideTouchable(true);		
	}

	public boolean isShowing() {
		return (mPopupWindow != null && mPopupWindow.isShowing());
	}

	/**
	 * Posted to the UI thread so it can be called from background task code. The isShowing check
	 * makes repeated calls harmless.
	 */
	public void dismiss() {
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (mPopupWindow != null && mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();	
						}
					} catch (Exception e) {
						FCLog.exLog(e);
					}
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Runs for every dismissal, whether from the close button, an outside touch or dismiss(). It
	 * stores the last read comment number before the popup goes away.
	 */
	private void onDismissInternal() {
		try {
			FCApp.whereTodayEventNonMem = 3;
			FCApp.whereTodayEventMem = 3;
			FCTodayCommentHelper.putLastReadCmtNumInTodayEventDB(lastReadCmtNum);	
			
			hideSoftKeyboard();

			// Only the type 1 and 200 callers are asked to refresh. They get null rather than the
			// event.
			if (mFromType == 1 || mFromType == 200) {
				if (mListener != null) {
					mListener.onRefreshTodayEvent(null);
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * update() is required for a focusable change to take effect on a popup that is already
	 * showing.
	 */
	public void updateFocusable(boolean focusable) {
		if (mPopupWindow != null) {
			mPopupWindow.setFocusable(focusable);
			mPopupWindow.update();
		}
	}

	/**
	 * This re-runs the whole view setup, including a new adapter and fresh listeners. It also
	 * re-arms autoMoveTab for the next show().
	 */
	public void refreshContentView() {
		try {
			getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run() {
					initContentView();
				}
			});	
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void initContentData() {
		try {
			mTodayEventJoiners = getSortTodayEventJoiners(null);
			initCommentData();
			initLastReadCmtNum();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void initContentView() {

		try {
			View contentView = mContentView;

			View closeButton = contentView.findViewById(R.id.close_button);
			View mainLayout = contentView.findViewById(R.id.main_layout);
			StickyListHeadersListView listView = (StickyListHeadersListView)contentView.findViewById(R.id.list);

			View listLayout = mainLayout.findViewById(R.id.list_layout); 

			View editLayout = contentView.findViewById(R.id.edit_layout);
			View modifyLayout = contentView.findViewById(R.id.modify_layout);
			TextView modifyText = (TextView)contentView.findViewById(R.id.modify_text);
			View deleteLayout = contentView.findViewById(R.id.delete_layout);
			TextView deleteText = (TextView)contentView.findViewById(R.id.delete_text);
			View manageLayout = contentView.findViewById(R.id.manage_layout);
			TextView manageText = (TextView)contentView.findViewById(R.id.manage_text);

			mMainiew = mainLayout;
			mBgView = listLayout;
			mListView = listView;
			mManageView = editLayout;
			mManageJoinersTextView = manageText;

			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					touchCloseButton();
				}
			});

			// An empty listener makes the main layout clickable, so taps inside it are consumed
			// and do not fall through to the views behind it.
			mainLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			mAdapter = new FCJoinerAdapter();

			listView.setAdapter(mAdapter);
			listView.setOnScrollListener(mScrollListener);

			editLayout.setVisibility(View.GONE);
			modifyText.setText("수정");
			modifyLayout.setOnClickListener(new View.OnClickListener(){
				
				@Override
				public void onClick(View v) {
					touchModifyTodayEventButton();
				}
			});

			deleteText.setText("삭제");
			deleteLayout.setOnClickListener(new View.OnClickListener(){
				
				@Override
				public void onClick(View v) {
					touchDeleteTodayEventButton();
				}
			});

			
			manageLayout.setVisibility(View.GONE);
			manageText.setText("참석자관리");
			manageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					touchManageJoinerInTodayEventButton();
				}
			});

			// Everything is hidden first so a refresh cannot leave stale controls. Only the type 2
			// caller shows them: the host gets modify, delete and joiner management, while an
			// admin or manager gets delete only.
			editLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			modifyLayout.setVisibility(View.GONE);
			manageLayout.setVisibility(View.GONE);

			if (mFromType == 2) {
				if (isTodayEventHost(FCMyInfo.myFcid())) {
					editLayout.setVisibility(View.VISIBLE);
					deleteLayout.setVisibility(View.VISIBLE);
					modifyLayout.setVisibility(View.VISIBLE);
					manageLayout.setVisibility(View.VISIBLE);
				} else if(amIAdminOrManager()) {
					editLayout.setVisibility(View.VISIBLE);
					deleteLayout.setVisibility(View.VISIBLE);
				}
			}

			if (amIJoinTodayEvent()) { 
				autoMoveTab = TAB2;
			}		


			initSwipeAction();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * A tap on close first closes any nested popup. The main popup is dismissed only when none was
	 * open.
	 */
	private void touchCloseButton() {
		if (hidePopupWindows()) {
			return;
		}

		dismiss();
	}	

	private void initSwipeAction() {
		try {
			((FCRelativeLayout)mMainiew).setSwipeActionListener(mSwipeActionListener);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}	

	private void setSelectedTabView(View tabView, TextView tabTextView, boolean isSelected) {
		tabView.setSelected(isSelected);
		tabTextView.setSelected(isSelected);
		FCView.setTextBold(tabTextView, isSelected);
	}

	private FCGroupInfo getGroupInfo() {
		return mGroup;
	}
}
