/*
 * Runs a full-screen popup for creating or editing a one-day event ("벙개") that belongs to a group.
 * The constructor picks create or edit mode and the starting group from the caller type, then
 * builds the form. The form fills a working event object, mTempTodayEventInfo, through text
 * fields, a time picker, a capacity picker and an in-popup group list. On save, checkTodayEvent
 * validates that object and one of three background tasks posts it to the server, writes the
 * returned rows to the local database and reports to the PopupListener. When opened from inside a
 * group in create mode, a sync request first loads the group's current event and may swap this
 * popup for the event's own view.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseAsyncTask;
import com.dralevel.somoim.abstraction.FCBaseAsyncTaskDialog;
import com.dralevel.somoim.abstraction.FCBaseListAdapter;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.data.FCLocation;
import com.dralevel.somoim.data.FCLocation2;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.data.FCTodayJoinEvent;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBTodayCommentsHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCNumberPicker;
import com.dralevel.somoim.helper.FCPurchaseTodayHelper;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.helper.FCTimePicker;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.helper.FCTodayCommentHelper;
import com.dralevel.somoim.helper.FCTodayEventHelper;
import com.dralevel.somoim.list.FCBasicItem;
import com.dralevel.somoim.list.FCEmptyItem;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Callers construct an instance, then call show(); the location and interest pickers run outside
 * the popup and hand their results back through setTodayEventSelectLocal and
 * setTodayEventInterestId.
 */
public class FCCreateTodayEventPopupView {
	
	/**
	 * Caller types passed as from_type; they decide where the starting group comes from, whether
	 * the group row is visible, the capacity limits and the "ft" value sent to the server.
	 */
	private static final int FROM_TYPE_HOME 		= 1;
	private static final int FROM_TYPE_GROUP 	= 2;
	private static final int FROM_TYPE_NEIGHBOR 	= 200;
	
	/**
	 * Passed to PopupListener.onCreateTodayEvent so the caller can tell an event in an existing
	 * group from one created together with a new group.
	 */
	private static final int CREATE_TYPE_EXIST_GROUP 	= 1;
	private static final int CREATE_TYPE_NEW_GROUP 		= 2;
	
	/**
	 * Callbacks to the hosting screen: the two call methods ask it to open pickers, and the rest
	 * report server results after the local database has been updated.
	 */
	public static interface PopupListener {
		public void callSelectInterestView();
		public void callSelectLocationView(int sl_type);
		public void onCreateTodayEvent(FCTodayEventInfo tei, int create_type);
		public void onModifyTodayEvent(FCTodayEventInfo tei);
		public void onDeleteTodayEvent(FCTodayEventInfo tei);
		public void onRefreshTodayEvent(FCTodayEventInfo tei);
		public void callTodayEventPopupView(FCTodayEventInfo tei);
	}

	private int mFromType;
	private PopupListener mListener;
	private Context mContext;
	private LayoutInflater mInflater;
	private View mContentView;
	private PopupWindow mPopupWindow;
	
	/**
	 * Event passed in by the caller, or later reloaded from the database after a sync or modify;
	 * it is non-null exactly when the popup starts in edit mode.
	 */
	private FCTodayEventInfo mTodayEventInfo;
	/**
	 * Working object that every form step writes into; it is what gets validated and sent, so
	 * mTodayEventInfo is not touched by form edits.
	 */
	private FCTodayEventInfo mTempTodayEventInfo;
	private FCGroupInfo mGroup;
	private FCEventActivity mEventActivity;
	
	/**
	 * Set only in initContentData, from whether an event was passed in; it switches the save
	 * button between create and modify.
	 */
	private boolean mIsModificationMode;
	
	private EditText mEventNameEditText;
	private TextView mEventTimeTextView;
	private EditText mEventLocationEditText;
	private EditText mEventExpenseEditText;
	private EditText mEventMinEditText;
	private TextView mEventMinTextView;
	private Button mEventMinCheckButton;
	private TextView mEventMaxTextText;
	private View mSelectLocalView;
	private TextView mSelectLocalTextView;
	
	private TextView mGroupNameTextView;
	private ImageView mInterestImageView;
	
	/**
	 * Group target with three states: null means nothing chosen yet, "N" means create a new group
	 * with the event, and any other value is an existing group id matching mGroup.
	 */
	private String mGroupIdForTodayEvent;
	/**
	 * Interest id used only when a new group is created; selectGroup(null) seeds it with
	 * DEFAULT_INTEREST1_ID and setTodayEventInterestId replaces it.
	 */
	private String mInterest1IdForTodayEvent;
	
	/**
	 * Whether a minimum head count applies; in edit mode it follows whether the stored event has
	 * minMember above zero.
	 */
	private boolean mIsCheckedMinMember = true;
	
	private View mSelectGroupView;
	private FCListAdapter mAdapter;
	
	private FCTimePicker mTimePicker;
	private FCNumberPicker mNumberPicker;
	
	// const
	private final String DEFAULT_INTEREST1_ID = "190000";
	private final int HINT_TEXT_COLOR 	= FCColor.HINT_TEXT_COLOR;
	private final int BASE_TEXT_COLOR 	= FCColor.FC_BLACK;
	
	/**
	 * Method codes that FCAsyncTask and FCDialogAsyncTask carry and runMethodOnThread switches on
	 * to pick the server call to run in the background.
	 */
	private final int METHOD_CREATE_TODAYEVENT_TO_SERVER 			= 1;
	private final int METHOD_CREATE_GROUP_AND_TODAYEVENT_TO_SERVER 	= 2;
	private final int METHOD_MODIFY_TODAYEVENT_TO_SERVER 			= 3;
	private final int METHOD_SYNC_TODAYEVENT_TO_SERVER 				= 4;
	
	private final int METHOD_CHECK_MISSING_PAYMENT_TO_MARKET 	= 5;

	
	/**
	 * Any exception during setup is logged and swallowed, so a failed construction leaves a popup
	 * whose show() and dismiss() log errors rather than throw.
	 */
	public FCCreateTodayEventPopupView( 
			int from_type, Activity context, 
			FCTodayEventInfo tei, 
			PopupListener listener ) {
		try {
			mFromType = from_type;
			mListener = listener;
			mTodayEventInfo = tei;
			mContext = context;
			
			// Home and neighbor callers take the group from the event, so in create mode mGroup
			// stays null until the user picks one; group callers take it from the hosting
			// FCEventActivity.
			if ( from_type == FROM_TYPE_HOME ) {
				if ( tei != null ) {
					mGroup = tei.getGroupInfo();
				}
			} else if ( from_type == FROM_TYPE_GROUP ) {
				// A group caller must pass an FCEventActivity, or this cast throws and the
				// constructor stops here.
				mEventActivity = (FCEventActivity)context;
				mGroup = mEventActivity.getGroupInfo();
			} else if ( from_type == FROM_TYPE_NEIGHBOR ) {
				if ( tei != null ) {
					mGroup = tei.getGroupInfo();
				}
			}
			
			mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContentView = mInflater.inflate(R.layout.view_popup_create_todayevent, null);

			// Data must be set up before views, because initContentView reads mIsModificationMode,
			// mGroup and mTempTodayEventInfo; the PopupWindow wraps the content view only after it
			// is filled.
			initContentData();
			initContentView();
			mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			// Only a new event from inside a group syncs first, so an event the group already has
			// is loaded before the user types a duplicate.
			if ( mFromType == FROM_TYPE_GROUP && mIsModificationMode == false ) {
				new FCAsyncTask( METHOD_SYNC_TODAYEVENT_TO_SERVER ).execute();
			}
			
		} catch ( Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	private Activity getActivity() {
		return (Activity)mContext;
	}
	
	public void show() {
		try {
			preShow();
			// Anchored to the activity's decor view and centered; with MATCH_PARENT size the popup
			// covers the whole window.
			View view = ((Activity)mContext).getWindow().getDecorView();
			mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}

	/**
	 * Touch and focus are set right before showing; focus is what lets the EditTexts inside the
	 * popup raise the soft keyboard.
	 */
	private void preShow() {
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
	}
	
	public boolean isShowing() {
		if ( mPopupWindow != null && mPopupWindow.isShowing() ) {
			return true;
		}
		return false;
	}
	
	/**
	 * Safe to call from the background server methods, since the actual dismissal is posted to the
	 * UI thread and skipped if the window is already gone.
	 */
	public void dismiss() {
		try {
			hideSoftKeyboard();
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if ( mPopupWindow != null && mPopupWindow.isShowing() ) {
						mPopupWindow.dismiss();
					}
				}			
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * update() is needed so a focus change takes effect on a window that is already showing.
	 */
	public void updateFocusable( boolean focusable ) {
		if ( mPopupWindow != null ) {
			mPopupWindow.setFocusable(focusable);
			mPopupWindow.update();
		}
	}
	
	/**
	 * Rebuilds the form on the UI thread; it reruns every setup step in initContentView, including
	 * listeners and, in create mode, a fresh group list adapter.
	 */
	public void refreshContentView() {
		try {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initContentView();
				}			
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * Decides the mode and seeds the working event; it runs again after a sync in edit mode so the
	 * working copy follows the reloaded mTodayEventInfo.
	 */
	private void initContentData() {
		try {
			if ( mTodayEventInfo != null ) {
				mIsModificationMode = true;
			} else {
				mIsModificationMode = false;
			}

			// create with teInfo
			if ( mTodayEventInfo != null ) {
				// Edit mode works on the result of clone(), so form edits go to
				// mTempTodayEventInfo while mTodayEventInfo is kept for listener callbacks.
				mTempTodayEventInfo = mTodayEventInfo.clone();
			} else {
				mTempTodayEventInfo = new FCTodayEventInfo();
			}
			
			
			if ( mIsModificationMode == false ) {
				mIsCheckedMinMember = true;

				if ( mFromType == FROM_TYPE_GROUP ) {
					mTempTodayEventInfo.local1Id = mGroup.local1Id;
					// "N" stands in for a missing second-level location here, the same value the
					// server methods send when local2Id is not a valid level-2 id.
					mTempTodayEventInfo.local2Id = (mGroup.local2Id != null) ? mGroup.local2Id : "N";

				} else {
					// 모임장소 초기값 내 동네로 선택
					FCMyInfo my_info = FCMyInfo.myInfo();
					// Home and neighbor callers start the event location at the user's own
					// neighborhood ids from FCMyInfo.
					mTempTodayEventInfo.local1Id = my_info.ngLocation1Id;
					mTempTodayEventInfo.local2Id = my_info.ngLocation2Id;
				}
			} else {
				// An existing event with minMember 0 turns the minimum off, and any positive value
				// turns it on.
				mIsCheckedMinMember = (mTodayEventInfo.minMember > 0) ? true : false;
			}
			

			// 모임 id 설정
			if ( mFromType == FROM_TYPE_GROUP ) {
				// A group caller's target is fixed to its own group, so checkTodayEvent never
				// stops for a missing group in that case.
				mGroupIdForTodayEvent = mGroup.groupId;
			}
			
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * Looks up the form views, applies hints and default texts, wires listeners, then branches:
	 * edit mode fills the fields from the working event and locks the group, create mode sets up
	 * the group picker list.
	 */
	private void initContentView() {
		try {
			View dim_view = mContentView.findViewById(R.id.bg_button);
			// Setting a click listener, even an empty one, makes a view clickable, so taps on the
			// dim background and the form body are consumed here instead of falling through.
			View contents_view = mContentView.findViewById(R.id.main_layout);
			
			// 모임이름
			View groupname_layout_view = mContentView.findViewById(R.id.groupname_layout);
			mInterestImageView = (ImageView)mContentView.findViewById(R.id.groupname_image);
			mGroupNameTextView = (TextView)mContentView.findViewById(R.id.groupname_text);
			Button groupname_button = (Button)mContentView.findViewById(R.id.groupname_button);
			
			// 번개이름
			mEventNameEditText = (EditText)mContentView.findViewById(R.id.name_edit);
			
			// 번개일자
			TextView time_text = (TextView)mContentView.findViewById(R.id.time_text);
			mEventTimeTextView = (TextView)mContentView.findViewById(R.id.time_text2);
			
			// 모임장소
			View select_local_layout_view = mContentView.findViewById(R.id.select_local_layout);
			TextView select_local_text = (TextView)mContentView.findViewById(R.id.select_local_text);
			mSelectLocalView = select_local_layout_view;
			mSelectLocalTextView = select_local_text;
			mEventLocationEditText = (EditText)mContentView.findViewById(R.id.location_edit);
			
			// 예상경비
			mEventExpenseEditText = (EditText)mContentView.findViewById(R.id.expense_edit);
			
			// 최대인원
			TextView max_count_text = (TextView)mContentView.findViewById(R.id.max_count_text);
			mEventMaxTextText = (TextView)mContentView.findViewById(R.id.max_count_text2);
			
			// 최소인원
			TextView min_count_text = (TextView)mContentView.findViewById(R.id.min_count_text);
			mEventMinEditText = (EditText)mContentView.findViewById(R.id.min_count_edit);
			mEventMinTextView = (TextView)mContentView.findViewById(R.id.min_count_text2);
			
			// 확인버튼
			Button cancel_button = (Button)mContentView.findViewById(R.id.close_button);
			Button save_button = (Button)mContentView.findViewById(R.id.save_button);
			
			// 배경버튼 클릭
			dim_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}			
			});
			
			// contents_view 클릭
			contents_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}			
			});
			
			// The group row is shown only for home and neighbor callers, since a group caller
			// already has its group.
			if ( mFromType == FROM_TYPE_HOME || mFromType == FROM_TYPE_NEIGHBOR ) {
				groupname_layout_view.setVisibility(View.VISIBLE);
			} else if ( mFromType == FROM_TYPE_GROUP ) {
				groupname_layout_view.setVisibility(View.GONE);
			}
			
			// 번개이름
			mEventNameEditText.setHint("번개 이름");
			mEventNameEditText.setHintTextColor(HINT_TEXT_COLOR);
			
			// 번개일자
			time_text.setText("오늘");
			// These texts are placeholders in hint colour; eventTime on the working event is set
			// only when the time picker returns, which checkTodayEvent enforces.
			mEventTimeTextView.setText("오후 07:00");
			mEventTimeTextView.setTextColor(HINT_TEXT_COLOR);
			
			mEventTimeTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					touchSetTimeButton();
				}			
			});
			
			// 모임장소
			mEventLocationEditText.setHint("번개 장소");
			mEventLocationEditText.setHintTextColor(HINT_TEXT_COLOR);
			// The handler runs when the location field loses focus, not when it gains it.
			mEventLocationEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if ( hasFocus == false ) { // focus in -> out
						showSelectLocalButton();
					}
				}
			});

			// 예상경비
			mEventExpenseEditText.setHint("15000원");
			mEventExpenseEditText.setHintTextColor(HINT_TEXT_COLOR);
			
			// 최대인원
			max_count_text.setText("정원");
			// Like the time, this "9" is only display text in hint colour; maxMember is set only
			// through the capacity picker, and checkTodayEvent rejects values outside 1 to 20.
			mEventMaxTextText.setText("9");
			mEventMaxTextText.setTextColor(HINT_TEXT_COLOR);

			mEventMaxTextText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					touchSelectMaxButton();
				}
			});
			
			// 최소인원
			mEventMinEditText.setHint("" + getDefaultMinNumber());
			// The hint shows the default minimum (1, or 3 for public or neighbor events), but the
			// field itself starts empty and must be filled before saving.
			mEventMinEditText.setHintTextColor(HINT_TEXT_COLOR);
			min_count_text.setText("최소");
			mEventMinTextView.setText("명 참석시 진행합니다.");
			
			// 버튼
			cancel_button.setText("취소");
			cancel_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}			
			});
			FCView.removeElevation(cancel_button);
			
			save_button.setText("번개 만들기");
			save_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					touchCreateTodayEventButton();
				}			
			});
			FCView.removeElevation(save_button);

			// Edit mode assumes mGroup is set; a home or neighbor caller gets it from the passed
			// event's getGroupInfo().
			if ( mIsModificationMode == true ) {
				//////////////////////////////////////////////////////////////////////
				FCGroupInfo group = mGroup;
				{
					// set group view
					{
						FCInterest1.setCategoryImage(mInterestImageView, group.interest1Id);
						mGroupNameTextView.setText(group.groupName);
						mGroupNameTextView.setTextColor(BASE_TEXT_COLOR);
					}

					mGroupIdForTodayEvent = group.groupId;
					// Clearing the listener keeps an existing event tied to its group, since the
					// group list is never set up in this mode.
					groupname_button.setOnClickListener(null);
				}
				
				// set todayeventinfo view
				FCTodayEventInfo tei = mTempTodayEventInfo;
				{
					mEventNameEditText.setText(tei.eventName);
					mEventTimeTextView.setText(tei.getEventTimeString());
					mEventTimeTextView.setTextColor(BASE_TEXT_COLOR);
					
					mEventExpenseEditText.setText(tei.eventExpenses);
					mEventLocationEditText.setText(tei.eventLocation);
					
					// Capacity and minimum are written back as plain numbers, and the capacity
					// text switches to normal colour to show a real value.
					mEventMaxTextText.setText(Integer.toString(tei.maxMember));
					mEventMaxTextText.setTextColor(BASE_TEXT_COLOR);
					mEventMinEditText.setText(Integer.toString(tei.minMember));
					
					setSelectLocalView();
					showSelectLocalButton();
				}
			
				save_button.setText("수정하기");
				save_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						touchModifyTodayEventButton();
					}			
				});
				//////////////////////////////////////////////////////////////////////

			} else {
				//////////////////////////////////////////////////////////////////////
				// 모임이름
				mInterestImageView.setBackgroundResource(R.drawable.allinterest);
				// In create mode no group is chosen yet, so the row shows a generic icon and a
				// hint until selectGroup runs.
				mGroupNameTextView.setHint("이웃벙을 개설할 모임을 선택하세요.");
				mGroupNameTextView.setTextColor(HINT_TEXT_COLOR);
				
				// Tapping the group row opens the in-popup group list; picking from it goes
				// through selectGroup.
				groupname_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						touchSelectGroupButton();
					}			
				});
	
				// 모임장소
				setSelectLocalView();
				showSelectLocalButton();
	
				// setup select group view
				{
					View selectgroup_layout_view = mContentView.findViewById(R.id.selectgroup_layout);
					View selectgroup_bgbutton_view = mContentView.findViewById(R.id.selectgroup_bgbutton);
					ListView lv = (ListView)mContentView.findViewById(R.id.selectgroup_list);
		
					mSelectGroupView = selectgroup_layout_view;
					
					// The adapter loads the selectable groups when initData runs and always adds
					// one extra "new group" row after them.
					mAdapter = new FCListAdapter();
					lv.setAdapter(mAdapter);
					
					selectgroup_bgbutton_view.setOnClickListener(new View.OnClickListener() {
						// Tapping the dim area behind the group list only closes the list, without
						// choosing a group.
						@Override
						public void onClick(View view) {
							showSelectGroupView(false);
						}			
					});
				}
				//////////////////////////////////////////////////////////////////////
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * Redraws the group row from mGroupIdForTodayEvent: null shows the "new group" entry in hint
	 * colour, "N" shows it with the chosen interest icon if there is one, and any other id shows
	 * mGroup's icon and name.
	 */
	private void setGroupNameView() {
		try {
			ImageView image_view = mInterestImageView;
			TextView group_name_view = mGroupNameTextView;
			
			if ( mGroupIdForTodayEvent == null ) {
				image_view.setBackgroundResource(R.drawable.thunder_button_newon);
				group_name_view.setText("새로 모임 만들기");
				group_name_view.setTextColor(HINT_TEXT_COLOR);
				
			} else if ( mGroupIdForTodayEvent.equals("N") ) {
				String interest1_id = mInterest1IdForTodayEvent;
				if ( interest1_id != null ) {
					FCInterest1.setCategoryImage(image_view, interest1_id);
				} else {
					image_view.setBackgroundResource(R.drawable.thunder_button_newon);
				}
				group_name_view.setText("새로 모임 만들기");
				group_name_view.setTextColor(BASE_TEXT_COLOR);

			} else {
				FCGroupInfo group = mGroup;
				String interest1_id = group.interest1Id;
				String group_name = group.groupName;

				FCInterest1.setCategoryImage(image_view, interest1_id);
				group_name_view.setText(group_name);
				group_name_view.setTextColor(BASE_TEXT_COLOR);
			}
			
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}


	/**
	 * Stores the time packed as hour*100+minute, e.g. 19:30 becomes 1930, which
	 * callTodayEventTimePicker later splits back apart.
	 */
	private void setEventTimeView(int hour, int minute) {
		int time = hour * 100 + minute;
		
		try {
			mTempTodayEventInfo.eventTime = time;
			
			TextView event_time_textview = mEventTimeTextView;
			event_time_textview.setText(mTempTodayEventInfo.getEventTimeString());
			event_time_textview.setTextColor(BASE_TEXT_COLOR);
			
			// 새 번개 작성시 지역을 설정 하지 않았다면
			if ( mIsModificationMode == false && FCLocation.isValidId(mTempTodayEventInfo.local1Id) == false ) {
				// In create mode, picking a time with no valid level-1 location yet moves straight
				// on to asking the host for a location.
				touchSelectLocalButton();
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * The view null check also guards the model write, so maxMember changes only while the form
	 * views exist.
	 */
	private void setMaxMemberView(int max) {
		try {
			TextView max_text = mEventMaxTextText;
			if ( max_text != null ) {
				mTempTodayEventInfo.maxMember = max;
				max_text.setText("" + max);
				max_text.setTextColor(BASE_TEXT_COLOR);
			}
			
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	
	private void setSelectLocalView() {
	}
	
	/**
	 * Asks the host to open its location picker; the result comes back through
	 * setTodayEventSelectLocal.
	 */
	private void touchSelectLocalButton() {
		try {
			if ( mListener != null ) {
				mListener.callSelectLocationView( 4 );
			}

			hideSelectLocalButton();

		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * Runs the create submit after the user has confirmed; both paths of showUnUsedTodayItemAlert
	 * end in createTodayEvent.
	 */
	private void touchAgreeButton() {
		try {
			createTodayEvent();

		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * The dialog's confirm button continues the submit, so creation waits until the user accepts
	 * the notice about the pending item.
	 */
	private void showUnUsedTodayItemAlert() {
		try {
			FCAlertDialog.showAlertDialog2(getActivity(), 
					"미사용 아이템이 존재합니다. 개설 시 자동적용됩니다.", 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if ( mFromType == FROM_TYPE_HOME || mFromType == FROM_TYPE_NEIGHBOR ) {
								touchAgreeButton();
								
							} else if ( mFromType == FROM_TYPE_GROUP ) {
								createTodayEvent();
							}
						}
					});
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	private void touchSetTimeButton() {
		callTodayEventTimePicker();
	}
	
	public void touchSelectMaxButton() {
		callMaxNumberPicker();
	}
		
	/**
	 * Flips the minimum-member flag and redraws the minimum row to match.
	 */
	private void touchMinMemberCheckButton() {
		try {
			mIsCheckedMinMember = (mIsCheckedMinMember == true) ? false : true;
			setMinMemberView();

		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * Rebuilds the minimum text from getDefaultMinNumber and shows the flag through the button's
	 * selected state and the text colour.
	 */
	private void setMinMemberView() {
		try {
			TextView min_text_view = mEventMinTextView;
			Button check_box_button = mEventMinCheckButton;
	
			min_text_view.setText("최소 " + getDefaultMinNumber() + "명 참석시 진행합니다.");
			check_box_button.setSelected(mIsCheckedMinMember);
			int text_color = mIsCheckedMinMember ? BASE_TEXT_COLOR : HINT_TEXT_COLOR;
			min_text_view.setTextColor(text_color);
	
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * The keyboard is hidden first so it does not cover the group list.
	 */
	private void touchSelectGroupButton() {
		try {
			hideSoftKeyboard();
			showSelectGroupView(true);

		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * Only valid after create-mode setup, since mSelectGroupView is assigned there.
	 */
	private void showSelectGroupView(boolean show_yn) {
		try {
			View view = mSelectGroupView;
			view.setVisibility( (show_yn == true) ? View.VISIBLE : View.GONE );
			
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * Applies a choice from the group list: a real group is checked against local data and copied
	 * into the working event, while null switches to the new-group path.
	 */
	private void selectGroup(FCGroupInfo group) {
		try {
			showSelectGroupView(false);
			
			View contents_view = mContentView;

			ImageView groupname_image = (ImageView)contents_view.findViewById(R.id.groupname_image);
			TextView groupname_text = (TextView)contents_view.findViewById(R.id.groupname_text);
			
			if ( group != null ) {
				String group_id = group.groupId;
				// Checks the local database for an event already open in that group; if one
				// exists, the choice is dropped and confirming the alert closes the whole popup.
				FCTodayEventInfo today_info = DBTodayEventInfosHelper.getNowTodayEventInGroup(group_id);
				if ( today_info != null ) {
					FCAlertDialog.showAlertDialog2(getActivity(),
							"개설된 벙개가 존재합니다.", 
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dismiss();
								}
							});
					return;
				}
				
				
				// Group, interest, name and location of the working event all follow the chosen
				// group, with "N" as the level-2 fallback.
				mTempTodayEventInfo.groupId = group_id;
				mTempTodayEventInfo.interest1Id = group.interest1Id;
				mTempTodayEventInfo.groupName = group.groupName;
				mTempTodayEventInfo.local1Id = group.local1Id;
				mTempTodayEventInfo.local2Id = (group.local2Id != null) ? group.local2Id : "N";
				mGroupIdForTodayEvent = group_id;
				// Stores the result of clone(), so later edits here do not go through the list's
				// own FCGroupInfo objects.
				mGroup = group.clone();
				
			} else {
				groupname_image.setBackgroundResource(R.drawable.thunder_button_newon);
				groupname_text.setText("새로 모임 만들기");
				// "N" marks the new-group path that createTodayEvent routes to the create-group
				// request, with a default interest until the host sets one.
				mGroupIdForTodayEvent = "N";
				mInterest1IdForTodayEvent = DEFAULT_INTEREST1_ID;
			}

			setGroupNameView();
			
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * False whenever the working event is missing, otherwise whatever isPublicState reports.
	 */
	private boolean isTodayEventPublic() {
		if ( mTempTodayEventInfo != null && mTempTodayEventInfo.isPublicState() ) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean isNewTodayEventGroup() {
		boolean is_new_group = false;
		
	    // Null or "N" always count as a new group; an existing id defers to FCGroupInfoHelper, and
	    // stays false when mGroup is null.
	    if ( mGroupIdForTodayEvent == null || mGroupIdForTodayEvent.equals("N") == true ) {
	    	is_new_group = true;
	    } else {
	    	if ( mGroup != null ) {
	    		FCGroupInfo group = mGroup;
	    		if ( FCGroupInfoHelper.isNewTodayEventGroup(group) == true ) {
	    			is_new_group = true;
	    		} else {
	    			is_new_group = false;
	    		}
	    	}
	    }
	    return is_new_group;
	}
	
	/**
	 * Runs on the async task's worker thread and dispatches by method code; args[0] must be the
	 * event for the create and modify codes. It always returns true, whatever the server call's
	 * result.
	 */
	private boolean runMethodOnThread( int method, Object ... args ) {
		switch (method) {
		case METHOD_CREATE_TODAYEVENT_TO_SERVER:
			createTodayEventToServer( (FCTodayEventInfo)args[0] );
			break;

		case METHOD_CREATE_GROUP_AND_TODAYEVENT_TO_SERVER:
			createGroupAndTodayEventToServer( (FCTodayEventInfo)args[0] );
			break;

		case METHOD_MODIFY_TODAYEVENT_TO_SERVER:
			modifyTodayEventToServer( (FCTodayEventInfo)args[0] );
			break;

		case METHOD_SYNC_TODAYEVENT_TO_SERVER:
			syncTodayEventToServer();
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
	 * Returns the shared mGroup reference as it is; the server methods read group id, interest,
	 * time and name from it.
	 */
	private FCGroupInfo getGroupInfo() {
		FCGroupInfo group = mGroup;
		
		return group;
	}
	
	/**
	 * Validates the form top to bottom and writes each accepted value into mTempTodayEventInfo,
	 * returning that same object. The first failure shows a toast, moves the user to the matching
	 * input and returns null.
	 */
	private FCTodayEventInfo checkTodayEvent() {
		try {
			FCTodayEventInfo tei = mTempTodayEventInfo;
			{
				// group id
				if ( mGroupIdForTodayEvent == null ) {
					// The message is shown and the group list is opened in place of the submit.
					FCToast.showFCToast(getActivity(), "벙개를 개설할 모임을 선택해 주세요.");
					touchSelectGroupButton();
					return null;
				}

				// name
				{
					EditText edit_text = mEventNameEditText;
					String name = FCView.getText(edit_text);
					if ( FCString.isEmptyText(name) == true ) {
						// error
						FCToast.showFCToast(getActivity(), "이름을 입력해 주세요.");
						edit_text.requestFocus();
						return null;
					}
					// Values are copied into the working event as each check passes, so a failure
					// later still leaves the earlier fields updated.
					tei.eventName = name;
				}

				// eventTime
				if ( tei.eventTime < 0 ) {
					// A negative eventTime is treated as unset; the time picker is opened for the
					// user.
					FCToast.showFCToast(getActivity(), "시간을 선택해주세요.");
					touchSetTimeButton();
					return null;
				}

				// location1_id
				{
					String location1_id = tei.local1Id;
					
					// The location needs a valid level-1 id, and also a valid level-2 id when
					// FCLocation2 reports that level 1 has sub-levels.
					if ( FCLocation.isValidId(location1_id) == false ) {
						// error
						FCToast.showFCToast(getActivity(), "지역을 선택해주세요.");
						touchSelectLocalButton();
						return null;

					} else {
						if ( FCLocation2.hasLocation2(location1_id) == false ) { // level1
							// nothing to do
						} else { // level2
							String location2_id = tei.local2Id;
							if ( FCLocation2.isValidId(location2_id) == false ) {
								// error
								FCToast.showFCToast(getActivity(), "지역을 선택해주세요.");
								touchSelectLocalButton();
								return null;
							}
						}
					}
				}

				// location
				{
					EditText edit_text = mEventLocationEditText;
					String location = FCView.getText(edit_text);
					if ( FCString.isEmptyText(location) == true ) {
						// error
						FCToast.showFCToast(getActivity(), "장소를 입력해 주세요.");
						edit_text.requestFocus();
						return null;
					}
					tei.eventLocation = location;
				}

				// expense
				{
					EditText edit_text = mEventExpenseEditText;
					String expense = FCView.getText(edit_text);
					if ( FCString.isEmptyText(expense) == true ) {
						// error
						FCToast.showFCToast(getActivity(), "경비를 입력해 주세요.");
						edit_text.requestFocus();
						return null;
					}
					tei.eventExpenses = expense;
				}

				// max : 1 ~ 20
				try {
					int max = tei.maxMember;
					// Capacity must come from the picker and lie in 1..20; the widest picker
					// range, for a private event outside the neighbor flow, matches this.
					if ( max < 1 || max > 20 ) {
						// error
						FCToast.showFCToast(getActivity(), "정원을 선택해주세요.");
						callMaxNumberPicker();
						return null;
					}
					tei.maxMember = max;
				} catch (Exception e) {
					FCToast.showFCToast(getActivity(), "정원을 다시 입력해주세요.");
					return null;
				}
				
				// min : number
				try {
					EditText edit_text = mEventMinEditText;
					// An empty or non-numeric minimum makes parseInt throw, which falls into the
					// catch below and shows the same toast as a value below 1.
					int min = Integer.parseInt(FCView.getText(edit_text));
					if ( min < 1 ) {
						// error
						FCToast.showFCToast(getActivity(), "최소인원을 다시 입력해주세요.");
						edit_text.requestFocus();
						return null;
					}
					tei.minMember = min;
					
				} catch (Exception e) {
					FCToast.showFCToast(getActivity(), "최소인원을 다시 입력해주세요.");
					return null;
				}
				
				// min : less than max
				if ( tei.minMember > tei.maxMember ) {
					// The minimum is capped at the capacity, e.g. capacity 9 and minimum 12 sends
					// 9.
					tei.minMember = tei.maxMember;
				}
				// Then the default floor is applied, so for a public event a minimum of 1 becomes
				// 3; this runs after the capacity cap, so the floor wins if both apply.
				if ( tei.minMember < getDefaultMinNumber() ) {
					tei.minMember = getDefaultMinNumber();
				}
			}

			// Callers test only for null, since the accepted data is already in
			// mTempTodayEventInfo.
			return tei;
			
		} catch ( Exception e ) {
			FCLog.exLog(e);
		} finally {
		}
		
		return null;
	}

	/**
	 * Sends mTempTodayEventInfo through the server path chosen by the group target; callers must
	 * run checkTodayEvent first so the working event holds the form values.
	 */
	private void createTodayEvent() {
		try {
			if ( mGroupIdForTodayEvent == null ) {
				FCLog.eLog("group is not selected error");
				return;
			}
			
			// "N" means the group is created together with the event, in one request.
			if ( mGroupIdForTodayEvent.equals("N") == true ) {
				// 모임 새로 만들기
				new FCDialogAsyncTask( METHOD_CREATE_GROUP_AND_TODAYEVENT_TO_SERVER ).execute(mTempTodayEventInfo);

			} else {
				new FCDialogAsyncTask( METHOD_CREATE_TODAYEVENT_TO_SERVER ).execute(mTempTodayEventInfo);
			}
			
		} catch ( Exception e ) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * Unlike the create path, the object returned by validation is the one passed to the modify
	 * task.
	 */
	private void modifyTodayEvent() {
		try {
			FCTodayEventInfo tei = checkTodayEvent();
			if ( tei == null ) {
				FCLog.eLog("tei null error");
				return;
			}
			
			new FCDialogAsyncTask( METHOD_MODIFY_TODAYEVENT_TO_SERVER ).execute(tei);
			
		} catch ( Exception e ) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	private void touchCreateTodayEventButton() {
		try {
			// 벙개 참석중 확인
			if ( DBTodayEventInfosHelper.isJoiningTodayEvent() == true ) {
				// A local database check stops creation while the user is already joined to
				// another event, before any validation.
				FCAlertDialog.showAlertDialog( getActivity(),
						"참석중인 벙개가 있습니다.\n벙개는 1일1회만 참석 가능합니다." );
				return;
			}
			
			// tei check
			if ( (checkTodayEvent()) == null ) {
				// Validation already showed its own toast and focused the failing input.
				FCLog.eLog("tei is null error");
				return;
			}

			hideSoftKeyboard();
			
			if ( mFromType == FROM_TYPE_HOME || mFromType == FROM_TYPE_NEIGHBOR ) {
				// 1 : 기존 모임, 2 : 새 모임
				int item_type = ( mGroupIdForTodayEvent.equals("N") == false ) ? 1 : 2;
				
				// show alert unused item
				if ( FCPurchaseTodayHelper.haveUnUsedTodayItem(item_type) != null ) {
					// Home and neighbor callers first check for an unused purchased item of the
					// matching type (1 existing group, 2 new group); if one exists, creation waits
					// for the alert's confirmation.
					showUnUsedTodayItemAlert();
					return;
				}

				touchAgreeButton();

			} else if ( mFromType == FROM_TYPE_GROUP ) {
				// Group callers skip the purchased-item check and create at once.
				createTodayEvent();
			}
			
		} catch ( Exception e ) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * Reads the name straight from the field, before validation.
	 */
	private void touchModifyTodayEventButton() {
		try {
			EditText edit_text = mEventNameEditText;
			String text = FCView.getText(edit_text);
			// If the name contains the checked word, modification goes ahead only after the user
			// confirms the warning dialog.
			if ( text != null && text.contains("남자") == true ) {
				FCAlertDialog.showAlertDialog2(getActivity(), 
						"성별을 제한하는 경우, 이용이 제한될 수 있습니다. 수정하시겠습니까?", 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								modifyTodayEvent();
							}
						});
				return;

			} else {
				modifyTodayEvent();
			}
			
		} catch ( Exception e ) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * Removes the group's event from the local table and resets the stored recent-join value to 0.
	 */
	private void deleteTodayEventInfo( String group_id ) {
		try {
			DBTodayEventInfosHelper.deleteTodayEventInfo(group_id);
			FCTodayEventHelper.putRecentJoinTodayEventDB(0);
			
		} catch ( Exception e ) {
			FCLog.exLog(e);
		} finally {
		}
	}

	
	/**
	 * Entry point for the host's location picker. Invalid ids are logged and dropped, leaving the
	 * working event's location as it was.
	 */
	public void setTodayEventSelectLocal( String location1_id, String location2_id ) {
		FCLog.tLog("local1Id = " + location1_id + ", local2Id = " + location2_id);

		try {
			if ( FCLocation.isValidId(location1_id) == false ) {
				// error
				FCLog.eLog("location1 error = " + location1_id);
				return;
			} else {
				// When level 1 has no sub-levels, location2_id is stored as given, unchecked.
				if ( FCLocation2.hasLocation2(location1_id) == false ) { // level1
					mTempTodayEventInfo.local1Id = location1_id;
					mTempTodayEventInfo.local2Id = location2_id;
					
				} else { // level2
					if ( FCLocation2.isValidId(location2_id) == false ) {
						// error
						FCLog.eLog("location2 error = " + location2_id);
						FCLog.eLog("location1 = " + location1_id);
						return;
					} else {
						mTempTodayEventInfo.local1Id = location1_id;
						mTempTodayEventInfo.local2Id = location2_id;
					}
				}
			}
			
			setSelectLocalView();
			
		} catch ( Exception e ) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * Entry point for the host's interest picker; it affects only the new-group path and the icon
	 * shown for it.
	 */
	public void setTodayEventInterestId( String interest1_id ) {
		try {
			mInterest1IdForTodayEvent = interest1_id;
			setGroupNameView();
			
		} catch ( Exception e ) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	
	/**
	 * Asks the server for the group's current event, stores it locally and reacts in the UI. It
	 * returns 100 on success, the server code for 210, 211 and 280, and -1 otherwise. It runs on
	 * the background task, so UI work goes through runOnUiThread-based helpers.
	 */
	private int syncTodayEventToServer() {
		FCLog.tLog("START");
		
		int result = -1;
		
		try {
			FCGroupInfo group = getGroupInfo();
			String 	group_id 	= group.groupId;
			FCMyInfo my_info 	= FCMyInfo.myInfo();
			String fcid = my_info.fcid;
			String 	interest1_id = group.interest1Id;
			int 	group_time  = group.groupTime;
			String 	group_name 	= group.groupName;
			
			// request
			JSONObject req_obj = FCServerRequest.getDefaultJSON();
			req_obj.put("gid", 	group_id);
			req_obj.put("it", 	interest1_id);
			req_obj.put("g_t", 	group_time);
			req_obj.put("gn", 	group_name);
			
			// Home callers send no "ft" field at all.
			if ( mFromType == FROM_TYPE_NEIGHBOR ) {
				req_obj.put("ft", 	2);
			} else if ( mFromType == FROM_TYPE_GROUP ) {
				req_obj.put("ft", 	1);
			}
			
			FCTodayEventInfo 	tei 	= new FCTodayEventInfo();
			ArrayList<FCTodayJoinEvent> tjes1 = new ArrayList<FCTodayJoinEvent>();
			ArrayList<FCTodayJoinEvent> tjes2 = new ArrayList<FCTodayJoinEvent>();
			
			// Streaming parse: "ei" fills tei, while "l" and "l2" are arrays whose objects are
			// parsed into separate join lists. An error inside one field is logged and does not
			// stop the request.
			FCServerResponse.JacksonListener json_listener = new FCServerResponse.JacksonListener() {
				@Override
				public void onParse(JsonParser jp) {
					String token_name = "";
					try {
						token_name = jp.getCurrentName();
						
						// tei, tjes1 and tjes2 are never reassigned, which is what lets this
						// anonymous listener capture them.
						if ( "ei".equals(token_name) ) {
							JsonToken token = jp.nextToken();
							if ( token == JsonToken.START_OBJECT ) {
								tei.parse(jp);
							}

						} else if ( "l".equals(token_name) ) {
							{
								JsonToken token = jp.nextToken();
								if ( token == JsonToken.START_ARRAY ) {
									// The loop advances one token at a time and hands each object
									// start to FCTodayJoinEvent.parse, stopping at the array end.
									while ( token != JsonToken.END_ARRAY ) {
										token = jp.nextToken();
										if ( token == JsonToken.START_OBJECT ) {
											FCTodayJoinEvent tje = new FCTodayJoinEvent();
											tje.parse(jp);
											tjes1.add(tje);
										}
									}
								}
							}
							
						} else if ( "l2".equals(token_name) ) {
							{
								JsonToken token = jp.nextToken();
								if ( token == JsonToken.START_ARRAY ) {
									while ( token != JsonToken.END_ARRAY ) {
										token = jp.nextToken();
										if ( token == JsonToken.START_OBJECT ) {
											FCTodayJoinEvent tje = new FCTodayJoinEvent();
											tje.parse(jp);
											tjes2.add(tje);
										}
									}
								}
							}
							
						}
						
					} catch ( Exception e) {
						FCLog.eLog("parseJSON : exception = " + e.getMessage());
					}
				}
			};
			FCServerRequest req = FCServerRequest.createRequestJackson( 
					"today_event_infos/sync_today_event", req_obj, getActivity(), json_listener );
					// The request is sent compressed and marked as background.
					req.compress = true;
					req.background = true;
			FCServerResponse res = FCServerConnect.connect(req);
			
			// When the response reports finished, the method returns at once with -1 and nothing
			// else runs.
			if ( res.finished == true ) {
				return result;
			}
			int res_code = res.resCode;
			switch ( res_code ) {
			case 100:
				{
					// 1. 번개 정보 처리
					ContentValues teiRow = new ContentValues();
					// initRow fills the ContentValues row from the parsed event for the database
					// write below.
					tei.initRow(teiRow);
					
					// 2. 개설자이면 참석 상태로 설정
					if ( FCTodayEventHelper.isTodayEventHost(tei, fcid) == true ) {
						// The host's own event is stored as joined.
						teiRow.put("is_join", "Y");
					}

					boolean isSuccessInsertOrReplace = false;
					// An existing row for the group is updated in place, otherwise a new row is
					// inserted or replaced.
					if ( DBTodayEventInfosHelper.getTodayEventInfo(group_id) != null ) {
						FCLog.tLog("update row");
						String selectClause = "group_id = ?";
						String selectArgs[] = { group_id };
						DBTodayEventInfosHelper teis_helper = DBTodayEventInfosHelper.getInstance();
						isSuccessInsertOrReplace = teis_helper.updateRow(teiRow, selectClause, selectArgs);

					} else {
						FCLog.tLog("insert or replace row");
						isSuccessInsertOrReplace = DBTodayEventInfosHelper.getInstance().insertOrReplace(teiRow);
					}
					
					if ( isSuccessInsertOrReplace == true ) {
						// After a good write, mTodayEventInfo is reloaded from the database so
						// callbacks get the stored version.
						FCTodayEventInfo tei_in_db = DBTodayEventInfosHelper.getTodayEventInfo(group_id);
						if ( tei_in_db != null ) {
							mTodayEventInfo = tei_in_db;
						}
					} else {
						FCLog.eLog("database error");
					}
					
					// create reload
					if ( mFromType == FROM_TYPE_GROUP ) {
						// Edit mode re-seeds the working copy from the reloaded event; create mode
						// closes this form and asks the host to show the existing event instead.
						if ( mIsModificationMode == true ) {
							initContentData();
							
							if ( mListener != null ) {
								mListener.onRefreshTodayEvent(mTodayEventInfo);
							}
						} else {
							// Only reached in create mode with an event returned by the server,
							// since the constructor starts sync only for new events from a group.
							dismiss();
							if ( mListener != null ) {
								mListener.callTodayEventPopupView(mTodayEventInfo);
							}
						}
					}
					
					// Refreshed on every success so the form reflects the new data.
					refreshContentView();
					
					result = 100;
				}
				break;
				
			case 211:
				{
					result = res_code;
				}
				break;
				
			case 210:
				{
					result = res_code;
				}
				break;
				
			case 280:
				{
					// The local row is deleted and the popup closed only in edit mode.
					if ( mIsModificationMode == true ) {
						DBTodayEventInfosHelper.deleteTodayEventInfo( group_id );
						FCAlertDialog.showAlertDialog( getActivity(),
								"벙개가 존재하지 않습니다." );
						hideSoftKeyboard();
						dismiss();
					}
					result = 280;
				}
				break;
			}
			
		} catch ( Exception e ) {
			FCLog.exLog(e);
		} finally {
		}
		
		return result;
	}
	
	
	// private async method start---------------------------------------------------------------------

	
	private int createTodayEventToServer( FCTodayEventInfo today_info ) {
		// Creates an event in an existing group (mGroup) from the validated working event,
		// returning 100 on success, the server code for 210, 211 and 282, and -1 otherwise. On
		// success the local row, recent location, comments and tab refresh flags are all updated
		// before the popup closes.
		FCLog.tLog("START");
		
		int result = -1;
		
		try {
			FCGroupInfo 	group 			= getGroupInfo();
			FCMyInfo 		my_info 		= FCMyInfo.myInfo();
			String 	group_id 	= group.groupId;
			String 	interest1_id = group.interest1Id;
			int 	group_time  = group.groupTime;
			String 	group_name 	= group.groupName;
			int		limit_age = group.ageLine;
			int			next_free_minute 	= group.freeDays;
			int 	image_time 			= group.imageTime;
			
			String nickname = my_info.nickname;
			String keyword 	= my_info.keyword;
			String noti_id 	= my_info.notiId;
			
			FCTodayEventInfo tei = today_info;
			String location1_id = tei.local1Id;
			String location2_id = tei.local2Id;
			// Any level-2 id that fails FCLocation2.isValidId is sent as "N".
			if ( FCLocation2.isValidId(location2_id) == false ) {
				location2_id = "N";
			}
			
			
			// request
			JSONObject reqObj = FCServerRequest.getDefaultJSON();
			reqObj.put("gid", 		group_id);
			reqObj.put("it", 	interest1_id);
			reqObj.put("g_t", 		group_time);
			reqObj.put("gn",		group_name);
			reqObj.put("hn", 		nickname);
			reqObj.put("key", 		keyword);
			
			reqObj.put("en", 		tei.eventName);
			reqObj.put("e_t", 		tei.eventTime);
			reqObj.put("el", 		tei.eventLocation);
			reqObj.put("ee", 		tei.eventExpenses);
			
			reqObj.put("min", 		tei.minMember);
			reqObj.put("max", 		tei.maxMember);

			reqObj.put("loc",		location1_id);
			reqObj.put("loc2",		location2_id);
			
			reqObj.put("nid", 		noti_id);
			
			reqObj.put("al",		limit_age);
			reqObj.put("fr_d",	next_free_minute);
			
			// Only the neighbor flow sends the user's neighborhood ids; home callers send no "ft".
			if ( mFromType == FROM_TYPE_NEIGHBOR ) {
				reqObj.put("ft", 		2);
				// 내 동네 정보
				reqObj.put("ng_loc1", 	my_info.ngLocation1Id);
				reqObj.put("ng_loc2", 	my_info.ngLocation2Id);
				reqObj.put("ng_loc3", 	my_info.ngLocation3Id);
				reqObj.put("ng_loc4", 	my_info.ngLocation4Id);
				reqObj.put("ng_id", 	my_info.neighborId);
			} else if ( mFromType == FROM_TYPE_GROUP ) {
				reqObj.put("ft", 		1);
			}
			
	        FCServerRequest.putMyImage( reqObj );
	        FCServerRequest.putGroupImage( reqObj, image_time );
			
	        // request
			FCServerRequest req = FCServerRequest.createRequest( 
					"today_event_infos/create_today_event", reqObj, getActivity() );
			FCServerResponse res = FCServerConnect.connect(req);
			
			// When the response reports finished, nothing is shown and -1 is returned.
			if ( res.finished == true ) {
				return result;
			}
			int res_code = res.resCode;
			switch ( res_code ) {
			case 100:
				{
					// The event the server created is taken from "ei" and not rebuilt from the
					// form.
					JSONObject teiObj = res.resObj.getJSONObject("ei");
					
					// 1. create todayeventinfo
					ContentValues teiRow = new ContentValues();
					FCTodayEventInfo tei2 = new FCTodayEventInfo();
					tei2.initWithJSON(teiObj, teiRow);
					// The creator's row is stored unfolded, joined and with push on.
					teiRow.put("is_folded", "N");
					teiRow.put("is_join", "Y");
					teiRow.put("is_push", "Y");
					if ( DBTodayEventInfosHelper.getInstance().insertOrReplace(teiRow) == false ) {
						FCLog.eLog("db error");
					}
					// The same flags are set on the in-memory copy so the listener gets an object
					// matching the stored row.
					tei2.isFolded = "N";
					tei2.isJoin = "Y";
					tei2.isPush = "Y";
					
					// 2. create googleanalytic
					FCGoogleAnalyticsHelper.createTodayEvent( group, tei2 );

					// 3. put recent data to todayevent
					FCTodayEventHelper.putTodayLocation1DB(location1_id);
					// The location is saved as the recent default; it is the normalized level-2
					// id, so it may be "N".
					FCTodayEventHelper.putTodayLocation2DB(location2_id);
					
					// 4. remove old comments
					DBTodayCommentsHelper.deleteTodayComments(group_id);
					// Comments stored for this group belong to an earlier event, so they are
					// cleared and the last-read comment number is reset to 1.
					FCTodayCommentHelper.putLastReadCmtNumInTodayEventDB(1);
					
					// 5. create reload
					if ( mFromType == FROM_TYPE_GROUP ) {
						// Group callers mark the tab screens for refresh, and only those that
						// FCConfigs reports enabled.
						if ( FCConfigs.isUsingTodayEvent() == true ) {
							FCTabTodayActivity hm_activity = FCTabTodayActivity.getInstance();
							if ( hm_activity != null ) {
								hm_activity.setShouldSelectTodayEventsFromServer(true);
							}
							FCTabTodayActivity.setShouldRefreshUI(true);
						}
						
						if ( FCConfigs.isUsingNeighborEvent() == true ) {
							FCTabNeighborActivity.setShouldRefreshUI(true);
						}
					}

					FCToast.showFCToast(getActivity(), "벙개가 개설되었습니다.");
					
					// The listener hears about the new event before the popup is closed.
					if ( mListener != null ) {
						mListener.onCreateTodayEvent(tei2, CREATE_TYPE_EXIST_GROUP);
					}

					hideSoftKeyboard();
					dismiss();
					
					result = 100;
				}
				break;
				
			case 211:
				{
					FCAlertDialog.showAlertDialog( getActivity(),
							"강퇴당한 모임입니다." );
					result = res_code;
				}
				break;
				
			case 210:
				{
					FCAlertDialog.showAlertDialog( getActivity(),
							"존재하지 않는 모임입니다." );
					result = res_code;
				}
				break;
				
			case 282:
				{
					FCAlertDialog.showAlertDialog( getActivity(),
							"당일 벙개가 존재합니다." );
					result = res_code;
				}
				break;
				
			default:
				{
					// The response code is appended to the toast so different failures can be told
					// apart.
					FCToast.showFCToast(getActivity(), "서버 연결에 문제가 있습니다.(CTEPV-02-" + res.resCode + ")");
					result = -1;
				}
				break;
			}
			
		} catch ( Exception e ) {
			FCLog.exLog(e);
			// Exceptions, including JSON errors while reading the reply, show a connection error
			// and return -1.
			FCToast.showFCConnectionErrorToast(getActivity());
			result = -1;
		} finally {
		}
		
		return result;
	}
	
	/**
	 * Creates a new group and its first event in one request, returning 100 on success, the server
	 * code for 210, 211 and 282, and -1 otherwise. The group row must be stored locally before the
	 * event row.
	 */
	private int createGroupAndTodayEventToServer( FCTodayEventInfo today_info ) {
		FCLog.tLog("START");
		
		int result = -1;

		try {
			FCMyInfo my_info = FCMyInfo.myInfo();
			String 	nickname 	= my_info.nickname;
			String 	keyword 	= my_info.keyword;
			String 	noti_id 	= my_info.notiId;
			int 	image_time 	= my_info.image1Time;
			int		limit_age 	= my_info.ageLine;
			
			// The group id sent here is the "N" marker, and the interest is the one chosen for the
			// new group.
			String 			group_id 		= mGroupIdForTodayEvent;
			String 	interest1_id 	= mInterest1IdForTodayEvent;
			// The new group takes the event's name as its own.
			String group_name = today_info.eventName;
			
			FCTodayEventInfo tei = today_info;
			String location1_id = tei.local1Id;
			String location2_id = tei.local2Id;
			// Same level-2 fallback as the existing-group request.
			if ( FCLocation2.isValidId(location2_id) == false ) {
				location2_id = "N";
			}

			// request
			JSONObject reqObj = FCServerRequest.getDefaultJSON();
			reqObj.put("gid", 		group_id);
			reqObj.put("it", 	interest1_id);
			reqObj.put("gn", 		group_name);
			reqObj.put("hn", 		nickname);
			reqObj.put("key", 		keyword);
			
			reqObj.put("en", 		tei.eventName);
			reqObj.put("e_t", 		tei.eventTime);
			reqObj.put("el", 		tei.eventLocation);
			reqObj.put("ee", 		tei.eventExpenses);
			
			reqObj.put("min", 		tei.minMember);
			reqObj.put("max", 		tei.maxMember);
			
			reqObj.put("loc",		location1_id);
			reqObj.put("loc2",		location2_id);
			
			reqObj.put("nid", 		noti_id);

			reqObj.put("al",		limit_age);
			reqObj.put("i_t", 		image_time);
			// Group-level values come from the user here: age limit, image time, creation month,
			// birth year and sex.
			reqObj.put("cm", 		FCGroupInfo.makeCreateMonth());
			
			// 내 동네 정보
			reqObj.put("ng_loc1", 	my_info.ngLocation1Id);
			reqObj.put("ng_loc2", 	my_info.ngLocation2Id);
			reqObj.put("ng_loc3", 	my_info.ngLocation3Id);
			reqObj.put("ng_loc4", 	my_info.ngLocation4Id);
			reqObj.put("ng_id", 	my_info.neighborId);
			
			reqObj.put("ab", my_info.getBirthYear());
			reqObj.put("as", my_info.sex);

			// request
			FCServerRequest req = FCServerRequest.createRequest( 
					"today_event_infos/create_group_and_today_event", reqObj, getActivity() );
			FCServerResponse res = FCServerConnect.connect(req);
			
			if ( res.finished == true ) {
				return result;
			}
			int res_code = res.resCode;
			switch ( res_code ) {
			case 100:
				{
					JSONObject resObj 	= res.resObj;
					// The reply carries both the new group in "gi" and the event in "ei".
					JSONObject groupObj	= resObj.getJSONObject("gi");

					// 1. create groupInfo
					ContentValues groupRow = new ContentValues();
					FCGroupInfo group = new FCGroupInfo();
					group.initWithJSON(groupObj, groupRow);
					// "j_t" is optional; when present it is stored as the group's join_time.
					if ( resObj.isNull("j_t") == false ) {
						groupRow.put( "join_time", resObj.getInt("j_t") );
					}
					// If the group row cannot be stored, the method stops with -1 and the event
					// row is never written.
					if ( DBGroupInfosHelper.getInstance().insertRow(groupRow) == false ) {
						FCLog.eLog("db error");
						FCToast.showFCToast(getActivity(), "서버 연결에 문제가 있습니다.(CTEPV-03-900)");
						return -1;
					}
					
					// 2. create todayEvent
					JSONObject teiObj	= resObj.getJSONObject("ei");
					// The event row gets the same creator flags as in the existing-group path.
					ContentValues teiRow = new ContentValues();
					FCTodayEventInfo tei2 = new FCTodayEventInfo();
					tei2.initWithJSON(teiObj, teiRow);
					teiRow.put("is_folded", "N");
					teiRow.put("is_join", "Y");
					teiRow.put("is_push", "Y");
					if ( DBTodayEventInfosHelper.getInstance().insertOrReplace(teiRow) == false ) {
						FCLog.eLog("db error#2");
					}
					// In-memory flags mirror the stored row for the listener.
					tei2.isFolded = "N";
					tei2.isJoin = "Y";
					tei2.isPush = "Y";
					
					// 3. create googleanalytic
					FCGoogleAnalyticsHelper.createGroupAndTodayEvent(tei2);
					FCGoogleAnalyticsHelper.createTodayEvent(group, tei2);

					// 4. put recent data
					FCTodayEventHelper.putTodayLocation1DB(location1_id);
					FCTodayEventHelper.putTodayLocation2DB(location2_id);
					
					// 5. create reload
					FCDrariRexActivity.setShouldRefreshUI(true);

					// The listener is told the event came with a new group, which is also marked
					// for refresh in FCDrariRexActivity.
					if ( mListener != null ) {
						mListener.onCreateTodayEvent(tei2, CREATE_TYPE_NEW_GROUP);
					}

					hideSoftKeyboard();
					dismiss();
					
					result = 100;
				}
				break;
				
			case 211:
				{
					FCAlertDialog.showAlertDialog( getActivity(),
							"강퇴당한 모임입니다." );
					result = res_code;
				}
				break;
				
			case 210:
				{
					FCAlertDialog.showAlertDialog( getActivity(),
							"존재하지 않는 모임입니다." );
					result = res_code;
				}
				break;
				
			case 282:
				{
					FCAlertDialog.showAlertDialog( getActivity(),
							"당일 벙개가 존재합니다." );
					result = res_code;
				}
				break;
				
			default:
				{
					FCToast.showFCToast(getActivity(), "서버 연결에 문제가 있습니다.(CTEPV-03-" + res.resCode + ")");
					result = -1;
				}
				break;
			}
			
		} catch ( Exception e ) {
			FCLog.exLog(e);
			FCToast.showFCConnectionErrorToast(getActivity());
			result = -1;
		} finally {
		}
		
		return result;
	}
	
	/**
	 * Sends the validated edits for mGroup's event and returns 100 on success, the server code for
	 * 210, 211, 280 and 281, and -1 otherwise. Success reloads mTodayEventInfo from the database
	 * before notifying the listener.
	 */
	private int modifyTodayEventToServer( FCTodayEventInfo today_info ) {
		FCLog.tLog("START");
		
		int result = -1;
		
		try {
			FCGroupInfo 	group 			= getGroupInfo();
			FCMyInfo 		my_info 		= FCMyInfo.myInfo();
			String 	group_id 	= group.groupId;
			String 	interest1_id = group.interest1Id;
			int 	group_time  = group.groupTime;
			String 	group_name 	= group.groupName;
			int		limit_age = group.ageLine;
			int 	image_time 			= group.imageTime;
			
			String nickname = my_info.nickname;
			String keyword 	= my_info.keyword;
			String noti_id 	= my_info.notiId;
			
			FCTodayEventInfo tei = today_info;
			String location1_id = tei.local1Id;
			String location2_id = tei.local2Id;
			if ( FCLocation2.isValidId(location2_id) == false ) {
				location2_id = "N";
			}

			// request
			JSONObject reqObj = FCServerRequest.getDefaultJSON();
			reqObj.put("gid", 		group_id);
			reqObj.put("it", 	interest1_id);
			reqObj.put("g_t", 		group_time);
			reqObj.put("gn", 		group_name);
			reqObj.put("hn", 		nickname);
			reqObj.put("key", 		keyword);
			
			reqObj.put("en", 		tei.eventName);
			reqObj.put("e_t", 		tei.eventTime);
			reqObj.put("el", 		tei.eventLocation);
			reqObj.put("ee", 		tei.eventExpenses);
			
			reqObj.put("min", 		tei.minMember);
			reqObj.put("max", 		tei.maxMember);
			
			reqObj.put("loc",		location1_id);
			reqObj.put("loc2",		location2_id);
			
			reqObj.put("nid", 		noti_id);

			reqObj.put("al",		limit_age);

			// 내 동네 정보
			reqObj.put("ng_loc1", 	my_info.ngLocation1Id);
			reqObj.put("ng_loc2", 	my_info.ngLocation2Id);
			reqObj.put("ng_loc3", 	my_info.ngLocation3Id);
			reqObj.put("ng_loc4", 	my_info.ngLocation4Id);
			reqObj.put("ng_id", 	my_info.neighborId);

	        FCServerRequest.putMyImage( reqObj );
	        FCServerRequest.putGroupImage( reqObj, image_time );
	        
			// request
			FCServerRequest req = FCServerRequest.createRequest( 
					"today_event_infos/modify_today_event", reqObj, getActivity() );
			FCServerResponse res = FCServerConnect.connect(req);
			
			if ( res.finished == true ) {
				return result;
			}
			int res_code = res.resCode;
			switch ( res_code ) {
			case 100:
				{
					JSONObject teiObj = res.resObj.getJSONObject("ei");
					
					// create todayeventinfo
					ContentValues row = new ContentValues();
					FCTodayEventInfo tei2 = new FCTodayEventInfo();
					tei2.initWithJSON(teiObj, row);
					
					// Same update-or-insert step as the sync path, keyed on group_id.
					boolean isSuccessInsertOrReplace = false;
					if ( DBTodayEventInfosHelper.getTodayEventInfo(group_id) != null ) {
						FCLog.tLog("update row");
						String selectClause = "group_id = ?";
						String selectArgs[] = { group_id };
						DBTodayEventInfosHelper teis_helper = DBTodayEventInfosHelper.getInstance();
						isSuccessInsertOrReplace = teis_helper.updateRow(row, selectClause, selectArgs);

					} else {
						FCLog.tLog("insert or replace row");
						isSuccessInsertOrReplace = DBTodayEventInfosHelper.getInstance().insertOrReplace(row);
					}
					
					if ( isSuccessInsertOrReplace == true ) {
						FCTodayEventInfo tei_in_db = DBTodayEventInfosHelper.getTodayEventInfo(group_id);
						if ( tei_in_db != null ) {
							mTodayEventInfo = tei_in_db;
						}
					} else {
						FCLog.eLog("db error");
					}
					
					FCToast.showFCToast(getActivity(),  "벙개가 수정되었습니다.");
					
					if ( mListener != null ) {
						mListener.onModifyTodayEvent(mTodayEventInfo);
					}
					
					hideSoftKeyboard();
					dismiss();
					result = 100;
				}
				break;
				
			case 211:
				{
					FCAlertDialog.showAlertDialog( getActivity(),
							"강퇴당한 모임입니다." );
					result = res_code;
				}
				break;
				
			case 210:
				{
					FCAlertDialog.showAlertDialog( getActivity(),
							"존재하지 않는 모임입니다." );
					result = res_code;
				}
				break;
				
			case 280:
				{
					// The server has no such event, so the local row and recent-join value are
					// cleared and the listener gets a delete callback with the last known event.
					deleteTodayEventInfo( group_id );
					FCAlertDialog.showAlertDialog( getActivity(),
							"벙개가  존재하지 않습니다." );
					if ( mListener != null ) {
						mListener.onDeleteTodayEvent(mTodayEventInfo);
					}
					
					hideSoftKeyboard();
					dismiss();
					result = 280;
				}
				break;
				
			case 281:
				{
					FCAlertDialog.showAlertDialog( getActivity(),
							"수정 권한이 없습니다." );
					result = res_code;
				}
				break;
				
			default:
				{
					// Unexpected codes land here with the code in the toast.
					FCToast.showFCToast(getActivity(), "서버 연결에 문제가 있습니다.(CTEPV-04-" + res.resCode + ")");
					result = -1;
				}
				break;
			}
			
		} catch ( Exception e ) {
			FCLog.exLog(e);
			FCToast.showFCConnectionErrorToast(getActivity());
			result = -1;
		} finally {
		}
		
		return result;
	}
	
	
	// private async method end-----------------------------------------------------------------------

	
	
	private class FCAsyncTask extends FCBaseAsyncTask {

		/**
		 * Carries a method code only; with no dialog, it is used for the startup sync.
		 */
		public FCAsyncTask( int method ) {
			super(method);
		}

		@Override
		protected Boolean doInBackground(Object ... args) {
			return runMethodOnThread( mMethodCode, args );
		}
	}
	
	/**
	 * Same dispatch as FCAsyncTask, but built with the activity; it is used for user-started
	 * create and modify calls.
	 */
	private class FCDialogAsyncTask extends FCBaseAsyncTaskDialog {

		public FCDialogAsyncTask( int method ) {
			super( FCCreateTodayEventPopupView.this.getActivity(), method );
		}

		@Override
		protected Boolean doInBackground(Object ... args) {
			return runMethodOnThread( mMethodCode, args );
		}
	}
	
	
	/**
	 * Opens the time picker at the stored time, e.g. 1930 opens at 19:30; an unset time (0 or
	 * below) opens at 00:00.
	 */
	private void callTodayEventTimePicker() {
		try {
			int hour = 0;
			int minute = 0;
			
			int hour_minute = mTempTodayEventInfo.eventTime;
			if ( hour_minute > 0 ) {
				hour = hour_minute / 100;
				minute = hour_minute % 100;
			}
			mTimePicker = new FCTimePicker(getActivity(), mTimePickerListener);
			mTimePicker.show("시간", hour, minute);
			
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * Rejects any time at or before now, comparing hour*100+minute against
	 * FCDateHelper.getNowTimeInteger() as plain integers; e.g. at 1815 a pick of 18:15 is refused
	 * and 18:16 is accepted.
	 */
	private FCTimePicker.PickerListener mTimePickerListener = new FCTimePicker.PickerListener() {
		@Override
		public boolean onSelect(int hourOfDay, int minute) {
			try {
				FCLog.tLog("hourOfDay = " + hourOfDay + ", minute = " + minute);
				int now_time = FCDateHelper.getNowTimeInteger();
				int selected_time = hourOfDay * 100 + minute;
				
				// On rejection, a toast is shown and false returned, so setEventTimeView is not
				// called.
				if ( selected_time <= now_time ) {
					FCLog.eLog("selected_time error : now_t = " + now_time);
					FCToast.showFCToast(getActivity(), "이후의 시간을 설정해주세요.");
					return false; // error
				}

				setEventTimeView(hourOfDay, minute);
				return true;
				
			} catch (Exception e) {
				FCLog.exLog(e);
			} finally {
			}
			return false;
		}			
	};
	
	/**
	 * Capacity picker range depends on the event kind: 3..12 by default, 1..20 for a private event
	 * outside the neighbor flow, and 3..9 for a neighbor or public event in a new group. The
	 * current value defaults to 12.
	 */
	private void callMaxNumberPicker() {
		try {
			mNumberPicker = new FCNumberPicker(getActivity(), mMaxNumberPickerListener);
			int min = 3;
			int max = 12;
			
			// 현재 값 표시
			int cur = 12;
			if ( mTempTodayEventInfo != null && mTempTodayEventInfo.maxMember > 0 ) {
				cur = mTempTodayEventInfo.maxMember;
			}

			// The private check comes first, so a private event outside the neighbor flow gets
			// 1..20 even when its group is new.
			if ( mFromType != FROM_TYPE_NEIGHBOR && isTodayEventPublic() == false ) {
				min = 1;
				max = 20;
			} else if ( isNewTodayEventGroup() == true ) {
				// 동네번개, 공개번개 중 새 모임
				max = 9;
			}
			
			// show takes the maximum before the minimum.
			mNumberPicker.show("정원", max, min, cur);
			
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
		}
	}
	
	/**
	 * A picked number goes straight to setMaxMemberView; the range is enforced only by the picker
	 * and checkTodayEvent.
	 */
	private FCNumberPicker.PickerListener mMaxNumberPickerListener = new FCNumberPicker.PickerListener() {
		@Override
		public void onSelect(int number) {
			try {
				setMaxMemberView(number);

			} catch (Exception e) {
				FCLog.exLog(e);
			} finally {
			}
		}			
	};
	
	/**
	 * Minimum head count floor: 3 for a public event or any neighbor-flow event, otherwise 1.
	 */
	private int getDefaultMinNumber() {
		int min_number = 1;
		if ( isTodayEventPublic() ) {
			min_number = 3;
		} else if ( mFromType == FROM_TYPE_NEIGHBOR ) {
			min_number = 3; // 동네번개는 3명 이상으로 설정
		}
		return min_number;
	}
	
	/**
	 * Posted to the UI thread so it can be called from the background server methods.
	 */
	private void hideSoftKeyboard() {
		if ( getActivity() == null ) {
			return;
		}
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					EditText etv1 = mEventNameEditText;
					EditText etv2 = mEventLocationEditText;
					EditText etv3 = mEventExpenseEditText;
					EditText etv4 = mEventMinEditText;

					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					ArrayList<EditText> edit_list = new ArrayList<EditText>();
					edit_list.add(etv1);
					edit_list.add(etv2);
					edit_list.add(etv3);
					edit_list.add(etv4);
					
					for ( EditText edit : edit_list ) {

						// Fields that are null or not attached to a window, and so have no window
						// token, are skipped.
						if ( edit != null && edit.getWindowToken() != null ) {
							imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
						}
					}
					
				} catch (Exception e) {
					FCLog.exLog(e);
				} finally {
				}
			}
		});
	}
	
	private void showSelectLocalButton() {
	}
	
	private void hideSelectLocalButton() {
	}
	
	
	/**
	 * Backs the in-popup group list: section 0 holds the groups from
	 * FCTodayEventHelper.getSelectableGroups() and section 1 holds one "new group" row.
	 */
	private class FCListAdapter extends FCBaseListAdapter {
		
		private ArrayList<FCGroupInfo> aGroups;
		private int aGroupsCount;
		
		// override
		@Override
		public void initData() {
			// A null list is treated as empty, leaving only the "new group" row.
			aGroups = FCTodayEventHelper.getSelectableGroups();
			aGroupsCount = (aGroups != null) ? aGroups.size() : 0;
		}
		
		@Override
		public int numberOfSections() {
			// The section count is fixed at 2, so only the default branch below covers any other
			// index.
			return 2;
		}
		@Override
		public int numberOfRowsInSection( int section ) {
			switch ( section ) {
			case 0:
				return aGroupsCount;
			case 1:
				return 1;	// default
			}
			return 0;
		}

		@Override
		public View getListItem( int section, int index, View convertView, ViewGroup parentView) {
			View itemView = null;
			switch ( section ) {
			case 0:
				itemView = getGroupItem( section, index, convertView, parentView );
				break;
			case 1: 
				itemView = getGroupItem( section, index, convertView, parentView );
				break;
			default:
				itemView = FCEmptyItem.getView();
				break;
			}
			return itemView;
		}
		
		
		private View getGroupItem( int section, int index, View convertView, ViewGroup parentView ) {
			try {
		    	// view holder 만들기
		    	View view = null;
		    	FCBasicItem item = null;

		    	// Recycled rows are recognized by a holder stored under the layout id as tag key;
		    	// other views get a fresh inflate.
		    	if ( convertView != null && convertView.getTag(R.layout.item_view_popup_create_todayevent_selectgroup) != null ) {
		    		view = convertView;
		    		item = (FCBasicItem)view.getTag(R.layout.item_view_popup_create_todayevent_selectgroup);

		    	} else {
		    		view = FCApp.layoutInflater().inflate( R.layout.item_view_popup_create_todayevent_selectgroup, parentView, false );
		    		item = new FCBasicItem();
		    		
		    		item.imageView = (ImageView) view.findViewById(R.id.main_image);
		    		item.textView = (TextView) view.findViewById(R.id.main_text);
		    		view.setTag(R.layout.item_view_popup_create_todayevent_selectgroup, item);
		    	}

		    	
		    	// The "new group" row always passes null to selectGroup, which switches to the
		    	// new-group path.
		    	if ( section == 1 ) {
					item.imageView.setBackgroundResource(R.drawable.thunder_button_newon);
					item.textView.setText("새로 모임 만들기");

		    		// The row index is stored as the view id so the click handler can find the
		    		// group again.
		    		view.setId( index );
		    		view.setOnClickListener( new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							selectGroup(null);
						}
					});
		    		
		    	} else { // 0
		    		FCGroupInfo group = getGroup( index );
		    		if ( group == null ) {
		    			FCLog.eLog("#" + index + " : error");
		    			return FCEmptyItem.getView();
		    		}
					FCInterest1.setCategoryImage(item.imageView, group.interest1Id);
					item.textView.setText( group.groupName );
		    		
		    		view.setId( index );
		    		view.setOnClickListener( new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The group is looked up again at click time from the view id, and not
							// taken from the bind-time variable.
							int group_index = v.getId();
							FCGroupInfo group = getGroup( group_index );
							selectGroup(group);
						}
					});
		    	}

		    	return view;
		    	
			} catch ( Exception e ) {
				FCLog.exLog(e);
			}
			return FCEmptyItem.getView();
		}
		
		// local method
		private FCGroupInfo getGroup( int index ) {
			FCGroupInfo group = null;
					
			// Any index at or past the end of the list returns null; getGroupItem then shows an
			// empty item.
			if ( aGroups != null && aGroups.size() > index ) {
				group = aGroups.get(index);
			}

			return group;
		}

	}
	

}
