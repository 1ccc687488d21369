package com.dralevel.somoim.ui;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.data.FCEventInfo;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCLocation4;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCNaverInfo;
import com.dralevel.somoim.data.FCRecentVisitor;
import com.dralevel.somoim.database.DBGroupInterestHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCSimpleMap;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.helper.FCUrlHelper;
import com.dralevel.somoim.view.FCMakeGroupForTogetherPopupView;
import com.dralevel.somoim.view.FCTogetherGroupPopupView;

import java.util.ArrayList;
import org.json.JSONObject;

public class FCEventGroupInfoFragment extends FCBaseFragment {

	private FCEventActivity mActivity;

	private FCTogetherGroupPopupView mTogetherGroupPopupView;
	private FCTogetherGroupPopupView.ViewListener mTogetherGroupListener;

	private FCMakeGroupForTogetherPopupView mMakeGroupForTogetherPopupView;
	private FCMakeGroupForTogetherPopupView.ViewListener mMakeGroupForTogetherListener;

	private void touchEventMapButton(FCEventInfo eventInfo) {
		try {
			// A map URL takes precedence over Naver coordinates. With neither, the touch does
			// nothing.
			if (eventInfo.hasMapUrl()) {
				String s = eventInfo.getMapUrl();
				FCUrlHelper.callWebBrowser(s, getActivity());
				return;
			}
			FCNaverInfo ni = eventInfo.getMapInfo();
			if (ni != null && ni.hasMapLatLng()) {
				callNaverMapWebActivity(ni);
				return;
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void touchLinkTogetherGroupButton(FCGroupInfo groupInfo) {
		try {
			// Only the group admin may link a group; others are told to ask the admin.
			if (!FCGroupInfoHelper.amIAdmin(getGroupInfo())) {
				FCAlertDialog.showAlertDialog(getActivity(), "모임장에게 요청하세요.");
				return;
			}
			// Only one together-group popup is shown at a time; a repeat touch while it is open is
			// ignored.
			if(mTogetherGroupPopupView!=null && mTogetherGroupPopupView.isShowing()){
				FCLog.eLog("popup is showing!");
				return;
			}
			mTogetherGroupPopupView = new FCTogetherGroupPopupView(getActivity(), mTogetherGroupListener);
			mTogetherGroupPopupView.show(groupInfo);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	public void touchMakeEventForGroupTogetherButton(){
		try {
			if(mTogetherGroupPopupView!=null && mTogetherGroupPopupView.isShowing()){
				FCLog.eLog("popup is showing!");
				return;
			}
			mMakeGroupForTogetherPopupView = new FCMakeGroupForTogetherPopupView(getActivity(), mMakeGroupForTogetherListener);
			mMakeGroupForTogetherPopupView.show();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void touchUnLinkTogetherGroupButton(final String pkId) {
		try {
			FCAlertDialog.showAlertDialog2(getActivity(), "모임 합력해제", "해제하시겠습니까?", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The id passed to runDialogThread selects the background task, and pkId is
					// its only argument.
					runDialogThread(10, new Object[]{pkId});
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private boolean getWillIJoinOffMoimForCurrentForButton(FCEventInfo eventInfo){
		if (eventInfo == null) {
			return false;
		}
		try {
			FCGroupInfo groupInfo = getGroupInfo();
			int requestEventDate = eventInfo.eventDate;
			int requestEventTime = eventInfo.eventTime;
			int which = 0;
			// The event is matched against the group's three date/time slots; the first match
			// wins. With no match, which stays 0 and the result is false.
			if (requestEventDate == groupInfo.eventDate && requestEventTime == groupInfo.eventTime) {
				which = 1;
			} else if (requestEventDate == groupInfo.eventDate2 && requestEventTime == groupInfo.eventTime2) {
				which = 2;
			} else if (requestEventDate == groupInfo.eventDate3 && requestEventTime == groupInfo.eventTime3) {
				which = 3;
			}
			boolean result = false;
			if (which == 1) {
				result = willIJoinOffMoim();
			} else if (which == 2) {
				result = willIJoinOffMoim2();
			} else if (which == 3) {
				result = willIJoinOffMoim3();
			}
			// Unlike getWillIJoinOffMoimForCurrent, this is also true for any group member,
			// whether or not they joined the slot.
			result = result || amIGroupMember(); // 그룹 멤버인가?
			return result;
		} catch (Exception e) {
			FCLog.exLog(e);
			return false;
		}
	}

	private boolean getWillIJoinOffMoimForCurrent(FCEventInfo eventInfo) {
		if (eventInfo == null) {
			return false;
		}
		try {
			int requestEventDate = eventInfo.eventDate;
			int requestEventTime = eventInfo.eventTime;
			int which = 0;
			FCGroupInfo groupInfo = getGroupInfo();
			if (requestEventDate == groupInfo.eventDate && requestEventTime == groupInfo.eventTime) {
				which = 1;
			} else if (requestEventDate == groupInfo.eventDate2 && requestEventTime == groupInfo.eventTime2) {
				which = 2;
			} else if (requestEventDate == groupInfo.eventDate3 && requestEventTime == groupInfo.eventTime3) {
				which = 3;
			}
			boolean result = false;
			if (which == 1) {
				result = willIJoinOffMoim();
			} else if (which == 2) {
				result = willIJoinOffMoim2();
			} else if (which == 3) {
				result = willIJoinOffMoim3();
			}
			return result;
		} catch (Exception e) {
			FCLog.exLog(e);
			return false;
		}
	}

	public int getOffMoimMemberCount(FCEventInfo eventInfo) {
		if (eventInfo == null) {
			return 0;
		}
		try {
			int n = 0;
			FCGroupInfo groupInfo = getGroupInfo();
			int requestEventDate = eventInfo.eventDate;
			int requestEventTime = eventInfo.eventTime;
			// An event matching none of the three slots reports 0 members.
			if (requestEventDate == groupInfo.eventDate && requestEventTime == groupInfo.eventTime) {
				n = getOffMoimMembers().size();
			} else if (requestEventDate == groupInfo.eventDate2 && requestEventTime == groupInfo.eventTime2) {
				n = getOffMoimMembers2().size();
			} else if (requestEventDate == groupInfo.eventDate3 && requestEventTime == groupInfo.eventTime3) {
				n = getOffMoimMembers3().size();
			}
			return n;
		} catch (Exception e) {
			FCLog.exLog(e);
			return 0;
		}
	}

	private void touchInvitingButton() {
		try {
			FCGroupInfo groupInfo = getGroupInfo();
			boolean isAdmin = FCGroupInfoHelper.amIAdmin(groupInfo);
			// Only admins are sent to set up region and interests first. Everyone else goes
			// straight to the inviting screen.
			if(isAdmin) {
				// 모임지역이 있어야 한다.
				if(!FCLocation4.isValidId(groupInfo.local4Id)) {
					FCAlertDialog.showAlertDialog2(getActivity(), "지역을 먼저 설정하세요.", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callMakeEventActivity(false);
						}
					});
					return;
				}
				if(DBGroupInterestHelper.getGroupInterests(groupInfo.groupId).isEmpty()) {
					FCAlertDialog.showAlertDialog2(getActivity(), "상세 관심사를 먼저 설정하세요.", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callMakeEventActivity(false);
						}
					});
					return;
				}
			}
			callInvitingActivity();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void touchInviteMembersButton() {
		try {
			if (!amIGroupMember()) {
				return;
			}
			if (!amIAdminOrManager()) {
				return;
			}
			FCGroupInfo groupInfo = getGroupInfo();
			// Free groups get a premium upsell dialog instead of sending invites.
			if (!FCGroupInfoHelper.isPremiumMoim(groupInfo)) {
				FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/giveInviteCountInFree", groupInfo);
				if (mActivity != null) {
					mActivity.showPremiumMoimDialog(true);
				}
				return;
			}
			int inviteCount = 0;
			String name = null;
			ArrayList<FCRecentVisitor> invites = getInviteMembers();
			for (FCRecentVisitor rv : invites) {
				// Only checked members not yet invited are counted. name is the first of them with
				// a non-null nickname.
				if (rv.isChecked && !rv.isInvited) {
					if (name == null) {
						if (rv.nickname != null) {
							name = rv.nickname;
						}
					}
					inviteCount++;
				}
			}
			if(inviteCount==0) {
				FCToast.showFCToast(getActivity(), "초대할 멤버들을 선택해주세요.");
				return;
			}
			String msg = inviteCount + "명을 초대하시겠습니까?";
			if (name != null) {
				if (inviteCount == 1) {
					msg = name + "님을 초대하시겠습니까?";
				} else if (inviteCount >= 2) {
					// For example, 3 selected with the first named A gives "A님 외 2명을 초대하시겠습니까?".
					msg = name + "님 외 " + (inviteCount - 1) + "명을 초대하시겠습니까?";
				}
			}
			FCAlertDialog.showAlertDialog2(getActivity(), msg, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					runDialogThread(12);
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private boolean isAllInviteMemberChecked() {
		try {
			ArrayList<FCRecentVisitor> rvs = getInviteMembers();
			// An empty or null list counts as not all checked, so the toggle below would check
			// everything.
			if (rvs == null || rvs.size() == 0) {
				return false;
			}
			for (FCRecentVisitor rv : rvs) {
				if (!rv.isChecked) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			FCLog.exLog(e);
			return false;
		}
	}

	private void touchInviteAllButton() {
		try {
			ArrayList<FCRecentVisitor> rvs = getInviteMembers();
			if (rvs == null || rvs.size() == 0) {
				return;
			}
			boolean allChecked = isAllInviteMemberChecked();
			for (FCRecentVisitor rv : rvs) {
				// Toggle behaviour: if every member is already checked, all are unchecked;
				// otherwise all are checked.
				rv.isChecked = !allChecked;
			}
			refreshView();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private volatile boolean mShouldSelectInviteListFromServer = true;
	private volatile boolean mRunningSelectInviteListFromServer = false;
	private int mAdminInvitationMonthlyMax = 300;
	private int mManagerInvitationMonthlyMax = 30;
	private int mInvitationDailyMax; //하루 단위의 초대 인원수 제한

	// 서버에서 초대 후보(rvs1 + rvs2)를 받아 방문시간순으로 정렬하고, 중복/멤버/본인을 제외해 초대 목록으로 설정한다.
	private void selectInviteListFromServer() {
		// Guard against a second concurrent run. The flag is cleared in finally, so an exception
		// or early return cannot leave it set.
		if(mRunningSelectInviteListFromServer) {
			FCLog.dLog("already running");
			return; //2번이상 불림방지.
		}
		mRunningSelectInviteListFromServer = true;
		try {
			FCGroupInfo groupInfo = getGroupInfo();
			FCMyInfo myInfo = FCMyInfo.myInfo();
			String fcid = myInfo.fcid;
			int birth = myInfo.birth;
			String os = myInfo.os;
			String sex = myInfo.sex;
			String groupId = groupInfo.groupId;
			String interest1Id = groupInfo.interest1Id;
			String local1Id = groupInfo.local1Id;
			int ageLine = groupInfo.ageLine;

			String isLocation = FCGroupInfoHelper.hasLocation2(groupInfo) ? "Y" : "N";
			String local2Id = groupInfo.local2Id;

			// 요청 params
			JSONObject jobj = FCServerRequest.getDefaultJSON();
			jobj.put("gid", groupId);
			jobj.put("it", interest1Id);
			jobj.put("loc", local1Id);
			jobj.put("al", ageLine);
			jobj.put("bir", birth);
			jobj.put("os", os);
			jobj.put("sex", sex);
			jobj.put("is_loc", isLocation);
			// loc2 is sent only when the group has a second-level region.
			if(local2Id!=null) {
				jobj.put("loc2", local2Id);
			}
			if (!FCGroupInfoHelper.isPremiumMoim(groupInfo)) {
				// The "fr" flag is sent only for non-premium groups.
				jobj.put("fr", "Y");
			}

			final ArrayList<FCRecentVisitor> rvs1 = new ArrayList<>();
			final ArrayList<FCRecentVisitor> rvs2 = new ArrayList<>();

			FCServerResponse.JacksonListener listener = new FCServerResponse.JacksonListener() {

				@Override
				public void onParse(JsonParser jp) {
					try {
						String fieldName = jp.getCurrentName();

						if ("rvs1".equals(fieldName)) {
							JsonToken token = jp.nextToken();
							if (token == JsonToken.START_ARRAY) {
								// Reads tokens until the array closes. rv.parse consumes each
								// object, so only START_OBJECT tokens start a new visitor.
								while (token != JsonToken.END_ARRAY) {
									token = jp.nextToken();
									if (token == JsonToken.START_OBJECT) {
										FCRecentVisitor rv = new FCRecentVisitor();
										rv.parse(jp);
										rvs1.add(rv);
									}
								}
							}
						} else if ("rvs2".equals(fieldName)) {
							JsonToken token = jp.nextToken();
							if (token == JsonToken.START_ARRAY) {
								while (token != JsonToken.END_ARRAY) {
									token = jp.nextToken();
									if (token == JsonToken.START_OBJECT) {
										FCRecentVisitor rv = new FCRecentVisitor();
										rv.parse(jp);
										rvs2.add(rv);
									}
								}
							}
						}
					} catch (Exception e) {
						FCLog.eLog("parseJSON : exception = " + e.getMessage());
					}
				}
			};
			FCServerRequest request = FCServerRequest.createRequestJackson("recent_visitors/select_invitelist", jobj, getActivity(), listener);
			request.compress = true;
			request.background = true;
			FCServerResponse response = FCServerConnect.connect(request);
			// A finished response or any code other than 100 returns without touching the current
			// invite list.
			if (response.finished) return;
			if (response.resCode != 100) return;

			ArrayList<FCRecentVisitor> rvs = new ArrayList<>();
			rvs.addAll(rvs1);
			rvs.addAll(rvs2);
			// Sorting happens before the cap is applied, so the sort order decides which
			// candidates are kept when there are more than max.
			FCRecentVisitor.sortForVisitTime(rvs);

			ArrayList<FCRecentVisitor> targets = new ArrayList<>();
			int max = getInviteMax();
			FCSimpleMap checkedMap = new FCSimpleMap();
			for (FCRecentVisitor rv : rvs) {
				// If max is 0 or less, no targets are added and the invite list becomes empty.
				if (targets.size() >= max) {
					break;
				}
				String tagetFcid = rv.fcid;
				// rvs1 and rvs2 may list the same person. checkedMap keeps only the first
				// occurrence in sorted order and also drops myself and existing members.
				if (tagetFcid != null && !tagetFcid.equals(fcid) && !isGroupMember(tagetFcid) && !checkedMap.isExist(tagetFcid)) {
					targets.add(rv);
					checkedMap.put(tagetFcid, "");
				}
			}
			setInviteMembers(targets);
			refreshView();
		} catch (Exception e) {
			FCLog.exLog(e);
		} finally {
			mRunningSelectInviteListFromServer = false;
		}
	}

	private int getInviteMax() {
		try {
			FCGroupInfo groupInfo = getGroupInfo();
			boolean premiumMoim = FCGroupInfoHelper.isPremiumMoim(groupInfo);
			if(!premiumMoim) {
				// Non-premium groups get a fixed cap of 50, regardless of the stored counters.
				return 50;
			}
			int year = FCDateHelper.getThisYear();
			int month = FCDateHelper.getThisMonth();
			int day = FCDateHelper.getThisDay();
			groupInfo = getGroupInfo();

			// These key formats must match the ones built in selectInviteList, or the counters
			// read here and there will diverge.
			String sKeyMonth = groupInfo.groupId + year + "/" + month + "InviteCountDB";
			String sKeyDay = groupInfo.groupId + year + "/" + month + "/" + day + "InviteCountDB";

			SharedPreferences preferences = FCLocalDataHelper.getSharedPreferences();
			int valueMonth = preferences.getInt(sKeyMonth, 0);
			int valueDay = preferences.getInt(sKeyDay, 0);

			if (amIAdminOrManager()) {
				// 1) 모임장인 경우
				if(FCGroupInfoHelper.amIAdmin(getGroupInfo())) {
					// Returns the smaller of the remaining monthly and daily allowances. For
					// example, with a monthly max of 300 and 290 used, 10 remain; with a daily max
					// of 20 and 5 used, 15 remain; the result is 10.
					if(mAdminInvitationMonthlyMax-valueMonth < mInvitationDailyMax-valueDay) {
						return mAdminInvitationMonthlyMax-valueMonth;
					}
					return mInvitationDailyMax-valueDay;
				}
				// 2) 관리자인 경우
				else if(amIManager()) {
					if(mManagerInvitationMonthlyMax-valueMonth < mInvitationDailyMax-valueDay) {
						return mManagerInvitationMonthlyMax-valueMonth;
					}
					return mInvitationDailyMax-valueDay;
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		// Members who are neither admin nor manager, and any exception, get a cap of 0. That
		// produces an empty invite list.
		return 0;
	}

	private void selectInviteList() {
		try {
			FCGroupInfo groupInfo = getGroupInfo();
			boolean premiumMoim = FCGroupInfoHelper.isPremiumMoim(groupInfo);
			if (premiumMoim) {
				FCLog.tLog("no invite!!");
				return;
			}
			if(!amIAdminOrManager()){
				return;
			}
			int memberCount = getGroupMembersCount(); // 10명미만 필터

			int year = FCDateHelper.getThisYear();
			int month = FCDateHelper.getThisMonth();
			int day = FCDateHelper.getThisDay();

			String sKeyMonth = groupInfo.groupId + year + "/" + month + "InviteCountDB";
			String sKeyDay = groupInfo.groupId + year + "/" + month + "/" + day + "InviteCountDB";

			SharedPreferences preferences = FCLocalDataHelper.getSharedPreferences();
			int valueMonth = preferences.getInt(sKeyMonth, 0);
			int valueDay = preferences.getInt(sKeyDay, 0);

			// 1) 모임장인 경우
			if(FCGroupInfoHelper.amIAdmin(groupInfo)) {
				// 멤버 10명 미만이면 월제한을 무시한다.
				if(memberCount>=10) {
					// 월제한 체크
					if (valueMonth >= mAdminInvitationMonthlyMax) { // ex 300명
						return;
					}
				}
			}
			// 2) 관리자인 경우
			else if(amIManager()) {
				// 월제한 체크
				if(valueMonth >= mManagerInvitationMonthlyMax) { // ex 30명.
					return;
				}
			}
			if(premiumMoim) {
				// 일일 제한.
				if (memberCount >= 10 && valueDay >= mInvitationDailyMax) {
					return;
				}
			}
			if(premiumMoim) {
				if (valueDay >= mInvitationDailyMax*2) {
					return;
				}
			}


			// The server fetch is made at most once per fragment instance. The flag is cleared
			// before the thread starts, so later calls skip the fetch even if it fails.
			if(mShouldSelectInviteListFromServer) {
				mShouldSelectInviteListFromServer = false;

				runThread(11);
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
}
