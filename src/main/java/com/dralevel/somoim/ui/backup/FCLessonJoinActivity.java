/*
 * Shows an enrollment form for the lesson passed in the starting intent. It fetches that lesson's
 * terms and option values from the server on a worker and hands them to the UI through
 * LessonJoinUpdater. onCreate builds the profile, sets the adapter and then starts worker routine
 * 1, whose result is posted back with runOnUiThread. A birth-date picker is built from the
 * profile's birth value. A successful result from a screen started with request code 1 closes this
 * form with RESULT_OK. Form fields, terms and checkbox state are public so the adapter, watchers
 * and listeners can read and write them.
 */
package com.dralevel.somoim.ui.backup;

import app.ui.DateRangePickerDialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;

import com.dralevel.somoim.R;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.Lesson;
import app.model.UserInfo;
import app.model.UserProfile2;

import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import app.handlers.DateSetListener;
import app.handlers.UiTaskRunnable;

import app.tab.handlers.LessonJoinAdapter;
import app.tab.handlers.LessonJoinClickListener;
import app.tab.handlers.LessonJoinTextWatcher;
import app.tab.handlers.LessonJoinUpdater;

/**
 * 가입신청서 작성하기
 */
public class FCLessonJoinActivity extends ToolbarActivity {

    /**
     * Dialog id handled by case 0 of onCreateDialog, which builds the birth-date picker.
     */
    public static final int DIALOG_BIRTH = 0;

    /**
     * Set from the intent extra in handleIntent; runTask reads its lessonId, so a missing extra
     * makes that request throw, and the catch only logs it.
     */
    public Lesson lesson;
    /**
     * Built in onCreate from the current UserInfo when still null; createDatePicker reads its
     * birth value.
     */
    public UserProfile2 profile;


    /**
     * 백그라운드 루틴을 처리한다.
     */
    @Override
    public final void runTask(int routineType, Object... params) {

        switch (routineType) {
            case 1: // 약관 정보 받기
                try {
                    // 요청 데이터 생성
                    JSONObject rootJson = ApiRequest.buildDeviceParams();
                    rootJson.put("les_id", lesson.lessonId); // 레슨 ID

                    // 서버에 전송!
                    ApiRequest request = ApiRequest.create("lesson_enroll/prepare_paying", rootJson, this);
                    // Only resultCode 100 is acted on; an error response or any other code leaves
                    // the form without terms and shows nothing.
                    ApiResponse response = ApiClient.performRequest(request);
                    if (!response.hasError) {
                        switch (response.resultCode) {
                            case 100: // 성공
                                JSONObject resultJson = response.resultJson;

                                // 레슨 정보
                                Lesson lesson = null;
                                if (!resultJson.isNull("lesson")) {
                                    JSONObject tempJson = resultJson.getJSONObject("lesson");
                                    lesson = new Lesson();
                                    lesson.readJson(tempJson);
                                }

                                String termsText1 = null;
                                String termsKey1 = null;
                                // A terms key is read only when its text is present; if text comes
                                // without its key, getString throws, the catch logs it and the
                                // updater is never posted.
                                if (!resultJson.isNull("terms1")) {
                                    termsText1 = resultJson.getString("terms1");
                                    termsKey1  = resultJson.getString("terms_key1");
                                }
                                String termsText2 = null;
                                String termsKey2 = null;
                                if (!resultJson.isNull("terms2")) {
                                    termsText2 = resultJson.getString("terms2");
                                    termsKey2  = resultJson.getString("terms_key2");
                                }
                                String optionValue1 = null;
                                if (!resultJson.isNull("opt1")) {
                                    optionValue1 = resultJson.getString("opt1");
                                }
                                String optionValue2 = null;
                                if (!resultJson.isNull("opt2")) {
                                    optionValue2 = resultJson.getString("opt2");
                                }
                                String optionValue3 = null;
                                if (!resultJson.isNull("opt3")) {
                                    optionValue3 = resultJson.getString("opt3");
                                }

                                // Values are applied on the UI thread because runTask runs on a
                                // worker; null passes through for any part the response lacked.
                                runOnUiThread(new LessonJoinUpdater(this, lesson, termsText1, termsKey1, termsText2, termsKey2
                                        , optionValue1, optionValue2, optionValue3));
                                break;

                            default:
                                break;
                        }
                    }
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
        }
    }

    // 결과 처리 구현
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                try {
                    // Success from the screen started with code 1 is passed on to this screen's
                    // caller and the form closes; any other result leaves it open.
                    if (resultCode == RESULT_OK) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
        }
    }

    // bundle 로 값 전달받기
    @Override
    public final void handleIntent(Intent intent) {

        lesson = intent.getParcelableExtra("lesson");
    }

    // UI 갱신
    @Override
    public final void refreshView() {
        runOnUiThread(new UiTaskRunnable(28, this));
    }

    // *************************** 가입신청서 *********************************** //

    public EditText editText1;
    public EditText editText2;
    public EditText editText3;
    public String termsText1;
    public String termsKey1;
    public String termsText2;
    public String termsKey2;
    /**
     * Agreement state for the two terms; both start false.
     */
    public boolean checked1;
    public boolean checked2;
    public String optionValue1;
    public String optionValue2;
    public String optionValue3;

    public boolean initialized = false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessonjoin);

        // init 되었는지 확인
        if (profile == null) {
            profile = new UserProfile2(UserInfo.getInstance());
        }

        // UI 생성
        try {
            // 액션바
            initActionBar("등록 신청서", true);

            // 어댑터
            setAdapter(new LessonJoinAdapter(this));

            // 약관 정보 받아오기!
            runOnWorker(1);
        }
        catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    // listener 처리
    public final DateSetListener dateSetListener = new DateSetListener(this, 5);

    // ******************************* 생일 다이얼로그 **********************************//

    @Override
    public final Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case 0: // 생년월일 Dialog
                try {
                    // Any failure is logged and null is returned, so no dialog is shown.
                    dialog = createDatePicker();
                }
                catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
        }
        return dialog;
    }



    public final DateRangePickerDialog createDatePicker() {

        int year  = 0;
        int month = 0;
        int day   = 1;

        // birth is read as a yyyymmdd number: 19900415 gives year 1990, month 415/100-1 = 3 in the
        // picker's zero-based months, and day 15. With no birth, the picker opens on day 1 of
        // month 0, thirty years before the current KST year.
        int birth = profile.birth;
        if (birth > 0) {
            year  = birth / 10000;
            month = birth % 10000 / 100 - 1;
            day   = birth % 100;
        }
        else {
            year  = SomoimUtil.getYearKst() - 30;
        }

        // 회원 정보가 있다면, 해당 정보로 설정한다.
        final DateRangePickerDialog datePicker = new DateRangePickerDialog(this, 5, dateSetListener, year, month, day);

        try {
            // Bounds run from day 1 of month 0 in 1930 to day 1 of month 0 in the year from
            // getMinimumBirthYear; if setting them fails, the dialog is still returned without
            // bounds.
            DatePicker datePickerTmp = datePicker.getDatePicker();
            datePickerTmp.setMinDate(SomoimUtil.makeTimeMillis(1930, 0, 1, 0, 0, 0));
            datePickerTmp.setMaxDate(SomoimUtil.makeTimeMillis(SomoimUtil.getMinimumBirthYear(), 0, 1, 0, 0, 0));
        }
        catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
        return datePicker;
    }

    // 키보드 내리기
    public final void hideKeyboard() {
        // These fields stay null until the form's views assign them, so nulls are skipped.
        EditText[] edits = { editText1, editText2, editText3 };
        for (EditText edit : edits) {
            if (edit != null) {
                PurchaseHelper.hideKeyboard(edit, this);
            }
        }
    }

    /**
     * Each handler is built once per activity with this activity and an index; as field
     * initializers they exist before onCreate sets the adapter.
     */
    public final LessonJoinTextWatcher  textWatcher1   = new LessonJoinTextWatcher(this, 0);
    public final LessonJoinTextWatcher  textWatcher2   = new LessonJoinTextWatcher(this, 1);
    public final LessonJoinTextWatcher  textWatcher3   = new LessonJoinTextWatcher(this, 2);
    public final LessonJoinClickListener clickListener1 = new LessonJoinClickListener(this, 0);
    public final LessonJoinClickListener clickListener2 = new LessonJoinClickListener(this, 1);
}
