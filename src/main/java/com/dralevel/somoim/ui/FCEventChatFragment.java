package com.dralevel.somoim.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCEmoticon;
import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCItemOwnerToday;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.data.FCWebLink;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCPurchaseTodayHelper;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.helper.FCWebLinkPreview;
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

public class FCEventChatFragment extends FCBaseFragment {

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

	private FCEventActivity mActivity;

	private RelativeLayout mChatProfileMenuView;
	private FCCreateTodayEventPopupView mCreateTodayEventPopupView;
	private View mCreateTodayEventView;
	private FCEmoticonKeyboardView mEmoticonKeyboardView;
	private FCEmoticonSelectedView mEmoticonSelectedView;
	private FCInputTextView mInputTextView;
	private ArrayList<FCGroupChat> mMessages;
	private View mNoticeTodayEventView;
	private FCView mRealTimeView;
	private FCEmoticon mSelectedEmoticon;
	private FCGroupChat mTagMessage;
	private FCTaggingPopupView mTaggingPopupView;
	private FCTodayEventInfo mTodayEventInfo;
	private FCTodayEventPopupView mTodayEventPopupView;

	private FCWebLinkPreview mWebLinkPreview;
	private final int GET_MESSAGE_MAX = 100;
	private boolean mDidBackFromActivity;
	private ImageView mFaceImageView;
	private FCGroupChat mLastReadMessage;
	private int mLastReadMessagePosition = -1;
	private boolean mShouldChatListScrollToBottom = false;
	private boolean mShouldChatListScrollToLastReadMessagePosition = false;
	private String mDayString;
	private boolean mShowMoreMessagesButton;
	private int mStartMessageTime;
	private int mStartMessageOffset;
	private int mLastChatTime;
	private int mGroupChatCommentPosition = -1;
	private int mTagMessagePosition = -1;
	private boolean mShouldChatListScrollToTagMessagePosition = false;
	private boolean mDidRejoinChat = false;
	private volatile boolean mIsRunningSelectMoreMessages = false;
	private final Object syncMessages = new Object();
	private final Object mSyncRealTime = new Object();

	private String mIsChatActivation = null;
	private String mIsCheckActiveGroup = "N";
	private long mLastChatTimeForGA = 0;

	private ArrayList<String> mTaggingList;
	private ArrayList<String> mWhisperList;

	private final int TAG_MESSAGE_MAX = 7;
	private final String TAG_MAX_COMMENT = "최대 "+TAG_MESSAGE_MAX+"명까지 가능합니다.";
	private final String TAG_ALERT_COMMENT = "태깅과 귓속말은 동시에 사용할 수 없습니다.";

	private boolean mIsChatFragmentCreated = false;
	private boolean mIsChatFragmentActive = false;
	private boolean mIsFolded = false;

	static FCEventChatFragment newInstance() {
		return new FCEventChatFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained so fields such as mMessages and the tagging lists survive a configuration
		// change; the activity is then replaced, so mActivity is fetched again in
		// onActivityCreated.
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

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reassigned because a retained fragment outlives the activity captured in onCreate.
		mActivity = (FCEventActivity) getActivity();

		initView();
		setIsChatFragmentActive(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back from an activity this fragment launched skips re-selecting the tab; the flag
		// is cleared on every resume, so it affects one resume only.
		if(mDidBackFromActivity == false) {
			touchTabButton();
		}
		mDidBackFromActivity = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Failures here are only logged, so a pause is never interrupted.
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

			// The tagging popup and the emoticon keyboard are closed on rotation rather than
			// moved.
			checkHideTaggingPopup();

			if (mEmoticonKeyboardView != null) {
				// The keyboard is laid out again for the new orientation, then hidden; the
				// selected-emoticon window is hidden only when a keyboard exists.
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

	private final FCRelativeLayout.SwipeActionListener mSwipeActionListener = new FCRelativeLayout.SwipeActionListener() {
		@Override
		public void swipe(FCRelativeLayout.SwipeAction aAction) {
			try {
				// Only a left-to-right swipe has an effect: it moves to tab index 2.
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

	private final int METHOD_SEND_MESSAGE_TO_SERVER = 1;
	private final int METHOD_SET_DIDJOINCHAT_TO_SERVER = 2;
	private final int METHOD_SELECT_MORE_MESSAGES = 3;
	private final int METHOD_ACTIVATE_GROUP_ITEM = 4;
	private final int METHOD_LEAVE_GROUP_TO_SERVER = 5;
	private final int METHOD_SYNC_GROUPINFO_TO_SERVER = 6;
	private final int METHOD_SET_MANAGER_TRIP_TO_SERVER = 7;

	private final FCInputTextView.Listener mInputTextViewListener = new FCInputTextView.Listener() {
		@Override
		public void onClickSendButton() {
			try {
				// A null flag skips the analytics call entirely. "N" becomes "Y" only when the
				// helper reports success, so a failed report is tried again on the next send.
				if (mIsChatActivation != null) {
					if (mIsChatActivation.equals("N")) {
						if (FCGoogleAnalyticsHelper.chatActivation(getActivity(), getGroupInfo())) {
							mIsChatActivation = "Y";
						}
					}
				}

				// The text is read here, at click time, so it includes any trimming done by the
				// text watcher.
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

	private FCEditText.OnBackPressListener onBackPressListener = new FCEditText.OnBackPressListener() {
		@Override
		public boolean onBackPress() {
			checkHideTaggingPopup();
			// Returns false so the back press still gets its normal handling after the popup
			// closes.
			return false;
		}
	};

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The substring is only the newly typed or pasted part. For example, typing "@" at
			// index 4 gives start 4, count 1, key "@". A deletion has count 0 and gives an empty
			// key.
			String key = s.subSequence(start, count + start).toString();
			prepareTaggingPopup(key, start);
		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				// Caps the input at 500 characters. The delete fires this watcher again, but the
				// length is then exactly 500, so it runs only one extra time.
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

	private int mMenuType = -1;
	private final int MENU_TYPE_RESEND_MSG = 1;

	private final View.OnClickListener mChatProfileMenuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Trip groups get the second profile menu; all others get the first.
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

	private int mSearchingTagType = 0;
	private String mTempTagSearchingText = null;
	private int mSelectedTempTagIndex = 0;
	private boolean mIsShowingTaggingPopup = false;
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

	private volatile boolean mIsParsing = false;
	private volatile int mSelectedIndex = 0;
	private volatile boolean mShouldParsing = false;
	private volatile long  mLastPreparseTime = 0;

	private FCCreateTodayEventPopupView.PopupListener mCreateTodayEventPopupListener
			= new FCCreateTodayEventPopupView.PopupListener() {
		@Override
		public void callSelectInterestView() {
		}

		@Override
		public void callSelectLocationView(int searchingMaxKm) {
			callSelectLocationActivity();
		}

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
			// An unused item matching smiStep is applied directly; the store opens only when there
			// is none.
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

	private FCPurchaseTodayHelper.OnActivatingGroupItemFinishedListener mActivatingGroupItemListener
			= new FCPurchaseTodayHelper.OnActivatingGroupItemFinishedListener() {
		@Override
		public void onActivatingGroupItemFinished(int resultCode, Bundle resultData) {
			try {
				// Only 10 (applied), 11 (already in use) and -1 (connection error) are handled;
				// any other code is ignored without feedback.
				if(resultCode == 10) {
					FCAlertDialog.showAlertDialog(getActivity(), "아이템이 적용되었습니다.");

					// On success the other event lists are flagged to reload, and only for the
					// features enabled in FCConfigs.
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

					// An open popup is refilled from the local database, not from the server.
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

	private FCWebLinkPreview.Listener mWebLinkPreviewListener = new FCWebLinkPreview.Listener() {
		@Override
		public void onComplete(final FCWebLink webLink) {
			if (getActivity() == null) return;
			// Previews complete asynchronously, so the message is updated on the UI thread under
			// syncMessages, the same lock that guards mMessages.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						String msgId = webLink.parentId;
						synchronized (syncMessages) {
							ArrayList<FCGroupChat> messages = mMessages;
							int length = messages.size();

							// The search runs from the newest message backward and stops at the
							// first msgId match. If no message matches, the preview is dropped,
							// but the list is still refreshed.
							for (int j = length - 1; j >= 0; j--) {
								FCGroupChat message = messages.get(j);
								if (message.msgId != null && msgId != null && message.msgId.equals(msgId)) {
									message.webLink = webLink;
									break;
								}
							}
						}
						// The refresh runs after the lock is released so list binding never holds
						// syncMessages.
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
				// The view's tag holds the preview URL; a view with no tag does nothing.
				String contentUrl = (String) v.getTag();
				if (contentUrl != null) {
					mActivity.callWebBrowserActivity(contentUrl);
				}
			}
		}
	};
}
