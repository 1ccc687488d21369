package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.data.FCAnalyticsPeriod;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCEmoticon;
import com.dralevel.somoim.data.FCEventInfo;
import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBEmoticonsHelper;
import com.dralevel.somoim.database.DBGroupChatsHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGrade;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.view.FCInputTextView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class FCEventChatFragment extends FCBaseFragment {


	private int mLastChatTime = 0;
	private String mDayString;
	private final Object syncMessages;
	private ArrayList<FCGroupChat> mMessages;
	private final Object mSyncRealTime;
	private ArrayList<String> mTaggingList;
	private ArrayList<String> mWhisperList;
	private FCEmoticon mSelectedEmoticon;
	private FCInputTextView mInputTextView;
	private boolean mShouldChatListScrollToBottom = false;
	private String mIsCheckActiveGroup;
	private long mLastChatTimeForGA;

	


	private void sendMessage(String msg) {
		FCLog.mLog("START");
		
		try {
			FCGroupInfo gi = getGroupInfo();
			// The free-use check runs before the network check. Trip groups get a plain alert,
			// while other groups get the premium pop-up.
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
	
			msg = msg.trim();
	
			long nowMilli = FCDateHelper.getNowMilliseconds();
			// Seconds minus 10^9 keeps the time within an int. For example, nowMilli
			// 1,234,567,890,123 gives nowTime 234,567,890 and offset0 123.
			int nowTime = (int)(nowMilli / 1000) - 1000000000;
			int offset0 = (int)(nowMilli % 1000);
			int type = 1;
			String groupId, msgId, senderId, msg0;
			groupId = gi.groupId;
			senderId = FCMyInfo.myFcid();
			// The id is string concatenation of sender, seconds and milliseconds.
			// sendMessageToServer rebuilds it the same way from gc.time and gc.offset, so both
			// must stay in step for the later row replace to hit the same row.
			msgId = senderId + nowTime + offset0;
			msg0 = msg;
	
			// fill values ( db insert )
			ContentValues values = new ContentValues();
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
			parseWhisperMessage(msg0);
			
			if(mTaggingList != null && mTaggingList.size() > 0){
				
				String taggingInfo = "";
				String taggingList = "";
				Iterator<String> itr = mTaggingList.iterator();
				while(itr.hasNext()){
					taggingInfo = itr.next().toString();
					// Each entry has the form "fcid:name". Index 1 is the name as written after
					// "@" in the message, and index 0 is the fcid. Matched entries are joined with
					// "@".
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
				
				// Whispering needs a premium group. The pending whisper list is dropped and the
				// send stops before anything is stored.
				if(FCGroupInfoHelper.isPremiumMoim(gi) == false){
					//[W] 프리미엄 모임만 사용가능. 
					mWhisperList.clear();
					FCToast.showFCToast(getActivity(), "귓속말은 프리미엄모임에 제공되는 기능입니다.");
					return;
				}
			
				boolean isAdminOrManager = amIAdminOrManager();
				int myGradeLevel = getMyGradeLevel();
				
				// Once grading is finished, every sender counts as level 1. Only admins or
				// managers, or an open whisper config, then skip the target check.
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
								
								
								// A target passes if it is an admin or manager, or has level 3 or
								// higher. After grading is finished, its level is forced to 1, so
								// only admins and managers remain valid targets.
								if (isTargetAdminOrManager == false && gradeLevel < 3) {
									FCAlertDialog.showAlertDialog(getActivity(), alertDialogMsg);
									return;
								}
							}
								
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
	
	
			// Tagging and whispering together abort the send. No row has been written yet.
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
	
			// The emoticon is attached after the insert, so the pending row carries no emoticon_id
			// until the server path stores one.
			if(mSelectedEmoticon != null){
				gc.emoticonId = mSelectedEmoticon.emoticonId;
				gc.emoticon = mSelectedEmoticon.clone();
				hideSelectedEmoticonWindow();
				mSelectedEmoticon = null;
			}else{
				gc.emoticonId = "N";
			}
			
			addGroupChat(gc);
			mShouldChatListScrollToBottom = true;
			refreshView();
			
			
			
			// 실시간 활동지수 -- start
			int gapTime = -1;
			// Only admins or managers compute a gap; everyone else sends -1, and line 358 omits
			// it. The reference time moves only after a gap of 600 s or more. A gap under 10
			// minutes is still sent, but it does not reset the reference.
			if(amIAdminOrManager() == true){
				gapTime = nowTime - mLastChatTime;
			}
			if(gapTime >= 600){
				mLastChatTime = nowTime;
			}
			// 실시간 활동지수 -- end
	
			
			
			
			FCGroupChat chat = gc.clone();
			
			if(chat.emoticonId != null && !chat.emoticonId.equals("N")){
				// The prefix "(이모티콘)" is exactly 6 characters. Lines 327, 449 and 551 strip it
				// with substring(6), so changing this text means changing that index too. It is
				// added to the copy only, so the listed gc keeps its plain text.
				chat.msg = "(이모티콘)" + chat.msg;
			}
			
			runThread(1, chat, gapTime);
	
			mInputTextView.mInputEditText.setText("");
			
			if(mTaggingList != null){mTaggingList.clear();}
			if(mWhisperList != null){mWhisperList.clear();}
			hideTaggingPopup(true);

		} catch (Exception e) {
			FCLog.exLog(e);
		}

	}
	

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

			// This must match the msgId built in sendMessage. It uses the local time and offset,
			// before the server reply below can overwrite them.
			msgId = senderId + gc.time + gc.offset;
			taggingList = gc.taggingList;
			whisperList = gc.whisperList;
			emoticonId = gc.emoticonId;

			// fill value
			values.put("msg_id", msgId);
			values.put("group_id", groupId);
			values.put("msg_type", "1");
			values.put("sender_id", senderId);
			// The server gets the prefixed text in "m", but the stored row gets the text without
			// the 6-character prefix.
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
				setRealTimeMsgCount(json);
			}			
			
			if(gi.isTrip() == true) {
				json.put("gt", 3);//"gt": 모임타입, 3: 여행모임
				json.put("j_t", gi.joinTime);//여행모임일때, 자신이 여행모임에 가입한 순간의 시간
			}
			
			FCServerRequest.putMyImage(json);
			FCServerRequest.putGroupImage(json, imageTime);

			
			// connect
			String urlString = "talks/send_msg";
			if(whisperList != null){
				if(whisperList.length() > 0){
					// Whispered messages go to a separate endpoint and set is_whisper in the row.
					urlString = "talks/send_msg_for_whisper";
				}
			}
	
			FCServerRequest request = FCServerRequest.createRequest(urlString, json, getActivity());
			request.ssl = true;
			FCServerResponse response = FCServerConnect.connect(request);
			// A finished response counts as a failure, and the pending row is marked unsent.
			if(response.finished) {
				updateFailMessage(gc, values);
				return;
			}
	
			// 100 means success. The server may replace the time and offset, and those values then
			// overwrite the local ones in the row.
			if (response.resCode == 100) {
				JSONObject rj = response.resObj;
	
				if (!rj.isNull("t")) {
					gc.time = rj.getInt("t");
					values.put("time", gc.time);
				}
	
				if (!rj.isNull("o")) {
					gc.offset = rj.getInt("o");
					values.put("offset", gc.offset);
				}
	
				int ack = 0;
				if (!rj.isNull("a")) {
					ack = rj.getInt("a");
				}
				
				gc.isSent = "Y";
				values.put("is_sent", "Y");
				if (ack > 0) {
					// The server's ack is stored minus one; for example, "a" = 3 stores recvAck 2.
					// A missing or zero ack leaves recvAck unchanged.
					gc.recvAck = ack - 1;
					values.put("recv_ack", gc.recvAck);
				}
	
				boolean ret2 = DBGroupChatsHelper.getInstance().insertOrReplace(values);
				if (!ret2) {
					FCLog.eLog("group_chats fail");
					updateFailMessage(gc, values);
					
					FCToast.showFCConnectionErrorToast(getActivity());
					return;
				}
				
				String dateStr = gc.getDateString();
				// Only the first message of a new date carries the day header. Later ones on the
				// same date get "".
				if (!dateStr.equals(mDayString)) {
					mDayString = dateStr;
					gc.day = dateStr;
				} else {
					gc.day = "";
				}
				
				if (emoticonId != null && !emoticonId.equals("N") ){
					String msg0 = gc.msg;
					int index = 6;
					gc.msg = msg0.substring(index, msg0.length());
				}
				
				updateGroupChat(gc);
				refreshView();
				
				
			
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
				if ( mIsCheckActiveGroup.equals("N") && FCGroupInfoHelper.amIAdmin(gi) && gi.createMonth != "null") {
					FCAnalyticsPeriod fc = new FCAnalyticsPeriod(FCApp.appContext);
					
					// This uses the same seconds-minus-10^9 scale as the stored latest*Time
					// values. The thresholds are 1 day (86400), 7 days (604800) and 30 days
					// (2592000).
					mLastChatTimeForGA = (long) ((long) (System.currentTimeMillis() / 1000) - 1000000000);
								
		            if ( (mLastChatTimeForGA - fc.latestDagTime) >= 86400) {
		        		GAForDAG();
		            }
					
		            if ( (mLastChatTimeForGA - fc.latestWagTime) >= 604800) {
		        		GAForWAG();
		            }
		            
		            if ( (mLastChatTimeForGA - fc.latestMagTime) >= 2592000) {
		        		GAForMAG();
		            }
		            
		            // This is set after the first qualifying send, so the active-group check runs
		            // at most once per fragment instance.
		            mIsCheckActiveGroup = "Y";
		        	
				}
				

				
	
	
			} else if (response.resCode == 222) {
				updateFailMessage(gc, values);
				
				boolean amIGroupMember = amIGroupMember();
				if (amIGroupMember) {
					FCAlertDialog.showAlertDialog(getActivity(), "모임의 회원이 아닙니다");
				} 
	
			} else {
				updateFailMessage(gc, values);
				
				FCToast.showFCConnectionErrorToast(getActivity());
				
			}
			
		} catch (Exception e) {
			FCLog.exLog(e);
			updateFailMessage(gc, values);
			
			FCToast.showFCConnectionErrorToast(getActivity());
			
		}

	}

	
	private void updateFailMessage(FCGroupChat gc, ContentValues values) {

		try {
			// update db
			values.put("is_sent", "N");
			DBGroupChatsHelper.getInstance().updateRow(values, "msg_id = ?", new String[]{gc.msgId});
	
			gc.isSent = "N";
			gc.day = "";
			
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
		try {
			// The lock keeps the read-increment-commit of the shared counters from interleaving.
			// Inside a 600 s window the count grows. Once the window expires, the accumulated
			// count is sent as "rmc" and both values reset. For example, a start of 1000 with now
			// 1500 increments, while now 1700 sends and resets. The message that closes a window
			// is not counted.
			synchronized (mSyncRealTime) {
				
				SharedPreferences prefs = FCLocalDataHelper.getSharedPreferences();
				int recentStartTime = prefs.getInt("recentStartTimeForRealTime", 0);
				int realTimeMsgCount = prefs.getInt("realTimeMsgCount", 0);
				int now = FCDateHelper.getNowTime();
				if (now - recentStartTime < 600) { //10 min
					SharedPreferences.Editor editor = prefs.edit();
					realTimeMsgCount++;
					editor.putInt("realTimeMsgCount", realTimeMsgCount);
					editor.commit();
				} else {
					
					
					FCGroupInfo mGroupInfo = getGroupInfo();
					FCEventInfo ei = mGroupInfo.getEvent(0);
					if (ei != null) {
						if (ei.eventDate > 0) {
							json.put("ue_d", ei.eventDate);
						}
					}

					
					// cumulation
					json.put("rmc", realTimeMsgCount);
					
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
	 * The old row is deleted and the text sent again, so the retry gets a fresh msgId and time. A
	 * stored emoticon is restored only if none is currently selected.
	 */
	private void resendMessage(int row) {
		try {
			FCGroupChat gc = null;
	
			synchronized (syncMessages) {
				if (mMessages != null) {
					int count = mMessages.size();
					// A row out of range leaves gc null, and nothing is deleted.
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
	
			String emoticonId = gc.emoticonId;
			if (emoticonId != null && !emoticonId.equals("N")) {
				if (mSelectedEmoticon == null) {
					mSelectedEmoticon = DBEmoticonsHelper.getEmoticonOne(emoticonId);
				}
			}
			
			deleteGroupChat(gc);
			
			refreshView();
			
			String msg = gc.msg;
			sendMessage(msg);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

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
	
	
	private void touchDidJoinChatButton(final String isAppliedStr) {
		
		try {
			final String title;
			
			if(isAppliedStr.equals("Y") == true){
				title = "채팅방에 입장하시겠습니까?";
			}else{
				title = "채팅방을  나가시겠습니까?";
			}
			
			// Nothing changes unless the user confirms. The choice "Y" or other is passed through
			// unchanged.
			FCAlertDialog.showAlertDialog2(getActivity(), title, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					runDialogThread(2, new Object[]{isAppliedStr});
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	


}
