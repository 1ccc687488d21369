package com.dralevel.somoim.ui;

import android.app.Activity;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.abstraction.FCBaseRecyclerViewAdapter;
import com.dralevel.somoim.data.FCAnalyticsPeriod;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCEmoticon;
import com.dralevel.somoim.data.FCEventInfo;
import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCItemOwnerToday;
import com.dralevel.somoim.data.FCMember;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCNGArticle;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.data.FCWebLink;
import com.dralevel.somoim.database.DBAnalyticsPeriodHelper;
import com.dralevel.somoim.database.DBEmoticonsHelper;
import com.dralevel.somoim.database.DBGroupChatsHelper;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCBadgeHelper;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGrade;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCGroupInfoSubHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCNotificationHelper;
import com.dralevel.somoim.helper.FCPurchaseTodayHelper;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.helper.FCTodayCommentHelper;
import com.dralevel.somoim.helper.FCTodayEventHelper;
import com.dralevel.somoim.helper.FCUrlHelper;
import com.dralevel.somoim.helper.FCUtils;
import com.dralevel.somoim.helper.FCWebLinkPreview;
import com.dralevel.somoim.list.FCBasicViewHolder;
import com.dralevel.somoim.list.FCGroupChatViewHolder;
import com.dralevel.somoim.list.FCMoreButtonViewHolder;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;
import com.dralevel.somoim.view.FCCreateTodayEventPopupView;
import com.dralevel.somoim.view.FCEditText;
import com.dralevel.somoim.view.FCEmoticonKeyboardView;
import com.dralevel.somoim.view.FCEmoticonSelectedView;
import com.dralevel.somoim.view.FCInputTextView;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.FCTaggingPopupView;
import com.dralevel.somoim.view.FCTodayEventPopupView;
import com.dralevel.somoim.view.FCView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import org.json.JSONObject;

/**
 * Chat screen of an event: keeps the loaded messages in time and offset order, pages older ones in
 * from the local database, and handles the emoticon keyboard, the selected-emoticon popup and the
 * message context menu.
 * Chat screen of an event. It handles joining and leaving the chat on the server, the banner for
 * new messages, and the profile popups opened from a message sender.
 */
public class FCEventChatFragment extends FCBaseFragment {

	/**
	 * Within this class the created flag is only set to true, in onCreate, and the active flag
	 * only to true, in onActivityCreated; the public setters let the host change them.
	 */
	public boolean isChatFragmentCreated() {
		return mIsChatFragmentCreated;
	}
	public void setIsChatFragmentCreated(boolean mIsChatFragmentCreated) {
		this.mIsChatFragmentCreated = mIsChatFragmentCreated;
	}
	public boolean isChatFragmentActive() {
		return mIsChatFragmentActive;
	}
	public void setIsChatFragmentActive(boolean mIsChatFragmentActive) {
		this.mIsChatFragmentActive = mIsChatFragmentActive;
	}

	/**
	 * Host activity, re-read in onCreate and again in onActivityCreated; most of the one-line
	 * delegates below call it without a null check, so they need the fragment to be attached.
	 */
	private FCEventActivity mActivity;

	private RelativeLayout mChatProfileMenuView;
	private FCCreateTodayEventPopupView mCreateTodayEventPopupView;
	private View mCreateTodayEventView;
	private View mNoticeTodayEventView;
	private FCEmoticonKeyboardView mEmoticonKeyboardView;
	private FCEmoticonSelectedView mEmoticonSelectedView;
	private FCInputTextView mInputTextView;
	/**
	 * Rows shown in the list: sent messages ordered by time then offset, unsent ones appended
	 * after them, plus marker rows with msgType "10". Replaced as a whole by initData and by
	 * leaving the chat; element changes from other threads go through syncMessages.
	 */
	private ArrayList<FCGroupChat> mMessages;
	private FCView mRealTimeView;
	private FCEmoticon mSelectedEmoticon;
	private FCGroupChat mTagMessage;
	private FCTaggingPopupView mTaggingPopupView;
	private FCTodayEventInfo mTodayEventInfo;
	private FCTodayEventPopupView mTodayEventPopupView;

	private FCWebLinkPreview mWebLinkPreview;
	private final int GET_MESSAGE_MAX = 100;
	/**
	 * Set by showMemberProfile so that the next onResume skips touchTabButton once; onResume
	 * clears it each time it runs.
	 */
	private boolean mDidBackFromActivity;
	private ImageView mFaceImageView;
	/**
	 * Oldest unread row (is_read 'N') found by initData; it anchors the read-up-to-here marker and
	 * chooses the load window.
	 */
	private FCGroupChat mLastReadMessage;
	/**
	 * -1 until the last read message is found in the loaded list and the marker row is placed.
	 * -1 means no position is known. The scroll helper then falls back to the top of the list when
	 * mLastReadMessage is set.
	 */
	private int mLastReadMessagePosition = -1;
	/**
	 * Set after sending or after joining the chat; refreshView consumes it and scrolls to the
	 * bottom.
	 */
	private boolean mShouldChatListScrollToBottom = false;
	/**
	 * Set when unread rows exist; a tag message clears it, and scrollToLastReadMessagePosition
	 * resets it after one use.
	 */
	private boolean mShouldChatListScrollToLastReadMessagePosition = false;
	/**
	 * Date string of the last message that was given a visible day header; a message whose date
	 * matches it gets "" so only the first message of each date shows the header.
	 */
	private String mDayString;
	/**
	 * True when the last page read held a full 100 rows, so older rows may still exist; the
	 * adapter copies it in its initData to show the more-button row.
	 */
	private boolean mShowMoreMessagesButton;
	/**
	 * Time and offset of the first loaded message; selectMoreMessages asks only for rows strictly
	 * before this pair and moves it back after each page.
	 */
	private int mStartMessageTime;
	private int mStartMessageOffset;
	/**
	 * Time of the latest type-1 message in the loaded window; sendMessage measures the admin's gap
	 * from it and moves it forward once the gap reaches 600.
	 */
	private int mLastChatTime;
	/**
	 * Index where the marker row was inserted, or -1 when none is placed.
	 */
	private int mGroupChatCommentPosition = -1;
	/**
	 * Index of the handed-in tag message in the loaded list, matched on time only; -1 until found.
	 */
	private int mTagMessagePosition = -1;
	private boolean mShouldChatListScrollToTagMessagePosition = false;
	
	/**
	 * True only after a successful join in this fragment; initJoinChatView then shows the greeting
	 * text when the list is empty.
	 */
	private boolean mDidRejoinChat = false;
	//이전 메시지 조회가 진행중이면 true
	private volatile boolean mIsRunningSelectMoreMessages = false;
	/**
	 * Lock for mMessages; the adapter, the insert and delete helpers and the paging code all take
	 * it before reading or changing the list.
	 */
	private final Object syncMessages = new Object();
	/**
	 * Serializes the read-modify-write of the realtime message counter kept in shared preferences.
	 */
	private final Object mSyncRealTime = new Object();

	/**
	 * Per-group activation flag read from local data in initData; while it is "N", each send tries
	 * the analytics activation call and flips the in-memory value to "Y" once that call returns
	 * true.
	 */
	private String mIsChatActivation = null;
	/**
	 * "N" until the first successful admin send in this fragment has checked the daily, weekly and
	 * monthly periods; then "Y", so the check runs once per instance.
	 */
	private String mIsCheckActiveGroup = "N";
	/**
	 * Current time in the app's seconds base (epoch seconds minus 1,000,000,000), stored into the
	 * analytics period row when a period is reported.
	 */
	private long mLastChatTimeForGA = 0;

	/**
	 * Entries are "memberId:memberName"; parseTagMessage and parseWhisperMessage add to them from
	 * the input text, the remove helpers drop names no longer typed, and a send clears both.
	 */
	private ArrayList<String> mTaggingList;
	private ArrayList<String> mWhisperList;

	private final int TAG_MESSAGE_MAX = 7;
	private final String TAG_MAX_COMMENT = "최대 "+TAG_MESSAGE_MAX+"명까지 가능합니다.";
	private final String TAG_ALERT_COMMENT = "태깅과 귓속말은 동시에 사용할 수 없습니다.";

	private boolean mIsChatFragmentCreated = false;
	private boolean mIsChatFragmentActive = false;
	/**
	 * Set when the user taps the today-event notice banner; initTodayEventView then shows the
	 * compact create row instead of the notice, and createTodayEvent clears it.
	 */
	private boolean mIsFolded = false;

	static FCEventChatFragment newInstance() {
		return new FCEventChatFragment();
	}

	/**
	 * Retaining the instance keeps mMessages and the other fields across configuration changes.
	 * initData runs here before any view exists, and the chat-tab init flag is cleared so the
	 * first onResume does not load the same data again.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		mActivity = (FCEventActivity) getActivity();
		setIsChatFragmentCreated(true);

		initData();
		setShouldInitTab(false);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState){
		View rootView = inflater.inflate(R.layout.fragment_event_chat, parent, false);
		return rootView;
	}

	/**
	 * View setup waits until here because initView looks up views in the inflated layout.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = (FCEventActivity) getActivity();

		initView();
		setIsChatFragmentActive(true);
	}

	/**
	 * A refresh runs on every resume except the one right after the profile activity opened by
	 * showMemberProfile.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(mDidBackFromActivity == false) {
			touchTabButton();
		}
		mDidBackFromActivity = false;
	}

	/**
	 * Clearing the notification flag lets later refreshes hide the spinner; an open tagging popup
	 * is closed so it does not outlive the pause.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			setFromChatNoti(false);
			hideSpinner();

			checkHideTaggingPopup();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * After rotation the emoticon keyboard is rebuilt for the new orientation and then hidden;
	 * hiding the selected-emoticon preview also clears mSelectedEmoticon, so a picked but unsent
	 * emoticon is dropped.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		try {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				FCLog.tLog("Configuration.ORIENTATION_PORTRAIT");
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				FCLog.tLog("ORIENTATION_LANDSCAPE");
			}

			checkHideTaggingPopup();

			if (mEmoticonKeyboardView != null) {
				mEmoticonKeyboardView.setOrientation(newConfig.orientation);
				mEmoticonKeyboardView.refreshEmoticonsView();
				mEmoticonKeyboardView.hideEmoticonKeyboard();

				hideSelectedEmoticonWindow();
			}
		}
		catch(Exception e) {
			FCLog.exLog(e);
		}
	}

	// Closes the profile menu as soon as the user starts dragging the list
	private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
				try {
					hideChatProfileMenu();
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		}
	};

	/**
	 * Only a left-to-right swipe acts, asking the host to move to tab index 2; right-to-left is
	 * accepted and does nothing.
	 */
	private final FCRelativeLayout.SwipeActionListener mSwipeActionListener = new FCRelativeLayout.SwipeActionListener() {
		@Override
		public void swipe(FCRelativeLayout.SwipeAction aAction) {
			try {
				if (aAction == FCRelativeLayout.SwipeAction.LR) { //left에서 right로 스와이프 (오른쪽으로 이동)

					moveTab(2);

				} else if (aAction == FCRelativeLayout.SwipeAction.RL) { //right에서 left로 스와이프 (왼쪽으로 이동)

				}
			}
			catch(Exception e) {
				FCLog.exLog(e);
			}
		}
	};

	/**
	 * Codes passed to runThread, runDialogThread and runSpinnerThread; runMethodOnThread switches
	 * on the same numbers written as literals, so a change here must be made there too.
	 */
	private final int METHOD_SEND_MESSAGE_TO_SERVER = 1;
	private final int METHOD_SET_DIDJOINCHAT_TO_SERVER = 2;
	private final int METHOD_SELECT_MORE_MESSAGES = 3;
	private final int METHOD_ACTIVATE_GROUP_ITEM = 4;
	private final int METHOD_LEAVE_GROUP_TO_SERVER = 5;
	private final int METHOD_SYNC_GROUPINFO_TO_SERVER = 6;
	private final int METHOD_SET_MANAGER_TRIP_TO_SERVER = 7;

	/**
	 * The send button reads the raw edit-text content; trimming, empty checks and tag parsing
	 * happen inside sendMessage.
	 */
	private final FCInputTextView.Listener mInputTextViewListener = new FCInputTextView.Listener() {
		@Override
		public void onClickSendButton() {
			try {
				// The activation report is tried before the send; mIsChatActivation stays "N" and
				// is tried again on the next send while the helper returns false.
				if (mIsChatActivation != null) {
					if (mIsChatActivation.equals("N")) {
						if (FCGoogleAnalyticsHelper.chatActivation(getActivity(), getGroupInfo())) {
							mIsChatActivation = "Y";
						}
					}
				}

				final String message = mInputTextView.mInputEditText.getText().toString();
				sendMessage(message);
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}

		@Override
		public void onClickEditTextButton() {
		}
	};

	/**
	 * Returning false leaves the back key to the edit text's normal handling after the tagging
	 * popup is closed.
	 */
	private FCEditText.OnBackPressListener onBackPressListener = new FCEditText.OnBackPressListener() {
		@Override
		public boolean onBackPress() {
			checkHideTaggingPopup();
			return false;
		}
	};

	/**
	 * Feeds each edit to the tagging popup logic and caps the input at 500 characters.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Only the characters just inserted are passed on, with their start index: typing "@"
			// at index 5 gives key "@" and index 5, while a deletion has count 0 and gives an
			// empty key.
			String key = s.subSequence(start, count + start).toString();
			prepareTaggingPopup(key, start);
		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				// Deleting the tail changes the Editable and runs this watcher again; that second
				// pass sees exactly 500 characters and leaves the text alone.
				if (s.length() > 500) {
					s.delete(500, s.length());
				}
				refreshSelectedEmoticonWindow();
			}
			catch(Exception e) {
				FCLog.exLog(e);
			}
		}
	};

	/**
	 * A key tap only picks the emoticon for preview; it is sent together with the next message,
	 * and the show and dismiss callbacks do nothing.
	 */
	private FCEmoticonKeyboardView.EmoticonKeyboardListener mEmoticonKeyboardListener = new FCEmoticonKeyboardView.EmoticonKeyboardListener() {

		@Override
		public void keyClickedIndex(FCEmoticon emoticon) {
			selectEmoticon(emoticon);
		}

		@Override
		public void onKeyboardShow() {

		}

		@Override
		public void onKeyboardDismiss() {

		}
	};

	//////////
	// onCreateContextMenu
	private int mMenuType = -1;
	/**
	 * mMenuType is set to 1 by the retry button before the context menu opens; onCreateContextMenu
	 * and onContextItemSelected only act on that value.
	 */
	private final int MENU_TYPE_RESEND_MSG = 1;

	/**
	 * Trip groups get the second profile menu, which adds manager and ban items for admins; other
	 * groups get the menu with tag and whisper items.
	 */
	private final View.OnClickListener mChatProfileMenuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (getGroupInfo().isTrip()) {
					showChatProfileMenu2(v);
				} else {
					showChatProfileMenu(v);
				}
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	};

	/**
	 * 0 when no search is running, 1 after "@" (tag search), 2 after "(" (whisper search).
	 */
	private int mSearchingTagType = 0;
	/**
	 * Last text passed to searchTaggingPopup; addTaggingList2 and addWhisperList2 use its length
	 * to find the typed query to replace.
	 */
	private String mTempTagSearchingText = null;
	/**
	 * Index in the input where the trigger "@" or "(" was typed; a deletion at or before it closes
	 * the popup.
	 */
	private int mSelectedTempTagIndex = 0;
	private boolean mIsShowingTaggingPopup = false;
	/**
	 * True while addTaggingList2 or addWhisperList2 rewrite the input, so the resulting watcher
	 * calls do not reopen or filter the popup.
	 */
	private boolean mIsTagParsing = false;

	private final FCTaggingPopupView.TaggingPopupListener mTaggingPopupListener = new FCTaggingPopupView.TaggingPopupListener() {
		@Override
		public void onSelectTag(FCGroupMember groupMember) {
			addTaggingList2(groupMember);
		}

		@Override
		public void onSelectWhisper(FCGroupMember groupMember) {
			addWhisperList2(groupMember);
		}
	};

	/**
	 * State for preparseColoredTag and parseColoredTag: a re-entry guard, the cursor index to
	 * restore, a pending-recolor flag, and the time of the last preparse call in milliseconds.
	 */
	private volatile boolean mIsParsing = false;
	private volatile int mSelectedIndex = 0;
	private volatile boolean mShouldParsing = false;
	private volatile long  mLastPreparseTime = 0;

	/**
	 * Listener for the create/edit popup; create, modify and delete update mTodayEventInfo and the
	 * banner through the methods below.
	 */
	private FCCreateTodayEventPopupView.PopupListener mCreateTodayEventPopupListener
			= new FCCreateTodayEventPopupView.PopupListener() {
		@Override
		public void callSelectInterestView() {
		}

		@Override
		public void callSelectLocationView(int searchingMaxKm) {
			callSelectLocationActivity();
		}

		// The popup may call back off the UI thread, so the info is saved first and the banner
		// rebuild and detail popup open are posted to the UI thread.
		@Override
		public void callTodayEventPopupView(FCTodayEventInfo todayEventInfo) {
			FCLog.tLog("START");
			mTodayEventInfo = todayEventInfo;

			if(getActivity() == null) return;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initTodayEventView();
					callTodayEventPopup(mTodayEventInfo);
				}
			});
		}

		@Override
		public void onCreateTodayEvent(FCTodayEventInfo todayEventInfo, int smiStep) {
			createTodayEvent(todayEventInfo, smiStep);
		}

		@Override
		public void onModifyTodayEvent(FCTodayEventInfo todayEventInfo) {
			modifyTodayEvent(todayEventInfo);
		}

		@Override
		public void onDeleteTodayEvent(FCTodayEventInfo todayEventInfo) {
			deleteTodayEvent(todayEventInfo);
		}

		@Override
		public void onRefreshTodayEvent(FCTodayEventInfo todayEventInfo) {
		}
	};

	/**
	 * Listener for the event detail popup; ban reports use survey code 11, and profile taps open
	 * the member profile screen.
	 */
	private FCTodayEventPopupView.PopupListener mTodayEventPopupListener
			= new FCTodayEventPopupView.PopupListener() {
		@Override
		public void callBanReportView() {
			if (mActivity != null) {
				mActivity.callSurveyActivity(11);
			}
		}

		@Override
		public void callModifyTodayEventView(FCTodayEventInfo todayEventInfo) {
			callCreateTodayEventPopup(todayEventInfo);
		}

		@Override
		public void callEventActivity(FCTodayEventInfo todayEventInfo) {

		}

		@Override
		public void callStoreTodayEventActivity(FCTodayEventInfo todayEventInfo, int smiStep) {
			// An unused item bought for this step is applied directly on a worker via code 4;
			// without one, the store screen opens for that step.
			FCItemOwnerToday itemOwnerToday
					= FCPurchaseTodayHelper.haveUnUsedTodayItem(smiStep);

			if (itemOwnerToday != null) {
				activateGroupItem(todayEventInfo, itemOwnerToday);
			} else {
				callFCStoreTodayEventActivity(todayEventInfo, smiStep);
			}
		}

		@Override
		public void callProfileView(String fcid, FCGroupInfo groupInfo) {
			showMemberProfile(fcid);
		}

		@Override
		public void callMyImageView() {
		}

		@Override
		public void onRefreshTodayEvent(FCTodayEventInfo todayEventInfo) {
		}

		@Override
		public void onDeleteTodayEvent(FCTodayEventInfo todayEventInfo) {
			deleteTodayEvent(todayEventInfo);
		}

		@Override
		public void onJoinTodayEvent(FCTodayEventInfo todayEventInfo) {
			joinTodayEvent(todayEventInfo);
		}
	};

	/**
	 * Result of applying an item: 10 is success, 11 means the group already has one in use, and -1
	 * is a connection error; other codes show nothing.
	 */
	private FCPurchaseTodayHelper.OnActivatingGroupItemFinishedListener mActivatingGroupItemListener
			= new FCPurchaseTodayHelper.OnActivatingGroupItemFinishedListener() {
		@Override
		public void onActivatingGroupItemFinished(int resultCode, Bundle resultData) {
			try {
				if(resultCode == 10) {
					FCAlertDialog.showAlertDialog(getActivity(), "아이템이 적용되었습니다.");

					if(FCConfigs.isUsingTodayEvent()) {
						FCTabTodayActivity tabTodayActivity
								= FCTabTodayActivity.getInstance();

						if(tabTodayActivity != null) {
							tabTodayActivity.setShouldSelectTodayEventsFromServer(true);
						}
						FCTabTodayActivity.setShouldRefreshUI(true);
					}

					if(FCConfigs.isUsingNeighborEvent()) {
						FCTabNeighborActivity.setShouldRefreshUI(true);
					}

					// On success the open detail popup is refreshed from the database row for this
					// group so it shows the applied item.
					if(isShowingTodayEventPopup()) {
						FCTodayEventInfo todayEventInfo
								= DBTodayEventInfosHelper.getTodayEventInfo(getGroupInfo().groupId);
						refreshTodayEvent(todayEventInfo);
					}
				}
				else if(resultCode == 11) {
					FCAlertDialog.showAlertDialog(getActivity(), "아이템을\n이미 사용중인 모임입니다.");
				}
				else if(resultCode == -1) {
					FCToast.showFCConnectionErrorToast(getActivity());
				}
			}
			catch(Exception e) {
				FCLog.exLog(e);
			}
		}
	};

	/**
	 * Called when a link preview finishes; the preview is attached to the matching message and the
	 * list is redrawn.
	 */
	private FCWebLinkPreview.Listener mWebLinkPreviewListener = new FCWebLinkPreview.Listener() {
		@Override
		public void onComplete(final FCWebLink webLink) {
			if (getActivity() == null) return;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						String msgId = webLink.parentId;
						synchronized (syncMessages) {
							ArrayList<FCGroupChat> messages = mMessages;
							int length = messages.size();

							// The search runs from the newest row and stops at the first message
							// whose msgId equals the preview's parentId; a null id on either side
							// never matches.
							for (int j = length - 1; j >= 0; j--) {
								FCGroupChat message = messages.get(j);
								if (message.msgId != null && msgId != null && message.msgId.equals(msgId)) {
									message.webLink = webLink;
									break;
								}
							}
						}
						refreshList();
					}
					catch(Exception e) {
						FCLog.exLog(e);
					}
				}
			});
		}
	};

	private final View.OnClickListener mWebLinkPreviewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mActivity != null) {
				// The target URL is carried in the clicked view's tag.
				String contentUrl = (String) v.getTag();
				if (contentUrl != null) {
					mActivity.callWebBrowserActivity(contentUrl);
				}
			}
		}
	};

	/**
	 * Rebuilds mMessages and the position state from the database; it is synchronized on the
	 * fragment, runs from onCreate, from touchTabButton when the activity asks for a reload, and
	 * from clearAllMessages.
	 */
	@Override
	public synchronized void initData() {
		try {
			// The preview helper is created once and kept across reloads.
			if (mWebLinkPreview == null) {
				mWebLinkPreview = new FCWebLinkPreview(mWebLinkPreviewListener, 1);
			}
			FCGroupInfo groupInfo = getGroupInfo();
			String groupId = groupInfo.groupId;

			mTodayEventInfo = DBTodayEventInfosHelper.getTodayEventInfo(groupId);

			// 전달하고자 하는 메세지 데이터 확인해서 처리
			mTagMessage = getTagMessage();
			mGroupChatCommentPosition = -1;
			mLastReadMessage = null;
			mLastReadMessagePosition = -1;
			mTagMessagePosition = -1;
			mShowMoreMessagesButton = false;

			// Any row still marked 'W' (waiting) is turned into 'N' (failed), so it shows the
			// retry button rather than a spinner.
			ContentValues contentValues1 = new ContentValues();
			contentValues1.put("is_sent", "N");

			String selectionString1 = "is_sent = 'W'";
			DBGroupChatsHelper.getInstance().updateRow(contentValues1, selectionString1, null);
			mDayString = "";

			// 화면표시용 메세지
			ArrayList<FCGroupChat> messages = new ArrayList<>();
			String queryString;
			String queryArgs[];
			ArrayList<FCGroupChat> remoteMessages = null;
			int lastChatTime = -1;

			// The oldest unread row by time then offset, if any, becomes the anchor for the marker
			// row.
			queryString = "SELECT * FROM group_chats WHERE group_id = ? AND is_read = 'N' ORDER BY time, offset LIMIT 1";
			queryArgs = new String[]{groupId};
			ArrayList<FCGroupChat> nomalReadyMessageList = DBGroupChatsHelper.getInstance().selectAll(queryString, queryArgs, true);

			if (nomalReadyMessageList != null && nomalReadyMessageList.size() > 0) {
				mLastReadMessage = nomalReadyMessageList.get(0);
				mShouldChatListScrollToLastReadMessagePosition = true;
			}

			// A tag message wins over unread rows. Every sent row from the tag message onward is
			// loaded; when fewer than 100 match, the newest 100 are loaded instead. Example: 250
			// rows at or after it load all 250; 40 rows fall back to the newest 100, which still
			// include those 40.
			if (mTagMessage != null) {
				mShouldChatListScrollToLastReadMessagePosition = false;

				queryString = "SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' AND (time > ? OR (time = ? AND offset >= ?)) ORDER BY time desc, offset desc";
				queryArgs = new String[]{groupId, Integer.toString(mTagMessage.time), Integer.toString(mTagMessage.time), Integer.toString(mTagMessage.offset)};
				remoteMessages = DBGroupChatsHelper.getInstance().selectAll(queryString, queryArgs, true);
				if (remoteMessages == null || remoteMessages.size() < 100) {
					queryString = "SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' ORDER BY time desc, offset desc LIMIT ?";
					queryArgs = new String[]{groupId, Integer.toString(100)};
					remoteMessages = DBGroupChatsHelper.getInstance().selectAll(queryString, queryArgs, true);
				}
			} else if (mLastReadMessage != null) {
				// Same window rule, anchored on the oldest unread row.
				queryString = "SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' AND (time > ? OR (time = ? AND offset >= ?)) ORDER BY time desc, offset desc";
				queryArgs = new String[]{groupId, Integer.toString(mLastReadMessage.time), Integer.toString(mLastReadMessage.time), Integer.toString(mLastReadMessage.offset)};
				remoteMessages = DBGroupChatsHelper.getInstance().selectAll(queryString, queryArgs, true);
				if (remoteMessages == null || remoteMessages.size() < 100) {
					queryString = "SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' ORDER BY time desc, offset desc LIMIT ?";
					queryArgs = new String[]{groupId, Integer.toString(100)};
					remoteMessages = DBGroupChatsHelper.getInstance().selectAll(queryString, queryArgs, true);
				}
			} else {
				// With no anchor, only the newest 100 sent rows are loaded.
				queryString = "SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' ORDER BY time desc, offset desc LIMIT ?";
				queryArgs = new String[]{groupId, Integer.toString(100)};
				remoteMessages = DBGroupChatsHelper.getInstance().selectAll(queryString, queryArgs, true);
			}

			// Unsent rows ('N' after the update above) come in ascending order and are appended
			// after all sent rows, so failed messages sit at the bottom.
			queryString = "SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'N' ORDER BY time, offset";
			queryArgs = new String[]{groupId};
			ArrayList<FCGroupChat> localMessages = DBGroupChatsHelper.getInstance().selectAll(queryString, queryArgs, true);
			// If either query returned null, mMessages becomes an empty list and no marker or
			// cursor is set.
			if (remoteMessages != null && localMessages != null) {
				if (remoteMessages.isEmpty() == false) {
					// The queries return newest first; the code below treats index 0 as the first
					// row of the window, both for positions and for the paging cursor.
					FCGroupChat.sortForSortTime(remoteMessages);

					// N : 안읽은 메세지 위치를 찾았다.
					boolean isLastReadMessagePositionFind = true;
					boolean isTagMessagePositionFind = true;

					// position counts rows before any marker is inserted, so it matches the index
					// in messages at this point.
					int position = 0;

					int firstRemoteMsgTime = 0;
					// Each type-1 row overwrites lastChatTime, so after the loop it holds the time
					// of the last type-1 row in list order.
					for (FCGroupChat remoteMsg : remoteMessages) {
						if (remoteMsg.type == 1) {
							lastChatTime = remoteMsg.time;
						} else if (remoteMsg.type == 2) {
							firstRemoteMsgTime = remoteMsg.time;
						}

						// The last-read match needs both time and offset. The check on
						// mLastReadMessagePosition < 0 keeps the first match of this load.
						if (isLastReadMessagePositionFind && mLastReadMessagePosition < 0 && (mLastReadMessage != null && mLastReadMessage.time == remoteMsg.time && mLastReadMessage.offset == remoteMsg.offset)) {
							mLastReadMessagePosition = position;
							isLastReadMessagePositionFind = false;
						}

						// The tag match compares time only, so the first row with the same second
						// is taken even if its offset differs.
						if (isTagMessagePositionFind && mTagMessagePosition < 0 && (mTagMessage != null && mTagMessage.time == remoteMsg.time)) {
							mTagMessagePosition = position;
							isTagMessagePositionFind = false;
						}

						++position;
						messages.add(remoteMsg);
					}

					int messagesCount = messages.size();
					if (messagesCount > 0) {
						FCGroupChat firstMessage = messages.get(0);
						mStartMessageTime = firstMessage.time;
						mStartMessageOffset = firstMessage.offset;
					}
					// Only a window of 100 rows or more shows the more button. Example: the tag
					// path that loaded 250 rows shows it; a group with 30 rows does not.
					mShowMoreMessagesButton = remoteMessages.size() >= 100;

					// The marker row goes at the last-read index, pushing the unread message down
					// by one. Example: a 100-row window with the oldest unread at 70 puts the
					// marker at 70 and that message at 71, and mGroupChatCommentPosition becomes
					// 70.
					if (mLastReadMessagePosition >= 0 && (messagesCount > mLastReadMessagePosition)) {
						FCGroupChat comment = new FCGroupChat();
						comment.msgType = "10";
						comment.msg = "여기까지 읽으셨습니다.";
						messages.add(mLastReadMessagePosition, comment);

						mGroupChatCommentPosition = mLastReadMessagePosition;
					}

					// 태그용 포지션
					if (mTagMessage != null && mTagMessagePosition >= 0) {
						// A tag position turns off the unread scroll, so refreshView scrolls to
						// the tag message instead.
						if (mTagMessage != null && (messagesCount > mTagMessagePosition)) {
							mShouldChatListScrollToLastReadMessagePosition = false;
							mShouldChatListScrollToTagMessagePosition = true;
						}
					}
				}

				// lastChatTime stays -1 when no type-1 row was loaded, and the previous field
				// value is then kept.
				if (lastChatTime > 0) {
					mLastChatTime = lastChatTime;
				}

				// Unsent rows join after the marker is placed, so they never shift the marker
				// index.
				if (localMessages.isEmpty() == false) {
					messages.addAll(localMessages);
				}

				// Day labels are rebuilt from mDayString = "". Only sent rows with time above 0
				// can carry one; unsent rows in that range get "", and rows with time 0 or no
				// isSent, such as the marker, are left as they are. Example: sent rows on Mon,
				// Mon, Tue get "Mon", "", "Tue".
				for (FCGroupChat m : messages) {
					if (m != null) {
						// time이 0일 때문에 data가 없기 때문에 ..
						if (m.time > 0 && m.isSent != null) {
							String dayString = m.getDateString();
							if (m.isSent.equals("Y") && dayString.equals(mDayString) == false) {
								mDayString = dayString;
								m.day = dayString;
							} else {
								m.day = "";
							}
						}
					}
				}
			}

			// The finished list is published under the lock, so the adapter sees either the old
			// list or the complete new one.
			synchronized (syncMessages) {
				mMessages = messages;
			}

			// With unread rows present, every unread row of the group is marked read, and the
			// badge count is resynced only when the update reports success.
			if(mLastReadMessage != null) {
				ContentValues contentValues2 = new ContentValues();
				contentValues2.put("is_read", "Y");
				String selectionString2 = "group_id = ? AND is_read = 'N'";
				String[] whereArgs2 = new String[]{groupId};
				boolean isUpdate = DBGroupChatsHelper.getInstance().updateRow(contentValues2, selectionString2, whereArgs2);
				if (isUpdate) {
					FCBadgeHelper.syncPushCount();
				}
			}

			FCNotificationHelper.syncGroupChats(groupId);
			// The key is the group id followed by "chatActivation", with "N" as the default.
			mIsChatActivation = FCLocalDataHelper.getString(groupInfo.groupId + "chatActivation", "N");
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Builds the views in dependency order: swipe handling and banner views, the input bar (which
	 * also creates the emoticon views), the realtime banner, then the list and its adapter; join
	 * state is applied after the adapter exists.
	 */
	@Override
	public void initView() {
		try {
			initSwipeAction();

			mNoticeTodayEventView = findViewById(R.id.event_chat_todayevent_noticelayout);
			mCreateTodayEventView = findViewById(R.id.event_chat_todayevent_createlayout);

			initInputTextView();
			initRealTimeView();
			hideChatProfileMenu();

			// The adapter reads mMessages through the lock and snapshots its count in its own
			// initData.
			FCRecyclerViewAdapter adapter = new FCRecyclerViewAdapter();
			initRecyclerView(adapter, false);
			mRecyclerView.setOnScrollListener(mScrollListener);
			setRecyclerViewScrollWithKeyboard();
			checkNoContent();
			initJoinChatView();
			// Joined users start at the bottom of the list; the unread or tag scroll is applied
			// later by refreshView.
			if (didIJoinChat()) {
				scrollToLastPosition();
			}

			FCGroupInfo groupInfo = getGroupInfo();

			// Only members get a top row: groups that are not new free groups get the today-event
			// row, and new free trip groups that are not daily places and not new today-event
			// groups get the trip article row.
			if (amIGroupMember()) {
				if (FCGroupInfoHelper.isNewFreeGroup(groupInfo) == false) {
					initTodayEventView();
				} else {
					if ((FCGroupInfoHelper.isNewTodayEventGroup(groupInfo) == false)
							&& groupInfo.isTrip() && groupInfo.isDailyPlace() == false) {
						initTripAritlceView();
					}
				}
			}

			initSoftKeyboardHidden();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Runs on resume: reloads data if the activity flagged the chat tab, redraws, focuses the
	 * input for joined users, and may open the today-event popup.
	 */
	private void touchTabButton() {
		try {
			if (shouldInitTab()) {
				setShouldInitTab(false);
				initData();
			}
			refreshView();

			if (didIJoinChat()) {
				if (mInputTextView != null) {
					mInputTextView.requestFocus();
				}
			}

			checkNewTodayEvent();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Tapping the current tab again scrolls to the newest message, which also hides the realtime
	 * banner.
	 */
	public void reselectTabButton() {
		try {
			scrollToLastPosition();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Skips everything until the base class marks the view as created.
	 */
	public void refreshFragment() {
		if (isViewCreated == false) {
			FCLog.eLog("view is not created!!");
			return;
		}

		refreshMenu();
		refreshView();
	}

	/**
	 * Full redraw on the UI thread: membership, join state, list, then at most one scroll, and
	 * finally the input hint.
	 */
	public void refreshView() {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					// When the screen was opened from a chat notification the spinner is left for
					// that flow to hide.
					if(getFromChatNoti() == false) {
						hideSpinner();
					}

					checkNoContent();
					initJoinChatView();
					if (didIJoinChat()) {
						refreshList();
						// Scroll priority: tag message first, then the read marker, then the
						// bottom when a scroll was requested or the user was already near the
						// bottom.
						if (mShouldChatListScrollToTagMessagePosition) {
							scrollToTagMessagePosition();
						} else if (mShouldChatListScrollToLastReadMessagePosition) {
							scrollToLastReadMessagePosition();
						} else if (mShouldChatListScrollToBottom || isLastListViewVisible()) {
							// The bottom request is one-shot and is cleared before scrolling.
							mShouldChatListScrollToBottom = false;
							scrollToLastPosition();
						}
					}

					setInputTextHint();
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}

	/**
	 * Lighter redraw used after bulk deletes: list refresh and follow-the-bottom only, and only
	 * for joined members.
	 */
	public void refreshViewSimply() {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (amIGroupMember()) {
						if (didIJoinChat()) {
							refreshList();
							if (isLastListViewVisible()) {
								scrollToLastPosition();
							}
						}
					}
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}

	/**
	 * Non-members see the placeholder layout with an invitation text instead of the chat layout.
	 */
	private void checkNoContent() {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					View layout1 = findViewById(R.id.event_chat_memberlayout);
					View layout2 = findViewById(R.id.nocontent_layout);
					if (amIGroupMember()) {
						layout1.setVisibility(View.VISIBLE);
						layout2.setVisibility(View.GONE);
					} else {
						layout1.setVisibility(View.GONE);
						layout2.setVisibility(View.VISIBLE);
						TextView textView = (TextView) findViewById(R.id.nocontent_text);
						textView.setText("멤버들과 그룹채팅\n대화에 참여하세요.");
					}
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}

	//===============================================================================
	//
	// JOIN CHAT
	//
	//===============================================================================
	private void initJoinChatView() {
		// Shows either the input bar and list (joined) or the join prompt (not joined), based on
		// the activity's joined flag.
		try {
			View joinLayout = findViewById(R.id.event_joinchatlayout);

			TextView noChatTextView = (TextView) findViewById(R.id.event_nochattext);
			noChatTextView.setVisibility(View.GONE);

			if (didIJoinChat()) {
				mInputTextView.setVisibility(View.VISIBLE);
				showListView();
				joinLayout.setVisibility(View.GONE);

				// The greeting for an empty chat appears only after a join made in this fragment.
				if (mDidRejoinChat) {
					if (mMessages == null || mMessages.isEmpty()) {
						noChatTextView.setVisibility(View.VISIBLE);
						noChatTextView.setText("모임 멤버들과 그룹채팅하는 공간입니다.\n먼저 대화중인 멤버들에게 인사해보세요!");
					}
				}
			} else {
				mInputTextView.setVisibility(View.GONE);
				hideListView();
				joinLayout.setVisibility(View.VISIBLE);

				TextView textView = (TextView) findViewById(R.id.event_joinchattext);
				textView.setText("멤버들과 채팅방에서\n대화를 나눠보세요!");

				// 참여하기 버튼
				Button button = (Button) findViewById(R.id.event_joinchatbutton);
				button.setText("입장하기");
				FCView.removeElevation(button);
				// The join button confirms in a dialog and then sends "Y" on a worker through code
				// 2.
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						touchDidJoinChatButton("Y");
					}
				});
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	public boolean hidePopupWindows() {
		// The tagging popup is closed but does not change the result; the result is true when a
		// today-event popup or the emoticon keyboard was closed.
		checkHideTaggingPopup();
		boolean shouldHide = hideTodayEventPopupWindows();

		if (mEmoticonKeyboardView != null) {
			if (mEmoticonKeyboardView.isEmoticonKeyboardVisible()) {
				mEmoticonKeyboardView.hideEmoticonKeyboard();
				shouldHide = true;
			}
		}

		return shouldHide;
	}

	/**
	 * 스와이프에 대한 동작을 추가합니다.
	 */
	private void initSwipeAction() {
		// Both the chat layout and the non-member placeholder forward swipes to the same listener.
		try {
			FCRelativeLayout layout1 = (FCRelativeLayout) findViewById(R.id.fragment_layout_event_chat);
			layout1.setSwipeActionListener(mSwipeActionListener);

			FCRelativeLayout layout2 = (FCRelativeLayout) findViewById(R.id.nocontent_layout);
			layout2.setClickable(true);
			layout2.setSwipeActionListener(mSwipeActionListener);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * These wrappers forward to the host activity; the void ones skip when mActivity is null.
	 */
	private void setRequestCode(int requestCode) {
		if (mActivity != null) {
			mActivity.setRequestCode(requestCode);
		}
	}

	private void moveTab(int nextTab) {
		if (mActivity != null) {
			mActivity.moveTab(nextTab);
		}
	}

	private void refreshMenu() {
		if (mActivity != null) {
			mActivity.refreshMenu();
		}
	}

	private void showPremiumMoimDialog(boolean show) {
		if (mActivity != null) {
			mActivity.showPremiumMoimDialog(show);
		}
	}

	private void showPremiumMoimPopUp(boolean show) {
		if (mActivity != null) {
			mActivity.showPremiumMoimPopUp(show);
		}
	}

	// 로컬모임
	private void showPremiumLocalMoimPopUp(boolean show) {
		if (mActivity != null) {
			mActivity.showPremiumLocalMoimPopUp(show);
		}
	}

	/**
	 * Value-returning delegates dereference mActivity directly and throw if the fragment is
	 * detached; callers here wrap them in try/catch.
	 */
	private FCGroupInfo getGroupInfo() {
		return mActivity.getGroupInfo();
	}

	private boolean amIGroupMember() {
		return mActivity.amIGroupMember();
	}

	private boolean amIAdminOrManager() {
		return mActivity.amIAdminOrManager();
	}

	private boolean isAdminOrManager(String fcid) {
		return mActivity.isAdminOrManager(fcid);
	}

	private FCGroupMember getGroupMemberByFcid(String fcid) {
		return mActivity.getGroupMemberByFcid(fcid);
	}

	private boolean didIJoinChat() {
		return mActivity.didIJoinChat();
	}

	private void setDidIJoinChat(String value) {
		if (mActivity != null) {
			mActivity.setDidIJoinChat(value);
		}
	}

	/**
	 * Synchronized on the fragment; the notification flag lives on the activity and is read from
	 * UI runnables.
	 */
	private synchronized boolean getFromChatNoti() {
		return mActivity.getFromChatNoti();
	}

	private synchronized void setFromChatNoti(boolean bool) {
		mActivity.setFromChatNoti(bool);
	}

	private FCGroupMember getGroupMemberByName(String name) {
		return mActivity.getGroupMemberByName(name);
	}

	private boolean shouldInitTab() {
		return mActivity.shouldInitChatTab();
	}

	private void setShouldInitTab(boolean bool) {
		if (mActivity != null) {
			mActivity.setShouldInitChatTab(bool);
		}
	}

	/**
	 * Message chosen elsewhere to jump to; initData reads it to pick the load window and scroll
	 * target.
	 */
	private FCGroupChat getTagMessage() {
		if (mActivity == null) {
			return null;
		}

		return mActivity.getTagMessage();
	}

	private void setTagMessage(FCGroupChat message) {
		if (mActivity == null) {
			return;
		}
		mActivity.setTagMessage(message);
	}

	/**
	 * These return the live lists, not copies; callers outside this class read them without the
	 * lock.
	 */
	public ArrayList<FCGroupChat> getMessages() {
		return mMessages;
	}

	public ArrayList<String> getTaggingList() {
		return mTaggingList;
	}

	public ArrayList<String> getWhisperList() {
		return mWhisperList;
	}

	public View getTextInputView() {
		return mInputTextView.mView;
	}

	public FCTodayEventPopupView getTodayEventPopupView() {
		return mTodayEventPopupView;
	}

	private void syncGroupInfoToServer() {
		if (mActivity != null) {
			mActivity.syncGroupInfoToServer();
		}
	}

	private void touchBanButton(FCGroupMember groupMember, String banMsg) {
		if (mActivity != null) {
			mActivity.touchBanButton(groupMember, banMsg);
		}
	}

	private void setManagerTripToServer(FCGroupMember groupMember, String isBan) {
		if(mActivity != null) {
			mActivity.setManagerTripToServer(groupMember, isBan);
		}
	}

	private void leaveGroupToServer() {
		if (mActivity != null) {
			mActivity.leaveGroupToServer();
		}
	}

	private int getFromType() {
		return mActivity.getFromType();
	}

	private int getGroupMembersCount() {
		return mActivity.getGroupMembersCount();
	}

	private int getMyGradeLevel() { return mActivity.getMyGradeLevel(); }

	/**
	 * Builds the input bar: back-key and text-change listeners on the edit text, a 500-character
	 * limit (also enforced in the watcher), the hint, and the emoticon views.
	 */
	private void initInputTextView() {

		try {
			View inputTextViewLayout = findViewById(R.id.inputtext_layout);

			mInputTextView = new FCInputTextView(
					getActivity(),
					inputTextViewLayout,
					mInputTextViewListener
			);

			FCEditText edittext = (FCEditText) inputTextViewLayout.findViewById(R.id.inputtext_edittext);
			edittext.setOnBackPressListener(onBackPressListener);

			mInputTextView.mInputEditText = edittext;

			mInputTextView.mInputEditText.addTextChangedListener(mTextWatcher);

			// The view limit and the watcher's trim use the same 500.
			mInputTextView.setTextLengthMax(500);

			setInputTextHint();

			initEmotionViews();

		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void setInputTextHint() {

		try {
			String text = "";
			// The "@" hint shows only when the group has at least two members.
			if (getGroupMembersCount() >= 2) {
				text = " @ 입력시 태그메시지 팝업호출";
			}

			mInputTextView.setHint(text);

		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Wires the emoticon keyboard into the member layout, with a cover layout, and prepares the
	 * preview for a picked emoticon.
	 */
	private void initEmotionViews() {

		try {

			mInputTextView.mInputEditText.setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mEmoticonKeyboardView != null) {
								mEmoticonKeyboardView.hideEmoticonKeyboard();
							}
						}
					}
			);
			ImageView imageView = (ImageView) mInputTextView.mView.findViewById(R.id.inputtext_emoticonsbutton);
			imageView.setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							touchEmoticonsButton();
						}
					}
			);

			// The keyboard view is built over the chat's member layout with its own cover layout;
			// the first argument 1 is passed as given.
			LinearLayout emoticonKeyboardLayout = (LinearLayout) findViewById(R.id.event_chat_memberlayout);
			LinearLayout emoticonCoverLayout = (LinearLayout) findViewById(R.id.event_emoticonscoverlayout);
			mEmoticonKeyboardView = new FCEmoticonKeyboardView(1, getActivity(), emoticonKeyboardLayout, emoticonCoverLayout, mEmoticonKeyboardListener);

			//이모티콘 선택시 레이아웃
			mEmoticonSelectedView = new FCEmoticonSelectedView();
			mEmoticonSelectedView.view = findViewById(R.id.event_emoticons_selected_emoticonlayout);
			mEmoticonSelectedView.imageView = (ImageView) findViewById(R.id.view_emoticons_selected_emoticon_iconimage);
			mEmoticonSelectedView.favoriteButton = findViewById(R.id.view_emoticons_selected_emoticon_favoritebutton);
			mEmoticonSelectedView.favoriteButton.setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							touchSelectedEmoticonFavoriteButton();
						}
					}
			);

		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void touchEmoticonsButton() {

		if (mEmoticonKeyboardView != null) {
			mEmoticonKeyboardView.toggleEmoticonKeyboard();
		}
	}

	private void selectEmoticon(final FCEmoticon fcEmoticon) {

		try {

			// The picked emoticon is kept until the next send or until the preview is hidden, and
			// allows sending with an empty text.
			mSelectedEmoticon = fcEmoticon;

			final FCEmoticonSelectedView emoticonSelectedView = mEmoticonSelectedView;

			emoticonSelectedView.view.setVisibility(View.VISIBLE);
			// Tapping the preview dismisses it and also drops the picked emoticon.
			emoticonSelectedView.view.setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							hideSelectedEmoticonWindow();
						}
					}
			);

			emoticonSelectedView.favoriteButton.setSelected(FCBaseData.isY(fcEmoticon.isFavorite));

			FCImageFetcherParams params = FCImageFetcherParams.getEmoticonParams();
			params.imageName = fcEmoticon.emoticonId;
			params.imageTime = fcEmoticon.imageTime;

			// The bitmap is cleared before loading so the previous emoticon does not stay visible
			// while the new one loads.
			emoticonSelectedView.imageView.setImageBitmap(null);
			mImageLoader.get(params, emoticonSelectedView.imageView);

			showSelectedEmoticonWindow();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	////////////////
	//select emoticon popup window

	private void showSelectedEmoticonWindow() {

		// The preview view is only made visible; its content was set by selectEmoticon.
		try {
			mEmoticonSelectedView.view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Posted to the UI thread, so when called from elsewhere mSelectedEmoticon is cleared only
	 * once the runnable runs.
	 */
	private void hideSelectedEmoticonWindow() {

		Activity activity = getActivity();

		if (activity == null) {
			return;
		}

		// Hides the preview and forgets the picked emoticon in one step.
		activity.runOnUiThread(
				new Runnable() {

					@Override
					public void run() {

						if (mEmoticonSelectedView != null) {
							mEmoticonSelectedView.hide();
						}

						mSelectedEmoticon = null;
					}
				}
		);
	}

	/**
	 * False before initEmotionViews has built the preview view.
	 */
	private boolean isSelectedEmoticonWindowVisible() {
		return mEmoticonSelectedView != null && mEmoticonSelectedView.isWindowVisible();
	}

	/**
	 * Called after every text change; it only re-shows a preview that is already visible.
	 */
	private void refreshSelectedEmoticonWindow() {

		if (isSelectedEmoticonWindowVisible()) {
			showSelectedEmoticonWindow();
		}
	}

	/// select emoticon popup window
	////////////////

	private void touchSelectedEmoticonFavoriteButton() {

		// Toggles the picked emoticon's favorite flag both on the object and in its emoticons row,
		// keyed by emoticon_id, then syncs the star button.
		try {

			FCEmoticon emoticon = null;
			FCEmoticonSelectedView emoticonSelectedView = null;
			String emoticonId = null;

			emoticon = mSelectedEmoticon;

			emoticonSelectedView = mEmoticonSelectedView;


			if (emoticon == null) {

				FCLog.eLog("selected emotion is null error");
				return;
			}

			if (emoticonSelectedView.favoriteButton == null) {
				FCLog.eLog("favorite button is null error");
				return;
			}

			ContentValues values = null;

			emoticonId = emoticon.emoticonId;

			// A null or non-"Y" value counts as not favorite, so the first tap sets "Y".
			if (emoticon.isFavorite != null && emoticon.isFavorite.equals("Y")) {

				emoticon.isFavorite = "N";

				values = new ContentValues();
				values.put("is_favorite", "N");

				DBEmoticonsHelper.getInstance().updateRow(values, "emoticon_id = ?", new String[]{emoticonId});
			} else {

				emoticon.isFavorite = "Y";

				values = new ContentValues();
				values.put("is_favorite", "Y");
				DBEmoticonsHelper.getInstance().updateRow(values, "emoticon_id = ?", new String[]{emoticonId});
			}

			emoticonSelectedView.favoriteButton.setSelected(FCBaseData.isY(emoticon.isFavorite));

			//동일한 리스트가 표시되고 있으면 갱신함
			int selectedPosition = FCLocalDataHelper.getInt("recentImoticonTitlePositionDB", 0);
			// Only when the stored keyboard tab position is 0 (default 0) is the keyboard redrawn,
			// so the favorite change shows at once in that list.
			if (selectedPosition == 0) {
				if (mEmoticonKeyboardView != null) {
					mEmoticonKeyboardView.refreshEmoticonsView();
				}
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * The menu is rebuilt on each opening; both items take the view id as their item id, and that
	 * id was set to the row's list position by the retry button.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		try {
			menu.clear();

			// 1 : 채팅 리스트 메뉴
			if (mMenuType == 1) {
				// Example: retry on row 57 sets the button id to 57, so both items carry id 57 and
				// the chosen action works on mMessages index 57.
				int retryViewId = v.getId();
				menu.add(0, retryViewId, 1, "재전송");
				menu.add(0, retryViewId, 2, "삭제");
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Order 1 resends and order 2 deletes the row whose index is the item id; the event is
	 * reported as consumed in every case.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		try {
			if (mMenuType == 1) {
				int order = item.getOrder();

				switch (order) {
					case 1: // 재전송
						resendMessage(item.getItemId());
						break;
					case 2: // 삭제
						deleteMessage(item.getItemId());
						break;
				}
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return true;
	}

	// onCreateContextMenu
	//////////

	public boolean addGroupChat(FCGroupChat groupChat) {

		// Inserts one message in time and offset order and returns true only when a type-2 message
		// with time above 0 was inserted. Null input, a null list and a duplicate msgId return
		// false.
		boolean refreshList = false;

		if (groupChat == null) {
			return false;
		}

		try {

			synchronized (syncMessages) {

				// Before initData has run, the list is null and nothing is added.
				if (mMessages == null) {
					FCLog.eLog("messages is null");
					return false;
				}

				int msgsize = mMessages.size();

				// The duplicate check covers the whole list, so a message that arrives twice with
				// the same msgId is inserted once.
				if (msgsize != 0) {
					//같은 msgId 의 메시지가 이미 있으면 추가하지 않음
					for (int i = msgsize - 1; i >= 0; i--) {
						FCGroupChat chatInfo = mMessages.get(i);
						if (chatInfo.msgId != null && groupChat.msgId != null) {
							if (chatInfo.msgId.equals(groupChat.msgId)) {
								return false;
							}
						}
					}
					// Null entries are skipped during the insertion scan.
					for (int i = msgsize - 1; i >= 0; i--) {
						FCGroupChat m = mMessages.get(i);

						if (m == null) {
							FCLog.eLog("m is null");
							continue;
						}

						// Scanning from the newest end, the message goes right after the last
						// entry whose time is earlier than its own; equal times are ordered by
						// offset. If every held message is newer, the loop ends without inserting
						// and the message is not added.
						if (m.time < groupChat.time) {
							mMessages.add(i + 1, groupChat);
							// Only type-2 messages with a real time request a refresh; type-1
							// inserts rely on the caller to redraw.
							if ((groupChat.type == 2) && groupChat.time > 0) {
								refreshList = true;
							}
							break;
						} else if (m.time == groupChat.time) {
							if (m.offset <= groupChat.offset) {
								mMessages.add(i + 1, groupChat);
							} else {
								mMessages.add(i, groupChat);
							}

							if ((groupChat.type == 2) && groupChat.time > 0) {
								refreshList = true;
							}
							break;
						}
					}
				} else {
					////////////
					//처음 메시지 추가시

					try {

						// The first message of an empty list gets a day label only when it is type
						// 2 with a real time; mDayString is updated to match.
						if ((groupChat.type == 2) && groupChat.time > 0) {

							String day = groupChat.getDateString();

							if (day.equals(mDayString) == false) {

								//요일이 다른 경우 날짜 표시 해줌.
								mDayString = day;
								groupChat.day = day;
							} else {

								//요일이 같은 경우 날짜 표시 않해줌.
								groupChat.day = "";
							}
						}
					} catch (Exception e) {

						FCLog.eLog("dayString exception = " + e.getMessage());
					}

					mMessages.add(groupChat);

					if ((groupChat.type == 2) && groupChat.time > 0) {

						refreshList = true;
					}
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}

		return refreshList;
	}

	/**
	 * Removal and reinsertion by msgId place the message again by its current time and offset,
	 * which the server may have changed.
	 */
	public void updateGroupChat(FCGroupChat groupChat) {
		deleteGroupChat(groupChat);
		addGroupChat(groupChat);
	}

	/**
	 * Removes the newest entry whose msgId equals the given one; a null msgId matches nothing, and
	 * a null list throws and is logged.
	 */
	public void deleteGroupChat(FCGroupChat groupChat) {

		try {

			synchronized (syncMessages) {

				ArrayList<FCGroupChat> messages = mMessages;

				// Walking from the end and stopping at the first match removes one entry only.
				for (int i = messages.size() - 1; i >= 0; i--) {
					FCGroupChat chatroom = messages.get(i);
					if (chatroom != null) {
						if (chatroom.msgId != null && groupChat.msgId != null) {
							if (chatroom.msgId.equals(groupChat.msgId)) {
								messages.remove(i);
								break;
							}
						}
					}
				}
			}


		} catch (Exception e) {

			FCLog.exLog(e);
		}
	}

	/**
	 * Drops every loaded message from memberId whose time lies in the closed range. Example: range
	 * 100–200 removes messages at 100, 150 and 200.
	 */
	public void deleteGroupChats(String memberId, int beginTime, int endTime) {

		try {

			synchronized (syncMessages) {
				ArrayList<FCGroupChat> messages = mMessages;

				if (messages == null) {
					return;
				}

				int size = messages.size();

				for (int i = size - 1; i >= 0; i--) {
					FCGroupChat m = messages.get(i);
					// FCString.isEquals compares the sender, so entries without a sender are kept.
					if (m != null && FCString.isEquals(m.senderId, memberId) && m.time >= beginTime && m.time <= endTime) {
						messages.remove(i);
					}
				}
			}

			// The lighter refresh follows the bottom only if the user was already near it.
			refreshViewSimply();

		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Reloads everything from the database, then redraws and re-applies the scroll flags.
	 */
	public void clearAllMessages() {

		this.initData();

		refreshView();
	}

	/**
	 * Runs on a worker (code 3): reads the next older page from the database, then merges it on
	 * the UI thread.
	 */
	private void selectMoreMessages() {

		FCLog.tLog("START");

		// The volatile flag stops overlapping page loads caused by several rows binding at once;
		// it is cleared in the UI runnable's finally block or in the outer catch.
		if (mIsRunningSelectMoreMessages) {
			FCLog.dLog("already running");
			return;
		}

		mIsRunningSelectMoreMessages = true;

		try {

			String groupId = getGroupInfo().groupId;

			DBGroupChatsHelper dbHelper = DBGroupChatsHelper.getInstance();

			// Keyset paging. Example: with cursor (5000, 3), rows with time below 5000, or time
			// 5000 and offset below 3, are read, newest first, at most 100.
			final int limit = 100;
			// Only sent rows are read, matching the sent part of the window built by initData.
			final ArrayList<FCGroupChat> temps
					//전송된 메시지만 조회
					= dbHelper.selectAll("SELECT * " +
									" FROM group_chats" +
									" WHERE group_id = ?" +
									" AND is_sent = 'Y'" +
									" AND " +
									" (time < ? OR (time = ? AND offset < ?))" +
									" ORDER BY time desc, offset desc LIMIT ?"
							, new String[]{groupId, Integer.toString(mStartMessageTime), Integer.toString(mStartMessageTime), Integer.toString(mStartMessageOffset), Integer.toString(limit)}
							, false
					);

			if (temps != null && !temps.isEmpty()) {
				FCGroupChat.sortForSortTime(temps);
			}

			// The list and the adapter change on the UI thread, under the lock for the list part.
			mActivity.runOnUiThread(
					new Runnable() {

						@Override
						public void run() {

							try {

								// The button is hidden first, so an empty page leaves it off.
								mShowMoreMessagesButton = false;

								int addIndex = 0;
								int addAmount = 0;

								if (temps != null && !temps.isEmpty()) {

									synchronized (syncMessages) {

										// The page goes in front of everything, and the cursor
										// moves to its first row.
										mMessages.addAll(0, temps);

										if (mMessages.size() > 0) {
											FCGroupChat m = mMessages.get(0);
											mStartMessageTime = m.time;
											mStartMessageOffset = m.offset;
										}

										addIndex = 0;
										addAmount = temps.size();

										// A full page keeps the button; a shorter one hides it and
										// counts one row less. Example: 100 rows count 100; 40
										// rows count 39; a single row counts 0 and falls through
										// to a full refresh.
										if (addAmount >= limit) {
											mShowMoreMessagesButton = true;
										} else {
											mShowMoreMessagesButton = false;
											addAmount = addAmount - 1;
										}

										/////
										// 읽은 메시지 지정

										if (mLastReadMessagePosition < 0 && mLastReadMessage != null) {
											// When the unread anchor was older than the first
											// window, it is searched again across the whole list,
											// and the marker is inserted and the unread scroll
											// requested on the first match.
											int index = 0;
											for (FCGroupChat m : mMessages) {
												if (m == null) {
													continue;
												}
												if (mLastReadMessage.time == m.time && mLastReadMessage.offset == m.offset) {

													mLastReadMessagePosition = index;

													if (mMessages.size() > mLastReadMessagePosition) {
														FCGroupChat comment = new FCGroupChat();
														comment.msgType = "10";//여기까지 읽었습니다 !!
														comment.msg = "여기까지 읽으셨습니다.";
														mMessages.add(mLastReadMessagePosition, comment);
														mShouldChatListScrollToLastReadMessagePosition = true;
														mGroupChatCommentPosition = mLastReadMessagePosition;
													}
													break;
												}
												index++;
											}
										}
										// 읽은 메시지를 지정
										/////

										/////
										//전체 메시지의 날짜 표시를 다시 계산
										mDayString = "";
										// Prepending changes which message is first of its date,
										// so every label is recomputed from an empty mDayString
										// with the same rules as initData.
										for (FCGroupChat m : mMessages) {
											if (m == null) {
												continue;
											}

											if (m.time > 0 && m.isSent != null) {
												String dateString = m.getDateString();
												if (m.isSent.equals("Y") && !dateString.equals(mDayString)) {
													mDayString = dateString;
													m.day = dateString;

												} else {
													m.day = "";
												}
											}
										}
										/////
									}
								}

								///////////
								//채팅 메시지들 업데이트
								if (addAmount > 0) {

									// Ranged notifications keep the visible rows in place; the row
									// at addAmount + 1 is redrawn as well.
									mRecyclerAdapter.refreshRangeInserted(addIndex, addAmount);

									mRecyclerAdapter.notifyItemChanged(addAmount + 1);

								} else {

									refreshList();
								}

								// Scrolls only when this page placed the marker.
								if (mShouldChatListScrollToLastReadMessagePosition) {
									scrollToLastReadMessagePosition();
								}

							} catch (Exception e) {

								FCLog.eLog("inner exception = " + e.getMessage());

							} finally {

								mIsRunningSelectMoreMessages = false;
							}
						}
					}
			);


		} catch (Exception e) {

			FCLog.exLog(e);

			mIsRunningSelectMoreMessages = false;
		}

	}

	@Override
	public boolean runMethodOnThread(int what, Object... params) {
		boolean result = true;

		// Runs the work for each code on the base class's worker; unknown codes do nothing and the
		// result is true in all cases.
		switch (what) {
			case 4: // 그룹 아이템 활성화
				FCPurchaseTodayHelper.activateGroupItem(mActivatingGroupItemListener, (FCTodayEventInfo) params[0], (FCItemOwnerToday) params[1]);
				break;
			case 1: // 메시지 전송
				sendMessageToServer((FCGroupChat) params[0], (int) params[1]);
				break;

			case 2:
				setDidJoinChatToServer((String) params[0]);
				break;
			case 3:
				selectMoreMessages();
				break;
			case 5:
				leaveGroupToServer();
				break;
			case 6:
				syncGroupInfoToServer();
				break;
			case 7:
				setManagerTripToServer((FCGroupMember) params[0], (String) params[1]);
				break;

		}
		return result;
	}

	


	/**
	 * Sends one message typed by the user, or the text of a resent one. It returns early with a
	 * dialog or toast for expired free use, no network, whisper rules, or tag plus whisper.
	 */
	private void sendMessage(String msg) {
		FCLog.mLog("START");
		
		try {
			FCGroupInfo gi = getGroupInfo();
			// Trip groups show a dialog when free use has ended; other groups show the premium
			// popup.
			if (!FCGroupInfoHelper.checkBasicFunctionFree(gi)) {
				if (gi.isTrip()) {
					FCAlertDialog.showAlertDialog(getActivity(), "무료사용 기간이 종료되었습니다.");
				} else {
					showPremiumMoimPopUp(true);
				}
				return;
			}
			
			if (!FCServerConnect.isConnectedToNetwork()) {
				FCToast.showInternetErrorToast(getActivity());
				return;
			}

	
			// check message ( emoticon 만 있는 경우는 허용)
			if (FCString.isEmptyText(msg) && mSelectedEmoticon == null) {
				return;
			}
	
			// Emptiness is checked before trimming, so whitespace with a picked emoticon is sent
			// as an empty text with that emoticon.
			msg = msg.trim();
	
			long nowMilli = FCDateHelper.getNowMilliseconds();
			// Times use seconds minus 1,000,000,000 and the offset is the millisecond part.
			// Example: 1,700,000,123,456 ms gives time 700,000,123 and offset 456.
			int nowTime = (int)(nowMilli / 1000) - 1000000000;
			int offset0 = (int)(nowMilli % 1000);
			int type = 1;
			String groupId, msgId, senderId, msg0;
			groupId = gi.groupId;
			senderId = FCMyInfo.myFcid();
			// The id is the sender id followed by the time and offset digits, e.g. the sender id +
			// "700000123" + "456"; sendMessageToServer rebuilds it the same way.
			msgId = senderId + nowTime + offset0;
			msg0 = msg;
	
			// fill values ( db insert )
			ContentValues values = new ContentValues();
			// The row is written as 'W' (waiting) and already read; type 1 marks the user's own
			// message, which the adapter draws as a sent bubble.
			values.put("msg_id", msgId);
			values.put("group_id", groupId);
			values.put("msg_type", "1");
			values.put("sender_id", senderId);
			values.put("msg", msg0);
			values.put("type", type);
			values.put("time", nowTime);
			values.put("offset", offset0);
			values.put("original_time", nowTime);
			values.put("recv_ack", 0);
			values.put("is_sent", "W");
			values.put("is_read", "Y");
			values.put("give_ack", "Y");
	
			// message
			FCGroupChat gc = new FCGroupChat();
			// The list copy carries the same fields, with tag and whisper marked "N" until the
			// lists below say otherwise.
			gc.msgId = msgId;
			gc.msgType = "1";
			gc.senderId = senderId;
			gc.groupId = groupId;
			gc.type = type;
			gc.msg = msg0;
			gc.isSent = "W";
			gc.recvAck = 0;
			gc.time = nowTime;
			gc.offset = offset0;
			gc.hasTag = "N";
			gc.isWhisper = "N";
			
			
			
			//[TAG] 태그 처리 
			parseTagMessage(msg0);
			// Names typed as "@name" or "(name에게만)" are added to the lists, so entries picked from
			// the popup and typed by hand both count.
			parseWhisperMessage(msg0);
			
			// Only entries whose "@name" still appears in the text are kept, joined by "@".
			// Example: ["a1:Kim", "b2:Lee"] with text "@Kim hi" gives "a1:Kim"; with both names
			// typed, "a1:Kim@b2:Lee".
			if(mTaggingList != null && mTaggingList.size() > 0){
				
				String taggingInfo = "";
				String taggingList = "";
				Iterator<String> itr = mTaggingList.iterator();
				while(itr.hasNext()){
					taggingInfo = itr.next().toString();
					String[] tagInfo = taggingInfo.split(":");
					if(tagInfo.length > 0){

						if(msg0.contains("@"+tagInfo[1]) == true){
							if(taggingList.equals("") == true){
								taggingList += taggingInfo;
							}else{
								taggingList += "@" + taggingInfo;
							}
		
						}
					}

				}
				
				if(taggingList != null && taggingList.length() > 0) {
				
					gc.taggingList = taggingList;
					gc.hasTag = "Y";
				}
			}
			
			//[W] 귓속말 처리 
			if(mWhisperList != null && mWhisperList.size() > 0){
				
				// In a non-premium group the whisper list is cleared and the send stops; the text
				// stays in the input.
				if(FCGroupInfoHelper.isPremiumMoim(gi) == false){
					//[W] 프리미엄 모임만 사용가능. 
					mWhisperList.clear();
					FCToast.showFCToast(getActivity(), "귓속말은 프리미엄모임에 제공되는 기능입니다.");
					return;
				}
			
				// Once the grade feature is finished, the sender's grade counts as 1, so only
				// admins, managers or open whisper mode pass the first check.
				boolean isAdminOrManager = amIAdminOrManager();
				int myGradeLevel = getMyGradeLevel();
				
				if(FCGrade.isFinished() == true){	
					myGradeLevel = 1;
				}			

				String whisperInfo = "";
				String whisperList = "";
				
				Iterator<String> itr = mWhisperList.iterator();
				while(itr.hasNext()){
					whisperInfo = itr.next().toString();
					String[] wisperInfo = whisperInfo.split(":");
					if(wisperInfo.length > 0){

						if(msg0.contains("("+wisperInfo[1]+"에게만)") == true){
							

							// Unless whispers are open, the sender is admin or manager, or the
							// sender's grade is at least 3, each target must be admin or manager
							// or have grade 3 or more; otherwise a dialog is shown and nothing is
							// sent. Unknown targets count as grade 1.
							if(FCConfigs.isOpenWhisper() == false && isAdminOrManager == false && myGradeLevel < 3){
								
								String fcid = wisperInfo[0];
								FCLog.tLog("fcid = " + fcid);
								boolean isTargetAdminOrManager = isAdminOrManager(fcid);
								FCGroupMember gm1 = getGroupMemberByFcid(fcid);
								int gradeLevel = 1;
								if (gm1 != null) {
									gradeLevel = gm1.gradeLevel;
								}
				
								
								
								String alertDialogMsg = "금메달 등급으로 승급 후 사용하세요.\n(모임 정보탭 멤버리스트의 "+ FCMyInfo.myNickname() + "님 확인)";
							
								if (FCGrade.isFinished() == true) {
									alertDialogMsg = "귓속말은 운영진에게만 보낼 수 있습니다.";
									gradeLevel = 1;
								}
								
								
								if (isTargetAdminOrManager == false && gradeLevel < 3) {
									FCAlertDialog.showAlertDialog(getActivity(), alertDialogMsg);
									return;
								}
							}
								
							// Targets named in the text as "(name에게만)" are joined by "@", just
							// like tags.
							if(whisperList.equals("") == true){
								whisperList += whisperInfo;
							}else{
								whisperList += "@" + whisperInfo;
							}
				
						}
					}

				}
				
				if(whisperList != null && whisperList.length() > 0) {
					gc.whisperList = whisperList;
					gc.isWhisper = "Y";
				}
			}
	
	
			// This check runs before the database insert, so a rejected message leaves no row
			// behind.
			if(gc.taggingList != null && gc.taggingList.length() > 0 && gc.whisperList != null && gc.whisperList.length() > 0) {
				
				FCToast.showFCToast(getActivity(), "태깅과 귓속말은 동시에 사용할 수 없습니다.");
				return;
			}
	
			//insert db
			boolean ret = DBGroupChatsHelper.getInstance().insertOrReplace(values);
			if (!ret) {
				FCLog.eLog("insert group_chats error");
				return;
			}
	
			// A copy of the picked emoticon goes with the message, and the preview and selection
			// are cleared.
			if(mSelectedEmoticon != null){
				gc.emoticonId = mSelectedEmoticon.emoticonId;
				gc.emoticon = mSelectedEmoticon.clone();
				hideSelectedEmoticonWindow();
				mSelectedEmoticon = null;
			}else{
				gc.emoticonId = "N";
			}
			
			// The message is shown at once with a spinner; a bottom scroll is requested for the
			// redraw.
			addGroupChat(gc);
			mShouldChatListScrollToBottom = true;
			refreshView();
			
			
			
			// 실시간 활동지수 -- start
			int gapTime = -1;
			// Only admins and managers get a gap; for others it stays -1 and the server request
			// leaves out "p".
			if(amIAdminOrManager() == true){
				gapTime = nowTime - mLastChatTime;
			}
			// The base time moves only after a gap of 600 seconds or more. Example: last
			// 700,000,000 and now 700,000,650 send p=650 and move the base; a gap of 300 is sent
			// but keeps the base.
			if(gapTime >= 600){
				mLastChatTime = nowTime;
			}
			// 실시간 활동지수 -- end
	
			
			
			
			FCGroupChat chat = gc.clone();
			
			if(chat.emoticonId != null && !chat.emoticonId.equals("N")){
				chat.msg = "(이모티콘)" + chat.msg;
			}
			
			// Code 1 runs sendMessageToServer on a worker with the clone and the gap.
			runThread(1, chat, gapTime);
	
			// Clearing the text fires the watcher, and both target lists are emptied for the next
			// message.
			mInputTextView.mInputEditText.setText("");
			
			if(mTaggingList != null){mTaggingList.clear();}
			if(mWhisperList != null){mWhisperList.clear();}
			hideTaggingPopup(true);

		} catch (Exception e) {
			FCLog.exLog(e);
		}

	}
	

	/**
	 * Runs on a worker: posts the clone to the server, then updates its database row and list
	 * entry to sent or failed, and reports analytics on success.
	 */
	private void sendMessageToServer(FCGroupChat gc, int gapTime) {
		ContentValues values = new ContentValues();
		try {
			FCGroupInfo gi = getGroupInfo();
			FCMyInfo mi = FCMyInfo.myInfo();

			String senderId, senderNickname, groupId, mainInterestId, groupName, msgId, taggingList, whisperList, emoticonId;
			int groupTime, imageTime;

			senderId = mi.fcid;
			senderNickname = mi.nickname;

			groupId = gi.groupId;
			mainInterestId = gi.interest1Id;
			groupName = gi.groupName;
			groupTime = gi.groupTime;
			imageTime = gi.imageTime;

			// Same id formula as sendMessage, so it matches the row written with 'W'.
			msgId = senderId + gc.time + gc.offset;
			taggingList = gc.taggingList;
			whisperList = gc.whisperList;
			emoticonId = gc.emoticonId;

			// fill value
			values.put("msg_id", msgId);
			values.put("group_id", groupId);
			values.put("msg_type", "1");
			values.put("sender_id", senderId);
			// The database keeps the text without the six-character emoticon prefix, while the
			// JSON below sends the prefixed text. Example: "(이모티콘)hi" is stored as "hi".
			if(gc.emoticon != null && !emoticonId.equals("N")){
				String msg0 = gc.msg;
				int index = 6;
				values.put("msg", msg0.substring(index, msg0.length()));
			}else{
				values.put("msg", gc.msg);
			}
			values.put("type", 1);
			values.put("time", gc.time);
			values.put("offset", gc.offset);
			values.put("original_time", gc.time);
			values.put("recv_ack", gc.recvAck);
			values.put("is_read", "Y");
			values.put("give_ack", "Y");
			if(gc.emoticon != null) {
				values.put("emoticon_id", emoticonId);
			}else if(gc.emoticon == null){
				values.put("emoticon_id", "N");
			}

			// set json
			JSONObject json = FCServerRequest.getDefaultJSON();
			json.put("mid", msgId);
			json.put("gid", groupId);
			json.put("mt", gc.msgType);
			json.put("m", gc.msg);
			json.put("n", senderNickname);
			json.put("t", gc.time);
			json.put("o", gc.offset);
			json.put("it", mainInterestId);
			json.put("emid", emoticonId);
			
		
			if (gapTime > 0)  {
				json.put("p", gapTime);
			}
			if (groupName != null) {
				json.put("gn", groupName);
			}
			if (taggingList != null) {
				json.put("tl", taggingList);
			}
			if (whisperList != null) {
				if(whisperList.length() > 0){	
					values.put("is_whisper", "Y");
					json.put("wl", whisperList);
				}
			}
			json.put("g_t", groupTime);

			//[모임]-[실시간글수집]-[전송] 
			if(amIAdminOrManager() == true){
				// Admins and managers attach the realtime counter when its 10-minute window has
				// closed.
				setRealTimeMsgCount(json);
			}			
			
			// Trip groups add the group type and the user's join time.
			if(gi.isTrip() == true) {
				json.put("gt", 3);//"gt": 모임타입, 3: 여행모임
				json.put("j_t", gi.joinTime);//여행모임일때, 자신이 여행모임에 가입한 순간의 시간
			}
			
			FCServerRequest.putMyImage(json);
			FCServerRequest.putGroupImage(json, imageTime);

			
			// connect
			String urlString = "talks/send_msg";
			// A non-empty whisper list switches the endpoint.
			if(whisperList != null){
				if(whisperList.length() > 0){
					urlString = "talks/send_msg_for_whisper";
				}
			}
	
			FCServerRequest request = FCServerRequest.createRequest(urlString, json, getActivity());
			request.ssl = true;
			FCServerResponse response = FCServerConnect.connect(request);
			// A finished response is treated as a failure without a toast.
			if(response.finished) {
				updateFailMessage(gc, values);
				return;
			}
	
			if (response.resCode == 100) {
				JSONObject rj = response.resObj;
	
				// The server may reassign time and offset; msg_id keeps the local values, so
				// updateGroupChat still finds the list entry by msgId and moves it to the new
				// order.
				if (!rj.isNull("t")) {
					gc.time = rj.getInt("t");
					values.put("time", gc.time);
				}
	
				if (!rj.isNull("o")) {
					gc.offset = rj.getInt("o");
					values.put("offset", gc.offset);
				}
	
				// A positive ack "a" is stored minus one. Example: a=3 gives recvAck 2; a missing
				// or 0 value keeps the previous recvAck.
				int ack = 0;
				if (!rj.isNull("a")) {
					ack = rj.getInt("a");
				}
				
				gc.isSent = "Y";
				values.put("is_sent", "Y");
				if (ack > 0) {
					gc.recvAck = ack - 1;
					values.put("recv_ack", gc.recvAck);
				}
	
				// insertOrReplace with the same msg_id overwrites the waiting row with the sent
				// state.
				boolean ret2 = DBGroupChatsHelper.getInstance().insertOrReplace(values);
				if (!ret2) {
					FCLog.eLog("group_chats fail");
					updateFailMessage(gc, values);
					
					FCToast.showFCConnectionErrorToast(getActivity());
					return;
				}
				
				// The day label is set against mDayString, which later messages then compare with.
				String dateStr = gc.getDateString();
				if (!dateStr.equals(mDayString)) {
					mDayString = dateStr;
					gc.day = dateStr;
				} else {
					gc.day = "";
				}
				
				// The in-memory text loses its six-character prefix before the list entry is
				// replaced.
				if (emoticonId != null && !emoticonId.equals("N") ){
					String msg0 = gc.msg;
					int index = 6;
					gc.msg = msg0.substring(index, msg0.length());
				}
				
				// Replaces the waiting entry, then redraws without a spinner.
				updateGroupChat(gc);
				refreshView();
				
				
			
				// Whisper messages report only the whisper pages; otherwise tagged and plain
				// messages report the send pages with or without tag pages.
				if (whisperList != null && whisperList.length() > 0) {
					GAForSendMsgWithWhisper();
				} 
				
				else if (taggingList != null && taggingList.length() > 0) {
					GAForSendMsg(true, emoticonId);
				}
				
				else {
					GAForSendMsg(false, emoticonId);
				} 
				
				
				//  여행모임일경우
				if (gi.isTrip() == true) {
					String devisionFB;
					
					if (gi.isDailyPlace() == true) devisionFB = "/sendMsgTripPlace";
					else devisionFB = "/sendMsgTrip";
					
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), devisionFB, gi);
				}
				

				
						
				GAForDailyMsgs();
				
		
				// 관리자가 글을 보내면 활동 그룹(DAG/WAG/MAG) 정보를 한 번만 GA로 수집
				if ( mIsCheckActiveGroup.equals("N") && FCGroupInfoHelper.amIAdmin(gi) && !"null".equals(gi.createMonth)) {
					// Runs once per fragment for the group admin when createMonth is not the text
					// "null". Each period is reported when at least 86,400 (day), 604,800 (7 days)
					// or 2,592,000 (30 days) seconds passed since its stored time.
					FCAnalyticsPeriod fc = new FCAnalyticsPeriod(FCApp.appContext);
					
					mLastChatTimeForGA = (long) ((long) (System.currentTimeMillis() / 1000) - 1000000000);
								
					// Times here use the same seconds base as messages.
					if ( (mLastChatTimeForGA - fc.latestDagTime) >= 86400) {
						GAForDAG();
					}
					
					if ( (mLastChatTimeForGA - fc.latestWagTime) >= 604800) {
						GAForWAG();
					}
					
					if ( (mLastChatTimeForGA - fc.latestMagTime) >= 2592000) {
						GAForMAG();
					}
					
					mIsCheckActiveGroup = "Y";
					
				}
				

				
	
	
			} else if (response.resCode == 222) {
				// Code 222 marks the message failed; a dialog is shown only when the member check
				// returns true.
				updateFailMessage(gc, values);
				
				boolean amIGroupMember = amIGroupMember();
				if (amIGroupMember) {
					FCAlertDialog.showAlertDialog(getActivity(), "모임의 회원이 아닙니다");
				} 
	
			} else {
				// Any other code, like a thrown exception, marks the message failed and shows a
				// connection error.
				updateFailMessage(gc, values);
				
				FCToast.showFCConnectionErrorToast(getActivity());
				
			}
			
		} catch (Exception e) {
			FCLog.exLog(e);
			updateFailMessage(gc, values);
			
			FCToast.showFCConnectionErrorToast(getActivity());
			
		}

	}

	
	/**
	 * Marks a message failed in the database and in the list so its row shows the retry button.
	 */
	private void updateFailMessage(FCGroupChat gc, ContentValues values) {

		try {
			// update db
			values.put("is_sent", "N");
			// The update is keyed on the original msgId, not on the msg_id stored in values.
			DBGroupChatsHelper.getInstance().updateRow(values, "msg_id = ?", new String[]{gc.msgId});
	
			gc.isSent = "N";
			gc.day = "";
			
			// Emoticon messages lose their six-character prefix before the list entry is replaced.
			if (gc.hasEmoticon()) {
				String msg0 = gc.msg;
				int index = 6;
				gc.msg = msg0.substring(index, msg0.length());
			}
			
			updateGroupChat(gc);
			
			refreshView();
			
	
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	

	//[모임]-[실시간글수집]-[전송] json에 넣어 server에게 전달. // 10분 동안의 글 수 저장.
	private void setRealTimeMsgCount(JSONObject json) {
		// Counts messages in 10-minute windows in shared preferences. Inside a window the count
		// grows and nothing is sent; once 600 seconds have passed, the previous window's count
		// goes out as "rmc" and a new window starts at 0.
		try {
			synchronized (mSyncRealTime) {
				
				SharedPreferences prefs = FCLocalDataHelper.getSharedPreferences();
				// Example: window start 1000 with count 4; a send at 1300 raises it to 5; a send
				// at 1700 sends rmc=5 and starts a new window at 1700 with count 0.
				int recentStartTime = prefs.getInt("recentStartTimeForRealTime", 0);
				int realTimeMsgCount = prefs.getInt("realTimeMsgCount", 0);
				int now = FCDateHelper.getNowTime();
				// With no stored start, the start is 0, so the first call opens a window and sends
				// rmc=0.
				if (now - recentStartTime < 600) { //10 min
					SharedPreferences.Editor editor = prefs.edit();
					realTimeMsgCount++;
					editor.putInt("realTimeMsgCount", realTimeMsgCount);
					editor.commit();
				} else {
					
					
					// The group's first event date is added as "ue_d" when it is above 0.
					FCGroupInfo mGroupInfo = getGroupInfo();
					FCEventInfo ei = mGroupInfo.getEvent(0);
					if (ei != null) {
						if (ei.eventDate > 0) {
							json.put("ue_d", ei.eventDate);
						}
					}

					
					// cumulation
					json.put("rmc", realTimeMsgCount);
					
					// commit writes synchronously while the lock is held.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("recentStartTimeForRealTime", now);
					editor.putInt("realTimeMsgCount", 0);
					editor.commit();
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	

	


	/**
	 * row is the list index carried by the context menu item; the message is copied under the
	 * lock, then removed from the database and the list, then sent again with a new time and id.
	 */
	private void resendMessage(int row) {
		try {
			FCGroupChat gc = null;
	
			synchronized (syncMessages) {
				if (mMessages != null) {
					int count = mMessages.size();
					// An index past the end of the list gives no copy, and only a log line
					// results.
					if (count > row) {
						gc = mMessages.get(row).clone();
					}
				}
			}
	
			if (gc == null) {
				FCLog.eLog("gc is null error");
				return;
			}
	
			// If the delete fails, the message stays and nothing is sent.
			boolean ret = DBGroupChatsHelper.getInstance().deleteRow("msg_id = ?", new String[]{gc.msgId});
			if (!ret) {
				FCLog.eLog("db error");
				return;
			}
	
			String emoticonId = gc.emoticonId;
			// An emoticon message restores its emoticon from the database as the selection, unless
			// one is already picked, in which case that one is sent.
			if (emoticonId != null && !emoticonId.equals("N")) {
				if (mSelectedEmoticon == null) {
					mSelectedEmoticon = DBEmoticonsHelper.getEmoticonOne(emoticonId);
				}
			}
			
			deleteGroupChat(gc);
			
			refreshView();
			
			// The old text goes through the full sendMessage checks again.
			String msg = gc.msg;
			sendMessage(msg);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Removes a failed message by list index from the database and the list; a failed database
	 * delete leaves both unchanged.
	 */
	private void deleteMessage(int row) {
		try {
			FCGroupChat gc = null;
	
			synchronized (syncMessages) {
				if (mMessages != null) {
					int count = mMessages.size();
					if (count > row) {
						gc = mMessages.get(row).clone();
					}
				}
			}
	
			if (gc == null) {
				FCLog.eLog("gc is null error");
				return;
			}
	
			boolean ret = DBGroupChatsHelper.getInstance().deleteRow("msg_id = ?", new String[]{gc.msgId});
			if (!ret) {
				FCLog.eLog("db error");
				return;
			}
			
			deleteGroupChat(gc);
			
			refreshView();
			
	
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	
	/**
	 * "Y" asks to enter and other values ask to leave; the confirmed choice runs on a worker as
	 * code 2.
	 */
	private void touchDidJoinChatButton(final String isAppliedStr) {
		
		try {
			final String title;
			
			if(isAppliedStr.equals("Y") == true){
				title = "채팅방에 입장하시겠습니까?";
			}else{
				title = "채팅방을  나가시겠습니까?";
			}
			
			FCAlertDialog.showAlertDialog2(getActivity(), title, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					runDialogThread(2, new Object[]{isAppliedStr});
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Runs on a worker: tells the server about entering ("Y") or leaving ("N") the chat, then
	 * updates the database and the UI.
	 */
	private void setDidJoinChatToServer(final String belongToChat) {
		try {
			FCGroupInfo groupInfo = getGroupInfo();
			// The value sent as "n" is the user's nickname.
			String fcid = FCMyInfo.myInfo().nickname;
			String groupId = groupInfo.groupId;
			String interest1Id = groupInfo.interest1Id;
			int groupTime = groupInfo.groupTime;
			
			JSONObject json = FCServerRequest.getDefaultJSON();
			json.put("n", fcid);
			json.put("gid", groupId);
			json.put("it", interest1Id);
			json.put("bt", belongToChat);
			json.put("g_t", groupTime);
			
			FCServerResponse serverResponse = FCServerConnect.connect(
					FCServerRequest.createRequest("group_members/set_joinchat", json, getActivity()));
			// A finished response returns without any toast.
			if (serverResponse.finished) {
				return;
			} else {
				int resCode = serverResponse.resCode;
				if (resCode == 100) { // OK
					// 채팅방을 나가면 로컬 채팅 기록 삭제
					if (belongToChat.equals("N")) {
						// Leaving deletes every local row for the group and swaps in an empty
						// list.
						DBGroupChatsHelper.getInstance().deleteRow("group_id = ?", new String[] { groupId });
						mMessages = new ArrayList<>();
					}
	
					// local DB Update
					ContentValues cv = new ContentValues();
					// The joined flag is also stored in the group_infos row; if that write fails,
					// a connection error is shown and the UI stays unchanged.
					cv.put("did_join_chat", belongToChat);
					boolean ok = DBGroupInfosHelper.getInstance().updateRow(cv, "group_id = ?", new String[] { groupId });
					if (ok == false) {
						FCToast.showFCConnectionErrorToast(getActivity());
						return;
					} else {
	
						// GA LOG
						String gaPathForTracking = "/UnJoinChat";
						if (belongToChat.equals("Y")) {
							gaPathForTracking = "/joinChat";
						}
						FCGoogleAnalyticsHelper.trackPageView2(getActivity(), gaPathForTracking, groupInfo);
	
						if (getActivity() == null) {
							return;
						}
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The activity flag changes on the UI thread before the redraw, so
								// initJoinChatView sees the new state.
								setDidIJoinChat(belongToChat);
								if (belongToChat.equals("Y")) {
									mShouldChatListScrollToBottom = true;
									mDidRejoinChat = true;
								} else {
									mDidRejoinChat = false;
								}
								refreshMenu();
								refreshView();
								FCToast.showFCToast(getActivity(), didIJoinChat() ? "채팅방에 입장하셨습니다." : "채팅방을 나가셨습니다.");
							}
						});
						return;
					}
				} else if (resCode == 110) { // 권한이 없습니다.
					// Code 110 means no permission and shows its own toast.
					FCToast.showFCToast(getActivity(), "설정권한이 없습니다.");
					return;
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		// Reached for codes other than 100, 110 and a finished response, and after exceptions.
		FCToast.showFCConnectionErrorToast(getActivity());
	}
	
	/**
	 * The banner starts hidden; tapping it jumps to the newest message, which hides it again.
	 */
	private void initRealTimeView() {
		try {
			FCView realTimeView = new FCView();
	
			realTimeView.view = findViewById(R.id.event_realtimemsg_layout);
			realTimeView.view.setVisibility(View.GONE);
			// scrollToLastPosition is the override below that also hides this banner.
			realTimeView.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					scrollToLastPosition();
				}
			});
	
			realTimeView.imageView = (ImageView) findViewById(R.id.event_realtimemsg_faceimage);
			realTimeView.textView = (TextView) findViewById(R.id.event_realtimemsg_nametext);
			realTimeView.textView2 = (TextView) findViewById(R.id.event_realtimemsg_msgtext);
	
			mRealTimeView = realTimeView;
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Shows the sender, face and text of a new message in a banner, on the UI thread.
	 */
	public void showRealTimeMessage(final FCGroupChat gc) {
		FCLog.mLog("START");

		if (gc == null || mRealTimeView == null) {
			return;
		}
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// No banner when opened from a notification or when the user is already near
					// the bottom.
					if (getFromChatNoti() == true) {
						return;
					}
					boolean lastListViewVisible = isLastListViewVisible();
					if (lastListViewVisible == true) {
						return;
					}

					FCImageFetcherParams inputParams = FCImageFetcherParams.getFaceParams(gc.senderId);

					FCGroupMember gm = getGroupMemberByFcid(gc.senderId);
					if (gm != null) {
						inputParams.imageTime = gm.memberImageTime;
						inputParams.isDeleted = !amIGroupMember();
					}

					mRealTimeView.imageView.setImageBitmap(null);
					inputParams.isCircleShape = true;
					mImageLoader.get(inputParams, mRealTimeView.imageView);
					mRealTimeView.textView.setText(gc.senderName);
					mRealTimeView.textView2.setText(gc.msg);

					mRealTimeView.view.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}
	
	/**
	 * Any jump to the bottom also hides the new-message banner.
	 */
	@Override
	public void scrollToLastPosition() {
		if (mRealTimeView != null) {
			mRealTimeView.view.setVisibility(View.GONE);
		}
		super.scrollToLastPosition();
	}
	
	/**
	 * True when the last fully visible row is within 10 rows of the message count; also true when
	 * there is no list yet or when an error is caught.
	 */
	private boolean isLastListViewVisible() {
		try {
			if (mRecyclerView != null) {
				int lastVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
				// Example: with 120 messages, row 110 or later counts as near the bottom. With 5
				// messages the threshold is -5, so even -1 (no row fully visible) counts.
				if (lastVisibleItemPosition >= ((FCRecyclerViewAdapter) mRecyclerAdapter).aMessagesCount - 10) {
					return true;
				}
				return false;
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return true;
	}
	
	/**
	 * On the UI thread, scrolls once to the marker position in the message section with offset 0;
	 * if the anchor was never found, it scrolls to the top instead.
	 */
	private void scrollToLastReadMessagePosition() {
		try {
			if (getActivity() == null) {
				return;
			}
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (mShouldChatListScrollToLastReadMessagePosition == true) {
							if (mLastReadMessagePosition >= 0 && mMessages != null && mMessages.size() > mLastReadMessagePosition) {
								scrollRecyclerViewToPositionWithOffset(1, mLastReadMessagePosition, 0);
							} else if (mLastReadMessage != null && mLastReadMessagePosition < 0) {
								// top으로 스크롤한다. 최대한으로 많이
								scrollToTopPosition();
							}
						}
						// The flag is cleared whether or not a scroll happened.
						mShouldChatListScrollToLastReadMessagePosition = false;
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
	 * Same one-shot rule as the marker scroll, for the tag message position.
	 */
	private void scrollToTagMessagePosition() {
		FCLog.mLog("START");
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (mShouldChatListScrollToTagMessagePosition == true) {
						if (mTagMessagePosition >= 0 && mMessages != null && mMessages.size() > mTagMessagePosition) {
							scrollRecyclerViewToPositionWithOffset(1, mTagMessagePosition, 0);
						} else if (mTagMessage != null && mTagMessagePosition < 0) {
							// top으로 스크롤한다. 최대한으로 많이
							scrollToTopPosition();
						}
					}
					mShouldChatListScrollToTagMessagePosition = false;
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}
	
	/**
	 * SHOW_IMPLICIT asks for the keyboard without forcing it open.
	 */
	private void showSoftKeyboard() {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					EditText et = mInputTextView.mInputEditText;
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}
	
	/**
	 * Besides the soft keyboard, hides the emoticon keyboard and preview (which drops the picked
	 * emoticon) and the tagging popup.
	 */
	public void hideSoftKeyboard() {
		if (getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					EditText et = mInputTextView.mInputEditText;
					if (et != null && getActivity() != null) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm != null) {
							if (et.getWindowToken() != null) {
								imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
							}
						}
					}
					
					// Hiding the preview also clears mSelectedEmoticon.
					if (mEmoticonKeyboardView != null) {
						mEmoticonKeyboardView.hideEmoticonKeyboard();
						hideSelectedEmoticonWindow();
					}

					checkHideTaggingPopup();
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}
	
	/**
	 * Opens the profile screen for fcid and skips the refresh on the next resume.
	 */
	private void showMemberProfile(String fcid) {
		try {
			FCGroupMember gm = getGroupMemberByFcid(fcid);
			// The member record may be null for a sender who is no longer listed; fcid is set on
			// the FCMember afterwards either way.
			FCMember member = new FCMember(gm);
			member.fcid = fcid;
			FCEventActivity activity = mActivity;
			if (activity != null) {
				activity.callProfileActivity(member);
			}
			mDidBackFromActivity = true;
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	
	private void showChatProfileMenu(View buttonView) {
		try {
			FCGroupChat gc = (FCGroupChat) buttonView.getTag();
			final String fcid = gc.senderId;
			FCGroupMember gm = getGroupMemberByFcid(fcid);
			String memberName = "";
			if (gm != null) {
				memberName = gm.memberName;
			} else {
				memberName = gc.senderName;
			}
			
			RelativeLayout profileView = (RelativeLayout) findViewById(R.id.event_chatprofilemenu_layout);
			mChatProfileMenuView = profileView;
			FCView.setButtonElevation(profileView);

			// image
			mFaceImageView = (ImageView) profileView.findViewById(R.id.face_image);
			// For listed members the cached face uses their image time; isDeleted is set when the
			// viewer is not a member.
			FCImageFetcherParams inputParams = FCImageFetcherParams.getFaceParams(fcid);
			if (gm != null) {
				inputParams.imageTime = gm.memberImageTime;
				inputParams.isDeleted = !amIGroupMember();
			}
			mFaceImageView.setImageBitmap(null);
			mImageLoader.get(inputParams, mFaceImageView);

			// 서브타이틀
			TextView textView1 = (TextView) profileView.findViewById(R.id.name_text);
			textView1.setText(memberName);

			// 버튼1
			View button1 = profileView.findViewById(R.id.face_layout);
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMemberProfile(fcid);
				}
			});

			// 버튼2
			final String memberName2 = memberName;
			TextView textView = (TextView) profileView.findViewById(R.id.tag_text);
			textView.setText("태그메시지");

			View tagLayout = profileView.findViewById(R.id.tag_layout);
			tagLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideChatProfileMenu();
					addTaggingList(fcid, memberName2);
				}
			});

			// 버튼3 : whisper
			int myLevel = getMyGradeLevel();
			// Unknown senders count as grade 1, and once grades are finished both sides count as
			// 1.
			int gradeLevel = 1;
			if (gm != null) {
				gradeLevel = gm.gradeLevel;
			}

			// 등급 기능이 끝났으면 등급을 무시한다.
			if (FCGrade.isFinished() == true) {
				myLevel = 1;
				gradeLevel = 1;
			}

			View whisperLayout = profileView.findViewById(R.id.whisper_layout);
			whisperLayout.setVisibility(View.GONE);
			TextView whisperText = (TextView) profileView.findViewById(R.id.whisper_text);
			// Whisper shows when whispers are open, either side is admin or manager, or either
			// grade is at least 3.
			if (FCConfigs.isOpenWhisper() || amIAdminOrManager() || isAdminOrManager(fcid) || myLevel >= 3 || gradeLevel >= 3) {
				whisperLayout.setVisibility(View.VISIBLE);
				whisperText.setText("귓속말");

				whisperLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideChatProfileMenu();
						addWhisperList(fcid, memberName2);
					}
				});
			}

			// 보여주기 시작한다.
			int[] coord = new int[] { 0, 0 };
			// Window coordinates of the face, the input bar and the inner layout decide the top
			// margin.
			buttonView.getLocationInWindow(coord);
			
			// input location
			int[] coord2 = new int[] { 0, 0 };
			mInputTextView.mView.getLocationInWindow(coord2);

			// chatinnerlayout
			RelativeLayout innerLayout = (RelativeLayout) findViewById(R.id.event_chatinnerlayout);
			int[] coord3 = new int[] { 0, 0 };
			innerLayout.getLocationInWindow(coord3);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) profileView.getLayoutParams();
			int margin = FCUtils.getDimensionPixelSize(getActivity(), R.dimen.chat_profile_marginTop);
			// The menu starts at the face's top minus a fixed margin.
			params.topMargin = coord[1] - margin;
			
			// If the menu would reach the input bar, it moves up by the overlap. Example: height
			// 200, input at 1500 and face at 1400 give 1400 > 1300, so the margin drops by 200 −
			// 100 = 100.
			if (coord[1] > coord2[1] - params.height) {
				int value = coord2[1] - coord[1];
				params.topMargin -= (params.height - value);
			}
			
			// A face within 10dp of the inner layout's top pushes the menu down by that distance
			// plus 18dp.
			if (coord[1] < coord3[1] + FCUtils.getDimensionPixelSize(getActivity(), R.dimen.dp_10)) {
				int value = coord[1] - coord3[1];
				params.topMargin += Math.abs(value) + FCUtils.getDimensionPixelSize(getActivity(), R.dimen.dp_18);
			}

			// The view is detached from any parent and added again with the new params so the
			// margins take effect.
			innerLayout.removeView(profileView);
			ViewGroup parent = (ViewGroup) profileView.getParent();
			if (parent != null) {
				parent.removeView(profileView);
			}
			innerLayout.addView(profileView, params);
			profileView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Trip profile menu: everyone gets profile and tag items; the group admin also gets a manager
	 * toggle and, for non-managers, a ban toggle.
	 */
	private void showChatProfileMenu2(View buttonView) {
		try {
			FCGroupChat gc = (FCGroupChat) buttonView.getTag();
			final String fcid = gc.senderId;
			FCGroupInfo groupInfo = getGroupInfo();
			RelativeLayout profileView = (RelativeLayout) findViewById(R.id.event_chatprofilemenu_layout2);
			mChatProfileMenuView = profileView;

			final FCGroupMember gm = getGroupMemberByFcid(fcid);
			String memberName = "";
			if (gm != null) {
				memberName = gm.memberName;
			} else {
				memberName = gc.senderName;
			}

			
			mFaceImageView = (ImageView) profileView.findViewById(R.id.image1);
			FCImageFetcherParams inputParams = FCImageFetcherParams.getFaceParams(fcid);
			if (gm != null) {
				inputParams.imageTime = gm.memberImageTime;
				inputParams.isDeleted = !amIGroupMember();
			}
			mFaceImageView.setImageBitmap(null);
			mImageLoader.get(inputParams, mFaceImageView);
			
			
			TextView textView = (TextView) profileView.findViewById(R.id.text1);
			textView.setText("프로필");
			
			Button button1 = (Button) profileView.findViewById(R.id.button1);
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMemberProfile(fcid);
				}
			});
			
			ImageView iv = (ImageView) profileView.findViewById(R.id.image2);
			iv.setBackgroundResource(R.drawable.chatprofile_menu_tag);
			TextView textView2 = (TextView) profileView.findViewById(R.id.text2);
			textView2.setText("태그메시지");
			
			final String memberName2 = memberName;

			Button button2 = (Button) profileView.findViewById(R.id.button2);
			button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideChatProfileMenu();
					addTaggingList(fcid, memberName2);
				}
			});
			
			View layout3 = profileView.findViewById(R.id.layout3);
			View layout4 = profileView.findViewById(R.id.layout4);

			// Width depends on the items shown. Example: a base of 400px gives 200 for non-admins,
			// 300 for an admin viewing a manager, and 400 otherwise.
			int chatProfileWidth = FCUtils.getDimensionPixelSize(getActivity(), R.dimen.chat_profile_width);
			
			if (FCGroupInfoHelper.amIAdmin(groupInfo) == false) {
				layout3.setVisibility(View.GONE);
				layout4.setVisibility(View.GONE);
				
				chatProfileWidth = chatProfileWidth / 2;
			} else {
				
				// An unknown member counts as not a manager and not banned.
				final boolean is_manager = gm != null && gm.isManager != null && gm.isManager.equals("Y");

				layout3.setVisibility(View.VISIBLE);

				TextView textView3 = (TextView) profileView.findViewById(R.id.text3);
				if (is_manager) {
					textView3.setText("부동행장해제");
					textView3.setTextColor(FCColor.FC_BLACK);
				} else {
					textView3.setText("부동행장임명\n(최대 1명)");
					textView3.setTextColor(FCColor.CHIEF);
				}

				Button button3 = (Button) profileView.findViewById(R.id.button3);
				button3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideChatProfileMenu();
						touchSetManagerTripButton(gm, is_manager ? "N" : "Y");
					}
				});
				
				// Managers get no ban item, so the menu is narrowed to three quarters.
				if (is_manager == false) {
					layout4.setVisibility(View.VISIBLE);

					final boolean is_ban = gm != null && gm.isBan != null && gm.isBan.equals("Y");

					TextView textView4 = (TextView) profileView.findViewById(R.id.text4);
					textView4.setText(is_ban ? "강퇴해제" : "강퇴");

					Button button4 = (Button) profileView.findViewById(R.id.button4);
					button4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							hideChatProfileMenu();
							touchBanTripButton(gm, is_ban ? "N" : "Y");
						}
					});
				} else {
					layout4.setVisibility(View.GONE);

					// 강퇴 메뉴가 없으므로 폭을 줄인다.
					chatProfileWidth = (int) (chatProfileWidth * 0.75);
				}
			}

			// 보여주기 시작한다.
			int[] coord = new int[] { 0, 0 };
			buttonView.getLocationInWindow(coord);

			// The menu starts at the tapped face's top minus a fixed margin, with no extra
			// clamping.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) profileView.getLayoutParams();
			int margin = FCUtils.getDimensionPixelSize(getActivity(), R.dimen.chat_profile_marginTop2);
			params.topMargin = coord[1] - margin;
			params.width = chatProfileWidth;
			
			// chatinnerlayout
			RelativeLayout innerLayout = (RelativeLayout) findViewById(R.id.event_chatinnerlayout);
			
			innerLayout.removeView(profileView);
			ViewGroup parent = (ViewGroup) profileView.getParent();
			if (parent != null) {
				parent.removeView(profileView);
			}
			innerLayout.addView(profileView, params);
			profileView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	/**
	 * Hides whichever profile menu was shown last.
	 */
	private void hideChatProfileMenu() {
		if (mChatProfileMenuView != null) {
			mChatProfileMenuView.setVisibility(View.GONE);
		}
	}
	/**
	 * A null member shows a retry toast and resyncs the group info on a worker (code 6); otherwise
	 * a confirmed change runs code 7 with "Y" to appoint and "N" to revert.
	 */
	private void touchSetManagerTripButton(final FCGroupMember groupMember, final String tripYn) {
		if(groupMember==null){
			FCToast.showFCToast(getActivity(), "잠시후에 다시 시도해주세요.");
			runSpinnerThread(6);
			return;
		}
		try{
			String message=tripYn.equals("Y")? groupMember.memberName +"님을 부동행장으로 임명하시겠습니까?":groupMember.memberName+"님을 일반멤버로 변경 하시겠습니까?";
			FCAlertDialog.showAlertDialog2(getActivity(), message, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					runDialogThread(7, new Object[]{groupMember, tripYn});
				}
			});
		}catch (Exception e){
			FCLog.exLog(e);
		}
	}

	/**
	 * Same null handling as the manager button; the "Y" or "N" value is passed on to the
	 * activity's ban handler.
	 */
	private void touchBanTripButton(FCGroupMember groupMember, String tripYn) {
		if(groupMember==null){
			FCToast.showFCToast(getActivity(), "잠시후에 다시 시도해주세요.");
			runSpinnerThread(6);
			return;
		}
		touchBanButton(groupMember, tripYn);
	}
	private void parseTagMessage(String text) {
		try {
			ArrayList<String> taggedMemberNames = FCString.parseTag(text);
			if (taggedMemberNames == null || taggedMemberNames.size() == 0) {
				return;
			}
			if (mTaggingList == null) {
				mTaggingList = new ArrayList<>();
			}
			// Example: "@Kim hi" with Kim listed as a1 adds "a1:Kim"; an unlisted "@Ghost" adds
			// something like "N700000123:Ghost".
			for (String memberName : taggedMemberNames) {
				String memberId = null;
				FCGroupMember item = getGroupMemberByName(memberName);
				if (item != null && item.memberId != null) {
					memberId = item.memberId;
				}
				if (memberId == null) {
					memberId = "N" + FCDateHelper.getNowTime();
				}
				String tag = memberId + ":" + memberName;
				if (!mTaggingList.contains(tag)) {
					mTaggingList.add(tag);
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	/**
	 * Same as tags for "(name에게만)" text; an unknown name first falls back to the id of the newest
	 * loaded message sent under that name.
	 */
	private void parseWhisperMessage(String text) {
		try {
			ArrayList<String> whisperedMemberNames = FCString.parseWhisper(text);

			if (whisperedMemberNames == null || whisperedMemberNames.size() == 0) {
				return;
			}
			if (mWhisperList == null) {
				mWhisperList = new ArrayList<>();
			}
			for (String memberName : whisperedMemberNames) {
				String memberId = null;
				FCGroupMember item = getGroupMemberByName(memberName);
				if (item != null && item.memberId != null) {
					memberId = item.memberId;
				}
				if (memberId == null)
					memberId = getGroupChatWriterIdByName(memberName);
				if (memberId == null)
					memberId = "N" + FCDateHelper.getNowTime();
				String whisper = memberId + ":" + memberName;
				if (!mWhisperList.contains(whisper)) {
					mWhisperList.add(whisper);
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	private void removeTagMessage(String text) {
		try {
			if (mTaggingList == null || mTaggingList.size() == 0)
				return;
			ArrayList<Integer> targets = new ArrayList<>();
			int index = 0;
			for (String taggingInfo : mTaggingList) {
				String taggingSplit[] = taggingInfo.split(":");
				if (taggingSplit.length > 0) {
					if (!text.contains("@" + taggingSplit[1]))
						targets.add(index);
				}
				index++;
			}
			// Indexes are removed from the highest down so earlier ones stay valid; intValue makes
			// remove work by index, not by object.
			for (int i = targets.size() - 1; i >= 0; i--) {
				mTaggingList.remove(targets.get(i).intValue());
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	/**
	 * Drops whisper entries whose "(name에게만)" is no longer in the text, in the same way.
	 */
	private void removeWhisperMessage(String text) {
		try {
			if (mWhisperList == null || mWhisperList.size() == 0)
				return;
			ArrayList<Integer> targets = new ArrayList<>();
			int index = 0;
			for (String whisperInfo : mWhisperList) {
				String whisperSplit[] = whisperInfo.split(":");
				if (whisperSplit.length > 0) {
					// 수신 멤버가 타이핑된 메시지에서 제거 되었으면
					if (!text.contains("(" + whisperSplit[1] + "에게만)"))
						targets.add(index);
				}
				index++;
			}
			for (int i = targets.size() - 1; i >= 0; i--) {
				mWhisperList.remove(targets.get(i).intValue());
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	private void addTaggingList(String writerId, String writerName) {
		if (writerId != null && writerName != null) {
			try {
				String limitWriterName = FCString.removeNameLimitCharacter(writerName);
				if (limitWriterName == null || limitWriterName.length() == 0) {
					FCLog.eLog("writer name error = " + limitWriterName);
					return;
				}
				EditText editText = mInputTextView.mInputEditText;
				String currentText = "";
				if (editText.getText() != null) {
					currentText = editText.getText().toString();
				}
				// Syncing first means a whisper that was already deleted from the text does not
				// block the tag.
				parseTagMessage(currentText);
				parseWhisperMessage(currentText);
				removeTagMessage(currentText);
				removeWhisperMessage(currentText);
				if (mWhisperList != null && mWhisperList.size() > 0) {
					FCToast.showFCToast(getActivity(), "태깅과 귓속말은 동시에 사용할 수 없습니다.");
					return;
				}
				// An already-typed "@name" leaves the text as it is.
				if (isAlreadyTagged(currentText, limitWriterName)) {
					FCLog.dLog("already tagged!");
					return;
				}

				String tag = writerId + ":" + limitWriterName;
				if (mTaggingList == null) {
					mTaggingList = new ArrayList<>();
				}
				if (mTaggingList != null) {
					mTaggingList.add(tag);
				}
				// The tag goes in front of the text and the cursor moves to the end; there is no
				// seven-member limit on this path.
				String newText = "@" + limitWriterName + " " + currentText;
				// setText reports the whole new text as one insertion, which is not a trigger
				// character, so with no search running the watcher only hides the popup.
				editText.setText(newText);
				editText.setSelection(newText.length());
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	}
	/**
	 * Adds a whisper from the profile menu, prefixing "(name에게만) "; non-premium groups get the
	 * premium dialog instead.
	 */
	private void addWhisperList(String writerId, String writerName) {
		if (writerId != null && writerName != null) {
			try {
				String limitWriterName = FCString.removeNameLimitCharacter(writerName);
				if (limitWriterName == null || limitWriterName.length() == 0) {
					FCLog.eLog("writer name error = " + limitWriterName);
					return;
				}
				if (!FCGroupInfoHelper.isPremiumMoim(getGroupInfo())) {
					showPremiumMoimDialog(true);
					return;
				}
				EditText editText = mInputTextView.mInputEditText;
				String currentText = "";
				if (editText.getText() != null) {
					currentText = editText.getText().toString();
				}
				parseTagMessage(currentText);
				parseWhisperMessage(currentText);
				removeTagMessage(currentText);
				// Any tag still in the text blocks the whisper.
				if (mTaggingList != null && mTaggingList.size() > 0) {
					FCToast.showFCToast(getActivity(), "태깅과 귓속말은 동시에 사용할 수 없습니다.");
					return;
				}
				if (isAlreadyWhispered(currentText, limitWriterName)) {
					FCLog.dLog("already whispered!");
					return;
				}

				String tag = writerId + ":" + limitWriterName;
				if (mWhisperList == null) {
					mWhisperList = new ArrayList<>();
				}
				if (mWhisperList != null) {
					mWhisperList.add(tag);
				}
				String newText = "(" + limitWriterName + "에게만) " + currentText;
				editText.setText(newText);
				editText.setSelection(newText.length());
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	}
	public boolean isAlreadyTagged(String text, String memberName) {
		if (text != null && memberName != null) {
			if (text.contains("@" + memberName))
				return true;
		}
		return false;
	}
	public boolean isAlreadyWhispered(String text, String memberName) {
		if (text != null && memberName != null) {
			if (text.contains("(" + memberName + "에게만)"))
				return true;
		}
		return false;
	}
	/**
	 * Searches from the newest loaded message; null when none was sent under that name.
	 */
	private String getGroupChatWriterIdByName(String name) {
		try {
			synchronized (syncMessages) {
				ListIterator<FCGroupChat> iterator = mMessages.listIterator(mMessages.size());
				while (iterator.hasPrevious()) {
					FCGroupChat m = iterator.previous();
					if (m.senderName != null && m.senderName.equals(name)) {
						return m.senderId;
					}
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return null;
	}
	// Tagging popup
	private void prepareTaggingPopup(String text, int index) {
		// Drives the popup from each edit: "@" starts a tag search and "(" a whisper search at
		// that index; a space, newline or ")" ends it; a deletion at or before the trigger ends
		// it; anything else filters in the current mode.
		try {
			if (mIsTagParsing) {
				FCLog.dLog("tag parsing!!");
				return;
			}
			// Example: typing "hi @K" records index 3 with mode 1 on "@", then filters with "K".
			if (text.equals("@")) {
				mSelectedTempTagIndex = index;
				searchTaggingPopup(null, 1);
			} else if (text.equals("(")) {
				mSelectedTempTagIndex = index;
				searchTaggingPopup(null, 2);
			} else if (text.equals(" ") ||
					text.equals("\n") || text.equals(")")) {
				hideTaggingPopup(true);
			} else if (text.equals("")) { // 삭제로 인한 이벤트
				// Example: after "@" at index 3, deleting at index 4 filters with "", while
				// deleting at index 3 closes the popup.
				if (index <= mSelectedTempTagIndex) {
					hideTaggingPopup(true);
				} else {
					searchTaggingPopup(text, mSearchingTagType);
				}
			} else {
				searchTaggingPopup(text, mSearchingTagType);
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	private void searchTaggingPopup(String text, int tagType) {
		try {
			// With no search running, ordinary typing hides the popup but keeps the stored state.
			if (text != null && mSearchingTagType == 0) {
				hideTaggingPopup(false);
				return;
			}
			// Whisper search needs a premium group; otherwise the search state is cleared.
			if(tagType==2 &&
					!FCGroupInfoHelper.isPremiumMoim(getGroupInfo())){
				FCLog.eLog("not premium whisper");
				hideTaggingPopup(true);
				return;
			}
			// The popup opens on first use, is filtered with the text, and the mode is stored only
			// when the filter succeeds.
			mTempTagSearchingText = text;
			if (!mIsShowingTaggingPopup) {
				showTaggingPopup();
			}
			if (mIsShowingTaggingPopup) {
				// A filter with no result hides the popup but keeps the mode, so further typing
				// can bring it back.
				if (mTaggingPopupView.searchText(text, tagType)) {
					mSearchingTagType = tagType;
					updateTaggingPopup();
				} else {
					hideTaggingPopup(false);
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	/**
	 * A new popup is built on each opening; the showing flag is set only if show() succeeds.
	 */
	private void showTaggingPopup() {
		try {
			mTaggingPopupView = new FCTaggingPopupView(mActivity, mTaggingPopupListener,
					mTempTagSearchingText);
			if (mTaggingPopupView.show()) {
				mIsShowingTaggingPopup = true;
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	private void updateTaggingPopup() {
		try {
			if (isShowingTaggingPopup()) {
				mTaggingPopupView.update();
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	/**
	 * Ends the search: mode back to 0 and no query.
	 */
	private void finishSearchingTaggingPopup() {
		mSearchingTagType = 0;
		mTempTagSearchingText = null;
	}
	private boolean isShowingTaggingPopup() {
		return mTaggingPopupView != null && mTaggingPopupView.isShowing();
	}
	/**
	 * Returns true when it closed a visible popup.
	 */
	private boolean checkHideTaggingPopup() {
		if (isShowingTaggingPopup()) {
			hideTaggingPopup(true);
			return true;
		}
		return false;
	}

	/**
	 * clearFlag ends the search at once on the calling thread; the dismiss runs later on the UI
	 * thread.
	 */
	public void hideTaggingPopup(boolean clearFlag) {
		if (clearFlag) {
			finishSearchingTaggingPopup();
		}
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mIsShowingTaggingPopup) {
						if (mTaggingPopupView != null) {
							mTaggingPopupView.dismiss();
						}
					}
					mIsShowingTaggingPopup = false;
				}
			});
		}
	}
	private void addTaggingList2(FCGroupMember item) {
		try {
			String writerId = item.memberId;
			String writerName = item.memberName;
			if (writerId == null || writerName == null) {
				FCLog.eLog("writer_id = " + writerId + ", writer_name = " + writerName);
				return;
			}
			String limitWriterName = FCString.removeNameLimitCharacter(writerName);
			if (limitWriterName == null || limitWriterName.length() == 0) {
				FCLog.eLog("limit error writer_name = " + limitWriterName);
				return;
			}
			EditText editText = mInputTextView.mInputEditText;
			String currentText = "";
			if (editText.getText() != null) {
				currentText = editText.getText().toString();
			}
			// The lists are synced with the current text before the checks below.
			parseWhisperMessage(currentText);
			removeTagMessage(currentText);
			removeWhisperMessage(currentText);
			if (mWhisperList != null && mWhisperList.size() > 0) {
				FCToast.showFCToast(getActivity(), "태깅과 귓속말은 동시에 사용할 수 없습니다.");
				return;
			}
			if (isAlreadyTagged(currentText, limitWriterName)) {
				FCLog.dLog("already exists");
				return;
			}

			if (!amIAdminOrManager()) {
				// 태깅멤버 수 체크
				if (mTaggingList != null && mTaggingList.size() >= 7) {
					FCToast.showFCToast(getActivity(), "최대 7명까지 가능합니다.");
					return;
				}
			}
			String tag = writerId + ":" + limitWriterName;
			if (mTaggingList == null) {
				mTaggingList = new ArrayList<>();
			}
			if (mTaggingList != null) {
				mTaggingList.add(tag);
			}
			// Example: text "hi @K" with cursor 5 and query "K" gives start 5 − 2 + 1 = 4; the "@"
			// at 3 moves it to 3, giving "hi @Kim " with the cursor at 8.
			String selectedLast = "@";
			if (mTempTagSearchingText != null && mTempTagSearchingText.length() > 0) {
				selectedLast += mTempTagSearchingText;
			}
			int selectionEnd = editText.getSelectionEnd();
			int startIndex = selectionEnd - selectedLast.length() + 1;
			String name = "@" + limitWriterName + " ";
			// Stepping back over a preceding "@" covers the case where the typed trigger sits just
			// before the computed start.
			if (startIndex > 0 && currentText.substring(startIndex - 1, startIndex).equals("@")) {
				startIndex -= 1;
			}
			String newText = currentText.substring(0, startIndex)
					+ name + currentText.substring(selectionEnd, currentText.length());
			// The flag stops the watcher from reacting to this rewrite; the finally block resets
			// it even on errors.
			mIsTagParsing = true;
			editText.setText(newText);
			editText.setSelection(startIndex + name.length());
			finishSearchingTaggingPopup();
			updateTaggingPopup();
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
			mIsTagParsing = false;
		}
	}
	/**
	 * Popup choice for a whisper, working like addTaggingList2 with "(" as trigger and "(name에게만)
	 * " as the inserted text; premium is checked first.
	 */
	private void addWhisperList2(FCGroupMember item) {
		try {
			if (!FCGroupInfoHelper.isPremiumMoim(getGroupInfo())) {
				showPremiumMoimDialog(true);
				return;
			}
			String writerId = item.memberId;
			String writerName = item.memberName;
			if (writerId == null || writerName == null) {
				FCLog.eLog("writer_id = " + writerId + ", writer_name = " + writerName);
				return;
			}
			String limitWriterName = FCString.removeNameLimitCharacter(writerName);
			if (limitWriterName == null || limitWriterName.length() == 0) {
				FCLog.eLog("limit error writer_name = " + limitWriterName);
				return;
			}
			EditText editText = mInputTextView.mInputEditText;
			String currentText = "";
			if (editText.getText() != null) {
				currentText = editText.getText().toString();
			}
			parseTagMessage(currentText);
			removeTagMessage(currentText);
			if (mTaggingList != null && mTaggingList.size() > 0) {
				FCToast.showFCToast(getActivity(), "태깅과 귓속말은 동시에 사용할 수 없습니다.");
				return;
			}
			if (isAlreadyWhispered(currentText, limitWriterName)) {
				FCLog.dLog("already exists");
				return;
			}

			if (!amIAdminOrManager()) {
				// 귓속말 멤버 수 체크
				if (mWhisperList != null && mWhisperList.size() >= 7) {
					FCToast.showFCToast(getActivity(), "최대 7명까지 가능합니다.");
					return;
				}
			}
			String tag = writerId + ":" + limitWriterName;
			if (mWhisperList == null) {
				mWhisperList = new ArrayList<>();
			}
			if (mWhisperList != null) {
				mWhisperList.add(tag);
			}
			// Example: "hi (" with the cursor at 4 and no query gives start 4, stepped back to 3
			// over "(", giving "hi (Kim에게만) ".
			String selectedLast = "(";
			if (mTempTagSearchingText != null && mTempTagSearchingText.length() > 0) {
				selectedLast += mTempTagSearchingText;
			}
			int selectionEnd = editText.getSelectionEnd();
			int startIndex = selectionEnd - selectedLast.length() + 1;
			String name = "(" + limitWriterName + "에게만) ";
			if (startIndex > 0 && currentText.substring(startIndex - 1, startIndex).equals("(")) {
				startIndex -= 1;
			}
			String newText = currentText.substring(0, startIndex)
					+ name + currentText.substring(selectionEnd, currentText.length());
			mIsTagParsing = true;
			editText.setText(newText);
			editText.setSelection(startIndex + name.length());
			finishSearchingTaggingPopup();
			updateTaggingPopup();
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
			mIsTagParsing = false;
		}
	}
	/**
	 * Records the cursor unless a recolor is running, and requests a recolor when the change is a
	 * space, a newline, contains "@", "(" or ")", or is a deletion more than a second after the
	 * previous call.
	 */
	private void preparseColoredTag(String text, int index) {
		try {
			if (!mIsParsing) {
				mSelectedIndex = index;
			}
			boolean isDeleteEvent = text.equals("");
			boolean isSpace = text.equals(" ");
			boolean isNewLine = text.equals("\n");
			boolean isTagWhisper = text.contains("@") || text.contains("(") || text.contains(")");

			boolean isContinuousDeleteEvent = false;
			// A deletion within 1000 ms of the previous call does not request a recolor; the time
			// is updated on every call.
			if (isDeleteEvent && FCDateHelper.getNowMilliseconds() - mLastPreparseTime < 1000l) {
				isContinuousDeleteEvent= false;
			}else{
				isContinuousDeleteEvent=isDeleteEvent;
			}
			if (isContinuousDeleteEvent || isSpace || isNewLine || isTagWhisper) {
				mShouldParsing = true;
			}
			mLastPreparseTime = FCDateHelper.getNowMilliseconds();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	/**
	 * When a recolor is pending, replaces the text with its colored version and restores the
	 * cursor; mIsParsing stops the resulting text change from starting another one.
	 */
	private void parseColoredTag(String text) {
		try {
			if (mShouldParsing == true) {
				mShouldParsing = false;
				EditText et = mInputTextView.mInputEditText;
				if (!mIsParsing && et != null) {
					mIsParsing = true;
					et.setText(FCString.getColoredTagStringForChat(text));
					// The saved index is clamped to the text length. Example: index 12 on a
					// 10-character text puts the cursor at 10.
					int selection = FCEventChatFragment.this.mSelectedIndex <= text.length() ?
							FCEventChatFragment.this.mSelectedIndex : text.length();
					et.setSelection(selection);
					mIsParsing = false;
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	// Opens the today-event popup automatically when the group has a fresh event or new comments.
	private void checkNewTodayEvent() {
		try {
			FCGroupInfo group = this.getGroupInfo();
			final String group_id = group.groupId;
			// The marker is reset to "N" before scheduling, so the popup opens once per marker; it
			// opens after one second through the icon button's checks.
			if (group.hasNewEvent != null && group.hasNewEvent.equals("TODAY_EVENT")) {
				FCLog.tLog("group.hasNewEvent = " + group.hasNewEvent);
				group.hasNewEvent = "N";
				
				if (isShowingTodayEventPopup()) return;
				new Handler().postDelayed(
						new Runnable() {
							public void run() {
								touchTodayEventIconButton();
							}
						}, 1000);
				return;
			}
			
			// New comments open the detail popup after 500 ms, but only for users who joined the
			// event.
			if (FCTodayCommentHelper.isNewInTodayEvent()) {
				if (DBTodayEventInfosHelper.isJoiningTodayEvent(group_id) == false)
					return;
				if (isShowingTodayEventPopup()) return;
				
				new Handler().postDelayed(
						new Runnable() {
							public void run() {
								mTodayEventInfo = DBTodayEventInfosHelper.getTodayEventInfo(group_id);
								callTodayEventPopup(mTodayEventInfo);
							}
						}, 500);
			} else {
				// Otherwise, only a new today-event group created today opens the popup.
				if (FCGroupInfoHelper.isNewTodayEventGroup(group) == false || FCGroupInfoHelper.isTodayCreatedGroup(group) == false)
					return;
				if (isShowingTodayEventPopup()) return;
				
				new Handler().postDelayed(
						new Runnable() {
							public void run() {
								mTodayEventInfo = DBTodayEventInfosHelper.getTodayEventInfo(group_id);
								callTodayEventPopup(mTodayEventInfo);
							}
						}, 500);				
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Rebuilds the banner on the UI thread from the stored event: none shows the create row; an
	 * event with another date is deleted and the create row shown; today's event shows either the
	 * folded create row or the notice.
	 */
	private void initTodayEventView() {
		if (getActivity() == null) return;
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					String group_id = getGroupInfo().groupId;
					mTodayEventInfo = DBTodayEventInfosHelper.getTodayEventInfo(group_id);
					
					TextView tview;
					ImageButton ibutton;
					
					// Both rows start hidden so exactly one is shown by the branches below.
					View childView = mCreateTodayEventView;
					childView.setVisibility(View.GONE);
					childView = mNoticeTodayEventView;
					childView.setVisibility(View.GONE);
					
					childView = mCreateTodayEventView;
					
					tview = (TextView)childView.findViewById(R.id.text);
					tview.setText("투데이번개");
					tview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							touchTodayEventIconButton();
						}
					});
					
					ibutton = (ImageButton)childView.findViewById(R.id.button);
					ibutton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							touchTodayEventIconButton();
						}
					});
					FCView.setButtonElevation(ibutton);
					
					// The zap icon is white when no event exists and yellow for today's event.
					if (mTodayEventInfo == null) { 
						childView.setVisibility(View.VISIBLE);
						ibutton.setBackgroundResource(R.drawable.selector_rounded_circle_btn_blue);
						ibutton.setImageResource(R.drawable.ic_zap_white);
					} else if (FCDateHelper.getTodayInteger() != mTodayEventInfo.eventDate) {
						// stored event is from another day: drop it
						DBTodayEventInfosHelper.deleteTodayEventInfo(group_id);
						mTodayEventInfo = null;
						
						ibutton.setBackgroundResource(R.drawable.selector_rounded_circle_btn_blue);
						ibutton.setImageResource(R.drawable.ic_zap_white);
						childView.setVisibility(View.VISIBLE);
					} else {
						ibutton.setBackgroundResource(R.drawable.selector_rounded_circle_btn_blue);
						ibutton.setImageResource(R.drawable.ic_zap_yellow);
						// Once folded, the compact row stays until a new event is created.
						if (mIsFolded) {
							childView.setVisibility(View.VISIBLE);
						} else {
							initNoticeTodayEventView();
						}
					}
					
					hideSoftKeyboard();
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}
	
	/**
	 * Fills the notice row from mTodayEventInfo, which initTodayEventView sets before calling it;
	 * tapping it folds the row and opens the popup.
	 */
	private void initNoticeTodayEventView() {
		if (getActivity() == null) return;
	
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					TextView tview;
					
					View childView = mNoticeTodayEventView; 
					childView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							touchNoticeTodayEventButton();
						}
					});				
				
					FCTodayEventInfo tei = mTodayEventInfo;
					
					tview = (TextView)childView.findViewById(R.id.content_maintext);
					tview.setText(tei.eventName);
					
					tview = (TextView)childView.findViewById(R.id.content_subtext);
					// The subtitle reads as "time @location ￦expenses".
					String data = "";
					data += tei.getEventTimeString();
					data += " " + "@" + tei.eventLocation;
					data += " " + "￦" + tei.eventExpenses;
					tview.setText(data);
					
					childView.setVisibility(View.VISIBLE);
					
					childView = mCreateTodayEventView;
					childView.setVisibility(View.GONE);
					
					hideSoftKeyboard();
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}
	
	/**
	 * A tap from the UI counts as the first press, so the premium checks apply.
	 */
	private void touchTodayEventIconButton() {
		touchTodayEventIconButton(true);
	}
	/**
	 * Opens the create popup when there is no event and the detail popup otherwise, after the
	 * checks that apply on the first press.
	 */
	private void touchTodayEventIconButton(boolean isFirstPress) {
		try {
			FCGroupInfo group = getGroupInfo();
			int leastDays = group.freeDays;
			
			// Free days over shows the premium popup; a non-premium local group shows its own
			// popup; both stop here.
			if (isFirstPress) {
				if (FCGroupInfoHelper.isFreeDaysFinished(group)) {
					showPremiumMoimPopUp(true);
					return;
					
				}
				
				if (FCGroupInfoHelper.isNotPremiumLocalMoim(group)) {
					showPremiumLocalMoimPopUp(true);
					return;
					
				}
				
				// Only non-premium groups with free days left and an admin or manager viewer get
				// the extra handling; everyone else falls through to open the popup.
				if (FCGroupInfoHelper.isPremiumMoim(group) == false) {
					if (leastDays > 0) {
						if (amIAdminOrManager()) {
							// A new today-event group created today opens directly.
							if (FCGroupInfoHelper.isNewTodayEventGroup(group) && FCGroupInfoHelper.isTodayCreatedGroup(group) ) {
								hideSoftKeyboard();
								
								if (mTodayEventInfo == null) {
									touchCreateTodayEventButton();
								} else {
									touchFoldedTodayEventButton();
								}
								
							} else {
								// tell the admin how many free trial days remain before continuing
								String moreText = "";
								// Otherwise the dialog shows the days left ("1일" for new
								// today-event groups, the free days otherwise), and OK re-calls
								// with isFirstPress false. Example: 5 free days gives "5일", then
								// OK opens the popup without the checks.
								if (FCGroupInfoHelper.isNewTodayEventGroup(group)) moreText = "1일";
								else moreText = leastDays + "일";
								
								FCAlertDialog.showAlertDialog2(getActivity(), "무료체험 " + moreText + "간 운영가능합니다.\n(무료기간 경과 시 운영이 중단됩니다.)",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											touchTodayEventIconButton(false);
										}
									});
								return;
							}
							return;
						} 
					}
				}
				
			}
			
			// The keyboard is hidden before either popup opens.
			hideSoftKeyboard();			     	
			if (mTodayEventInfo == null) {
				touchCreateTodayEventButton();
			} else {
				touchFoldedTodayEventButton();
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	private void touchCreateTodayEventButton() {
		try {
			FCTodayEventInfo tei = mTodayEventInfo;
			callCreateTodayEventPopup(tei);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Opens the detail popup for the current event and hides the notice row.
	 */
	private void touchFoldedTodayEventButton() {
		try {
			mNoticeTodayEventView.setVisibility(View.GONE);
			
			FCTodayEventInfo tei = mTodayEventInfo;
			callTodayEventPopup(tei);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Folding keeps the compact row shown until createTodayEvent clears mIsFolded.
	 */
	private void touchNoticeTodayEventButton() {
		try {
			mCreateTodayEventView.setVisibility(View.VISIBLE);
			mNoticeTodayEventView.setVisibility(View.GONE);
			mIsFolded = true;

			FCTodayEventInfo tei = mTodayEventInfo;
			callTodayEventPopup(tei);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Closes at most one popup per call, the detail popup first; true when one was closed.
	 */
	private boolean hideTodayEventPopupWindows() {
		if (isShowingTodayEventPopup()) {
			mTodayEventPopupView.dismiss();
			
			return true;
		}
		
		
		if (isShowingCreateTodayEventPopup()) {
			mCreateTodayEventPopupView.dismiss();
			return true;
		}
		
		return false;
	}

	public boolean isShowingTodayEventPopup() {
		if (mTodayEventPopupView != null && mTodayEventPopupView.isShowing()) return true;
		return false;
	}
	public boolean isShowingCreateTodayEventPopup() {
		if (mCreateTodayEventPopupView != null && mCreateTodayEventPopupView.isShowing()) return true;
		return false;
	}
	
	/**
	 * A new popup is created on each call and replaces the reference.
	 */
	private void callCreateTodayEventPopup(FCTodayEventInfo tei) {
		try {
			mCreateTodayEventPopupView = new FCCreateTodayEventPopupView(2,
				getActivity(), tei, mCreateTodayEventPopupListener); 
			mCreateTodayEventPopupView.show();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Same for the detail popup; the listener receives its actions.
	 */
	private void callTodayEventPopup(FCTodayEventInfo tei) {
		try {
			mTodayEventPopupView = new FCTodayEventPopupView(2,
				getActivity(), tei, mTodayEventPopupListener); 
			mTodayEventPopupView.show();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * The item is applied on a worker (code 4), started from the UI thread.
	 */
	private void activateGroupItem(final FCTodayEventInfo tei, final FCItemOwnerToday ic) {
		if (getActivity() == null) return;
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				runDialogThread(4, new Object[] {tei, ic});
			}
		});
	}
	
	/**
	 * Forwards a picked location to the open create popup; without one it does nothing.
	 */
	public void setTodayEventSelectLocal(String localId, String keyName) {
		if (mCreateTodayEventPopupView != null) {
			mCreateTodayEventPopupView.setTodayEventSelectLocal(localId, keyName);
		}
	}
	
	/**
	 * A new event unfolds the banner so the notice row shows again.
	 */
	private void createTodayEvent(FCTodayEventInfo tei, int leastDays) {
		try {
			if (tei == null) {
				FCLog.eLog("tei is null error");
				return;
			}
			
			mTodayEventInfo = tei;
			mIsFolded = false;
			initTodayEventView();
		} catch (Exception e ) {
			FCLog.exLog(e);
		}
	}
	/**
	 * The banner is rebuilt from the database, and an open detail popup gets the changed event.
	 */
	private void modifyTodayEvent(FCTodayEventInfo tei) {
		try {
			if (tei == null) {
				FCLog.eLog("tei is null error");
				return;
			}
			
			initTodayEventView();
			if (mTodayEventPopupView != null)
				mTodayEventPopupView.refreshTodayEvent(tei);
		} catch (Exception e ) {
			FCLog.exLog(e);
		}
	}
	private void joinTodayEvent(FCTodayEventInfo tei) {
		try {
			if (tei == null) {
				FCLog.eLog("tei is null error");
				return;
			}
			
			mTodayEventInfo = tei;
			initTodayEventView();
		} catch (Exception e ) {
			FCLog.exLog(e);
		}
	}
	/**
	 * Clears the event, closes any open event popup and rebuilds the banner; when the event marks
	 * a new group, code 5 leaves the group.
	 */
	private void deleteTodayEvent(final FCTodayEventInfo tei) {
		try {
			mTodayEventInfo = null;
			
			hideTodayEventPopupWindows();
			initTodayEventView();
			// Code 5 runs leaveGroupToServer through runDialogThread.
			if (FCTodayEventHelper.isNewGroup(tei)) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						runDialogThread(5);
					}
				});
			}
		} catch (Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Also called after an item is applied, with the event re-read from the database.
	 */
	public void refreshTodayEvent(FCTodayEventInfo tei) {
		try {
			mTodayEventInfo = tei;
			initTodayEventView();
			if (mTodayEventPopupView != null) {
				mTodayEventPopupView.refreshTodayEvent(tei);
			}
		} catch (Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Reuses the create row as the trip companion button, with trip color and button style.
	 */
	private void initTripAritlceView() {
		if (getActivity() == null) return;
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					
					TextView tview;
					Button button;
					
					View childView = findViewById(R.id.event_chat_todayevent_createlayout);
					childView.setVisibility(View.VISIBLE);
					
					tview = (TextView)childView.findViewById(R.id.text);
					tview.setText("동행");
					tview.setTextColor(FCColor.TRIP_BLUE_COLOR);
					tview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							touchTripAritlceButton();
						}
					});
					button = (Button)childView.findViewById(R.id.button);
					button.setBackgroundResource(R.drawable.selector_trip_button);
					
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							touchTripAritlceButton();
						}
					});
					
					hideSoftKeyboard();
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		});
	}
	
	/**
	 * Group info is resynced on a worker (code 6) while the article screen opens.
	 */
	private void touchTripAritlceButton() {
		runThread(6);
		
		callTripArticleActivity();
	}
	
	/**
	 * Reports the daily active page plus a premium or free variant, then stores the report time in
	 * the analytics period row with _id 0; weekly and monthly below work the same way.
	 */
	private void GAForDAG() {
		try {
			FCGroupInfo group = getGroupInfo();
			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/DAG", group);
			if (FCGroupInfoHelper.isPremiumMoim(group)) FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/DAGPremium", group);
			else FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/DAGFree", group);
			
			ContentValues values = new ContentValues();
			values.put("latest_dag_time", mLastChatTimeForGA);
			DBAnalyticsPeriodHelper.getInstance().updateRow(values, "_id = 0", null);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	private void GAForWAG() {
		try {
			FCGroupInfo group = getGroupInfo();
			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/WAG", group);
			if (FCGroupInfoHelper.isPremiumMoim(group)) FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/WAGPremium", group);
			else FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/WAGFree", group);
			
			ContentValues values = new ContentValues();
			values.put("latest_wag_time", mLastChatTimeForGA);
			DBAnalyticsPeriodHelper.getInstance().updateRow(values, "_id = 0", null);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	private void GAForMAG() {
		try {
			FCGroupInfo group = getGroupInfo();
			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/MAG", group);
			if (FCGroupInfoHelper.isPremiumMoim(group)) FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/MAGPremium", group);
			else FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/MAGFree", group);

			ContentValues values = new ContentValues();
			values.put("latest_mag_time", mLastChatTimeForGA);
			DBAnalyticsPeriodHelper.getInstance().updateRow(values, "_id = 0", null);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	
	
	/**
	 * The second parameter receives the emoticon id: an emoticon message also reports "stc" plus
	 * that id. Tagged messages add tag pages, then every message reports the send pages with
	 * premium, location and interest variants.
	 */
	private void GAForSendMsg(boolean withTag, String hasNewEvent) {
		try {
			FCGroupInfo group = getGroupInfo();
			
			// Example: emoticon id "e12" reports "stce12"; "N" or null reports nothing here.
			String eventPageName = "stc" + hasNewEvent;
			if (hasNewEvent != null && !hasNewEvent.equals("N")) FCGoogleAnalyticsHelper.trackPageView(getActivity(), eventPageName);
			
			if (withTag) {
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithTag", group);
				if (FCGroupInfoHelper.isPremiumMoim(group)) {
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithTagPremium", group);
					// Premium groups split on whether a second location is set; a fixed local1Id
					// value adds one more page in each branch.
					if (FCGroupInfoHelper.hasLocation2(group)) {
						FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithTagPLocation2", group);
						if (group.local1Id.equals("010000"))
							FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithTagPSCLocation2", group);
					} else {
						FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithTagPInterest1", group);
						if (group.local1Id.equals("010000"))
							FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithTagPSCInterest1", group);
					}
				} else {
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithTagFree", group);
				}
			}
			
			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsg", group);
			if (FCGroupInfoHelper.isPremiumMoim(group)) {
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgPremium", group);
					
				if (FCGroupInfoHelper.hasLocation2(group)) {
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgPLocation2", group);
					if (group.local1Id.equals("010000"))
						FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgPSCLocation2", group);
				} else {
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgPInterest1", group);
					if (group.local1Id.equals("010000"))
						FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgPSCInterest1", group);
				}
			} else {
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgFree", group);
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Whisper sends report the whisper page, the general send page, and a location or interest
	 * variant.
	 */
	private void GAForSendMsgWithWhisper() {
		try {
			FCGroupInfo group = getGroupInfo();

			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithWhisper", group);
			
			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsg", group);
			if (FCGroupInfoHelper.hasLocation2(group)) {
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithWhisperPLocation2", group);
				if (group.local1Id.equals("010000"))
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithWhisperPSCLocation2", group);
			} else {
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithWhisperPInterest1", group);
				if (group.local1Id.equals("010000"))
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/SendMsgWithWhisperPSCInterest1", group);
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	/**
	 * Counts the user's sends per day in shared preferences and reports milestones; users below
	 * step 3 are not counted.
	 */
	private void GAForDailyMsgs() {
		try {
			if (FCMyInfo.myStep() < 3)
				return;
			FCGroupInfo aGroupInfo = getGroupInfo();
			int t = FCDateHelper.getTodayInteger();
			SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
			SharedPreferences.Editor editor = sp.edit();
			int todayForDailyMsgs = sp.getInt("todayForDailyMsgs", 0);
			int dailyMsgs = sp.getInt("dailyMsgs", 0);
			// A new day restarts the count at 1 and stores the new day.
			if (todayForDailyMsgs != t) {
				dailyMsgs = 1;
				editor.putInt("todayForDailyMsgs", t);
			} else
				dailyMsgs += 1;
			editor.putInt("dailyMsgs", dailyMsgs);
			editor.commit();
			String gaPageName = null;
			// Milestones are 1, 10, 20, 30, 40, 50, 100 and 200, and the first send of the day
			// also calls sendDEU. Example: the 9th send reports nothing, the 10th reports
			// "/dailyMsgs10".
			if (dailyMsgs == 1) {
				gaPageName = "/dailyMsgs" + dailyMsgs;
				FCGoogleAnalyticsHelper.sendDEU();
			} else if (dailyMsgs == 10)
				gaPageName = "/dailyMsgs" + dailyMsgs;
			else if (dailyMsgs == 20)
				gaPageName = "/dailyMsgs" + dailyMsgs;
			else if (dailyMsgs == 30)
				gaPageName = "/dailyMsgs" + dailyMsgs;
			else if (dailyMsgs == 40)
				gaPageName = "/dailyMsgs" + dailyMsgs;
			else if (dailyMsgs == 50)
				gaPageName = "/dailyMsgs" + dailyMsgs;
			else if (dailyMsgs == 100)
				gaPageName = "/dailyMsgs" + dailyMsgs;
			else if (dailyMsgs == 200)
				gaPageName = "/dailyMsgs" + dailyMsgs;

			if (gaPageName != null)
				FCGoogleAnalyticsHelper.trackPageView2(getActivity(), gaPageName, aGroupInfo);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	/**
	 * Request code 20 is stored on the activity and also used to start the picker.
	 */
	private void callSelectLocationActivity() {
		setRequestCode(20);
		Intent intent = FCSelectLocationActivity.getCallIntent(getActivity(), 4, null);
		mActivity.callActivityForResult(intent, 20);
	}
	/**
	 * Opens the trip article screen with a template on board003 that carries the group id in
	 * lessonExplain, using request code 25.
	 */
	private void callTripArticleActivity() {
		try {
			FCNGArticle anArticle = new FCNGArticle();
			anArticle.l3idBid = "N";
			anArticle.writeTime = 0;
			anArticle.boardId = "board003";
			FCGroupInfo aGroupInfo = getGroupInfo();
			anArticle.lessonExplain = aGroupInfo.groupId;
			Intent intent = FCTripArticleActivity.getCallIntent(getActivity(), anArticle, 56);
			mActivity.callActivityForResult(intent, 25);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	/**
	 * Two sections: section 0 holds one more-button row when the snapshot flag is set, and section
	 * 1 holds one row per entry in mMessages.
	 */
	private class FCRecyclerViewAdapter extends FCBaseRecyclerViewAdapter {

		public static final int SECTION_MORE_BUTTON = 0;
		public static final int SECTION_MEESAGE = 1;

		/**
		 * Copies of the more flag and the message count taken in initData; the bind methods read
		 * mMessages live and check the index.
		 */
		private boolean aShowMoreButton;
		private int aMessagesCount;

		private final int VIEWTYPE_CHAT_SEND = 1;
		private final int VIEWTYPE_CHAT_RECV = 2;
		private final int VIEWTYPE_CHAT_NARRATION = 3;
		private final int VIEWTYPE_CHAT_COMMENT = 4;
		private final int VIEWTYPE_MORE_BUTTON = 5;

		/**
		 * The count is read under the lock; the flag is copied without it.
		 */
		@Override
		public void initData() {
			synchronized (syncMessages) {
				aMessagesCount = (mMessages != null) ? mMessages.size() : 0;
			}
			aShowMoreButton = mShowMoreMessagesButton;
		}
		@Override
		public int numberOfRowsInSection(int section) {
			if (section == SECTION_MORE_BUTTON) {
				return (aShowMoreButton) ? 1 : 0;
			} else if (section == SECTION_MEESAGE) {
				return aMessagesCount;
			}
			return 0;
		}
		@Override
		public int numberOfSections() {
			return 2;
		}
		/**
		 * msgType "1" is a chat bubble (type 1 sent by the user, others received), "2" a
		 * narration, "10" the read marker; anything else, or a missing row, gives -100.
		 */
		@Override
		public int getItemViewType(int section, int position) {
			if (section == SECTION_MORE_BUTTON) {
				return VIEWTYPE_MORE_BUTTON;
			} else if (section == SECTION_MEESAGE) {
				FCGroupChat gc = null;
				synchronized (syncMessages) {
					if ((mMessages != null) && (mMessages.size() > position))
						gc = mMessages.get(position);
				}
				if (gc == null) {
					FCLog.eLog("gc error position = " + position);
					return -100;
				}
				// A non-numeric msgType throws here.
				int msgType = Integer.parseInt(gc.msgType);
				if (msgType == 1) {
					if (gc.type == 1)
						return VIEWTYPE_CHAT_SEND;
					else
						return VIEWTYPE_CHAT_RECV;
				} else if (msgType == 2) {
					return VIEWTYPE_CHAT_NARRATION;
				} else if (msgType == 10) {
					return VIEWTYPE_CHAT_COMMENT;
				}

			}
			return -100;
		}
		/**
		 * Sent rows also get the emoticon retry and loading views; a -100 view type produces no
		 * holder.
		 */
		@Override
		public RecyclerView.ViewHolder createViewHolderItem(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;
			switch (viewType) {
				case VIEWTYPE_CHAT_SEND: {
					View v = null;
					v = inflateItem(R.layout.item_groupchat_sticker_me, parent);
					FCGroupChatViewHolder vh = new FCGroupChatViewHolder(v);
					vh.initSendView();
					vh.initEmoticonView();
					// Only sent rows have these two extra views.
					vh.emoticonRetryButton = (Button) v.findViewById(R.id.emoticon_retry_button);
					vh.emoticonLoadingImageView = (ImageView) v.findViewById(R.id.emoticon_loading_image);
					vh.initWebLinkView();
					holder = vh;
				}
					break;
				case VIEWTYPE_CHAT_RECV: {
					View v = null;
					v = inflateItem(R.layout.item_groupchat_sticker_you, parent);
					FCGroupChatViewHolder vh = new FCGroupChatViewHolder(v);
					vh.initRecvView();
					vh.initEmoticonView();
					vh.initWebLinkView();
					holder = vh;
				}
					break;
				case VIEWTYPE_CHAT_NARRATION: {
					View v = null;
					v = inflateItem(R.layout.item_groupchat_narration, parent);
					FCBasicViewHolder vh = new FCBasicViewHolder(v);
					vh.textView = (TextView) v.findViewById(R.id.text1);
					vh.textView2 = (TextView) v.findViewById(R.id.text2);
					vh.textView3 = (TextView) v.findViewById(R.id.text3);
					holder = vh;
				}
					break;
				case VIEWTYPE_CHAT_COMMENT:
				{
					View v = null;
					v = inflateItem(R.layout.item_groupchat_comment, parent);
					FCBasicViewHolder vh = new FCBasicViewHolder(v);
					vh.textView = (TextView) v.findViewById(R.id.text);
					holder = vh;
				}
				break;
				case VIEWTYPE_MORE_BUTTON: {
					holder = FCMoreButtonViewHolder.getViewHolder(parent, mMoreButtonClickListener);
				}
				break;
				default:
					break;
			}
			return holder;
		}
		/**
		 * The more-button row needs no binding; message rows are read under the lock and bound by
		 * view type.
		 */
		@Override
		public void bindListItem(int section, int position, RecyclerView.ViewHolder holder) {
			if (section == SECTION_MORE_BUTTON) {
			} else if (section == SECTION_MEESAGE) {
				FCGroupChat gc = null;
				synchronized (syncMessages) {
					if ((mMessages != null) && (mMessages.size() > position))
						gc = mMessages.get(position);
				}
				if (gc == null) {
					FCLog.eLog("gc error position = " + position);
					return;
				}
				// The holder's own view type picks the binder, so a row whose type changed since
				// creation is bound as the old type.
				int aViewType = holder.getItemViewType();
				switch (aViewType) {
					case VIEWTYPE_CHAT_SEND: {
						setSendStickerItem(position, (FCGroupChatViewHolder) holder, gc);
					}
					break;
					case VIEWTYPE_CHAT_RECV: {
						setRecvStickerItem(position, (FCGroupChatViewHolder) holder, gc);
					}
					break;
					case VIEWTYPE_CHAT_NARRATION: {
						setNarrationItem(position, (FCBasicViewHolder) holder, gc);
					}
					break;
					case VIEWTYPE_CHAT_COMMENT: {
						setCommentItem(position, (FCBasicViewHolder) holder, gc);
					}
					break;
					default: {
					}
					break;
				}
			}
		}
		/**
		 * Binds the user's own message: day header, sticker, text or emoticon-only content, send
		 * state, link preview, and the top-row page trigger.
		 */
		private void setSendStickerItem(int position, FCGroupChatViewHolder vh, FCGroupChat gc) {
			try {
				String myFcid = FCMyInfo.myFcid();
				String day = gc.day;
				if ((day == null) || day.equals(""))
					vh.dayView.setVisibility(View.GONE);
				else {
					vh.dayView.setVisibility(View.VISIBLE);
					vh.dayTextView.setText(day);
				}
				String emoticonId = gc.emoticonId;
				boolean isWhisper = FCBaseData.isY(gc.isWhisper);
				vh.stickerImageView.setVisibility(View.GONE);
				// "N" means no sticker; stickers load with image time 1.
				if ((emoticonId != null) && !emoticonId.equals("N")) {
					vh.stickerImageView.setVisibility(View.VISIBLE);
					FCImageFetcherParams aParams = FCImageFetcherParams.getEmoticonParams();
					aParams.imageName = emoticonId;
					aParams.imageTime = 1;
					vh.stickerImageView.setImageBitmap(null);
					mImageLoader.get(aParams, vh.stickerImageView);
				}
				vh.contentView.setVisibility(View.GONE);
				vh.emoticonContentView.setVisibility(View.GONE);
				vh.whisperTextView.setVisibility(View.GONE);
				if ((vh.webLinkView != null) && (vh.webLinkView.view != null) && !gc.isCheckedWebLink())
					mWebLinkPreview.checkWebLink(gc);
				String msg = gc.msg;
				if ((msg != null) && (msg.length() > 0)) {
					vh.contentView.setVisibility(View.VISIBLE);
					FCGroupInfoSubHelper.checkOutLink(vh.contentTextView, msg, null, gc.getWebLink());
					vh.contentTextView.setText(msg);
					vh.contentTextView.setOnLongClickListener(mContentLongClickListener);
					vh.contentTextView.setBackgroundResource(R.drawable.selector_bubble_me_blue);
					vh.starImageView.setVisibility(isPremiumBubble(myFcid) ? View.VISIBLE : View.GONE);
					vh.timeTextView.setText(gc.getTimeString());
					// 'W' shows the spinner, 'Y' the time, anything else the retry button with its
					// id set to the row position for the context menu; the whisper label shows for
					// 'W' and 'Y' only.
					if (gc.isSent.equals("W")) {
						vh.retryButton.setVisibility(View.GONE);
						vh.timeView.setVisibility(View.VISIBLE);
						vh.loadingImageView.setVisibility(View.VISIBLE);
						if (isWhisper) {
							vh.whisperTextView.setVisibility(View.VISIBLE);
							vh.whisperTextView.setText("귓속말");
						}
					} else {
						vh.loadingImageView.setVisibility(View.GONE);
						vh.retryButton.setVisibility(View.GONE);
						if (gc.isSent.equals("Y")) {
							vh.timeView.setVisibility(View.VISIBLE);
							if (isWhisper) {
								vh.whisperTextView.setVisibility(View.VISIBLE);
								vh.whisperTextView.setText("귓속말");
							}
						} else {
							// The retry button's id carries the row position into
							// onCreateContextMenu.
							vh.timeView.setVisibility(View.GONE);
							vh.retryButton.setVisibility(View.VISIBLE);
							vh.retryButton.setId(position);
							vh.retryButton.setOnClickListener(mRetryButtonClickListener);
						}
					}
				} else {
					vh.emoticonContentView.setVisibility(View.VISIBLE);
					vh.emoticonTimeTextView.setText(gc.getTimeString());
					if (gc.isSent.equals("W")) {
						vh.emoticonRetryButton.setVisibility(View.GONE);
						vh.emoticonTimeView.setVisibility(View.VISIBLE);
						vh.emoticonLoadingImageView.setVisibility(View.VISIBLE);
					} else {
						vh.emoticonLoadingImageView.setVisibility(View.GONE);
						vh.emoticonRetryButton.setVisibility(View.GONE);
						if (gc.isSent.equals("Y")) {
							vh.emoticonTimeView.setVisibility(View.VISIBLE);
						} else {
							vh.emoticonTimeView.setVisibility(View.GONE);
							vh.emoticonRetryButton.setVisibility(View.VISIBLE);
							vh.emoticonRetryButton.setId(position);
							vh.emoticonRetryButton.setOnClickListener(mRetryButtonClickListener);
						}
					}
				}
				if ((vh.webLinkView != null) && (vh.webLinkView.view != null)) {
					vh.webLinkView.view.setVisibility(View.GONE);
					if (!gc.isCheckedWebLink())
						mWebLinkPreview.checkWebLink(gc);
					if (gc.hasWebLink())
						FCWebLinkPreview.setWebLinkView(gc.getWebLink(), vh.webLinkView, mWebLinkPreviewClickListener);
				}
				vh.contentTextView.bringToFront();
				vh.starImageView.bringToFront();
				vh.itemView.setOnClickListener(mItemClickListener);
				// load earlier messages when one of the top rows is shown
				if (!getFromChatNoti()) {
					// Binding row 0 or row 4 with the more button shown starts a page load, except
					// when opened from a notification; the running flag in selectMoreMessages
					// drops repeats.
					if ((position == 0) || (position == 4)) {
						if (aShowMoreButton) {
							FCLog.tLog("position = " + position + ", size = " + aMessagesCount);
							runThread(3);
						}
					}
				}
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
		/**
		 * Binds another member's message: face, name with role and whisper suffixes, sticker,
		 * text, link preview, and the same page trigger.
		 */
		private void setRecvStickerItem(int position, FCGroupChatViewHolder vh, FCGroupChat gc) {
			try {
				FCGroupInfo aGroupInfo = getGroupInfo();
				String senderId = gc.senderId;
				String day = gc.day;
				if ((day == null) || day.equals(""))
					vh.dayView.setVisibility(View.GONE);
				else {
					vh.dayView.setVisibility(View.VISIBLE);
					vh.dayTextView.setText(day);
				}
				FCImageFetcherParams aParams = FCImageFetcherParams.getFaceParams(senderId);
				FCGroupMember aGroupMember;
				aGroupMember = getGroupMemberByFcid(senderId);
				if (aGroupMember != null) {
					aParams.imageTime = aGroupMember.memberImageTime;
					aParams.isDeleted = !amIGroupMember();
				}
				vh.faceImageView.setImageBitmap(null);
				mImageLoader.get(aParams, vh.faceImageView);
				String senderName = (gc.senderName != null) ? gc.senderName : "";
				FCGroupInfo aG = getGroupInfo();
				// In trip groups the name gets an admin suffix, or a manager suffix for listed
				// managers.
				if (aG.isTrip()) {
					if (FCGroupInfoHelper.isAdmin(aGroupInfo, senderId)) {
						senderName += "(모임장)";
					} else {
						if ((aGroupMember != null) && (aGroupMember.isManager != null) && aGroupMember.isManager.equals("Y"))
							senderName += "(운영진)";
					}
				}
				vh.nameTextView.setText(senderName);
				// The whisper suffix replaces the name set just above.
				if (FCBaseData.isY(gc.isWhisper))
					vh.nameTextView.setText(senderName + "(귓속말)");
				// The message rides in the face's tag so the profile menu knows the sender.
				vh.faceImageView.setTag(gc);
				vh.faceImageView.setOnClickListener(mChatProfileMenuClickListener);
				String emoticonId = gc.emoticonId;
				vh.stickerImageView.setVisibility(View.GONE);
				if ((emoticonId != null) && !emoticonId.equals("N")) {
					vh.stickerImageView.setVisibility(View.VISIBLE);
					aParams = FCImageFetcherParams.getEmoticonParams();
					aParams.imageName = emoticonId;
					aParams.imageTime = 1;
					vh.stickerImageView.setImageBitmap(null);
					mImageLoader.get(aParams, vh.stickerImageView);
					vh.stickerImageView.setTag(gc);
					vh.stickerImageView.setOnClickListener(mRecvContentClickListener);
				}
				vh.contentView.setVisibility(View.GONE);
				vh.emoticonContentView.setVisibility(View.GONE);
				if ((vh.webLinkView != null) && (vh.webLinkView.view != null) && !gc.isCheckedWebLink())
					mWebLinkPreview.checkWebLink(gc);
				String msg = gc.msg;
				if ((msg != null) && (msg.length() > 0)) {
					vh.contentView.setVisibility(View.VISIBLE);
					FCGroupInfoSubHelper.checkOutLink(vh.contentTextView, msg, null, gc.getWebLink());
					vh.contentTextView.setText(msg);
					vh.contentTextView.setTag(gc);
					vh.contentTextView.setOnClickListener(mRecvContentClickListener);
					vh.contentTextView.setOnLongClickListener(mContentLongClickListener);
					vh.contentTextView.setBackgroundResource(R.drawable.selector_bubble_you_white);
					vh.starImageView.setVisibility(isPremiumBubble(senderId) ? View.VISIBLE : View.GONE);
					vh.timeTextView.setText(gc.getTimeString());
				} else {
					vh.emoticonContentView.setVisibility(View.VISIBLE);
					vh.emoticonTimeTextView.setText(gc.getTimeString());
				}
				if ((vh.webLinkView != null) && (vh.webLinkView.view != null)) {
					vh.webLinkView.view.setVisibility(View.GONE);
					if (!gc.isCheckedWebLink())
						mWebLinkPreview.checkWebLink(gc);
					if (gc.hasWebLink())
						FCWebLinkPreview.setWebLinkView(gc.getWebLink(), vh.webLinkView, mWebLinkPreviewClickListener);
				}
				vh.contentTextView.bringToFront();
				vh.starImageView.bringToFront();
				vh.itemView.setOnClickListener(mItemClickListener);
				// load earlier messages when one of the top rows is shown
				if (!getFromChatNoti()) {
					if ((position == 0) || (position == 4)) {
						if (aShowMoreButton) {
							FCLog.tLog("position = " + position + ", size = " + aMessagesCount);
							runThread(3);
						}
					}
				}
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
		/**
		 * The read marker row only shows its text.
		 */
		private void setCommentItem(int position, FCBasicViewHolder vh, FCGroupChat gc) {
			vh.textView.setText(gc.msg);
		}
		/**
		 * Narration rows show the day header only when a label is set.
		 */
		private void setNarrationItem(int position, FCBasicViewHolder vh, FCGroupChat gc) {
			String day = gc.day;
			if ((day == null) || day.equals("")) {
				vh.textView.setVisibility(View.GONE);
			} else {
				vh.textView.setVisibility(View.VISIBLE);
				vh.textView.setText(day);
			}
			vh.textView2.setText(gc.msg);
			vh.textView3.setText(gc.getTimeString());
		}
		/**
		 * A star shows for premium sponsors and the admin, in premium groups only.
		 */
		private boolean isPremiumBubble(String fcid) {
			if (fcid == null)
				return false;
			FCGroupInfo aGroupInfo = getGroupInfo();
			if (FCGroupInfoHelper.isPremiumMoim(aGroupInfo)) {
				if (FCGroupInfoHelper.isPremiumSponsor(aGroupInfo, fcid))
					return true;
				if (FCGroupInfoHelper.isAdmin(aGroupInfo, fcid))
					return true;
			}
			return false;
		}

		/**
		 * Loads the next older page on a worker, the same as the top-row trigger.
		 */
		private View.OnClickListener mMoreButtonClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				runThread(3);
			}
		};
		/**
		 * Opens the retry/delete menu for the tapped row; mMenuType 1 tells the context menu
		 * methods to act.
		 */
		private final View.OnClickListener mRetryButtonClickListener = new View.OnClickListener() {
			public void onClick(View view) {
				try {
					mMenuType = 1;
					registerForContextMenu(view);
					getActivity().openContextMenu(view);
				} catch (Exception e) {
					FCLog.exLog(e);
				}
			}
		};
		/**
		 * Tapping a row closes the profile menu, the keyboards and the tagging popup.
		 */
		private final View.OnClickListener mItemClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				hideChatProfileMenu();
				hideSoftKeyboard();
			}
		};
		/**
		 * Tapping a received bubble or sticker tags its sender.
		 */
		private final View.OnClickListener mRecvContentClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				FCGroupChat gc = (FCGroupChat) v.getTag();
				addTaggingList(gc.senderId, gc.senderName);
			}
		};
		/**
		 * Copies the bubble text to the clipboard; text containing an outside link is not copied,
		 * and the long click is then left unconsumed.
		 */
		private final View.OnLongClickListener mContentLongClickListener = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				try {
					TextView txtview = (TextView) v;
					String content = txtview.getText().toString();
					if (FCGroupInfoSubHelper.isExistOutLink(content)) {
						FCLog.tLog("not allow copy text!!");
						return false;
					}
					FCUrlHelper.copyToClipBoard(content, getActivity());
				} catch (Exception e) {
					FCLog.exLog(e);
				}
				return true;
			}
		};
	}
	/**
	 * Opens the store for the event with the chosen display type; the last argument 2 is passed as
	 * given.
	 */
	private void callFCStoreTodayEventActivity(FCTodayEventInfo anEventInfo, int displayType) {
		Intent intent = FCStoreTodayEventActivity.getCallIntent(getActivity(), anEventInfo, displayType, 2);
		mActivity.callActivity(intent);
	}
}
