package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.content.SharedPreferences;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCLessonInfo;
import com.dralevel.somoim.data.FCMember;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCTogetherGroup;
import com.dralevel.somoim.database.DBGroupChatsHelper;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBGroupMembersHelper;
import com.dralevel.somoim.database.DBMyLessonsHelper;
import com.dralevel.somoim.database.DBTogetherGroupsHelper;
import com.dralevel.somoim.helper.FCAppReviewHelper;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCToast;
import org.json.JSONObject;

public class FCEventGroupInfoFragment extends FCBaseFragment {

    //////////////////////////////////////////////////////
    // 정모 함수
    //////////////////////////////////////////////////////

    // === server
    // server connect
    private int setOffMoimToServer(final String type, final int edid, final int etid, int repeatFlag) {
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            FCMyInfo myInfo = FCMyInfo.myInfo();
            String nickname = myInfo.nickname;
            String fcid = myInfo.fcid;
            String groupId = groupInfo.groupId;
            String interest1Id = groupInfo.interest1Id;
            int g_t = groupInfo.groupTime;

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("n", nickname);
            jsonObj.put("gid", groupId);
            jsonObj.put("it", interest1Id);
            jsonObj.put("bid", fcid);
            jsonObj.put("bt", type);
            jsonObj.put("edid", edid);
            jsonObj.put("etid", etid);
            jsonObj.put("g_t", g_t);

            FCServerRequest req = FCServerRequest.createRequest("group_members/set_offmoim", jsonObj, getActivity());
            req.timeOut = 40*1000;
            FCServerResponse res = FCServerConnect.connect(req);
            // A finished response returns -1 with no toast, unlike every other failure path.
            if (res.finished) {
                return -1;
            }
            if (res.resCode == 100) {
                // set server ok.
            } else if (res.resCode == 110) {
                // 권한이 없습니다.
                FCToast.showFCToast(getActivity(), "설정권한이 없습니다.");
                return 110;
            } else if (res.resCode == 352) {
                // 정모가 존재하지 않습니다.
                FCToast.showFCToast(getActivity(), "정모가 존재하지 않습니다.");
                return 352;
            } else {
                // server error.
                FCToast.showFCConnectionErrorToast(getActivity());
                return -1;
            }

            // judge event slot
            int EVENT_1 = 1;
            int EVENT_2 = 2;
            int EVENT_3 = 3;
            int eventSlot = 0;
            // A slot matches only when both the date id and the time id equal that slot's pair,
            // checked in order 1, 2, 3. If nothing matches, the server has already accepted the
            // change but no local row is touched, and -1 is returned.
            if (edid == groupInfo.eventDate && etid == groupInfo.eventTime) {
                eventSlot = EVENT_1;
            } else if (edid == groupInfo.eventDate2 && etid == groupInfo.eventTime2) {
                eventSlot = EVENT_2;
            } else if (edid == groupInfo.eventDate3 && etid == groupInfo.eventTime3) {
                eventSlot = EVENT_3;
            } else {
                FCToast.showFCConnectionErrorToast(getActivity());
                return -1;
            }
            // The anonymous Runnable can only capture a final variable, and eventSlot is
            // reassigned above, so a final copy is passed in.
            final int eventSlotRef = eventSlot;

            // === db
            ContentValues updateValues = new ContentValues();
            // Each event slot has its own attendance column, so the slot found above decides which
            // column is written.
            if (eventSlot == EVENT_1) {
                updateValues.put("is_join_offmoim", type);
            } else if (eventSlot == EVENT_2) {
                updateValues.put("is_join_offmoim2", type);
            } else if (eventSlot == EVENT_3) {
                updateValues.put("is_join_offmoim3", type);
            }
            // delete the chats of the event when leaving it
            if (type.equals("N")) {
                // Chats of one event are keyed by the group id with the date id and time id
                // appended. For example, group "g1", edid 5 and etid 19 give "g1519". Only that
                // event's chats are removed, and only when leaving ("N").
                String key = groupId + "" + edid + "" + etid;
                DBGroupChatsHelper.getInstance().deleteRow("group_id = ?", new String[]{key});
            }
            boolean result = DBGroupInfosHelper.getInstance().updateRow(updateValues, "group_id = ?", new String[]{groupId});
            if (! result) {
                FCLog.eLog("db fail");
                FCToast.showFCConnectionErrorToast(getActivity());
                return -1;
            }

            // === sync
            GAForClickJoinEventButton(type, edid);

            // === first event on, off
            String key = "joinEventOnlyOnePerMonth";
            String thisYear = FCDateHelper.getThisYear();
            String thisMonth = FCDateHelper.getThisMonth();
            key += thisYear + thisMonth;
            SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
            int value = sp.getInt(key, 0);
            FCLog.dLog(key + " = " + value);
            // Joining sends the monthly page view only while the flag is 0, then sets it to 1.
            // Leaving sends the un-join view only while it is 1, then resets it. Repeated joins in
            // one month are therefore counted once.
            if (type.equals("Y")) {
                if (value == 0) {
                    FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/joinEventOnlyOnePerMonth", groupInfo);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(key, 1);
                    editor.commit();
                }
            } else {
                if (value == 1) {
                    FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/unJoinEventOnlyOnePerMonth", groupInfo);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(key, 0);
                    editor.commit();
                }

                // === reset first join event type
                // reset first-join-event-date.
                FCAppReviewHelper.putFirstJoinEventTypeDB(0);
                FCAppReviewHelper.putFirstJoinEventYYMMDDDB(0);
            }

            // ui
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateIsJoinOffMoimToMembers(FCMyInfo.myFcid(), type, eventSlotRef);
                    refreshView();
                    FCToast.showFCToast(getActivity(), "처리되었습니다.");
                }
            });

            return 100;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        // Reached only after an exception, because every other path returns earlier.
        FCToast.showFCConnectionErrorToast(getActivity());
        return -1;
    }
    /**
     * Same flow as setOffMoimToServer, but for another member given by member.memberId. It writes
     * that member's group_members row instead of group_infos and deletes no chats. It uses the
     * request's default timeout, because no 40 s value is set.
     */
    private int setOffMoimToServer2(final String type, final int edid, final int etid, int repeatFlag, FCGroupMember member) {
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();
            String nickname = myInfo.nickname;
            FCGroupInfo groupInfo = getGroupInfo();
            String groupId = groupInfo.groupId;
            String interest1Id = groupInfo.interest1Id;
            final String fcid = member.memberId;
            int g_t = groupInfo.groupTime;

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("n", nickname);
            jsonObj.put("gid", groupId);
            jsonObj.put("it", interest1Id);
            jsonObj.put("bid", fcid);
            jsonObj.put("bt", type);
            jsonObj.put("edid", edid);
            jsonObj.put("etid", etid);
            jsonObj.put("g_t", g_t);

            FCServerRequest req = FCServerRequest.createRequest("group_members/set_offmoim", jsonObj, getActivity());
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return -1;
            }
            if (res.resCode == 100) {
                // set server ok.
            } else if (res.resCode == 110) {
                // 권한이 없습니다.
                FCToast.showFCToast(getActivity(), "설정권한이 없습니다.");
                return 110;
            } else if (res.resCode == 352) {
                // 정모가 존재하지 않습니다.
                FCToast.showFCToast(getActivity(), "정모가 존재하지 않습니다.");
                return 352;
            } else {
                // server error.
                FCToast.showFCConnectionErrorToast(getActivity());
                return -1;
            }

            // judge event slot
            int EVENT_1 = 1;
            int EVENT_2 = 2;
            int EVENT_3 = 3;
            int eventSlot = 0;
            if (edid == groupInfo.eventDate && etid == groupInfo.eventTime) {
                eventSlot = EVENT_1;
            } else if (edid == groupInfo.eventDate2 && etid == groupInfo.eventTime2) {
                eventSlot = EVENT_2;
            } else if (edid == groupInfo.eventDate3 && etid == groupInfo.eventTime3) {
                eventSlot = EVENT_3;
            } else {
                FCToast.showFCConnectionErrorToast(getActivity());
                return -1;
            }
            final int eventSlotRef = eventSlot;

            // === db
            ContentValues updateValues = new ContentValues();
            if (eventSlot == EVENT_1) {
                updateValues.put("is_join_offmoim", type);
            } else if (eventSlot == EVENT_2) {
                updateValues.put("is_join_offmoim2", type);
            } else if (eventSlot == EVENT_3) {
                updateValues.put("is_join_offmoim3", type);
            }
            boolean result = DBGroupMembersHelper.getInstance().updateRow(updateValues, "group_id = ? AND member_id = ?", new String[]{groupId, fcid});
            if (! result) {
                FCLog.eLog("db fail");
                FCToast.showFCConnectionErrorToast(getActivity());
                return -1;
            }

            // === event log
            String eventLog = type.equals("N") ? "/banEvent" : "/UnBanEvent";
            FCGoogleAnalyticsHelper.trackPageView2(getActivity(), eventLog, groupInfo);

            // ui
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateIsJoinOffMoimToMembers(fcid, type, eventSlotRef);
                    refreshView();
                    FCToast.showFCToast(getActivity(), "처리되었습니다.");
                }
            });

            return 100;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
        return -1;
    }

    // === server
    // join & unjoin & ban_join
    private int joinLessonToServer(FCMember me, int startDay, int startTime) {
        try {
            FCGroupInfo groupInfo = getGroupInfo();

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("gid", groupInfo.groupId);
            jsonObj.put("e_d", startDay);
            jsonObj.put("e_t", startTime);
            // Nickname and phone are sent only when present, so the keys are left out rather than
            // sent as null.
            if (me.nickname != null) {
                jsonObj.put("sn", me.nickname);
            }
            if (me.phoneNum != null) {
                jsonObj.put("spn", me.phoneNum);
            }

            FCServerRequest req = FCServerRequest.createRequest("lesson/join_lesson", jsonObj, getActivity());
            req.timeOut = 40*1000;
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return -1;
            }
            if (res.resCode == 100) {
                // 성공했습니다.
                JSONObject resObj = res.resObj;
                // The lesson is stored locally only when the server returns one. Success is
                // reported either way.
                if (! resObj.isNull("lesson")) {
                    JSONObject lessonObj = resObj.getJSONObject("lesson");
                    FCLessonInfo lesson = new FCLessonInfo();
                    lesson.initWithJSON(lessonObj);
                    ContentValues values = new ContentValues();
                    lesson.initRow(values);
                    DBMyLessonsHelper.getInstance().insertOrReplace(values);
                }
                // event log
                String eventLog = "/joinLesson";
                FCGoogleAnalyticsHelper.trackPageView(getActivity(), eventLog);
                return 100;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
        return -1;
    }
    private int unjoinLessonToServer(int startDay, int startTime) {
        try {
            FCGroupInfo groupInfo = getGroupInfo();

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("gid", groupInfo.groupId);
            jsonObj.put("e_d", startDay);
            jsonObj.put("e_t", startTime);

            FCServerRequest req = FCServerRequest.createRequest("lesson/unjoin_lesson", jsonObj, getActivity());
            req.timeOut = 40*1000;
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return -1;
            }
            if (res.resCode == 100) {
                // 성공했습니다.

                // DB
                String[] params = {groupInfo.groupId, "" + startDay, "" + startTime};
                DBMyLessonsHelper.getInstance().deleteRow("group_id = ? AND lesson_start_day = ? AND lesson_start_time = ?", params);
                return 100;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
        return -1;
    }
    /**
     * The server call alone decides the result. No local lesson row is changed for the banned
     * member.
     */
    private int banjoinLessonToServer(int startDay, int startTime, FCGroupMember member) {
        try {
            FCGroupInfo groupInfo = getGroupInfo();

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("gid", groupInfo.groupId);
            jsonObj.put("e_d", startDay);
            jsonObj.put("e_t", startTime);
            jsonObj.put("bid", member.memberId);

            FCServerRequest req = FCServerRequest.createRequest("lesson/ban_join_lesson", jsonObj, getActivity());
            req.timeOut = 40*1000;
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return -1;
            }
            if (res.resCode == 100) {
                // 성공했습니다.
                return 100;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
        return -1;
    }

    // === server
    // create lesson comment
    private void createLessonCommentToServer(int startDay, int startTime, String text) {
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            FCMyInfo myInfo = FCMyInfo.myInfo();

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("c", text);
            jsonObj.put("wn", myInfo.nickname);
            jsonObj.put("gid", groupInfo.groupId);
            jsonObj.put("e_d", startDay);
            jsonObj.put("e_t", startTime);
            jsonObj.put("up_name", myInfo.nickname);
            jsonObj.put("bid", "board002");
            jsonObj.put("ng_loc4", myInfo.ngLocation4Id);
            jsonObj.put("uoc", "Y");
            jsonObj.put("io", "N");
            jsonObj.put("loc1", myInfo.location);
            FCServerRequest.putMyImage(jsonObj);

            FCServerRequest req = FCServerRequest.createRequest("ng_comments/create_comment", jsonObj, getActivity());
            req.ssl = true;
            req.background = true;
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    // === server
    // yield admin
    private void yieldAdminToServer(FCGroupMember groupMember) {
        try {
            final String fcid = groupMember.memberId;
            final String memberName = groupMember.memberName;
            FCMyInfo myInfo = FCMyInfo.myInfo();
            final String nickname = myInfo.nickname;
            FCGroupInfo groupInfo = getGroupInfo();
            String groupId = groupInfo.groupId;
            String interest1Id = groupInfo.interest1Id;
            int g_t = groupInfo.groupTime;
            final String admin_fcid = fcid;
            final String admin_name = memberName;

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("n", nickname);
            jsonObj.put("gid", groupId);
            jsonObj.put("it", interest1Id);
            jsonObj.put("aid", admin_fcid);
            jsonObj.put("an", admin_name);
            jsonObj.put("g_t", g_t);

            FCServerRequest req = FCServerRequest.createRequest("group_members/yield_admin", jsonObj, getActivity());
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return;
            }
            if (res.resCode == 100) {
                // set server ok.
            } else if (res.resCode == 110) {
                // 양도권한이 없습니다.
                FCToast.showFCToast(getActivity(), "양도권한이 없습니다.");
                return;
            } else {
                // server error.
                FCToast.showFCConnectionErrorToast(getActivity());
                return;
            }

            ContentValues values;

            // group_members for db
            values = new ContentValues();
            values.clear();
            values.put("is_adm", "Y");
            // Only the group_infos update below is checked for failure. The result of this update
            // is not looked at.
            DBGroupMembersHelper.getInstance().updateRow(values
                    , "group_id = ? AND member_id = ?"
                    , new String[]{groupId, admin_fcid});

            // group_infos for db
            values = new ContentValues();
            values.clear();
            values.put("admin_id", admin_fcid);
            values.put("admin_name", admin_name);
            values.put("am_i_manager", "Y");
            boolean result = DBGroupInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[]{groupId});
            if (! result) {
                FCLog.eLog("db fail");
                FCToast.showFCConnectionErrorToast(getActivity());
                return;
            }

            // ui
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAdminToMembers(admin_fcid);
                        // The in-memory group info is updated to mirror the database row written
                        // above, so the view matches without reloading.
                        getGroupInfo().adminId = admin_fcid;
                        getGroupInfo().adminName = admin_name;
                        getGroupInfo().amIManager = "Y";
                        setAmIManager(true);
                        refreshView();
                        FCToast.showFCToast(getActivity(), "처리되었습니다.");
                    }
                });
            }
            return;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
    }

    // === server
    // set manager Y / N
    private void setManagerToServer(FCGroupMember member, String isManager) {
        try {
            final String fcid = member.memberId;
            final String memberName = member.memberName;
            FCMyInfo myInfo = FCMyInfo.myInfo();
            String nickname = myInfo.nickname;
            FCGroupInfo groupInfo = getGroupInfo();
            String groupId = groupInfo.groupId;
            String interest1Id = groupInfo.interest1Id;
            int g_t = groupInfo.groupTime;
            final String member_name = memberName;
            // A final copy so the UI Runnable can read the value.
            final String i_m = isManager;

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("n", nickname);
            jsonObj.put("gid", groupId);
            jsonObj.put("it", interest1Id);
            jsonObj.put("bid", fcid);
            jsonObj.put("bt", isManager);
            jsonObj.put("g_t", g_t);

            FCServerRequest req = FCServerRequest.createRequest("group_members/set_manager", jsonObj, getActivity());
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return;
            }
            if (res.resCode == 100) {
                // set server ok.
            } else if (res.resCode == 110) {
                // 권한이 없습니다.
                FCToast.showFCToast(getActivity(), "설정권한이 없습니다.");
                return;
            } else {
                // server error.
                FCToast.showFCConnectionErrorToast(getActivity());
                return;
            }

            ContentValues values = new ContentValues();
            values.put("is_manager", i_m);
            boolean result = DBGroupMembersHelper.getInstance().updateRow(values, "group_id = ? AND member_id = ?", new String[]{groupId, fcid});
            if (! result) {
                FCLog.eLog("db fail");
                FCToast.showFCConnectionErrorToast(getActivity());
                return;
            }

            // log
            String msg;
            if (isManager.equals("Y")) {
                msg = "(" + "운영진에게만" + ")" + member_name + "님을 " + "운영진" + "으로 임명하였습니다.";
            } else {
                msg = "(" + "운영진에게만" + ")" + member_name + "님을 " + "운영진" + "에서 해제하였습니다.";
            }
            // The message is built and sent only after the local database update succeeds.
            runThread(14, msg);

            // ui
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateManagerToMembers(fcid, i_m);
                        refreshView();
                        FCToast.showFCToast(getActivity(), "처리되었습니다.");
                    }
                });
            }
            return;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
    }


    //////////////////////////////////////////////////////
    // 같이 모임 함수
    //////////////////////////////////////////////////////

    // === server
    // link together group
    private void linkTogetherGroupToServer(FCGroupInfo togetherGroupInfo) {
        try {
            FCGroupInfo groupInfo = getGroupInfo();

            String groupId = groupInfo.groupId;
            String interest1Id = groupInfo.interest1Id;
            String groupId2 = togetherGroupInfo.groupId;
            String interest1Id2 = togetherGroupInfo.interest1Id;

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("gid", groupId);
            jsonObj.put("it", interest1Id);
            jsonObj.put("gid2", groupId2);
            jsonObj.put("it2", interest1Id2);

            FCServerRequest req = FCServerRequest.createRequest("together_groups/link", jsonObj, getActivity());
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return;
            }
            if (res.resCode == 100) {
                JSONObject resObj = res.resObj;
                if (resObj.isNull("tg")) {
                    // 에러입니다.
                    FCLog.eLog("tg is null error");
                } else {
                    // 같이 모임 정보가 내려옴.
                    JSONObject tgObj = resObj.getJSONObject("tg");
                    ContentValues tgValues = new ContentValues();
                    new FCTogetherGroup().initWithJSON(tgObj, tgValues);
                    // A failed insert is only logged. The group is still marked as having a
                    // together group.
                    boolean result = DBTogetherGroupsHelper.getInstance().insertOrReplace(tgValues);
                    if (! result) {
                        FCLog.eLog("db error");
                    }

                    // update group info
                    ContentValues updValues = new ContentValues();
                    updValues.put("has_together_group", "Y");
                    DBGroupInfosHelper.getInstance().updateRow(updValues, "group_id = ?", new String[]{groupId});
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getGroupInfo().hasTogetherGroup = "Y";
                                initTogetherGroups();
                                refreshView();
                            }
                        });
                    }
                }

                // log
                FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/linkTogetherGroup", groupInfo);
                // A count of exactly 1 means this is the first together group stored locally. That
                // sends the first-link views, one of them split by the group's creation month.
                int totalCount = DBTogetherGroupsHelper.getInstance().getTotalCount();
                if (totalCount == 1) {
                    FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/linkTogetherGroupFirst", groupInfo);
                    FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/linkTogetherGroupFirst_" + groupInfo.createMonth, groupInfo);
                }
                return;
            } else if (res.resCode == 110) {
                // 권한이 없습니다.
                FCToast.showFCToast(getActivity(), "권한이 없습니다.");
                return;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
    }

}
