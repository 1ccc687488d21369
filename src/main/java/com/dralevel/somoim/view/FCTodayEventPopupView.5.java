package com.dralevel.somoim.view;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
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
import com.dralevel.somoim.database.DBTodayCommentsHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.helper.FCTodayCommentHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Popup for one day's event in a group. It keeps the comment list in memory and in the local
 * today_comments table, and syncs both with the today_comments server endpoints.
 */
public class FCTodayEventPopupView {
    /**
     * Call type passed by selectRealTimeComment. On tab 1 it makes a successful fetch either
     * scroll to the newest comment or show the real-time message.
     */
    private static final int SELECT_MORE_COMMENT_REALTIME_CALL = 2;

    private FCGroupInfo mGroup;
    private FCTodayEventInfo mTodayEventInfo;
    private ArrayList<FCTodayJoinEvent> mTodayEventJoiners;
    private ArrayList<FCTodayComment> mComments;
    private ArrayList<String> taggingList;
    private FCModifyCommentView mModifyCommentView;
    private FCModifyCommentView.ViewListener mModifyViewListener;
    /**
     * Lock for every read and write of mComments, because the server calls run off the UI thread.
     */
    private final Object syncComments;

    /**
     * Only 0 and 1 are acted on after a successful selectMoreCommentsFromServer. Any other value
     * adds the comments but refreshes nothing.
     */
    private int mTabNum;
    private boolean showMoreCommentsButton = false;
    private boolean eofOfComments = false;
    /**
     * Re-entry guard for selectMoreCommentsFromServer. It is a plain boolean, not a lock.
     */
    private boolean runningSelectCommentsFromServer = false;
    private boolean isDisplayLastReadCmtNum;
    
    private class FCAsyncTask extends FCBaseAsyncTask {
        public FCAsyncTask(int methodCode) {
            super(methodCode);
        }
        @Override
        protected Boolean doInBackground(Object... params) {
            // Passes the method code and params to runMethodOnThread; its Boolean is the task
            // result.
            return runMethodOnThread( mMethodCode, params );
        }

    } // FCAsyncTask()

    /**
     * Sends a locally added comment to the server. On code 100 the returned comments are stored.
     * On code 211 the popup closes. Any other outcome marks the comment unsent.
     */
    private void createCommentToServer(final FCTodayComment cmt ) {
        FCLog.mLog("START");

        // true once the server answered with 100 or 211; otherwise the comment is marked as not sent
        boolean result = false;

        try {
            String myNickname = FCMyInfo.myInfo().nickname;
            String groupId = mGroup.groupId;
            String interestId = mGroup.interest1Id;
            String groupName = mGroup.groupName;
            int group_time = mGroup.groupTime;
            int commentGroupTime = mGroup.imageTime;
            String commentId = cmt.commentId;
            String comment = cmt.content;
            int writeTime = cmt.writeTime;
            String taggingList = cmt.taggingList;
            String emoticonId = cmt.emoticonId;
            int ymd = mTodayEventInfo.yymmdd;
            int recentRowNumber = FCTodayCommentHelper.getRecentRowNum(groupId, ymd);
            JSONArray joiners = getJoinersJSONArray();

            JSONObject json = FCServerRequest.getDefaultJSON();
            json.put("it", interestId);
            json.put("cid", commentId);
            json.put("gid", groupId);
            json.put("gn", groupName);
            json.put("g_t", group_time);
            if ( comment != null ) json.put("c", comment);
            json.put("wn", myNickname);
            json.put("w_t", writeTime);
            if ( taggingList != null ) json.put("tl", taggingList);
            if ( emoticonId != null ) json.put("emid", emoticonId);
            json.put("ymd", ymd);
            json.put("rrn", recentRowNumber);
            json.put("tjes", joiners);
            FCServerRequest.putMyImage(json);
            FCServerRequest.putGroupImage(json,commentGroupTime);

            final ArrayList<FCTodayComment> cs = new ArrayList<FCTodayComment>();
            FCServerResponse.JacksonListener listener = new FCServerResponse.JacksonListener() {
                @Override
                public void onParse(JsonParser jp) {
                    try {
                        String key = jp.getCurrentName();
                        if ( "cs".equals(key) ) {
                            JsonToken token = jp.nextToken();
                            if ( token == JsonToken.START_ARRAY ) {
                                while( token != JsonToken.END_ARRAY ) {
                                    token = jp.nextToken();
                                    if ( token == JsonToken.START_OBJECT ) {
                                        FCTodayComment tc = new FCTodayComment();
                                        tc.parse(jp);
                                        cs.add(tc);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        FCLog.eLog( "parseJSON : exception = " + e.getMessage() );
                    }
                }
            };

            FCServerRequest request = FCServerRequest.createRequestJackson("today_comments/create_comment", json, getActivity(), listener);
            request.compress = true;
            FCServerResponse response = FCServerConnect.connect(request);
            // This return still runs the finally block, so the comment is marked "N" and no toast
            // is shown.
            if ( response.finished ) return;
                else {
                    int resCode = response.resCode;
                    if ( resCode == 100 ) {
                        result = true;
                        // Read before sortComments, so this is the first comment in the order the
                        // server sent it.
                        int serverLastNumber = 0;
                        FCTodayComment firstCmt = null;
                        if ( cs.size() > 0 ) {
                            firstCmt = cs.get(0);
                        }
                        if ( firstCmt != null ) {
                            serverLastNumber = firstCmt.number;
                        }
                        sortComments(cs, true);
                        addCommentsToDB(cs);
                        // Equal numbers mean the server copy of this comment came back first, so
                        // the local placeholder is swapped for it, marked sent. Any other result
                        // reloads the whole list instead.
                        if ( cmt.number == serverLastNumber ) {
                            deleteComment(commentId);
                            firstCmt.isSent = "Y";
                            addComment(firstCmt);
                        } else {
                            initCommentData();
                        }
                        FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/createCommentTodayEvent", mGroup);
                        refreshList();
                        scrollToLastPosition();
                        return;
                    } else if (resCode == 211) {
                        // Counts as handled so the finally block leaves the comment alone.
                        result = true;
                        FCAlertDialog.showAlertDialog(getActivity(), "\uac15\ud1f4\ub2f9\ud55c \ubaa8\uc784\uc785\ub2c8\ub2e4.");
                        hideSoftKeyboard();
                        dismiss();
                        return;
                    }
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        } finally {
            if ( !result ) {
                FCLog.eLog("send fail");
                cmt.isSent = "N";
                updateComment(cmt);
                refreshList();
                scrollToLastPosition();
            }
        }

        // Reached only when the code was neither 100 nor 211, or an exception was thrown.
        FCToast.showFCToast(getActivity(), "\ucf54\uba58\ud2b8 \uc791\uc131\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.");
    } // createCommentToServer()

    /**
     * Only joiners with type 1, a non-null os and a notiId of at least 5 characters are sent. If
     * an exception is thrown, the array holds the entries added before it.
     */
    private JSONArray getJoinersJSONArray() {
        JSONArray array = new JSONArray();

        try {
            for (FCTodayJoinEvent tje : mTodayEventJoiners) {
                int type = tje.type;
                String memberId = tje.memberId;
                String notiId = tje.notiId;
                String os = tje.os;
                int appVersion = tje.appVersion;
                String isPush = tje.isPush;
                if ( type == 1 && notiId != null && notiId.length() >= 5 && os != null ) {
                    JSONObject obj = new JSONObject();
                    obj.put("mid", memberId);
                    obj.put("nid", notiId);
                    obj.put("os", os);
                    obj.put("ver", appVersion);
                    obj.put("push", isPush);
                    array.put(obj);
                }
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return array;
    } // getJoinersJSONArray()

    /**
     * Appends comments newer than the local recent row number. A call made while another is
     * running is dropped, not queued.
     */
    private void selectMoreCommentsFromServer(final int callType ) {
        FCLog.tLog("START : callType = " + callType);

        if ( runningSelectCommentsFromServer ) {
            FCLog.dLog("already running");
            return;
        }

        // The finally block clears this flag on every exit, including the early returns.
        runningSelectCommentsFromServer = true;

        try {
            String groupId = mGroup.groupId;
            String interestId = mGroup.interest1Id;
            int recentRowNumber = FCTodayCommentHelper.getRecentRowNum(groupId, mTodayEventInfo.yymmdd);
            int commentMaxNumber = 0;

            JSONObject json = FCServerRequest.getDefaultJSON();
            json.put("gid", groupId);
            json.put("it", interestId);
            json.put("rrn", recentRowNumber);

            final ArrayList<FCTodayComment> cs = new ArrayList<FCTodayComment>();
            final Bundle temp = new Bundle();
            FCServerResponse.JacksonListener listener = new FCServerResponse.JacksonListener() {
                @Override
                public void onParse(JsonParser jp) {
                    try {
                        String key = jp.getCurrentName();
                        if ( "cs".equals(key) ) {
                            JsonToken token = jp.nextToken();
                            if ( token == JsonToken.START_ARRAY ) {
                                while( token != JsonToken.END_ARRAY ) {
                                    token = jp.nextToken();
                                    if ( token == JsonToken.START_OBJECT ) {
                                        FCTodayComment tc = new FCTodayComment();
                                        tc.parse(jp);
                                        cs.add(tc);
                                    }
                                }
                            }
                        } else if ( "cmax".equals(key) ) {
                            jp.nextToken();
                            if (jp.getCurrentToken() != JsonToken.VALUE_NULL)
                                temp.putInt( "cmax", jp.getIntValue());
                        }
                    } catch (Exception e) {
                        FCLog.eLog( "parseJSON : exception = " + e.getMessage() );
                    }
                }
            };

            FCServerRequest request = FCServerRequest.createRequestJackson("today_comments/select_more_comments", json, getActivity(), listener);
            request.compress = true;
            FCServerResponse response = FCServerConnect.connect(request);
            if ( response.finished ) return;
            else {
                // With no cmax, or a null cmax, the value stays 0 and addComments falls back to a
                // page size of 100.
                if ( temp.containsKey("cmax") ) commentMaxNumber = temp.getInt("cmax");
                if ( response.resCode == 100 ) {
                    addComments( cs, commentMaxNumber, true );

                    if ( mTabNum == 0 ) {
                        int lastNumber = 0;
                        FCTodayComment lastCmt = getLastComment();
                        if ( lastCmt != null ) lastNumber = lastCmt.number;
                        // The newest comment in memory is past what was stored before the call, so
                        // the event row is flagged as having a new comment.
                        if ( recentRowNumber < lastNumber ) FCTodayCommentHelper.putNewCmtInTodayEventDB(true);
                        refreshList();
                        hideBadgeNew1();
                    } else if ( mTabNum == 1 ) {
                        isDisplayLastReadCmtNum = false;
                        refreshList();
                        if ( callType == SELECT_MORE_COMMENT_REALTIME_CALL ) scrollRealTimeComment();
                        hideBadgeNew2();
                    }
                    return;
                }
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        } finally {
            runningSelectCommentsFromServer = false;
        }

        // Shown for a non-100 code or an exception. A finished response returns before this
        // without a toast.
        FCToast.showFCConnectionErrorToast(getActivity());
    } // selectMoreCommentsFromServer()

    private void scrollRealTimeComment() {
        try {
            if ( getActivity() == null ) return;
            // Called from the background task, so the list checks and the scroll are posted to the
            // UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if ( !isLastListViewVisible() ) {
                            showRealTimeMessage();
                        } else {
                            scrollToLastPosition();
                        }
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
            });
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    } // scrollRealTimeComment()

    /**
     * The sleep blocks the calling thread before task 8 starts with the real-time call type.
     */
    public void selectRealTimeComment() {
        try {
            Thread.sleep(1000);	// 1 초 기다림.
            FCAsyncTask task = new FCAsyncTask(8);
            task.execute(SELECT_MORE_COMMENT_REALTIME_CALL);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    } // selectRealTimeComment()

    /**
     * Loads comments older than the smallest local number into the database only. mComments is not
     * changed.
     */
    private void selectCmtHistoryFromServer() {
        FCLog.mLog("START");

        try {
            String groupId = mGroup.groupId;
            String interestId = mGroup.interest1Id;
            FCTodayComment minCmt = DBTodayCommentsHelper.getFirstTodayComment(groupId,mTodayEventInfo.yymmdd);
            final int minNumber = ( minCmt != null ) ? minCmt.number : 0;
            // With no local comment (0) or only number 1 stored, there is nothing older to
            // request.
            if ( minNumber <= 1 ) return;

            JSONObject json = FCServerRequest.getDefaultJSON();
            json.put("gid", groupId);
            json.put("it", interestId);
            json.put("frn", minNumber);

            final ArrayList<FCTodayComment> cs = new ArrayList<FCTodayComment>();
            FCServerResponse.JacksonListener listener = new FCServerResponse.JacksonListener() {
                @Override
                public void onParse(JsonParser jp) {
                    try {
                        String key = jp.getCurrentName();
                        if ( "cs".equals(key) ) {
                            JsonToken token = jp.nextToken();
                            if ( token == JsonToken.START_ARRAY ) {
                                while( token != JsonToken.END_ARRAY ) {
                                    token = jp.nextToken();
                                    if ( token == JsonToken.START_OBJECT ) {
                                        FCTodayComment tc = new FCTodayComment();
                                        tc.parse(jp);
                                        cs.add(tc);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        FCLog.eLog( "parseJSON : exception = " + e.getMessage() );
                    }
                }
            };

            FCServerRequest request = FCServerRequest.createRequestJackson("today_comments/select_cmt_history", json, getActivity(), listener);
            request.compress = true;
            // The request is marked background, unlike the other calls here.
            request.background = true;
            FCServerResponse response = FCServerConnect.connect(request);
            if ( response.finished ) return;
                else {
                    if ( response.resCode == 100 ) {
                        sortComments(cs, false);
                        addCommentsToDB(cs);
                        FCLog.tLog("cs size = " + cs.size());
                    }
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    } // selectCmtHistoryFromServer()

    /**
     * Fetches comments edited since applyModifiedCmtTime and records recentCmtModifyTime as
     * applied, both in the database and in memory.
     */
    private void applyModifiedCmtToServer() {
        try {
            FCGroupInfo group = getGroupInfo();
            String groupId = group.groupId;
            String interestId = group.interest1Id;
            int group_time = group.groupTime;
            int amct = mTodayEventInfo.applyModifiedCmtTime;

            FCLog.tLog("apply_modified_cmt_time = " + amct);

            JSONObject json = FCServerRequest.getDefaultJSON();
            json.put("gid", groupId);
            json.put("it", interestId);
            json.put("g_t", group_time);
            json.put("amc_t", amct);

            final ArrayList<FCTodayComment> cs = new ArrayList<FCTodayComment>();
            FCServerResponse.JacksonListener listener = new FCServerResponse.JacksonListener() {
                @Override
                public void onParse(JsonParser jp) {
                    try {
                        String key = jp.getCurrentName();
                        if ( "cs".equals(key) ) {
                            JsonToken token = jp.nextToken();
                            if ( token == JsonToken.START_ARRAY ) {
                                while( token != JsonToken.END_ARRAY ) {
                                    token = jp.nextToken();
                                    if ( token == JsonToken.START_OBJECT ) {
                                        FCTodayComment tc = new FCTodayComment();
                                        tc.parse(jp);
                                        cs.add(tc);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        FCLog.eLog( "parseJSON : exception = " + e.getMessage() );
                    }
                }
            };

            FCServerRequest request = FCServerRequest.createRequestJackson("today_comments/apply_modified_cmt", json, getActivity(), listener);
            FCServerResponse response = FCServerConnect.connect(request);
            if ( response.finished ) return;
            else {
                if ( response.resCode == 100 ) {
                    int newer_amct = mTodayEventInfo.recentCmtModifyTime;
                    FCLog.tLog("recent_cmt_modify_time = " + newer_amct);
                    addCommentsToDB(cs);
                    // update modify 완료된 시간
                    ContentValues values = new ContentValues();
                    values.put("apply_modified_cmt_time", newer_amct);
                    DBTodayEventInfosHelper helper = DBTodayEventInfosHelper.getInstance();
                    // Keyed by group_id only, so every event row of this group gets the same time.
                    helper.updateRow(values, "group_id = ?", new String[]{groupId});
                    mTodayEventInfo.applyModifiedCmtTime = newer_amct;

                    if ( cs.size() > 0 ) {
                        // Fewer than 10 edits are patched in place. With 10 or more the whole list
                        // is reloaded.
                        if ( cs.size() < 10 ) {
                            updateComments(cs);
                        } else {
                            initCommentData();
                        }
                        refreshList();
                    }
                }
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    } // applyModifiedCmtToServer()

    /**
     * The comments are sorted and written to the database before they are added to memory. The
     * more-button state comes from page fullness. For example, with cmax 50, 50 returned comments
     * show the button and 30 mark the end.
     */
    private void addComments(ArrayList<FCTodayComment> cs, int cmax, boolean add_end) {
        if ( cs == null ) {
            FCLog.eLog("cs is null");
            return;
        }
        sortComments(cs, add_end);
        addCommentsToDB(cs);

        int dsize = 0;
        synchronized (syncComments) {
            mComments.addAll(cs);
            dsize = ( cmax > 0 ) ? cmax : 100;
        }

        if ( cs.size() >= dsize ) {
            showMoreCommentsButton = true;
            eofOfComments = false;
        } else {
            showMoreCommentsButton = false;
            eofOfComments = true;
        }
    } // addComments()

    private void addCommentsToDB(ArrayList<FCTodayComment> cs) {
        SQLiteDatabase db;
        DBTodayCommentsHelper helper = DBTodayCommentsHelper.getInstance();
        db = helper.getWritableDatabase();
        db.beginTransaction();
        ContentValues cvs = new ContentValues();
        for (FCTodayComment tc : cs) {
            // The ContentValues object is reused, so clearing it keeps one row's columns from
            // leaking into the next.
            cvs.clear();
            tc.initRow(cvs);
            // REPLACE lets a comment received again overwrite its stored row instead of failing.
            db.insertWithOnConflict("today_comments", null, cvs, SQLiteDatabase.CONFLICT_REPLACE);
        }
        // All inserts are committed together in one transaction.
        if ( db.inTransaction() ) db.setTransactionSuccessful();
        db.endTransaction();
    } // addCommentsToDB()

    private void sortComments(ArrayList<FCTodayComment> cs, boolean add_end) {
        try {
            // Lists with fewer than 2 items are left as they are. Mode 1 is used when appending
            // and mode 2 otherwise.
            if ( cs.size() >= 2 ) {
                if ( add_end ) {
                    FCTodayComment.sortForNumber(cs, 1);
                } else {
                    FCTodayComment.sortForNumber(cs, 2);
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    } // sortComments()

    private FCTodayComment getLastComment() {
        FCTodayComment c = null;
        try {
            synchronized (syncComments) {
                if ( mComments == null || mComments.size() <= 0 ) return null;
                c = mComments.get(mComments.size()-1);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return c;
    } // getLastComment()

    /**
     * A negative idx throws inside the try block, so the method returns null.
     */
    private FCTodayComment getCommentByIndex( int idx ) {
        FCTodayComment c = null;
        try {
            synchronized (syncComments) {
                if ( mComments == null || mComments.size() <= idx ) return null;
                c = mComments.get(idx);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return c;
    } // getCommentByIndex()

    /**
     * Matches on writerId and returns the lowest-index comment by that writer.
     */
    private FCTodayComment getCommentByFcid( String fcid ) {
        try {
            synchronized (syncComments) {
                for( FCTodayComment tc : mComments ) {
                    if ( tc.writerId != null && tc.writerId.equals(fcid) ) return tc;
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return null;
    } // getCommentByFcid()

    /**
     * Inserts after the last comment whose writeTime is strictly earlier, scanning from the end. A
     * matching commentId found during the scan stops the insert.
     */
    private void addComment(FCTodayComment cmt) {
        try {
            synchronized (syncComments) {
                if ( mComments == null ) return;
                int count = mComments.size();
                if ( count == 0 ) {
                    mComments.add(cmt);
                    return;
                }
                for( int i = count-1; i >= 0; i-- ) {
                    FCTodayComment c = mComments.get(i);
                    if ( c.commentId.equals(cmt.commentId) ) return;

                    if ( c.writeTime < cmt.writeTime ) {
                        mComments.add(i+1,cmt);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    } // addComment()

    /**
     * Replaces the object with the same commentId, searching from the end. The method does nothing
     * if no comment matches.
     */
    private void updateComment(FCTodayComment cmt) {
        try {
            synchronized (syncComments) {
                if ( mComments == null ) return;
                int count = mComments.size();
                for( int i = count-1; i >= 0; i-- ) {
                    FCTodayComment c = mComments.get(i);
                    if ( c.commentId != null && c.commentId.equals(cmt.commentId) ) {
                        mComments.set(i, cmt);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    } // updateComment()

    private void updateComments(ArrayList<FCTodayComment> cs) {
        if ( cs == null ) return;
        try {
            int count = cs.size();
            for( int i = count-1; i >= 0; i-- ) {
                FCTodayComment c = cs.get(i);
                updateComment(c);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    } // updateComments()

    /**
     * Removes only the last comment with this id.
     */
    private void deleteComment(String cmtId) {
        if ( cmtId == null ) return;
        try {
            if ( mComments == null ) return;
            synchronized (syncComments) {
                int count = mComments.size();
                for( int i = count-1; i >= 0; i-- ) {
                    FCTodayComment c = mComments.get(i);
                    if ( c.commentId != null && c.commentId.equals(cmtId) ) {
                        mComments.remove(i);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    } // deleteComment()

    private void callModifyCommentView(FCTodayComment cmt) {
        try {
            if ( cmt == null ) {
                FCLog.eLog("cmt is null error");
                return;
            }
            // A new view is built on every call and replaces the previous reference.
            mModifyCommentView = new FCModifyCommentView(getActivity(), mModifyViewListener);
            mModifyCommentView.show(cmt);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    } // callModifyCommentView()

}
