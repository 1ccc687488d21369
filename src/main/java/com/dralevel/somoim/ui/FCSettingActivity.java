/*
 * Drives the settings screen and the account-leave flow. runTask job 1 either wipes local data at
 * once for a user with no server id, or checks for active paid items with hasActiveItems. It then
 * calls "members/leave", logs analytics, posts the response to the app, and wipes local data with
 * clearAllLocalData before showing a farewell dialog. clearAllLocalData empties many databases and
 * then runs a chain of checked clears ending in a preferences reset. pendingRefresh makes onResume
 * call resetState, which flags other tabs to refresh and reloads this screen.
 */
package com.dralevel.somoim.ui;

import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import app.base.ToolbarActivity;
import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.core.AppContext;
import app.db.AdsLessonsDbHelper;
import app.db.AppDatabaseHelper;
import app.db.BlockMembersDbHelper;
import app.db.CachedImagesDbHelper;
import app.db.EmoticonDatabase;
import app.db.EmoticonImageDatabase;
import app.db.EmoticonTitleDatabase;
import app.db.FcConfigDbHelper;
import app.db.FcHelpsDatabase;
import app.db.FcInformsDbHelper;
import app.db.GiveInvitesDbHelper;
import app.db.GroupChatsDb;
import app.db.GroupInfoHelper;
import app.db.GroupInterestDbHelper;
import app.db.GroupMembersDbHelper;
import app.db.InterestDbHelper;
import app.db.InterestDbHelper2;
import app.db.InvitingGroupTempHelper;
import app.db.ItemOwnerTodaysDb;
import app.db.ItemOwnersDb;
import app.db.KeepGroupDbHelper;
import app.db.KeepGroupEventsDb;
import app.db.LessonArticleDb;
import app.db.LocalGroupDb;
import app.db.MemberInterestHelper;
import app.db.MyInfoDbHelper;
import app.db.MyLessonsDbHelper;
import app.db.NotificationsDbHelper;
import app.db.PrivateChatDatabase;
import app.db.PrivateChatNotificationDatabase;
import app.db.RcmdGroupTempHelper;
import app.db.RealTimeGroupsDbHelper;
import app.db.RecvAckGuaranteeDbHelper;
import app.db.RecvInvitesDbHelper;
import app.db.SearchWordTempDb;
import app.db.SendSmsHelper;
import app.db.TeacherStudioDbHelper;
import app.db.TodayCommentDbHelper;
import app.db.TodayEventInfosHelper;
import app.db.TogetherGroupsHelper;
import app.db.TripGroupTempDb;
import app.db.TripPeriodDb;
import app.db.ViewedGroupDb;
import io.adrop.ads.TaskRunnable;
import app.model.UserInfo;
import app.net.ApiClient;
import org.json.JSONObject;
import app.handlers.ActionTask;
import app.handlers.ProfileTabFragment;
import app.handlers.SettingDialogClickListener;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.BadgeCounter;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import adapter.SettingHolder;

public class FCSettingActivity extends ToolbarActivity {
    public FirebaseAnalytics analytics;
    public static final int DEFAULT_MODE = 0;
    /**
     * When true at onResume, resetState runs once, and resetState sets it back to false.
     */
    public boolean pendingRefresh = false;

    // method - toggle setting
    public static void toggleMarketing(FCSettingActivity s, String key) {
        // Reads the stored flag for key and passes its negation, with code 6, to an ActionTask
        // posted to the app. Exceptions are only logged.
        try {
            boolean flag = SomoimUtil.getPrefBoolean(key);
            SomoimUtil.putPrefBoolean(key, flag);
            s.postToApp(new ActionTask(s, key, !flag, 6));
        }
        catch(Exception ex){
            SomoimHelper.logException(ex);
        }
    }

    // method - local data clear
    public static boolean clearAllLocalData() {
        // These first clears ignore their return values, so a failure among them does not change
        // the final result.
        try {
            NotificationsDbHelper.getInstance().clearAll();
            RcmdGroupTempHelper.getInstance().clearAll();
            LocalGroupDb.getInstance().clearAll();
            MemberInterestHelper.getInstance().clearAll();
            GroupInterestDbHelper.getInstance().clearAll();
            InterestDbHelper.getInstance().clearAll();
            InterestDbHelper2.getInstance().clearAll();
            ItemOwnerTodaysDb.getInstance().clearAll();
            LessonArticleDb.getInstance().clearAll();
            TeacherStudioDbHelper.getInstance().clearAll();
            MyLessonsDbHelper.getInstance().clearAll();
            AdsLessonsDbHelper.getInstance().clearAll();
            TripGroupTempDb.getInstance().clearAll();
            TripPeriodDb.getInstance().clearAll();
            ViewedGroupDb.getInstance().clearAll();
            InvitingGroupTempHelper.getInstance().clearAll();
            BlockMembersDbHelper.getInstance().clearAll();
            KeepGroupDbHelper.getInstance().clearAll();
            SearchWordTempDb.getInstance().clearAll();
            PrivateChatDatabase.getInstance().clearAll();
            PrivateChatNotificationDatabase.getInstance().clearAll();
            KeepGroupEventsDb.getInstance().clearAll();
            EmoticonTitleDatabase.getInstance().clearAll();
            EmoticonDatabase.getInstance().clearAll();
            EmoticonImageDatabase.getInstance().clearAll();
            // Emoticon image files on disk are deleted right after their three tables, keeping
            // files and rows in step.
            SomoimUtil.deleteFilesInDir(AppContext.getBasePath() + "EmoticonImage");
            TodayCommentDbHelper.getInstance().clearAll();
            TodayEventInfosHelper.getInstance().clearAll();
            TogetherGroupsHelper.getInstance().clearAll();
            FcInformsDbHelper.getInstance().clearAll();
            FcHelpsDatabase.getInstance().clearAll();
            SendSmsHelper.getInstance().clearAll();
            // From here each group of clears is joined by &&, so the first one returning false
            // skips every later clear and the method returns false, after earlier data is already
            // gone.
            if (GiveInvitesDbHelper.getInstance().clearAll() == true &&
                RealTimeGroupsDbHelper.getInstance().clearAll() == true) {
                if (RecvInvitesDbHelper.getInstance().clearAll() == true &&
                    GroupInfoHelper.getInstance().clearAll() == true &&
                    GroupMembersDbHelper.getInstance().clearAll() == true  &&
                    CachedImagesDbHelper.getInstance().clearAll()) {
                    // Cached image files are removed only after CachedImagesDbHelper reports its
                    // table cleared.
                    SomoimUtil.deleteFilesInDir(AppContext.getBasePath() + "CachedImage");

                    // The check above guards this block.
                    if (RecvAckGuaranteeDbHelper.getInstance().clearAll() == true &&
                        GroupChatsDb.getInstance().clearAll() == true &&
                        ItemOwnersDb.getInstance().clearAll() == true) {
                        // app database: drop and recreate the member tables
                        AppDatabaseHelper appDbHelper;
                        // The member database helper is created lazily under a class lock, so
                        // concurrent callers share one instance.
                        synchronized (AppDatabaseHelper.class) {
                            if (AppDatabaseHelper.instance == null) {
                                AppDatabaseHelper.instance = new AppDatabaseHelper(AppContext.context, "sqliteMembers.db", null, 1);
                            }
                            appDbHelper = AppDatabaseHelper.instance;
                        }
                        try {
                            // Dropping both tables and calling onCreate gives empty tables with
                            // the current schema. An SQLException is logged without stopping the
                            // rest of the chain.
                            SQLiteDatabase writableDatabase = appDbHelper.getWritableDatabase();
                            writableDatabase.execSQL("DROP TABLE IF EXISTS members");
                            writableDatabase.execSQL("DROP TABLE IF EXISTS chins");
                            appDbHelper.onCreate(writableDatabase);
                        } catch (SQLException e) {
                            SomoimHelper.logException(e);
                        }

                        // fc config db clear
                        if (FcConfigDbHelper.getInstance().clearAll() == true &&
                            MyInfoDbHelper.getInstance().clearAll() == true) {
                            // shared preference clear
                            SharedPreferences.Editor editor = SomoimUtil.getPrefsEditor();
                            // clear followed by commit empties every preference synchronously.
                            // Only a successful commit lets the method report true.
                            editor.clear();
                            if (editor.commit() == true) {
                                // seen state clear
                                synchronized (SomoimHelper.class) {
                                    SomoimHelper.seenStateJson = null;
                                }

                                // True is reached only when every checked clear and the commit
                                // succeeded. Any exception returns false.
                                return true;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex){
            SomoimHelper.logException(ex);
        }
        return false;
    }

    // method - leave
    public final boolean hasActiveItems() {
        // check premium item
        int record_cnt = -1;

        // check item owner
        record_cnt = ItemOwnersDb.getInstance().queryInt("SELECT COUNT(*) AS count FROM item_owners " +
                "WHERE is_expired_payment = 'N'", null);
        // A negative count means the query failed. That is treated as blocking and shown as a
        // server error.
        if (record_cnt < 0) {
            SomoimHelper.logError("item_owners db error");
            PurchaseHelper.showServerError(this);
            // Returning true means leaving must stop. The message already shown explains why.
            return true;
        } else if (record_cnt > 0) {
            // Any unexpired paid item blocks leaving, and the message says items survive a
            // reinstall.
            String messageForUser = "사용 중인 아이템이 있습니다.\n핸드폰 번호나 기기가 변경되어도 재설치 시 기존 아이템은 보존됩니다.\n만약, 재가입 계획이 없다면\n탈퇴 전에 구독을 취소하고, 아이템 사용 기간이 만료 되어야 합니다.";
            PurchaseHelper.showPurchaseError(this, messageForUser);
            return true;
        }

        // check item owner
        record_cnt = ItemOwnerTodaysDb.getInstance().queryInt("SELECT COUNT(*) AS count FROM item_owner_todays " +
                "WHERE expiration_date > ? AND item_type = '04'", new String[] { Long.valueOf(System.currentTimeMillis()).toString() });
        // The second check counts item_type '04' rows whose expiration_date is later than the
        // current time in milliseconds, passed as a string argument.
        if (record_cnt < 0) {
            SomoimHelper.logError("item_owner_todays db error");
            PurchaseHelper.showServerError(this);
            return true;
        } else if (record_cnt > 0) {
            String messageForUser = "사용 중인 아이템이 있습니다.\n아이템 사용 기간이 만료 되어야 합니다.";
            PurchaseHelper.showPurchaseError(this, messageForUser);
            return true;
        }

        // False means no blocking item was found and the caller may continue.
        return false;
    }

    // runTask
    @Override
    public final void runTask(int job, Object... args) {
        // 1: leave the app
        if (job == 1) {
            // Clearing local data and recreating UserInfo happen only after success or for a user
            // with no server id. Every other ending except a reported error falls to the
            // server-error dialog at the end.
            try {
                UserInfo me = UserInfo.getInstance();
                // A null or "N" fcid means no server account, so only local data is wiped and no
                // leave request is sent.
                if (me.fcid == null || me.fcid.equals("N")) {
                    boolean success = clearAllLocalData();
                    if (success == true) {
                        UserInfo.createInstance();
                        PurchaseHelper.showConfirmDialog(this, null, "그동안 소모임을 사랑해주셔서 감사합니다.", new SettingDialogClickListener(this, 0), false);
                    } else {
                        PurchaseHelper.showServerError(this);
                    }
                    return;
                }

                // check premium item
                if (hasActiveItems()) {
                    // hasActiveItems has already shown a dialog, so this only logs and stops.
                    SomoimHelper.logError("having premium item!!");
                    return;
                }

                // call (send request)
                JSONObject reqData = ApiRequest.buildDeviceParams();
                // Leaving requires only the device parameters. The server identifies the member
                // from them.
                ApiResponse response = ApiClient.parseResponse(ApiRequest.sendRequest("members/leave", reqData, this));

                boolean hasError = response.hasError;
                int resultCode = response.resultCode;

                // A reported error returns with no dialog, unlike other result codes.
                if (hasError == true) {
                    return;
                } else {
                    if (resultCode == 100) {
                        // parse respBody
                        JSONObject respBody = response.resultJson;

                        // rejoin is true when the time since regTime is under 172800, which is 48
                        // × 3600, or 48 hours if both values are in seconds. The analytics bundle
                        // gets the negation.
                        boolean rejoin = Math.abs(SomoimUtil.nowTimeInt() - me.regTime) < 172800;
                        analytics.logEvent("fc_leave_app", SomoimHelper.buildRejoinBundle(!rejoin));
                        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/LeaveApp"));
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "/LeaveApp"));

                        // state change
                        this.postToApp(new TaskRunnable(9, respBody));

                        // app cache clear (local data + seen state)
                        boolean success = clearAllLocalData();
                        // The server leave has already succeeded here, so a local wipe failure
                        // still shows the server-error dialog.
                        if (success == true) {
                            UserInfo.createInstance();
                            PurchaseHelper.showConfirmDialog(this, null, "그동안 소모임을 사랑해주셔서 감사합니다.", new SettingDialogClickListener(this, 0), false);
                        } else {
                            PurchaseHelper.showServerError(this);
                        }
                        return;
                    }
                }
            }
            catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
            // Reached after an exception or a result code other than 100.
            PurchaseHelper.showServerError(this);
        }
    }

    // resetState
    public final synchronized void resetState() {
        // pendingRefresh is cleared first so a later onResume does not repeat the reset. The
        // method is synchronized against concurrent calls.
        pendingRefresh = false;
        BadgeCounter.updateInformTabBadge();

        // These static flags tell the settings tab, profile tab and profile fragment to reload
        // next time they show.
        FCTabSettingActivity.needsRefresh = true;
        FCTabProfileActivity.needsRefresh = true;
        ProfileTabFragment.pendingReload = true;

        // reload data
        reloadData();
    }

    // onCreate
    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        // analytics is set here and later used by runTask for the leave events.
        analytics = FirebaseAnalytics.getInstance(this);

        // A badge update failure is logged so it cannot stop the rest of onCreate.
        try { BadgeCounter.updateInformTabBadge(); } catch (Exception e) { SomoimHelper.logException(e); }

        try {
            this.initActionBar("설정", true);

            // SettingHolder gets this activity and type 1 and is attached as the recycler adapter.
            SettingHolder adapter = new SettingHolder(this, 1);
            this.setRecyclerAdapter(adapter, false);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // onResume
    @Override
    public final void onResume() {
        super.onResume();

        // Only a pending refresh triggers resetState, so an ordinary resume does no reload.
        if (pendingRefresh) {
            resetState();
        }
    }
}
