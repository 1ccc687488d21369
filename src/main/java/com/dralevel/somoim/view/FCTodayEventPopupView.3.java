package com.dralevel.somoim.view;
import android.content.ContentValues;
import android.os.Bundle;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseAsyncTask;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCTodayComment;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.data.FCTodayJoinEvent;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBTodayCommentsHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCAppReviewHelper;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.helper.FCTodayCommentHelper;
import com.dralevel.somoim.helper.FCTodayEventHelper;

import java.util.ArrayList;
import org.json.JSONObject;

public class FCTodayEventPopupView {
	
	private FCGroupInfo mGroup;
	private FCTodayEventInfo mTodayEventInfo;
	private ArrayList<FCTodayJoinEvent> mTodayEventJoiners;
	private String mFirstMessage;
	private boolean showMoreCommentsButton = false;
	private int mFromType;
	private int mTabNum;
	private volatile boolean mRunningSyncTodayEventToServer = false;
	private PopupListener mListener;
	
	public interface PopupListener {
		void callProfileView(String memberId, FCGroupInfo groupInfo);
		void callStoreTodayEventActivity(FCTodayEventInfo eventInfo, int requestCode);
		void callModifyTodayEventView(FCTodayEventInfo eventInfo);
		void callMyImageView();
		void callEventActivity(FCTodayEventInfo eventInfo);
		void callBanReportView();
		void onDeleteTodayEvent(FCTodayEventInfo eventInfo);
		void onJoinTodayEvent(FCTodayEventInfo eventInfo);
		void onRefreshTodayEvent(FCTodayEventInfo eventInfo);
	}
	
	private class FCAsyncTask extends FCBaseAsyncTask {
		public FCAsyncTask(int methodCode) {
			super(methodCode);
		}
		@Override
		protected Boolean doInBackground(Object... params) {
			return runMethodOnThread(mMethodCode, params);
		}
	}

	/**
	 * Returns -1 if a sync is already running, the response is finished, the server code is
	 * unexpected, or an exception occurs. Otherwise it returns the server code (100, 280, 210 or
	 * 211).
	 */
	private int syncTodayEventToServer() {
		// This returns before the try block, so the finally block does not clear a flag that
		// belongs to the sync already in progress.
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
			String userCmtNotice = "N";
			int recentRowNum = 0;
			// Only a joined user sends uc "Y" and the recent row number. Everyone else sends "N"
			// and 0.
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
			// From-type 200 sends ft 2, from-type 2 sends ft 1, and any other value sends no ft.
			if(mFromType == 200) {
				json.put("ft", 2);
			} else if(mFromType == 2) {
				json.put("ft", 1);
			}
			final FCTodayEventInfo tei = new FCTodayEventInfo();
			final ArrayList<FCTodayJoinEvent> tjes = new ArrayList<>();
			final ArrayList<FCTodayJoinEvent> tjes2 = new ArrayList<>();
			final ArrayList<FCTodayComment> cs = new ArrayList<>();
			// The Bundle holds cmax because the anonymous listener can only capture final locals.
			// A missing key leaves cmax at -1.
			final Bundle temp = new Bundle();
			FCServerResponse.JacksonListener listener = new FCServerResponse.JacksonListener() {
				@Override
				public void onParse(JsonParser jp) {
					try {
						// The listener is called per field name and ignores unknown names.
						// Exceptions are only logged, so a malformed field can leave its target
						// partly filled.
						String name = jp.getCurrentName();
						if("ei".equals(name)) {
							JsonToken token = jp.nextToken();
							if(token == JsonToken.START_OBJECT) {
								tei.parse(jp);
							}
						} else if("l".equals(name)) {
							JsonToken token = jp.nextToken();
							if(token == JsonToken.START_ARRAY) {
								// Reads tokens until END_ARRAY. Elements that are not objects are
								// skipped.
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
							// A JSON null is not stored, so cmax stays -1.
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
			// A finished response returns -1 before any local state or database row is touched.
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
				boolean publicState = tei.isPublicState();
				// For from-types 1 and 200, an event that is not public closes the popup. If the
				// group is not stored locally, the join is first cancelled with "N" and the local
				// event row is deleted.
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
				ContentValues values = new ContentValues();
				tei.initRow(values);
				// The host counts as joined even if absent from "l".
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
				// Updates the row if one exists for the group, otherwise inserts it. If the write
				// fails, mTodayEventInfo keeps its previous value.
				if(DBTodayEventInfosHelper.getTodayEventInfo(groupId) != null) {
					dbresult = DBTodayEventInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[]{groupId});
				} else {
					dbresult = DBTodayEventInfosHelper.getInstance().insertOrReplace(values);
				}
				if(dbresult) {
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
				mTodayEventJoiners = getSortTodayEventJoiners(tjes);
				// Only non-hosts are checked against "l2". A match deletes the local event, shows
				// an alert and closes the popup before any comments are added.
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
				// Comments are merged before the listener and refreshList run, so both see them.
				addComments(cs, cmax, true);
				if(mListener != null) {
					mListener.onRefreshTodayEvent(mTodayEventInfo);
				}
				refreshList();
				// On tab 1, a joined user scrolls to the last read comment only when new comments
				// arrived. A user who has not joined is moved to tab 0.
				if(mTabNum == 1) {
					if(amIJoin) {
						if(cs.size() > 0) {
							scrollLastReadCmtNum();
						}
					} else {
						moveTab(0, true);
					}
				}
				if(amIJoin) {
					// A newer server comment-modify time is copied in first and then triggers task
					// 10. Otherwise task 9 runs only while the more-comments button is hidden.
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
			case 210: // NO_MEMBER 존재하지 않는 모임입니다.
				FCAlertDialog.showAlertDialog(getActivity(), "\uc874\uc7ac\ud558\uc9c0 \uc54a\ub294 \ubaa8\uc784\uc785\ub2c8\ub2e4.");
				return 210;
			// Unlike 210, code 211 also closes the popup.
			case 211: // BAN_MEMBER 강퇴당한 모임입니다.
				FCAlertDialog.showAlertDialog(getActivity(), "\uac15\ud1f4\ub2f9\ud55c \ubaa8\uc784\uc785\ub2c8\ub2e4.");
				hideSoftKeyboard();
				dismiss();
				return 211;
			default:
				FCToast.showFCToast(getActivity(), "\uc11c\ubc84 \uc5f0\uacb0\uc5d0 \ubb38\uc81c\uac00 \uc788\uc2b5\ub2c8\ub2e4.(TEPV-01-" + response.resCode + ")");
				return -1;
			}
		} catch(Exception e) {
			FCLog.exLog(e);
			FCToast.showFCConnectionErrorToast(getActivity());
			return -1;
		} finally {
			// Runs on every path that entered the try block, including the early returns and
			// exceptions, so a later sync can start again.
			mRunningSyncTodayEventToServer = false;
		}
		// Reached only when case 100 breaks out of the switch.
		return 100;
	}
	
	/**
	 * isJoin is "Y" or "N". Any other value changes nothing locally but still notifies the
	 * listener on code 100. Return codes match the sync method, with 283 added.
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
			// "new" is "Y" when the group has no local row.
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
				// The database update comes first. In-memory state, comments and tab changes
				// follow only if it succeeds.
				if(isJoin.equals("Y")) {
					ContentValues tempValues = new ContentValues();
					tei.initRow(tempValues);
					tempValues.put("is_join", "Y");
					tempValues.put("is_push", "Y");
					// Storing the server's recent modify time as applied means a later sync starts
					// task 10 only once the server time moves past it.
					int lastModifiedCmtTime = tei.recentCmtModifyTime;
					tempValues.put("apply_modified_cmt_time", lastModifiedCmtTime);
					boolean dbresult = DBTodayEventInfosHelper.getInstance().updateRow(tempValues, "group_id = ?", new String[]{groupId});
					if(dbresult) {
						mTodayEventInfo = tei;
						mTodayEventInfo.isJoin = "Y";
						mTodayEventInfo.isPush = "Y";
						mTodayEventInfo.applyModifiedCmtTime = lastModifiedCmtTime;
						initTodayEventJoinerMe("Y");
						int yymmdd = FCDateHelper.getTodayInteger();
						FCTodayEventHelper.putRecentJoinTodayEventDB(yymmdd);
						FCGoogleAnalyticsHelper.joinTodayEvent(gi, mTodayEventInfo);
						// Old local comments are removed before the server's comments are added,
						// and the last read number restarts at 1.
						DBTodayCommentsHelper.deleteTodayComments(groupId);
						addComments(cs, cmax, true);
						showMoreCommentsButton = false;
						FCTodayCommentHelper.putLastReadCmtNumInTodayEventDB(1);
						initLastReadCmtNum();
						FCToast.showFCToast(getActivity(), "\ucc38\uc11d\ub418\uc168\uc2b5\ub2c8\ub2e4.");
						// The first message is sent only after join state is stored, and task 9
						// and the tab move follow it.
						if(mFirstMessage != null) {
							sendFirstMessage(mFirstMessage);
						}
						FCAsyncTask task = new FCAsyncTask(9);
						task.execute();
						moveTab(1, true);
					} else {
						FCToast.showFCToast(getActivity(), "\uc11c\ubc84 \uc5f0\uacb0\uc5d0 \ubb38\uc81c\uac00 \uc788\uc2b5\ub2c8\ub2e4.(TEPV-04-00)");
						return -1;
					}
				} else if(isJoin.equals("N")) {
					// The member count is decremented locally, for example 5 becomes 4. The result
					// of this update is not checked.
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
					// Leaving resets both stored first-join values to 0.
					FCAppReviewHelper.putFirstJoinEventTypeDB(0);
					FCAppReviewHelper.putFirstJoinEventYYMMDDDB(0);
					moveTab(0, true);
				}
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
			// A full event returns without closing the popup.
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
		// Reached only when case 100 breaks out of the switch.
		return 100;
	}
}
