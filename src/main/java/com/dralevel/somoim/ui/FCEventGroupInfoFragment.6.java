package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.data.FCEventInfo;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCInterest2;
import com.dralevel.somoim.data.FCLocation;
import com.dralevel.somoim.data.FCLocation2;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCRecentVisitor;
import com.dralevel.somoim.database.DBInterest2Helper;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGroupChatHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCPurchaseHelper;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.helper.FCToast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FCEventGroupInfoFragment extends FCBaseFragment {

	private FCEventActivity mActivity;

	/* DB */

	private HashMap<String, String> mInterest2NameMap;

	/* others */

	private View mPremiumAdPopupView;

	//private

	private void callMakeEventMeetingActivity(boolean modificationMode, int eventPosition) {
		callMakeEventMeetingActivity(modificationMode, eventPosition, true);
	}

	/**
	 * With checkPremium false the free-function check is skipped and the screen always opens. With
	 * it true the screen opens only when checkBasicFunctionFree passes, and otherwise the premium
	 * popup is shown.
	 */
	private void callMakeEventMeetingActivity(boolean modificationMode, int eventPosition, boolean checkPremium) {
		try {
			FCGroupInfo groupInfo = getGroupInfo();

			boolean canCreateNewEvent = false;
			if (checkPremium && FCGroupInfoHelper.checkBasicFunctionFree(groupInfo)) {
				canCreateNewEvent = true;
			}

			if (!checkPremium || canCreateNewEvent) {
				FCEventInfo eventInfo = null;
				if (modificationMode) {
					// The event is looked up only in modification mode, and a new meeting gets a
					// null event.
					eventInfo = groupInfo.getEventForPosition(eventPosition);
				}

				Intent intent = FCMakeEventMeetingActivity.getCallIntent(getActivity(), modificationMode, groupInfo, eventInfo);
				mActivity.callActivityForResult(intent, 5);
			}
			else {
				showPremiumMoimPopUp(true);
			}

		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void callMoimInvitationActivity() {
		try {
			FCGroupInfo groupInfo = getGroupInfo();

			if (FCGroupInfoHelper.checkBasicFunctionFree(groupInfo)) {
				Intent intent = FCMoimInvitationActivity.getCallIntent(getActivity(), groupInfo);
				mActivity.callActivity(intent);
			}
			else {
				showPremiumMoimPopUp(true);
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void inviteMembersToServer() {
		try {
			FCGroupInfo groupInfo = getGroupInfo();
			String fcid = FCMyInfo.myInfo().nickname;
			String groupId = groupInfo.groupId;
			String interest1Id = groupInfo.interest1Id;
			String groupName = groupInfo.groupName;
			String groupExplain = groupInfo.groupExplain;
			String ownerId = groupInfo.ownerId;
			int groupImageTime = groupInfo.imageTime;

			JSONObject json = FCServerRequest.getDefaultJSON();
			json.put("sn", fcid);
			json.put("gid", groupId);
			json.put("it", interest1Id);
			json.put("gn", groupName);
			json.put("ge", groupExplain);
			json.put("sgid", groupId);

			ArrayList<FCRecentVisitor> members1 = getInviteMembers();
			ArrayList<String> members2 = new ArrayList<String>();
			for (FCRecentVisitor m : members1) {
				// Only members who are checked and not already invited are sent. The same list may
				// be empty, and then nothing is tracked but the counters are still written.
				if (m.isChecked && !m.isInvited) {
					members2.add(m.fcid);
				}
			}
			json.put("gms", new JSONArray(members2));
			// An owner id of "N" is treated like no owner, and "oid" is left out.
			if (ownerId != null && !ownerId.equals("N")) {
				json.put("oid", ownerId);
			}
			FCServerRequest.putMyImage(json);
			FCServerRequest.putGroupImage(json, groupImageTime);

			String path = "recent_visitors/invite_members";
			FCServerResponse response = FCServerConnect.connect(FCServerRequest.createRequest(path, json,getActivity()));
			// A finished response returns without any toast; only a non-100 code or an exception
			// reaches the connection error toast at the end.
			if (response.finished) {
				return;
			}

			if (response.resCode == 100) {
				int inviteCount = members2.size();

				if (inviteCount>0) {
					GAForGiveInviteCountInPremium(inviteCount);
				}

				int thisYear = FCDateHelper.getThisYear();
				int thisMonth = FCDateHelper.getThisMonth();
				int thisDay = FCDateHelper.getThisDay();

				// The counters are kept per group and per month and per day, with the group id and
				// year joined with no separator, as groupId + year + "/" + month +
				// "InviteCountDB". Each successful send adds the number of invitees to both
				// counters.
				String invitePerMonthKey = groupInfo.groupId+thisYear+"/"+thisMonth+"InviteCountDB";
				String invitePerDayKey = groupInfo.groupId+thisYear+"/"+thisMonth+"/"+thisDay+"InviteCountDB";

				SharedPreferences sharedPreferences = FCLocalDataHelper.getSharedPreferences();

				int invitePerMonth = sharedPreferences.getInt(invitePerMonthKey, 0);
				int invitePerDay = sharedPreferences.getInt(invitePerDayKey, 0);

				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt(invitePerMonthKey, invitePerMonth+inviteCount);
				editor.putInt(invitePerDayKey, invitePerDay+inviteCount);
				// commit writes to storage synchronously before the UI update is posted.
				editor.commit();

				Activity activity = getActivity();
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// Runs on the UI thread after success and rebuilds the list with only
						// members that are neither checked nor invited, so the members just
						// invited drop out of the view.
						ArrayList<FCRecentVisitor> members = getInviteMembers();
						ArrayList<FCRecentVisitor> members2 = new ArrayList<FCRecentVisitor>();
						for(FCRecentVisitor member : members) {
							if (!member.isChecked && !member.isInvited) {
								members2.add(member);
							}
						}
						setInviteMembers(members2);
						refreshView();

						FCToast.showFCToast(getActivity(), "초대메시지를 보냈습니다.");
					}
				});

				// Returning here skips the connection error toast below.
				return;
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}

		FCToast.showFCConnectionErrorToast(getActivity());
	}

	private void sendFirstMessage(String text) {
		// In debug mode nothing is sent.
		if (FCApp.debugMode) {
			return;
		}

		try {
			FCGroupInfo groupInfo = getGroupInfo();
			// The premium gate runs first, then the network check, then the empty text check, so a
			// non-free group always sees the popup even with empty text. The trimmed text is
			// handed to thread task 13.
			if (!FCGroupInfoHelper.checkBasicFunctionFree(groupInfo)) {
				showPremiumMoimPopUp(true);
				return;
			}

			if (!FCServerConnect.isConnectedToNetwork()) {
				FCToast.showInternetErrorToast(getActivity());
				return;
			}

			if (FCString.isEmptyText(text)) {
				return;
			}

			String firstMessage = text.trim();

			runThread(13, firstMessage);
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void sendMessageToServer(String text) {
		int resCode = FCGroupChatHelper.sendMessageToServer(getGroupInfo(), text);

		// Any result code other than 100 counts as a failure.
		if (resCode != 100) {
			FCToast.showFCConnectionErrorToast(getActivity());
		}
	}

	private void checkPremiumAdPopup() {
		try {
			FCGroupInfo groupInfo = getGroupInfo();
			if (groupInfo.isLesson()) return;

			//manager이상
			if (!amIAdminOrManager()) return;

			if (FCGroupInfoHelper.isPremiumMoim(groupInfo)) return;

			// A group that has just been bought as premium is skipped, since the flag may be set
			// before the group info reflects it.
			if (FCPurchaseHelper.justGotPremiumMoimGroupId!=null) {
				if (FCPurchaseHelper.justGotPremiumMoimGroupId.equals(groupInfo.groupId)){
					return;
				}
			}

			int now = FCDateHelper.getNowTime();

			SharedPreferences sharedPreferences = FCLocalDataHelper.getSharedPreferences();
			int recentShowPremiumAdPopupTime = sharedPreferences.getInt("recentShowPremiumAdPopupTime", 0);

			// A stored time later than now, for example after the device clock was set back, is
			// reset to 0 so the popup is not held back until the clock catches up.
			if (recentShowPremiumAdPopupTime > now) {
				recentShowPremiumAdPopupTime = 0;
			}

			//마지막으로 보여준 뒤 5시간이 지났을 때만 보여줌
			int interval = (now - recentShowPremiumAdPopupTime);
			// Shown only when more than 5*60*60 = 18000 time units have passed since the last
			// showing, which the comment above reads as five hours; the empty branch falls through
			// to show it.
			if (interval > 5*60*60) {
			}
			else {
				return;
			}

			// The showing time is saved before the view is built, so an exception further down
			// still counts as a showing and holds the popup back for the next interval.
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("recentShowPremiumAdPopupTime", now);
			editor.commit();

			// The stub is inflated only once and the inflated view is kept; later calls just make
			// it visible again.
			if (mPremiumAdPopupView == null) {
				ViewStub viewStub = (ViewStub) findViewById(R.id.event_premiumad_popup);
				mPremiumAdPopupView = viewStub.inflate();
			}

			mPremiumAdPopupView.setVisibility(View.VISIBLE);
			// An empty listener makes the popup take every tap so that nothing behind it gets
			// clicked.
			mPremiumAdPopupView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			Button closeButton = (Button) findViewById(R.id.view_premiumad_closebutton);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPremiumAdPopupView!=null) {
						mPremiumAdPopupView.setVisibility(View.GONE);
					}
				}
			});

			TextView buttonText1 = (TextView) findViewById(R.id.view_premiumad_popup_text1_1);
			TextView buttonText2 = (TextView) findViewById(R.id.view_premiumad_popup_text1_2);
			TextView buttonText3 = (TextView) findViewById(R.id.view_premiumad_popup_text2_1);
			TextView buttonText4 = (TextView) findViewById(R.id.view_premiumad_popup_text2_2);
			TextView buttonText5 = (TextView) findViewById(R.id.view_premiumad_popup_text2_3);
			TextView buttonText6 = (TextView) findViewById(R.id.view_premiumad_popup_text3_1);
			TextView buttonText7 = (TextView) findViewById(R.id.view_premiumad_popup_text3_2);
			TextView buttonText8 = (TextView) findViewById(R.id.view_premiumad_popup_text3_3);

			buttonText1.setText("프리미엄 모임권으로");
			buttonText2.setText("모임을 최대한 활용하세요!");
			buttonText3.setText("멤버 정원");
			buttonText4.setText("300");
			buttonText5.setText("명 까지 가능");
			buttonText6.setText("하루 최대");
			buttonText7.setText("30");
			buttonText8.setText("명 초대 가능");


			View[] member = new View[3];
			member[0] = findViewById(R.id.view_premiumad_popup_member1);
			member[1] = findViewById(R.id.view_premiumad_popup_member2);
			member[2] = findViewById(R.id.view_premiumad_popup_member3);

			int[] imageResId = new int[3];
			imageResId[0] = R.drawable.premiumad_popup_member1;
			imageResId[1] = R.drawable.premiumad_popup_member2;
			imageResId[2] = R.drawable.premiumad_popup_member3;

			String[] name = new String[3];
			name[0] = "김다정";
			name[1] = "박준우";
			name[2] = "최예솔";

			String[] keyword = new String[3];
			keyword[0] = "한국대 경영학과입니다^^";
			keyword[1] = "금융계 다니고 운동 좋아해요!";
			keyword[2] = "기타치는 패션디자이너";

			for(int i=0; i<3; i++) {
				View mView = member[i];
				ImageView faceImageView = (ImageView) mView.findViewById(R.id.face_image);
				faceImageView.setImageResource(imageResId[i]);
				TextView nameText = (TextView) mView.findViewById(R.id.name_text);
				nameText.setText(name[i]);
				TextView keywordText = (TextView) mView.findViewById(R.id.keyword_text);
				keywordText.setText(keyword[i]);
			}

			TextView freeDaysText = (TextView) findViewById(R.id.view_premiumad_popup_freedaystext);
			freeDaysText.setVisibility(View.GONE);
			// The text stays hidden unless freeDays is positive. A group new today shows 1 day,
			// and when 0 to 7 days remain the remaining count replaces the message.
			int freeDays = groupInfo.freeDays;
			if (freeDays > 0) {
				freeDaysText.setVisibility(View.VISIBLE);
				if (FCGroupInfoHelper.isNewTodayEventGroup(groupInfo)) {
					freeDays = 1;
				}
				String message = "현재 무료체험기간("+freeDays+"일) 중입니다";
				int restDays  = FCGroupInfoHelper.getRestFreeDays(groupInfo);
				if (restDays >= 0 && restDays <= 7) {
					message = "무료체험기간이 " + restDays+ "일 남았습니다";
				}

				freeDaysText.setText(FCString.getUnderLineText(message));
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	//public

	public String getInterest2Name(String interest2Id) {
		// An invalid id gives "". A valid id that is neither in the map nor in the DB gives null.
		// Found names are cached so later lookups skip the DB.
		if (!FCInterest2.isValidId(interest2Id)) {
			return "";
		}

		try {
			String name = mInterest2NameMap.get(interest2Id);
			if (name == null) {
				FCInterest2 interest2 = DBInterest2Helper.getInterest2(interest2Id);
				if (interest2 != null) {
					name = interest2.name;
					mInterest2NameMap.put(interest2Id, interest2.name);
				}
			}

			return name;
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}

		return "";
	}

	//GA

	private void GAForJoinGroup() {
		try {
			FCMyInfo myInfo = FCMyInfo.myInfo();

			FCGroupInfo groupInfo = getGroupInfo();

			FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinGroupOnHobby");

			if(FCGroupInfoHelper.isPremiumMoim(groupInfo)){
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinGroupOnHobbyPremium");
				if(FCGroupInfoHelper.hasLocation2(groupInfo)){
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinGroupOnHobbyPLocation2");
					if(groupInfo.local1Id.equals("010000")){
						FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinGroupOnHobbyPSCLocation2");
					}
				}
				else{
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinGroupOnHobbyPInterest1");
					if(groupInfo.local1Id.equals("010000")){
						FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinGroupOnHobbyPSCInterest1");
					}
				}
			}
			else{
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinGroupOnHobbyFree");
			}

			String local1Id = groupInfo.local1Id;
			String local2Id = groupInfo.local2Id;

			if (FCLocation.isValidId(local1Id)) {
				String logId = "/joinGroup_loc1_" + local1Id;
				FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, logId, null);
			}
			if (FCLocation2.isValidId(local2Id)) {
				String logId = "/joinGroup_loc2_" + local2Id;
				FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, logId, null);
			}

			{
				String logId = "/joinGroup_memAge_" + myInfo.ageLine;
				FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, logId, groupInfo);
			}			{
				String logId = "/joinGroup_groupAge_" + groupInfo.ageLine;
				FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, logId, groupInfo);
			}

			//오늘 activationPush로 접속했는지 확인
			if (FCLocalDataHelper.getInt("visitByActivationPushYYMMDDDB", 0) == FCDateHelper.getTodayInteger()) {
				FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/joinGroupByActivationPush");
				FCLocalDataHelper.putInt("visitByActivationPushYYMMDDDB",0);
			}

			if (groupInfo.isLesson()) {
				FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/joinLessonGroup");
			}

			Bundle args = new Bundle();
			args.putParcelable("group", groupInfo);
			// The remaining tracking for the group runs on a separate thread.
			FCGoogleAnalyticsHelper.FCGARunnable runnable = new FCGoogleAnalyticsHelper.FCGARunnable(1, args);
			Thread t = new Thread(runnable);
			t.start();
		}
		catch(Exception e) {
			FCLog.exLog(e);
		}
	}

	private void GAForClickJoinEventButton(String joinYN, int eventJoinCount) {
		try {
			FCGroupInfo groupInfo = getGroupInfo();
			FCMyInfo myInfo = FCMyInfo.myInfo();

			// Only "Y" counts as joining; any other value is tracked as leaving.
			if(joinYN.equals("Y")){
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEvent");
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEvent_Mem_" + myInfo.joinMonth);
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEvent_Group_" + groupInfo.createMonth);

				if(FCGroupInfoHelper.isPremiumMoim(groupInfo)){
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEventPremium");
					if(FCGroupInfoHelper.hasLocation2(groupInfo)){
						FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEventPLocation2");
						if(groupInfo.local1Id.equals("010000")){
							FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEventPSCLocation2");
						}
					}
					else{
						FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEventPInterest1");
						if(groupInfo.local1Id.equals("010000")){
							FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEventPSCInterest1");
						}
					}
				}
				else{
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEventFree");
				}

				FCGoogleAnalyticsHelper.setFirstJoinEvent(getActivity(), eventJoinCount);
			}
			else{
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/UnJoinEvent");

				if(FCGroupInfoHelper.isPremiumMoim(groupInfo)){
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/UnJoinEventPremium");
					if(FCGroupInfoHelper.hasLocation2(groupInfo)){
						FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/UnJoinEventPLocation2");
						if(groupInfo.local1Id.equals("010000")){
							FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/UnJoinEventPSCLocation2");
						}
					}
					else{
						FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/UnJoinEventPInterest1");
						if(groupInfo.local1Id.equals("010000")){
							FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/UnJoinEventPSCInterest1");
						}
					}
				}
				else{
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/UnJoinEventFree");
				}
			}
		}
		catch (Exception e){
			FCLog.exLog(e);
		}
	}

	private void GAForMembersActivation(int n) {
		FCLog.mLog();
		//GoogleAnalytics : 회원 n 명이상 달성
		try {
			FCGroupInfo groupInfo = getGroupInfo();
			int freeDays = groupInfo.freeDays;

			// A negative freeDays skips tracking.
			if (freeDays < 0) return;

			// The key is per threshold and per group, so each threshold is reported at most once
			// for a group on this device, and only by its admin.
			String key = "did"+n+"Activation"+groupInfo.groupId;
			SharedPreferences sharedPreferences = FCLocalDataHelper.getSharedPreferences();
			boolean didActivation = sharedPreferences.getBoolean(key, false);
			if (FCGroupInfoHelper.amIAdmin(groupInfo) && getGroupMembersCount() >= n && !didActivation) {
				String name = "/"+n+"Activation";
				FCGoogleAnalyticsHelper.trackPageView2(getActivity(), name, groupInfo);
				FCGoogleAnalyticsHelper.trackPageView2(getActivity(), name+freeDays, groupInfo);

				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean(key, true);
				editor.commit();
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void GAForGiveInviteCountInPremium(int inviteCount) {
		try {
			FCGroupInfo groupInfo = getGroupInfo();
			boolean premiumUseLocation2 = FCGroupInfoHelper.hasLocation2(groupInfo);
			String local1Id = groupInfo.local1Id;

			// One set of page views is sent per invited member. For example, 3 invites to a group
			// using location2 with local1Id "010000" send 9 hits.
			for(int i=0; i<inviteCount;i++) {
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/giveInviteCountInPremium");

				if (premiumUseLocation2) {
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/giveInviteCountInPLocation2");
					// local1Id is null-checked here before comparing.
					if (local1Id!=null) {
						if (local1Id.equals("010000")) {
							FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/giveInviteCountInPSCLocation2");
						}
					}
				} else {
					FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/giveInviteCountInPInterest1");
					if (local1Id!=null) {
						if (local1Id.equals("010000")) {
							FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/giveInviteCountInPSCInterest1");
						}
					}
				}
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	//call other activity

	public void callMakeEventActivity(boolean shouldSelectGroupImage) {

		try {
			FCGroupInfo groupInfo = getGroupInfo();

			if (FCGroupInfoHelper.checkBasicFunctionFree(groupInfo)) {
				Intent intent = FCMakeEventActivity.getCallIntent(getActivity(), 56);
				intent.putExtra("group", groupInfo);
				// The event screen is always opened in modification mode with the current group,
				// and its result comes back under request code 5.
				intent.putExtra("isModificationMode", true);
				intent.putExtra("shouldSelectGroupImage", shouldSelectGroupImage);
				mActivity.callActivityForResult(intent, 5);
			}
			else {
				showPremiumMoimPopUp(true);
			}
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * There is no premium check here. The group id is passed as the partner for a joint group, and
	 * the result comes back under request code 21.
	 */
	private void callMakeGroupTogetherActivity() {
		try {
			FCGroupInfo groupInfo = getGroupInfo();

			Intent intent = FCMakeEventActivity.getCallIntent(getActivity(), 56);
			intent.putExtra("otherGroupIdForTogether", groupInfo.groupId);
			mActivity.callActivityForResult(intent, 21);
		}
		catch (Exception e) {
			FCLog.exLog(e);
		}
	}
}
