package com.dralevel.somoim.ui;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.data.FCEventInfo;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCMember;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.database.DBTogetherGroupsHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGroupChatHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCKakaoLinkHelper;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCMyInfoHelper;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.helper.FCUrlHelper;
import com.dralevel.somoim.view.FCJoinGroupPopuptView;
import com.dralevel.somoim.view.FCJoinLessonPopupView;

import java.util.ArrayList;
import org.json.JSONObject;

public class FCEventGroupInfoFragment extends FCBaseFragment {
	
	private FCEventActivity mActivity;
	private FCJoinGroupPopuptView mJoinGroupPopuptView;
	private String mFirstMessage;
	private FCJoinLessonPopupView mJoinLessonPopupView;
	private FCJoinGroupPopuptView.ViewListener mJoinGroupPopuptViewListener;
	private FCJoinLessonPopupView.ViewListener mJoinLessonPopupViewListener;
	
	private void touchJoinGroupButton() {
		try{
			FCGroupInfo gi = getGroupInfo();
			String groupId = gi.groupId;

			// 벙개 다음날 신규가입 제한
			if(FCGroupInfoHelper.isNewTodayEventGroup(gi) && !amIGroupMember() && DBTodayEventInfosHelper.isJoiningTodayEvent(groupId)){
				FCLog.eLog("new today event group");
				FCAlertDialog.showAlertDialog(getActivity(), "벙개참석 다음날 자동가입됩니다.");
				return;
			}

			// 가입 모임 갯수 제한
			if(FCMyInfoHelper.canIJoinNewGroup()) {
				showJoinGroupPopuptView();
			}
			else {
				FCAlertDialog.showAlertDialog(getActivity(), FCMyInfoHelper.getJoinGroupMaxText());
			}
	    }catch(Exception e){
	    	FCLog.exLog(e);
	    }		
	}

	private void showJoinGroupPopuptView() {
		try{
			// Each call creates a new popup view and replaces the field, showing mFirstMessage
			// again.
			mJoinGroupPopuptView = new FCJoinGroupPopuptView(getActivity(), mJoinGroupPopuptViewListener);
			mJoinGroupPopuptView.show(mFirstMessage);
	    }catch(Exception e){
	    	FCLog.exLog(e);
	    }
	}

	public void refreshPopUpFaceImageView() {	
		if(getActivity() == null){
			return;
		}

		// Posting to the UI thread lets callers off the main thread rebuild the popup. If the
		// fragment has no activity, nothing is done.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				showJoinGroupPopuptView();
			}
		});
	}
	
	private void touchWebLinkButton() {
		try{
			FCGroupInfo gi = getGroupInfo();

			// 링크를 숨겨야 하는 모임은 스토어로 이동
			if(FCGroupInfoHelper.shouldHideGroupLink(gi)){
				if(mActivity != null){
					mActivity.callStoreActivity();
				}
				return;
			}

			String text = FCGroupInfoHelper.getWebLink(gi);
			FCUrlHelper.copyToClipBoard(text, getActivity());
			FCLocalDataHelper.putBoolean("isNewWebLinkDB", true);	// 새로생김 표시 지움
	    	refreshList();
	    }catch(Exception e){
	    	FCLog.exLog(e);
	    }
	}

	private void touchLeaveGroupButton() {
		try{
			FCGroupInfo gi = getGroupInfo();

			// 신규 벙개 모임은 남은 시간이 지나야 탈퇴 가능
			int remainTime = FCGroupInfoHelper.getRestTimeForNewTodayEventGroup(gi);
			// remainTime is in seconds. From one hour up only whole hours are shown, so 5400 reads
			// "1시간". Below that it is whole minutes, so 150 reads "2분".
			if(remainTime > 0){
				FCLog.eLog("new today event group");
				String text = "";
				if(remainTime >= 3600){	// 1시간
					int hour = (int)(remainTime / (float)3600);
					text += hour + "시간";
				} else {
					int min = (int)(remainTime / (float)60);
					text += min + "분";
				}
				text += " 후 탈퇴 가능합니다.";
				FCAlertDialog.showAlertDialog(getActivity(), text);
				return;
			}

			String msg;
			if(gi.isTrip()){
				msg = "모임에서 지금 나가시겠습니까?";
			} else {
				msg = "탈퇴하시면 모임에 내가 등록한 게시글은 삭제되지 않습니다. ";
				msg += "모임에서 지금 나가시겠습니까?";
			}

			// The subscription notice goes in front of the leave text, so a premium sponsor reads
			// it first.
			if (FCGroupInfoHelper.isPremiumSponsor(gi, FCMyInfo.myFcid())) {
				msg = "모임 탈퇴후 프리미엄모임권 구독을 취소하시기 바랍니다.\n\n" + msg;
			}

			FCAlertDialog.showAlertDialog2(getActivity(), "모임 탈퇴하기", msg, new DialogInterface.OnClickListener() {			
				public void onClick(DialogInterface dialog, int which) {
					runDialogThread(3);
				}
			});
	    }catch(Exception e){
	    	FCLog.exLog(e);
	    }
	}

	private void touchYieldAdminButton(FCGroupMember gm) {
		try{
			FCGroupInfo gi = getGroupInfo();
			// Only the group admin may hand over the role. Others get a toast and no dialog.
			if(!FCGroupInfoHelper.amIAdmin(gi)){
				FCToast.showFCToast(getActivity(), "양도권한이 없습니다.");
				return;
			}
			String text = gm.memberName + "님께 모임장을 양도하시겠습니까?\n(양도 시, 7일이 경과되면 철회가 불가능합니다.)";
			FCAlertDialog.showAlertDialog2(getActivity(), text, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					runDialogThread(6, new Object[]{gm});
				}
			});
	    }catch(Exception e){
	    	FCLog.exLog(e);
	    }
	}

	private void touchSetManagerButton(FCGroupMember gm, String partLeader) {
		
		if(gm == null) {
			FCToast.showFCToast(getActivity(), "탈퇴한 회원입니다.");
			return;
		}

		try {
			
			String title;
			// Only "Y" appoints a manager; any other value makes the member a regular member. gm
			// is null when the member has already left.
			if(partLeader.equals("Y"))
				title = gm.memberName + "님을 운영진으로 임명하시겠습니까?";
			else
				title = gm.memberName + "님을 일반멤버로 변경 하시겠습니까?";

			FCAlertDialog.showAlertDialog2(getActivity(), title, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					runDialogThread(7, new Object[]{gm, partLeader});
				}
			});
	    }catch(Exception e){
	    	FCLog.exLog(e);
	    }
	}

	private void touchEventBanButton(final FCGroupMember gm, final int position) {
		try{	
			String title = gm.memberName + "님의 정모참석을\n강제로 취소하시겠습니까?";

			FCAlertDialog.showAlertDialog2(getActivity(), title, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
					// The list status picks the event slot: 2, 3 and 4 map to the first, second
					// and third eventDate/eventTime pair. Any other status leaves -1, and no
					// request is sent.
					int memberListStatus = getMemberListStatus();
					FCGroupInfo gi = getGroupInfo();
					int eventDate = -1;
					int eventTime = -1;
					if(memberListStatus == 2) {
						eventDate = gi.eventDate;
						eventTime = gi.eventTime;
					}
					else if(memberListStatus == 3) {
						eventDate = gi.eventDate2;
						eventTime = gi.eventTime2;
					}
					else if(memberListStatus == 4) {
						eventDate = gi.eventDate3;
						eventTime = gi.eventTime3;
					}
					
					if(eventDate >= 0 && eventTime >= 0)
						runDialogThread(5, new Object[]{"N", eventDate, eventTime, position, gm});
				}
			});
	    }catch(Exception e){
	    	FCLog.exLog(e);
	    }
	}

	private void touchOffMoimButton(final String joined, final int position) {
		try{
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					FCGroupInfo gi = getGroupInfo();
					// The event's date and time are read when the button is pressed, not when the
					// dialog opened.
					runDialogThread(4, new Object[]{joined, gi.getEventForPosition(position).eventDate, gi.getEventForPosition(position).eventTime, position});
				}
			};
			
		    if(joined.equals("Y")){
		    	FCGroupInfo groupInfo = getGroupInfo();
		    	FCEventInfo ei = groupInfo.getEventForPosition(position);
				// The capacity is the event's own eventMaxMember when it is positive, otherwise
				// the group's groupMemberMax. For example, with a max of 0, a group max of 30 and
				// 30 attendees, joining is refused. Only joining is checked; cancelling always
				// reaches the dialog.
				if(getOffMoimMemberCount(ei) >=  (ei.eventMaxMember > 0 ? ei.eventMaxMember : groupInfo.groupMemberMax)) {
					FCToast.showFCToast(getActivity(), "정모정원이 초과되었습니다.");
					return;
				}
				
		    	FCAlertDialog.showAlertDialog2(getActivity(), "정모에 참석하시겠습니까?", listener);
		  	} else if(joined.equals("N")){
		    	FCAlertDialog.showAlertDialog2(getActivity(), "정모참석을 취소 하시겠습니까?", listener);
		    }
	    }catch(Exception e){
	    	FCLog.exLog(e);
	    }
	}
	
	private void touchOffMoimButtonForLesson(final String joined, final int position) {
		try{
			FCGroupInfo groupInfo = getGroupInfo();
	    	FCEventInfo ei = groupInfo.getEventForPosition(position);
	    	String title = "\"" + ei.eventName + "\"";
	    	
		    // For lessons, joining opens the lesson popup instead of a confirm dialog. The
		    // capacity rule is the same as for regular events.
		    if(joined.equals("Y")){
		    	// 정원 초과
				if(getOffMoimMemberCount(ei) >=  (ei.eventMaxMember > 0 ? ei.eventMaxMember : groupInfo.groupMemberMax)) {
					FCToast.showFCToast(getActivity(), "정모정원이 초과되었습니다.");
					return;
				}
				
				callJoinLessonPopupView(position);
				
		  	} else if(joined.equals("N")){
		  		title += "\n정모참석을 취소 하시겠습니까?";
		  		FCAlertDialog.showAlertDialog2(getActivity(), title, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The event is read again at click time, using the position that was
						// captured.
						FCEventInfo ei = getGroupInfo().getEventForPosition(position);
						runDialogThread(16, new Object[]{ei.eventDate, ei.eventTime, position});
					}
				});
		    }
	    }catch(Exception e){
	    	FCLog.exLog(e);
	    }
	}

	private void touchEventBanButtonForLesson(final FCGroupMember gm, final int position) {
		try{	
			String title = gm.memberName + "님의 정모참석을\n강제로 취소하시겠습니까?";

			FCAlertDialog.showAlertDialog2(getActivity(), title, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
					int memberListStatus = getMemberListStatus();
					FCGroupInfo gi = getGroupInfo();
					int eventDate = -1;
					int eventTime = -1;
					if(memberListStatus == 2) {
						eventDate = gi.eventDate;
						eventTime = gi.eventTime;
					}
					else if(memberListStatus == 3) {
						eventDate = gi.eventDate2;
						eventTime = gi.eventTime2;
					}
					else if(memberListStatus == 4) {
						eventDate = gi.eventDate3;
						eventTime = gi.eventTime3;
					}
					
					// Same slot mapping as touchEventBanButton, but it sends task 18 without the
					// "N" flag.
					if(eventDate >= 0 && eventTime >= 0)
						runDialogThread(18, new Object[]{eventDate, eventTime, position, gm});
				}
			});
	    }catch(Exception e){
	    	FCLog.exLog(e);
	    }
	}
	
	private void callJoinLessonPopupView(final int position) {
		try{	
			FCJoinLessonPopupView.ViewListener viewListener = mJoinLessonPopupViewListener;
			mJoinLessonPopupView = new FCJoinLessonPopupView(getActivity(), viewListener);
			mJoinLessonPopupView.show(position);
	    }catch(Exception e){
	    	FCLog.exLog(e);
	    }
	}

	private void joinLessonWithEvent(FCMember lessonOwner, int eventDate, int eventTime, int position){
		try{
			getGroupInfo();
			
			// joinLesson
			int joinResult = joinLessonToServer(lessonOwner, eventDate, eventTime);
			// Each step runs only if the previous one returned 100. Thread task 17 runs only when
			// both the lesson and the event calls succeed.
			if(joinResult != 100){
				FCLog.eLog("join lesson fail !!");
				return;
			}
			
			// joinEvent
			joinResult = setOffMoimToServer("Y", eventDate, eventTime, position);
			if(joinResult != 100){
				FCLog.eLog("join event fail !!");
				return;
			}
			
			runThread(17, eventDate, eventTime, "참석신청했습니다.");
		}catch(Exception e){
			FCLog.exLog(e);
		}

	}
	
	private void unJoinLessonWithEvent(int eventDate, int eventTime, int position){
		try{
			getGroupInfo();
			
			// unjoinLesson
			int unJoinResult = unjoinLessonToServer(eventDate, eventTime);
			if(unJoinResult != 100){
				FCLog.eLog("unjoin lesson fail !!");
				return;
			}
			
			// unjoinEvent
			unJoinResult = setOffMoimToServer("N", eventDate, eventTime, position);
			if(unJoinResult != 100){
				FCLog.eLog("unjoin event fail !!");
				return;
			}
			
			runThread(17, eventDate, eventTime, "참석취소했습니다.");
		}catch(Exception e){
			FCLog.exLog(e);
		}

	}
	
	private void banJoinLessonWithEvent(int eventDate, int eventTime, int position, FCGroupMember gm){
		try{
			FCGroupInfo gi = getGroupInfo();
			
			// banjoinLesson
			int unJoinResult = banjoinLessonToServer(eventDate, eventTime, gm);
			if(unJoinResult != 100){
				FCLog.eLog("ban join lesson fail !!");
				return;
			}
			
			// banjoinEvent
			unJoinResult = setOffMoimToServer2("N", eventDate, eventTime, position, gm);
			if(unJoinResult != 100){
				FCLog.eLog("ban join event fail !!");
				return;
			}

			// 귓속말
			ArrayList<FCGroupMember> arrayMembers = new ArrayList<FCGroupMember>();
			// The whisper goes only to the banned member. The list holds a new object carrying
			// just that member's id and name.
			FCGroupMember m = new FCGroupMember();
			m.memberId = gm.memberId;
			m.memberName = gm.memberName;
			arrayMembers.add(m);
			FCEventInfo ei = gi.getEventForPosition(position - 1);

			String text = gm.memberName + "님의 " + ei.eventName + " 참석이 취소되었습니다.";
			FCGroupChatHelper.sendWhisperMessageToServer(text, gi, arrayMembers);
		}catch(Exception e){
			FCLog.exLog(e);
		}

	}
	
	private void touchShowLessonButton(final int position) {
		try{	
			FCEventInfo ei = getGroupInfo().getEventForPosition(position);
			callLessonArticleActivity(ei);
	    }catch(Exception e){
	    	FCLog.exLog(e);
	    }
	}	
	
	private void touchEventJoinersButton(int eventDate, int eventTime){
		try{
	    	setIsManageMembersMode(false);

			FCGroupInfo gi = getGroupInfo();
			
			// A date and time of 0 and 0 stand for the whole member list (status 1). Other values
			// are matched against the three event slots. If none match, the previous status stays.
			if(eventDate == 0 && eventTime == 0) {
		    	setMemberListStatus(1);
		    	initPostButtonView();
			}
			else {
		    	if(eventDate == gi.eventDate && eventTime == gi.eventTime) {
		    		setMemberListStatus(2);
		    	}
		    	else if(eventDate == gi.eventDate2 && eventTime == gi.eventTime2) {
		    		setMemberListStatus(3);
		    	}
		    	else if(eventDate == gi.eventDate3 && eventTime == gi.eventTime3) {
		    		setMemberListStatus(4);
		    	}
				
				setPostButonVisible(false);
			}

			refreshMenu();
			refreshView();
			
			// scroll
			scrollRecyclerViewToPositionWithOffset(10, 0, 0);
		}catch(Exception e){
			FCLog.exLog(e);
		}
	}
	
	// 카카오톡링크로 정모 공유
	private void touchKakaoShareEventButton(int position){
		try{
			FCGroupInfo gi = getGroupInfo();
			FCEventInfo ei = gi.getEventForPosition(position);
			if(ei == null){
				FCLog.eLog("ei is null");
				return;
			}
			
			if(!FCKakaoLinkHelper.shareEventLink(getActivity(), gi, ei)){
				FCToast.showFCToast(getActivity(), "카카오톡을 최신버전으로 업데이트해주세요.");
				return;
			}
			
			// GA
			if(amIGroupMember()){
				FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/clickKaKaoShareEventButton", gi);
			} else {
				FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/clickKaKaoShareEventButtonNonMem", gi);
			}
			
			// first invitation
			SharedPreferences prefs = FCLocalDataHelper.getSharedPreferences(); 
			// "/firstInvitation" is tracked only once, until this preference is cleared.
			if(!prefs.getBoolean("firstInvitation", false)){
				FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/firstInvitation", gi);
				SharedPreferences.Editor editor = prefs.edit(); 
				editor.putBoolean("firstInvitation", true);
				editor.commit();
			}
			
			// totalInvitationCount
			int totalInvitationCount = prefs.getInt("totalInvitationCount", 0);
			// The count passed here is the one from before this share. The first share reports 0
			// and then stores 1.
			GAForTotalInvitation(totalInvitationCount);

			SharedPreferences.Editor editor = prefs.edit(); 
			editor.putInt("totalInvitationCount", ++totalInvitationCount);
			editor.commit();
		}catch(Exception e){
			FCLog.exLog(e);
		}
	}

	private void unLinkTogetherGroupToServer(String thisPkId) {

		try {
			FCGroupInfo gi = getGroupInfo();
			String groupId = gi.groupId;
			String interestId = gi.interest1Id;

			JSONObject JSONRequest = FCServerRequest.getDefaultJSON();
			JSONRequest.put("gid", groupId);
			JSONRequest.put("it", interestId);
			JSONRequest.put("pkid", thisPkId);

			String url = "together_groups/unlink";
			JSONObject JSONResponse = FCServerRequest.createRequest(url, JSONRequest, getActivity());
			FCServerResponse result = FCServerConnect.connect(JSONResponse);
			// A finished response returns here without any toast.
			if(result.finished){
				return;
			}
			int returnCode = result.resCode;

			if (returnCode == 100) {
				// The local row is removed first, so that initTogetherGroups rebuilds without it.
				// The view work is posted to the UI thread.
				DBTogetherGroupsHelper.deleteTogetherGroupById(thisPkId);
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							initTogetherGroups();
							refreshView();
						}
					});
				}
				FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/unLinkTogetherGroup", gi);
				return;
			}
			else if (returnCode == 110) {
				FCToast.showFCToast(getActivity(), "권한이 없습니다.");
				return;
			}
		}catch(Exception e){
			FCLog.exLog(e);
		}

		FCToast.showFCConnectionErrorToast(getActivity());
	}
}
