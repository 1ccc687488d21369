/*
 * Shows one group's today event in a full-screen PopupWindow, built on a sticky-header list whose
 * rows depend on the selected tab: event details and attendees on tab 0, event details and the
 * comment chat on tab 1. The constructor loads joiners and cached comments from the local
 * database, builds the views, then starts a background sync that refreshes the event row, joiner
 * list and comments from the server. User actions such as join, leave, delete, push toggle, ban,
 * post, edit and load more map to numeric method codes. Those codes run through runMethodOnThread
 * on an async task, whose handlers write results to SQLite and to fields, then post list refreshes
 * to the UI thread. mComments is shared between worker and UI threads and guarded by syncComments.
 * The adapter snapshots counts in initData, so the list changes only after refreshAdapter.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseAsyncTask;
import com.dralevel.somoim.abstraction.FCBaseAsyncTaskDialog;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.data.FCComment;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCEmoticon;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCNGComment;
import com.dralevel.somoim.data.FCTodayComment;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.data.FCTodayJoinEvent;
import com.dralevel.somoim.database.DBEmoticonsHelper;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBItemOwnerTodaysHelper;
import com.dralevel.somoim.database.DBTodayCommentsHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCAppReviewHelper;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCGroupInfoSubHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCKakaoLinkHelper;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCMyImageHelper;
import com.dralevel.somoim.helper.FCPurchaseTodayHelper;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.helper.FCTodayCommentHelper;
import com.dralevel.somoim.helper.FCTodayEventHelper;
import com.dralevel.somoim.helper.FCUtils;
import com.dralevel.somoim.libs.volley.FCVolley;
import com.dralevel.somoim.list.FCBasicItem;
import com.dralevel.somoim.list.FCEmptyItem;
import com.dralevel.somoim.list.FCMoreButtonItem;
import com.dralevel.somoim.list.FCSectionHeaderItem;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.view.stickylistheaders.StickyListHeadersAdapter;
import com.dralevel.somoim.view.stickylistheaders.StickyListHeadersListView;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is the popup for a today event ("번개"). It covers deleting the event, toggling push, banning
 * joiners and the comment chat. Server calls return the response code, or -1 on failure.
 * Popup for one day's event in a group. It keeps the comment list in memory and in the local
 * today_comments table, and syncs both with the today_comments server endpoints.
 * Popup content for a today event, shown as a sticky-header list with two tabs: tab 0 lists
 * attendees, tab 1 lists comments. UI changes are posted to the activity's UI thread, and each
 * step catches and logs its own exceptions.
 * Popup for one today event that lists joiners and comments in recycled rows, using the holder
 * classes below.
 */
public class FCTodayEventPopupView {

	
	///////////////////////////////////////////////////////////////////
	// normal view
	
	private Context mContext;		// View Context
	/**
	 * Inflates the popup layout in the constructor and every list row in the adapter's item
	 * builders.
	 */
	private LayoutInflater mInflater;
	/**
	 * Root of the inflated popup layout. Every later lookup goes through it, including the input
	 * bar, the profile menu, the real-time banner and the emoticon views.
	 */
	private View mContentView;
	/**
	 * Created in the constructor only after the content is built. It stays null if the constructor
	 * returns early on a null event, which is why isShowing and updateFocusable check it first.
	 */
	private PopupWindow mPopupWindow;

	/**
	 * main_layout, cast to FCRelativeLayout in initSwipeAction so horizontal swipes can switch
	 * tabs.
	 */
	private View mMainiew;

	/**
	 * The event being shown. The sync and join handlers replace it with a freshly stored row or
	 * parsed object. Its yymmdd selects which day's comments are read and written.
	 */
	private FCTodayEventInfo mTodayEventInfo;

	// 기본 정보
	private int mFromType;
	/**
	 * Group of the event. For from types 1 and 200 it comes from the event info, and for type 2
	 * from the hosting FCEventActivity. A successful sync re-reads it for types 1 and 200.
	 */
	private FCGroupInfo mGroup;
	// 데이터
	private PopupListener mListener;
	// 컨텍스트
	private FCEventActivity mEventActivity;

	/**
	 * Callbacks into the hosting screen. Every call site here checks mListener for null first, so
	 * a popup built without a listener still works, just without host updates.
	 */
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

	/**
	 * Child popups are kept only while shown; each one's onDismiss callback sets its field back to
	 * null.
	 */
	private FCTodayEventBanReportPopupView mTodayEventBanReportPopupView;	
	private FCJoinTodayEventPopupView mJoinTodayEventPopupView;
	private FCModifyCommentView mModifyCommentView;

	/**
	 * Attendee list shown on tab 0, built by getSortTodayEventJoiners. Updates clone it, change
	 * the clone and assign the result, so the adapter never sees a list being modified in place.
	 */
	private ArrayList<FCTodayJoinEvent> mTodayEventJoiners;

	/**
	 * Greeting typed in the join popup. The join handler posts it as the first comment once the
	 * server has accepted the join.
	 */
	private String mFirstMessage;	
	// 정보
	private boolean isManageTodayEventJoinersMode = false;
	//====================================================================
	// Tab Menu 관련
	
	private boolean shouldInitComment = true;
	// 더보기
	private boolean showMoreCommentsButton = false;
	private boolean eofOfComments = false;
	/**
	 * The same list view the adapter feeds; the scroll helpers move it with setSelection.
	 */
	private StickyListHeadersListView mListView;

	///////////////////////////////////////////////////////////////////
	private View mBgView;
	// 오늘 모임 멤버 관리
	private FCJoinerAdapter mAdapter;

	/**
	 * edit_layout holding the modify, delete and manage buttons. hideTextInputView shows it on tab
	 * 0 and swaps it for the comment input bar on tab 1.
	 */
	private View mManageView;
	/**
	 * Label of the manage button. initManageJoinerInTodayEventButton flips it between its normal
	 * text and a done text according to the manage mode.
	 */
	private TextView mManageJoinersTextView;

	/**
	 * Floating profile menu for a comment writer. It is looked up on the first face tap, then
	 * re-parented into inner_layout on every tap.
	 */
	private RelativeLayout chatProfileMenuView;
	/**
	 * Comment input field, created in initEmotionViews the first time the comment tab opens. Until
	 * then it is null, so every user of it checks for null.
	 */
	private EditText inputEditText;
	/**
	 * Bottom input bar. Its top y coordinate limits how low the profile menu may be placed.
	 */
	private View textInputView;
	/**
	 * Banner offering a jump to new comments. It is created on first need by showRealTimeMessage.
	 */
	private View realTimeView;
	private TextView sendButton;
	// 컴포넌트
	private TextView numberTextView;
	private ImageView mFaceImageView;
	/**
	 * Emoticon picker, created together with the input bar. Its type comes from mFromType.
	 */
	private FCEmoticonKeyboardView mEmoticonKeyboardView;
	private FCEmoticonSelectedView mEmoticonSelectedView;
	/**
	 * Emoticon chosen for the next comment. createComment clones it onto the comment and then
	 * clears it.
	 */
	private FCEmoticon mSelectedEmoticon;
	/**
	 * Pending mentions in the form "fcid:nickname". addTagMessage adds them, createComment keeps
	 * only those whose nickname still appears in the text, and the list is cleared after each
	 * send.
	 */
	private ArrayList<String> taggingList;		// tag mapping

	/**
	 * The six tab header views below are re-assigned each time getTodayEventTabItem binds the
	 * sticky header. They always point at the most recently bound header.
	 */
	private View tabView1;
	private View tabView2;
	private TextView tabTextView1;
	private TextView tabTextView2;
	private ImageView tabBadgeImageView1;
	private ImageView tabBadgeImageView2;

	/**
	 * Guard so only one select_more_comments request runs at a time; a second call while one is
	 * running returns at once.
	 */
	private boolean runningSelectCommentsFromServer = false;
	/**
	 * Guard for syncTodayEventToServer. It is volatile because the constructor and later callers
	 * start syncs on separate tasks.
	 */
	volatile private boolean mRunningSyncTodayEventToServer = false;
	/**
	 * Comment row position at which the last automatic "more" request fired. Rebinding that same
	 * last row does not send another request.
	 */
	volatile private int latestGetMoreMessagesPosition = -1; // 더보기에서 메시지를 가져오는 중인지, 중지했는지 정보	

	/**
	 * True while the list is positioned at the last-read marker. Comment rows then show the notice
	 * on the row whose number equals lastReadCmtNum2.
	 */
	private boolean isDisplayLastReadCmtNum;
	/**
	 * Highest comment number bound on screen so far. Each comment row raises it, and
	 * onDismissInternal saves it to the database.
	 */
	private int lastReadCmtNum;
	private int lastReadCmtNum2;	// 탭 이동시 마지막 포지션 저장
	/**
	 * Tab to open on show(). initContentView sets it to the comment tab when the user has joined,
	 * and show() consumes it and resets it to -1.
	 */
	private int autoMoveTab = -1;

	private final int LISTVIEW_LAST_VISIBLE_OFFSET = 7;
	/**
	 * Lock object for every read and write of mComments. The list is touched from server handlers
	 * on worker threads and from adapter rows on the UI thread.
	 */
	private final Object syncComments = new Object();
	/**
	 * In-memory comments in display order. An index here is the row offset inside the comment
	 * section, so retry and setting buttons store indexes as their tags.
	 */
	private ArrayList<FCTodayComment> mComments;

	/**
	 * Tab indexes. The tab header views carry the literal 0 and 1 as tags, which match these.
	 */
	private final int TAB1 = 0;
	private final int TAB2 = 1;

	///////////////////////////////////////////////////////////////////
	// tab view
	/**
	 * Selected tab: 0 is attendees and 1 is comments. The adapter copies this value in initData(),
	 * so a change shows only after refreshAdapter().
	 * Only 0 and 1 are acted on after a successful selectMoreCommentsFromServer. Any other value
	 * adds the comments but refreshes nothing.
	 */
	private int mTabNum = TAB1; // 0: 정보사항, 1:채팅	
	
	/**
	 * Hides the profile menu as soon as the user starts dragging the list, so it never floats over
	 * rows that have moved.
	 */
	private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				hideChatProfileMenuView();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * A left-to-right swipe on the main layout moves from the comment tab to the attendee tab, and
	 * a right-to-left swipe does the reverse. A swipe toward the tab already shown does nothing.
	 */
	private final FCRelativeLayout.SwipeActionListener mSwipeActionListener = new FCRelativeLayout.SwipeActionListener() {
		@Override
		public void swipe(FCRelativeLayout.SwipeAction action) {
			try {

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

	/**
	 * Codes dispatched by runMethodOnThread. Several call sites pass the bare number instead of
	 * the constant; for example, FCDialogAsyncTask(1) runs METHOD_JOIN_TODAYEVENT_TO_SERVER and
	 * FCAsyncTask(8) runs METHOD_SELECT_MORE_COMMENTS_FROM_SERVER.
	 */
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

	/**
	 * The join popup hands back the typed greeting. It is stored before the join request so
	 * joinTodayEventToServer can post it once the join succeeds.
	 */
	private FCJoinTodayEventPopupView.ViewListener mJoinTodayEventPopupViewListener = new FCJoinTodayEventPopupView.ViewListener() {
		@Override
		public boolean onComplete(String message) {
			try {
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
			mJoinTodayEventPopupView = null;
		}
	};

	/**
	 * The ban popup returns the chosen member's fcid, and the ban runs on a dialog task. onReport
	 * forwards to the host's report screen.
	 */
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

	/**
	 * Sends whatever is in the input box. createComment itself rejects blank text when no emoticon
	 * is selected.
	 */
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

	// 리스너
	private final View.OnClickListener mRetryButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the comment's index in mComments, set by getMsgMeItem only on rows whose
			// comment is marked as failed.
			int position = (Integer) v.getTag();
			touchResendButton(position);
		}
	};

	/**
	 * The face image's tag is the whole FCTodayComment, which touchChatProfileMenuButton needs for
	 * the writer id and name.
	 */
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
				// The tag is the writer's fcid, set by getMsgYouItem on another member's bubble or
				// sticker. Tapping it inserts an @mention of that writer.
				String tag = (String) v.getTag();
				addTagMessage(tag);
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	};

	/**
	 * Tapping one's own bubble only closes the profile menu and the keyboards; own messages get no
	 * mention action.
	 */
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

	/**
	 * Only the FCTodayComment overload does any work here; the other comment types return false.
	 */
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

	/**
	 * The row tag is the member fcid, set only on other members' rows in getTodayEventMemberItem
	 * while the user has joined.
	 */
	private final View.OnClickListener mFaceImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String memberId = (String) v.getTag();
			if (mListener != null) {
				mListener.callProfileView(memberId, mGroup);
			}
		}
	};

	private final View.OnClickListener mTabButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The tag is the literal 0 or 1 that getTodayEventTabItem puts on the two tab
				// views.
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

	/**
	 * Caps the comment text at 340 characters. For example, pasting 400 characters leaves the
	 * first 340 and deletes the last 60.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			try {
				// Limit the comment input to 340 characters
				if (s.length() > 340) {
					// Deleting from the Editable fires afterTextChanged again. The second pass
					// sees exactly 340 characters and changes nothing, so there is no loop.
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

	/**
	 * This variant is built with the activity. FCAsyncTask is not, and is used only by
	 * syncTodayEvent.
	 * Both task classes route their method code and arguments to runMethodOnThread. This one is
	 * constructed with the activity.
	 */
	private class FCDialogAsyncTask extends FCBaseAsyncTaskDialog {
		/**
		 * Gives the base class the activity along with the method code; doInBackground then
		 * forwards the code and arguments.
		 */
		public FCDialogAsyncTask(int methodCode) {
			super(FCTodayEventPopupView.this.getActivity(), methodCode);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return runMethodOnThread(mMethodCode, params);
		}
	}
	
	/**
	 * Task without an activity. It runs the background calls: sync, comment creation, more
	 * comments, history, modified comments and the payment check.
	 */
	private class FCAsyncTask extends FCBaseAsyncTask {
		public FCAsyncTask(int methodCode) {
			super(methodCode);
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			return runMethodOnThread(mMethodCode, params);
		}
	} // FCAsyncTask()

	/**
	 * Runs on the task's worker thread. Arguments are cast by code: a String for 1, 3 and 4, an
	 * FCTodayComment for 5 and 7, and an Integer call type for 8. The handlers' int results are
	 * dropped, and this always returns true, so success or failure shows only through each
	 * handler's own toasts and alerts.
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
	 * Order matters here. mGroup and mTodayEventInfo must be set before initContentData, which
	 * reads the group id and yymmdd. The content must be built before the PopupWindow wraps it.
	 * The sync starts last, once the adapter exists for its refreshes.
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

			// From types 1 and 200 take the group from the event info; type 2 takes it from the
			// hosting event activity.
			if (fromType == 1) {
				if (tei != null) {
					mGroup = tei.getGroupInfo();
				}
			} else if (fromType == 2) {
				// From type 2 requires the context to be an FCEventActivity. Any other activity
				// throws here, the exception is logged, and no popup window is created.
				mEventActivity = (FCEventActivity)context;
				mGroup = mEventActivity.getGroupInfo();
			} else if (fromType == 200) {
				if (tei != null) {
					mGroup = tei.getGroupInfo();
				}
			}
			
			mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent because the PopupWindow, not a view group, hosts it.
			mContentView = mInflater.inflate(R.layout.view_popup_todayevent, null);

			initContentData();
			initContentView();

			mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			// Every dismissal, whether by button, by server result or by outside touch, goes
			// through onDismissInternal.
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					onDismissInternal();
				}				
			});

			// The sync is started at construction time, so it may finish before or after show() is
			// called. Its results reach the screen through refreshList and moveTab.
			new FCAsyncTask(METHOD_SYNC_TODAYEVENT_TO_SERVER).execute();
			FCGoogleAnalyticsHelper.visitTodayEvent(fromType, mTodayEventInfo.groupId);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private Activity getActivity() {
		return (Activity)mContext;
	}

	/**
	 * Applies the window flags, opens the pending tab immediately (no delay, since this runs on
	 * the caller's thread), then centers the popup on the activity's decor view.
	 */
	public void show() {
		try {

			if (mTodayEventInfo == null) {
				FCLog.eLog("mTodayEventInfo is null error");
				return;
			}

			preShow();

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
	 * The window starts not focusable. Only checkTouchTabButton2 turns focus on, because the
	 * comment input needs it to receive the soft keyboard.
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
	 * Posted to the UI thread because the server handlers call dismiss from worker threads.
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
	 * Marks both FCApp location fields with 3, meaning the popup is closed. It saves the highest
	 * comment number seen as the last-read number and asks the host to refresh for from types 1
	 * and 200.
	 */
	private void onDismissInternal() {
		try {
			FCApp.whereTodayEventNonMem = 3;
			FCApp.whereTodayEventMem = 3;
			FCTodayCommentHelper.putLastReadCmtNumInTodayEventDB(lastReadCmtNum);	
			
			hideSoftKeyboard();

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
	 * PopupWindow applies a focus change only after update(), so both calls are needed.
	 */
	public void updateFocusable(boolean focusable) {
		if (mPopupWindow != null) {
			mPopupWindow.setFocusable(focusable);
			mPopupWindow.update();
		}
	}

	/**
	 * Re-runs initContentView on the UI thread. This installs a new adapter and re-decides which
	 * edit buttons show. The autoMoveTab value it sets is used only by a later show().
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

	/**
	 * The joiner list starts with only the host, since no server list is passed. The full list
	 * arrives with the sync.
	 */
	private void initContentData() {
		try {
			mTodayEventJoiners = getSortTodayEventJoiners(null);
			initCommentData();
			initLastReadCmtNum();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Looks up the popup's fixed views, wires their buttons, installs a new adapter, and decides
	 * which management buttons the user may see.
	 */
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

			// The empty listener makes main_layout clickable. Taps on its blank areas are consumed
			// there instead of passing to views beneath the popup.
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

			editLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
			modifyLayout.setVisibility(View.GONE);
			manageLayout.setVisibility(View.GONE);

			// Management buttons appear only when opened from the event activity (type 2). The
			// event host gets modify, delete and manage. A group admin or manager who is not the
			// host gets only delete.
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

			// A joined user is sent to the comment tab when show() runs.
			if (amIJoinTodayEvent()) { 
				autoMoveTab = TAB2;
			}		


			initSwipeAction();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * The first press only closes an open emoticon keyboard; the popup is dismissed only when
	 * nothing was open.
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



	/**
	 * Lets the host swap in an updated event object; the list rebuilds on the next UI-thread pass.
	 */
	public void refreshTodayEvent(FCTodayEventInfo tei) {
		mTodayEventInfo = tei;
		refreshList();
	}

	/**
	 * These role checks are answered only by the hosting FCEventActivity for from type 2. Other
	 * from types always get false.
	 */
	private boolean amIGroupMember() {
		try {
			if (mFromType == 2 && mEventActivity != null)
				return mEventActivity.amIGroupMember();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return false;
	}

	private boolean amIAdminOrManager() {
		try {
			if (mFromType == 2 && mEventActivity != null)
				return mEventActivity.amIAdminOrManager();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return false;
	}

	private boolean isManager(String fcid) {
		try {
			if (mFromType == 2 && mEventActivity != null)
				return mEventActivity.isManager(fcid);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return false;
	}

	private boolean isTodayEventHost(String fcid) {
		return FCTodayEventHelper.isTodayEventHost(mTodayEventInfo, fcid);
	}

	private boolean isTodayEventSponsor(String fcid) {
		return FCTodayEventHelper.isTodayEventSponsor(mTodayEventInfo, fcid);
	}

	/**
	 * A null or any value other than "Y" counts as not joined. The sync stores "Y" for the host as
	 * well.
	 */
	private boolean amIJoinTodayEvent() {
		String isJoin = mTodayEventInfo.isJoin;
		return isJoin != null && isJoin.equals("Y");
	}


	/**
	 * Every data change ends here. The adapter re-snapshots counts and the tab in initData before
	 * notifying the list.
	 */
	private void refreshList() {
		if (getActivity() == null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (mAdapter != null)
						mAdapter.refreshAdapter();
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}

	/**
	 * Runs on the UI thread, so mTodayEventJoiners changes only after the calling server handler
	 * has moved on. "Y" re-adds the user as attending (type 1), "N" removes the user, and "H"
	 * re-adds the user with type 2. Any other value leaves the list unchanged.
	 */
	private void initTodayEventJoinerMe(final String isJoin) {
		if (getActivity() == null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					String groupId = getGroupInfo().groupId;
					FCMyInfo myInfo = FCMyInfo.myInfo();

					// Works on a shallow clone so the adapter keeps reading the old list until the
					// sorted replacement is assigned.
					ArrayList<FCTodayJoinEvent> copied = (ArrayList<FCTodayJoinEvent>)mTodayEventJoiners.clone();

					if (isJoin.equals("Y")) {
						removeTodayJoinEvent(copied, FCMyInfo.myFcid());
						FCTodayJoinEvent tje = new FCTodayJoinEvent();
						tje.groupId = groupId;
						tje.memberId = myInfo.fcid;
						tje.memberName = myInfo.nickname;
						tje.memberKeyword = myInfo.keyword;
						tje.type = 1;
						copied.add(tje);
						mTodayEventJoiners = getSortTodayEventJoiners(copied);
					} else if (isJoin.equals("N")) {
						removeTodayJoinEvent(copied, FCMyInfo.myFcid());
						mTodayEventJoiners = getSortTodayEventJoiners(copied);
					} else if (isJoin.equals("H")) {
						removeTodayJoinEvent(copied, FCMyInfo.myFcid());
						FCTodayJoinEvent tje = new FCTodayJoinEvent();
						tje.groupId = groupId;
						tje.memberId = myInfo.fcid;
						tje.memberName = myInfo.nickname;
						tje.memberKeyword = myInfo.keyword;
						tje.type = 2;
						copied.add(tje);
						mTodayEventJoiners = getSortTodayEventJoiners(copied);
					}
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}

	/**
	 * Returns null when the position is past the end, so callers log and fall back to an empty
	 * row.
	 */
	private FCTodayJoinEvent getTodayEventJoiner(int position) {
		try {
			if (mTodayEventJoiners != null && mTodayEventJoiners.size() > position)
				return mTodayEventJoiners.get(position);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return null;
	}

	// 주최자를 첫번째에 넣고, 참가자 목록을 반환한다.
	private ArrayList<FCTodayJoinEvent> getSortTodayEventJoiners(ArrayList<FCTodayJoinEvent> joiners) {
		// Builds the attendee list. The host is put in first only when it is missing from the
		// input. Then every type 1 entry follows in input order, and other types are left out. For
		// example, for input [A type 1, B type 2, C type 1] with host H absent, the result is [H,
		// A, C]. If A were the host, the result would be [A, C]. On an exception it returns null.
		try {
			if (joiners == null)
				joiners = new ArrayList<FCTodayJoinEvent>();

			String groupId = getGroupInfo().groupId;
			ArrayList<FCTodayJoinEvent> joinList = new ArrayList<FCTodayJoinEvent>();
			ArrayList<FCTodayJoinEvent> absentList = new ArrayList<FCTodayJoinEvent>();


			// 번개 작성자를 참가자에 포함시킨다.
			FCTodayEventInfo tei = mTodayEventInfo;
			// The host entry is made from the event info, so the host shows even when the server
			// list omits them.
			String hostFCID = tei.hostFcid;


			boolean todayEventHostNotInList = true;
			Iterator<FCTodayJoinEvent> iterator = joiners.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().memberId.equals(hostFCID)) {
					todayEventHostNotInList = false;
					break;
				}
			}
			if (todayEventHostNotInList) {
				FCTodayJoinEvent tje = new FCTodayJoinEvent();
				tje.groupId = groupId;
				tje.memberId = hostFCID;
				tje.memberName = tei.hostNickname;
				tje.memberKeyword = tei.hostKeyword;
				tje.type = 1;
				tje.ngLocation4Id = tei.ngLocation4Id;

				joinList.add(tje);
			}

			for (FCTodayJoinEvent t : joiners) {

				if (t.type == 1)
					joinList.add(t);
				else if (t.type == 2)
					absentList.add(t);
			}

			// Returns a new list, so callers can assign it without sharing storage with the input.
			ArrayList<FCTodayJoinEvent> stj = new ArrayList<FCTodayJoinEvent>();
			stj.addAll(joinList);


			return stj;
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return null;
	}

	/**
	 * Removes entries whose memberId equals fcid from the given list in place. It returns a clone
	 * of the last entry removed, or null when nothing matched or the inputs were empty or null.
	 */
	private FCTodayJoinEvent removeTodayJoinEvent(ArrayList<FCTodayJoinEvent> joiners, String fcid) {
		FCTodayJoinEvent tje = null;
		if (joiners == null || joiners.size() == 0 || fcid == null)
			return tje;

		try {
			for (int i = 0; i < joiners.size(); i++) {
				FCTodayJoinEvent t = joiners.get(i);
				if (t.memberId == null)
					continue;

				if (t.memberId.equals(fcid)) {
					tje = t.clone();
					joiners.remove(i);
				}
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		}

		return tje;
	}




	/**
	 * Checks run in order: joined one today already, another event already joined in the local
	 * database, and, for from types 1 and 200, no profile image (which prompts to set one). Only
	 * when all pass does the join popup open.
	 */
	public void touchJoinEventButton() {
		try {
			// The stored date is compared with today's integer date. In debug mode 0 is compared
			// instead, so this once-a-day check is skipped.
			int lastDate = FCTodayEventHelper.getRecentJoinTodayEventDB();
			// 하루에 한번만 가능. // 테스트 시
			if ((FCApp.debugMode ? 0 : lastDate) == FCDateHelper.getTodayInteger()) {
				FCAlertDialog.showAlertDialog(getActivity(), "\ubc99\uac1c\ub294 1\uc77c1\ud68c\ub9cc \ucc38\uc11d \uac00\ub2a5\ud569\ub2c8\ub2e4.");


				return;
			}

			if (DBTodayEventInfosHelper.isJoiningTodayEvent()) {
				FCAlertDialog.showAlertDialog(getActivity(), "\ucc38\uc11d\uc911\uc778 \ubc99\uac1c\uac00 \uc788\uc2b5\ub2c8\ub2e4.\n\ubc99\uac1c\ub294 1\uc77c1\ud68c\ub9cc \ucc38\uc11d \uac00\ub2a5\ud569\ub2c8\ub2e4.");
				return;
			}

			if ((mFromType == 1 || mFromType == 200)) {
				if (!FCMyInfo.hasImage()) {
					FCMyImageHelper.showDialog(getActivity(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (mListener != null)
								mListener.callMyImageView();
						}
					});
					return;
				}
			}

			showJoinTodayEventPopupView();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * After the user confirms the dialog, leaving goes through joinTodayEvent with "N"; it has no
	 * capacity check.
	 */
	private void touchUnjoinEventButton() {
		try {
			FCAlertDialog.showAlertDialog2(getActivity(), "\ucc38\uc11d\ucde8\uc18c", "\ubc99\uac1c\ub294 1\uc77c1\ud68c\ub9cc \ucc38\uc11d \uac00\ub2a5\ud569\ub2c8\ub2e4.\n\ucde8\uc18c \uc2dc \ub2f9\uc77c \ubc99\uac1c\ucc38\uc11d\uc774 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.\n\ubd88\ucc38\ud558\uaca0\uc2b5\ub2c8\uae4c?", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					joinTodayEvent("N");
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void showJoinTodayEventPopupView() {
		try {
			mJoinTodayEventPopupView = new FCJoinTodayEventPopupView(getActivity(), mJoinTodayEventPopupViewListener);
			mJoinTodayEventPopupView.show();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Only a join ("Y") is checked against capacity. For example, currentMember 8 with maxMember 8
	 * is refused here without a request, while 7 of 8 is sent. The server can still answer 283 if
	 * the count changed meanwhile.
	 */
	private void joinTodayEvent(String isJoin) {
		try {
			boolean join = isJoin != null && isJoin.equals("Y");

			if (join) {
				FCTodayEventInfo tei = mTodayEventInfo;
				if (tei.currentMember >= tei.maxMember) {
					FCAlertDialog.showAlertDialog(getActivity(), "정원이 초과되었습니다.");
					return;
				}
			}

			// The literal 1 is METHOD_JOIN_TODAYEVENT_TO_SERVER. It runs on the dialog task with
			// the join flag as its argument.
			new FCDialogAsyncTask(1).execute(isJoin);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Callers pass the group id as the event id. The recent-join date is reset to 0 so the
	 * once-a-day join check in touchJoinEventButton no longer blocks.
	 */
	private void deleteTodayEventInfo(String todayEventId) {
		try {
			DBTodayEventInfosHelper.deleteTodayEventInfo(todayEventId);
			FCTodayEventHelper.putRecentJoinTodayEventDB(0);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}





	private void touchModifyTodayEventButton() {
		try {
			if (mListener != null)
				mListener.callModifyTodayEventView(mTodayEventInfo);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Deletion is refused while the event is a public event of a new group, or while the user is
	 * its sponsor. Otherwise a confirm dialog runs the delete, with a different message when the
	 * today or neighbor item feature is on and the event is public.
	 */
	private void touchDeleteTodayEventButton() {
		try {
			final boolean isPublic = isTodayEventPublic();

			if (FCTodayEventHelper.isNewGroup(mTodayEventInfo) && isPublic) {
				FCAlertDialog.showAlertDialog(getActivity(), "\uc774\uc6c3\ubc99 \uc544\uc774\ud15c \uc0ac\uc6a9\uc911\uc73c\ub85c\n\uc0ad\uc81c\uac00 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.\n(\uc775\uc77c \uc790\ub3d9\uc0ad\uc81c\ub429\ub2c8\ub2e4.)");
				return;
			}
			if (FCTodayEventHelper.isTodayEventSponsor(mTodayEventInfo, FCMyInfo.myFcid())) {
				FCAlertDialog.showAlertDialog(getActivity(), "\uc774\uc6c3\ubc99 \uc544\uc774\ud15c \uc0ac\uc6a9\uc911\uc73c\ub85c\n\uc0ad\uc81c\uac00 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.\n(\uc775\uc77c \uc790\ub3d9\uc0ad\uc81c\ub429\ub2c8\ub2e4.)");
				return;
			}

			String alertStr = "번개를 삭제하시겠습니까?";
			if ((FCConfigs.isUsingTodayEvent() || FCConfigs.isUsingNeighborEvent()) && isPublic) {
				alertStr = "\uc774\uc6c3\ubc99\uac1c \uc544\uc774\ud15c \uc0ac\uc6a9\uc911\uc73c\ub85c\n\uc0ad\uc81c \uc2dc  \uc7ac\uc0ac\uc6a9\uc774 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.\n\uc0ad\uc81c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";
			}
			FCAlertDialog.showAlertDialog2(getActivity(), "번개삭제", alertStr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Public state is read again at confirm time, because a sync may have changed
					// it while the dialog was open.
					if (isTodayEventPublic()) {
						FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/deletePublicOldTodayE", mGroup);
					}
					// The literal 2 is METHOD_DELETE_TODAYEVENT_TO_SERVER.
					new FCDialogAsyncTask(2).execute();
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Toggles ban mode. Member rows then show ban buttons, and the manage button label changes.
	 */
	private void touchManageJoinerInTodayEventButton() {
		try {
			isManageTodayEventJoinersMode = !isManageTodayEventJoinersMode; // reverse
			refreshList();
			initManageJoinerInTodayEventButton();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void initManageJoinerInTodayEventButton() {
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mManageJoinersTextView != null)
						mManageJoinersTextView.setText(!isManageTodayEventJoinersMode ? "\ucc38\uc11d\uc790\uad00\ub9ac" : "완료");
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}



	/**
	 * The position comes from the ban button's tag, which is the row offset in mTodayEventJoiners.
	 */
	private void touchBanInTodayEventButton(int position) {
		try {
			FCTodayJoinEvent tje = getTodayEventJoiner(position);
			if (tje == null) {
				FCLog.eLog("tje is null errror #" + position);
				return;
			}

			mTodayEventBanReportPopupView = new FCTodayEventBanReportPopupView(getActivity(), mTodayEventBanReportPopupViewListener, tje);
			mTodayEventBanReportPopupView.show();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void shareTodayEventKakaoLink() {
		try {
			FCGroupInfo group = getGroupInfo();
			FCTodayEventInfo tei = mTodayEventInfo;

			if (tei == null) {
				FCLog.eLog("tei is null");
				return;
			}


			// A false result from the share helper is taken to mean the messenger app cannot
			// share; the user gets a toast.
			if (!FCKakaoLinkHelper.shareTodayEventLink(getActivity(), group, tei, mFromType)) {
				FCToast.showFCToast(getActivity(), "\uce74\uce74\uc624\ud1a1\uc744 \ucd5c\uc2e0\ubc84\uc804\uc73c\ub85c \uc5c5\ub370\uc774\ud2b8\ud574\uc8fc\uc138\uc694.");
				return;
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * A null or non-"Y" push flag counts as off, so the request asks for the opposite of the
	 * current state.
	 */
	private void touchPushButton() {
		try {
			String isPush = mTodayEventInfo.isPush;
			boolean now = isPush != null && isPush.equals("Y");
			String willIsPush = now ? "N" : "Y";

			// The literal 4 is METHOD_UPDATE_PUSH_TO_SERVER.
			new FCDialogAsyncTask(4).execute(willIsPush);

		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	// 번개 공개 여부를 묻는 알럿다이얼로그 보여 주기.
	private void showOpenTodayEventAlertDialog() {
		try {
			FCAlertDialog.showAlertDialog2(getActivity(), "\uc774\uc6c3\ubc99\uac1c \uc544\uc774\ud15c", "\ubc99\uac1c\ub97c \uacf5\uac1c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					touchOpenTodayEventButton();
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Public entry for re-syncing. The literal 6 is METHOD_SYNC_TODAYEVENT_TO_SERVER, and it runs
	 * on the dialog-less task.
	 */
	public void syncTodayEvent() {
		new FCAsyncTask(6).execute();
	}

	/**
	 * Fetches the event, the joiner lists and the new comments in one call and merges them into
	 * the database and fields. It returns 100 on success or on a handled close, the server code
	 * for handled errors, and -1 when already running, aborted or failed.
	 */
	private int syncTodayEventToServer() {
		// A second sync started while one runs returns -1 at once, without touching the guard.
		if(mRunningSyncTodayEventToServer) {
			FCLog.eLog("already running");
			return -1;
		}
		mRunningSyncTodayEventToServer = true;
		try {
			String fcid = FCMyInfo.myInfo().fcid;
			FCGroupInfo groupInfo = getGroupInfo();
			String groupId = groupInfo.groupId;
			String interestId = groupInfo.interest1Id;
			int groupTime = groupInfo.groupTime;
			String groupName = groupInfo.groupName;
			// Only a joined user asks for comments ("uc" Y). The recent row number is the highest
			// stored comment number, so the server sends only newer ones.
			String userCmtNotice = "N";
			int recentRowNum = 0;
			if(amIJoinTodayEvent()) {
				userCmtNotice = "Y";
				recentRowNum = FCTodayCommentHelper.getRecentRowNum(groupId, mTodayEventInfo.yymmdd);
			}
			JSONObject json = FCServerRequest.getDefaultJSON();
			json.put("gid", groupId);
			json.put("it", interestId);
			json.put("g_t", groupTime);
			json.put("gn", groupName);
			json.put("uc", userCmtNotice);
			json.put("rrn", recentRowNum);
			// The "ft" origin value sent is 2 for from type 200 and 1 for type 2. Type 1 sends
			// none.
			if(mFromType == 200) {
				json.put("ft", 2);
			} else if(mFromType == 2) {
				json.put("ft", 1);
			}
			// These holders are filled by the parser callback during connect(), before the switch
			// below reads them.
			final FCTodayEventInfo tei = new FCTodayEventInfo();
			final ArrayList<FCTodayJoinEvent> tjes = new ArrayList<>();
			final ArrayList<FCTodayJoinEvent> tjes2 = new ArrayList<>();
			final ArrayList<FCTodayComment> cs = new ArrayList<>();
			// A Bundle serves as a mutable box for cmax, because the anonymous listener can only
			// capture effectively final locals.
			final Bundle temp = new Bundle();
			// Called for each top-level field name: "ei" is the event object, "l" and "l2" are two
			// joiner arrays, "cs" is the comments and "cmax" is the page size.
			FCServerResponse.JacksonListener listener = new FCServerResponse.JacksonListener() {
				@Override
				public void onParse(JsonParser jp) {
					try {
						String name = jp.getCurrentName();
						if("ei".equals(name)) {
							JsonToken token = jp.nextToken();
							if(token == JsonToken.START_OBJECT) {
								tei.parse(jp);
							}
						} else if("l".equals(name)) {
							JsonToken token = jp.nextToken();
							if(token == JsonToken.START_ARRAY) {
								// Reads tokens until the closing bracket and parses each object at
								// its START_OBJECT; scalar array items are skipped.
								do {
									token = jp.nextToken();
									if(token == JsonToken.START_OBJECT) {
										FCTodayJoinEvent tje = new FCTodayJoinEvent();
										tje.parse(jp);
										tjes.add(tje);
									}
								} while(token != JsonToken.END_ARRAY);
							}
						} else if("l2".equals(name)) {
							JsonToken token = jp.nextToken();
							if(token == JsonToken.START_ARRAY) {
								do {
									token = jp.nextToken();
									if(token == JsonToken.START_OBJECT) {
										FCTodayJoinEvent tje = new FCTodayJoinEvent();
										tje.parse(jp);
										tjes2.add(tje);
									}
								} while(token != JsonToken.END_ARRAY);
							}
						} else if("cs".equals(name)) {
							JsonToken token = jp.nextToken();
							if(token == JsonToken.START_ARRAY) {
								do {
									token = jp.nextToken();
									if(token == JsonToken.START_OBJECT) {
										FCTodayComment tc = new FCTodayComment();
										tc.parse(jp);
										cs.add(tc);
									}
								} while(token != JsonToken.END_ARRAY);
							}
						} else if("cmax".equals(name)) {
							jp.nextToken();
							if(jp.getCurrentToken() != JsonToken.VALUE_NULL) {
								temp.putInt("cmax", jp.getIntValue());
							}
						}
					} catch(Exception e) {
						FCLog.eLog("parseJSON : exception = " + e.getMessage());
					}
				}
			};
			FCServerRequest request = FCServerRequest.createRequestJackson("today_event_infos/sync_today_event", json, getActivity(), listener);
			request.compress = true;
			FCServerResponse response = FCServerConnect.connect(request);
			// A finished response is treated as aborted, and nothing local changes.
			if(response.finished) {
				return -1;
			}
			// -1 when the server sent no cmax; addComments then uses a page size of 100.
			int cmax = -1;
			if(temp.containsKey("cmax")) {
				cmax = temp.getInt("cmax");
			}
			int result_code = response.resCode;
			switch(result_code) {
			case 100:  // OK
				// For from types 1 and 200 a non-public event cannot be viewed. If the group is
				// not in the local group table, the user is also unjoined on the server (on this
				// same thread) and the local event row is removed. The popup then closes.
				boolean publicState = tei.isPublicState();
				if((mFromType == 1 || mFromType == 200)
				&& !publicState) {
					if(DBGroupInfosHelper.getGroupInfo(groupId) == null) {
						joinTodayEventToServer("N");  // 참석 취소 함수를 실행함
						deleteTodayEventInfo(groupId);
					}
					FCAlertDialog.showAlertDialog(getActivity(), "\ubc88\uac1c\uac00 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
					if(mListener != null) {
						mListener.onDeleteTodayEvent(mTodayEventInfo);
					}
					hideSoftKeyboard();
					dismiss();
					return 100;
				}
				// The stored row comes from the server object. is_join is computed locally: the
				// host always counts as joined, and anyone else counts only if their fcid is in
				// the "l" list.
				ContentValues values = new ContentValues();
				tei.initRow(values);
				boolean amIHost = (FCTodayEventHelper.isTodayEventHost(tei, fcid))? true : false;
				boolean amIJoin = false;
				if(!amIHost) {
					for(FCTodayJoinEvent tje : tjes) {
						if(fcid.equals(tje.memberId)) {
							amIJoin = true;
							break;
						}
					}
				} else {
					amIJoin = true;
				}
				values.put("is_join", (amIJoin)? "Y" : "N");
				boolean dbresult;
				// Updates the existing row for the group, or inserts one when none is stored yet.
				if(DBTodayEventInfosHelper.getTodayEventInfo(groupId) != null) {
					dbresult = DBTodayEventInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[]{groupId});
				} else {
					dbresult = DBTodayEventInfosHelper.getInstance().insertOrReplace(values);
				}
				if(dbresult) {
					// Re-reads the stored row so mTodayEventInfo reflects what was saved. If the
					// write failed, the previous object is kept.
					FCTodayEventInfo teiNew = DBTodayEventInfosHelper.getTodayEventInfo(groupId);
					if(teiNew != null) {
						mTodayEventInfo = teiNew;
					}
				} else {
					FCLog.eLog("database error");
				}
				if(mFromType == 1 || mFromType == 200) {
					mGroup = mTodayEventInfo.getGroupInfo();
				}
				// The screen's joiner list is rebuilt from "l", with the host guaranteed to be in
				// it.
				mTodayEventJoiners = getSortTodayEventJoiners(tjes);
				// A non-host whose fcid appears in "l2" loses the local event row, gets an alert,
				// and the popup closes before any comments are merged.
				boolean amIJoin2 = false;
				if(!amIHost) {
					for(FCTodayJoinEvent tje : tjes2) {
						if(fcid.equals(tje.memberId)) {
							amIJoin2 = true;
							break;
						}
					}
				}
				if(amIJoin2) {
					deleteTodayEventInfo(groupId);
					FCAlertDialog.showAlertDialog(getActivity(), "\uac15\ud1f4\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
					hideSoftKeyboard();
					dismiss();
					return 100;
				}
				// New comments are appended after those loaded from the database, and the
				// more-button state follows from their count.
				addComments(cs, cmax, true);
				if(mListener != null) {
					mListener.onRefreshTodayEvent(mTodayEventInfo);
				}
				refreshList();
				// On the comment tab, a joined user with new comments is moved to the last-read
				// position. A user who is no longer joined is moved to the attendee tab after a
				// delay.
				if(mTabNum == 1) {
					if(amIJoin) {
						if(cs.size() > 0) {
							scrollLastReadCmtNum();
						}
					} else {
						moveTab(0, true);
					}
				}
				// Runs only for a joined user. If the server reports edits newer than the last
				// applied edit time, the edits are fetched (code 10). Otherwise, when no
				// more-button shows, older comments are fetched (code 9). The new time is copied
				// first because applyModifiedCmtToServer stores exactly that value as the new
				// applied time.
				if(amIJoin) {
					if(tei.recentCmtModifyTime > mTodayEventInfo.applyModifiedCmtTime) {
						mTodayEventInfo.recentCmtModifyTime = tei.recentCmtModifyTime;
						FCAsyncTask task = new FCAsyncTask(10);
						task.execute();
					} else if(!showMoreCommentsButton) {
						FCAsyncTask task = new FCAsyncTask(9);
						task.execute();
					}
				}
				break;
			case 280:  // TODAY_EVENT_NOT_EXIST 번개가 존재하지 않습니다.
				deleteTodayEventInfo(groupId);
				FCAlertDialog.showAlertDialog(getActivity(), "\ubc88\uac1c\uac00 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
				if(mListener != null) {
					mListener.onDeleteTodayEvent(mTodayEventInfo);
				}
				hideSoftKeyboard();
				dismiss();
				return 280;
			// Missing group: the alert is shown, and the popup stays open.
			case 210: // NO_MEMBER 존재하지 않는 모임입니다.
				FCAlertDialog.showAlertDialog(getActivity(), "\uc874\uc7ac\ud558\uc9c0 \uc54a\ub294 \ubaa8\uc784\uc785\ub2c8\ub2e4.");
				return 210;
			// Banned from the group: the keyboard is hidden and the popup closes.
			case 211: // BAN_MEMBER 강퇴당한 모임입니다.
				FCAlertDialog.showAlertDialog(getActivity(), "\uac15\ud1f4\ub2f9\ud55c \ubaa8\uc784\uc785\ub2c8\ub2e4.");
				hideSoftKeyboard();
				dismiss();
				return 211;
			// Any other code shows a toast whose text ends with the code, and returns -1.
			default:
				FCToast.showFCToast(getActivity(), "\uc11c\ubc84 \uc5f0\uacb0\uc5d0 \ubb38\uc81c\uac00 \uc788\uc2b5\ub2c8\ub2e4.(TEPV-01-" + response.resCode + ")");
				return -1;
			}
		} catch(Exception e) {
			FCLog.exLog(e);
			FCToast.showFCConnectionErrorToast(getActivity());
			return -1;
		} finally {
			mRunningSyncTodayEventToServer = false;
		}
		// Reached only when case 100 finishes without an early return.
		return 100;
	}
	
	/**
	 * Sends a join ("Y") or leave ("N") with the user's profile and neighbor location ids, then
	 * updates the local row, joiner list and comments to match. It returns 100, the handled server
	 * code, or -1.
	 */
	private int joinTodayEventToServer(String isJoin) {
		FCLog.mLog("START: isJoin = " + isJoin);
		try {
			FCGroupInfo groupInfo = getGroupInfo();
			String groupId = groupInfo.groupId;
			String interestId = groupInfo.interest1Id;
			int groupTime = groupInfo.groupTime;
			String groupName = groupInfo.groupName;
			String nickname, keyword, notiId, isNewGroup;
			final FCMyInfo myInfo = FCMyInfo.myInfo();
			nickname = myInfo.nickname;
			keyword = myInfo.keyword;
			notiId = myInfo.notiId;
			// "new" is Y when the group is not in the local group table, meaning the user joins an
			// event of a group they are not in.
			if(DBGroupInfosHelper.getGroupInfo(groupId) == null) {
				isNewGroup = "Y";
			} else {
				isNewGroup = "N";
			}
			JSONObject json = FCServerRequest.getDefaultJSON();
			json.put("gid", groupId);
			json.put("it", interestId);
			json.put("g_t", groupTime);
			json.put("gn", groupName);
			json.put("mn", nickname);
			json.put("key", keyword);
			json.put("nid", notiId);
			json.put("join", isJoin);
			json.put("new", isNewGroup);
			json.put("ng_loc1", myInfo.ngLocation1Id);
			json.put("ng_loc2", myInfo.ngLocation2Id);
			json.put("ng_loc3", myInfo.ngLocation3Id);
			json.put("ng_loc4", myInfo.ngLocation4Id);
			json.put("ng_id", myInfo.neighborId);
			if(mFromType == 200) {
				json.put("ft", 2);
			} else if(mFromType == 2) {
				json.put("ft", 1);
			}
			// Filled by the parser callback during connect(), like the sync handler's holders.
			final FCGroupInfo gi = new FCGroupInfo();
			final FCTodayEventInfo tei = new FCTodayEventInfo();
			final ArrayList<FCTodayComment> cs = new ArrayList<>();
			final Bundle temp = new Bundle();
			FCServerResponse.JacksonListener listener = new FCServerResponse.JacksonListener() {
				@Override
				public void onParse(JsonParser jp) {
					try {
						String name = jp.getCurrentName();
						if("gi".equals(name)) {
							JsonToken token = jp.nextToken();
							if(token == JsonToken.START_OBJECT) {
								gi.parse(jp);
							}
						} else if("ei".equals(name)) {
							JsonToken token = jp.nextToken();
							if(token == JsonToken.START_OBJECT) {
								tei.parse(jp);
							}
						} else if("cs".equals(name)) {
							JsonToken token = jp.nextToken();
							if(token == JsonToken.START_ARRAY) {
								do {
									token = jp.nextToken();
									if(token == JsonToken.START_OBJECT) {
										FCTodayComment tc = new FCTodayComment();
										tc.parse(jp);
										cs.add(tc);
									}
								} while(token != JsonToken.END_ARRAY);
							}
						} else if("cmax".equals(name)) {
							jp.nextToken();
							if(jp.getCurrentToken() != JsonToken.VALUE_NULL) {
								temp.putInt("cmax", jp.getIntValue());
							}
						}
					} catch(Exception e) {
						FCLog.eLog("parseJSON : exception = " + e.getMessage());
					}
				}
			};
			FCServerRequest request = FCServerRequest.createRequestJackson("today_event_infos/join_today_event", json, getActivity(), listener);
			FCServerResponse response = FCServerConnect.connect(request);
			// A finished response is an abort: no local change and -1.
			if(response.finished) {
				return -1;
			}
			int cmax = -1;
			if(temp.containsKey("cmax")) {
				cmax = temp.getInt("cmax");
			}
			int result_code = response.resCode;
			switch(result_code) {
			case 100:  // OK
				if(isJoin.equals("Y")) {
					ContentValues tempValues = new ContentValues();
					// The stored row comes from the returned event. The join and push flags are
					// forced to Y, and the applied edit time is set to the event's latest edit
					// time, so edits made before joining are never fetched.
					tei.initRow(tempValues);
					tempValues.put("is_join", "Y");
					tempValues.put("is_push", "Y");
					int lastModifiedCmtTime = tei.recentCmtModifyTime;
					tempValues.put("apply_modified_cmt_time", lastModifiedCmtTime);
					boolean dbresult = DBTodayEventInfosHelper.getInstance().updateRow(tempValues, "group_id = ?", new String[]{groupId});
					if(dbresult) {
						// mTodayEventInfo is replaced only after the row is written. On a failed
						// write the old object stays, and -1 is returned after a toast.
						mTodayEventInfo = tei;
						mTodayEventInfo.isJoin = "Y";
						mTodayEventInfo.isPush = "Y";
						mTodayEventInfo.applyModifiedCmtTime = lastModifiedCmtTime;
						initTodayEventJoinerMe("Y");
						int yymmdd = FCDateHelper.getTodayInteger();
						// Records today's date, which blocks a second join today in
						// touchJoinEventButton.
						FCTodayEventHelper.putRecentJoinTodayEventDB(yymmdd);
						FCGoogleAnalyticsHelper.joinTodayEvent(gi, mTodayEventInfo);
						// Cached comments for the group are dropped, and the server's batch
						// becomes the new starting list.
						DBTodayCommentsHelper.deleteTodayComments(groupId);
						addComments(cs, cmax, true);
						showMoreCommentsButton = false;
						// Writes 1 as the last-read number and reloads it.
						// shouldDisplayLastReadCmtNum returns false for values up to 1, so a fresh
						// join shows no read marker.
						FCTodayCommentHelper.putLastReadCmtNumInTodayEventDB(1);
						initLastReadCmtNum();
						FCToast.showFCToast(getActivity(), "\ucc38\uc11d\ub418\uc168\uc2b5\ub2c8\ub2e4.");
						// Posted to the UI thread through sendFirstMessage, because createComment
						// touches the input views.
						if(mFirstMessage != null) {
							sendFirstMessage(mFirstMessage);
						}
						// The literal 9 is METHOD_SELECT_CMT_HISTORY_FROM_SERVER, which fills the
						// database with comments older than the first one received.
						FCAsyncTask task = new FCAsyncTask(9);
						task.execute();
						moveTab(1, true);
					} else {
						FCToast.showFCToast(getActivity(), "\uc11c\ubc84 \uc5f0\uacb0\uc5d0 \ubb38\uc81c\uac00 \uc788\uc2b5\ub2c8\ub2e4.(TEPV-04-00)");
						return -1;
					}
				} else if(isJoin.equals("N")) {
					// Leaving lowers the local count by one without a server count. For example, 5
					// becomes 5 - 1 = 4 in both the row and the field.
					int member = mTodayEventInfo.currentMember - 1;
					ContentValues tempValues = new ContentValues();
					tempValues.put("is_join", "N");
					tempValues.put("event_current_member", member);
					DBTodayEventInfosHelper.getInstance().updateRow(tempValues, "group_id = ?", new String[]{groupId});
					mTodayEventInfo.currentMember = member;
					mTodayEventInfo.isJoin = "N";
					initTodayEventJoinerMe("N");
					FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/unJoinTodayEvent", groupInfo);
					DBTodayCommentsHelper.deleteTodayComments(groupId);
					FCToast.showFCToast(getActivity(), "\ucde8\uc18c\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
					// Resets both app-review markers to 0 on leave.
					FCAppReviewHelper.putFirstJoinEventTypeDB(0);
					FCAppReviewHelper.putFirstJoinEventYYMMDDDB(0);
					moveTab(0, true);
				}
				// Both branches report to the host with the updated event. An isJoin other than
				// "Y" or "N" reports it unchanged.
				if(mListener != null) {
					mListener.onJoinTodayEvent(mTodayEventInfo);
				}
				break;
			case 280:  // TODAY_EVENT_NOT_EXIST 번개가 존재하지 않습니다.
				deleteTodayEventInfo(groupId);
				FCAlertDialog.showAlertDialog(getActivity(), "\ubc88\uac1c\uac00 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
				if(mListener != null) {
					mListener.onDeleteTodayEvent(mTodayEventInfo);
				}
				hideSoftKeyboard();
				dismiss();
				return 280;
			// The server refused for capacity even though the local check passed.
			case 283:  // TODAY_EVENT_OVER_MAXIMUM_MEMBER_COUNT 정원이 초과되었습니다.
				FCAlertDialog.showAlertDialog(getActivity(), "\uc815\uc6d0\uc774 \ucd08\uacfc\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
				return 283;
			case 210:  // NO_MEMBER 존재하지 않는 모임입니다.
				FCAlertDialog.showAlertDialog(getActivity(), "\uc874\uc7ac\ud558\uc9c0 \uc54a\ub294 \ubaa8\uc784\uc785\ub2c8\ub2e4.");
				return 210;
			case 211:  // BAN_MEMBER 강퇴당한 모임입니다.
				FCAlertDialog.showAlertDialog(getActivity(), "\uac15\ud1f4\ub2f9\ud55c \ubaa8\uc784\uc785\ub2c8\ub2e4.");
				return 211;
			default:
				FCToast.showFCToast(getActivity(), "\uc11c\ubc84 \uc5f0\uacb0\uc5d0 \ubb38\uc81c\uac00 \uc788\uc2b5\ub2c8\ub2e4.(TEPV-04-" + response.resCode + ")");
				return -1;
			}
		} catch(Exception e) {
			FCLog.exLog(e);
			FCToast.showFCConnectionErrorToast(getActivity());
			return -1;
		}
		return 100;
	}

	/**
	 * Deletes the event on the server. On success it clears local references to it, notifies the
	 * host and closes the popup. It returns 100, the handled code, or -1.
	 */
	private int deleteTodayEventToServer() {
		FCLog.mLog("START");
		try {
			FCGroupInfo group = getGroupInfo();
			String group_id = group.groupId;
			String interest1_id = group.interest1Id;
			int group_time = group.groupTime;
			String group_name = group.groupName;
			int image_time = group.imageTime;
			FCMyInfo myinfo = FCMyInfo.myInfo();
			String my_fcid = myinfo.fcid;
			String my_nickname = myinfo.nickname;

			JSONObject jsonObj = FCServerRequest.getDefaultJSON();
			jsonObj.put("gid", group_id);
			jsonObj.put("it", interest1_id);
			jsonObj.put("g_t", group_time);
			jsonObj.put("gn", group_name);
			// Adds the user's image and the group image timestamp to the request.
			FCServerRequest.putMyImage(jsonObj);
			FCServerRequest.putGroupImage(jsonObj, image_time);

			FCServerResponse response = FCServerConnect.connect(FCServerRequest.createRequest("today_event_infos/delete_today_event", jsonObj, getActivity()));
			if (response.finished) {
				return -1;
			}
			switch (response.resCode) {
				case 100:
					// 성공

					// 이 모임을 참조하는 아이템 번개 정보가 있으면 참조를 해제한다.
					if (DBItemOwnerTodaysHelper.getItemOwnerTodayByGroupId(group_id) != null) {
						// Item-owner rows that point at this group get "N" in both reference
						// columns.
						ContentValues values = new ContentValues();
						values.put("referred_group_id", "N");
						values.put("referred_group_interest1_id", "N");
						DBItemOwnerTodaysHelper.getInstance().updateRow(values, "referred_group_id = ?",
								new String[]{group_id});
					}

					boolean isHostDeleteTodayevent = isTodayEventHost(my_fcid); // 번개 생성 호스트가 삭제한 경우인지 여부를 판단한다.
					// The event row and the cached comments are removed only after the server
					// confirmed.
					deleteTodayEventInfo(group_id);
					DBTodayCommentsHelper.deleteTodayComments(group_id);
					FCToast.showFCToast(getActivity(), "번개가 삭제되었습니다.");

					// 호스트가 아닌 사람이 번개를 삭제한 경우엔 운영진에게 메시지를 전송한다.
					if( mFromType == 2 && isHostDeleteTodayevent == false) {
						// Only from the event activity is there a way to message managers.
						sendMessageToManagers("(운영진에게만)"+my_nickname+"님이 번개를 삭제하셨습니다.");
					}

					// Tells the neighbor tab its list is stale.
					FCTabNeighborActivity.setShouldRefreshUI(true);
					if (mListener != null) mListener.onDeleteTodayEvent(mTodayEventInfo);
					hideSoftKeyboard();

					dismiss();

					return 100;
				case 210:
					// 존재하지 않는 모임입니다.
					FCAlertDialog.showAlertDialog(getActivity(), "존재하지 않는 모임입니다.");
					return 210;
				case 211:
					// 강퇴당한 모임입니다.
					FCAlertDialog.showAlertDialog(getActivity(), "강퇴당한 모임입니다.");
					return 211;
				case 281:
					// 삭제권한이 없습니다.
					FCAlertDialog.showAlertDialog(getActivity(), "삭제 권한이 없습니다.");
					return 281;
				default:
					// 그외 에러
					FCToast.showFCToast(getActivity(), "서버 연결에 문제가 있습니다.(TEPV-05-"+ response.resCode +")");
					return -1;
			}
		} catch (Exception e) {
			FCLog.exLog(e);
			FCToast.showFCConnectionErrorToast(getActivity());
			return -1;
		}
	}

	/**
	 * Sends the new push flag with the host id and the user's notification id. On success it
	 * stores the flag locally and redraws the bell.
	 */
	private int updatePushToServer(String isPush) {
		FCLog.tLog("START: isPush = " + isPush);
		try {
			FCGroupInfo group = getGroupInfo();
			FCMyInfo myinfo = FCMyInfo.myInfo();
			String group_id = group.groupId;
			String interest1_id = group.interest1Id;
			int group_time = group.groupTime;
			String notiId = myinfo.notiId;
			String host_fcid = mTodayEventInfo.hostFcid;

			JSONObject jsonObj = FCServerRequest.getDefaultJSON();
			jsonObj.put("gid", group_id);
			jsonObj.put("it", interest1_id);
			jsonObj.put("g_t", group_time);
			// The host fcid is sent with the push request.
			jsonObj.put("hid", host_fcid);
			jsonObj.put("nid", notiId);
			jsonObj.put("push", isPush);

			FCServerResponse response = FCServerConnect.connect(FCServerRequest.createRequest("today_event_infos/update_push", jsonObj, getActivity()));
			if (response.finished) {
				return -1;
			}
			switch (response.resCode) {
				case 100:
					// 성공
					ContentValues values = new ContentValues();
					values.put("is_push", isPush);
					DBTodayEventInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[] {group_id});

					mTodayEventInfo.isPush = isPush;
					FCToast.showFCToast(getActivity(), "처리되었습니다.");
					refreshList();
					return 100;
				case 280: // 존재하지 않는 번개
					// 번개 정보 삭제
					deleteTodayEventInfo(group_id);
					FCAlertDialog.showAlertDialog(getActivity(), "번개가 존재하지 않습니다.");
					if (mListener != null) mListener.onDeleteTodayEvent(mTodayEventInfo);
					hideSoftKeyboard();

					dismiss();

					return 280;
				case 210:
					// 존재하지 않는 모임입니다.
					FCAlertDialog.showAlertDialog(getActivity(), "존재하지 않는 모임입니다.");
					return 210;
				case 211:
					// 강퇴당한 모임입니다.
					FCAlertDialog.showAlertDialog(getActivity(), "강퇴당한 모임입니다.");
					return 211;
				// Codes 110 and 111 show the same alert and return their own code.
				case 110: // 번개 멤버 아님
					FCAlertDialog.showAlertDialog(getActivity(), "현재 번개 참석자가 아닙니다.");
					return 110;
				case 111: // 번개 멤버 아님
					FCAlertDialog.showAlertDialog(getActivity(), "현재 번개 참석자가 아닙니다.");
					return 111;
				default:
					// 그외 에러
					FCToast.showFCToast(getActivity(), "서버 연결에 문제가 있습니다.(TEPV-06-"+ response.resCode +")");
					return -1;
			}
		} catch (Exception e) {
			FCLog.exLog(e);
			FCToast.showFCConnectionErrorToast(getActivity());
			return -1;
		}
	}

	/**
	 * Bans a member from the event. On success it drops them from the list, lowers the count by
	 * one, and leaves ban mode.
	 */
	private int banInTodayEventToServer(String bannedFcid) {
		FCLog.tLog("START: bannedFcid = " + bannedFcid);
		try {
			FCGroupInfo group = getGroupInfo();
			String group_id = group.groupId;
			String interest1_id = group.interest1Id;
			int group_time = group.groupTime;
			String group_name = group.groupName;

			JSONObject jsonObj = FCServerRequest.getDefaultJSON();
			jsonObj.put("gid", group_id);
			jsonObj.put("it", interest1_id);
			jsonObj.put("g_t", group_time);
			jsonObj.put("gn", group_name);

			jsonObj.put("bid", bannedFcid);

			FCServerResponse response = FCServerConnect.connect(FCServerRequest.createRequest("today_event_infos/ban_in_today_event", jsonObj, getActivity()));
			if (response.finished) {
				return -1;
			}
			switch (response.resCode) {
				case 100:
					// 성공

					ArrayList<FCTodayJoinEvent> joiners = (ArrayList<FCTodayJoinEvent>)mTodayEventJoiners.clone();
					// The banned member is removed from a clone, which then replaces the shared
					// list.
					removeTodayJoinEvent(joiners, bannedFcid);
					mTodayEventJoiners = joiners;

					// currentMember 값을 수정해준다.
					int currentMember = mTodayEventInfo.currentMember;
					// For example, a count of 6 becomes 5, written to both the row and the field.
					currentMember = currentMember - 1;

					// 추방자 하나 줄였다.
					{
						ContentValues values = new ContentValues();
						values.put("event_current_member", currentMember);
						DBTodayEventInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[]{group_id});
					}
					mTodayEventInfo.currentMember = currentMember;
					FCToast.showFCToast(getActivity(), "처리되었습니다.");

					// 구글 애널리틱스 측정값을 입력합니다.
					FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/banInTodayEvent", group);

					// Ban mode ends after a successful ban, so the ban buttons disappear on the
					// next refresh.
					isManageTodayEventJoinersMode = false;
					initManageJoinerInTodayEventButton();
					refreshList();
					return 100;
				case 210:
					// 존재하지 않는 모임입니다.
					FCAlertDialog.showAlertDialog(getActivity(), "존재하지 않는 모임입니다.");
					return 210;
				case 211:
					// 강퇴당한 모임입니다.
					FCAlertDialog.showAlertDialog(getActivity(), "강퇴당한 모임입니다.");
					return 211;
				case 110: // 강퇴 권한 없음
					FCToast.showFCToast(getActivity(), "강퇴 권한이 없습니다.");
					return 110;
				case 280: // 존재하지 않는 번개
					// 번개 정보 삭제
					deleteTodayEventInfo(group_id);
					FCAlertDialog.showAlertDialog(getActivity(), "번개가 존재하지 않습니다.");
					if (mListener != null) mListener.onDeleteTodayEvent(mTodayEventInfo);
					hideSoftKeyboard();

					dismiss();

					return 280;
				default:
					// 그외 에러
					FCToast.showFCToast(getActivity(), "서버 연결에 문제가 있습니다.(TEPV-06-"+ response.resCode +")");
					return -1;
			}
		} catch (Exception e) {
			FCLog.exLog(e);
			FCToast.showFCConnectionErrorToast(getActivity());
			return -1;
		}
	}

	private boolean isTodayEventPublic() {
		return mTodayEventInfo.isPublicState();
	}
	//---------------------------------------------------------------------------------------------
	private void touchOpenTodayEventButton() {
		// The literal 11 starts FCPurchaseTodayHelper.checkMissingPaymentToMarket in the
		// background while the store screen opens.
		try {
			FCAsyncTask task = new FCAsyncTask(11);
			task.execute();

			// The store screen is opened with open type 2 for a new group's event and 1 otherwise.
			int fromType = 1;
			if (FCTodayEventHelper.isNewGroup(getGroupInfo(), mTodayEventInfo))
				fromType = 2;

			if (mListener != null) mListener.callStoreTodayEventActivity(mTodayEventInfo, fromType);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	//---------------------------------------------------------------------------------------------
	// 하단 텍스트 입력
	private void initCommentData() {
		// Replaces mComments with the stored comments for this group and day. An empty result
		// becomes an empty list, so mComments is never left null by this method.
		try {
			if (taggingList == null) {
				taggingList = new ArrayList<String>();
			}
			mComments = DBTodayCommentsHelper.getTodayComments(mGroup.groupId, mTodayEventInfo.yymmdd);
			if (mComments == null) {
				mComments = new ArrayList<FCTodayComment>();
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Resending removes the failed local copy and posts the same text as a new comment with a new
	 * number.
	 */
	private void touchResendButton(int position) {
		try {
			FCTodayComment todayComment = getCommentByIndex(position);
			if (todayComment == null) {
				FCLog.eLog("messages error");
				return;
			}
			if (!FCServerConnect.isConnectedToNetwork()) {
				FCToast.showInternetErrorToast(getActivity());
				return;
			}

			// If the failed comment had an emoticon and none is selected now, it is loaded from
			// the local emoticon table, so createComment attaches it again.
			String emoticonId = todayComment.emoticonId;
			if (emoticonId != null && !emoticonId.equals("N")) {
				if (mSelectedEmoticon == null) {
					mSelectedEmoticon = DBEmoticonsHelper.getEmoticonOne(emoticonId);
				}
			}
			deleteComment(todayComment.commentId);
			refreshList();
			createComment(todayComment.content);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Fills the floating menu with the writer's face, name, profile button and mention button,
	 * then places it next to the tapped row.
	 */
	private void touchChatProfileMenuButton(View view) {
		try {
			FCTodayComment todayComment = (FCTodayComment)view.getTag();
			final String member_id = todayComment.writerId;

			final View contentView = mContentView;

			// Looked up on each call, and the field is updated, so hideChatProfileMenuView can
			// find it later.
			chatProfileMenuView = (RelativeLayout) contentView.findViewById(R.id.event_chatprofilemenu_layout);
			FCView.setButtonElevation(chatProfileMenuView);

			mFaceImageView = (ImageView) chatProfileMenuView.findViewById(R.id.face_image);
			// 프로필 사진 설정
			FCImageFetcherParams params = FCImageFetcherParams.getFaceParams(member_id);
			params.noImageTime = true;
			// Marked deleted when the user is not a group member; only the event activity can
			// report membership.
			params.isDeleted = !amIGroupMember();
			mFaceImageView.setImageBitmap(null);
			FCVolley.getInstance().getImageLoader().get(params, mFaceImageView);

			// 이름
			TextView userName = (TextView) chatProfileMenuView.findViewById(R.id.name_text);
			userName.setText(todayComment.writerName);

			// 프로필 보기 버튼
			View face_layout = chatProfileMenuView.findViewById(R.id.face_layout);
			face_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mListener != null) mListener.callProfileView(member_id, mGroup);
				}
			});

			// 태그 메시지 버튼
			TextView tagTextView = (TextView) chatProfileMenuView.findViewById(R.id.tag_text);
			tagTextView.setText("태그메시지");
			View tag_layout = chatProfileMenuView.findViewById(R.id.tag_layout);
			tag_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					hideChatProfileMenuView();
					addTagMessage(member_id);
				}
			});

			// 귓속말 버튼
			View whisper_layout = chatProfileMenuView.findViewById(R.id.whisper_layout);
			whisper_layout.setVisibility(View.GONE);

			int[] location = {0, 0};
			view.getLocationInWindow(location);

			// 채팅 메뉴는 실제 입력창의 아래 부분 넘어로 좌표설정을 허용하지 않는다. 이렇게 하기 위해서는 입력창의 상단의 y좌표가 필요하다.
			int[] inputLocation = {0, 0};
			// The input bar's top edge is the lowest point the menu may reach.
			textInputView.getLocationInWindow(inputLocation);

			// 해당 메뉴가 안정적인 위치에 있도록 조절해 줍니다(마진을 세팅해 줍니다.)
			RelativeLayout mainLayout = (RelativeLayout) contentView.findViewById(R.id.inner_layout);

			// The margin starts at the row's y minus a fixed offset. If the row sits within one
			// menu height above the input bar, the menu is raised by the overlap. For example,
			// with height 300, input top 1500 and row y 1400: 1400 > 1200, so the margin drops by
			// 300 - (1500 - 1400) = 200.
			RelativeLayout.LayoutParams profileLayoutParams = (RelativeLayout.LayoutParams) chatProfileMenuView.getLayoutParams();
			int dimen = FCUtils.getDimensionPixelSize(getActivity(), R.dimen.chat_profile_marginTop3);
			profileLayoutParams.topMargin = location[1] - dimen;
			if( location[1] > (inputLocation[1]-profileLayoutParams.height)){
				profileLayoutParams.topMargin -= (profileLayoutParams.height - (inputLocation[1]-location[1]) );
			}

			// A view can have only one parent, so the menu is detached from both inner_layout and
			// its current parent before being added back with the new margins.
			mainLayout.removeView(chatProfileMenuView);
			ViewGroup list_profile_layout = (ViewGroup) chatProfileMenuView.getParent();
			if (list_profile_layout != null) {
				list_profile_layout.removeView(chatProfileMenuView);
			}
			mainLayout.addView(chatProfileMenuView, profileLayoutParams);

			chatProfileMenuView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Uses a local copy of the field and only changes visibility when the menu is not already
	 * gone.
	 */
	private void hideChatProfileMenuView() {
		View chatProfileMenuView = this.chatProfileMenuView;
		if (chatProfileMenuView != null && chatProfileMenuView.getVisibility() != View.GONE) {
			chatProfileMenuView.setVisibility(View.GONE);
		}
	}

	private void touchGiveSettingButton(View view) {
		try {
			int position = (Integer)view.getTag();
			callModifyCommentView(getCommentByIndex(position));
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * The join handler runs on a worker thread, and createComment touches views, so the call is
	 * posted to the UI thread.
	 */
	private void sendFirstMessage(final String message) {
		FCLog.tLog("START");
		try {
			Activity activity = getActivity();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					createComment(message);
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Builds the comment locally, shows it at once as pending ("W"), and then sends it in the
	 * background. The server handler later replaces it or marks it as failed.
	 */
	private void createComment(String message) {
		try {
			// With no network the text stays in the box, so the user can retry.
			if (!FCServerConnect.isConnectedToNetwork()) {
				FCToast.showInternetErrorToast(getActivity());
				return;
			}

			// The write time is epoch seconds minus 1,000,000,000. For example, 1,700,000,000,000
			// ms becomes 1,700,000,000 s and then 700,000,000.
			int writeTime = (int) (FCDateHelper.getNowMilliseconds() / 1000) - 1000000000;
			String groupId = mGroup.groupId;

			// Blank text is allowed only with an emoticon selected.
			if (FCString.isEmptyText(message) && mSelectedEmoticon == null) {
				FCLog.eLog("공백만 있음");
				return;
			}
			String content = message.trim();

			FCMyInfo myInfo = FCMyInfo.myInfo();
			String writerId = myInfo.fcid;
			String writerName = myInfo.nickname;

			int yymmdd = mTodayEventInfo.yymmdd;
			FCTodayComment lastRecord = getLastComment();
			// The number is one more than the last in-memory comment, or 1 when the list is empty.
			int number = 0;
			if (lastRecord != null) {
				number = lastRecord.number;
			}
			number++;
			// The id is the plain concatenation of group id, day number and comment number, with
			// no separator.
			String commentId = groupId + yymmdd + number;

			FCTodayComment todayComment = new FCTodayComment();
			todayComment.commentId = commentId;
			todayComment.groupId = groupId;
			todayComment.writerId = writerId;
			todayComment.writerName = writerName;
			todayComment.content = content;
			todayComment.number = number;
			todayComment.writeTime = writeTime;
			// "W" means sending. Own-message rows hide both the setting and the retry button while
			// in this state.
			todayComment.isSent = "W";

			// 태깅된 리스트에서 대화내용과 맞지 않는 경우 db에 넣지 않도록 합니다.
			if (taggingList != null) {
				// Keeps only mentions whose nickname still appears in the text, joined with "@".
				// For example, ["a1:Kim", "b2:Lee"] with text "@Kim hi" gives "a1:Kim", and text
				// naming both gives "a1:Kim@b2:Lee".
				String tagging = "";
				boolean addSymbol = false;
				for( String aTag : taggingList) {
					String[] tagParts = aTag.split(":");
					if (tagParts.length > 0) {
						if (content.contains(tagParts[1])) {
							if (!addSymbol) {
								tagging = tagging + aTag;
							} else {
								tagging = tagging + "@" + aTag;
							}
							addSymbol = true;
						}
					}
				}
				if( tagging != null && tagging.length() > 0)
					todayComment.taggingList = tagging;
			}

			// The emoticon is cloned onto the comment before the selection is cleared, so the
			// comment keeps it.
			if (mSelectedEmoticon != null) {
				todayComment.emoticonId = mSelectedEmoticon.emoticonId;
				FCEmoticon emoticon = mSelectedEmoticon.clone();
				todayComment.emoticon = emoticon;
				hideSelectedEmoticonWindow();
				mSelectedEmoticon = null;
			} else {
				todayComment.emoticonId = "N";
			}

			// Added locally, drawn and scrolled before the server call, so the comment appears
			// immediately.
			addComment(todayComment);
			refreshList();
			scrollToLastPosition();

			// The literal 7 is METHOD_CREATE_COMMENT_TO_SERVER.
			FCAsyncTask task = new FCAsyncTask(7);
			task.execute(todayComment);

			if (inputEditText != null) {
				inputEditText.setText("");
			}

			if (taggingList != null) {
				taggingList.clear();
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	/**
	 * Call type for real-time arrivals. The "more" button and the automatic fetch in the rows pass
	 * 1 instead.
	 */
	private static final int SELECT_MORE_COMMENT_REALTIME_CALL = 2;

	/**
	 * Sends a pending comment. On success it merges the server's latest comments and replaces the
	 * pending copy. Otherwise the finally block marks it "N" so its row shows a retry button.
	 */
	private void createCommentToServer(final FCTodayComment cmt ) {
		FCLog.mLog("START");

		// true once the server answered with 100 or 211; otherwise the comment is marked as not sent
		boolean result = false;

		try {
			String myNickname = FCMyInfo.myInfo().nickname;
			String groupId = mGroup.groupId;
			String interestId = mGroup.interest1Id;
			String groupName = mGroup.groupName;
			int group_time = mGroup.groupTime;
			int commentGroupTime = mGroup.imageTime;
			String commentId = cmt.commentId;
			String comment = cmt.content;
			int writeTime = cmt.writeTime;
			String taggingList = cmt.taggingList;
			String emoticonId = cmt.emoticonId;
			int ymd = mTodayEventInfo.yymmdd;
			// The last stored comment number, sent so the server can return comments written since
			// then.
			int recentRowNumber = FCTodayCommentHelper.getRecentRowNum(groupId, ymd);
			// Push targets are the attending joiners that have a usable notification id and an OS.
			JSONArray joiners = getJoinersJSONArray();

			JSONObject json = FCServerRequest.getDefaultJSON();
			json.put("it", interestId);
			json.put("cid", commentId);
			json.put("gid", groupId);
			json.put("gn", groupName);
			json.put("g_t", group_time);
			if ( comment != null ) json.put("c", comment);
			json.put("wn", myNickname);
			json.put("w_t", writeTime);
			if ( taggingList != null ) json.put("tl", taggingList);
			if ( emoticonId != null ) json.put("emid", emoticonId);
			json.put("ymd", ymd);
			json.put("rrn", recentRowNumber);
			json.put("tjes", joiners);
			FCServerRequest.putMyImage(json);
			FCServerRequest.putGroupImage(json,commentGroupTime);

			final ArrayList<FCTodayComment> cs = new ArrayList<FCTodayComment>();
			FCServerResponse.JacksonListener listener = new FCServerResponse.JacksonListener() {
				@Override
				public void onParse(JsonParser jp) {
					try {
						String key = jp.getCurrentName();
						if ( "cs".equals(key) ) {
							JsonToken token = jp.nextToken();
							if ( token == JsonToken.START_ARRAY ) {
								while( token != JsonToken.END_ARRAY ) {
									token = jp.nextToken();
									if ( token == JsonToken.START_OBJECT ) {
										FCTodayComment tc = new FCTodayComment();
										tc.parse(jp);
										cs.add(tc);
									}
								}
							}
						}
					} catch (Exception e) {
						FCLog.eLog( "parseJSON : exception = " + e.getMessage() );
					}
				}
			};

			FCServerRequest request = FCServerRequest.createRequestJackson("today_comments/create_comment", json, getActivity(), listener);
			request.compress = true;
			FCServerResponse response = FCServerConnect.connect(request);
			// On abort the finally block still marks the comment as failed, but the method returns
			// before the failure toast.
			if ( response.finished ) return;
				else {
					int resCode = response.resCode;
					if ( resCode == 100 ) {
						result = true;
						int serverLastNumber = 0;
						FCTodayComment firstCmt = null;
						// The first returned comment's number is compared with the pending
						// comment's number to see whether the server kept the same number.
						if ( cs.size() > 0 ) {
							firstCmt = cs.get(0);
						}
						if ( firstCmt != null ) {
							serverLastNumber = firstCmt.number;
						}
						// Returned comments are sorted in the append mode and saved to the
						// database before the list is touched.
						sortComments(cs, true);
						addCommentsToDB(cs);
						// The pending number is at least 1, so a match implies the first returned
						// comment exists. On a match only that entry is swapped, marked "Y".
						// Otherwise the whole list is reloaded from the database, because numbers
						// differ from what was assumed.
						if ( cmt.number == serverLastNumber ) {
							deleteComment(commentId);
							firstCmt.isSent = "Y";
							addComment(firstCmt);
						} else {
							initCommentData();
						}
						FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/createCommentTodayEvent", mGroup);
						refreshList();
						scrollToLastPosition();
						return;
					} else if (resCode == 211) {
						result = true;
						FCAlertDialog.showAlertDialog(getActivity(), "\uac15\ud1f4\ub2f9\ud55c \ubaa8\uc784\uc785\ub2c8\ub2e4.");
						hideSoftKeyboard();
						dismiss();
						return;
					}
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
			// Any path that did not set result, including aborts, exceptions and other codes,
			// leaves the comment marked "N".
			if ( !result ) {
				FCLog.eLog("send fail");
				cmt.isSent = "N";
				updateComment(cmt);
				refreshList();
				scrollToLastPosition();
			}
		}

		// Reached only for non-abort failures, after the finally block ran.
		FCToast.showFCToast(getActivity(), "\ucf54\uba58\ud2b8 \uc791\uc131\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.");
	} // createCommentToServer()

	/**
	 * Builds the push target list for comment creation. An entry is included only if it is type 1
	 * with a notification id of at least 5 characters and a non-null OS.
	 */
	private JSONArray getJoinersJSONArray() {
		JSONArray array = new JSONArray();

		try {
			for (FCTodayJoinEvent tje : mTodayEventJoiners) {
				int type = tje.type;
				String memberId = tje.memberId;
				String notiId = tje.notiId;
				String os = tje.os;
				int appVersion = tje.appVersion;
				String isPush = tje.isPush;
				if ( type == 1 && notiId != null && notiId.length() >= 5 && os != null ) {
					JSONObject obj = new JSONObject();
					obj.put("mid", memberId);
					obj.put("nid", notiId);
					obj.put("os", os);
					obj.put("ver", appVersion);
					obj.put("push", isPush);
					array.put(obj);
				}
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		}

		return array;
	} // getJoinersJSONArray()

	/**
	 * Fetches comments newer than the last stored one and appends them. callType decides whether
	 * the result is scrolled to or announced.
	 */
	private void selectMoreCommentsFromServer(final int callType ) {
		FCLog.tLog("START : callType = " + callType);

		// The guard is a plain boolean, and a call that returns here does not fetch.
		if ( runningSelectCommentsFromServer ) {
			FCLog.dLog("already running");
			return;
		}

		runningSelectCommentsFromServer = true;

		try {
			String groupId = mGroup.groupId;
			String interestId = mGroup.interest1Id;
			// Read from the database before the request, and compared afterwards with the last
			// in-memory number.
			int recentRowNumber = FCTodayCommentHelper.getRecentRowNum(groupId, mTodayEventInfo.yymmdd);
			int commentMaxNumber = 0;

			JSONObject json = FCServerRequest.getDefaultJSON();
			json.put("gid", groupId);
			json.put("it", interestId);
			json.put("rrn", recentRowNumber);

			final ArrayList<FCTodayComment> cs = new ArrayList<FCTodayComment>();
			final Bundle temp = new Bundle();
			FCServerResponse.JacksonListener listener = new FCServerResponse.JacksonListener() {
				@Override
				public void onParse(JsonParser jp) {
					try {
						String key = jp.getCurrentName();
						if ( "cs".equals(key) ) {
							JsonToken token = jp.nextToken();
							if ( token == JsonToken.START_ARRAY ) {
								while( token != JsonToken.END_ARRAY ) {
									token = jp.nextToken();
									if ( token == JsonToken.START_OBJECT ) {
										FCTodayComment tc = new FCTodayComment();
										tc.parse(jp);
										cs.add(tc);
									}
								}
							}
						} else if ( "cmax".equals(key) ) {
							// As in the sync, cmax is kept only when not null.
							jp.nextToken();
							if (jp.getCurrentToken() != JsonToken.VALUE_NULL)
								temp.putInt( "cmax", jp.getIntValue());
						}
					} catch (Exception e) {
						FCLog.eLog( "parseJSON : exception = " + e.getMessage() );
					}
				}
			};

			FCServerRequest request = FCServerRequest.createRequestJackson("today_comments/select_more_comments", json, getActivity(), listener);
			request.compress = true;
			FCServerResponse response = FCServerConnect.connect(request);
			// An aborted request clears the guard through the finally block, without a toast.
			if ( response.finished ) return;
			else {
				// Missing cmax leaves 0, which addComments treats as a page size of 100.
				if ( temp.containsKey("cmax") ) commentMaxNumber = temp.getInt("cmax");
				if ( response.resCode == 100 ) {
					addComments( cs, commentMaxNumber, true );

					// On the attendee tab, new comments past the stored row number set the
					// new-comment flag, which makes the comment tab badge show on the next header
					// bind.
					if ( mTabNum == 0 ) {
						int lastNumber = 0;
						FCTodayComment lastCmt = getLastComment();
						if ( lastCmt != null ) lastNumber = lastCmt.number;
						if ( recentRowNumber < lastNumber ) FCTodayCommentHelper.putNewCmtInTodayEventDB(true);
						refreshList();
						hideBadgeNew1();
					} else if ( mTabNum == 1 ) {
						isDisplayLastReadCmtNum = false;
						refreshList();
						if ( callType == SELECT_MORE_COMMENT_REALTIME_CALL ) scrollRealTimeComment();
						hideBadgeNew2();
					}
					return;
				}
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
			runningSelectCommentsFromServer = false;
		}

		// Reached for exceptions and non-100 codes, after the guard is cleared.
		FCToast.showFCConnectionErrorToast(getActivity());
	} // selectMoreCommentsFromServer()

	/**
	 * Scrolls to the end if the list is already near the bottom. If the user is reading further
	 * up, it shows the banner instead so their position is kept.
	 */
	private void scrollRealTimeComment() {
		try {
			if ( getActivity() == null ) return;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if ( !isLastListViewVisible() ) {
							showRealTimeMessage();
						} else {
							scrollToLastPosition();
						}
					} catch (Exception e) {
						FCLog.exLog(e);
					}
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	} // scrollRealTimeComment()

	/**
	 * Blocks the calling thread for one second, then starts a real-time fetch with the literal 8,
	 * which is METHOD_SELECT_MORE_COMMENTS_FROM_SERVER.
	 */
	public void selectRealTimeComment() {
		try {
			Thread.sleep(1000);	// 1 초 기다림.
			FCAsyncTask task = new FCAsyncTask(8);
			task.execute(SELECT_MORE_COMMENT_REALTIME_CALL);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	} // selectRealTimeComment()

	/**
	 * Fetches comments older than the earliest stored one and saves them to the database only.
	 * They appear in the list after a later reload from the database.
	 */
	private void selectCmtHistoryFromServer() {
		FCLog.mLog("START");

		try {
			String groupId = mGroup.groupId;
			String interestId = mGroup.interest1Id;
			FCTodayComment minCmt = DBTodayCommentsHelper.getFirstTodayComment(groupId,mTodayEventInfo.yymmdd);
			final int minNumber = ( minCmt != null ) ? minCmt.number : 0;
			// With no stored comment, or the earliest being number 1, there is nothing older to
			// fetch.
			if ( minNumber <= 1 ) return;

			JSONObject json = FCServerRequest.getDefaultJSON();
			json.put("gid", groupId);
			json.put("it", interestId);
			json.put("frn", minNumber);

			final ArrayList<FCTodayComment> cs = new ArrayList<FCTodayComment>();
			FCServerResponse.JacksonListener listener = new FCServerResponse.JacksonListener() {
				@Override
				public void onParse(JsonParser jp) {
					try {
						String key = jp.getCurrentName();
						if ( "cs".equals(key) ) {
							JsonToken token = jp.nextToken();
							if ( token == JsonToken.START_ARRAY ) {
								while( token != JsonToken.END_ARRAY ) {
									token = jp.nextToken();
									if ( token == JsonToken.START_OBJECT ) {
										FCTodayComment tc = new FCTodayComment();
										tc.parse(jp);
										cs.add(tc);
									}
								}
							}
						}
					} catch (Exception e) {
						FCLog.eLog( "parseJSON : exception = " + e.getMessage() );
					}
				}
			};

			FCServerRequest request = FCServerRequest.createRequestJackson("today_comments/select_cmt_history", json, getActivity(), listener);
			request.compress = true;
			// Sent as a background request, together with compression.
			request.background = true;
			FCServerResponse response = FCServerConnect.connect(request);
			if ( response.finished ) return;
				else {
					if ( response.resCode == 100 ) {
						// Older comments are sorted in the other mode (2) before saving.
						sortComments(cs, false);
						addCommentsToDB(cs);
						FCLog.tLog("cs size = " + cs.size());
					}
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		}
	} // selectCmtHistoryFromServer()

	/**
	 * Fetches comments edited since the last applied edit time, stores them, and advances that
	 * time to the event's latest edit time.
	 */
	private void applyModifiedCmtToServer() {
		try {
			FCGroupInfo group = getGroupInfo();
			String groupId = group.groupId;
			String interestId = group.interest1Id;
			int group_time = group.groupTime;
			// Sent as "amc_t"; the server compares edits against it.
			int amct = mTodayEventInfo.applyModifiedCmtTime;

			FCLog.tLog("apply_modified_cmt_time = " + amct);

			JSONObject json = FCServerRequest.getDefaultJSON();
			json.put("gid", groupId);
			json.put("it", interestId);
			json.put("g_t", group_time);
			json.put("amc_t", amct);

			final ArrayList<FCTodayComment> cs = new ArrayList<FCTodayComment>();
			FCServerResponse.JacksonListener listener = new FCServerResponse.JacksonListener() {
				@Override
				public void onParse(JsonParser jp) {
					try {
						String key = jp.getCurrentName();
						if ( "cs".equals(key) ) {
							JsonToken token = jp.nextToken();
							if ( token == JsonToken.START_ARRAY ) {
								while( token != JsonToken.END_ARRAY ) {
									token = jp.nextToken();
									if ( token == JsonToken.START_OBJECT ) {
										FCTodayComment tc = new FCTodayComment();
										tc.parse(jp);
										cs.add(tc);
									}
								}
							}
						}
					} catch (Exception e) {
						FCLog.eLog( "parseJSON : exception = " + e.getMessage() );
					}
				}
			};

			FCServerRequest request = FCServerRequest.createRequestJackson("today_comments/apply_modified_cmt", json, getActivity(), listener);
			FCServerResponse response = FCServerConnect.connect(request);
			if ( response.finished ) return;
			else {
				if ( response.resCode == 100 ) {
					// The new applied time is the event's latest edit time, which the sync copied
					// in before starting this task.
					int newer_amct = mTodayEventInfo.recentCmtModifyTime;
					FCLog.tLog("recent_cmt_modify_time = " + newer_amct);
					addCommentsToDB(cs);
					// update modify 완료된 시간
					ContentValues values = new ContentValues();
					// Saved so the next sync sees no newer edits and does not start this fetch
					// again.
					values.put("apply_modified_cmt_time", newer_amct);
					DBTodayEventInfosHelper helper = DBTodayEventInfosHelper.getInstance();
					helper.updateRow(values, "group_id = ?", new String[]{groupId});
					mTodayEventInfo.applyModifiedCmtTime = newer_amct;

					if ( cs.size() > 0 ) {
						// Fewer than 10 edits are patched into the list by id. With 10 or more,
						// the list is reloaded from the database. For example, 3 edits replace 3
						// entries, while 12 trigger a reload.
						if ( cs.size() < 10 ) {
							updateComments(cs);
						} else {
							initCommentData();
						}
						refreshList();
					}
				}
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		}
	} // applyModifiedCmtToServer()

	/**
	 * Sorts and stores a batch, appends it to the list, and decides whether more can be fetched.
	 * For example, with cmax 30, a batch of 30 shows the more button and a batch of 12 hides it.
	 * With cmax not positive the page size is 100.
	 */
	private void addComments(ArrayList<FCTodayComment> cs, int cmax, boolean add_end) {
		if ( cs == null ) {
			FCLog.eLog("cs is null");
			return;
		}
		// The sort mode follows add_end, and the database write happens before the in-memory
		// append.
		sortComments(cs, add_end);
		addCommentsToDB(cs);

		int dsize = 0;
		synchronized (syncComments) {
			mComments.addAll(cs);
			// A full page suggests more are waiting on the server.
			dsize = ( cmax > 0 ) ? cmax : 100;
		}

		if ( cs.size() >= dsize ) {
			showMoreCommentsButton = true;
			eofOfComments = false;
		} else {
			showMoreCommentsButton = false;
			eofOfComments = true;
		}
	} // addComments()

	/**
	 * Writes the batch in one transaction. Replace-on-conflict overwrites rows with the same key,
	 * so fetching the same comments twice does not duplicate them.
	 */
	private void addCommentsToDB(ArrayList<FCTodayComment> cs) {
		SQLiteDatabase db;
		DBTodayCommentsHelper helper = DBTodayCommentsHelper.getInstance();
		db = helper.getWritableDatabase();
		db.beginTransaction();
		ContentValues cvs = new ContentValues();
		for (FCTodayComment tc : cs) {
			cvs.clear();
			tc.initRow(cvs);
			// One ContentValues is cleared and reused for each row.
			db.insertWithOnConflict("today_comments", null, cvs, SQLiteDatabase.CONFLICT_REPLACE);
		}
		if ( db.inTransaction() ) db.setTransactionSuccessful();
		db.endTransaction();
	} // addCommentsToDB()

	private void sortComments(ArrayList<FCTodayComment> cs, boolean add_end) {
		try {
			if ( cs.size() >= 2 ) {
				if ( add_end ) {
					FCTodayComment.sortForNumber(cs, 1);
				} else {
					FCTodayComment.sortForNumber(cs, 2);
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	} // sortComments()

	/**
	 * Returns null for a null or empty list. Callers treat that as number 0.
	 */
	private FCTodayComment getLastComment() {
		FCTodayComment c = null;
		try {
			synchronized (syncComments) {
				if ( mComments == null || mComments.size() <= 0 ) return null;
				c = mComments.get(mComments.size()-1);
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return c;
	} // getLastComment()

	/**
	 * Returns null for an index past the end. A negative index throws inside the try, and null is
	 * returned after logging.
	 */
	private FCTodayComment getCommentByIndex( int idx ) {
		FCTodayComment c = null;
		try {
			synchronized (syncComments) {
				if ( mComments == null || mComments.size() <= idx ) return null;
				c = mComments.get(idx);
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return c;
	} // getCommentByIndex()

	/**
	 * Returns the first comment by that writer; addTagMessage uses it only to get a nickname.
	 */
	private FCTodayComment getCommentByFcid( String fcid ) {
		try {
			synchronized (syncComments) {
				for( FCTodayComment tc : mComments ) {
					if ( tc.writerId != null && tc.writerId.equals(fcid) ) return tc;
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return null;
	} // getCommentByFcid()

	/**
	 * Inserts a comment after the last entry with an earlier write time, scanning from the end.
	 * For example, times [10, 20, 30] and a new 25 go at index 2. A time no later than all others
	 * goes at index 0. A comment id equal to one met during the scan is ignored.
	 */
	private void addComment(FCTodayComment cmt) {
		try {
			synchronized (syncComments) {
				if ( mComments == null ) return;
				int count = mComments.size();
				// An empty list takes the comment directly.
				if ( count == 0 ) {
					mComments.add(cmt);
					return;
				}
				for( int i = count-1; i >= 0; i-- ) {
					FCTodayComment c = mComments.get(i);
					if ( c.commentId.equals(cmt.commentId) ) return;

					if ( c.writeTime < cmt.writeTime ) {
						mComments.add(i+1,cmt);
						return;
					}
				}
				mComments.add(0,cmt);
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	} // addComment()

	/**
	 * Replaces the entry with the same id, searching from the end. A missing id changes nothing.
	 */
	private void updateComment(FCTodayComment cmt) {
		try {
			synchronized (syncComments) {
				if ( mComments == null ) return;
				int count = mComments.size();
				for( int i = count-1; i >= 0; i-- ) {
					FCTodayComment c = mComments.get(i);
					if ( c.commentId != null && c.commentId.equals(cmt.commentId) ) {
						mComments.set(i, cmt);
						return;
					}
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	} // updateComment()

	/**
	 * Each edited comment is applied by id; ids not in memory are skipped.
	 */
	private void updateComments(ArrayList<FCTodayComment> cs) {
		if ( cs == null ) return;
		try {
			int count = cs.size();
			for( int i = count-1; i >= 0; i-- ) {
				FCTodayComment c = cs.get(i);
				updateComment(c);
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	} // updateComments()

	/**
	 * Removes only the last entry with that id.
	 */
	private void deleteComment(String cmtId) {
		if ( cmtId == null ) return;
		try {
			if ( mComments == null ) return;
			synchronized (syncComments) {
				int count = mComments.size();
				for( int i = count-1; i >= 0; i-- ) {
					FCTodayComment c = mComments.get(i);
					if ( c.commentId != null && c.commentId.equals(cmtId) ) {
						mComments.remove(i);
						return;
					}
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	} // deleteComment()

	/**
	 * Opens the edit popup for the comment. A null comment, for example from an out-of-range
	 * index, is logged and ignored.
	 */
	private void callModifyCommentView(FCTodayComment cmt) {
		try {
			if ( cmt == null ) {
				FCLog.eLog("cmt is null error");
				return;
			}
			mModifyCommentView = new FCModifyCommentView(getActivity(), mModifyViewListener);
			mModifyCommentView.show(cmt);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	} // callModifyCommentView()
	
	/////////////////////////////////////////////////
	
	private void modifyCommentToServer(FCTodayComment myModifyComment) {
		FCLog.mLog("START");
		// Stays false unless the server returns 100. In every other case the finally block marks
		// the comment as not sent.
		boolean success = false;
		try {
			// modify comment  to the server
			String fccid = mGroup.groupId;
			String interest1Id = mGroup.interest1Id;
			int groupTime = mGroup.groupTime;
			String commentId = myModifyComment.commentId;
			String content = myModifyComment.content;
			String emoticonId = myModifyComment.emoticonId;
			/*
			 * 
			   modify_comment:
				@gid, @it, @g_t, @cid, [@c], [@emid]

			   output: 
				rcm_t
			 */
			JSONObject rootObj = FCServerRequest.getDefaultJSON();
			rootObj.put("gid", fccid);
			rootObj.put("it", interest1Id);
			rootObj.put("cid", commentId);
			rootObj.put("g_t", groupTime);
			if( content != null ) rootObj.put("c", content);
			if( emoticonId != null ) rootObj.put("emid", emoticonId);
			FCServerRequest request = FCServerRequest.createRequest("today_comments/modify_comment", rootObj, getActivity());
			
			FCServerResponse response = FCServerConnect.connect(request);
			if( response.finished ) {
				return;
			}
			// On success the returned edit time is written to the comment row and used as the
			// applied edit time, so this user's own edit is not fetched again by
			// applyModifiedCmtToServer.
			if( response.resCode == 100 ) {
				success = true;

				//================================================
				int rcmTime = response.resObj.getInt("rcm_t");
				// update db
				ContentValues values = new ContentValues();
				// Only the fields that were sent are written, so a null content or emoticon keeps
				// the stored value.
				if( content != null ) values.put("content", content); 
				if( emoticonId != null ) values.put("emoticon_id", emoticonId); 
				values.put("modify_time", rcmTime);
				DBTodayCommentsHelper.getInstance().updateRow(values, "comment_id = ?", new String[] { commentId });
				
				// The edit time is also set on the in-memory object, which then replaces the list
				// entry with the same id.
				myModifyComment.modifyTime = rcmTime;		// modify time 갱신
				
				// apply recent modify time
				values = new ContentValues();
				values.put("apply_modified_cmt_time", rcmTime);
				DBTodayEventInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[] { fccid });
				mTodayEventInfo.applyModifiedCmtTime = rcmTime;
				
				// successfully completed network tasks
				myModifyComment.isSent = "Y";
				updateComment(myModifyComment);
				refreshList();
				return;

				//================================================
			} else if( response.resCode == 211 ) {
				FCAlertDialog.showAlertDialog(getActivity(), "강퇴당한 모임입니다.");
				return;
			}
		} catch( Exception e ) {
			FCLog.exLog(e);
		} finally {
			// This covers the abort, exception, 211 and other failure paths. Only the non-abort,
			// non-211 ones reach the toast below.
			if( success == false ) {
				myModifyComment.isSent = "N";		
			}
		}
		FCToast.showFCConnectionErrorToast(getActivity());		
	}
			
	private void addTagMessage(String fcid) {
		try {
			String userNickName;
			
			// 넣을 닉네임 정보
			FCTodayComment comment = getCommentByFcid(fcid);
			userNickName = comment.writerName;

			// An empty input still gets the mention prefix. For example, input "hello" with
			// nickname Kim becomes "@Kim hello".
			String prevContent = inputEditText.getText().toString();
			
			// 이미 해당 닉네임으로 tag를 걸었는지 확인한다.
			if( isAlreadyTagged(prevContent, userNickName) == true ) {
				FCLog.dLog("already tagged!");
				return;
			}

			// Saved as "fcid:nickname" so createComment can match the nickname part against the
			// final text.
			String addedContent = fcid + ":" + userNickName;
			if( taggingList != null ) taggingList.add(addedContent);
			
			// 닉네임과 메시지 내용을 합친다.
			String mergedString = "@" + userNickName + " " + prevContent;

			// edittext를 업데이트한다.
			inputEditText.setText(mergedString);
			// The cursor is placed after the merged text.
			inputEditText.setSelection(mergedString.length()); // 커서를 끝으로 이동
		} catch( Exception e ) {
			FCLog.exLog(e);
		}		
	}
	
	// 해당 닉네임으로 tag를 걸었는지 확인한다.
	private boolean isAlreadyTagged(String origmsg, String username) {
		// Plain substring test, so "@Kim" also matches inside "@Kimberly" and blocks a second
		// mention.
		boolean success = false;
		if( origmsg.contains("@" + username) == true ) {
			success = true;
		}
		return success;
	}
	
	// tab view update
	
	private void moveTab(int tabNum, boolean isDelayed) {
		// Only 0 and 1 are acted on. The delayed form waits 500 ms on the main looper; server
		// handlers use it so the change lands after their own list refresh is posted.
		if( tabNum == 0 ) {
			if( isDelayed == true ) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable () {
					@Override
					public void run () {
						checkTouchTabButton1(true);
					}
				}, 500L);
			} else {
				checkTouchTabButton1(true);
			}
			
		} else if( tabNum == 1 ) {
			if( isDelayed == true ) {
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable () {
					@Override
					public void run () {
						checkTouchTabButton2(true);
					}
				}, 500L);
				
			} else {
				checkTouchTabButton2(true);				
			}
		}
	}
	
	/**
	 * A user tap, so pressing the tab already shown does nothing.
	 */
	private void touchTabButton1() {
		checkTouchTabButton1(false);
	}
	/**
	 * isFromMoveTab forces the attendee tab to be re-applied even when it is already selected.
	 * Server handlers rely on that after a leave.
	 */
	private void checkTouchTabButton1(boolean isFromMoveTab) {
		if( getActivity() == null ) return;
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					// 현재 위치한 탭을 다시 눌렀을 경우를 구분한다.
					if( isFromMoveTab == false && mTabNum == 0 ) {
						FCLog.tLog("already this tab");
						// Returns early without refreshing when a tap hits the current tab.
						mTabNum = 0;
						return;
					}
					// action tab 0 (정보사항)
					mTabNum = 0;
					
					if( tabView1 != null ) setSelectedTabView(tabView1, tabTextView1, mTabNum == 0);
					if( tabView2 != null ) setSelectedTabView(tabView2, tabTextView2, mTabNum == 1);
					
					// The attendee tab uses a white background, and the comment tab a gray one.
					mBgView.setBackgroundColor(0xFFFFFFFF);
					
					// Focus is dropped so the soft keyboard cannot open on this tab.
					updateFocusable(false);
					
					boolean amIJoinMember = amIJoinTodayEvent();
					
					// clear my recent page info 
					if( amIJoinMember == true ) {
						// For joined users the app-wide location field for this origin is set to
						// 1, meaning the attendee tab; the comment tab sets 2 and dismissal sets
						// 3.
						if( mFromType == 1 || mFromType == 200 ) {
							FCApp.whereTodayEventNonMem = 1;
						} else if( mFromType == 2 ) {
							FCApp.whereTodayEventMem = 1;
						}
					}
					
					if( amIJoinMember == true ) {
						hideBadgeNew1();
					}
					hideChatProfileMenuView();
					hideRealTimeView();
					
					// Shows the management bar and hides the comment input.
					hideTextInputView(true);

					// refresh table view
					refreshList();
					
					// 키보드 숨기기
					hideSoftKeyboard();
				} catch( Exception e ) {
					FCLog.exLog(e);
				}    		
			}
		});
	}
	/**
	 * Only joined users may open the comments by tapping or swiping; others get a toast.
	 */
	private void touchTabButton2() {
		if( amIJoinTodayEvent() == true ) {
			checkTouchTabButton2(false);
		} else {
			FCToast.showFCToast(getActivity(), "참석한 회원만 볼 수 있습니다.");
		}
	}
	/**
	 * Opens the comment tab: it builds the input views the first time, makes the window focusable,
	 * shows the input bar, clears the comment badge, and scrolls to the last-read comment.
	 */
	private void checkTouchTabButton2(boolean isFromMoveTab) {
		if( getActivity() == null ) return;
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					// The input bar and emoticon views are built only once, on the first visit.
					if( shouldInitComment == true ) {
						initEmotionViews();
						shouldInitComment = false;
					}
					// Focus is turned on before the same-tab check, so even a repeat tap keeps the
					// input usable.
					updateFocusable(true);

					if( isFromMoveTab == false && mTabNum == 1 ) {
						FCLog.tLog("already this tab");
						mTabNum = 1;
						return;
					}

					mTabNum = 1;
					hideTextInputView(false);
					if( tabView1 != null ) setSelectedTabView(tabView1, tabTextView1, mTabNum == 0);
					if( tabView2 != null ) setSelectedTabView(tabView2, tabTextView2, mTabNum == 1);
					
					mBgView.setBackgroundResource(R.color.chat_gray);
					
					boolean amIJoinMember = amIJoinTodayEvent();
					
					// set my recent page info 
					if( amIJoinMember == true ) {
						if( mFromType == 1 || mFromType == 200 ) {
							FCApp.whereTodayEventNonMem = 2;
						} else if( mFromType == 2 ) {
							FCApp.whereTodayEventMem = 2;
						}
					}
					
					if( amIJoinMember == true ) {
						hideBadgeNew2();
					}
					
					// Snapshots the last-read number on entering the tab. Rows keep raising
					// lastReadCmtNum while scrolling, but the marker stays on this snapshot.
					lastReadCmtNum2 = lastReadCmtNum;
					
					// refresh table view
					refreshList();
					// Decides between jumping to the read marker and scrolling to the bottom.
					scrollLastReadCmtNum();

				} catch( Exception e ) {
					FCLog.exLog(e);
				}
			}
		});
	}

	
	/**
	 * Looks up the banner, makes a tap scroll to the newest comment, and starts it hidden.
	 */
	private void initRealTimeView() {
		try {
			realTimeView = mContentView.findViewById(R.id.realtime_msg_layout);
			
			realTimeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					touchRealTimeView();
				}
			});
			realTimeView.setVisibility(View.GONE);
		} catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * 실시간 메시지 도착시 알림창을 보여준다.
	 */
	private void showRealTimeMessage() {
		// Posted to the UI thread, because real-time fetches call it from a worker.
		FCLog.mLog("START");
		
		if( getActivity() == null ) return;
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					// Created lazily on first use.
					if( realTimeView == null ) {
						// 생성한다.
						initRealTimeView();
					}
					
					TextView txtTextView = (TextView) realTimeView.findViewById(R.id.main_text);
					txtTextView.setText("새로운 댓글이 있습니다.");
					realTimeView.setVisibility(View.VISIBLE);
				} catch( Exception e ) {
					FCLog.exLog(e);
				}
			}
		});
	}
		
	/**
	 * Hides the banner, then jumps to the end of the list.
	 */
	private void touchRealTimeView() {
		try {
			hideRealTimeView();
			scrollToLastPosition();
		} catch( Exception e ) {
			FCLog.exLog(e);
		}
	}

	/**
	 * 실시간 메시지 도착시 띄운 알림창을 숨긴다.
	 */
	private void hideRealTimeView() {
		// Posted to the UI thread; tab switches call it from inside their own UI-thread runnables.
		if( getActivity() == null ) return;
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					if( realTimeView != null ) {
						realTimeView.setVisibility(View.GONE);
					}
				} catch( Exception e ) {
					FCLog.exLog(e);
				}
			}
		});
	}
	
	/**
	 * Builds the comment input bar, the emoticon keyboard and the selected-emoticon preview. It
	 * runs only once, guarded by shouldInitComment.
	 */
	private void initEmotionViews() {
		try {
			View rootView = mContentView;
			
			textInputView = rootView.findViewById(R.id.emoticon_textinputlayout);
			
			textInputView.setVisibility(View.VISIBLE);
			
			inputEditText = (EditText) textInputView.findViewById(R.id.inputtext_edittext);
			inputEditText.setHint("댓글을 달아주세요.");
			inputEditText.setHintTextColor(FCColor.HINT_TEXT_COLOR);
			// Attaches the 340-character limit.
			inputEditText.addTextChangedListener(mTextWatcher);
			
			sendButton = (TextView) textInputView.findViewById(R.id.inputtext_sendbutton);
			sendButton.setOnClickListener(mSendButtonClickListener);
		
			inputEditText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if( mEmoticonKeyboardView != null ) mEmoticonKeyboardView.hideEmoticonKeyboard();
				}
			});

			ImageView openEmoticonButton = (ImageView) textInputView.findViewById(R.id.inputtext_emoticonsbutton);
			openEmoticonButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					touchEmoticonsButton();
				}
			});

			// Emoticons KeyboardView 설정
			Activity mParentActivity = (Activity) mContext;
			View mDecorView = mParentActivity.getWindow().getDecorView();
			LinearLayout coverview = (LinearLayout) rootView.findViewById(R.id.emoticon_coverlayout);
			// keyboard type depends on where the popup was opened from
			int emoticonKeyboardType;
			// The emoticon keyboard type is 2 from the event activity, 3 for from types 1 and 200,
			// and 0 otherwise.
			if( mFromType == 2 ) emoticonKeyboardType = 2;
			else if( mFromType == 1 || mFromType == 200 ) emoticonKeyboardType = 3;
			else emoticonKeyboardType = 0;

			mEmoticonKeyboardView = new FCEmoticonKeyboardView(emoticonKeyboardType, getActivity(), mDecorView, 
					coverview, mEmoticonKeyboardListener);
			mEmoticonSelectedView = new FCEmoticonSelectedView();
			mEmoticonSelectedView.view = rootView.findViewById(R.id.emoticon_selected_layout);
			mEmoticonSelectedView.imageView = (ImageView) rootView.findViewById(
					R.id.view_emoticons_selected_emoticon_iconimage);
			mEmoticonSelectedView.favoriteButton = rootView.findViewById(
					R.id.view_emoticons_selected_emoticon_favoritebutton);
			mEmoticonSelectedView.favoriteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					touchSelectedEmoticonFavoriteButton();
				}
			});
	
		} catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * @param hide 일 경우 true
	 */
	private void hideTextInputView(boolean hide) {
		// true shows the management bar and hides the input, and false does the reverse. Either
		// view may still be null before initialization, so each is checked.
		try {
			if( hide == true ) {
				if( mManageView != null ) mManageView.setVisibility(View.VISIBLE);
				if( textInputView != null ) textInputView.setVisibility(View.GONE);
			} else {
				if( mManageView != null ) mManageView.setVisibility(View.GONE);
				if( textInputView != null ) textInputView.setVisibility(View.VISIBLE);
			}
		} catch( Exception e ) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Switching from the soft keyboard to the emoticon keyboard hides the soft keyboard first and
	 * shows the emoticons 300 ms later. In every other case the emoticon keyboard is toggled
	 * directly.
	 */
	private void touchEmoticonsButton() {
		try {
			if( mEmoticonKeyboardView.isEmoticonKeyboardVisible() == false
					&& mEmoticonKeyboardView.isKeyBoardVisible() == true ) {
				// false keeps the emoticon state and selection while only the soft keyboard
				// closes.
				hideSoftKeyboard(false);
				
				// 일단 key board hide 후 300ms 후 emoticon keyboard 를 show한다.
				new Handler().postDelayed(new Runnable() {
					// Re-checks the field because the popup may have changed during the delay.
					public void run() {
						if( mEmoticonKeyboardView != null ) {
							mEmoticonKeyboardView.showEmoticonKeyboard();
						}
					}
				}, 300L);
			} else {
				mEmoticonKeyboardView.toggleEmoticonKeyboard();
			}
		} catch( Exception e ) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Stores the chosen emoticon and shows it in the preview with its favorite state. Tapping the
	 * preview cancels the choice.
	 */
	private void selectEmoticon(FCEmoticon selectedEmoticon) {
		try {
			mSelectedEmoticon = selectedEmoticon;
			final FCEmoticonSelectedView emoticonSelectedView = mEmoticonSelectedView;
			emoticonSelectedView.view.setVisibility(View.VISIBLE);
			emoticonSelectedView.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideSelectedEmoticonWindow();
				}
			});
			emoticonSelectedView.favoriteButton.setSelected(FCBaseData.isY(selectedEmoticon.isFavorite));
			// set emoticon
			try {
				FCImageFetcherParams params = FCImageFetcherParams.getEmoticonParams();
				params.imageName = selectedEmoticon.emoticonId;
				// The emoticon's own image time is used here, whereas message rows use 1.
				params.imageTime = selectedEmoticon.imageTime;
				
				//reset
				emoticonSelectedView.imageView.setImageBitmap(null);
				
				FCVolley.getInstance().getImageLoader().get(params, emoticonSelectedView.imageView);
			} catch( Exception e ) {
				FCLog.eLog("load image exception = " + e.toString());
			}
			showSelectedEmoticonWindow();
		} catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	private void showSelectedEmoticonWindow() {
		try {
			mEmoticonSelectedView.view.setVisibility(View.VISIBLE);
		} catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Posted to the UI thread. It also clears the selection there, after any comment creation
	 * already queued has taken its clone.
	 */
	private void hideSelectedEmoticonWindow() {
		if( getActivity() == null ) return;
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if( mEmoticonSelectedView != null ) mEmoticonSelectedView.hide();
				mSelectedEmoticon = null;
			}
		});
	}

	/**
	 * Flips the favorite flag in memory and in the emoticon table, then updates the star.
	 */
	private void touchSelectedEmoticonFavoriteButton() {
		try {
			FCEmoticon emoticon = mSelectedEmoticon;
			FCEmoticonSelectedView source = mEmoticonSelectedView;
			if( emoticon == null ) {
				FCLog.eLog("selected emotion is null error");
				return;
			}
			if( source.favoriteButton == null ) {
				FCLog.eLog("favorite button is null error");
				return;
			}
			String emoticonId = emoticon.emoticonId;
			// Null counts as not favorite, so the first press sets "Y".
			if( emoticon.isFavorite != null && emoticon.isFavorite.equals("Y") ) {
				emoticon.isFavorite = "N";

				ContentValues values = new ContentValues();
				values.put("is_favorite", "N");
				DBEmoticonsHelper.getInstance().updateRow(values, 
						"emoticon_id = ?", new String[] { emoticonId });
			} else {
				emoticon.isFavorite = "Y";
				
				ContentValues values = new ContentValues();
				values.put("is_favorite", "Y");
				DBEmoticonsHelper.getInstance().updateRow(values, 
						"emoticon_id = ?", new String[] { emoticonId });
			}
			
			source.favoriteButton.setSelected(FCBaseData.isY(emoticon.isFavorite));
			
			// refresh emoticon view postion = recent
			int topEmoticonsTabPosition = FCLocalDataHelper.getInt("recentImoticonTitlePositionDB", 0);
			// Refreshes the keyboard only when the stored top tab position is 0.
			if( topEmoticonsTabPosition == 0 ) {
				// recent 일때만 업데이트 한다.
				if( mEmoticonKeyboardView != null ) mEmoticonKeyboardView.refreshEmoticonsView();
			}
		} catch( Exception e ) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Returns true only when the emoticon keyboard was open and has now been closed. The preview
	 * is hidden in every case.
	 */
	private boolean hidePopupWindows() {
		boolean wasShown = false;
		hideSelectedEmoticonWindow();
		// hide my emoticon keyboard view, if it is shown
		if( mEmoticonKeyboardView != null && mEmoticonKeyboardView.isEmoticonKeyboardVisible() ) {
			mEmoticonKeyboardView.hideEmoticonKeyboard();
			wasShown = true;
		}
		return wasShown;
	}

	/**
	 * On the UI thread: if the new-member flag is set, the host is told to refresh (from types 1
	 * and 200) or the event screen is flagged (type 2), and the flag is cleared. The attendee
	 * badge is then hidden.
	 */
	private void hideBadgeNew1() {

		if ( getActivity() == null ) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			public void run() {

				try {

					if (FCTodayCommentHelper.getNewMemInTodayEventDB()) {

						if (mFromType == 1 || mFromType == 200) {
							if (mListener != null) {
								mListener.onRefreshTodayEvent(null);
							}
						} else if (mFromType == 2) {
							FCDrariRexActivity.setShouldRefreshUI(true);
						}

						FCTodayCommentHelper.putNewMemInTodayEventDB(false);
					}

					if (tabBadgeImageView1 != null) tabBadgeImageView1.setVisibility(View.GONE);

				} catch (Exception e) {
					FCLog.exLog(e);
				}

			}
		});

	}

	/**
	 * Same as hideBadgeNew1 but for the new-comment flag and the comment tab badge.
	 */
	private void hideBadgeNew2() {

		if ( getActivity() == null ) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			public void run() {

				try {

					if (FCTodayCommentHelper.getNewCmtInTodayEventDB()) {

						if (mFromType == 1 || mFromType == 200) {
							if (mListener != null) {
								mListener.onRefreshTodayEvent(null);
							}
						} else if (mFromType == 2) {
							FCDrariRexActivity.setShouldRefreshUI(true);
						}

						FCTodayCommentHelper.putNewCmtInTodayEventDB(false);
					}

					if (tabBadgeImageView2 != null) tabBadgeImageView2.setVisibility(View.GONE);

				} catch (Exception e) {
					FCLog.exLog(e);
				}

			}
		});

	}




	/**
	 * The default also hides the emoticon keyboard and clears the emoticon selection.
	 */
	private void hideSoftKeyboard() { hideSoftKeyboard(true); }
	private void hideSoftKeyboard(final boolean hideEmoticon) {

		if ( getActivity() == null ) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			public void run() {

				try {

					EditText editText = inputEditText;
					// The soft keyboard is closed only when the input exists and is attached to a
					// window.
					if ( editText != null && editText.getWindowToken() != null ) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					}

					if ( hideEmoticon && mEmoticonKeyboardView != null ) {
						mEmoticonKeyboardView.hideEmoticonKeyboard();
						hideSelectedEmoticonWindow();
					}

				} catch (Exception e) {
					FCLog.exLog(e);
				}

			}
		});

	}

	/**
	 * Loads the stored last-read number into both fields; the snapshot starts equal to it.
	 */
	private void initLastReadCmtNum() {
		// 마지막으로 읽은 댓글 번호를 얻어 보관해 둔다.
		lastReadCmtNum = FCTodayCommentHelper.getLastReadCmtNumInTodayEventDB();
		lastReadCmtNum2 = lastReadCmtNum;
	}

	/**
	 * True when the snapshot is above 1 and more than 7 comments behind the newest. For example,
	 * last read 20 and newest 30: 20 < 23 gives true. Last read 25 gives false, so the list
	 * scrolls to the bottom instead.
	 */
	private boolean shouldDisplayLastReadCmtNum() {

		if (lastReadCmtNum2 <= 1) {
			return false;           // 읽은 게시글 없이 들어온 경우
		}

		int recentCmtNum = 0;
		FCTodayComment comment = getLastComment();
		if (comment != null) {
			recentCmtNum = comment.number;
		}
		if (lastReadCmtNum2 < recentCmtNum - 7) {

			return true;
		}

		return false;
	}

	// 스크롤 리스트가 바닥에 있는지 검사 (마지막 7개 안에 있으면 바닥에 있다고 간주)
	private boolean isLastListViewVisible() {
		try {
			if (mListView != null) {
				// Near the bottom means within 7 rows of the end. For example, with 50 rows the
				// cutoff is 43: a last visible row of 40 is not at the bottom, while 45 is. A list
				// of 7 rows or fewer always counts as at the bottom.
				int totalItemCnt = mListView.getCount() - 7;
				int lastVisibleItem = mListView.getLastVisiblePosition();
				if ((totalItemCnt > 0) && (lastVisibleItem <= totalItemCnt)) // 끝에 있지 않음.
				{
					return false;
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return true;
	}

	/**
	 * Either marks and jumps to the last-read comment, or scrolls to the end.
	 */
	private void scrollLastReadCmtNum() {

		try {

			if (shouldDisplayLastReadCmtNum() == true) {
				isDisplayLastReadCmtNum = true;
				int loc = 0; // 메시지 데이터에서의 위치
				FCTodayComment comment = getCommentByIndex(0);
				int firstCmtNum = 0;
				if (comment != null) {
					firstCmtNum = comment.number; // 메시지 데이터에서의 첫 메시지 번호(100 일수도 있고 10 일수도 있다.)
				}
				// The offset is the last-read number minus the first loaded number. For example,
				// with first 101 and last read 130 the offset is 29.
				loc = lastReadCmtNum2 - firstCmtNum;  // 메시지 데이터에서 마지막으로 읽은 메시지 위치.
				final int position = loc;

				Handler handler = new Handler(Looper.getMainLooper());
				// The jump waits 500 ms on the main looper so the list has been refreshed first.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						scrollToPosition(position);
					}
				}, 500);

			} else {
				isDisplayLastReadCmtNum = false;
				scrollToLastPosition();
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		}

	}

	// 지정된 위치로 리스트 이동
	private void scrollToPosition(final int position) {

		// Posted to the UI thread and bounded by the current row count; a position past the end
		// does nothing.
		if ( getActivity() == null ) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			public void run() {

				try {

					// 앞의 세 섹션의 행 수만큼 위치를 보정함.
					int loc = 0;
					// Adds up the rows in sections 0 to 2, which is 1 on the comment tab (only the
					// top row), so offset 29 selects row 30. A position of 0 or less selects the
					// first comment row.
					for(int i=0; i<3; i++) {
						loc += mAdapter.numberOfRowsInSection(i);
					}

					if ( position <= 0 ) {
						// 현재 마지막 읽은 글번호가 없거나 1일 때에도 상단(가입상태)이 보이지 않게 함.
						if ( mListView.getCount() > loc ) {
							mListView.setSelection(loc);
						}
					} else if ( position > 0 ) {
						if ( mListView.getCount() > position + loc ) {
							mListView.setSelection(loc + position);
						}
					}

				} catch (Exception e) {
					FCLog.exLog(e);
				}

			} // run()
		});

	}

	// 바닥까지 리스트 이동
	private void scrollToLastPosition() {

		// Posted to the UI thread. An empty list does nothing.
		if ( getActivity() == null ) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			public void run() {

				try {

					if (mListView.getCount() > 0) {
						mListView.setSelection(mListView.getCount() - 1);
					}

				} catch (Exception e) {
					FCLog.exLog(e);
				}

			} // run()
		});
	}

	/**
	 * Only an FCEventActivity host can deliver messages to managers; other from types send
	 * nothing.
	 */
	private void sendMessageToManagers(String message) {

		try {

			if (mEventActivity != null) {
				mEventActivity.sendMessageToManagers(message);
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		}

	}

	/**
	 * View holder for the event summary row, stored on the row under the layout id as tag key.
	 */
	private static class TodayEventTopItem {
		// title
		TextView nameTextView;
		TextView timeTextView;
		TextView locationTextView;
		TextView expenseTextView;
		View premiumView;			// 프리미엄 그룹 아이템
		View groupNameView;

		View arrowImageView;		// 화살표 이미지

		View joinView;
		Button joinButton;
		TextView minTextView;
		FCView pushButton;

		View publicView;
		Button publicButton;
		ImageView premiumImageView;
		TextView premiumGroupNameTextView;
		ImageView interestImageView;
		TextView premiumTextView;
		TextView joinAlertTextView;
		ImageView joinImageView;
	}

	/**
	 * View holder for the sticky tab header.
	 */
	private static class TodayEventTabItem {
		// tab
		ImageView tabBadgeImageView1;
		ImageView tabBadgeImageView2;
		View tabView1;				// 참석자(탭 선택 버튼)
		View tabView2;				// 댓글(탭 선택 버튼)
		TextView tabTextView1;
		TextView tabTextView2;
		TextView numberTextView;

	}





	// 아답터
	private class FCJoinerAdapter extends BaseAdapter implements StickyListHeadersAdapter {

		// initData() 시점의 값을 보관해 둔다.
		private int aTabNum;
		/**
		 * The a-prefixed fields are snapshots from initData. getCount, the section counts and
		 * getView all read these instead of the live fields, so they agree during one layout pass.
		 */
		private int aJoinerCount;
		// 댓글 개수
		private int aCommentsCount;
		/**
		 * Copied from showMoreCommentsButton. It decides whether the button section draws the more
		 * button or an empty row.
		 */
		private boolean aShowMoreButton;
		/**
		 * True only for a premium group opened from the event activity.
		 */
		private boolean aShowKakaoInviteButton;
		private boolean aShowMakePublicButton;

		/**
		 * Section order, top to bottom. Tab 0 uses top, member and invite, and tab 1 uses top,
		 * comment and button.
		 */
		public final static int SECTION_TOP = 0;
		public final static int SECTION_MEMBER = 1;
		public final static int SECTION_KAKAOLINK = 2;
		public final static int SECTION_COMMENT = 3;
		public final static int SECTION_BUTTON = 4;

		/**
		 * Takes a consistent snapshot of the tab, list sizes and button flags from the popup's
		 * fields.
		 */
		public void initData() {

			aTabNum = mTabNum;
			aJoinerCount = mTodayEventJoiners != null ? mTodayEventJoiners.size() : 0;
			aCommentsCount = mComments != null ? mComments.size() : 0;

			aShowMoreButton = showMoreCommentsButton;

			aShowKakaoInviteButton = false;
			if (mFromType == 2
					&& FCGroupInfoHelper.isPremiumMoim(getGroupInfo())) {
				aShowKakaoInviteButton = true;
			}

			aShowMakePublicButton = false;

		}

		public FCJoinerAdapter() {
			initData();
		}

		/**
		 * Snapshots first and then notifies, so the list re-reads counts that match the data.
		 */
		public synchronized void refreshAdapter() {
			initData();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// No section has a title, so the count is just the sum of the section rows. For
			// example, tab 0 with 4 joiners in a premium group from type 2 gives 1 + 4 + 1 = 6.
			// Tab 1 with 12 comments gives 1 + 12 + 1 = 14.
			int rowCount = 0;
			for(int i=0; i<numberOfSections(); i++) {
				if ( this.numberOfRowsInSection(i) != 0 ) {
					if ( titleForHeaderInSection(i) != null ) {
						rowCount += 1; // HeaderSection High Light Color
					}
					rowCount += this.numberOfRowsInSection(i);
				}
			}

			return rowCount;
		}

		/**
		 * Sections not used by the current tab, and any tab other than 0 or 1, return 0 rows.
		 */
		public int numberOfRowsInSection(int section) {
			if ( aTabNum == 0 ) {
				if ( section == SECTION_TOP ) {
					return 1;
				} else if ( section == SECTION_MEMBER ) {
					return aJoinerCount;
				} else if ( section == SECTION_KAKAOLINK ) {
					return aShowKakaoInviteButton ? 1 : 0;
				}
			} else if ( aTabNum == 1 ) {
				if ( section == SECTION_TOP ) {
					return 1;
				} else if ( section == SECTION_COMMENT ) {
					return aCommentsCount;
				} else if ( section == SECTION_BUTTON ) {
					return 1;
				}
			}
			return 0;
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			// Row 0 (the summary) gets an empty header. Every later row shares header id 1, so a
			// single tab bar sticks above the lists.
			if ( position == 0 ) {
				return FCEmptyItem.getView();
			}
			return getTodayEventTabItem(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			try {

				// Walks the sections, subtracting each section's row count from position until it
				// falls inside one. For example, on tab 1 position 5: the top section takes 1 row,
				// leaving 4; the empty sections are skipped; comment index 4 is drawn.
				for( int i=0; i<numberOfSections(); i ++) {

					if ( numberOfRowsInSection(i) != 0 ) {

						int rowCount = numberOfRowsInSection(i);
						int totalCount = rowCount;

						String title = titleForHeaderInSection(i);
						int loc = position;
						if ( title != null ) {
							totalCount++;
							loc--;
							if ( position == 0 ) {
								return FCSectionHeaderItem.getView(title, convertView, parent);
							}
						}

						// loc is the row offset inside section i.
						if ( loc < rowCount ) { // 0 Based
							if ( i == SECTION_TOP ) {
								return getTodayEventTopItem(convertView, parent);
							} else if ( i == SECTION_MEMBER ) {
								return getTodayEventMemberItem(loc, convertView, parent);
							} else if ( i == SECTION_KAKAOLINK ) {
								return getTodayEventInviteItem(convertView, parent);
							} else if ( i == SECTION_COMMENT ) {
								FCTodayComment comment = getCommentByIndex(loc);
								if ( comment == null ) {
									FCLog.eLog("null error #" + loc);
									return  FCEmptyItem.getView();
								}
								else if ( comment.writerId.equals(FCMyInfo.myFcid()) ) {
									return getMsgMeItem(comment, loc, convertView, parent);
								}
								else {
									return getMsgYouItem(comment, loc, convertView, parent);
								}
							} else if ( i == SECTION_BUTTON ) {
								if ( aShowMoreButton == true ) {
									return getMoreButtonItem(convertView, parent);
								}
								return FCEmptyItem.getView();
							}
						}

						// Moves to the next section's frame of reference.
						position -= totalCount;

					}

				}

			} catch (Exception e) {
				FCLog.exLog(e);
			}

			// Reached only when the position is past every section or an exception was caught.
			FCLog.eLog("error position = " + position);

			return FCEmptyItem.getView();
		}

		/**
		 * Reuses the holder only if the recycled view carries this layout's tag; otherwise it
		 * inflates a new row.
		 */
		private View getTodayEventTopItem(View view, ViewGroup parent) {

			try {

				TodayEventTopItem topItem = null;
				if (view != null && view.getTag(R.layout.item_todayevent_popup_top) != null) {
					topItem = (TodayEventTopItem) view.getTag(R.layout.item_todayevent_popup_top);
				} else {
					view = mInflater.inflate(R.layout.item_todayevent_popup_top, parent, false);
					topItem = new TodayEventTopItem();
					topItem.nameTextView = (TextView) view.findViewById(R.id.nametext);
					topItem.timeTextView = (TextView) view.findViewById(R.id.timetext);
					topItem.locationTextView = (TextView) view.findViewById(R.id.locationtext);
					topItem.expenseTextView = (TextView) view.findViewById(R.id.expensetext);

					topItem.joinView = view.findViewById(R.id.joinlayout);
					topItem.joinButton = (Button) view.findViewById(R.id.joinbutton);
					topItem.minTextView = (TextView) view.findViewById(R.id.min_text);
					topItem.pushButton = new FCView();
					topItem.pushButton.view = view.findViewById(R.id.push_button);
					topItem.pushButton.imageView = (ImageView) view.findViewById(R.id.push_image);

					topItem.publicView = view.findViewById(R.id.publiclayout);
					topItem.publicButton = (Button) view.findViewById(R.id.publicbutton);

					view.setTag(R.layout.item_todayevent_popup_top, topItem);
				}

				FCTodayEventInfo info = mTodayEventInfo;

				String groupName = mGroup.groupName;

				String myFcid = FCMyInfo.myFcid();

				boolean isHost = isTodayEventHost(myFcid);
				boolean amIJoinTodayEvent = amIJoinTodayEvent();

				// The name carries the live count, for example "name(3/8)".
				topItem.nameTextView.setText(info.eventName + "(" + info.currentMember + "/" + info.maxMember + ")");
				topItem.timeTextView.setText(info.getEventTimeString());
				topItem.locationTextView.setText(info.eventLocation);
				topItem.expenseTextView.setText(info.eventExpenses);

				topItem.minTextView.setText("최소 " + info.minMember + "명 참석시 진행합니다.");

				// 호스트에게는 참여, 참여취소버튼이 모두 안 보이게 설정
				if (isHost) {
					// The host cannot leave their own event, so the join area is hidden.
					topItem.joinView.setVisibility(View.GONE);
				} else {
					topItem.joinView.setVisibility(View.VISIBLE);

					if (amIJoinTodayEvent == true) {
						topItem.joinButton.setTextColor(FCColor.getColorStateList(getActivity(), R.color.selector_text_darkgray_white));
						topItem.joinButton.setText("취소");
						topItem.joinButton.setBackgroundResource(R.drawable.selector_outline_rounded_btn_darkgray_bold);
						topItem.joinButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								touchUnjoinEventButton();
							}
						});
					} else {
						topItem.joinButton.setText("참석");
						topItem.joinButton.setTextColor(Color.WHITE);
						topItem.joinButton.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
						topItem.joinButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								touchJoinEventButton();
							}
						});
					}

					FCView.removeElevation(topItem.joinButton);
				}

				// PUSH BUTTON
				topItem.pushButton.view.setVisibility(View.GONE);
				// The push bell is shown only to the host and joined users. Its icon follows the
				// push flag, and tapping it toggles the flag on the server.
				if (isHost == true || amIJoinTodayEvent == true) {
					topItem.pushButton.imageView.setBackgroundResource(FCBaseData.isY(info.isPush) ? R.drawable.selector_ic_bell_black_blue : R.drawable.selector_ic_bell_off_black_blue);
					topItem.pushButton.view.setVisibility(View.VISIBLE);
					topItem.pushButton.view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							touchPushButton();
						}
					});
				}

			} catch (Exception e) {
				FCLog.exLog(e);
				return FCEmptyItem.getView();
			}

			return view;
		}


		/**
		 * Binds the tab bar and points the popup's tab fields at this header's views, so the tab
		 * switch methods restyle the header currently in use.
		 */
		private View getTodayEventTabItem(int position, View view, ViewGroup parent) {

			try {

				TodayEventTabItem tabItem = null;
				if (view != null && view.getTag(R.layout.item_todayevent_popup_tab) != null) {
					tabItem = (TodayEventTabItem) view.getTag(R.layout.item_todayevent_popup_tab);
				} else {
					view = mInflater.inflate(R.layout.item_todayevent_popup_tab, parent, false);
					tabItem = new TodayEventTabItem();
					tabItem.tabView1 = view.findViewById(R.id.tab_layout1);
					tabItem.tabView2 = view.findViewById(R.id.tab_layout2);
					tabItem.tabBadgeImageView1 = (ImageView) view.findViewById(R.id.tab_badge1);
					tabItem.tabTextView1 = (TextView) view.findViewById(R.id.tab_text1);
					tabItem.tabTextView2 = (TextView) view.findViewById(R.id.tab_text2);
					tabItem.numberTextView = (TextView) view.findViewById(R.id.number_text);
					tabItem.tabBadgeImageView2 = (ImageView) view.findViewById(R.id.tab_badge2);
					view.setTag(R.layout.item_todayevent_popup_tab, tabItem);
				}

				tabView1 = tabItem.tabView1;
				tabView2 = tabItem.tabView2;
				tabTextView1 = tabItem.tabTextView1;
				tabBadgeImageView1 = tabItem.tabBadgeImageView1;
				tabTextView2 = tabItem.tabTextView2;
				numberTextView = tabItem.numberTextView;
				tabBadgeImageView2 = tabItem.tabBadgeImageView2;

				// 고정 텍스트
				tabView1.setTag(0);
				// Tab selection styling follows the adapter's snapshot tab, not the live field.
				tabTextView1.setText("참석자");
				tabView1.setOnClickListener(mTabButtonClickListener);

				tabView2.setTag(1);
				tabTextView2.setText("댓글");
				tabView2.setOnClickListener(mTabButtonClickListener);

				if (tabView1 != null) {
					setSelectedTabView(tabView1, tabTextView1, aTabNum == 0);
				}
				if (tabView2 != null) {
					setSelectedTabView(tabView2, tabTextView2, aTabNum == 1);
				}

				tabItem.tabBadgeImageView1.setVisibility(View.GONE);
				tabItem.tabBadgeImageView2.setVisibility(View.GONE);

				// show badge.
				if (amIJoinTodayEvent()) {
					// Badges appear only for joined users, and only while the new-member or
					// new-comment flag is stored as set.
					if (FCTodayCommentHelper.getNewMemInTodayEventDB()) {
						tabItem.tabBadgeImageView1.setVisibility(View.VISIBLE);
					}

					if (FCTodayCommentHelper.getNewCmtInTodayEventDB()) {
						tabItem.tabBadgeImageView2.setVisibility(View.VISIBLE);
					}
				}

				// set Recent Cmt Number
				tabItem.numberTextView.setVisibility(View.GONE);
				// The count shown is the larger of the server's latest comment number and the
				// number of loaded comments. Zero hides it.
				int recentCmtNum = mTodayEventInfo.recentCmtNumber;
				if (aCommentsCount > recentCmtNum) {
					recentCmtNum = aCommentsCount;
				}

				if (recentCmtNum > 0) {
					tabItem.numberTextView.setVisibility(View.VISIBLE);
					tabItem.numberTextView.setText(String.valueOf(recentCmtNum));
				}

			} catch (Exception e) {
				FCLog.exLog(e);
				return FCEmptyItem.getView();
			}

			return view;
		}

		/**
		 * Row position serves as the id, since rows are not backed by stable objects.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Fixed at five, matching the SECTION constants.
		 */
		public int numberOfSections() {
			return 5;
		}

		/**
		 * Rows are built from fields, not items, so this returns null.
		 */
		public Object getItem(int index) {
			return null;
		}

		public long getHeaderId(int position) {
			if (position == 0) {
				return -1;
			}
			return 1;
		}

		/**
		 * No section has a title. getCount and getView add header rows only when this is non-null.
		 */
		public String titleForHeaderInSection(int section) {
			return null;
		}

		/**
		 * Builds an attendee row. The user's own row uses the locally stored image and name. Other
		 * rows load the face image and open the profile on tap.
		 */
		private View getTodayEventMemberItem(int position, View convertView, ViewGroup parent) {
			try {
				TodayEventMemberItem viewHolder;
				// A recycled view without this layout's holder tag is re-inflated.
				if (convertView == null || convertView.getTag(R.layout.item_todayevent_popup_member) == null) {
					convertView = mInflater.inflate(R.layout.item_todayevent_popup_member, parent, false);
					viewHolder = new TodayEventMemberItem();
					viewHolder.faceImageView = (ImageView) convertView.findViewById(R.id.face_image);
					viewHolder.frameImageView = (ImageView) convertView.findViewById(R.id.frame_image);
					viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name_text);
					viewHolder.keywordTextView = (TextView) convertView.findViewById(R.id.keyword_text);
					viewHolder.chiefTextView = (TextView) convertView.findViewById(R.id.chief_text);
					viewHolder.isNewMemberTextView = (TextView) convertView.findViewById(R.id.isnewmember_text);
					viewHolder.banButton = (Button) convertView.findViewById(R.id.ban_button);
					FCView.removeElevation(viewHolder.banButton);
					convertView.setTag(R.layout.item_todayevent_popup_member, viewHolder);
				} else {
					viewHolder = (TodayEventMemberItem) convertView.getTag(R.layout.item_todayevent_popup_member);
				}

				// A missing joiner or one without an id draws an empty row instead.
				FCTodayJoinEvent joiner = getTodayEventJoiner(position);
				if (joiner == null || joiner.memberId == null) {
					FCLog.eLog("#"+position+" : error");
					return FCEmptyItem.getView();
				}

				FCGroupInfo groupInfo = getGroupInfo();
				FCMyInfo myInfo = FCMyInfo.myInfo();
				String myFCId = myInfo.fcid;
				String fcid = joiner.memberId;
				String name = joiner.memberName;
				String keyword = joiner.memberKeyword;
				boolean isMe = fcid.equals(myFCId);
				boolean isHost = isTodayEventHost(fcid);

				// 이미지
				if (isMe) {
					// The user's own row takes its name and keyword from the user's own info, not
					// from the joiner entry.
					String nickname = myInfo.nickname;
					keyword = myInfo.keyword;
					viewHolder.faceImageView.setImageDrawable(FCApp.myImage());
					viewHolder.nameTextView.setText(nickname + (isHost ? "(벙주)" : ""));
					viewHolder.keywordTextView.setVisibility(View.VISIBLE);
					viewHolder.keywordTextView.setText(keyword);
					viewHolder.frameImageView.setBackgroundResource(R.drawable.frame);
					convertView.setBackgroundResource(R.drawable.bg_white_micro9);
					convertView.setOnClickListener(null);
				} else {
					// For other members the face is loaded by fcid, marked deleted when the user
					// is not a group member.
					FCImageFetcherParams params = FCImageFetcherParams.getFaceParams(fcid);
					params.noImageTime = true;
					params.isDeleted = !amIGroupMember();
					viewHolder.faceImageView.setImageBitmap(null);
					FCVolley.getInstance().getImageLoader().get(params, viewHolder.faceImageView);
					viewHolder.nameTextView.setText(name + (isHost ? "(벙주)" : ""));
					viewHolder.keywordTextView.setVisibility(View.VISIBLE);
					viewHolder.keywordTextView.setText(keyword);
					viewHolder.frameImageView.setBackgroundResource(R.drawable.selector_face_frame);
					convertView.setBackgroundResource(R.drawable.selector_listitem_color2);
					convertView.setTag(fcid);
					convertView.setOnClickListener(mFaceImageClickListener);
				}
				// Users who have not joined see no keywords and cannot open profiles from this
				// list.
				if (amIJoinTodayEvent()==false) {
					viewHolder.keywordTextView.setVisibility(View.GONE);
					viewHolder.frameImageView.setBackgroundResource(R.drawable.frame);
					convertView.setBackgroundResource(R.drawable.bg_white_micro9);
					convertView.setOnClickListener(null);
				}

				// 방장/운영진
				{
					// Admin labeling comes from the group info, and manager labeling only from the
					// event activity.
					viewHolder.chiefTextView.setVisibility(View.GONE);
					if ( FCGroupInfoHelper.isAdmin(groupInfo, fcid) ) {
						viewHolder.chiefTextView.setVisibility(View.VISIBLE);
						viewHolder.chiefTextView.setText(groupInfo.getAdminText());
					} else if ( isManager(fcid) ) {
						viewHolder.chiefTextView.setVisibility(View.VISIBLE);
						viewHolder.chiefTextView.setText("운영진");
					}
				}

				// 신규
				{
					viewHolder.isNewMemberTextView.setVisibility(View.GONE);
					// The new-member label shows only when opened from the event activity.
					if ( (mFromType==2) && FCBaseData.isY(joiner.isNewMember) ) {
						viewHolder.isNewMemberTextView.setText("신규");
						viewHolder.isNewMemberTextView.setVisibility(View.VISIBLE);
					}
				}

				// 강퇴 버튼
				viewHolder.banButton.setVisibility(View.GONE);
				// In ban mode the labels step aside, and a ban button appears on every row except
				// the user's own and the host's.
				if (isManageTodayEventJoinersMode) {
					viewHolder.chiefTextView.setVisibility(View.GONE);
					viewHolder.keywordTextView.setVisibility(View.INVISIBLE);
					if (!isMe && !isHost) {
						viewHolder.banButton.setVisibility(View.VISIBLE);
						viewHolder.banButton.setText("강퇴");
						// The tag holds this row's joiner index for touchBanInTodayEventButton.
						viewHolder.banButton.setTag(position);
						viewHolder.banButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								int position = (Integer) v.getTag();
								touchBanInTodayEventButton(position);
							}
						});
					}
				}

				return convertView;
			}
			catch (Exception e) {
				FCLog.exLog(e);
				return FCEmptyItem.getView();
			}
		}

		/**
		 * The invite row only exists when the snapshot allows it (premium group from the event
		 * activity). Tapping it shares the event.
		 */
		private View getTodayEventInviteItem(View convertView, ViewGroup parent) {
			try {
				FCBasicItem viewHolder;
				if (convertView == null || convertView.getTag(R.layout.item_todayevent_popup_invite) == null) {
					convertView = mInflater.inflate(R.layout.item_todayevent_popup_invite, parent, false);
					viewHolder = new FCBasicItem();
					viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
					viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
					convertView.setTag(R.layout.item_todayevent_popup_invite, viewHolder);
				} else {
					viewHolder = (FCBasicItem) convertView.getTag(R.layout.item_todayevent_popup_invite);
				}
				viewHolder.imageView.setImageResource(R.drawable.ic_kakao);
				viewHolder.imageView.setBackgroundResource(R.drawable.shape_rounded_circle_btn_yellow);
				viewHolder.textView.setText("카톡으로 번개 초대하기");
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareTodayEventKakaoLink();
					}
				});
				return convertView;
			}
			catch (Exception e) {
				FCLog.exLog(e);
				return FCEmptyItem.getView();
			}
		}

		/**
		 * Builds a row for the user's own comment, with send state, read marker, lazy loading of
		 * more comments, and badge clearing.
		 */
		private View getMsgMeItem(final FCTodayComment todayComment, final int position, View convertView, ViewGroup parent) {
			try {
				MsgItem viewHolder;
				if (convertView == null || convertView.getTag(R.layout.item_todayevent_popup_msg_me) == null) {
					convertView = mInflater.inflate(R.layout.item_todayevent_popup_msg_me, parent, false);
					viewHolder = new MsgItem();
					viewHolder.faceImageView = (ImageView) convertView.findViewById(R.id.face_image);
					viewHolder.contentView = convertView.findViewById(R.id.content_layout);
					viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content_text);
					viewHolder.stickerImageView = (ImageView) convertView.findViewById(R.id.sticker_image);
					viewHolder.numberTextView = (TextView) convertView.findViewById(R.id.number_text);
					viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name_text);
					viewHolder.hostTextView = (TextView) convertView.findViewById(R.id.host_text);
					viewHolder.timeTextView= (TextView) convertView.findViewById(R.id.time_text);
					viewHolder.retryButton= (Button) convertView.findViewById(R.id.retry_button);
					viewHolder.settingButton = convertView.findViewById(R.id.setting_button);
					viewHolder.noticeView = convertView.findViewById(R.id.notice_layout);
					viewHolder.noticeTextView = (TextView) convertView.findViewById(R.id.notice_text);
					convertView.setTag(R.layout.item_todayevent_popup_msg_me, viewHolder);
				} else {
					viewHolder = (MsgItem) convertView.getTag(R.layout.item_todayevent_popup_msg_me);
				}

				FCMyInfo myInfo = FCMyInfo.myInfo();
				String fcid = myInfo.fcid;
				int number = todayComment.number;
				// The host suffix on the name is based on the user's own fcid.
				boolean isHost = isTodayEventHost(fcid);

				// 번호
				viewHolder.numberTextView.setText(""+number);

				// 사람 정보
				viewHolder.faceImageView.setImageDrawable(FCApp.myImage());
				viewHolder.nameTextView.setText(myInfo.nickname + (isHost ? "(벙주)" : ""));
				viewHolder.timeTextView.setVisibility(View.VISIBLE);
				viewHolder.timeTextView.setText(todayComment.getTimeString());

				// 이모티콘 보기
				boolean existEmo = todayComment.hasEmoticon();
				if ( existEmo ) {
					viewHolder.stickerImageView.setVisibility(View.VISIBLE);
					try {
						FCImageFetcherParams params = FCImageFetcherParams.getEmoticonParams(); 
						params.imageName = todayComment.emoticonId;
						// Message stickers are requested with image time 1, not the emoticon's own
						// time.
						params.imageTime = 1;
						viewHolder.stickerImageView.setImageBitmap(null);
						FCVolley.getInstance().getImageLoader().get(params, viewHolder.stickerImageView);
					} catch(Exception e) {
						FCLog.eLog("load image exception = "+e.toString());
					}
				} else {
					viewHolder.stickerImageView.setVisibility(View.GONE);
				}

				// 설명 보기
				{
					// A comment with neither text nor emoticon still gets a bubble holding a
					// single space, so the row keeps its shape.
					boolean existContent2 = true;
					String content = todayComment.content;
					if ( content==null || content.length()<=0 ) {
						existContent2 = false;
					}
					if ( !existContent2 && !existEmo ) {
						// 내용과 이모티콘이 모두 없으면 " " 넣기
						existContent2 = true;
						content = " ";
					}

					if ( existContent2 ) {
						viewHolder.contentView.setVisibility(View.VISIBLE);
						// Link detection runs on the text view before the text is set.
						FCGroupInfoSubHelper.checkOutLink(viewHolder.contentTextView, content, null, null);
						viewHolder.contentTextView.setText(content);
						viewHolder.contentTextView.setOnClickListener(mGiveMsgItemClickListener);
						viewHolder.contentTextView.setBackgroundResource(R.drawable.selector_bubble_me_blue);
					} else {
						viewHolder.contentView.setVisibility(View.GONE);
					}
				}

				// 설정 보기
				{
					viewHolder.settingButton.setVisibility(View.VISIBLE);
					viewHolder.settingButton.setTag(position);
					viewHolder.settingButton.setOnClickListener(mGiveSettingButtonClickListener);

					// 보내기(재시도) 보기
					viewHolder.retryButton.setVisibility(View.GONE);
					// The setting button shows for sent comments. "W" hides both buttons while
					// sending, and "N" shows only the retry button, tagged with this index.
					String isSent = todayComment.isSent;
					if ( isSent != null && isSent.equals("W") ) {
						viewHolder.settingButton.setVisibility(View.GONE);
						viewHolder.retryButton.setVisibility(View.GONE);
					} else if ( isSent != null && isSent.equals("N") ) {
						viewHolder.settingButton.setVisibility(View.GONE);
						viewHolder.retryButton.setVisibility(View.VISIBLE);
						viewHolder.retryButton.setTag(position);
						viewHolder.retryButton.setOnClickListener(mRetryButtonClickListener);
					}
				}
				// Keeps the bubble above the overlapping buttons in the row.
				viewHolder.contentTextView.bringToFront();

				// 마지막까지 읽으셨습니다. 보기
				{
					viewHolder.noticeView.setVisibility(View.GONE);
					// The notice shows on the snapshot's comment only while the marker is active.
					if (number==lastReadCmtNum2 && isDisplayLastReadCmtNum) {
						viewHolder.noticeView.setVisibility(View.VISIBLE);
						viewHolder.noticeTextView.setText("여기까지 읽으셨습니다");
					}
					// Drawing a row counts it as read, so the saved last-read number is the
					// highest row drawn.
					if (number>lastReadCmtNum) {
						lastReadCmtNum = number;
					}
				}

				// 더보기 가져오기
				if (showMoreCommentsButton) {
					// Drawing the last comment row while more are available fetches the next batch
					// once per position. The literal 8 is the more-comments code with call type 1.
					if (position>=aCommentsCount-1) {
						if (position != latestGetMoreMessagesPosition) {
							new FCAsyncTask(8).execute(1);
							latestGetMoreMessagesPosition = position;
						}
					}
				}

				// 배지 숫자2
				if (position>=aCommentsCount-1) {
					// Reaching the last comment row clears the new-comment badge.
					hideBadgeNew2();
				}

				return convertView;
			}
			catch (Exception e) {
				FCLog.exLog(e);
				return FCEmptyItem.getView();
			}
		}

		/**
		 * Builds a row for another member's comment. Tapping the face opens the profile menu, and
		 * tapping the bubble or sticker adds a mention.
		 */
		private View getMsgYouItem(final FCTodayComment todayComment, final int position, View convertView, ViewGroup parent) {
			try {
				MsgItem viewHolder;
				if (convertView == null || convertView.getTag(R.layout.item_todayevent_popup_msg_you) == null) {
					convertView = mInflater.inflate(R.layout.item_todayevent_popup_msg_you, parent, false);
					viewHolder = new MsgItem();
					viewHolder.faceImageView = (ImageView) convertView.findViewById(R.id.face_image);
					viewHolder.contentView = convertView.findViewById(R.id.content_layout);
					viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.content_text);
					viewHolder.stickerImageView = (ImageView) convertView.findViewById(R.id.sticker_image);
					viewHolder.numberTextView = (TextView) convertView.findViewById(R.id.number_text);
					viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.name_text);
					viewHolder.hostTextView = (TextView) convertView.findViewById(R.id.host_text);
					viewHolder.timeTextView= (TextView) convertView.findViewById(R.id.time_text);
					viewHolder.noticeView = convertView.findViewById(R.id.notice_layout);
					viewHolder.noticeTextView = (TextView) convertView.findViewById(R.id.notice_text);
					convertView.setTag(R.layout.item_todayevent_popup_msg_you, viewHolder);
				} else {
					viewHolder = (MsgItem) convertView.getTag(R.layout.item_todayevent_popup_msg_you);
				}

				// The host suffix is based on the comment's writer.
				String fcid = todayComment.writerId;
				int number = todayComment.number;
				boolean isHost = isTodayEventHost(fcid);

				// 번호
				viewHolder.numberTextView.setText("" + number);

				// 사람 정보
				FCImageFetcherParams params = FCImageFetcherParams.getFaceParams(fcid);
				// Face images are fetched without an image time.
				params.noImageTime = true;
				viewHolder.faceImageView.setImageBitmap(null);
				FCVolley.getInstance().getImageLoader().get(params, viewHolder.faceImageView);
				String name = todayComment.writerName;
				if (name == null) {name = "";}
				viewHolder.nameTextView.setText(name + (isHost ? "(벙주)" : ""));
				// The face carries the whole comment, because the profile menu needs its writer id
				// and name.
				viewHolder.faceImageView.setTag(todayComment);
				viewHolder.faceImageView.setOnClickListener(mChatProfileMenuClickListener);
				viewHolder.timeTextView.setText(todayComment.getTimeString());

				// 이모티콘 보기
				boolean existEmo = todayComment.hasEmoticon();
				if (existEmo) {
					viewHolder.stickerImageView.setVisibility(View.VISIBLE);
					try {
						FCImageFetcherParams params3 = FCImageFetcherParams.getEmoticonParams(); 
						params3.imageName = todayComment.emoticonId;
						params3.imageTime = 1;
						viewHolder.stickerImageView.setImageBitmap(null);
						FCVolley.getInstance().getImageLoader().get(params3, viewHolder.stickerImageView);
						// The sticker carries the writer's fcid, so tapping it mentions them.
						viewHolder.stickerImageView.setTag(fcid);
						viewHolder.stickerImageView.setOnClickListener(mRecvMsgItemClickListener);
					} catch(Exception e) {
						FCLog.eLog("load image exception = "+e.toString());
					}
				} else {
					viewHolder.stickerImageView.setVisibility(View.GONE);
				}

				// 설명 보기
				{
					boolean existContent2 = true;
					String content = todayComment.content;
					if ( content==null || content.length()<=0 ) {
						existContent2 = false;
					}
					if ( !existContent2 && !existEmo ) {
						// 내용과 이모티콘이 모두 없으면 " " 넣기
						existContent2 = true;
						content = " ";
					}
					if (existContent2) {
						viewHolder.contentView.setVisibility(View.VISIBLE);
						FCGroupInfoSubHelper.checkOutLink(viewHolder.contentTextView, content, null, null);
						viewHolder.contentTextView.setText(content);
						// The bubble also carries the writer's fcid for the mention action.
						viewHolder.contentTextView.setTag(fcid);
						viewHolder.contentTextView.setOnClickListener(mRecvMsgItemClickListener);
						viewHolder.contentTextView.setBackgroundResource(R.drawable.selector_bubble_you_white);
						viewHolder.contentTextView.bringToFront();
					} else {
						viewHolder.contentView.setVisibility(View.GONE);
					}
				}

				// 마지막까지 읽으셨습니다. 보기
				{
					viewHolder.noticeView.setVisibility(View.GONE);
					// The same read-marker and last-read rules as the user's own rows.
					if (number==lastReadCmtNum2 && isDisplayLastReadCmtNum) {
						viewHolder.noticeView.setVisibility(View.VISIBLE);
						viewHolder.noticeTextView.setText("여기까지 읽으셨습니다");
					}
					if (number>lastReadCmtNum) {
						lastReadCmtNum = number;
					}
				}

				// 더보기 가져오기
				if (showMoreCommentsButton) {
					// The same once-per-position automatic more fetch as the user's own rows.
					if (position>=aCommentsCount-1) {
						if (position != latestGetMoreMessagesPosition) {
							new FCAsyncTask(8).execute(1);
							latestGetMoreMessagesPosition = position;
						}
					}
				}

				// 배지 숫자2
				if (position>=aCommentsCount-1) {
					// The same badge clearing as the user's own rows.
					hideBadgeNew2();
				}

				return convertView;
			}
			catch (Exception e) {
				FCLog.exLog(e);
				return FCEmptyItem.getView();
			}
		}

		/**
		 * The button sends the same more-comments request, code 8 with call type 1, as the
		 * automatic fetch.
		 */
		private View getMoreButtonItem(View convertView, ViewGroup parent) {
			return FCMoreButtonItem.getView(convertView, parent, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new FCAsyncTask(8).execute(1);
				}
			});
		}

	}

	/**
	 * View holder for attendee rows, keyed by the member layout id.
	 */
	private static class TodayEventMemberItem {
		ImageView faceImageView;
		ImageView frameImageView;
		FCView localView;
		ImageView sponsorImageView;
		TextView nameTextView;
		TextView hostTextView;
		TextView keywordTextView;
		TextView isNewMemberTextView;
		TextView chiefTextView;
		View memberView;
		Button banButton;
	}

	/**
	 * View holder shared by both comment row layouts. Other members' rows leave the retry and
	 * setting buttons unset.
	 */
	private static class MsgItem {
		ImageView faceImageView;

		View contentView;
		TextView contentTextView;
		ImageView stickerImageView;
		TextView numberTextView;
		TextView nameTextView;
		TextView hostTextView;
		TextView timeTextView;
		Button retryButton;
		View settingButton;

		View noticeView;
		TextView noticeTextView;
	}
}
