/*
 * Startup activity that prepares the app, turns incoming links into state for the tab bar screen,
 * and logs launch analytics. onCreate first measures how long the user has been away, then sends
 * the heavy setup (runTask case 1) to a worker, then logs visit counters. handleIntent resolves
 * exit requests, web links and internal deep links. handleDeepLink writes group or event data into
 * the pending fields, and openTabBarScreen reads them as intent extras and clears them. Visit
 * counters, first-link markers and migration flags live in the shared preferences from
 * SomoimUtil.getPrefs, so they persist across launches.
 */
package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.dralevel.somoim.R;
import com.google.android.gms.tasks.Task;
import app.runnable.TaskExecutors;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import app.base.TaskRunnable;
import app.base.NavigationActivity;

import app.core.AppContext;

import app.db.AnalyticsPeriodHelper;
import app.db.FcConfigDbHelper;
import app.db.FcHelpsDatabase;
import app.db.FcInformsDbHelper;
import app.db.GroupInfoHelper;
import app.db.Location4Db;
import app.db.MyInfoDbHelper;
import app.db.RecvInvitesDbHelper;
import app.db.TripCategoryDb;

import app.model.AnalyticsPeriod;
import app.model.AppConfig;
import app.model.Event;
import app.model.GroupInvitation;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.UserInfo;

import app.net.ApiClient;

import app.handlers.DrariRexFragment;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.BadgeCounter;
import app.util.GroupChatCrypt;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.PushHelper;
import app.util.ApiTask;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;
import com.dralevel.somoim.helper.FCDateHelper;

/**
 * 앱 시작 액티비티.
 *
 * 앱 초기화, 딥링크 처리, 분석 로깅을 담당한다.
 *
 * 상태 필드:
 *   - pendingGroupId / pendingGroupInfo: 탭바 화면을 열 때 넘길 그룹 정보
 *   - pendingEvent / pendingEventGroup : 탭바 화면을 열 때 넘길 이벤트 정보
 */
public class FCAppActivity extends NavigationActivity {

    public static final int DEFAULT_TAB = 0;

    /**
     * Created in onCreate. logKakaoVisitAnalytics fetches the instance itself when it is still
     * null, because it can be reached from handleDeepLink.
     */
    public FirebaseAnalytics analytics;
    /**
     * Set to 1 only in logLaunchAnalytics after the first-install events are sent; it then
     * triggers a 500 ms pause in that same call. Nothing here resets it.
     */
    public int firstRunFlag = 0;
    /**
     * openTabBarScreen reads at most one of these per call, in the order group id, group info,
     * event. Each value it reads is set to null afterwards, so it is forwarded only once.
     */
    public String pendingGroupId;
    public MoimGroup pendingGroupInfo;
    public Event pendingEvent;
    public MoimGroup pendingEventGroup;
    /**
     * Set only by the exit branch of handleIntent. When it is already true at onCreate, the
     * activity finishes without doing any setup.
     */
    public boolean exitRequested = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A failure in the base class onCreate is only logged, and setup below still runs.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        try {
            if (exitRequested) {
                finish();
            } else {
                // Skipped when an exit was requested, so the flag is raised only on a real start.
                AppContext.appReady = true;

                setContentView(R.layout.activity_fcapp);

                analytics = FirebaseAnalytics.getInstance(this);

                // Must run before the worker's initLocalData writes a new last_time into the
                // session. checkReturningUser falls back to session.lastTime, so running it first
                // lets it see the previous visit time.
                checkReturningUser();

                // Action 1 is the initialization case of runTask: folders, migrations, local data,
                // push token, then UI task 12.
                runOnWorker(1);

                // Runs right after the worker is dispatched and uses the analytics instance
                // created above. It may overlap with the worker's setup.
                logLaunchAnalytics();
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        // An exit request opens the home screen as a new task, marks exitRequested and skips all
        // link handling.
        if (intent.getBooleanExtra("exit", false)) {
            Intent intentExit = new Intent(Intent.ACTION_MAIN);
            intentExit.addCategory(Intent.CATEGORY_HOME);
            intentExit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launch(intentExit);
            exitRequested = true;
            return;
        }

        Uri content = intent.getData();
        if (content != null) {
            try {
                String host = content.getHost();
                // On the web-link host the last path segment is taken as the group id. For
                // example, a path "/g/abc" splits into "", "g", "abc", so the id is "abc". Every
                // link on this host returns here, so an invalid id is dropped without further
                // handling.
                if (TextHelper.safeEquals(host, "link.example")) {
                    String urlStr = content.toString();

                    String path = content.getPath();
                    String[] tokens = path.split("/");
                    String gid = tokens[tokens.length - 1];

                    if (MoimGroup.isValidGroupId(gid)) {
                        handleDeepLink(Uri.parse(String.format("%s?type=%d&gid=%s",
                                "app://link.example", 63, gid)));
                        return;
                    }
                    return;
                }
            } catch (Exception ex) {
                // If parsing throws, for example because the path is null, the exception is logged
                // and the raw URI still goes to handleDeepLink below. Links with any other host
                // reach it directly.
                SomoimHelper.logException(ex);
            }
            handleDeepLink(content);
        }

        // Checked independently of the data URI, so a link and shared text can both be handled.
        // Text shared as plain text is copied to the clipboard.
        try {
            String action = intent.getAction();
            String type = intent.getType();

            if (TextHelper.safeEquals(action, Intent.ACTION_SEND) &&
                    TextHelper.safeEquals(type, "text/plain")) {
                String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (text != null) {
                    IntentHelper.copyToClipboard(this, text);
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Action codes and their arguments: 2 takes the push token String, 3 takes the giver id String
     * and the invitation time Integer, and 4 takes a Bundle. The casts for 2 and 3 sit outside any
     * try, so wrong argument types throw out of this method.
     */
    @Override
    public final void runTask(int action, Object... objects) {
        switch (action) {
            case 1: // 앱 초기화
                // Order matters. Folders exist before any image use, migrations compare the stored
                // version before it is reset, and the UI task 12 is posted last. An exception at
                // any step skips the remaining steps, including the UI post.
                try {

                    prepareImageDirectories();

                    runVersionMigrations();

                    initLocalData();

                    registerPushToken();

                    runOnUiThread(new TaskRunnable(12, this));
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }

                break;

            case 2: // FCM 토큰 등록
                // Comes from the success listener in registerPushToken. The result of the server
                // registration is not checked here.
                String fcmToken = (String) objects[0];
                PushHelper.registerNotiId(fcmToken);
                break;

            case 3: // PIC 초대 보상
                String gfcid = (String) objects[0];
                int invT = (Integer) objects[1];

                try {

                    // Without a giver id the reward request is not sent, and only an error is
                    // logged.
                    if (gfcid == null) {
                        SomoimHelper.logError("giverFcid  is null error");
                        return;
                    }

                    UserInfo session = UserInfo.getInstance();
                    String fpn = session.phoneNum;
                    int fjt = session.regTime;

                    // Sends the giver id, the invitation time, and this user's phone number and
                    // registration time. The token is attached, and the response is ignored.
                    JSONObject jsonParams = ApiRequest.buildDeviceParams();
                    jsonParams.put("gfcid", gfcid);
                    jsonParams.put("inv_t", invT);
                    jsonParams.put("fpn", fpn);
                    jsonParams.put("fj_t", fjt);

                    String method = "invited_sms_friends/pic_invitation_reward";
                    ApiRequest req = ApiRequest.create(method, jsonParams, null);
                    req.useToken = true;

                    ApiClient.performRequest(req);
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }

                break;

            case 4: // 초대 처리
                Bundle extras = (Bundle) objects[0];

                try {
                    int ret = SomoimUtil.fetchGroupInvitation(extras);
                    // Result 210 means the group no longer exists, per the message. The pending
                    // group id is cleared so openTabBarScreen does not open that group, and a
                    // toast is shown.
                    if (ret == 210) {
                        pendingGroupId = null;

                        String msg = "존재하지 않는 모임입니다.";
                        PurchaseHelper.showToastOnUi(1, this, msg);
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }

                break;

            case 5: // 블랙 DB 복구
                try {
                    String method = "members/restore_my_black";
                    ApiRequest req = ApiRequest.create(method, ApiRequest.buildDeviceParams(), null);
                    req.useToken = true;

                    ApiResponse resp = ApiClient.performRequest(req);
                    // The flag is applied only on a success code of 100 without error. Only "Y"
                    // sets isBlackDB to true; any other value leaves an existing flag unchanged.
                    if (resp.hasError || resp.resultCode != 100) {
                        return;
                    }

                    JSONObject resultJson = resp.resultJson;

                    if (!resultJson.isNull("black")) {
                        String isBlack = resultJson.getString("black");
                        if (isBlack.equals("Y")) {
                            SomoimUtil.putPrefBoolean("isBlackDB", true);
                        }

                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }

                break;

            case 6: // 관심사 동기화
                // Not wrapped in a try, so exceptions here leave runTask.
                SomoimUtil.syncInterest1();
                SomoimUtil.syncInterest2(null);
                PurchaseHelper.fetchMemberInterests();

                // Selects the groups this user administers. Their interests are fetched only when
                // at least one such group exists.
                String sql = "SELECT group_id FROM group_infos WHERE admin_id = ?";
                String[] whereArgs = new String[]{UserInfo.getInstance().fcid};
                ArrayList<String> groupIds = GroupInfoHelper.getInstance().queryStrings(sql, whereArgs);
                if (groupIds != null && !groupIds.isEmpty()) {
                    SomoimHelper.fetchAllGroupInterests(groupIds);
                }
                break;
        }
    }

    /** 앱 실행 시 Google Analytics 세션 지표들을 전송한다.
     *
     * 전송 지표 종류:
     *   - 앱 첫 실행 ("/downloadApp")
     *   - 일별 방문 횟수 ("/dailyVisits{N}", 첫 방문은 지역·성별·나이별로도 전송)
     *   - 주간 방문 횟수 ("/weeklyVisits{N}")
     *   - 월간 방문 횟수 ("/monthlyVisits{N}")
     *   - 앱 실행 ("/launchApp")
     *
     * 방문 횟수가 정해진 값일 때만 이벤트를 전송한다.
     */
    public final void logLaunchAnalytics() {
        // AnalyticsPeriod reports whether this is the first run. The first-run events are sent,
        // then is_first_time on row _id 0 is cleared so they are sent only once per install.
        try {
            AnalyticsPeriod period = new AnalyticsPeriod();

            if (period.isFirstTime == 1) {
                analytics.logEvent("somoim_android",
                        SomoimHelper.buildPageViewBundle("/downloadApp"));
                analytics.logEvent("somoim_android_2022",
                        SomoimHelper.buildSingleParamBundle("app", "/downloadApp"));

                Bundle param = new Bundle();
                param.putString("os_type", "01"); // OS 구분코드
                analytics.logEvent("fc_download_app", param);
                param = new Bundle();
                param.putString("os_type", "01"); // OS 구분코드
                analytics.logEvent("fc_download_app_Android", param);

                // 첫 실행 표시 해제
                ContentValues values = new ContentValues();
                values.put("is_first_time", 0);

                String whereClause = "_id = 0";
                String[] whereArgs = null;
                AnalyticsPeriodHelper.getInstance().updateRows(values, whereClause, whereArgs);
                firstRunFlag = 1;
            }

            // After the first-run events, the calling thread sleeps for 500 ms. When called from
            // onCreate, that is the main thread.
            if (firstRunFlag == 1) {
                try {
                    Thread.sleep(500);
                } catch (Exception ignored) {}
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        // Counts launches per day. If the stored "today" key equals today's yymmdd value, the
        // counter grows, for example 4 to 5. Otherwise it restarts at 1 and the new day is stored.
        // The same pattern repeats below for weeks and months.
        try {
            UserInfo session = UserInfo.getInstance();
            String strEvent = null;
            String strRegionEvent = null;
            String strGenderEvent = null;
            String strAgeEvent = null;
            // Visit counters are kept only for users with step 3 or higher. All four sections
            // below check this.
            if (session.step >= 3) {
                int countOfVisit = SomoimUtil.getTodayYymmdd();
                SharedPreferences pref = SomoimUtil.getPrefs();
                SharedPreferences.Editor editor = pref.edit();
                int latestCountOfVisit = pref.getInt("today", 0);
                int visitCount = pref.getInt("dailyVisits", 0);
                if (latestCountOfVisit == countOfVisit) {
                    ++visitCount;
                } else {
                    // 날짜가 바뀌었다
                    visitCount = 1;
                    editor.putInt("today", countOfVisit);
                }
                editor.putInt("dailyVisits", visitCount);
                editor.commit();

                // Events are sent only at milestone counts 1, 2, 3, 5, 10, 20, 30, 40 and 50, so a
                // sixth launch of the day sends nothing. Only the first daily visit adds the
                // region, gender and age variants.
                if (visitCount == 1) {
                    // 하루에 첫번째 방문
                    strEvent = "/" + "dailyVisits" + visitCount;
                    // The session location is appended, for example "/dailyVisits1_" followed by
                    // the location value.
                    strRegionEvent = "/" + "dailyVisits" + visitCount + "_" + session.location;

                    // Any value other than "M" is logged with the "F" suffix.
                    if (session.sex.equals("M")) {
                        // 남자
                        strGenderEvent = "/" + "dailyVisits" + visitCount + "M";
                    } else {
                        // 여자
                        strGenderEvent = "/" + "dailyVisits" + visitCount + "F";
                    }

                    strAgeEvent = "/" + "dailyVisits" + visitCount + "_memAge_" + session.ageLine;
                } else if (visitCount == 2) {
                    strEvent = "/" + "dailyVisits" + visitCount;
                } else if (visitCount == 3) {
                    strEvent = "/" + "dailyVisits" + visitCount;
                } else if (visitCount == 5) {
                    strEvent = "/" + "dailyVisits" + visitCount;
                } else if (visitCount == 10) {
                    strEvent = "/" + "dailyVisits" + visitCount;
                } else if (visitCount == 20) {
                    strEvent = "/" + "dailyVisits" + visitCount;
                } else if (visitCount == 30) {
                    strEvent = "/" + "dailyVisits" + visitCount;
                } else if (visitCount == 40) {
                    strEvent = "/" + "dailyVisits" + visitCount;
                } else if (visitCount == 50) {
                    strEvent = "/" + "dailyVisits" + visitCount;
                }

                if (strEvent != null && strEvent.length() > 0) {
                    analytics.logEvent("somoim_android",
                            SomoimHelper.buildPageViewBundle(strEvent));
                    if (strRegionEvent != null && strRegionEvent.length() > 0) {
                        analytics.logEvent("somoim_android",
                                SomoimHelper.buildPageViewBundle(strRegionEvent));
                    }
                    if (strGenderEvent != null && strGenderEvent.length() > 0) {
                        analytics.logEvent("somoim_android",
                                SomoimHelper.buildPageViewBundle(strGenderEvent));
                    }
                    if (strAgeEvent != null && strAgeEvent.length() > 0) {
                        analytics.logEvent("somoim_android",
                                SomoimHelper.buildPageViewBundle(strAgeEvent));
                    }
                }

                // Push permission is reported at most once per day, on the first counted launch.
                if (visitCount == 1) {
                    // 하루에 첫번째 방문에서 Push 동의 여부 로깅
                    logPushSettingAnalytics();
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        try {
            if (UserInfo.getInstance().step >= 3) {
                // The week index is the number of whole WEEKS_1_SECONDS spans since baseTime. For
                // example, a difference of three weeks plus two days of seconds gives index 3. A
                // new index restarts the weekly counter.
                int baseTime = 351954800;
                int thisTime = SomoimUtil.nowTimeInt();
                int countOfVisit = (thisTime - baseTime) / FCDateHelper.WEEKS_1_SECONDS;

                SharedPreferences pref = SomoimUtil.getPrefs();
                SharedPreferences.Editor editor = pref.edit();
                int latestCountOfVisit = pref.getInt("thisWeek", 0);
                int visitCount = pref.getInt("weeklyVisits", 0);
                if (latestCountOfVisit == countOfVisit) {
                    ++visitCount;
                } else {
                    // 주가 바뀌었다
                    visitCount = 1;
                    editor.putInt("thisWeek", countOfVisit);
                }
                editor.putInt("weeklyVisits", visitCount);
                editor.commit();

                String strEvent = null;

                // Weekly milestones are 1, 3, 5 and 10; other counts send no event.
                if (visitCount == 1) {
                    strEvent = "/" + "weeklyVisits" + visitCount;
                } else if (visitCount == 3) {
                    strEvent = "/" + "weeklyVisits" + visitCount;
                } else if (visitCount == 5) {
                    strEvent = "/" + "weeklyVisits" + visitCount;
                } else if (visitCount == 10) {
                    strEvent = "/" + "weeklyVisits" + visitCount;
                }

                if (strEvent != null && strEvent.length() > 0) {
                    analytics.logEvent("somoim_android",
                            SomoimHelper.buildPageViewBundle(strEvent));
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        try {
            if (UserInfo.getInstance().step >= 3) {
                // Dividing the yymmdd value by 100 drops the two day digits. Every day of one
                // month therefore shares the same key, and the counter restarts only when the
                // month changes.
                int countOfVisit = SomoimUtil.getTodayYymmdd() / 100;

                SharedPreferences pref = SomoimUtil.getPrefs();
                SharedPreferences.Editor editor = pref.edit();
                int latestCountOfVisit = pref.getInt("thisMonth", 0);
                int visitCount = pref.getInt("monthlyVisits", 0);
                if (latestCountOfVisit == countOfVisit) {
                    ++visitCount;
                } else {
                    // 달이 바뀌었다
                    visitCount = 1;
                    editor.putInt("thisMonth", countOfVisit);
                }
                editor.putInt("monthlyVisits", visitCount);
                editor.commit();

                String strEvent = null;

                if (visitCount == 1) {
                    strEvent = "/" + "monthlyVisits" + visitCount;
                } else if (visitCount == 2) {
                    strEvent = "/" + "monthlyVisits" + visitCount;
                } else if (visitCount == 3) {
                    strEvent = "/" + "monthlyVisits" + visitCount;
                } else if (visitCount == 5) {
                    strEvent = "/" + "monthlyVisits" + visitCount;
                } else if (visitCount == 10) {
                    strEvent = "/" + "monthlyVisits" + visitCount;
                } else if (visitCount == 20) {
                    strEvent = "/" + "monthlyVisits" + visitCount;
                } else if (visitCount == 30) {
                    strEvent = "/" + "monthlyVisits" + visitCount;
                } else if (visitCount == 40) {
                    strEvent = "/" + "monthlyVisits" + visitCount;
                } else if (visitCount == 50) {
                    strEvent = "/" + "monthlyVisits" + visitCount;
                }

                if (strEvent != null && strEvent.length() > 0) {
                    analytics.logEvent("somoim_android",
                            SomoimHelper.buildPageViewBundle(strEvent));
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        try {
            UserInfo session = UserInfo.getInstance();
            if (session.step >= 3) {
                // Sent on every launch by a user with step 3 or higher, independent of the
                // counters above.
                String strEvent = "/launchApp";
                analytics.logEvent("somoim_android",
                        SomoimHelper.buildPageViewBundle(strEvent));
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /** 하루 첫 방문 시 푸시 허용 여부와 알림 채널 설정을 GA 이벤트로 전송한다.
     */
    public final void logPushSettingAnalytics() {
        try {
            // Channel checks run only when notifications are enabled at system level and
            // AppContext.isNotificationAllowed is true. Each of the two channels is logged
            // separately, only when it is allowed.
            boolean isOn = PushHelper.isNotificationEnabled();
            if (isOn) {
                analytics.logEvent("somoim_android",
                        SomoimHelper.buildPageViewBundle("daily_sys_app_push_on"));

                boolean isAppEnabled = AppContext.isNotificationAllowed();
                if (isAppEnabled) {
                    isOn = PushHelper.isChannelAllowed(1, "noti_channel_silent_popup_20190109");
                    if (isOn) {
                        analytics.logEvent("somoim_android",
                                SomoimHelper.buildPageViewBundle(
                                        "daily_noti_channel_silent_popup_20190109_on"));
                    }

                    isOn = PushHelper.isChannelAllowed(1, "noti_channel_id_app_20190109");
                    if (isOn) {
                        analytics.logEvent("somoim_android",
                                SomoimHelper.buildPageViewBundle(
                                        "daily_noti_channel_id_app_20190109_on"));
                    }
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /** 카카오 링크 유입 유형을 GA 로 전송한다.
     *
     *   유입 유형(type):
     *     40: 메뉴 탭    / 41: 설정 탭    / 42: 탭모임 row  / 43: 탭모임 글작성
     *     50: 모임 초대  / 51: 이벤트 공유 / 52: 이벤트 그룹 공유
     *     60: PIC 초대 보상 / 61: 홈 UI 오늘의 이벤트 / 62: 모임 UI 오늘의 이벤트
     *     63: 웹링크 모임
     *
     * 아직 tabNum 이 저장되지 않았으면 유형에 따라 tabNum 을 저장하고 유입 이벤트를 전송한다.
     */
    public final void logKakaoVisitAnalytics(int type) {
        try {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this);
            }
            // Default name for types without a case below, for example type 70 gives "typeNum_70".
            String strName = "typeNum_" + type;
            switch(type) {
                case 40:
                    strName = "kakaoMenu";
                    break;
                case 41:
                    strName = "kakaoSettingTab";
                    break;
                case 42:
                    strName = "kakaoDrariRexRow";
                    break;
                case 43:
                    strName = "kakaoDrariRexPostBtn";
                    break;
                case 50:
                    strName = "kakaoInviteMoim";
                    break;
                case 51:
                    strName = "kakaoShareEvent";
                    break;
                case 52:
                    strName = "kakaoShareGroupEvent";
                    break;
                case 60:
                    strName = "kakaoPicInvitationReward";
                    break;
                case 61:
                    strName = "kakaoHomeUITodayEvent";
                    break;
                case 62:
                    strName = "kakaoMoimUITodayEvent";
                    break;
                case 63:
                    strName = "webLinkMoim";
                    break;
            }
            // This visit event is sent on every call, whatever the stored tabNum.
            analytics.logEvent("fc_visit_app_by_kakao", SomoimHelper.buildFcTestOnlyBundle(strName));

            SharedPreferences pref = SomoimUtil.getPrefs();
            int tabNum = pref.getInt("tabNum", 0);
            // A stored tabNum of 0 means no first-link source has been recorded yet. The first
            // handled type stores 20, or 21 for type 60, so the events in this block are sent only
            // once. A type with no case below stores nothing, so the next call enters this block
            // again.
            if (tabNum == 0) {
                // 카카오 링크로 처음 들어왔을 때 한번만 로깅이 된다.
                SharedPreferences.Editor editor = pref.edit();

                analytics = FirebaseAnalytics.getInstance(this);
                Bundle param = SomoimHelper.buildSingleParamBundle(
                        "invite", "/kakaoLink");
                analytics.logEvent("somoim_android_2022", param);
                String strKey = null;
                switch (type) {
                    case 40:
                        tabNum = 20;
                        editor.putInt("tabNum", tabNum);
                        editor.commit();
                        strKey = "/" + "kakaoLinkForMenu";
                        break;
                    case 41:
                        tabNum = 20;
                        editor.putInt("tabNum", tabNum);
                        editor.commit();
                        strKey = "/" + "kakaoLinkForSettingTab";
                        break;
                    case 42:
                        tabNum = 20;
                        editor.putInt("tabNum", tabNum);
                        editor.commit();
                        strKey = "/" + "kakaoLinkForDrariRexRow";
                        break;
                    case 43:
                        tabNum = 20;
                        editor.putInt("tabNum", tabNum);
                        editor.commit();
                        strKey = "/" + "kakaoLinkForDrariRexPostBtn";
                        break;
                    case 50:
                        tabNum = 20;
                        editor.putInt("tabNum", tabNum);
                        editor.commit();
                        strKey = "/" + "kakaoLinkForInviteMoim";
                        break;
                    case 51:
                        tabNum = 20;
                        editor.putInt("tabNum", tabNum);
                        editor.commit();
                        strKey = "/" + "kakaoLinkForShareEvent";
                        break;
                    case 52:
                        tabNum = 20;
                        editor.putInt("tabNum", tabNum);
                        editor.commit();
                        strKey = "/" + "kakaoLinkForShareGroupEvent";
                        break;
                    case 60:
                        tabNum = 21;
                        editor.putInt("tabNum", tabNum);
                        editor.commit();
                        strKey = "/" + "kakaoLinkForPicInvitationReward";
                        break;
                    case 61:
                        tabNum = 20;
                        editor.putInt("tabNum", tabNum);
                        editor.commit();
                        strKey = "/" + "kakaoLinkForHomeUITodayEvent";
                        break;
                    case 62:
                        tabNum = 20;
                        editor.putInt("tabNum", tabNum);
                        editor.commit();
                        strKey = "/" + "kakaoLinkForMoimUITodayEvent";
                        break;
                    case 63:
                        tabNum = 20;
                        editor.putInt("tabNum", tabNum);
                        editor.commit();
                        strKey = "/" + "kakaoLinkForWebLinkMoim";
                        break;
                }

                if (strKey != null) {
                    param = SomoimHelper.buildSingleParamBundle("invite", strKey);
                    analytics.logEvent("somoim_android_2022", param);
                }

                // Compares the day of registration with today. regTime plus the fixed offset is
                // converted from seconds to milliseconds. For example, tabNum 21 recorded on the
                // join day logs "/validTag_21"; on any later day it logs "/invalidTag_21".
                if (tabNum > 0) {
                    UserInfo session = UserInfo.getInstance();
                    int yymmdd = SomoimUtil.toYymmdd((session.regTime + 1000000000) * 1000L);
                    int todayYymmdd = SomoimUtil.getTodayYymmdd();
                    if (yymmdd == todayYymmdd) {
                        strKey = "/" + "validTag_" + tabNum;
                    } else {
                        strKey = "/" + "invalidTag_" + tabNum;
                    }
                    param = SomoimHelper.buildSingleParamBundle("invite", strKey);
                    analytics.logEvent("somoim_android_2022", param);
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /** 오랜만에 접속한 복귀 유저를 대상으로 복귀 기간 별 방문 이벤트를 로깅한다.
     *
     * 복귀 기준(일): 180, 90, 60, 30
     * 마지막 접속 후 지난 가장 긴 기준으로 "/returning{N}User" 이벤트를 한번 전송한다.
     */
    public final void logInactiveUserAnalytics(int latestDate) {
        try {
            // n is the number of seconds in a day. The thresholds are checked from longest to
            // shortest and the loop stops at the first match. For example, a last visit 100 days
            // ago fails 180 and matches 90, giving "/returning90User". Under 30 days nothing is
            // logged.
            int nowTime = SomoimUtil.nowTimeInt();
            int n = 86400;
            int[] dates = new int[] {180, 90, 60, 30};
            for (int date : dates) {
                int oldRefernceTime = nowTime - (n * date);
                if (oldRefernceTime > latestDate) {
                    analytics.logEvent("somoim_android",
                            SomoimHelper.buildPageViewBundle("/" + "returning" + date + "User"));
                    break;
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /** 캐시와 로컬 DB 를 초기화하고, 로그인한 유저면 마지막 접속 시각 갱신 및 서버 작업을 요청한다.
     */
    public final void initLocalData() {
        // The static caches are cleared under the SomoimUtil.class lock, so other code that locks
        // on the same class sees them reset.
        try {
            synchronized (SomoimUtil.class) {
                SomoimUtil.cachedGroups = null;
            }

            synchronized (SomoimUtil.class) {
                SomoimUtil.cachedItems = null;
            }

            Location4Db.getInstance().initLocationData();
            LocationDetail.loadCache();
            // One-time table reset guarded by a preference flag. The flag is written only after
            // resetTable returns, so a reset that throws is tried again on the next launch.
            if (!SomoimUtil.getPrefBoolean("renewFCHelpsTable20230618")) {
                FcHelpsDatabase.getInstance().resetTable();
                SomoimUtil.putPrefBoolean("renewFCHelpsTable20230618", true);
            }

            SomoimUtil.updateJoinWeek();

            UserInfo session = UserInfo.getInstance();
            // last_time is written to the database first. The session copy changes only if that
            // update succeeds, so both stay equal.
            if (session.step >= 3) {
                int nowTime = SomoimUtil.nowTimeInt();
                ContentValues values = new ContentValues();
                values.put("last_time", nowTime);
                boolean ret = MyInfoDbHelper.updateMyInfo(values);
                if (ret) {
                    session.lastTime = nowTime;
                }
            }
            if (session.step >= 3) {
                // Server work for users with step 3 or higher: one ApiTask is posted to the app
                // and another is submitted to the dispatcher. Each is guarded separately so one
                // failure does not block the other.
                ApiTask task = new ApiTask(1, 3, new Object[0]);
                postToApp(task);
                try {
                    SharedPreferences pref = SomoimUtil.getPrefs();
                    SharedPreferences.Editor editor = pref.edit();

                    // Copies the pending "next" status values into the current ones, with defaults
                    // of 1 and "0" when nothing is stored.
                    editor.putInt("tabStatusDB", pref.getInt("nextTabStatusDB", 1));
                    editor.putString("categoryStatusDB", pref.getString("nextCategoryStatusDB", "0"));
                    editor.commit();
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                try {
                    AppContext.getDispatcher().submit(new ApiTask(1, 0, new Object[0]));
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /** 마지막으로 앱을 접속한 시점으로 부터 총기간에 따라서 GA 리텐션 이벤트를 수집한다.
     *
     */
    public final void checkReturningUser() {
        try {
            UserInfo session = UserInfo.getInstance();
            SharedPreferences pref = SomoimUtil.getPrefs();
            SharedPreferences.Editor editor = pref.edit();
            // The preference timestamp takes priority, with session.lastTime as the fallback. When
            // both are 0, as on a first run, no returning event is sent.
            int latestDate = pref.getInt("latestAppVisitTime", 0);
            if (latestDate == 0) {
                latestDate = session.lastTime;
            }
            int nowTime = SomoimUtil.nowTimeInt();

            // More than a week but at most a month away logs only "/returning7User", for example
            // after 10 days. After 45 days, the longer-threshold events below are sent instead.
            if (nowTime - FCDateHelper.WEEKS_1_SECONDS > latestDate && latestDate != 0) {
                // 마지막으로 접속 하고 7일이 지났다면
                if (nowTime - FCDateHelper.MONTHS_1_SECONDS > latestDate && latestDate != 0) {
                    // 마지막으로 접속 하고 30일이 지났다면
                    logInactiveUserAnalytics(latestDate);

                    // The activation event depends on the stored firstJoinGroup flag. Afterwards
                    // the user is marked "R" and both returning first-join flags are cleared.
                    String strEvent;
                    boolean finish30Activation = pref.getBoolean("firstJoinGroup", false);
                    if (finish30Activation) {
                        strEvent = "/" + "returningActivationUser";
                    } else {
                        strEvent = "/" + "returningNonActivationUser";
                    }
                    analytics.logEvent("somoim_android",
                            SomoimHelper.buildPageViewBundle(strEvent));

                    // The attraction event is sent only when joinWeek is above 105.
                    if (session.joinWeek > 105) {
                        boolean finish30Attraction = pref.getBoolean("firstJoinEvent", false);
                        if (finish30Attraction) {
                            strEvent = "/" + "returningAttractionUser";
                        } else {
                            strEvent = "/" + "returningNonAttractionUser";
                        }
                        analytics.logEvent("somoim_android",
                                SomoimHelper.buildPageViewBundle(strEvent));
                    }
                    editor.putString("userStatus", "R");
                    editor.commit();
                    editor.putBoolean("returningFirstJoinGroup", false);
                    editor.putBoolean("returningFirstJoinEvent", false);
                    editor.commit();
                } else {
                    analytics.logEvent("somoim_android",
                            SomoimHelper.buildPageViewBundle("/" + "returning7User"));
                }
            }

            // Always stored, even when no event was sent, so the next launch measures from this
            // visit.
            editor.putInt("latestAppVisitTime", nowTime);
            editor.commit();
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /** 저장된 버전이 현재 앱 버전과 다르면 버전별 데이터 이관 로직을 실행한다.
     *
     * 저장된 버전보다 높은 버전의 이관 작업을 차례로 실행한 뒤 버전 정보를 갱신한다.
     */
    public final void runVersionMigrations() {
        try {
            AppConfig appConfig = AppConfig.getInstance();
            String localVersion = appConfig.currentVersion;
            // Without a stored version nothing runs and nothing is reset, including the final
            // steps below.
            if (localVersion == null) {
                return;
            }

            // Both versions are reduced to their digit strings by TextHelper.extractDigits and
            // compared as integers. Equal values mean there is nothing to migrate.
            int localFunctionVersion = Integer.valueOf(TextHelper.extractDigits(localVersion));
            if (localFunctionVersion == Integer.valueOf(TextHelper.extractDigits(AppContext.getAppVersion())).intValue()) {
                return;
            }

            // Each block runs when the stored version is below its threshold, so one upgrade runs
            // every later block in order. For example, a stored 300 runs the blocks from 301
            // through 539. An exception in any block skips all the following blocks and the final
            // steps.
            if (localFunctionVersion < 221) {
                // Keeps only the invites of the newest group: after sorting by send_time
                // descending, every row whose group id differs from the first row's is deleted.
                String sql = "SELECT * FROM recv_invites ORDER BY send_time DESC";
                ArrayList<GroupInvitation> invites = RecvInvitesDbHelper.getInstance().queryInvites(sql, null, false);
                if (invites != null && !invites.isEmpty()) {
                    // 가장 최근 초대만 남긴다
                    String whereClause = "invitation_group_id != ?";
                    GroupInvitation invite = invites.get(0);
                    String[] whereArgs = new String[]{invite.invitationGroupId};
                    RecvInvitesDbHelper.getInstance().deleteRows(whereClause, whereArgs);
                }
            }

            if (localFunctionVersion < 224) {
                SharedPreferences.Editor editor = SomoimUtil.getPrefsEditor();
                editor.putInt("recentShowPremiumAdPopupTime", 0);
                editor.commit();
            }

            if (localFunctionVersion < 254) {
                PurchaseHelper.pendingSync = true;
            }

            if (localFunctionVersion < 282) {
                GroupChatCrypt.decryptStoredMessages();
            }

            if (localFunctionVersion < 301) {
                // Schedules runTask case 5, which restores the black flag from the server.
                runOnWorker(5);
            }

            if (localFunctionVersion < 323) {
                SomoimUtil.putPrefInt(0, "recentMyRcmdGroupTime");
            }

            if (localFunctionVersion < 326) {
                TripCategoryDb.getInstance().deleteRows("category_id = ?", new String[] {"01000000"});
            }

            if (localFunctionVersion < 353) {
                SomoimUtil.syncInterest1();
            }

            if (localFunctionVersion < 365) {
                final boolean isEnabled = AppContext.isNotificationAllowed();
                if (isEnabled) {
                    PushHelper.deleteOldChannels();
                }
            }

            if (localFunctionVersion < 444) {
                FcInformsDbHelper.getInstance().deleteRows("_id = ?", new String[] {"680764198"});
            }

            if (localFunctionVersion < 449) {
                SomoimUtil.putPrefBoolean("offFirstHomePopUp", true);
            }

            if (localFunctionVersion < 457) {
                // Schedules the interest sync of runTask case 6. An upgrade from below 457 also
                // passes the 484 block, so the sync is scheduled twice.
                runOnWorker(6);
            }

            if (localFunctionVersion < 468) {
                postToApp(new io.adrop.ads.TaskRunnable(3));
            }

            if (localFunctionVersion < 484) {
                runOnWorker(6);
            }

            if (localFunctionVersion < 486) {
                Location4Db.getInstance().insertSpecialCities();
            }

            if (localFunctionVersion < 539) {
                postToApp(new io.adrop.ads.TaskRunnable(4));
            }

            // Runs only after every applicable block finished without an exception, followed by
            // app task 5 and the update event.
            FcConfigDbHelper.resetVersion();

            postToApp(new io.adrop.ads.TaskRunnable(5));

            analytics.logEvent("somoim_android_2022",
                    SomoimHelper.buildSingleParamBundle("app", "updateAppVersion"));
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /** 이미지 디렉토리(프로필·빅이미지·캐시·이모티콘·임시)를 준비한다.
     *
     * 프로필 이미지 폴더가 최대 크기를 넘으면 크기 아래로 내려갈 때까지 파일을 지운다.
     */
    public static void prepareImageDirectories() {
        try {
            // Folder names are appended directly to the storage path, so the folders sit under it
            // only when the path ends with a separator.
            String path = AppContext.getStoragePath();

            {
                String foldername = path + "ProfileImage";
                File folder = new File(foldername);
                // The profile image cache is limited to 200,000,000 bytes. Only an existing folder
                // is measured; a missing one is created empty.
                long maxSize = 200000000L;
                if (!folder.exists()) { // 폰에 폴더가 없으면 폴더를 만들어라
                    folder.mkdirs();
                } else {
                    long sz = SomoimUtil.folderSize(foldername); // 폴더 사이즈

                    // Deletes files in the order listFiles returns them until the running total is
                    // below the limit. For example, at 210,000,000 bytes with 4,000,000-byte files
                    // it deletes three files (206, 202, 198 million) and stops. Subdirectories are
                    // skipped.
                    if (sz > maxSize) {
                        try {
                            File dir = new File(foldername);
                            File[] list = dir.listFiles();
                            long fileSize;
                            for (File file : list) {
                                if (file.isFile()) {
                                    fileSize = file.length(); // byte
                                    sz -= fileSize;
                                    file.delete();
                                }
                                if (sz < maxSize) {
                                    break;
                                }
                            }
                        } catch (Exception ex) {
                            SomoimHelper.logException(ex);
                        }
                    }
                }
            }

            {
                // The other four folders are only created when missing and have no size limit.
                String foldername = path + "ImageBig1";
                File folder = new File(foldername);
                if (!folder.exists()) { // 폰에 폴더가 없으면 폴더를 만들어라
                    if (folder.mkdirs()) {
                        Context context = AppContext.context;
                    }
                }
            }

            {
                String foldername = path + "CachedImage";
                File folder = new File(foldername);
                if (!folder.exists()) { // 폰에 폴더가 없으면 폴더를 만들어라
                    if (folder.mkdirs()) {
                        Context context = AppContext.context;
                    }
                }
            }

            {
                String foldername = path + "EmoticonImage";
                File folder = new File(foldername);
                if (!folder.exists()) { // 폰에 폴더가 없으면 폴더를 만들어라
                    if (folder.mkdirs()) {
                        Context context = AppContext.context;
                    }
                }
            }

            {
                String foldername = path + "TempImage";
                File folder = new File(foldername);
                if (!folder.exists()) { // 폰에 폴더가 없으면 폴더를 만들어라
                    if (folder.mkdirs()) {
                        Context context = AppContext.context;
                    }
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /** FCM 토큰을 받아 서버 등록을 요청한다.
     *
     * 이미 등록했으면(DBDidRegisterFCMToken) 다시 요청하지 않는다.
     */
    public final void registerPushToken() {
        try {
            boolean didRegister = SomoimUtil.getPrefBoolean("DBDidRegisterFCMToken");
            // Once registration is recorded in DBDidRegisterFCMToken, no token is requested. Users
            // below step 3 are skipped, so the check repeats on later launches.
            if (!didRegister) {
                // 서버에 FCM 토큰이 등록되어 있지 않다.
                UserInfo session = UserInfo.getInstance();
                if (session.step < 3) {
                    return;
                }
                Task<String> task = FirebaseMessaging.getInstance().getToken();
                // Only a success listener is attached, on the main thread. It hands the token to
                // runTask case 2 on a worker, so a failed token request does nothing here.
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, token -> runOnWorker(2, token));
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /** 탭바 화면을 열고, 딥링크로 받아 둔 그룹·이벤트 정보를 함께 넘긴다.
     */
    public final void openTabBarScreen() {
        // The tab bar intent is launched even when nothing is pending. The "pt" extra is 50 for an
        // invited group id, 10 for group info and 11 for an event. Group info and event also set
        // AppContext.launchCode to 51 or 52.
        try {
            Intent intent = FCTabBarFragmentActivity.createIntent(this);
            if (pendingGroupId != null) {
                intent.putExtra("pt", 50);
                intent.putExtra("gid", pendingGroupId);
                pendingGroupId = null;
            } else if (pendingGroupInfo != null) {
                intent.putExtra("pt", 10);
                intent.putExtra("gid", pendingGroupInfo.groupId);
                String interest = pendingGroupInfo.interest1Id;
                if (interest != null) {
                    intent.putExtra("it", interest);
                }
                String groupName = pendingGroupInfo.groupName;
                if (groupName != null) {
                    intent.putExtra("gn", groupName);
                }

                pendingGroupInfo = null;
                AppContext.launchCode = 51;
            } else if (pendingEvent != null) {
                intent.putExtra("pt", 11);
                intent.putExtra("event", pendingEvent);
                intent.putExtra("group", pendingEventGroup);

                pendingEvent = null;
                pendingEventGroup = null;
                AppContext.launchCode = 52;
            }
            launch(intent);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /** 딥링크 URI 파라미터를 파싱해 그룹 초대·이벤트 공유·웹 링크 등을 처리한다.
     *
     * type 파라미터로 분기 (없으면 50):
     *
     * type=40~43 (카카오 유입): logKakaoVisitAnalytics(type)
     *
     * type=50 (모임 초대):
     *   - 초대를 RecvInvitesDbHelper 에 저장하고 pendingGroupId 설정
     *
     * type=51 (이벤트 공유):
     *   - gid 로 MoimGroup 을 만들어 pendingGroupInfo 설정
     *
     * type=52 (그룹 이벤트 공유):
     *   - gid + e_d + e_t 로 Event 와 MoimGroup 을 만들어 pendingEvent / pendingEventGroup 설정
     *
     * type=60 (PIC 초대 보상):
     *   - 초대 후 3일 이내면 보상 요청(runOnWorker(3))
     *
     * type=61, 62 (오늘의 이벤트):
     *   - gid+"_today" 그룹으로 pendingGroupInfo 설정
     *
     * type=63 (웹링크 모임):
     *   - step >= 3 유저만 처리, gid → pendingGroupInfo(이름=소모임) 설정
     */
    public final void handleDeepLink(Uri uri) {
        Objects.toString(uri);
        try {

            if (uri == null) {
                SomoimHelper.logError("content is null error");
                return;
            }

            // Only the type 60 branch uses this time.
            int nowTime = SomoimUtil.nowTimeInt();

            int type = 50;

            // A missing type parameter counts as a group invite (50). A non-numeric value throws
            // and is logged, so the link is ignored. Types without a case, for example 70, also do
            // nothing.
            String typeText = uri.getQueryParameter("type");
            if (typeText != null) {
                type = Integer.parseInt(typeText);
            }

            switch (type) {
                case 40:
                case 41:
                case 42:
                case 43:
                    logKakaoVisitAnalytics(type);
                    break;

                case 50: {
                    String gid = uri.getQueryParameter("gid");
                    if (gid == null) {
                        return;
                    }

                    // The invite row is built from the URI parameters. On success, an existing
                    // DrariRexFragment resyncs; otherwise only the chat tab badge is updated. The
                    // group id is kept for openTabBarScreen.
                    ContentValues values = GroupInvitation.fromUri(uri);
                    boolean ret = RecvInvitesDbHelper.getInstance().insertIgnoreSafe(values);
                    if (ret) {
                        DrariRexFragment f = DrariRexFragment.getInstance();
                        if (f != null) {
                            f.startSync();
                        } else {
                            BadgeCounter.updateChatTabBadge();
                        }
                        pendingGroupId = gid;
                        AppContext.pendingFromType = 20;
                    } else {
                        SomoimHelper.logError("update recv_invites error");
                    }

                    // Logged whether or not the invite was stored.
                    logKakaoVisitAnalytics(type);

                    String pic = uri.getQueryParameter("pic");
                    if (pic != null && !pic.equals("N")) {
                        UserInfo session = UserInfo.getInstance();
                        String fcm = session.fcid;
                        if (!pic.equals(fcm)) {
                            String invitationTimeText = uri.getQueryParameter("i_t");
                            if (invitationTimeText != null) {
                                Integer.parseInt(invitationTimeText);
                            }
                        }
                    }
                }
                break;

                // Builds group info for the tab bar from gid, with the optional "it", "gn" and
                // "ge" parameters. "ge" is stored as the group explanation.
                case 51: {
                    String gid = uri.getQueryParameter("gid");
                    if (gid == null) {
                        return;
                    }
                    MoimGroup group = new MoimGroup();
                    group.groupId = gid;

                    String topCode = uri.getQueryParameter("it");
                    if (topCode != null) {
                        group.interest1Id = topCode;
                    }

                    String groupName = uri.getQueryParameter("gn");
                    if (groupName != null) {
                        group.groupName = groupName;
                    }

                    String groupEmoji = uri.getQueryParameter("ge");
                    if (groupEmoji != null) {
                        group.groupExplain = groupEmoji;
                    }

                    group.ownerId = "somoim";
                    pendingGroupInfo = group;
                    AppContext.pendingFromType = 235;
                    logKakaoVisitAnalytics(type);

                    String pic = uri.getQueryParameter("pic");
                    if (pic != null && !pic.equals("N")) {
                        UserInfo session = UserInfo.getInstance();
                        String fcm = session.fcid;
                        if (!pic.equals(fcm)) {
                            String invitationTimeText = uri.getQueryParameter("i_t");
                            if (invitationTimeText != null) {
                                Integer.parseInt(invitationTimeText);
                            }
                        }
                    }
                }
                break;

                case 52: {
                    String gid = uri.getQueryParameter("gid");
                    if (gid == null) {
                        return;
                    }

                    Event event = new Event();
                    event.groupId = gid;

                    // "e_d" and "e_t" are required. If either is missing or not a number, parseInt
                    // throws before pendingEvent is set, and the exception is only logged.
                    String dateText = uri.getQueryParameter("e_d");
                    event.eventDate = Integer.parseInt(dateText);

                    String timeText = uri.getQueryParameter("e_t");
                    event.eventTime = Integer.parseInt(timeText);

                    String name = uri.getQueryParameter("en");
                    if (name != null) {
                        event.eventName = name;
                    }

                    // The event id is derived from group id, date and time with Event.concatKey,
                    // so the same three values always give the same key.
                    event.eventId = Event.concatKey(event.groupId, event.eventDate, event.eventTime);
                    pendingEvent = event;

                    MoimGroup group = new MoimGroup();
                    group.groupId = gid;

                    String topCode = uri.getQueryParameter("it");
                    if (topCode != null) {
                        group.interest1Id = topCode;
                    }

                    String groupName = uri.getQueryParameter("gn");
                    if (groupName != null) {
                        group.groupName = groupName;
                    }

                    String groupEmoji = uri.getQueryParameter("ge");
                    if (groupEmoji != null) {
                        group.groupExplain = groupEmoji;
                    }

                    group.ownerId = "somoim";
                    pendingEventGroup = group;
                    AppContext.pendingFromType = 236;
                    logKakaoVisitAnalytics(type);
                }
                break;

                case 61:
                case 62: {
                    String gid = uri.getQueryParameter("gid");
                    if (gid == null) {
                        return;
                    }
                    MoimGroup group = new MoimGroup();
                    // A suffix marks the today-event variant of the group, for example "abc"
                    // becomes "abc_today".
                    group.groupId = gid.concat("_today");

                    String topCode = uri.getQueryParameter("it");
                    if (topCode != null) {
                        group.interest1Id = topCode;
                    }

                    String groupName = uri.getQueryParameter("gn");
                    if (groupName != null) {
                        group.groupName = groupName;
                    }

                    String groupEmoji = uri.getQueryParameter("ge");
                    if (groupEmoji != null) {
                        group.groupExplain = groupEmoji;
                    }

                    group.ownerId = "somoim";
                    pendingGroupInfo = group;
                    AppContext.pendingFromType = 235;
                    logKakaoVisitAnalytics(type);
                }
                break;

                case 60: {
                    String pic = uri.getQueryParameter("pic");
                    // The reward applies only to a real giver id that is not this user's own.
                    // Without "i_t" the time stays 0 and fails the window check below.
                    if (pic != null && !pic.equals("N") && !pic.equals(UserInfo.getInstance().fcid)) {
                        String invitationTimeText = uri.getQueryParameter("i_t");
                        int token = 0;
                        if (invitationTimeText != null) {
                            token = Integer.parseInt(invitationTimeText);
                        }
                        // 초대 후 3일 이내 접속
                        if (token > nowTime - (3 * FCDateHelper.DAYS_1_SECONDS)) {
                            runOnWorker(3, pic, token);
                        }
                        logKakaoVisitAnalytics(type);
                    }
                }
                break;

                case 63:
                    // Users below step 3 are stopped before analytics or any pending group is set.
                    if (UserInfo.getInstance().step < 3) {
                        SomoimHelper.logError("step error");
                        return;
                    }

                    String gid = uri.getQueryParameter("gid");
                    if (gid == null) {
                        return;
                    }

                    logKakaoVisitAnalytics(type);
                    AppContext.pendingFromType = 35;
                    // The group comes only from the link id, with a fixed display name and owner.
                    // openTabBarScreen forwards it under code 10.
                    MoimGroup group = new MoimGroup();
                    group.groupId = gid;
                    group.groupName = "소모임";
                    group.ownerId = "somoim";
                    pendingGroupInfo = group;
                    break;
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }
}
