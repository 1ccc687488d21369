package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.data.FCEmoticon;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCTodayComment;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.database.DBEmoticonsHelper;
import com.dralevel.somoim.database.DBTodayCommentsHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.libs.volley.FCVolley;

import java.util.ArrayList;
import org.json.JSONObject;

public class FCTodayEventPopupView {

	///////////////////////////////////////////////////////////////////
	private View mBgView;
	private View mManageView;
	
	private View tabView1 = null;
	private View tabView2 = null;
	private TextView tabTextView1 = null;
	private TextView tabTextView2 = null;
	
	///////////////////////////////////////////////////////////////////
	// normal view
	
	private Context mContext;		// View Context
	private View mContentView;
	private FCTodayEventInfo mTodayEventInfo;
	private FCGroupInfo mGroup;
	private int mFromType;
	
	///////////////////////////////////////////////////////////////////
	// tab view
	private int mTabNum; // 0: 정보사항, 1:채팅
	
	/////////////////////////////////////////////////
	
	private void modifyCommentToServer(FCTodayComment myModifyComment) {
		FCLog.mLog("START");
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
	        // Only non-null fields are sent, so a modify can change the text, the emoticon, or
	        // both. The local update below mirrors the same rule.
	        if( content != null ) rootObj.put("c", content);
	        if( emoticonId != null ) rootObj.put("emid", emoticonId);
			FCServerRequest request = FCServerRequest.createRequest("today_comments/modify_comment", rootObj, getActivity());
			
			FCServerResponse response = FCServerConnect.connect(request);
			if( response.finished ) {
				// A finished response returns without the error toast, and isSent is still set to
				// "N" by the finally block.
				return;
			}
			// success is set before the local writes, so an exception in the steps below does not
			// reset isSent, but the connection-error toast is still shown.
			if( response.resCode == 100 ) {
				success = true;

				//================================================
				int rcmTime = response.resObj.getInt("rcm_t");
				// update db
				ContentValues values = new ContentValues();
				if( content != null ) values.put("content", content); 
				if( emoticonId != null ) values.put("emoticon_id", emoticonId); 
				// The server's rcm_t is stored both as the comment's modify_time and as the
				// event's apply_modified_cmt_time, so both share one server-issued value.
				values.put("modify_time", rcmTime);
		    	DBTodayCommentsHelper.getInstance().updateRow(values, "comment_id = ?", new String[] { commentId });
		    	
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
			// Runs on every exit path, including the early returns for a finished response and for
			// code 211, so the comment is marked unsent unless code 100 was reached.
			if( success == false ) {
				myModifyComment.isSent = "N";		
			}
		}
		// Reached on any result code other than 100 or 211 and on any exception.
		FCToast.showFCConnectionErrorToast(getActivity());		
	}
			
	private void addTagMessage(String fcid) {
		try {
			String userNickName;
			
			// 넣을 닉네임 정보
			FCTodayComment comment = getCommentByFcid(fcid);
			userNickName = comment.writerName;

			String prevContent = inputEditText.getText().toString();
			
			// 이미 해당 닉네임으로 tag를 걸었는지 확인한다.
			if( isAlreadyTagged(prevContent, userNickName) == true ) {
				FCLog.dLog("already tagged!");
				return;
			}

			// Entries look like "u7:Kim", with the fcid and the nickname joined by a colon.
			// Nothing is recorded when taggingList is null, but the text is still updated.
			String addedContent = fcid + ":" + userNickName;
			if( taggingList != null ) taggingList.add(addedContent);
			
			// 닉네임과 메시지 내용을 합친다.
			String mergedString = "@" + userNickName + " " + prevContent;

			// edittext를 업데이트한다.
			inputEditText.setText(mergedString);
			inputEditText.setSelection(mergedString.length()); // 커서를 끝으로 이동
		} catch( Exception e ) {
			FCLog.exLog(e);
		}		
	}
	
	// 해당 닉네임으로 tag를 걸었는지 확인한다.
	private boolean isAlreadyTagged(String origmsg, String username) {
		boolean success = false;
		// This is a plain substring match, so "@Kim" also counts as present inside "@Kimberly".
		if( origmsg.contains("@" + username) == true ) {
			success = true;
		}
		return success;
	}

	//====================================================================
	// Tab Menu 관련
	
	private boolean shouldInitComment = true;
	
	// tab view update
	
	private void moveTab(int tabNum, boolean isDelayed) {
		// Only 0 and 1 are handled, and any other tabNum does nothing. A delayed move is posted to
		// the main looper after 500 ms.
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
	
	private void touchTabButton1() {
		checkTouchTabButton1(false);
	}
	private void checkTouchTabButton1(boolean isFromMoveTab) {
		if( getActivity() == null ) return;
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					// 현재 위치한 탭을 다시 눌렀을 경우를 구분한다.
	        		if( isFromMoveTab == false && mTabNum == 0 ) {
	        			FCLog.tLog("already this tab");
	        			mTabNum = 0;
	        			return;
	        		}
	        		// action tab 0 (정보사항)
	        		mTabNum = 0;
	        		
	        		if( tabView1 != null ) setSelectedTabView(tabView1, tabTextView1, mTabNum == 0);
	        		if( tabView2 != null ) setSelectedTabView(tabView2, tabTextView2, mTabNum == 1);
	        		
	        		mBgView.setBackgroundColor(0xFFFFFFFF);
	        		
					updateFocusable(false);
					
					boolean amIJoinMember = amIJoinTodayEvent();
					
					// clear my recent page info 
					if( amIJoinMember == true ) {
						// The last tab a joined member viewed is remembered per entry point:
						// mFromType 1 or 200 versus 2. Other values record nothing.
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
	private void touchTabButton2() {
		// Only members who joined the event can open tab 1. Everyone else gets a toast.
		if( amIJoinTodayEvent() == true ) {
			checkTouchTabButton2(false);
		} else {
			FCToast.showFCToast(getActivity(), "참석한 회원만 볼 수 있습니다.");
		}
	}
	private void checkTouchTabButton2(boolean isFromMoveTab) {
		if( getActivity() == null ) return;
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					// Emoticon views are built once, on the first visit to tab 1. This happens
					// before the already-on-this-tab check, so the first call always builds them.
					if( shouldInitComment == true ) {
						initEmotionViews();
						shouldInitComment = false;
					}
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
					
					// The last-read position is copied before refreshList, and
					// scrollLastReadCmtNum runs after it.
					lastReadCmtNum2 = lastReadCmtNum;
					
					// refresh table view
					refreshList();
	        		scrollLastReadCmtNum();

				} catch( Exception e ) {
					FCLog.exLog(e);
				}
			}
		});
	}
	
	private FCEmoticonKeyboardView.EmoticonKeyboardListener mEmoticonKeyboardListener;

	private View textInputView;
	private View realTimeView;
	private EditText	inputEditText;
	private TextView	sendButton;
	private final View.OnClickListener mSendButtonClickListener;

	private TextWatcher mTextWatcher;

	private FCEmoticonKeyboardView mEmoticonKeyboardView;

	private ArrayList<String> taggingList;		// tag mapping
	
	private int lastReadCmtNum;
	private int lastReadCmtNum2;	// 탭 이동시 마지막 포지션 저장

	
	private void initRealTimeView() {
		try {
			realTimeView = mContentView.findViewById(R.id.realtime_msg_layout);
			
			realTimeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					touchRealTimeView();
				}
			});
			// Starts hidden and is shown only by showRealTimeMessage.
			realTimeView.setVisibility(View.GONE);
		} catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * 실시간 메시지 도착시 알림창을 보여준다.
	 */
	private void showRealTimeMessage() {
		FCLog.mLog("START");
		
		if( getActivity() == null ) return;
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					// Built lazily on the UI thread the first time a real-time message arrives.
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
	
	private void initEmotionViews() {
		try {
			View rootView = mContentView;
			
			textInputView = rootView.findViewById(R.id.emoticon_textinputlayout);
	        
			textInputView.setVisibility(View.VISIBLE);
	        
			inputEditText = (EditText) textInputView.findViewById(R.id.inputtext_edittext);
			inputEditText.setHint("댓글을 달아주세요.");
			inputEditText.setHintTextColor(FCColor.HINT_TEXT_COLOR);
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
			// Maps mFromType 2 to keyboard type 2, 1 or 200 to type 3, and anything else to 0.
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
		try {
			// The manage view and the text input are shown exclusively: exactly one of the two is
			// visible when both exist.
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

	private void touchEmoticonsButton() {
		try {
			// When the soft keyboard is up and the emoticon keyboard is not, the soft keyboard is
			// hidden first. The emoticon keyboard is then shown 300 ms later, so the two keyboards
			// do not overlap.
			if( mEmoticonKeyboardView.isEmoticonKeyboardVisible() == false
					&& mEmoticonKeyboardView.isKeyBoardVisible() == true ) {
				hideSoftKeyboard(false);
				
				// 일단 key board hide 후 300ms 후 emoticon keyboard 를 show한다.
				new Handler().postDelayed(new Runnable() {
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
		        params.imageTime = selectedEmoticon.imageTime;
		        
		        //reset
		        emoticonSelectedView.imageView.setImageBitmap(null);
		        
		        FCVolley.getInstance().getImageLoader().get(params, emoticonSelectedView.imageView);
			} catch( Exception e ) {
				// An image load failure is caught separately, so the selected-emoticon window is
				// still shown.
				FCLog.eLog("load image exception = " + e.toString());
			}
			showSelectedEmoticonWindow();
		} catch( Exception e ) {
			FCLog.exLog(e);
		}
	}

	private FCEmoticon mSelectedEmoticon;
	private FCEmoticonSelectedView mEmoticonSelectedView;
	
	private void showSelectedEmoticonWindow() {
		try {
			mEmoticonSelectedView.view.setVisibility(View.VISIBLE);
		} catch( Exception e ) {
			FCLog.exLog(e);
		}
	}
	
	private void hideSelectedEmoticonWindow() {
		if( getActivity() == null ) return;
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if( mEmoticonSelectedView != null ) mEmoticonSelectedView.hide();
				// With the selection cleared, the favorite button logs an error and returns until
				// another emoticon is selected.
				mSelectedEmoticon = null;
			}
		});
	}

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
			// A null isFavorite counts as not favorite, so the first toggle sets it to "Y". Memory
			// and the database are both updated.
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
			if( topEmoticonsTabPosition == 0 ) {
				// recent 일때만 업데이트 한다.
				if( mEmoticonKeyboardView != null ) mEmoticonKeyboardView.refreshEmoticonsView();
			}
		} catch( Exception e ) {
			FCLog.exLog(e);
		}
	}

	private boolean hidePopupWindows() {
		// Returns true only if the emoticon keyboard was visible. Hiding the selected-emoticon
		// window does not count.
		boolean wasShown = false;
		hideSelectedEmoticonWindow();
		// hide my emoticon keyboard view, if it is shown
		if( mEmoticonKeyboardView != null && mEmoticonKeyboardView.isEmoticonKeyboardVisible() ) {
			mEmoticonKeyboardView.hideEmoticonKeyboard();
			wasShown = true;
		}
		return wasShown;
	}
	
}
