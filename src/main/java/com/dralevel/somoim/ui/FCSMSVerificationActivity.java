/*
 * Runs phone-number sign-up: it asks the server to send an SMS code, checks the entered code, and
 * can restore an existing account on rejoin. Work is chosen by an integer id in runTask. The
 * network cases get an ApiResponse straight back from ApiClient.performRequest and pass screen
 * changes to the UI thread through runOnUiThread with SmsVerificationTask or UiTask. Several
 * fields are shared by the cases: step, fcid, phoneNum, verifyCode and the SMS counters. Results
 * are stored in shared preferences, in MyInfoDbHelper and in the UserInfo singleton. onCreate
 * restores saved progress, picks the first screen, submits a request to SmsSource and registers
 * the BC_TOTAL receiver, which onDestroy unregisters.
 */
package com.dralevel.somoim.ui;

import app.ui.MultiCallback;
import app.ui.ViewClickListener;
import app.ui.ViewHelper;
import app.ui.ScreenAdapter;
import app.ui.ClickDispatcher;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Api;

import permission.PendingRequest;

import app.runnable.TaskExecutors;
import app.runnable.MainThreadExecutor;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import app.check.MiscUtils;

import app.core.AppContext;

import app.base.ResizeInputActivity;

import app.net.ApiClient;

import app.model.UserInfo;
import app.model.MoimGroup;

import app.db.BlockMembersDbHelper;
import app.db.GroupInfoHelper;
import app.db.KeepGroupEventsDb;
import app.db.KeepGroupDbHelper;
import app.db.MyInfoDbHelper;

import org.json.JSONObject;

import app.util.TextHelper;
import app.util.PermissionHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.PushHelper;
import app.util.SomoimUtil;
import app.util.ApiRequest;
import app.util.ApiResponse;

import app.device.JsonParsingHolder;

import app.common.LayoutChangeListener;

import app.handlers.IntentEventReceiver;
import app.handlers.UiTask;
import app.handlers.TermsBottomSheet;
import app.handlers.SmsVerificationTask;
import app.handlers.KeyboardHideRunnable;

import app.core.ApiRequestFactory;

import app.compat.PushHandler;

import report.ErrorReporter;

import sms.SmsSource;
import service.Features;

import com.google.android.gms.common.Feature;

import keys.ItemKey;

public class FCSMSVerificationActivity extends ResizeInputActivity
{
    public static final int DEFAULT_STATE;

    static
    {
        DEFAULT_STATE = 0;
    }

    // views
    public View contentView;
    /**
     * disableInputs null-checks these three, so it runs without error even if they were never
     * bound.
     */
    public EditText phoneInput;
    public EditText codeInput;
    public Button resendButton;
    public Button nextButton;

    // data
    public int step = 0; // 진행 단계 (3: 가입 완료)
    /**
     * Loaded from the "smsTry" preference in onCreate, defaulting to 0, and increased and saved
     * again after each successful pre_verify.
     */
    public int smsTryCount;     // SMS인증을 시도한 횟수
    /**
     * Holds the SomoimUtil.nowTimeInt() value taken at the last successful pre_verify, saved under
     * the "smsLastTime" preference.
     */
    public int smsLastTime;     // 마지막 SMS 인증 요청 시간
    /**
     * Replaced by the server's "id" after a verify result of 100 or 222, or after a successful
     * rejoin; the rejoin cases send it as "fcid".
     */
    public String fcid = null;
    /**
     * Sent as "d" to phone_ids/verify and stored as dev_id; onCreate turns a null into "", so the
     * stored value is never null.
     */
    public String deviceId = "";
    /**
     * Sent as "p" to both pre_verify and verify; onCreate fills it from UserInfo when a joined
     * member resumes at step 3.
     */
    public String phoneNum = null;         // 사용자가 입력한 전화번호
    /**
     * Task 4 returns at once, with no message, while this is null.
     */
    public String verifyCode;

    /**
     * Created in onCreate; cases 2 and 4 call it without a null check, so those tasks must run
     * after onCreate.
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set true only when pre_verify answers 100; nothing here sets it back to false.
     */
    public boolean smsSent = false; // 인증번호 발송 요청 성공 여부

    /**
     * Runs one unit of work chosen by taskId, and obj holds case-specific arguments: case 2 needs
     * the phone number in obj[0] and case 5 needs a list in obj[0]. Cases 5 and 6 return at once,
     * the rest break after their work, and an unknown id does nothing. The network cases return
     * silently when res.hasError is set, so a transport failure leaves state unchanged and shows
     * no message.
     */
    @Override
    public final void runTask(final int taskId, final Object... obj)
    {
        switch(taskId)
        {
        //@formatter:off

        // 재가입 부가 정보 동기화
        case 7:
        {
            try
            {
                // Case 7 sends the current fcid, so it is only useful after case 2 has replaced
                // fcid with the restored id; case 2 queues it at that point.
                JSONObject p = ApiRequest.buildDeviceParams();
                p.put("fcid", this.fcid);
                ArrayList bmembersTemp = new ArrayList();
                ArrayList groupsTemp = new ArrayList();
                ArrayList eventsTemp = new ArrayList();
                // The parser holder fills the three empty lists from the response, and they are
                // written locally only after the result code check below.
                ApiRequest req = ApiRequest.createWithParser("phone_ids/rejoin_sub", p, null, new JsonParsingHolder(bmembersTemp, groupsTemp, eventsTemp, 11));
                req.authRequired = true;
                ApiResponse res = ApiClient.performRequest(req);
                if(res.hasError) return;
                // Result codes other than 100 are ignored here: nothing is saved and nothing is
                // shown to the user.
                if(res.resultCode == 100)
                {
                    // Blocked members, kept groups and kept group events are each stored through
                    // their own helper, in that order.
                    BlockMembersDbHelper.insertBlockMembers(bmembersTemp);
                    KeepGroupDbHelper.saveGroups(groupsTemp);
                    KeepGroupEventsDb.insertAll2(eventsTemp);
                }
            }
            catch(Exception e) { SomoimHelper.logException(e); }
            break;
        }

        case 5:
        {
            // obj[0] is the list of group ids where the user is admin, built in case 2 from the
            // group_infos table.
            SomoimHelper.fetchAllGroupInterests((ArrayList) obj[0]);
            return;
        }

        case 6:
        {
            PurchaseHelper.fetchMemberInterests();
            return;
        }

        // 재가입 복원
        case 2:
        {
            // Read before the try block, so a missing or non-String argument throws out of runTask
            // instead of being logged.
            String rejoinPhoneNum = (String) obj[0];
            final Context localContext1 = AppContext.context;
            try
            {
                // The same ContentValues is reused for every group row and then for the user row,
                // which is why it is cleared before each use.
                ContentValues values = new ContentValues();
                JSONObject o = ApiRequest.buildDeviceParams();
                o.put("fcid", this.fcid);
                ArrayList<MoimGroup> groupsTemp2 = new ArrayList<MoimGroup>();
                Bundle props = new Bundle();
                UserInfo user2 = new UserInfo();
                // The parser fills three targets: the group list, a Bundle carrying "id" and
                // "v_t", and a UserInfo with the restored profile.
                ApiRequest req2 = ApiRequest.createWithParser("phone_ids/rejoin", o, null, new JsonParsingHolder(groupsTemp2, props, user2, 10));
                ApiResponse res2 = ApiClient.performRequest(req2);
                if(res2.hasError) return;
                // Bundle.getString gives null for a missing key, and that null leads to the SV100
                // toast below.
                String newFcId = props.getString("id");
                int now = props.getInt("v_t");
                if(res2.resultCode == 100)
                {
                    if(newFcId != null)
                    {
                        int size = groupsTemp2.size();
                        if(now <= 0) now = SomoimUtil.nowTimeInt();
                        // Saved before the group rows so the stored visit time matches the write
                        // times stamped on every restored group.
                        SomoimUtil.putPrefInt(now, "DBLatestVisitTime");

                        //
                        SQLiteDatabase db_group = GroupInfoHelper.getInstance().getWritableDatabase();
                        // All group inserts share one transaction, so they are committed together
                        // or not at all.
                        db_group.beginTransaction();
                        for(int i = 0 ; i < size ; i++)
                        {
                            values.clear();
                            try
                            {
                                MoimGroup group = groupsTemp2.get(i);
                                // Skips rows whose groupId is null or shorter than two characters;
                                // for example, an id of "7" is not stored.
                                if(group.groupId != null && group.groupId.length() >= 2)
                                {
                                    group.writeToValues(values);
                                    // Both latest write times are stamped with the same now value,
                                    // so every restored group starts with an equal baseline.
                                    values.put("latest_article_write_time", now);
                                    values.put("latest_photo_write_time", now);

                                    //
                                    if(MiscUtils.isPushOff(group.isPush)) values.put("is_push", "N");

                                    //
                                    db_group.insertWithOnConflict("group_infos", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                                }
                            }
                            catch(Exception e)
                            {
                                // A failure on any row ends the transaction without marking it
                                // successful, which rolls back every insert from this loop. It
                                // then closes the database and abandons the restore with no user
                                // message, leaving fcid unchanged.
                                SomoimHelper.logError("db exception = " + e.getMessage());
                                db_group.endTransaction();
                                if(db_group.isOpen()) db_group.close();
                                return;
                            }
                        }
                        // Marks success only once every row has been handled; the endTransaction
                        // that follows commits the rows.
                        if(db_group.inTransaction()) db_group.setTransactionSuccessful();
                        db_group.endTransaction();

                        //
                        this.fcid = newFcId;

                        //
                        values.clear();
                        values.put("step", 1);
                        values.put("fcid", this.fcid);
                        values.put("phone_num", rejoinPhoneNum);
                        values.put("dev_id", deviceId);

                        // Only fields present in the response are written: strings when non-null
                        // and numbers when above 0, so missing values keep what was stored before.
                        if(user2.name != null) values.put("name", user2.name);
                        if(user2.nickname != null) values.put("nickname", user2.nickname);
                        if(user2.sex != null) values.put("sex", user2.sex);
                        if(user2.location != null) values.put("location", user2.location);
                        if(user2.location2 != null) values.put("location2", user2.location2);
                        if(user2.birth > 0) values.put("birth", user2.birth);
                        if(user2.image != null) values.put("image", user2.image);
                        if(user2.image1Time > 0) values.put("image1_time", user2.image1Time);
                        if(user2.image2Time > 0) values.put("image2_time", user2.image2Time);
                        if(user2.interests != null) values.put("interests", user2.interests);
                        if(user2.keyword != null) values.put("keyword", user2.keyword);
                        if(user2.ngLocation1Id != null) values.put("ng_location1_id", user2.ngLocation1Id);
                        if(user2.ngLocation2Id != null) values.put("ng_location2_id", user2.ngLocation2Id);
                        if(user2.ngLocation3Id != null) values.put("ng_location3_id", user2.ngLocation3Id);
                        if(user2.ngLocation4Id != null) values.put("ng_location4_id", user2.ngLocation4Id);
                        if(user2.neighborId != null) values.put("neighbor_id", user2.neighborId);
                        if(user2.joinNeighborTime > 0) values.put("join_neighbor_time", user2.joinNeighborTime);
                        if(user2.isJoinNeighbor != null) values.put("is_join_neighbor", user2.isJoinNeighbor);
                        if(user2.ngLocation4Zone != null) values.put("ng_location4_zone", user2.ngLocation4Zone);
                        if(user2.workingLocation4Id != null) values.put("working_location4_id", user2.workingLocation4Id);
                        if(user2.bookmarkLocation4Id != null) values.put("bookmark_location4_id", user2.bookmarkLocation4Id);

                        // If this fails, the group rows above are already committed while the user
                        // row is not, and the method stops with the SV101 toast.
                        boolean ret = MyInfoDbHelper.updateMyInfo(values);
                        if(ret == false)
                        {
                            SomoimHelper.logError("db error");
                            PurchaseHelper.showToastOnUi(0, this, "서버 연결에 문제가 있습니다.(SV101)");
                            return;
                        }

                        //
                        UserInfo user2_A = UserInfo.getInstance();
                        user2_A.fcid = this.fcid;
                        user2_A.phoneNum = rejoinPhoneNum;
                        user2_A.devId = deviceId;
                        user2_A.step = 1; // 가입

                        if(user2.name != null) user2_A.name = user2.name;
                        if(user2.nickname != null) user2_A.nickname = user2.nickname;
                        if(user2.sex != null) user2_A.sex = user2.sex;
                        if(user2.location != null) user2_A.location = user2.location;
                        if(user2.location2 != null) user2_A.location2 = user2.location2;
                        if(user2.birth > 0) user2_A.birth = user2.birth;
                        if(user2.image != null) user2_A.image = user2.image;
                        if(user2.image1Time > 0) user2_A.image1Time = user2.image1Time;
                        if(user2.image2Time > 0) user2_A.image2Time = user2.image2Time;
                        if(user2.interests != null) user2_A.interests = user2.interests;
                        if(user2.keyword != null) user2_A.keyword = user2.keyword;
                        if(user2.ngLocation1Id != null) user2_A.ngLocation1Id = user2.ngLocation1Id;
                        if(user2.ngLocation2Id != null) user2_A.ngLocation2Id = user2.ngLocation2Id;
                        if(user2.ngLocation3Id != null) user2_A.ngLocation3Id = user2.ngLocation3Id;
                        if(user2.ngLocation4Id != null) user2_A.ngLocation4Id = user2.ngLocation4Id;
                        if(user2.neighborId != null) user2_A.neighborId = user2.neighborId;
                        if(user2.joinNeighborTime > 0) user2_A.joinNeighborTime = user2.joinNeighborTime;
                        if(user2.isJoinNeighbor != null) user2_A.isJoinNeighbor = user2.isJoinNeighbor;
                        if(user2.ngLocation4Zone != null) user2_A.ngLocation4Zone = user2.ngLocation4Zone;
                        if(user2.workingLocation4Id != null) user2_A.workingLocation4Id = user2.workingLocation4Id;
                        if(user2.bookmarkLocation4Id != null) user2_A.bookmarkLocation4Id = user2.bookmarkLocation4Id;

                        //
                        SomoimUtil.putPrefBoolean("isRejoin", true);

                        //
                        PushHelper.turnOffPushSound();

                        //
                        if(MiscUtils.isPushOff(user2.push2)) SomoimUtil.putPrefBoolean("offArticlePushSound", true);
                        if(MiscUtils.isPushOff(user2.push3)) SomoimUtil.putPrefBoolean("offPrivatePushSound", true);

                        //
                        ArrayList adminGroups = GroupInfoHelper.getInstance().queryStrings("SELECT group_id FROM group_infos WHERE admin_id = ?", new String[]{UserInfo.getInstance().fcid});
                        if(adminGroups != null && !adminGroups.isEmpty())
                        {
                            // Task 5 is queued only when at least one admin group exists, while
                            // tasks 6 and 7 are always queued after a successful restore.
                            runOnUiThread(() -> executeTask(5, adminGroups));
                        }
                        runOnUiThread(() -> executeTask(6));

                        //
                        runOnUiThread(() -> executeTask(7));

                        //
                        mFirebaseAnalytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/rejoin"));
                        mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "/rejoin"));

                        //
                        this.step = 3; // 최종완료
                        {
                            this.runOnUiThread(new SmsVerificationTask(this, 1));
                        }
                    }
                    else { PurchaseHelper.showToastOnUi(0, this, "서버 연결에 문제가 있습니다.(SV100)"); }
                }
                else if(res2.resultCode == 280)
                {
                    if (res2.message != null) PurchaseHelper.showPurchaseError(this, res2.message);
                    else PurchaseHelper.showPurchaseError(this, "부적절한 행동으로 인해\n서비스 사용이 제한된 전화번호입니다.");
                }
                else { PurchaseHelper.showServerError(this); }
            }
            catch(Exception e) { SomoimHelper.logException(e); PurchaseHelper.showServerError(this); }
            break;
        }

        //--------------------------------------------------------------------------------------------------------------------------------------------------------------------
        // SMS 인증번호 발송 요청 (서버)
        // --------------------------------------------------------------------------------------------------------------------------------------------------------------------
        case 3:
        {
            final Context localContext2 = AppContext.context;
            try
            {
                JSONObject p = ApiRequest.buildDeviceParams();
                p.put("p", this.phoneNum); // 전화번호

                // Unlike case 7, this request has no parser and is not marked authRequired.
                ApiRequest req = ApiRequest.create("phone_ids/pre_verify", p, this);
                ApiResponse res = ApiClient.performRequest(req);
                if(res.hasError) return;
                int resultCode = res.resultCode;
                if(resultCode == 100)
                {
                    // These three updates happen only on code 100, so a rejected request does not
                    // count toward the try count.
                    this.smsSent = true;
                    this.smsTryCount++;
                    this.smsLastTime = SomoimUtil.nowTimeInt();

                    // SMS 전송 회수와 시간에 대한 정보를 기록한다.
                    SharedPreferences.Editor editor = SomoimUtil.getPrefs().edit();
                    editor.putInt("smsTry", this.smsTryCount);
                    editor.putInt("smsLastTime", this.smsLastTime);
                    // commit writes synchronously, so the counters are on disk before the UI task
                    // below runs.
                    editor.commit();

                    runOnUiThread(new SmsVerificationTask(this, 0));
                }
                else if(resultCode == 210)
                {
                    PurchaseHelper.showPurchaseError(this, res.message);
                    String v = null;
                    if(!res.resultJson.isNull("v"))
                    {
                        v = res.resultJson.getString("v");
                    }
                    runOnUiThread(new UiTask(this, 13, v));
                }
                else { PurchaseHelper.showToastOnUi(0, this, "서버 연결에 문제가 있습니다."+"(SVA"+resultCode+")"); }
            }
            catch(Exception e) { SomoimHelper.logException(e); PurchaseHelper.showServerError(this); }
            break;
        }

        // --------------------------------------------------------------------------------------------------------------------------------------------------------------------
        // 인증번호 확인 (서버)
        // --------------------------------------------------------------------------------------------------------------------------------------------------------------------
        case 4:       // obj 파라미터 없음
        {
            final Context localContext3 = AppContext.context;
            try
            {
                // Both the phone number and the entered code must be set, otherwise the request is
                // skipped with no message.
                if(phoneNum == null || this.verifyCode == null) return;
                JSONObject p = ApiRequest.buildDeviceParams();
                p.put("p", phoneNum);
                p.put("v", this.verifyCode);
                p.put("d", this.deviceId);

                ApiRequest req = ApiRequest.create("phone_ids/verify", p, this);
                ApiResponse res = ApiClient.performRequest(req);
                if(res.hasError) return;
                JSONObject resultJson = res.resultJson;
                int resultCode = res.resultCode;
                if(resultCode == 100)
                {
                    // A success without "id" counts as a server error, and nothing is stored.
                    if(!resultJson.isNull("id"))
                    {
                        this.fcid = resultJson.getString("id");
                        ContentValues values = new ContentValues();
                        values.put("step", 1);
                        values.put("fcid", this.fcid);
                        values.put("phone_num", phoneNum);
                        values.put("dev_id", deviceId);
                        // The local user row must be written before the in-memory singleton is
                        // updated; if it fails, the singleton is left untouched.
                        boolean ret = MyInfoDbHelper.updateMyInfo(values);
                        if(!ret) { SomoimHelper.logError("db error"); PurchaseHelper.showServerError(this); return; }

                        //
                        UserInfo userInfo = UserInfo.getInstance();
                        userInfo.step = 1; // 가입
                        userInfo.fcid = this.fcid;
                        userInfo.phoneNum = phoneNum;
                        userInfo.devId = deviceId;

                        // "vn" is optional and is stored only when present, as it is in case 222
                        // too.
                        if(!resultJson.isNull("vn"))
                        {
                            String fb_vn = resultJson.getString("vn");
                            SomoimUtil.putPrefString("fc_vn", fb_vn);
                        }

                        mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "verifySMS"));

                        //
                        this.step = 3; // 최종완료
                        {
                            this.runOnUiThread(new SmsVerificationTask(this, 2));
                        }
                    }
                    else { SomoimHelper.logError("fcid error"); PurchaseHelper.showServerError(this); return; }
                }
                else if(resultCode == 280)
                {
                    if (res.message != null) PurchaseHelper.showPurchaseError(this, res.message);
                    else PurchaseHelper.showPurchaseError(this, "부적절한 행동으로 인해\n서비스 사용이 제한된 전화번호입니다.");
                }
                else if(resultCode == 221) // 인증번호 틀렸음
                {
                    PurchaseHelper.showToastOnUi(0, this, "인증번호가 일치하지 않습니다.\n번호를 확인 후 다시 시도해주세요.");
                }
                else if(resultCode == 222)
                {
                    if(!resultJson.isNull("id"))
                    {
                        this.fcid = resultJson.getString("id");
                        // pw가 있으면 db에 저장한다.
                        if(!resultJson.isNull("pw"))
                        {
                            // The password write result is ignored, so the singleton gets pw even
                            // if the database update fails.
                            String pw = resultJson.getString("pw");
                            ContentValues valuesU = new ContentValues();
                            valuesU.put("password", pw);
                            MyInfoDbHelper.updateMyInfo(valuesU);
                            UserInfo.getInstance().password = pw;
                        }
                        if(!resultJson.isNull("rt"))
                        {
                            int rt = resultJson.getInt("rt");
                            ContentValues valuesU2 = new ContentValues();
                            valuesU2.put("reg_time", rt);
                            boolean ret = MyInfoDbHelper.updateMyInfo(valuesU2);
                            // Unlike the password, regTime is copied to the singleton only when
                            // its database update succeeds.
                            if(ret) UserInfo.getInstance().regTime = rt;
                        }

                        if(!resultJson.isNull("vn"))
                        {
                            String fb_vn = resultJson.getString("vn");
                            SomoimUtil.putPrefString("fc_vn", fb_vn);
                        }

                        // Step 2 is an intermediate state, unlike the step 3 set on a normal
                        // success.
                        this.step = 2;
                        {
                            this.runOnUiThread(new SmsVerificationTask(this, 3));
                        }
                    }
                    else { SomoimHelper.logError("fcid error"); PurchaseHelper.showServerError(this); return; }
                }
                else { PurchaseHelper.showServerError(this); return; }
            }
            catch(Exception e) { SomoimHelper.logException(e); PurchaseHelper.showServerError(this); return; }
            break;
        }

        //@formatter:on
        }
    }




    /**
     * Disables and dims the phone field, code field and resend button to half opacity; nextButton
     * is left as it is. Errors are logged, not thrown.
     */
    public final void disableInputs()
    {
        try
        {
            if(this.phoneInput != null) { this.phoneInput.setEnabled(false); this.phoneInput.setAlpha(0.5f); }
            if(this.codeInput != null) { this.codeInput.setEnabled(false); this.codeInput.setAlpha(0.5f); }
            if(this.resendButton != null) { this.resendButton.setEnabled(false); this.resendButton.setAlpha(0.5f); }
        }
        catch(Exception e) { SomoimHelper.logException(e); }
    }



    /**
     * Does nothing if the activity is finishing; otherwise shows a cancelable dialog. The positive
     * button goes to ClickDispatcher 26 and the negative button only dismisses it.
     */
    public final void showRejoinDialog()
    {
        if(isFinishing())
        {
            return;
        }

        PurchaseHelper.createDialogBuilder(this)
                .setTitle("가입된 회원 정보가 있습니다.")
                .setMessage("재가입 복원으로 응답이 길어질 수 있습니다.")
                .setPositiveButton("복원하기", new ClickDispatcher(26, this))
                .setNegativeButton("취소", null)
                .setCancelable(true).show();
    }

    /**
     * Shows the terms bottom sheet with MultiCallback 22 as its view helper; a failure to show is
     * logged and ignored.
     */
    public final void showTermsDialog()
    {
        try
        {
            MultiCallback viewListener = new MultiCallback(22, this);
            TermsBottomSheet sheet = new TermsBottomSheet();
            sheet.viewHelper = viewListener;
            sheet.show(getSupportFragmentManager(), "terms");
        }
        catch(Exception e) { SomoimHelper.logException(e); }
    }


    /**
     * Sets the layout and analytics first, then restores progress, builds the list and buttons,
     * submits the SmsSource request, registers the broadcast receiver and finally handles push
     * permission. Each block has its own try, so a failure in one block does not stop the later
     * ones.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsverification_new);

        // analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "visitSMSVeri"));

        try
        {
            if(deviceId == null) deviceId = "";

            SharedPreferences pref = SomoimUtil.getPrefs();
            // The saved step comes from the "stepContacts" preference, defaulting to 0; the
            // counters default to 0 on a first visit.
            this.step = pref.getInt("stepContacts", 0);
            this.smsTryCount = pref.getInt("smsTry", 0);
            this.smsLastTime = pref.getInt("smsLastTime", 0);

            // 가입이 완료된 회원은 3단계로 시작한다.
            UserInfo userInfo = UserInfo.getInstance();
            // A joined member (step 1) with a non-blank phone number starts at step 3 regardless
            // of the saved step.
            if(userInfo.step == 1 && !TextHelper.isBlank(userInfo.phoneNum))
            {
                this.step = 3;
                // Copying the phone number lets the step 3 check below succeed for a resuming
                // member.
                this.phoneNum = userInfo.phoneNum;
            }
        }
        catch(Exception e) { SomoimHelper.logException(e); }

        // RecyclerView
        try
        {
            // The ScreenAdapter must be set, and the vertical layout manager attached, before the
            // screen tasks posted below draw into the list.
            ScreenAdapter recycler_adapter = new ScreenAdapter(7, this);
            setRecyclerAdapter(recycler_adapter, false);
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                this.recyclerView.setLayoutManager(layoutManager);
            }

            //
            listenForLayout();

            //
            boolean isStep3View = false;
            // Both conditions are needed: for example, a saved step of 3 with a blank phone number
            // still opens the mode 5 screen.
            if((step == 3) && !TextHelper.isBlank(this.phoneNum)) isStep3View = true;
            if(isStep3View)
            {
                // post delays the screen task until the RecyclerView's message queue runs, after
                // the current setup has finished.
                recyclerView.post(new SmsVerificationTask(FCSMSVerificationActivity.this, 4));
            }
            else
            {
                recyclerView.post(new SmsVerificationTask(FCSMSVerificationActivity.this, 5));
            }

            // set listener
            this.nextButton = (Button) findViewById(R.id.btn_next);
            ViewHelper.removeElevation(this.nextButton);
            // The next button starts disabled; clicks go to ViewClickListener 24 once some other
            // code enables it.
            this.nextButton.setEnabled(false);
            this.nextButton.setOnClickListener(new ViewClickListener(24, this));
        }
        catch(Exception e) { SomoimHelper.logException(e); }

        // 서비스 요청 (요청 코드 1567)
        try
        {
            // Builds the Google API client wrapper with no options and default settings, keyed by
            // ItemKey.KEY.
            SmsSource serviceClient = new SmsSource(this, this, ItemKey.KEY, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);

            int requestCode = 1567;

            PendingRequest pendingRequest = PendingRequest.create();
            pendingRequest.factory = new ApiRequestFactory(serviceClient);
            pendingRequest.features = new Feature[]{Features.BASE_SERVICE};
            pendingRequest.requestCode = requestCode;
            // Submits the built request under call type 1; the returned Task reports the outcome
            // asynchronously.
            Task task = serviceClient.submit(1, pendingRequest.build());
            ErrorReporter successListener = new ErrorReporter(28);
            MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
            // Success and failure are each given an ErrorReporter, 28 and 29, and both listeners
            // run on the main thread executor.
            task.addOnSuccessListener(executor, successListener);
            task.addOnFailureListener(executor, new ErrorReporter(29));
        }
        catch(Exception e) { SomoimHelper.logException(e); }


        //
        IntentFilter filter = new IntentFilter("com.dralevel.somoim.BC_TOTAL");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiverSafe(smsReceiver, filter);

        {
            // Permission and channel setup happen only when push is enabled in AppContext.
            if(AppContext.isPushEnabled())
            {
                try
                {
                    // Asks for permission 5 only if it is not granted, with the result going to
                    // permissionCallback; the notification channels are created either way.
                    if(!PermissionHelper.isGranted(this, 5))
                    {
                        PermissionHelper helper = new PermissionHelper(this.permissionCallback);
                        helper.request(this, 5);
                    }
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    PushHandler.createChannels(notificationManager);
                }
                catch(Exception e) { SomoimHelper.logException(e); }
            }
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Runs after super.onDestroy and assumes registration in onCreate succeeded.
        unregisterReceiver(this.smsReceiver);
    }



    /**
     * Hides the soft keyboard on the UI thread through KeyboardHideRunnable mode 1.
     */
    @Override
    public final void onCleanup()
    { runOnUiThread(new KeyboardHideRunnable(this, 1)); }


    // 권한 요청 결과 콜백
    public final LayoutChangeListener permissionCallback = new LayoutChangeListener(11, this);
    // BC_TOTAL 브로드캐스트 수신
    public final IntentEventReceiver smsReceiver = new IntentEventReceiver(this, 10);
}
