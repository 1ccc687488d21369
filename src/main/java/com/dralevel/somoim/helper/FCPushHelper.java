/*
 * Decides whether push notifications are shown, builds and clears them, and keeps push preferences
 * in step with the server. Incoming push data passes through isOffPush and getPushSoundMode, which
 * weigh a server-sent sound type against locally stored flags, and then into notify, which builds
 * the notification, picks a channel on Oreo and later, and files it under an id and tag chosen by
 * push type next to a shared group summary. The settings methods post changes to server endpoints
 * and write local preferences or database rows only when the response code is 100.
 * cancelNotification pairs with notify: it removes a child notification and then, when only the
 * summary would remain, the summary too. The channel helpers create, delete and inspect the two
 * channels that notify uses.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseRunnable;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBGroupMembersHelper;
import com.dralevel.somoim.database.DBMyInfoHelper;
import com.dralevel.somoim.libs.volley.FCVolley;
import com.dralevel.somoim.ui.FCTabBarActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FCPushHelper {

	public static final int METHOD_SEND_PUSHINFO_TO_SERVER = 1;
	
	//새 메시지 수신시 알림 설정 key
	public final static String KEY_IS_PUSH = "isPush";				//전체
	/**
	 * These stored booleans are negative: true means that category's alerts are off, which is why
	 * isOffPush returns them as they are and sendPushInfoToServer stores the opposite of the
	 * "Y"/"N" value it sends.
	 */
	public final static String KEY_OFF_PUSH_SOUND = "offPushSound";			//정보, 메시지, 채팅
	public final static String KEY_OFF_ARTICLEPUSH_SOUND = "offArticlePushSound";		//정모
	public final static String KEY_OFF_PRIVATEPUSH_SOUND = "offPrivatePushSound";	//쪽지
	
	/**
	 * Bundle key naming which KEY_OFF_* flag a settings change targets; sendPushInfoToServer uses
	 * its value both to pick the endpoint and as the preference key it writes.
	 */
	public static final String KEY_PUSH_SETTING_TYPE = "pushSettingType";
	/**
	 * Group-wide alarm style, stored as VALUE_ALARM_SOUND or VALUE_ALARM_POPUP by
	 * setGroupPushToServer; getAlarmType falls back to the sound value when nothing is stored.
	 */
	public static final String KEY_ALARM_TYPE = "pushAlarmType";
	public static final String VALUE_ALARM_SOUND = "S";
	public static final String VALUE_ALARM_POPUP = "P";
	public static final String KEY_IS_GROUP_PUSH = "IsGroupPush";
	public static final String KEY_IS_GROUP_IMAGE = "IsGroupImage";
	
	public final static String REQUESTTYPE_SOUND = "SOUND";	//소리
	public final static String REQUESTTYPE_POPUP = "POPUP";	//팝업
	
	/**
	 * Push type codes arrive in the "pt" intent extra; isOffPush, getNotiIdAndTag and the is*Type
	 * helpers each switch on them, so a new code must be added to every switch that should handle
	 * it.
	 */
	public final static int PUSHTYPE_CHAT_MSG = 30;	//쪽지 채팅 메시지 
	public final static int PUSHTYPE_CHAT_ACK = 31;	//쪽지 채팅 메시지 확인
	public final static int PUSHTYPE_PRIVATE_MSG = 32;	//쪽지
	public final static int PUSHTYPE_GROUP_JOIN = 33;	//그룹 참여
	public final static int PUSHTYPE_GROUP_LEAVE = 34;	//그룹 탈퇴
	public final static int PUSHTYPE_GROUP_REDCARD = 35;
	public final static int PUSHTYPE_GROUP_NOTI = 36;
	public final static int PUSHTYPE_DELETE_CHAT = 37;	//채팅 삭제
	public final static int PUSHTYPE_ARTICLE_NOTI = 40;	//정모 글 알림
	public final static int PUSHTYPE_PHOTO_NOTI = 41;		//사진 알림
	public final static int PUSHTYPE_MOIM_JOIN = 43;
	public final static int PUSHTYPE_MOIM_LEAVE = 44;
	public final static int PUSHTYPE_GROUP_INVITE = 50;
	public final static int PUSHTYPE_EVENT_NOTI = 51;
	public final static int PUSHTYPE_EVENT_NOTI_KAKAOLINK = 10;
	public final static int PUSHTYPE_ARTICLE_NEW = 52;	//새글 알림
	public final static int PUSHTYPE_TODAY_COMMENT = 60;	//당당 댓글 알림
	public final static int PUSHTYPE_ARTICLE_COMMENT = 120;	//정모 댓글 알림
	public final static int PUSHTYPE_ARTICLE_COMMENT_REPLY = 130;	//정모 답글 알림
	public final static int PUSHTYPE_ARTICLE_REPLY_REPLY = 131;	//정모 답글 알림
	public final static int PUSHTYPE_PHOTO_COMMENT = 125;	//사진 댓글 알림
	public final static int PUSHTYPE_PHOTO_COMMENT_REPLY = 135;	//사진 답글 알림
	public final static int PUSHTYPE_PHOTO_REPLY_REPLY = 136;	//사진 답글 알림
	public final static int PUSHTYPE_ARTICLE_LOVE = 140;	//정모 좋아요 알림
	public final static int PUSHTYPE_ARTICLE_COMMENT_LOVE = 141;	//정모 좋아요 알림
	public final static int PUSHTYPE_ARTICLE_REPLY_LOVE = 142;	//정모 답글 좋아요 알림
	public final static int PUSHTYPE_PHOTO_LOVE = 145;	//사진 좋아요 알림
	public final static int PUSHTYPE_PHOTO_COMMENT_LOVE = 146;	//사진 좋아요 알림
	public final static int PUSHTYPE_PHOTO_REPLY_LOVE = 147;	//사진 답글 좋아요 알림
	public final static int PUSHTYPE_ACTIVATION = 62;	//모임 활성화 알림
	public final static int PUSHTYPE_TODAY_TAGCOMMENT = 61;	//mention 알림
	public final static int PUSHTYPE_GROUPCHAT_TAG = 150;	//mention 알림
	public final static int PUSHTYPE_GROUPCHAT_WHISPER = 151;
	
	public final static int PUSHTYPE_ARTICLE_RCMD = 194;	//정모 활성화 알림
	public final static int PUSHTYPE_INVITATION_RECOMMEND = 394;	//모임원 추천 알림
	
	/* 비밀글 push type */
	public final static int PUSHTYPE_NG_ARTICLE_COMMENT = 220;	//정모 댓글 알림
	public final static int PUSHTYPE_NG_ARTICLE_COMMENT_REPLY = 230;	//정모 답글 알림
	public final static int PUSHTYPE_NG_ARTICLE_REPLY_REPLY = 231;	//정모 답글 알림
	public final static int PUSHTYPE_NG_ARTICLE_LOVE = 240;	//정모 좋아요 알림
	public final static int PUSHTYPE_NG_ARTICLE_COMMENT_LOVE = 241;	//정모 좋아요 알림
	public final static int PUSHTYPE_NG_ARTICLE_REPLY_LOVE = 242;	//정모 답글 좋아요 알림
	public final static int PUSHTYPE_NG_ARTICLE_RCMD = 294;	//정모 활성화 알림
	
	//서버 채팅 진동 타입
	public final static int SERVER_SOUND_TYPE_NONE = 0;
	/**
	 * getPushSoundMode treats both nonzero server types as silent; only SERVER_SOUND_TYPE_NONE
	 * lets the local settings decide.
	 */
	public final static int SERVER_SOUND_TYPE_SILENT_POPUP = 1;
	public final static int SERVER_SOUND_TYPE_SILENT = 2;
	
	//채팅별 푸시 설정 타입 
	public final static int PUSH_SOUND_MODE_SILENT = 0;
	public final static int PUSH_SOUND_MODE_NORMAL = 1;
	
    // ID of notification
    public static final int NOTIFICATION_ICON_BIG_ID = R.drawable.icon_notification_big;	//큰 아이콘
    public static final int NOTIFICATION_ICON_SMALL_ID = R.drawable.icon_notification_small;	//작은 아이콘
    
    /**
     * Writes the starting flags: the general flag starts as off (true), while the article and
     * private flags start as on (false). commit writes synchronously, and a failure is only
     * logged.
     */
    public static void initPushSettings(){
    	try {
    		SharedPreferences sharedPref = FCLocalDataHelper.getSharedPreferences();
    		SharedPreferences.Editor editor = sharedPref.edit();
        	//초기 push 설정값 저장
        	editor.putBoolean(KEY_OFF_PUSH_SOUND, true);
        	editor.putBoolean(KEY_OFF_ARTICLEPUSH_SOUND, false);
        	editor.putBoolean(KEY_OFF_PRIVATEPUSH_SOUND, false);
			editor.commit();
			
		} catch (Exception e){
			FCLog.exLog(e);
		}
    }
  
    //기기에서 각 타입별 푸시를 설정한 "체크"했는지 판단 - boolean - reverse
    public static boolean isOffPush(Context context, int pushType, String date, String requestType, boolean isTodayNoticeNeeded){
    	//푸시 타입별로 권한 설정
    	boolean isOffPush = true;
    	// The result starts as off, so an exception, a null requestType reaching an equals call,
    	// or a push type missing from the switch (for example PUSHTYPE_CHAT_ACK or
    	// PUSHTYPE_GROUPCHAT_TAG) all return true.
    	try {
	    	Context appContext = context.getApplicationContext();
	    	// Reads the "sm_pref" file straight from the application context instead of going
	    	// through FCLocalDataHelper.
	    	SharedPreferences sharedPref = appContext.getSharedPreferences("sm_pref", Context.MODE_PRIVATE);
	    	switch (pushType){
	    	case PUSHTYPE_CHAT_MSG://쪽지 채팅 메시지
    			// Chat messages are allowed only when isTodayNoticeNeeded is set and either the
    			// alarm type is sound or this is not a sound request. With alarm type "P", a
    			// REQUESTTYPE_SOUND call stays off, while the same push checked with
    			// REQUESTTYPE_POPUP is allowed.
    			if (isTodayNoticeNeeded && (FCPushHelper.getAlarmType().equals(FCPushHelper.VALUE_ALARM_SOUND) || !requestType.equals(FCPushHelper.REQUESTTYPE_SOUND))){
	    			isOffPush = false;
	    		}
	    		break;
	    	case PUSHTYPE_PRIVATE_MSG: //채팅 신청
	    	case PUSHTYPE_ARTICLE_NOTI: //정모 글 알림
	    	case PUSHTYPE_PHOTO_NOTI: //사진 알림
	    	case PUSHTYPE_MOIM_JOIN:
	    	case PUSHTYPE_GROUP_INVITE://그룹초대
			case PUSHTYPE_TODAY_TAGCOMMENT: //alarm 멘션 알림
	    	case PUSHTYPE_ARTICLE_COMMENT: //정모 댓글 알림
	    	case PUSHTYPE_PHOTO_COMMENT://사진 댓글 알림
	    	case PUSHTYPE_ARTICLE_COMMENT_REPLY: //정모 답글 알림
	    	case PUSHTYPE_ARTICLE_REPLY_REPLY: //정모 답글 알림
	    	case PUSHTYPE_PHOTO_COMMENT_REPLY://사진 답글 알림
	    	case PUSHTYPE_PHOTO_REPLY_REPLY://사진 답글 알림
	    	case PUSHTYPE_ARTICLE_LOVE://정모 좋아요 알림
	    	case PUSHTYPE_ARTICLE_COMMENT_LOVE://정모 댓글 좋아요 알림
	    	case PUSHTYPE_ARTICLE_REPLY_LOVE://정모 답글 좋아요 알림
	    	case PUSHTYPE_PHOTO_LOVE://사진 좋아요 알림
	    	case PUSHTYPE_PHOTO_COMMENT_LOVE://사진 좋아요 알림
			case PUSHTYPE_PHOTO_REPLY_LOVE://사진 답글 좋아요 알림
	    	case PUSHTYPE_NG_ARTICLE_COMMENT://비밀글 정모 댓글 알림
	    	case PUSHTYPE_NG_ARTICLE_COMMENT_REPLY://비밀글 답급 알림
	    	case PUSHTYPE_NG_ARTICLE_REPLY_REPLY://비밀글 답글의 답급 알림
	    	case PUSHTYPE_NG_ARTICLE_LOVE://비밀글 좋아요 알림
	    	case PUSHTYPE_NG_ARTICLE_COMMENT_LOVE://비밀글 댓글 좋아요 알림
			case PUSHTYPE_NG_ARTICLE_REPLY_LOVE://비밀글 답글 좋아요 알림
	    	case PUSHTYPE_NG_ARTICLE_RCMD:
	    	case PUSHTYPE_INVITATION_RECOMMEND://모임원 추천
	    		// Every type in this group shares the private-message flag, which reads as on
	    		// (false) when it has never been stored.
	    		isOffPush = sharedPref.getBoolean(FCPushHelper.KEY_OFF_PRIVATEPUSH_SOUND, false);
				break;
	    	// Event and activation pushes ignore local settings entirely.
	    	case PUSHTYPE_EVENT_NOTI://이벤트광고등 푸시
	    	case PUSHTYPE_ACTIVATION:
	    		isOffPush = false;
	    		break;
	    	case PUSHTYPE_ARTICLE_NEW: //새글 알림 - 팝업 요청일 때만 허용
	    		if (requestType.equals(FCPushHelper.REQUESTTYPE_POPUP)){
	    			isOffPush = false;
	    		}
	    		break;
	    	case PUSHTYPE_TODAY_COMMENT:
        		// Today-comment pushes depend on FCTodayEventHelper.isPush for the given date,
        		// inverted because this method reports "off".
        		isOffPush = !FCTodayEventHelper.isPush(date);
				break;
	    	case PUSHTYPE_ARTICLE_RCMD:
				// Only the non-secret recommendation type reads the article flag; its NG
				// counterpart above falls under the private flag.
				isOffPush = sharedPref.getBoolean(FCPushHelper.KEY_OFF_ARTICLEPUSH_SOUND, false);
				break;
	    	}
    	} catch (Exception e){
    		FCLog.exLog(e);
    	}
    	return isOffPush;
    }
    
    public static int getPushSoundMode(Context context, int pushType, String date, int serverSoundType, boolean isTodayNoticeNeeded){
    	// Server silence wins without consulting local settings. Otherwise isOffPush is asked with
    	// a sound request, so a chat push under alarm type "P" comes out silent even though it can
    	// still pop up.
    	if (serverSoundType == FCPushHelper.SERVER_SOUND_TYPE_SILENT_POPUP || serverSoundType == FCPushHelper.SERVER_SOUND_TYPE_SILENT){
    		return FCPushHelper.PUSH_SOUND_MODE_SILENT;
    	} else {
	    	//로컬 푸시 설정
	    	if (isOffPush(context, pushType, date, FCPushHelper.REQUESTTYPE_SOUND, isTodayNoticeNeeded)){
	    		return FCPushHelper.PUSH_SOUND_MODE_SILENT;
	    	}//if
	    	return FCPushHelper.PUSH_SOUND_MODE_NORMAL;
    	}
    }
    
    //noti_id 등록
    public static void registerNotificationId(String notiId){
    	// Before step 2 the id is only saved locally. From step 2 on it goes to the server first
    	// and is saved locally only after a 100 response, so a failed request keeps the old id and
    	// the next call tries again. myInfo.notiId changes only when the database update succeeds,
    	// so memory never runs ahead of the stored row.
    	if (notiId == null){
			FCLog.eLog("notiId is null error");
    		return;
    	}
    	FCMyInfo myInfo = FCMyInfo.myInfo();
    	if (myInfo == null){
    		FCLog.eLog("myInfo is null error");
    		return;
    	}
    	if (myInfo.step < 2){
    		FCLog.tLog("step < 2, new notiId = " + notiId);
			ContentValues values = new ContentValues();
    		values.put("noti_id", notiId);
    		if (DBMyInfoHelper.updateMyRow(values)){
    			myInfo.notiId = notiId;
    		}//if
    	} else {
    		String oldNotiId = myInfo.notiId;
    		// A missing stored id becomes "N", which forces the server update below even when the
    		// new id is itself "N".
    		if (oldNotiId == null){
    			FCLog.eLog("old_gcm_id is null");
    			oldNotiId = "N";
    		}//if
    		if (oldNotiId.equals("N") || !oldNotiId.equals(notiId)){
    			try {
    				FCLog.tLog("old notiId = " + oldNotiId);
    				FCLog.tLog("new notiId = " + notiId);
					FCLog.eLog("notiId is changed");
					JSONObject jObj = FCServerRequest.getDefaultJSON();
					jObj.put("nid", notiId);
					FCServerRequest request = FCServerRequest.createRequest("members/update_nid", jObj);
					request.background = true;
					FCServerResponse response = FCServerConnect.connect(request);
					// When response.finished is set, the method returns without touching local
					// state.
					if (response.finished){
						return;
					}//if
					int resCode = response.resCode;
					if (resCode == 100){
						ContentValues values = new ContentValues();
			    		values.put("noti_id", notiId);
			    		if (DBMyInfoHelper.updateMyRow(values)){
			    			myInfo.notiId = notiId;
			    		}//if		
					} else if (resCode == 110){
						FCLog.eLog("notiId error response");
					}
    			} catch (Exception e){
    				FCLog.exLog(e);
    			}
    		}//if - notiId is changed?
    	}//else - step >= 2?
    }
    
    /**
     * Expects KEY_PUSH_SETTING_TYPE and KEY_IS_PUSH as strings in the bundle; if either is
     * missing, the method returns before sending any request.
     */
    public static void sendPushInfoToServer(Bundle tmp){
    	FCLog.mLog("parmas = " + tmp);
    	try {
    		if (tmp == null){
    			FCLog.eLog("params is null");
    			return ;
    		}
    		String push_setting_type = tmp.getString(FCPushHelper.KEY_PUSH_SETTING_TYPE);
    		String is_push = tmp.getString(FCPushHelper.KEY_IS_PUSH);
    		if (push_setting_type == null || is_push == null){
    			FCLog.eLog("push_setting_type is null or is_push is null");
    			return;
    		}
			JSONObject jObj = FCServerRequest.getDefaultJSON();
    		jObj.put("p", is_push);
    		String action = "members/update_push";
    		// The endpoint follows the setting type: KEY_OFF_ARTICLEPUSH_SOUND goes to
    		// update_push2, KEY_OFF_PRIVATEPUSH_SOUND to update_push3, and any other value,
    		// including KEY_OFF_PUSH_SOUND, to update_push.
    		if (push_setting_type.equals(FCPushHelper.KEY_OFF_ARTICLEPUSH_SOUND)){
    			action = "members/update_push2";
    		} else if (push_setting_type.equals(FCPushHelper.KEY_OFF_PRIVATEPUSH_SOUND)){
    			action = "members/update_push3";
    		}//else if
    		FCServerRequest request = FCServerRequest.createRequest(action, jObj);
			request.background = true;
			FCServerResponse response = FCServerConnect.connect(request);
			if (response.finished){
				return;
			}//if
			int resCode = response.resCode;
			if (resCode == 100){
				boolean ok = false;
				SharedPreferences sharedPref = FCLocalDataHelper.getSharedPreferences();
				SharedPreferences.Editor editor = sharedPref.edit();
				// Inverts the sent value into the off flag under the key named by
				// push_setting_type: "Y" stores false, and anything else, "N" included, stores
				// true.
				if (is_push.equals("Y")){
					editor.putBoolean(push_setting_type, false);
					ok = editor.commit();
				} else {
					editor.putBoolean(push_setting_type, true);
					ok = editor.commit();
				}//else
				if (ok){
					FCLog.cLog("push_setting_type udpate success");
				}//if
			}
    	} catch (Exception e){
    		FCLog.exLog(e);
    	}
    }
    
    /**
     * Returns "S" when no group alarm type has been saved, which makes chat pushes pass isOffPush
     * for sound requests.
     */
    public static String getAlarmType(){
    	SharedPreferences sharedPref = FCLocalDataHelper.getSharedPreferences();
		return sharedPref.getString(FCPushHelper.KEY_ALARM_TYPE, FCPushHelper.VALUE_ALARM_SOUND);
    }
    
    /**
     * Returns 100 only on success; a null bundle, missing fields, a finished response, any other
     * code or an exception all return -1.
     */
    public static int setGroupPushToServer(Bundle tmp){
    	FCLog.mLog("parmas = " + tmp);
    	try {
    		if (tmp == null){
    			FCLog.eLog("params is null");
    			return -1;
    		}
    		String is_push = tmp.getString(FCPushHelper.KEY_IS_PUSH);	//'Y','N'
    		// The group object must sit under "group"; if it is absent, reading groupId throws and
    		// the catch returns -1.
    		FCGroupInfo groupInfo = (FCGroupInfo)tmp.get("group");	
    		String group_id = groupInfo.groupId;
    		String it1_id = groupInfo.interest1Id;
    		int g_t = groupInfo.groupTime;
    		String alarm_type = tmp.getString(FCPushHelper.KEY_ALARM_TYPE);  //S:소리, P:팝업
    		if (is_push == null || group_id == null || alarm_type == null){
    			FCLog.eLog("push_setting_type is null or is_push is null");
    			return -1;
    		}
			JSONObject jObj = FCServerRequest.getDefaultJSON();
			jObj.put("gid", group_id);
			jObj.put("p", is_push); //알람 On, Off
			jObj.put("it", it1_id);
			jObj.put("g_t", g_t);
			FCServerRequest request = FCServerRequest.createRequest("group_members/update_push", jObj);
			request.background = true;
			FCServerResponse response = FCServerConnect.connect(request);
			if (response.finished){
				return -1;
			}//if
			int resCode = response.resCode;
			if (resCode == 100){
				//소리, 팝업 설정값 local 기본으로저장 
				if (is_push.equals("Y")){
					SharedPreferences sharedPref = FCLocalDataHelper.getSharedPreferences();
					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putString(FCPushHelper.KEY_ALARM_TYPE, alarm_type);
					editor.commit();
				}//if
				
				// The same is_push value goes to the group row and to this member's row in the
				// members table, so both tables agree.
				ContentValues values = new ContentValues();
				values.put("is_push", is_push);
				DBGroupInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[]{group_id});
				DBGroupMembersHelper.getInstance().updateRow(values, "group_id = ? AND member_id = ?", new String[]{group_id, FCMyInfo.myFcid()});
				
				return resCode;
			}
    	} catch (Exception e){
    		FCLog.exLog(e);
    	}
    	return -1;
    }
    
    //저장된 모든 모임을 "푸시 안받기"로 서버와 로컬에 업데이트 (1회성)
    public static void oneTimeInPushUpdateToServer(){
    	try {
    		// Sends every stored group id in one request; if none are stored, no request is made.
    		ArrayList<String> group_ids_array = DBGroupInfosHelper.getAllGroupIds();
    		if (group_ids_array == null || group_ids_array.size() == 0){
    			FCLog.eLog("group_ids error");
    			return;
    		}//if
    		JSONArray gids = new JSONArray(group_ids_array);
    		JSONObject jObj = FCServerRequest.getDefaultJSON();
			jObj.put("gids", gids);
			FCServerRequest request = FCServerRequest.createRequest("members/one_time_push_update", jObj);
			request.background = true;
			FCServerResponse response = FCServerConnect.connect(request);
			if (response.finished){
				return;
			}//if
			int resCode = response.resCode;
			if (resCode == 100){
				ContentValues values = new ContentValues();
				values.put("is_push", "N");
				// A null selection updates every group row, not only the ids that were sent.
				DBGroupInfosHelper.getInstance().updateRow(values, null, null);
			}
    	} catch (Exception e){
    		FCLog.exLog(e);
    	}
    }
    
    public static void notify(Context context, Intent intent, int channelType){
		if (context == null){
			FCLog.eLog("context is null error");
			return;
		}//if
	    try {
	    	// A missing "pt" extra becomes 0, which matches no case in getNotiIdAndTag and so gets
	    	// id 100 on Oreo. A null intent throws here and ends in the catch.
	    	int pushType = intent.getIntExtra("pt", 0);
	        
	        String group_id = FCGroupInfoHelper.getGroupId(intent.getStringExtra("gid"));
	        String title = intent.getStringExtra("a_title");
	        if (title == null){
	        	title = "Somoim";
	        }//if
	        // Falls back to the "alert" extra for the body; if both are absent, the body stays
	        // null.
	        String body_in_notification = intent.getStringExtra("a_body");
	        if (body_in_notification == null){
	        	body_in_notification = intent.getStringExtra("alert");
	        }//if
	        
	        String sub_title = intent.getStringExtra("a_subtitle");
	        if (sub_title == null){
	        	sub_title = null;
	        }//if
	        
	        String imageName = intent.getStringExtra("a_img");
	        //group image일 경우 KEY_IS_GROUP_IMAGE 설정에 따라 표시
	        Bitmap keyImage = null;
	        // Names shorter than three characters are not treated as images. When the name equals
	        // the group id it is the group image, and it loads only if the KEY_IS_GROUP_IMAGE
	        // extra is true or absent.
	        if (imageName != null && imageName.length() >= 3){//길이가 3이상이어야 image로 인정.
	        	boolean is_load_image = true;
	        	if (group_id != null && group_id.equals(imageName)){
	        		is_load_image = intent.getBooleanExtra(FCPushHelper.KEY_IS_GROUP_IMAGE, true);
	        	}//if
	        	if (is_load_image){
	        		keyImage = getNotiImage(imageName);
	        	}//if
	        }//if
	        // Uses the bundled large icon whenever the image was skipped or failed to load.
	        if (keyImage == null){
	        	keyImage = BitmapFactory.decodeResource(context.getResources(),
                		R.drawable.icon_notification_big);
	        }//if
	        
	        // The push intent itself becomes the tap target. A fresh request code keeps each
	        // notification's PendingIntent separate, because with an equal request code and intent
	        // FLAG_UPDATE_CURRENT would overwrite the extras of an earlier one.
	        PendingIntent piIntent = PendingIntent.getActivity(
	        		context.getApplicationContext(),
	                createPendingIntentRequestId(),
	                intent,
	                PendingIntent.FLAG_UPDATE_CURRENT);
	        
	        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	        Notification.Builder builder = new Notification.Builder(context)
				.setContentTitle(title)
				.setContentText(body_in_notification)
				.setTicker(body_in_notification)
				.setSmallIcon(R.drawable.icon_notification_small)
				.setLargeIcon(keyImage)
				.setStyle(new Notification.BigTextStyle().bigText(body_in_notification))
				.setContentIntent(piIntent)
				.setAutoCancel(true);
	        
	        if (sub_title != null){
	        	builder.setSubText(sub_title);
	        }//if

	        // setColor and setShowWhen are applied only from Marshmallow on, behind this version
	        // check.
	        if (FCApp.hasMarshmallow()){
	        	builder.setColor(FCColor.NOTI_ICON_BG_COLOR);
	        	builder.setShowWhen(true);
	        }//if
		    
	        if (FCApp.hasOreo()){
	        	//알림 채널이 없으면 생성
	        	createNotificationChannels(mNotificationManager);
	        	
	            // Channel type 0 maps to the silent popup channel and any other value to the app
	            // channel, so on Oreo the channel alone decides sound and vibration.
	            String notiChannelId = getNotificationChannelId(channelType);
	            builder.setChannelId(notiChannelId);

	            // groupId - set 메소드를 통해 builder 의 그룹키를 설정한다.
	            String keyId = "com.dralevel.somoim.GROUP_KEY";
	            // This key must match the one in getSummaryNotification, or the child will not be
	            // grouped under the summary.
	            builder.setGroup(keyId);
	            
	            // The id and tag chosen here decide which earlier notification this one replaces;
	            // cancelNotification needs the same pair to remove it.
	            FCPushNoti notiInfo = getNotiIdAndTag(pushType, group_id);
	            
	            // 그룹 sub notification 생성
		        mNotificationManager.notify(notiInfo.notiTag, notiInfo.notiId, builder.build());
		        
		        // 그룹 summary notification 생성
		        Notification summaryNotification = getSummaryNotification(context, notiChannelId);
		        // The summary is reposted under id 200 after every child, and
		        // cancelSummaryNotification looks for that id.
		        mNotificationManager.notify(200, summaryNotification);
	        } else {
	        	// Without channels, sound and vibration are set per notification: channel type 0
	        	// gets neither, the normal ringer gets the app sound, vibrate mode gets a single
	        	// 600 ms buzz after no delay, and silent mode gets nothing.
	        	builder.setPriority(Notification.PRIORITY_HIGH);
	        	if (channelType != 0){
			        int type = FCPhoneHelper.getPhoneRingMode();
		        	switch (type){
		    		case AudioManager.RINGER_MODE_NORMAL:
		    			builder.setSound(FCSoundEffect.getSoundUri());
		    			break;
		        	case AudioManager.RINGER_MODE_VIBRATE:
		    			builder.setVibrate(new long[] { 0, 600 });//{delay,duration,delay,duration, ...}
		        		break;
		        	}//switch
	        	}//if
		        
		        Notification notification = builder.build();
		        // Before Oreo every notification uses id 100 with no tag, so each new push
		        // replaces the previous one.
		        mNotificationManager.notify(100, notification);
	        }//else
	        
		} catch (Exception e){
	        FCLog.exLog(e);
	    }
	}//method
    
    /**
     * tag and notiId must be the pair notify used, for example the group id with 101 for a chat
     * message, or nothing is removed. The summary check runs afterward.
     */
    public static void cancelNotification(Context context, int notiId, String tag){
		try {
			NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(tag, notiId);
			cancelSummaryNotification(context, notiId, tag);
		} catch (Exception e) {
			FCLog.exLog(e);
		}//catch
	}
    
    /**
     * Also removes the group summary, since it cancels every notification the app has posted.
     */
    public static void cancelAllNotification(Context context){
    	try {
			NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancelAll();
		} catch (Exception e) {
			FCLog.exLog(e);
		}//catch
    }
    
    /**
     * Example: a chat message in group "g1" gets tag "g1" and id 101 and replaces an earlier
     * article notice from "g1", while the same push from "g2" sits beside it. Types with no case
     * keep id 100 and no tag.
     */
    private static FCPushNoti getNotiIdAndTag(int pushType, String group_id){
    	FCPushNoti out = new FCPushNoti();
    	out.notiId = 100;//default
    	switch (pushType){
    	case PUSHTYPE_CHAT_MSG:
    	case PUSHTYPE_PRIVATE_MSG:
    	case PUSHTYPE_ARTICLE_NOTI:
    	case PUSHTYPE_PHOTO_NOTI:
    	case PUSHTYPE_MOIM_JOIN:
    	case PUSHTYPE_EVENT_NOTI:
    	case PUSHTYPE_ARTICLE_NEW:
    	case PUSHTYPE_TODAY_COMMENT:
    	case PUSHTYPE_TODAY_TAGCOMMENT:
        	out.notiId = 101;
        	out.notiTag = group_id;
        	break;
    	// Invitations share the untagged id 102 with the comment and like types, so any of them
    	// replaces whichever came before.
    	case PUSHTYPE_GROUP_INVITE:
    		out.notiId = 102;
    		break;
    	case PUSHTYPE_ACTIVATION:
    		out.notiId = 100;
    		break;
    	case PUSHTYPE_ARTICLE_COMMENT:
    	case PUSHTYPE_PHOTO_COMMENT:
    	case PUSHTYPE_PHOTO_COMMENT_REPLY:
    	case PUSHTYPE_PHOTO_REPLY_REPLY:
    	case PUSHTYPE_ARTICLE_COMMENT_REPLY:
    	case PUSHTYPE_ARTICLE_REPLY_REPLY:
    	case PUSHTYPE_ARTICLE_LOVE:
    	case PUSHTYPE_ARTICLE_COMMENT_LOVE:
    	case PUSHTYPE_ARTICLE_REPLY_LOVE:
    	case PUSHTYPE_PHOTO_LOVE:
    	case PUSHTYPE_PHOTO_COMMENT_LOVE:
    	case PUSHTYPE_PHOTO_REPLY_LOVE:
    	case PUSHTYPE_ARTICLE_RCMD:
    	case PUSHTYPE_NG_ARTICLE_COMMENT:
    	case PUSHTYPE_NG_ARTICLE_COMMENT_REPLY:
    	case PUSHTYPE_NG_ARTICLE_REPLY_REPLY:
    	case PUSHTYPE_NG_ARTICLE_LOVE:
    	case PUSHTYPE_NG_ARTICLE_COMMENT_LOVE:
    	case PUSHTYPE_NG_ARTICLE_REPLY_LOVE:
    	case PUSHTYPE_NG_ARTICLE_RCMD:
    	case PUSHTYPE_INVITATION_RECOMMEND:
    		out.notiId = 102;
        	break;
    	}//switch
    	return out;
    }
    
    private static int createPendingIntentRequestId(){
    	// Keeps the last seven digits of the current time in milliseconds. For example,
    	// 1,700,000,123,456 gives 123,456, so the value ranges from 0 to 9,999,999 and repeats
    	// every 10,000,000 ms.
    	return (int)(FCDateHelper.getNowMilliseconds() % (long)10000000);
    }
    
    /**
     * Returns null for an empty name or on any loading error; notify then falls back to the
     * default icon.
     */
    private static Bitmap getNotiImage(String img_id){
    	if (FCString.isEmptyText(img_id)){
    		return null;
    	}
    	Bitmap out = null;
    	try {
    		FCImageFetcherParams params = new FCImageFetcherParams();
    		params.imageType = 3;
    		params.imageName = img_id;
			params.noImageTime = true;
			out = FCVolley.getInstance().getImageLoader().getBitmap(params, 100, 100, 1);
    	} catch (Exception e){
    		FCLog.exLog(e);
    	}
    	return out;
    }
    
    private static Notification getSummaryNotification(Context context, String channelId){
		// Tapping the summary opens the tab bar activity, with the flags applied by
		// FCApp.setClearSingleTopIntentFlags.
		Intent intent = FCTabBarActivity.getCallIntent(context);
		FCApp.setClearSingleTopIntentFlags(intent);
		PendingIntent pIntent = PendingIntent.getActivity(
				context.getApplicationContext(),
                createPendingIntentRequestId(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
		
		// The builder constructor that takes a channel id needs API 26; notify calls this only
		// from its Oreo branch.
		Notification.Builder notificationBuilder = new Notification.Builder(context, channelId)
    		.setSmallIcon(R.drawable.icon_notification_small)
    		.setColor(FCColor.NOTI_ICON_BG_COLOR)
    		.setShowWhen(true)
    		.setContentIntent(pIntent);
    	
    	// 그룹 sub notification 에서 지정한 그룹 키
        String keyGroup = "com.dralevel.somoim.GROUP_KEY";
    	notificationBuilder.setGroup(keyGroup);
    	
    	// setGroupSummary 메소드의 인자로 boolean 값을 지정한다. true 일 때에는 그룹 summary 객체가 된다.
    	notificationBuilder.setGroupSummary(true);
    	
    	// summary notification 이 발생했을 때 알림 알림음을 발생시키지 않도록 한다.
    	notificationBuilder.setGroupAlertBehavior(Notification.GROUP_ALERT_CHILDREN);
    	
    	return notificationBuilder.build();
    }
    
    /** 
     * 남아 있는 알림에 따라서 
     * summary notification 을 제거할지 여부가 결정된다. 
     */
    private static void cancelSummaryNotification(Context context, int notiId, String tag) {
    	// Called after a child has been cancelled, so it decides from the notifications that are
    	// still active.
    	if (!FCApp.hasOreo()){//<00>
    		//Oreo 미만에서는 summary notification 을 사용하지 않는다.
        	return;
    	}//<00>
    	try {
    		
    		NotificationManager notificationManager = (NotificationManager)
    				context.getSystemService(Context.NOTIFICATION_SERVICE);
    		
    		int cnt = 0;
    		boolean b_exist_summary = false;
        	boolean b_exist_noti = false;
        	StatusBarNotification[] arrActiveNotis = 
        			notificationManager.getActiveNotifications();
        	// A null array counts as zero notifications, which falls through without cancelling
        	// anything.
        	if (arrActiveNotis != null){
        		cnt = arrActiveNotis.length;
        	}//
        	// With exactly one active notification, it is removed if it is the summary (id 200),
        	// because then no child is left. b_exist_noti is set here only so the final check can
        	// pass.
        	if(cnt == 1){//only summary notification <01>
        		b_exist_noti = true;
        		StatusBarNotification sbn = arrActiveNotis[0];
            	if(sbn.getId() == 200){
            		b_exist_summary = true;
            	}//
        	}//1 <01>
        	else if(cnt == 2) {  //<03>
        		for (StatusBarNotification sbn : arrActiveNotis){
            		// summary notification 찾기
            		if(sbn.getId() == 200){
            			b_exist_summary = true;
            		} else {
            			// A null tag matches only an untagged child with this id.
            			if(sbn.getId() == notiId && 
            					(tag == null ? sbn.getTag() == null : FCString.isEquals(tag, sbn.getTag()))){
            				b_exist_noti = true;
            			}
            		}//notifications
            		
            		if (b_exist_summary && b_exist_noti){//<04>
            			break;
            		}//<04>
            	}//<03>
        	}//2 <02>
        	
        	if(b_exist_summary && b_exist_noti){//<11>
        		// summary notification 을 제거한다.
            	notificationManager.cancel(200);
        	}//<11>
    	} catch (Exception e){
    		FCLog.exLog(e);
    	}
    }
    
    /**
     * Each channel is created only when missing, and an existing one is left untouched. Android
     * keeps a created channel's sound, vibration and importance under user control, so changing
     * these values takes effect only under a new channel id.
     */
    private static void createNotificationChannels(NotificationManager mNotificationManager){
    	try {//<>
			
        	NotificationChannel channel_app = 
        			mNotificationManager.getNotificationChannel(FCPushHelper.NOTI_CHANNEL_ID_APP);
        	if (channel_app == null){
        		FCLog.dLog("create new channel : " + FCPushHelper.NOTI_CHANNEL_ID_APP);
        		channel_app = new NotificationChannel(FCPushHelper.NOTI_CHANNEL_ID_APP, 
            			"앱 알림", NotificationManager.IMPORTANCE_HIGH);
            	// Marks the channel sound as a notification sound, so it plays through
            	// notification volume.
            	AudioAttributes audioAttributes = new AudioAttributes.Builder()
            	        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            	        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            	        .build();
            	channel_app.setSound(FCSoundEffect.getSoundUri(), audioAttributes);
            	// Vibration starts with no delay and lasts 1000 ms.
            	channel_app.setVibrationPattern(new long[]{0, 1000});
            	channel_app.enableLights(true);
            	channel_app.setLightColor(FCColor.PUSH_LED_COLOR);
            	mNotificationManager.createNotificationChannel(channel_app);
        	}//<1>
        	
        	NotificationChannel channel_silent_popup = 
        			mNotificationManager.getNotificationChannel(FCPushHelper.NOTI_CHANNEL_ID_SILENT_POPUP);
        	if (channel_silent_popup == null){
        		FCLog.dLog("create new channel : " + FCPushHelper.NOTI_CHANNEL_ID_SILENT_POPUP);
        		channel_silent_popup = new NotificationChannel(FCPushHelper.NOTI_CHANNEL_ID_SILENT_POPUP, 
            			"무음 팝업", NotificationManager.IMPORTANCE_HIGH);
            	// High importance with no sound and no vibration, so these notifications can
            	// appear on screen without any noise.
            	channel_silent_popup.setSound(null, null);
            	channel_silent_popup.enableVibration(false);
            	mNotificationManager.createNotificationChannel(channel_silent_popup);
        	}//<1>
        	
    	} catch (Exception e){
    		FCLog.exLog(e);
    	}//catch
    }//method
	
    /**
     * Removes the listed channel ids if they still exist; absent ones are only logged.
     */
    public static void deleteOldNotificationChannels(){
    	try {
    	    // 더이상 사용되지 않는 채널 목록
    	    String[] arrChannels = new String[]{
    	            "fc_noti_channel_nosound",
    	            "fc_noti_channel_vibrate",
    	            "fc_noti_channel_sound",
    	            "fc_noti_channel_sound_0716"
    	    };
    		
    	    NotificationManager mNotificationManager = 
    	    		(NotificationManager)FCApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    	    
    	    for (String channelId : arrChannels) {
    	        NotificationChannel channel = 
    	        		mNotificationManager.getNotificationChannel(channelId);
    	        if (channel == null) {
    	        	FCLog.tLog("not exist channel : " + channelId);
    	            continue;
    	        }
    	        FCLog.dLog("delete channel : " + channelId);
    	        mNotificationManager.deleteNotificationChannel(channelId);
    	    }
    	} catch (Exception e){
    		FCLog.exLog(e);
    	}//catch
    }//method
    
    /**
     * Below Nougat it always reports true. An exception also leaves the result true.
     */
    public static boolean IsSysAppPushOn() {
    	if (!FCApp.hasNougat()){
    		return true;//무조건 true
    	}
    	
    	boolean enabled = true; 
    	try {
            NotificationManager nm = FCApp.appContext.getSystemService(NotificationManager.class);
            enabled = nm.areNotificationsEnabled();
	    	FCLog.dLog("enabled = " + enabled);
    	} catch (Exception e) {
    		FCLog.exLog(e);
    	}//catch
    	
        return enabled;
    }
    
    /**
     * param 1 reports off only for IMPORTANCE_NONE (0), and param 2 also for IMPORTANCE_MIN
     * (importance 1 or lower). param 3 checks whether a sound is set and param 4 whether the
     * channel vibrates. Any other param, a missing channel, an exception or a version below Oreo
     * all return true.
     */
    public static boolean IsSysAppPushChannelOn(String channelId, int param) {
    	if (!FCApp.hasOreo()){
    		return true;//무조건 true
    	}
    	
    	boolean importanceOn = true;
    	
		try {
			NotificationChannel channel = 
					FCApp.appContext.getSystemService(NotificationManager.class).
					getNotificationChannel(channelId);
			if (channel == null){
				FCLog.tLog("channel is null error : " + channelId);
				return true;//무조건 true
			}//if
			if (FCApp.debugMode){
				FCLog.dLog(
						"channelId = " + channelId + 
						", importance = " + channel.getImportance() + 
		    			", sound = " + channel.getSound() + 
		    			", vibrate = " + channel.shouldVibrate());
			}
			
			if (param == 1){//importance
				importanceOn = channel.getImportance() == 0 ? false : true;
			} else if (param == 2){//importance 
				importanceOn = channel.getImportance() <= 1 ? false : true;
			} else if (param == 3){//has sound
				importanceOn = channel.getSound() == null ? false : true;
			} else if (param == 4){//should vibrate
				importanceOn = channel.shouldVibrate();
			}//if
		} catch (Exception e) {
			FCLog.exLog(e);
		}//catch
		
        return importanceOn;
    }
    
	/**
	 * Below Pie it always reports false, and an exception also leaves the result false.
	 */
	public static boolean IsBackgroundRestricted(Context context){
		if (!FCApp.hasPie()){
			return false;
		}
		
		boolean is_background_restricted = false;
		
		try {
			ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			is_background_restricted = am.isBackgroundRestricted(); 
	    	FCLog.dLog("is_background_restricted = " + is_background_restricted);
		} catch (Exception e) {
			FCLog.exLog(e);
		}//catch
		
		return is_background_restricted; 
	}//method
	
	/**
	 * Opens the system page for this app's notification channel settings; the channel id is added
	 * only when non-null. Below Oreo it does nothing.
	 */
	public static void callAppNotificationUI(Activity activity, String channelId){
		if (!FCApp.hasOreo()){
			return;
		}
		
		try {
			Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
					.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
			if (channelId != null){
				intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
			}
			activity.startActivity(intent);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * Opens the app's system details page through a "package:" URI; below Pie it does nothing.
	 */
	public static void callAppBatteryUI(Activity activity){
		if (!FCApp.hasPie()){
			return;
		}
		
		try {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
					.setData(Uri.parse("package:" + activity.getPackageName()));
			activity.startActivity(intent);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * The return values are discarded, so in debug mode the only effect is the log output written
	 * inside each check.
	 */
	public static void debug(Activity activity){
		if (!FCApp.debugMode){
			return;
		}

		IsSysAppPushOn();
		IsSysAppPushChannelOn(FCPushHelper.NOTI_CHANNEL_ID_APP, 1);
		IsSysAppPushChannelOn(FCPushHelper.NOTI_CHANNEL_ID_SILENT_POPUP, 1);
		IsBackgroundRestricted(activity);
	}//method
    
	/**
	 * Only channel type 0 selects the silent popup channel; every other value, including
	 * negatives, selects the app channel.
	 */
	public static String getNotificationChannelId(int channelType){
		if (channelType == 0){//무음 팝업
			return NOTI_CHANNEL_ID_SILENT_POPUP;
		} else {
			return NOTI_CHANNEL_ID_APP;
		}
	}
    
    /**
     * notify and createNotificationChannels both use these ids. Changing a value creates a new
     * channel, while the old one stays on the device unless it is added to the list in
     * deleteOldNotificationChannels.
     */
    public final static String NOTI_CHANNEL_ID_APP = "noti_channel_id_app_20190109";
    public final static String NOTI_CHANNEL_ID_SILENT_POPUP = "noti_channel_silent_popup_20190109";
    
    /**
     * True for twelve types: the comment, reply and like pushes for articles in both regular and
     * NG form. Article notices and recommendations are excluded.
     */
    public static boolean isArticleType(int pushType){
    	boolean out = false;
    	switch (pushType){
    	case PUSHTYPE_ARTICLE_COMMENT:
    	case PUSHTYPE_ARTICLE_COMMENT_REPLY:
    	case PUSHTYPE_ARTICLE_REPLY_REPLY:
    	case PUSHTYPE_ARTICLE_LOVE:
    	case PUSHTYPE_ARTICLE_COMMENT_LOVE:
    	case PUSHTYPE_ARTICLE_REPLY_LOVE://답글에 대한 좋아요.
    	case PUSHTYPE_NG_ARTICLE_COMMENT:
    	case PUSHTYPE_NG_ARTICLE_COMMENT_REPLY:
    	case PUSHTYPE_NG_ARTICLE_REPLY_REPLY:
    	case PUSHTYPE_NG_ARTICLE_LOVE:
    	case PUSHTYPE_NG_ARTICLE_COMMENT_LOVE:
    	case PUSHTYPE_NG_ARTICLE_REPLY_LOVE://답글에 대한 좋아요.
    		out = true;
        	break;
    	}//switch
    	return out;
    }
    
    public final static int TYPE_ALARM_SOUND = 1;	//소리
    public final static int TYPE_ALARM_POPUP = 2;	//팝업
    public final static int TYPE_ALARM_NONE = 3;	//둘다 설정 안됨.
    
    /**
     * True for the six photo comment, reply and like types only.
     */
    public static boolean isPhotoType(int pushType){
    	boolean out = false;
    	switch (pushType){
    	case PUSHTYPE_PHOTO_COMMENT:
    	case PUSHTYPE_PHOTO_COMMENT_REPLY:
    	case PUSHTYPE_PHOTO_REPLY_REPLY:
    	case PUSHTYPE_PHOTO_LOVE:
    	case PUSHTYPE_PHOTO_COMMENT_LOVE:
    	case PUSHTYPE_PHOTO_REPLY_LOVE:
    		out = true;
        	break;
    	}//switch
    	return out;
    }
    
    /**
     * True only for the group chat mention and whisper types, 150 and 151.
     */
    public static boolean isGroupChatType(int pushType){
    	boolean out = false;
    	switch (pushType){
		case PUSHTYPE_GROUPCHAT_TAG:
		case PUSHTYPE_GROUPCHAT_WHISPER:
    		out = true;
        	break;
    	}//switch
    	return out;
    }
    
    /**
     * Holds the id and tag chosen by getNotiIdAndTag; a null tag means the notification is posted
     * untagged.
     */
    private static class FCPushNoti {
		public int notiId;
		public String notiTag;
	}//FCPushNoti
    
	public static class FCPushRunnable extends FCBaseRunnable {
		public FCPushRunnable(int methodCode, Object... params) {
			super(methodCode, params);
		}

		@Override
		public void run() {
			// Handles only METHOD_SEND_PUSHINFO_TO_SERVER and expects a Bundle as the first
			// parameter; any other method code does nothing.
			if (mMethodCode == METHOD_SEND_PUSHINFO_TO_SERVER){
				Bundle tmp = (Bundle)mParams[0];
				sendPushInfoToServer(tmp);
			}//if
		}//method
	}
    
}
