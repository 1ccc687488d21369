/*
 * Fetches queued server messages, applies them to the local SQLite databases and the open screens,
 * then tells the server which messages can be deleted. startFCSQS() fetches a batch and
 * startFCSQS(JSONArray) files each message into a per-type list. processSortedMsgs then runs one
 * processor per list in a fixed order. Each processor adds the receipt handle of every message it
 * has finished with to mReceiptHandles, and at the end a background FCAsyncTask posts those
 * handles to "fc_sqs/delete_msgs". The two static methods only build requests and read responses,
 * and the sync variant also stores notifications and updates badges and clock offset as a side
 * effect.
 */
package com.dralevel.somoim.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseAsyncTask;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupInfoMap;
import com.dralevel.somoim.data.FCInvitedSMSFriend;
import com.dralevel.somoim.data.FCLocation4;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCNotification;
import com.dralevel.somoim.data.FCRecvInvite;
import com.dralevel.somoim.data.FCRewardItem;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.database.DBEmoticonsHelper;
import com.dralevel.somoim.database.DBGroupChatsHelper;
import com.dralevel.somoim.database.DBInvitedSMSFriendsHelper;
import com.dralevel.somoim.database.DBNotificationsHelper;
import com.dralevel.somoim.database.DBRecvAckGuaranteeHelper;
import com.dralevel.somoim.database.DBRewardItemsHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An instance carries state between calls: the per-type lists and mReceiptHandles are filled while
 * a batch is processed and are read later, including by the background delete task. Nothing in
 * this class empties them, so each call on the same instance adds to what earlier calls left.
 */
public class FCSQSConnect {

    /**
     * These flags are set during processing. Only refreshDrariRexActivity is read, in
     * processSortedMsgs.
     */
    private boolean refreshTabHomeActivity = false;		// 이전 Home Activity
    private boolean refreshTabTodayActivity = false;	// 이전 Today Activity
    private boolean refreshDrariRexActivity = false;

    /**
     * Rebuilt at the start of each processGroupChatsAndAcks call. It collects notifications for
     * tag or whisper chats that were not yet in the group_chats table, and is then passed to
     * FCNotificationHelper.processChatNotifications.
     */
    private ArrayList<FCNotification> mChatNotifications;

    // 서버로 부터 받은 SQS 메시지를 처리하는 부분



    private ArrayList<JSONObject> mArray03 = new ArrayList<>();
    /**
     * With mArray03 above and the lists below, holds whole raw messages bucketed by the integer in
     * "b"."t" (3, 7, 12, 17, 18). Each message keeps its "h" receipt handle, so a processor can
     * queue it for deletion once it is handled.
     */
    private ArrayList<JSONObject> mArray07 = new ArrayList<>();
    private ArrayList<JSONObject> mArray12 = new ArrayList<>();
    private ArrayList<JSONObject> mArray17 = new ArrayList<>();
    private ArrayList<JSONObject> mArray18 = new ArrayList<>();
    /**
     * Messages whose type matches no bucket. processExceptedSQSMsgs only queues their receipt
     * handles for deletion and applies nothing else from them.
     */
    private ArrayList<JSONObject> mExceptArray = new ArrayList<>();
    /**
     * Receipt handles of every message this instance is done with, in the order the processors
     * added them. deleteSQSMsg sends the whole list as "h". A handle can appear more than once,
     * because processAcks adds one entry per acknowledged message id.
     */
    private ArrayList<String> mReceiptHandles = new ArrayList<>();



    /**
     * Static and stateless. Builds the "fc_sqs/recv_msgs" request from the Redis group list and
     * the locally synced group ids, sends it in the background with SSL and compression, and
     * returns the raw response object. It returns null on a finished response, on a missing "res"
     * or "msgs", or on any exception, so callers must handle null.
     */
    public static JSONObject getSQSMsgsFromServer() {


        try {
            JSONObject reqObj = FCServerRequest.getDefaultJSON();

            // Redis Key 중에서 SQS msgs를 만들어야하는 Groups 정보를 기록합니다.
            ArrayList<FCGroupInfo> groups = FCRedisHelper.getRedisGroups();
            if (groups != null) {

                // gids and rts are parallel arrays: rts[i] is the groupTime of the group at
                // gids[i]. For example, groups A with time 100 and B with time 200 give gids
                // ["A","B"] and rts [100,200]. The keys are left out entirely when getRedisGroups
                // returns null.
                JSONArray gidJsonArray = new JSONArray();
                JSONArray rtJsonArray = new JSONArray();
                for (FCGroupInfo gi : groups) {
                    gidJsonArray.put(gi.groupId);
                    rtJsonArray.put(gi.groupTime);
                }
                reqObj.put("gids", gidJsonArray);
                reqObj.put("rts", rtJsonArray);

            }

            // locally synchronized 된 group id 목록을 서버에 보냅니다.
            ArrayList<String> gids = FCRedisHelper.getSyncdGroupIds();


            // sgids is sent independently of gids/rts. A null list leaves out the key, while an
            // empty list sends an empty array.
            if (gids != null) {
                JSONArray sgidArray = new JSONArray();
                for (String gid : gids) {
                    sgidArray.put(gid);
                }
                reqObj.put("sgids", sgidArray);
            }

            FCServerRequest request = FCServerRequest.createRequest("fc_sqs/recv_msgs", reqObj);
            request.ssl = true;
            request.compress = true;
            request.background = true;				// 백그라운드로 수행
            FCServerResponse response = FCServerConnect.connect(request);
            // A finished response makes the method return null without reading resObj, so none of
            // the checks below run for it.
            if (response.finished)	return null;

            JSONObject resObj = response.resObj;
            // Both "res" and "msgs" must be present and non-null. The caller then decides what to
            // do based on the res code.
            if (resObj.isNull("res") || resObj.isNull("msgs")) {
                FCLog.eLog("res error!!");
                return null;
            }

            return resObj;
        } catch (Exception e) {
            FCLog.exLog(e);
            return null;

        } finally {

            // Runs on every exit path, including the early null returns and exceptions, so the
            // page view is tracked once per call whatever the result.
            FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/getSQSMsgs");
        }
    }



    /**
     * Static request builder for "fc_sqs/recv_msgs_and_syncs". It combines the user's location and
     * age line with optional sync values from syncValuesHashMap and local notification state. On a
     * valid response it also updates the device clock offset, the neighbor badge and the
     * notification database before returning resObj. It returns null on a finished response, a
     * missing "res", or any exception, including a ClassCastException when a map value has an
     * unexpected type.
     */
    public static JSONObject getSQSMsgsAndSyncsFromServer(HashMap<String, Object> syncValuesHashMap) {


        try {

            FCMyInfo mi = FCMyInfo.myInfo();
            int ageLine = mi.ageLine;
            String myLocInfo = mi.location;
            String myLocInfo2 = mi.location2;


            // reqObj을 생성합니다.
            JSONObject reqObj = FCServerRequest.getDefaultJSON();

            // location
            reqObj.put("loc", myLocInfo);
            if (myLocInfo2 != null) {
                reqObj.put("loc2", myLocInfo2);
            }

            reqObj.put("al", ageLine);

            // Each optional key is forwarded only if present. Values are cast directly, so "p",
            // "i" and "i_t" must hold Integer values and "cf" and "t_gid" must hold String values,
            // or the whole call falls into the catch and returns null.
            if (syncValuesHashMap.containsKey("p")) {
                int p = (Integer)syncValuesHashMap.get("p");
                reqObj.put("p", p);
            }
            if (syncValuesHashMap.containsKey("i")) {
                int i = (Integer)syncValuesHashMap.get("i");
                reqObj.put("i", i);
            }
            if (syncValuesHashMap.containsKey("c")) {

                // Array 를 만들고 각각의 HashMap을 JSON 으로 변경해서 reobj로 set합니다.

                ArrayList<HashMap> lChats = (ArrayList<HashMap>)syncValuesHashMap.get("c");
                // "c" must hold a list of maps. Each map becomes one JSONObject in the "c" array,
                // in list order.
                JSONArray cArray = new JSONArray();
                for (HashMap lc : lChats) {
                    // lc의 값들을 JSON 으로 변경합니다.
                    JSONObject lcObj = new JSONObject(lc);
                    cArray.put(lcObj);
                }
                reqObj.put("c", cArray);
            }

            if (syncValuesHashMap.containsKey("cf")) {
                String cf = (String)syncValuesHashMap.get("cf");
                reqObj.put("cf", cf);
            }

            if (syncValuesHashMap.containsKey("i_t")) {
                int i_t = (Integer)syncValuesHashMap.get("i_t");
                reqObj.put("i_t", i_t);
            }

            if (syncValuesHashMap.containsKey("t_gid")) {
                String t_gid = (String)syncValuesHashMap.get("t_gid");
                reqObj.put("t_gid", t_gid);
            }

            // Sends the newest stored notification time and the storage-type-1 count, which tells
            // the server what the notification table already holds.
            int rn_t = DBNotificationsHelper.getRecentNotificationTime();

            reqObj.put("rn_t", rn_t);

            reqObj.put("st1c", DBNotificationsHelper.getAllStorageType1Count());


            reqObj.put("ng_loc1", mi.ngLocation1Id);
            reqObj.put("ng_loc2", mi.ngLocation2Id);
            reqObj.put("ng_loc3", mi.ngLocation3Id);
            reqObj.put("ng_loc4", mi.ngLocation4Id);
            reqObj.put("ng_id", mi.neighborId);

            // The working and bookmark location ids are optional. They are sent only when
            // FCLocation4.isValidId accepts them, while the four ng_loc ids and ng_id are always
            // sent.
            if (FCLocation4.isValidId(mi.workingLocation4Id)) {
                reqObj.put("w_loc4", mi.workingLocation4Id);
            }

            if (FCLocation4.isValidId(mi.bookmarkLocation4Id)) {
                reqObj.put("b_loc4", mi.bookmarkLocation4Id);
            }

            // The tapped-chat group id is consumed: it is cleared right after being copied into
            // reqObj, so it goes out in at most one request, even if that request later fails.
            if (FCApp.notiGroupIdForChatClick != null) {
                reqObj.put("cpgid", FCApp.notiGroupIdForChatClick);
                FCApp.notiGroupIdForChatClick = null;
            }


            FCServerRequest request = FCServerRequest.createRequest("fc_sqs/recv_msgs_and_syncs", reqObj);

            request.ssl = true;
            request.compress = true;
            request.background = true;				// 백그라운드로 수행
            FCServerResponse response = FCServerConnect.connect(request);
            if (response.finished)	{
                FCLog.eLog("auth error : response.resCode = " + response.resCode);
                return null;
            }

            JSONObject resObj = response.resObj;
            if (resObj.isNull("res")) {
                FCLog.eLog("res error!!");
                return null;
            }

            // Resets the offset on every successful call so an old skew does not survive. A new
            // skew is recorded only when the server sends "now_t".
            FCApp.deviceTimeOffset = 0;
            if (!resObj.isNull("now_t")) {
                int appNowTime = resObj.getInt("now_t");
                int deviceTime = (int)(System.currentTimeMillis() / 1000);
                // The offset is kept only when device and server clocks differ by at least 20*60 =
                // 1200 seconds. For example, device time 10000 and server time 8500 give 1500,
                // which is stored. A gap of 600 leaves the offset at 0.
                int timeOffset = deviceTime - appNowTime;
                if (Math.abs(timeOffset) >= 20*60) {
                    FCApp.deviceTimeOffset = timeOffset;
                }

            }

            if (!resObj.isNull("abb")) {


                // The badge count is initialised from "abb" first, so that a refresh or a deferred
                // refresh below sees the new value.
                FCBadgeHelper.initTabNeighborBadgeCount(resObj.getString("abb"));


                // UI active여부에 따라서  즉시 UI를 refresh할지 아니면 적재할지 판단합니다.
                FCTabNeighborActivity instance = FCTabNeighborActivity.getCurrent();
                // A resumed neighbor tab is refreshed now. Otherwise the static flag makes the tab
                // refresh when it next becomes active.
                if (instance != null && instance.resumed) {
                    instance.pauseRefresh();
                } else {
                    FCTabNeighborActivity.setShouldRefreshUI(true);
                }


                // Tab Badge를 update한다.
                FCBadgeHelper.refreshBadgeCountInTabNeighbor();
            }



            // 이 시점에서는 단순히 Notification DB에 적재만 합니다.
            if (!resObj.isNull("ns")) {
                // Notifications are parsed and stored only. Nothing is shown at this point.
                JSONArray nsArray = resObj.getJSONArray("ns");
                ArrayList<FCNotification> notifications = FCNotificationHelper.parseNotifications(nsArray);
                FCNotificationHelper.insertNotifications(notifications);
            }



            return resObj;
        } catch (Exception e) {
            FCLog.exLog(e);
            return null;
        }


    }




    /************************************* Start SQS msgs **************************************************/


    public void startFCSQS() {

        try {
            // If the fetch returns null, getInt throws and the catch below logs it, so nothing is
            // processed. Only res == 100 with a non-null "msgs" array goes on to processing.
            JSONObject resObj = getSQSMsgsFromServer();
            int res = resObj.getInt("res");
            // res 코드가 100이 아니면 처리하지 않습니다.
            if (res != 100) {
                return;
            }

            if (!resObj.isNull("msgs")) {
                JSONArray msgsJSONArray = resObj.getJSONArray("msgs");
                startFCSQS(msgsJSONArray);
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }


    /**
     * Entry point for an already fetched message array. It sorts every element into the buckets
     * first, and only then processes them, so each processor sees all messages of its type from
     * this batch together.
     */
    public void startFCSQS(JSONArray msgsJSONArray) {

        try {

            // A null or empty array returns before processSortedMsgs, so no delete task is started
            // either.
            if (msgsJSONArray == null || msgsJSONArray.length() == 0)	return;

            // 받은 메시지를 각각의 box type별로 정리합니다.
            for (int i = 0 ; i < msgsJSONArray.length() ; i++) {
                JSONObject mObj = msgsJSONArray.getJSONObject(i);
                sortMsgsAsType(mObj);
            }

            // 정리된 메시지를 처리하는 부분을 호출합니다.
            processSortedMsgs();



        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }



    /**
     * Method code that FCAsyncTask checks to decide what to run in the background.
     */
    private static final int METHOD_DELETE_SQS_MSG		= 1;



    // 수집한 receipt handle을 서버에 보내 SQS 메시지를 삭제하는 작업입니다.
    private class FCAsyncTask extends FCBaseAsyncTask {
        /**
         * Runs deleteSQSMsg off the calling thread. The task reads the outer instance's
         * mReceiptHandles when it runs, not when it is created.
         */
        public FCAsyncTask(int methodCode) {
            super(methodCode);
        }

        /**
         * Returns true whatever deleteSQSMsg did. Failures show only in the log.
         */
        @Override
        protected Boolean doInBackground(Object... params) {

            if (mMethodCode == METHOD_DELETE_SQS_MSG) {
                deleteSQSMsg();
            }


            return true;
        }
    }



    /**
     * Posts every collected receipt handle to "fc_sqs/delete_msgs" as one array under "h". An
     * empty or null list returns without a request. Unlike the fetch requests, this one sets only
     * the background flag, and the response body is not read.
     */
    private void deleteSQSMsg() {

        try {

            // 수집해놓은 receipt handle을 삭제합니다.
            if (mReceiptHandles == null || mReceiptHandles.isEmpty()) {
                return;
            }
            JSONObject reqObj = FCServerRequest.getDefaultJSON();
            // The JSONArray is built from the list at the time of this call, so handles added
            // afterwards go out only with a later delete.
            JSONArray hArray = new JSONArray(mReceiptHandles);
            reqObj.put("h", hArray);

            FCServerRequest request = FCServerRequest.createRequest("fc_sqs/delete_msgs", reqObj);
            request.background = true;				// 백그라운드로 수행
            FCServerResponse response = FCServerConnect.connect(request);
            if (response.finished)	{
                return;
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }


    }


    // 수신한 메시지를 type 별로 분리합니다.
    private void sortMsgsAsType(JSONObject mObj) {

        try {

            int typeInt = 0;

            // 각각의 메시지를 읽은 다음에 각 타입별로 array에 분류합니다.
            // 이후에 array 별로 처리합니다.

            // 메시지의 타입 정보를 읽습니다.
            try {
                // The type lives at "b"."t" as a string. A missing "b" or "t", or a non-numeric
                // value, logs and returns, so that message lands in no bucket and its handle is
                // never queued for deletion.
                JSONObject bObj = mObj.getJSONObject("b");
                String typeStr = bObj.getString("t");
                typeInt = Integer.parseInt(typeStr);
            } catch (Exception e) {
                FCLog.eLog("sort exception = " + e.getMessage());
                return;
            }


            // Types 3, 7, 12, 17 and 18 each have their own list. Anything else goes to
            // mExceptArray, which is acknowledged without being applied.
            switch(typeInt) {

                // Message 타입
                case 3:		// Message
                    mArray03.add(mObj);
                    break;

                case 7:		// DeleteMessage
                    mArray07.add(mObj);
                    break;

                case 12:	// 초대받기
                    mArray12.add(mObj);
                    break;

                case 17:	// 오늘의 일정
                    mArray17.add(mObj);
                    break;

                case 18:	// 초대 응답
                    mArray18.add(mObj);
                    break;




                default:
                    FCLog.eLog("except msg added : type = " + typeInt);
                    mExceptArray.add(mObj);
                    break;
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }



    /* *************************** Process Sorted Msgs ************************** */

    private void processSortedMsgs() {

        // Array 별로 처리합니다.
        if (mArray03 != null && mArray03.size() > 0) {
            // Processors run in this order: chats and acks, deletions, invites, today events,
            // invite acks. Chats are inserted before deletions from the same batch, so a deletion
            // can remove chats this batch just inserted.
            processGroupChatsAndAcks(mArray03);
        }
        if (mArray07 != null && mArray07.size() > 0) {
            processDeleteGroupChats(mArray07);
        }
        if (mArray12 != null && mArray12.size() > 0) {
            processRecvInvites(mArray12);
        }
        if (mArray17 != null && mArray17.size() > 0) {
            processTodayEvents(mArray17);
        }
        if (mArray18 != null && mArray18.size() > 0) {
            processInviteAcks(mArray18);
        }


        try {
            // The flag is set by processGroupChats. A resumed DrariRex screen refreshes now.
            // Otherwise the UI-refresh flag is set and only the badge count is refreshed.
            if (refreshDrariRexActivity) {
                FCDrariRexActivity instance = FCDrariRexActivity.getCurrentInstance();
                if (instance != null && instance.resumed) {
                    instance.refreshAll2();
                } else {
                    // Active가 아니면 2가지 인스턴스변수를 설정합니다.
                    FCDrariRexActivity.setShouldRefreshUI(true);

                    FCBadgeHelper.refreshBadgeCountInDrariRex();
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }


        // 예외적으로 처리되지 않은 SQS 메시지가 있는 경우 처리하는 부분입니다.
        processExceptedSQSMsgs();


        // 수신된 메시지를 처리한 다음에 receiptHandles에 담긴 메시지들을 서버에서 삭제해줍니다.
        FCAsyncTask asyncTask = new FCAsyncTask(METHOD_DELETE_SQS_MSG);
        // The delete task starts after every processor and processExceptedSQSMsgs, so it sees all
        // handles gathered for this batch.
        asyncTask.execute();

    }

    // 예외적으로 처리되지 않은 SQS 메시지가 있는 경우 처리하는 부분입니다.
    private void processExceptedSQSMsgs() {

        // Only reads "h" from each unrecognised message. One bad entry is logged and skipped
        // without stopping the others.
        if (mExceptArray == null || mExceptArray.size() == 0) {
            return;
        }

        for (JSONObject eo : mExceptArray) {

            try {
                String receiptHandle = eo.getString("h");		// Receipt Handle을 읽어서 임시 어레이에 넣는다.
                mReceiptHandles.add(receiptHandle);
            } catch (Exception e) {
                FCLog.exLog(e);
            }

        }

    }


    /**
     * Splits type-3 messages by "b"."c"."type": 1 is a chat and 2 is a read ack. It builds
     * FCGroupChat objects, stores chats and then acks through the helpers below, and finally hands
     * any new tag or whisper notifications to the notification helper and the active screen.
     * Malformed or unknown entries have their handle queued at once so the server drops them.
     */
    private void processGroupChatsAndAcks(ArrayList<JSONObject> array) {

        // A fresh list per call, so notifications from an earlier batch are not shown again.
        mChatNotifications = new ArrayList<>();

        // 메시지와 Ack, 2개의 Array로 만들어놓습니다.
        ArrayList<FCGroupChat> msgsArray = new ArrayList<FCGroupChat>();
        ArrayList<FCGroupChat> acksArray = new ArrayList<FCGroupChat>();

        for (JSONObject mObj : array) {

            try {
                String receiptHandle = mObj.getString("h");		// Receipt Handle을 읽어서 임시 어레이에 넣는다.

                JSONObject bObj = mObj.getJSONObject("b");
                JSONObject cObj = bObj.getJSONObject("c");

                int type = Integer.parseInt(cObj.getString("type"));
                switch (type) {

                    case 1:	// 일반 메시지 타입
                        try {

                            // A chat missing mt, gid, sid or t is not applied, but its handle is
                            // still queued, so the server deletes it.
                            if (cObj.isNull("mt") || cObj.isNull("gid") || cObj.isNull("sid") || cObj.isNull("t")) {
                                FCLog.eLog("message error");

                                // 예외처리
                                mReceiptHandles.add(receiptHandle);

                                break;
                            }

                            // emoticon_id 는 null일수도 있습니다.
                            String emoticonId = "N";
                            // "N" marks "no emoticon" both here and in the stored emoticon_id
                            // column.
                            if (!cObj.isNull("emid")) {
                                emoticonId = cObj.getString("emid");
                            }

                            String msgType = cObj.getString("mt");
                            String groupId = cObj.getString("gid");
                            String senderId = cObj.getString("sid");
                            String msg = "";
                            if (!cObj.isNull("msg"))	msg = cObj.getString("msg");

                            // 이모티콘의 경우 emoticon id 문자열을 자르고 남은 문자열만 msg에 setting한다.
                            if (emoticonId != null && !emoticonId.equals("N")) {
                                // For emoticon chats the first six characters of msg are cut off.
                                // For example, a 10-character msg keeps characters 6 to 9.
                                msg = msg.substring(6, msg.length());
                            }

                            int time = 0;
                            if (!cObj.isNull("t"))		time = cObj.getInt("t");
                            int offset = 0;
                            if (!cObj.isNull("o"))		offset = cObj.getInt("o");
                            // The id is string concatenation, because senderId comes first. For
                            // example, sender "ab", time 1500 and offset 7 give "ab15007".
                            // processAcks matches ack ids against this same format.
                            String msgId = senderId + time + offset;

                            int recvAck = 0;
                            // For example, a server value of 5 is stored as 3, and a missing "ack"
                            // leaves 0.
                            if (!cObj.isNull("ack"))	recvAck = cObj.getInt("ack") - 2;	// 서버로 부터 전해받은 ack값은 +2로 인코딩되어있다. -2 처리

                            String senderName = "";
                            if (!cObj.isNull("sn"))		senderName = cObj.getString("sn");

                            // eventId 는 null일수도 있습니다.
                            String eventId = null;
                            if (!cObj.isNull("eid")) {
                                eventId = cObj.getString("eid");
                            }


                            String hasTag = null;
                            if (!cObj.isNull("tag"))    hasTag = cObj.getString("tag");

                            String isWhisper = null;
                            if (!cObj.isNull("iw"))    isWhisper = cObj.getString("iw");





                            // type 2 marks a received chat, and originalTime keeps the server time
                            // apart from time.
                            FCGroupChat gc = new FCGroupChat();
                            gc.msgId = msgId;
                            gc.groupId = groupId;
                            gc.msgType = msgType;
                            gc.type = 2; 		// 수신메시지
                            gc.senderId = senderId;
                            gc.msg = msg;
                            gc.recvAck = recvAck;
                            gc.time = time;
                            gc.offset = offset;
                            gc.originalTime = time;		// 최초 생성시간을 별도저장
                            gc.senderName = senderName;
                            // eventId stays null when absent. processGroupChats then stores it in
                            // place of groupId as the row's group_id.
                            if (eventId != null) {
                                gc.eventId = eventId;
                            }


                            if (hasTag != null) {
                                gc.hasTag = hasTag;
                            } else {
                                gc.hasTag = "N";
                            }

                            if (isWhisper != null) {
                                gc.isWhisper = isWhisper;
                            } else {
                                gc.isWhisper = "N";
                            }



                            // The next step builds sortTime as time * 100000000 + offset, with
                            // time widened to long first so the product cannot overflow int. For
                            // example, time 1500000000 and offset 3 give 150000000000000003. The
                            // order stays correct only while offset is below 100000000.
                            gc.receiptHandle = receiptHandle;

                            // 정렬을 위해 만들었던 sort_time 을 여기서도 만들어서 sort 할때 사용하도록 한다.
                            gc.sortTime = (long) time * 100000000 + offset;

                            // 초기에 emoticon_id를 설정한다.
                            if (emoticonId != null && !emoticonId.equals("N")) {
                                // Loads the emoticon object now, so the chat can be shown without
                                // a further lookup.
                                gc.emoticon = DBEmoticonsHelper.getEmoticonOne(emoticonId);		// set emoticon
                                gc.emoticonId = emoticonId;
                            } else {
                                gc.emoticonId = "N";
                            }


                            if (gc.isTagOrWhisper()) {

                                // This existence check runs before processGroupChats writes the
                                // batch, so it reflects only earlier data. Running it after the
                                // insert would find every new chat and create no notifications.
                                if (!DBGroupChatsHelper.isExistGroupChat(gc.msgId)) {

                                    // Notification 정보를 생성합니다. Tag, Whisper인
                                    // Chat도 Notification으로 표시되어야합니다.
                                    FCNotification notification = new FCNotification(gc);

                                    // notifications에 먼저 담습니다.
                                    mChatNotifications.add(notification);
                                }

                            }

                            // Array에 저장한다.
                            msgsArray.add(gc);

                        } catch (Exception e) {
                            FCLog.exLog(e);
                        }
                        break;

                    case 2:	// Message Ack Type
                        try {
                            // An ack needs gid, sid and the mids array. Otherwise it is dropped
                            // and its handle queued, like a malformed chat.
                            if (cObj.isNull("gid") || cObj.isNull("sid") || cObj.isNull("mids")) {
                                FCLog.eLog("ack error");

                                // 예외처리
                                mReceiptHandles.add(receiptHandle);

                                break;
                            }

                            String groupId = cObj.getString("gid");
                            String senderId = cObj.getString("sid");
                            JSONArray mids = cObj.getJSONArray("mids");
                            ArrayList<String> msgIds = new ArrayList<String>();
                            // Null entries in mids are skipped. An ack whose mids are all null
                            // adds no message ids, so processAcks queues no handle for it.
                            for (int i = 0 ; i < mids.length() ; i++) {
                                if (!mids.isNull(i))	{
                                    msgIds.add(mids.getString(i));
                                }
                            }

                            FCGroupChat gc = new FCGroupChat();		// 우선은 group_chat helper를 이용해서 처리합니다.
                            gc.groupId = groupId;
                            gc.senderId = senderId;
                            gc.msgIds = msgIds;
                            gc.receiptHandle = receiptHandle;

                            // Array에 저장한다.
                            acksArray.add(gc);

                        } catch (Exception e) {
                            FCLog.exLog(e);
                        }
                        break;

                    // Content types other than 1 and 2 are only acknowledged.
                    default:
                        // 예외처리
                        mReceiptHandles.add(receiptHandle);
                        break;
                }




            } catch (Exception e) {
                FCLog.exLog(e);
            }

        }




        // 처리합니다.
        if (!msgsArray.isEmpty()) {
            // Chats are stored before acks, so an ack in the same batch can decrement recv_ack on
            // a chat inserted just now.
            processGroupChats(msgsArray);
        }

        if (!acksArray.isEmpty()) {
            processAcks(acksArray);
        }


        // Called even when the list is empty. The UI steps below run only when at least one
        // notification was created.
        FCNotificationHelper.processChatNotifications(mChatNotifications);


        // With notifications present, a chat screen that is open syncs its group's chats. If no
        // event screen exists at all, the app moves to the notification UI.
        if (mChatNotifications != null && !mChatNotifications.isEmpty()) {
            if (FCConfigs.isUsingTodayEvent()) {
                refreshTabTodayActivity = true;
            } else {
                refreshTabHomeActivity = true;
            }

            FCEventActivity eventActivity = FCEventActivity.getInstance();
            if (eventActivity != null) {

                // 채팅 화면이 active한 상태라면 group chat을 sync합니다.
                if (eventActivity.isChatFragmentActive()) {
                    FCNotificationHelper.syncGroupChats(eventActivity.getGroupInfo().groupId);
                }


            } else {

                // Notification UI로 이동하도록 합니다.
                FCNotificationHelper.moveToNotificationUI();

            }

        }


    }


    /**
     * Inserts parsed chats into group_chats inside one transaction, in sortTime order. Rows that
     * already exist are skipped, and only the newly inserted chats are passed to an open event
     * screen showing one of their groups. The handle of each chat that reaches the handle step is
     * queued for deletion, whether or not its row was inserted.
     */
    private void processGroupChats(ArrayList<FCGroupChat> msgsArray) {

        SQLiteDatabase gcDb = null;
        // insert rows into group_chats

        ArrayList<String> receiptHandles = new ArrayList<>();
        ArrayList<FCGroupChat> insertedGroupChats = new ArrayList<>();

        // Collects the group ids that had at least one new row. Only put and isExist are used
        // here, so the values are empty strings.
        FCSimpleMap gIdsMap = FCGroupInfoMap.getSimpleMap(null);


        // Sorting first makes the rows go in, and later reach the screen, from oldest to newest by
        // sortTime.
        FCGroupChat.sortForSortTime(msgsArray);	// sortTime의 오름차순 순서로 정렬합니다.

        try {
            gcDb = DBGroupChatsHelper.getInstance().getWritableDatabase();
            // setTransactionSuccessful is reached only if the loop finishes. Per-chat exceptions
            // are caught inside the loop, so one bad chat does not roll back the rest, and
            // endTransaction in finally commits or rolls back.
            gcDb.beginTransaction();


            for (FCGroupChat lgc : msgsArray) {

                try {
                    String receiptHandle = lgc.receiptHandle;
                    String msgType = lgc.msgType;


                    String msgId = lgc.msgId;
                    String groupId = lgc.groupId;
                    String senderId = lgc.senderId;
                    String msg = lgc.msg;
                    int recvAck = lgc.recvAck;
                    int time = lgc.time;
                    int offset = lgc.offset;
                    int originalTime = lgc.originalTime;
                    String senderName = lgc.senderName;
                    String eventId = lgc.eventId;
                    String hasTag = lgc.hasTag;
                    String isWhisper = lgc.isWhisper;
                    String emoticonId = lgc.emoticonId;


                    ContentValues row = null;

                    // msg_type "1" is a normal text row and "2" a demo row. Any other value leaves
                    // row null, which is logged, but the handle is still queued.
                    switch(Integer.parseInt(msgType)) {

                        case 1:		// Text Msg

                            row = new ContentValues();
                            row.put("msg_id", msgId);
                            row.put("sender_id", senderId);
                            {
                                // An event chat is filed under its eventId, so it lands in the
                                // event's conversation and not the group's.
                                if (eventId != null) {
                                    row.put("group_id", eventId);
                                } else {
                                    row.put("group_id", groupId);
                                }
                            }

                            row.put("msg_type", "1");		// 일반 from Server
                            row.put("type", 2);		// 수신 메시지
                            row.put("msg", msg);
                            row.put("give_ack", "N");
                            row.put("recv_ack", recvAck);
                            row.put("is_sent", "Y");
                            row.put("is_read", "N");
                            row.put("time", time);
                            row.put("offset", offset);
                            row.put("original_time", originalTime);
                            row.put("sender_name", senderName);
                            row.put("has_tag", hasTag);
                            row.put("is_whisper", isWhisper);
                            row.put("emoticon_id", emoticonId);
                            break;


                        case 2:		// Demo Msg

                            // Demo rows are stored as already acked (give_ack "Y", recv_ack 0) and
                            // carry no has_tag or is_whisper columns.
                            row = new ContentValues();
                            row.put("msg_id", msgId);
                            row.put("sender_id", senderId);
                            if (eventId != null) {
                                row.put("group_id", eventId);
                            } else {
                                row.put("group_id", groupId);
                            }
                            row.put("msg_type", "2");		// 데모
                            row.put("type", 2);		// 수신 메시지
                            row.put("msg", msg);
                            row.put("give_ack", "Y");
                            row.put("recv_ack", 0);
                            row.put("is_sent", "Y");
                            row.put("is_read", "N");
                            row.put("time", time);
                            row.put("offset", offset);
                            row.put("original_time", originalTime);
                            row.put("sender_name", senderName);
                            row.put("emoticon_id", emoticonId);
                            break;

                        default:
                            row = null;
                            break;
                    }


                    try {
                        if (row != null) {

                            // 일단은 row를 encryption시킨다.
                            FCGroupChat.encrypt(row);

                            // With CONFLICT_IGNORE, a duplicate msg_id row is not overwritten, and
                            // the call returns -1. Only a real insert makes status non-negative.
                            long status = gcDb.insertWithOnConflict("group_chats", null, row, SQLiteDatabase.CONFLICT_IGNORE);

                            // Only new rows are passed on, so an open screen does not show a
                            // duplicate of a chat it already has.
                            if (status >= 0)	{

                                // active activity에 넘겨주기 위해 저장해놓습니다.
                                insertedGroupChats.add(lgc);

                                // active activity의 group인지 확인하기 위해 group id를 모읍니다.
                                gIdsMap.put(lgc.groupId, "");
                            }

                        } else {

                            // Even for an unknown msg_type the code falls through to the next
                            // step, so the message is still deleted from the server.
                            FCLog.eLog("row is null error " + lgc);

                        }


                        // 위 로직의 성공여부와 상관없이 receiptHandle을 지운다.
                        receiptHandles.add(receiptHandle);


                    } catch (Exception e) {
                        FCLog.eLog("gc exception = " + e.getMessage());
                    }

                } catch (Exception e) {
                    FCLog.eLog("gc exception = " + e.getMessage());
                }

            }

            // Reached only when the loop finishes. Any exception that escapes the loop skips it,
            // and endTransaction then rolls back every insert from this call.
            gcDb.setTransactionSuccessful();
        } catch (Exception e) {
            FCLog.exLog(e);
        } finally {
            if (gcDb != null) {
                gcDb.endTransaction();
            }
        }

        try {
            // 저장한 다음에 저장한 group chat 중에서 activity가 active한 group_id별로
            // Group Chat 배열에 저장한다.

            FCEventActivity activeActivity = FCEventActivity.getInstance();
            // The screen receives the whole inserted list, but only when its own group had at
            // least one new row. FCEventActivity.insertGroupChats decides which of those chats to
            // show.
            if (activeActivity != null && gIdsMap.isExist(activeActivity.getGroupId())) {

                activeActivity.insertGroupChats(insertedGroupChats);
            }


            // 일단은 moim tab을 갱신해주도록 유도한다.
            refreshDrariRexActivity = true;



            // The handles move to the shared list after the transaction ends, whether or not it
            // committed.
            for (String rh : receiptHandles) {
                mReceiptHandles.add(rh);		// 임시 어레이에 저장한다. 이후 공용으로 사용하는 곳으로 이동시킨다.
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }


    }





    /**
     * Applies read acks. For each acked message id it keeps one recv_ack_guarantee row keyed by
     * message id plus acker id, so the same acker's ack decrements recv_ack only once. The
     * group_chats and guarantee databases each have their own transaction, committed together
     * after the loop. The chat screen is refreshed only when a new ack touched its group.
     */
    private void processAcks(ArrayList<FCGroupChat> acksArray) {


        try {

            ArrayList<String> receiptHandles = new ArrayList<>();
            SQLiteDatabase gcDb = null;
            SQLiteDatabase rGuarDb = null;

            boolean shouldRefreshChatUI = false;


            // acksArray의 각각의 acks list에 대해서 데이터를 처리합니다.
            // open SQLite database.
            ContentValues row = new ContentValues();

            // Both databases are opened and their transactions started before any ack is read.
            // They are committed one after the other once the whole list has been processed.
            gcDb = DBGroupChatsHelper.getInstance().getWritableDatabase();
            rGuarDb = DBRecvAckGuaranteeHelper.getInstance().getWritableDatabase();
            gcDb.beginTransaction();
            rGuarDb.beginTransaction();

            for (FCGroupChat groupChat : acksArray) {

                String receiptHandle = groupChat.receiptHandle;
                String groupId = groupChat.groupId;
                String acker_id = groupChat.senderId;
                ArrayList<String> mids = groupChat.msgIds;

                for (String msgId : mids) {

                    // msgId is overwritten on each pass and is left holding the last id processed.
                    groupChat.msgId = msgId;	// 루프를 돌면서 값으로 setting한다.

                    String sql = "SELECT * FROM recv_ack_guarantee WHERE msg_acker_id = ?";

                    // The guarantee key is the message id followed by the acker id. For example,
                    // "ab15007" acked by "cd" gives "ab15007cd".
                    String id = msgId + acker_id;
                    String[] args = {id};
                    int count = 0;
                    Cursor cursor = rGuarDb.rawQuery(sql, args);
                    count = cursor.getCount();
                    cursor.close();

                    // 만약 이미 row가 존재하는 경우이면
                    if (count > 0) {

                        // 그대로 종료
                        FCLog.cLog("recv_ack_guarantee is duplicated");
                        // A repeated ack changes nothing but is still queued, so the server stops
                        // resending it.
                        receiptHandles.add(receiptHandle);

                    } else {

                        // 해당 메시지아이디의 recv_ack의 값을 하나 빼준다.

                        sql = "UPDATE group_chats SET recv_ack = recv_ack - 1 WHERE group_id = ? AND msg_id = ?";
                        String groupIdStr = groupId;
                        String msgIdStr = msgId;
                        String[] args2 = {groupIdStr, msgIdStr};
                        // Decrements recv_ack by one per unique acker. A chat stored with recv_ack
                        // 3 reaches 0 after three different ackers.
                        gcDb.execSQL(sql, args2);


                        row.clear();

                        row.put("msg_acker_id", id);
                        row.put("msg_id", msgId);
                        row.put("acker_id", acker_id);




                        // CONFLICT_REPLACE means a non-negative status is expected here. The row
                        // is then the record that this acker's ack was counted.
                        long status = rGuarDb.insertWithOnConflict("recv_ack_guarantee", null, row, SQLiteDatabase.CONFLICT_REPLACE);
                        if (status >= 0) {

                            // UI refresh를 수행해야하는 경우인지를 판단한다.
                            FCEventActivity activeActivity = FCEventActivity.getInstance();
                            // Only acks for the group shown in the active chat screen trigger the
                            // refresh below.
                            if (activeActivity != null && activeActivity.isChatActiveActivity(groupId)) {
                                shouldRefreshChatUI = true;
                            }

                            // 처리된 receiptHandle을 저장한다.
                            receiptHandles.add(receiptHandle);
                        } else {
                            FCLog.eLog("update group_chats error");
                        }

                    }

                }



            }

            // 루프가 종료되면, commit한 다음에 refresh UI를 수행합니다.

            gcDb.setTransactionSuccessful();
            // group_chats is committed before the guarantee table, each by its own
            // setTransactionSuccessful and endTransaction pair.
            gcDb.endTransaction();

            rGuarDb.setTransactionSuccessful();
            rGuarDb.endTransaction();


            FCEventActivity eventActivity = FCEventActivity.getInstance();
            // Refreshes at most once per batch, however many acks touched the open chat.
            if (eventActivity != null && shouldRefreshChatUI) {
                eventActivity.refreshChatView();
            }



            // 예외처리
            for (String receiptHandle : receiptHandles) {
                mReceiptHandles.add(receiptHandle);
            }



        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }


    // 삭제 메시지를 처리하고, ref가 Y이면 active activity의 UI를 갱신합니다.
    private void processDeleteGroupChats(ArrayList<JSONObject> array) {

        // Deletes a sender's chats in one group within an inclusive time range from group_chats,
        // and, when "ref" is Y, also from an open screen on that group. The handle is queued
        // before the content is parsed, so malformed deletions are still removed from the server.
        try {
            ArrayList<String> receiptHandles = new ArrayList<>();

            for (JSONObject lObj : array) {

                // If "h" itself is missing, the exception reaches the outer catch, and no handle
                // gathered in this call is moved to mReceiptHandles.
                String receiptHandle = lObj.getString("h");
                receiptHandles.add(receiptHandle);	// receiptHandle은 delete 여부와 상관없이 처리하도록 합니다.

                // 개별 메시지의 exception은 여기서 처리합니다.

                try {
                    JSONObject bObj = lObj.getJSONObject("b");
                    JSONObject cObj = bObj.getJSONObject("c");
                    FCLog.eLog("content = " + cObj);

                    // All four fields are required. A missing one skips the deletion, but the
                    // handle is already queued.
                    if (cObj.isNull("gid") || cObj.isNull("sid") || cObj.isNull("t") || cObj.isNull("t2")) {
                        FCLog.eLog("json null error");
                        continue;
                    }
                    String groupId = cObj.getString("gid");
                    String senderId= cObj.getString("sid");
                    int startTime = cObj.getInt("t");
                    int lastTime = cObj.getInt("t2");


                    // Both ends of the range are inclusive. For example, t 100 and t2 200 delete
                    // rows with time 100, 200 and everything in between.
                    DBGroupChatsHelper.getInstance().deleteRow("group_id = ? AND sender_id = ? AND (time >= ? AND time <= ?)", new String[] {groupId, senderId, "" + startTime, "" + lastTime});

                    // 삭제된 메시지에 대해서 delete를 refresh할 수 있는 유저는 refresh 시킨다.
                    if (!cObj.isNull("ref") && FCBaseData.isY(cObj.getString("ref"))) {

                        FCEventActivity activity = FCEventActivity.getInstance();
                        // Only a screen whose active group matches groupId removes the chats from
                        // its view. Other screens read the table later.
                        if (activity != null && activity.isActiveActivity(groupId)) {
                            activity.deleteGroupChats(senderId, startTime, lastTime);
                        }

                    }

                } catch (Exception e) {
                    FCLog.exLog(e);
                }

            }

            // Handles are moved only after the loop ends, so they all go out with this batch's
            // delete task.
            for (String receiptHandle : receiptHandles) {
                mReceiptHandles.add(receiptHandle);
            }


        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }





    /**
     * Stores at most one received invite per batch as a notification. The first message with a
     * group id wins, and every later message is only acknowledged. A message without gid does not
     * count as the first, so a later valid one can still be stored. The recent-visitor time is
     * then pushed three days ahead.
     */
    private void processRecvInvites(ArrayList<JSONObject> array) {


        // 첫 번째 초대 메시지만 처리하고 나머지는 receiptHandle만 저장한다.


        try {
            ArrayList<String> receiptHandles = new ArrayList<>();
            boolean isRecvInviteInserted = false;
            int now = FCDateHelper.getNowTime();

            // 루프를 돌면서 insert한다.

            ContentValues row = new ContentValues();


            ArrayList<FCNotification> notifications = new ArrayList<>();


            for (JSONObject lObj : array) {

                String receiptHandle = lObj.getString("h");
                // receiptHandle은 처리 여부와 상관없이 저장한다.

                if (isRecvInviteInserted) {
                    // After the first stored invite, the remaining invites in the batch are
                    // acknowledged without being read.
                    receiptHandles.add(receiptHandle);
                    continue;
                }


                JSONObject bObj = lObj.getJSONObject("b");
                JSONObject cObj = bObj.getJSONObject("c");

                // A missing gid acknowledges this message and leaves isRecvInviteInserted false.
                if (cObj.isNull("gid")) {
                    FCLog.eLog("group_id error");
                    // 예외처리
                    receiptHandles.add(receiptHandle);
                    continue;
                }

                row.clear();


                FCRecvInvite recvInvite = new FCRecvInvite();
                // row is cleared before this call and is not used after it. Only the FCRecvInvite
                // is turned into a notification.
                recvInvite.initWithJSON(cObj, row);

                FCNotification notification = new FCNotification(recvInvite);

                // notification자체의 content도 cObj에 있다고 가정한다.
                if (!cObj.isNull("c"))	notification.content = cObj.getString("c");

                notifications.add(notification);

                // Set only after the notification has been built, so an exception in parsing
                // reaches the outer catch before the flag is set.
                isRecvInviteInserted = true;
                receiptHandles.add(receiptHandle);

            }

            if (notifications.size() > 0) {

                // Nothing is stored when every message lacked a gid.
                FCNotificationHelper.insertNotifications(notifications);

            }

            for (String receiptHandle : receiptHandles) {
                mReceiptHandles.add(receiptHandle);
            }

            FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/recvInviteCount");

            // 3 * 24 * 60 * 60 = 259200 seconds. For example, now 1000000 becomes 1259200. This
            // runs on every call that gets this far, even when no invite was stored.
            int modifiedRecentVisitorTimeDB = now + (3 * 24 * 60 * 60);	// 하루를 초(Sec)단위로 하여 3일을 더한다.
            FCLocalDataHelper.putInt("recentVisitorTimeDB", modifiedRecentVisitorTimeDB);

        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }


    /**
     * Applies today-event changes from "c"."type": "1" inserts or updates (an upsert by group id),
     * "2" does the same upsert without join handling, and "3" deletes. Other type values are
     * acknowledged but change nothing. Every handle is queued before the content is checked.
     */
    private void processTodayEvents(ArrayList<JSONObject> array) {

        try {

            ArrayList<String> receiptHandles = new ArrayList<>();

            // 루프를 돌면서 insert한다.
            for (JSONObject lObj : array) {

                // receiptHandle을 먼저 읽도록 합니다.
                String receiptHandle = lObj.getString("h");

                JSONObject bObj = lObj.getJSONObject("b");
                JSONObject cObj = bObj.getJSONObject("c");

                // Queued before the null check, so an event missing "type" or "ei" is still
                // deleted from the server.
                receiptHandles.add(receiptHandle);		// receiptHandle은 여기서 처리 여부와 상관없이 reservation 한다.

                // Both "type" and "ei" are required. The event fields themselves come from "ei"
                // through FCTodayEventInfo.initWithJSON, which also fills row.
                if (cObj.isNull("type") || cObj.isNull("ei")) {
                    FCLog.eLog("json null error");
                    continue;
                }

                JSONObject eiObj = cObj.getJSONObject("ei");
                String type = cObj.getString("type");

                // Each change resets is_folded to "N", so a changed event shows unfolded.
                if (type.equals("1")) {		// insertion

                    ContentValues row = new ContentValues();

                    FCTodayEventInfo teInfo = new FCTodayEventInfo();
                    teInfo.initWithJSON(eiObj, row);

                    row.put("is_folded", "N");

                    // A present "join" key, whatever its value, marks the event as joined and
                    // flags the today tab to refresh when it is next shown.
                    if (!cObj.isNull("join"))		{
                        FCLog.eLog("join!!!");
                        row.put("is_join", "Y");
                        // 참여로 전환된 todayEvent 인 경우

                        // 표시를 위해서 바로 refresh를 시켜준다.
                        FCTabTodayActivity.setShouldRefreshUI(true);


                    }

                    String groupIdStr = teInfo.groupId;
                    // Looks up by the parsed group id. An existing row is updated in place, and a
                    // missing one is inserted.
                    FCTodayEventInfo teItem = DBTodayEventInfosHelper.getTodayEventInfo(groupIdStr);

                    boolean isSuccessful;

                    // 이미 record가 있을 때 UPDATE
                    if (teItem != null) {

                        isSuccessful = DBTodayEventInfosHelper.getInstance().updateRow(row, "group_id = ?", new String[]{groupIdStr});

                    } else {	// 없을 때 INSERT

                        isSuccessful = DBTodayEventInfosHelper.getInstance().insertOrReplace(row);

                    }


                    if (!isSuccessful) {
                        FCLog.eLog("#1 db error");
                    }

                } else if (type.equals("2")) {	// Update

                    // Same upsert as type "1", but "join" is not read, so is_join is set only if
                    // initWithJSON puts it in row.
                    ContentValues row = new ContentValues();

                    FCTodayEventInfo teItem = new FCTodayEventInfo();
                    teItem.initWithJSON(eiObj, row);

                    row.put("is_folded", "N");

                    String groupIdStr = teItem.groupId;
                    FCTodayEventInfo lteItem = DBTodayEventInfosHelper.getTodayEventInfo(groupIdStr);

                    boolean isSuccessful;

                    // 이미 record가 있을 때 UPDATE
                    if (lteItem != null) {

                        isSuccessful = DBTodayEventInfosHelper.getInstance().updateRow(row, "group_id = ?", new String[]{groupIdStr});

                    } else {	// 없을 때 INSERT

                        isSuccessful = DBTodayEventInfosHelper.getInstance().insertOrReplace(row);

                    }

                    if (!isSuccessful) {
                        FCLog.eLog("#2 db error");
                    }
                } else if (type.equals("3")) {	// Delete


                    FCTodayEventInfo teInfo = new FCTodayEventInfo();
                    // Uses the overload without a row, because only the group id is needed for the
                    // delete.
                    teInfo.initWithJSON(eiObj);

                    String groupIdStr = teInfo.groupId;

                    // 참여 중인 일정이면 최근 참여 일정 정보를 초기화한다.
                    if (DBTodayEventInfosHelper.isJoiningTodayEvent(groupIdStr)) {
                        // Checked before the delete, while the row still exists. Deleting first
                        // would make isJoiningTodayEvent find nothing.
                        FCTodayEventHelper.putRecentJoinTodayEventDB(0);
                    }


                    // A failed delete is only logged. The handle was already queued.
                    boolean isSuccessful = DBTodayEventInfosHelper.getInstance().deleteRow("group_id = ?", new String[]{groupIdStr});

                    if (!isSuccessful) {
                        FCLog.tLog("#3 delete database error");
                    }

                }

            }


            // 처리된 receiptHandle들을 mReceiptHandles로 옮긴다.
            for (String receiptHandle : receiptHandles) {
                mReceiptHandles.add(receiptHandle);
            }




        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }


    /**
     * Handles invite-accepted messages. Only when the reward item id equals the picture reward id
     * does it track analytics, add that reward item, and mark the invited-friend rows with that id
     * as in use. Messages for other rewards are only acknowledged.
     */
    private void processInviteAcks(ArrayList<JSONObject> array) {
        try {
            ArrayList<String> receiptHandles = new ArrayList<String>();

            // 루프를 돌면서 insert한다.
            for (JSONObject lObj : array) {

                String receiptHandle = lObj.getString("h");

                JSONObject bObj = lObj.getJSONObject("b");
                JSONObject cObj = bObj.getJSONObject("c");


                FCInvitedSMSFriend isf = new FCInvitedSMSFriend();
                isf.initWithJSON(cObj);

                FCLog.cLog("isf = " + isf);



                // getRewardItemId is called without a null check. A null id throws into the outer
                // catch and leaves this call's handles unqueued.
                if (isf.getRewardItemId().equals(FCRewardItem.getRewardItemIdForPic())) {		// Profile Image Unlock의 경우

                    GAForInvitedFriend2Join(isf.getSmsCountType(), isf.getSmsMsgType());

                    FCRewardItem ri = new FCRewardItem();
                    ri.rewardItemId = FCRewardItem.getRewardItemIdForPic();
                    ri.insertTime = FCDateHelper.getNowTime();

                    // 상태는 무조건 insert
                    if (!DBRewardItemsHelper.addItem(ri))	{
                        FCLog.eLog("add items error");
                        // On a failed addItem the handle is not queued, so the server keeps this
                        // message and can send it again.
                        continue;
                    }

                    ContentValues row = new ContentValues();
                    row.put("is_using", "Y");		// 저장된 사진은 사용하도록 합니다.
                    // Updates every invited-friend row with the picture reward id, not just the
                    // one from this message.
                    if (!DBInvitedSMSFriendsHelper.getInstance().updateRow(row, "reward_item_id = ?", new String[]{FCRewardItem.getRewardItemIdForPic()})) {
                        FCLog.eLog("update error");
                    }
                }

                // Reached for non-picture rewards and for picture rewards whose item was added,
                // even if the is_using update failed.
                receiptHandles.add(receiptHandle);
            }

            for (String receiptHandle : receiptHandles) {
                mReceiptHandles.add(receiptHandle);
            }


        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }



    /**
     * Records one general page view, then at most one by SMS count (only 5 or 10 are tracked) and
     * at most one by message type (the three types from FCInvitedSMSFriend). Other values add no
     * extra view.
     */
    private void GAForInvitedFriend2Join(int smsCountType, String smsMsgType) {

        try {

            FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/invitedFriend2Join");

            // Counts other than 5 and 10 are covered only by the general view above.
            if (smsCountType == 5) {
                FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/invitedFriend2JoinCount5");
            } else if (smsCountType == 10) {
                FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/invitedFriend2JoinCount10");
            }

            // smsMsgType is compared as the receiver of equals, so a null value throws and is
            // logged by the catch, and no message-type view is recorded.
            if (smsMsgType.equals(FCInvitedSMSFriend.getSMSMsgTypeKakao())) {
                FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/invitedFriend2JoinKakao");
            } else if (smsMsgType.equals(FCInvitedSMSFriend.getSMSMsgTypeLoc())) {
                FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/invitedFriend2JoinMsgLoc");
            } else if (smsMsgType.equals(FCInvitedSMSFriend.getSMSMsgTypeNotLoc())) {
                FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/invitedFriend2JoinMsgNotLoc");
            }



        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }
}
