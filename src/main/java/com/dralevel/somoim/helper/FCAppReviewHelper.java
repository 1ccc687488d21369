/*
 * Decides whether to ask the user to rate the app, and shows that prompt. requestReview reads a
 * config switch, the account's registration time, and flags kept through FCLocalDataHelper. It
 * then takes one of two paths chosen by the stored first-join event type: type 1 checks a stored
 * day, and any other type checks a 12-hour wait and a re-ask timer. Both paths may call
 * showReviewPopup, whose three button handlers write those same flags back, which is what ends or
 * schedules later prompts. Other code supplies inputs through the public put methods.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCMyInfo;

public class FCAppReviewHelper {

    /**
     * Storage keys for FCLocalDataHelper; renaming one makes existing installs read the default
     * value for that flag instead of what they stored.
     */
    private static final String KEY_IS_REQUEST_REVIEW = "isRequestReviewDB";//sp 정보 key
    private static final String KEY_FIRST_JOIN_EVENT_YYMMDD = "firstJoinEventYYMMDDDB";
    private static final String KEY_FIRST_JOIN_EVENT_TYPE = "firstJoinEventTypeDB";
    private static final String KEY_IS_REQUEST_REVIEW3 = "isRequestReview3DB";
    private static final String KEY_CLICK_REVIEW_LATER_TIME = "ClickReviewLaterTimeDB";
    private static final String KEY_IS_BLACK = "isBlackDB";
    private static final String KEY_IS_BAN = "isBanDB";
    private static final String KEY_IS_CREATE_NG_EVENT = "isCreateNGEventDB";

    /**
     * Every check returns early, so the popup appears only when all conditions on the chosen path
     * pass, and any exception is logged with no popup shown.
     */
    public static void requestReview(Activity ac){
        try {
            if(!FCConfigs.isUsingRequestReview()) return;
            int curTime = FCDateHelper.getNowTime();
            int myCreateTime = FCMyInfo.myInfo().regTime;
            // 60*60*24*60 = 5,184,000 seconds, which is 60 days after registration, so older
            // accounts are never asked.
            if(curTime - myCreateTime > 60 * 60 * 24 * 60){
                //1. 가입후 2달 이상 되었으면,
                return;
            }
            //2. 리뷰 요청을 받지 않은 경우만
            if(getIsRequestReviewDB()) return;

            //3. 오늘 이벤트에 새 댓글 이력 있으면 리턴
            if(FCTodayCommentHelper.getNewCmtInTodayEventDB()) return;

            // Read once up front because both branches use these flags.
            boolean isBlack = getIsBlackDB();
            boolean isBan = getIsBanDB();
            boolean isCreateNGEvent = getIsCreateNGEventDB();

            // Any stored value other than 1, including the default 0 when nothing was stored,
            // takes the else branch, which can only offer type 3.
            int typePostponing = getFirstJoinEventTypeDB();
            if(typePostponing == 1){
                //6. 첫 가입 이벤트 날짜가 맞지 않으면 리턴
                int firstJoinDay = getFirstJoinEventYYMMDDDB();
                // Shows only when the stored first-join day equals
                // FCDateHelper.getIntegerFromToday(-1); on any other day this returns, and a later
                // call may try again.
                if(firstJoinDay != FCDateHelper.getIntegerFromToday(-1)) return;
                //7. 블랙이면 리턴
                if(isBlack) return;
                //8. 본인 소모임 있는 경우 리턴
                if(isCreateNGEvent || FCMyInfoHelper.getMyAdminOrManagerGroupsCount() > 0) return;
                // The type 1 path does not check the ban flag, unlike the else branch.
                showReviewPopup(ac, typePostponing);
            }
            //9. 첫 가입 이벤트 타입이 1이 아닌 경우
            else{
                //10. 가입 하고 12시간 이상이 지났는지 체크
                if(myCreateTime + 60 * 60 * 12 >= curTime) return;
                //11. 첫 가입한 그룹이 있어야 함.
                boolean isDateCheckDB = FCLocalDataHelper.getBoolean("firstJoinGroup", false);
                // This branch also requires the account to be older than 12 hours (60*60*12 =
                // 43,200 seconds) and the "firstJoinGroup" flag to be true.
                if(!isDateCheckDB) return;
                //12. 블랙이거나 ban이면 리턴
                if(isBlack || isBan) return;
                //13. 본인 소모임 있는 경우 리턴
                if(isCreateNGEvent || FCMyInfoHelper.getMyAdminOrManagerGroupsCount() > 0) return;

                //14. 타입 3 요청을 안 했거나, 다음에 주기를 누르고 61일이 지났으면 다시 보여준다.
                boolean isAlreadyReq3Type = getIsRequestReview3DB();
                // The type 3 later-button handler sets only the type 3 flag and the time, not the
                // general requested flag, so the early getIsRequestReviewDB return does not block
                // this retry.
                int clickLaterTime = getClickReviewLaterTimeDB();
                // Shows if type 3 was never asked, or if a later click is recorded and more than
                // 61 days (5,270,400 seconds) have passed. For example, a later click at 1,000,000
                // allows a re-show once curTime exceeds 6,270,400. A stored 0 means no pending
                // retry, so once type 3 is answered with another button it is not asked again.
                if(!isAlreadyReq3Type || (clickLaterTime != 0 && clickLaterTime + 60 * 60 * 24 * 61 < curTime)) {
                    showReviewPopup(ac, 3);
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    // ------------------------------- 로컬 db ---------------------------------

    public static boolean getIsRequestReviewDB() {
        // Defaults to false, so a fresh install counts as not yet asked.
        return FCLocalDataHelper.getBoolean(KEY_IS_REQUEST_REVIEW, false);
    }

    private static void putIsRequestReviewDB(boolean value) {
        FCLocalDataHelper.putBoolean(KEY_IS_REQUEST_REVIEW, value);
    }

    private static int getFirstJoinEventYYMMDDDB() {
        return FCLocalDataHelper.getInt(KEY_FIRST_JOIN_EVENT_YYMMDD, 0);
    }

    public static void putFirstJoinEventYYMMDDDB(int value) {
        FCLocalDataHelper.putInt(KEY_FIRST_JOIN_EVENT_YYMMDD, value);
    }
    private static int getFirstJoinEventTypeDB() {
        return FCLocalDataHelper.getInt(KEY_FIRST_JOIN_EVENT_TYPE, 0);
    }

    public static void putFirstJoinEventTypeDB(int value) {
        FCLocalDataHelper.putInt(KEY_FIRST_JOIN_EVENT_TYPE, value);
    }

    private static boolean getIsRequestReview3DB() {
        return FCLocalDataHelper.getBoolean(KEY_IS_REQUEST_REVIEW3, false);
    }

    private static void putIsRequestReview3DB(boolean value) {
        FCLocalDataHelper.putBoolean(KEY_IS_REQUEST_REVIEW3, value);
    }
    private static int getClickReviewLaterTimeDB() {
        return FCLocalDataHelper.getInt(KEY_CLICK_REVIEW_LATER_TIME, 0);
    }

    private static void putClickReviewLaterTimeDB(int value) {
        FCLocalDataHelper.putInt(KEY_CLICK_REVIEW_LATER_TIME, value);
    }


    private static boolean getIsBlackDB() {
        return FCLocalDataHelper.getBoolean(KEY_IS_BLACK, false);
    }

    public static void putIsBlackDB(boolean value) {
        FCLocalDataHelper.putBoolean(KEY_IS_BLACK, value);
    }
    private static boolean getIsBanDB() {
        return FCLocalDataHelper.getBoolean(KEY_IS_BAN, false);
    }

    public static void putIsBanDB(boolean value) {
        FCLocalDataHelper.putBoolean(KEY_IS_BAN, value);
    }
    private static boolean getIsCreateNGEventDB() {
        return FCLocalDataHelper.getBoolean(KEY_IS_CREATE_NG_EVENT, false);
    }

    public static void putIsCreateNGEventDB(boolean value) {
        FCLocalDataHelper.putBoolean(KEY_IS_CREATE_NG_EVENT, value);
    }

//    -------------------------------------------------------------------

    private static boolean sIsShowingReviewPopup = false;
    /**
     * Allows at most one review popup at a time. The static flag is set before showing and cleared
     * by a button handler, or when the popup fails to show. setCancelable(false) blocks back and
     * outside taps, so every close passes through a handler that clears the flag.
     */
    private static void showReviewPopup(final Activity ac, final int eventType) {
        // The static flag makes a second call while a popup is pending or open only log and
        // return.
        if(sIsShowingReviewPopup){
            FCLog.dLog("already showing!");
            return;
        }
        if(ac == null) return;
        // Set before the Runnable is posted, so calls arriving before the dialog is visible are
        // also refused.
        sIsShowingReviewPopup = true;
        try {
            // eventType 3 gets one message; 1, 2 and any other value share the other.
            final String reviewMessage;
            if(eventType == 3){
                reviewMessage = "소모임을 사용해주셔서 감사합니다.\n좋은 모임 찾으셨다면 응원의 별점 부탁드립니다!";
            }
            else {
                reviewMessage = "정모가 즐거운 소모임에서,\n좋은 경험을 하셨다면 별점 부탁드립니다!";
            }
            //별점 주기 버튼 클릭시
            final DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cleared first, so the flag is released even if the store call or a write
                    // after it throws.
                    sIsShowingReviewPopup = false;

                    FCUrlHelper.callGooglePlayStore(ac);
                    // 클릭 정보 저장
                    if(eventType == 1){
                        putIsRequestReviewDB(true);
                        //보냈으니까 이 값 초기화
                        putClickReviewLaterTimeDB(0);
                        FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/requestReview_01");
                    }
                    else if(eventType == 2){
                        putIsRequestReviewDB(true);
                        FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/requestReview_11");
                    }
                    else if(eventType == 3){
                        putIsRequestReviewDB(true);
                        putIsRequestReview3DB(true);
                        //보냈으니까 이 값 초기화
                        putClickReviewLaterTimeDB(0);
                        FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/requestReview_31");
                    }
                }
            };
            //다음에 주기 버튼 클릭시
            final DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sIsShowingReviewPopup = false;
                    //나중에 다시 보여주기 위해 클릭 시각 저장
                    if(eventType == 1){
                        putIsRequestReviewDB(true);
                        putClickReviewLaterTimeDB(FCDateHelper.getNowTime());
                        FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/requestReview_02");
                    }
                    else if(eventType == 2){
                        putIsRequestReviewDB(true);
                        FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/requestReview_12");
                    }
                    else if(eventType == 3){
                        putIsRequestReview3DB(true);
                        putClickReviewLaterTimeDB(FCDateHelper.getNowTime());
                        FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/requestReview_32");
                    }
                }
            };
            //그만 보기 버튼 클릭시
            final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sIsShowingReviewPopup = false;
                    if(eventType == 1) {
                        putIsRequestReviewDB(true);
                        //다시 보여주지 않으려면 이 값은 초기화를 해야함.
                        putClickReviewLaterTimeDB(0);
                        FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/requestReview_03");
                    }
                    else if(eventType == 2){
                        putIsRequestReviewDB(true);
                        FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/requestReview_13");
                    }
                    else if(eventType == 3){
                        putIsRequestReviewDB(true);
                        putIsRequestReview3DB(true);
                        //다시 보여주지 않으려면 이 값은 초기화를 해야함.
                        putClickReviewLaterTimeDB(0);
                        // Each pair of type and button sends its own page path to analytics.
                        FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/requestReview_33");
                    }
                }
            };

            // Only the dialog work runs on the UI thread; the listeners above were built on the
            // calling thread.
            ac.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        FCAlertDialog.getAlertDialogBuilder(ac)
                                .setTitle(FCApp.ALERT_TITLE)
                                .setMessage(reviewMessage)
                                .setPositiveButton("그만 보기", positiveListener)
                                .setNeutralButton("다음에 주기", neutralListener)
                                .setNegativeButton("별점주기", negativeListener)
                                .setCancelable(false)
                                .show();
                    }
                    catch (Exception e) {
                        // If show fails, no button handler will ever run, so the flag is cleared
                        // here; otherwise every later popup would be refused.
                        sIsShowingReviewPopup = false;
                        FCLog.exLog(e);
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures before posting, so the flag set above is never left on without a
            // dialog.
            sIsShowingReviewPopup = false;
            FCLog.exLog(e);
        }
    }

    /**
     * Only in debug mode, this clears the requested flag and a "firstJoinEvent" flag so the prompt
     * can be retested; the type 3, later-time, black, ban and event flags stay as they are.
     */
    public static void deleteTestCase(){
        if(FCApp.debugMode){
            FCLocalDataHelper.putBoolean("firstJoinEvent", false);
            putIsRequestReviewDB(false);
        }
    }
}
