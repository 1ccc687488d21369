/*
 * Runs a form screen that creates a new lesson listing or edits an existing one. All input lives
 * in the lesson model: text watchers, pickers and click listeners write into it, and populateForm
 * reads it back whenever refreshTitle is called. Server work (terms and hints, the last created
 * lesson, the lesson being edited, the submission itself) goes through task ids that dispatchTask
 * routes to private methods, which post UI updates back with runOnUiThread. On submit,
 * validateForm checks the fields, then createLesson or modifyLesson uploads the chosen photo in
 * several sizes on a thread pool before sending the lesson. The upload waits on the images list as
 * a monitor. After a successful create, the user is also joined to the lesson and its event, and
 * analytics and reload flags for other screens are updated.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.view.FCMapInsertPopupView;
import com.google.firebase.analytics.FirebaseAnalytics;

import eb.AppConfig;

import fb.BaseActivity;

import app.model.Event;
import app.model.MoimGroup;
import app.model.UserInfo;
import gb.JoinInfo;
import app.model.Lesson;
import app.model.LocationDetail;
import gb.TempImage;

import hb.EventCounter;
import hb.EventLog;
import hb.GroupDb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jb.AlertUtil;
import jb.AnalyticsUtil;
import app.util.ApiRequest;
import app.util.ApiResponse;
import jb.BitmapUtil;
import jb.ColorRes;
import util.DialogUtil;
import jb.EventPrefs;
import jb.FileUtil;
import jb.FormatUtil;
import app.util.ImagePicker;
import app.util.PickResultListener;
import jb.ImageRequest;
import jb.KeyboardUtil;
import jb.LogParams;
import util.Logger;
import jb.NetworkUtil;
import jb.PremiumUtil;
import jb.PrefUtil;
import com.dralevel.somoim.helper.FCS3Connect;
import com.dralevel.somoim.helper.FCUrlHelper;
import app.handlers.DrariRexFragment;
import app.strings.StringUtil;
import jb.TimeUtil;
import jb.UrlUtil;

import org.json.JSONObject;

import rb.ItemHolder;

import tb.CustomDatePickerDialog;
import tb.CustomTimePickerDialog;
import tb.ItemViews;
import tb.ProgressUtil;

/**
 * Activity for creating a lesson listing.
 */
public class FCCreateLessonActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    private MoimGroup group;
    public Lesson lesson;
    /**
     * Scratch copy used only in create mode, so the locally saved recent lesson can be read
     * without overwriting the form; only its lessonType is ever carried over into lesson.
     */
    public Lesson lessonBackup;

    private FirebaseAnalytics analytics;
    private FCMapInsertPopupView locationDialog;
    public boolean isModificationMode;
    /**
     * Set while createLesson or modifyLesson is sending, so a second submission arriving meanwhile
     * returns early; volatile so a value written on one thread is seen on another.
     */
    private volatile boolean isSubmitting = false;
    /**
     * Board id sent to get_article_pk when fetchArticleKey asks for new article keys; initState
     * sets it in both modes.
     */
    private String boardId;
    /**
     * Article hash key followed by range key as one string, for example hash key "h" and range key
     * 42 give "h42". uploadImage builds every storage key from it, so fetchArticleKey or
     * loadLesson must set it before any upload starts.
     */
    public String hashKeyRange;
    /**
     * Becomes true once loadTerms or loadLesson has applied a server response; validateForm
     * refuses to submit until then and shows a connection message instead.
     */
    public boolean isLoaded = false;
    /**
     * Toggled by checkClickListener; in create mode validateForm requires each one to be true
     * whenever the matching terms text was delivered by loadTerms.
     */
    public boolean terms1Checked;
    public boolean terms2Checked;
    public String terms1Text;
    public String terms2Text;
    public String terms1Key;
    public String terms2Key;
    public String optionText;
    public String locationHint;
    public String startDateHint;
    public String startTimeHint;
    public String placeHint;
    public String introHint;
    public String planHint;
    public String maxCountHint;
    public String minCountHint;
    public String expenseHint;
    public String timesHint;
    public String endTimeHint;
    public String endDateHint;
    public TextView minCountHintText;
    public EditText nameEdit;
    public EditText introEdit;
    public EditText planEdit;
    public EditText maxCountEdit;
    public EditText minCountEdit;
    public EditText expenseEdit;
    public EditText memoEdit;
    public EditText kakaoIdEdit;
    public EditText instagramEdit;
    public EditText youtubeEdit;
    public EditText locationEdit;
    public ProgressDialog progressDialog;
    /**
     * Number of upload tasks not yet finished. It is changed only while holding the images
     * monitor, and uploadAllImages waits on that monitor until it reaches zero.
     */
    public volatile int pendingUploads;
    /**
     * Upper bound for the slot index a cropped image is stored at; pickImage sets it to 0 before
     * each pick, so every new photo lands in slot 0.
     */
    public int imageLimit = -1;
    /**
     * Holds the TempImage for the chosen photo. It is also the lock and wait/notify monitor shared
     * by the UI thread, uploadAllImages and the pooled upload workers.
     */
    public ArrayList images = new ArrayList(1);
    private final int defaultLessonType = 1;
    private ItemHolder viewHolder;
    public ImagePicker photoPicker;
    /**
     * Allows up to five uploads in parallel; onDestroy shuts it down.
     */
    private ExecutorService uploadExecutor = Executors.newFixedThreadPool(5);
    /**
     * Space-separated error codes appended from several threads by appendErrorCode, for example "
     * 501", and shown inside the create-mode upload error message.
     */
    private String errorLog = "";
    private final int menuShowMap = 1;
    private final int dateDialogId = 1, timeDialogId = 2;
    /**
     * Selects which items onCreateContextMenu adds. openContextMenuForMap sets it to menuShowMap
     * just before opening, and onContextItemSelected resets it to -1 afterwards.
     */
    public int contextMenuMode = 1;
    private final int locationRequestId = 1;
    /**
     * Task ids handed to the startTask variants and routed by dispatchTask to the matching private
     * method.
     */
    private final int taskLoadTerms = 1;
    private final int taskCreateLesson = 2;
    private final int taskModifyLesson = 3;
    private final int taskReloadLastLesson = 4;
    private final int taskLoadLesson = 5;
    private final int taskRestoreLastLesson = 6;

    // the callback received when the user "sets" the Date in the DatePickerDialog
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int yearSelected, int monthOfYear, int dayOfMonth) {
            int year = yearSelected;
            // Picker months are zero-based, so one is added before the date is packed as
            // year*10000 + month*100 + day; a picker month of 2 and day 9 add 309 to year*10000.
            int month = monthOfYear + 1;
            int day = dayOfMonth;
            int date;

            date = year * 10000 + month * 100 + day;

            try {
                // Start and end day always receive the same value, so a lesson picked here spans a
                // single day.
                lesson.startDay = date;
                lesson.endDay = date;
                refreshTitle();

                // When no start time exists yet, the time picker (dialog id 2) opens right after
                // the date, leading the user through both choices.
                if(lesson.startTime <= 0) {
                    showPickerDialog(2);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    // the callback received when the user "sets" the Time in the TimePickerDialog
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            int hour = hourOfDay;
            // Packed as hour*100 + minute, so 14:30 becomes 1430; TimeUtil.hourOf and minuteOf
            // unpack this form elsewhere in the screen.
            int time = hour * 100 + minute;

            try {
                // End time mirrors start time; joinLesson later sends this endTime as e_t.
                lesson.startTime = time;
                lesson.endTime = time;
                refreshTitle();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    // Initialize default values
    public void initState() {
        // Builds the default lesson only in create mode; in modification mode lesson is expected
        // to have been set from the intent extra by handleIntent and is left untouched.
        try {
            // normal mode initialization
            if(isModificationMode == false) {
                lesson = new Lesson(group);
                lesson.lessonType = defaultLessonType;
                // The backup copy receives the locally saved recent lesson, so the form itself
                // keeps its empty fields; only a valid lesson type is copied back into the form.
                lessonBackup = lesson.copy();
                if (lessonBackup.restoreRecentCreate() == true) {
                    if (Lesson.isValidType(lessonBackup.lessonType) == true) lesson.lessonType = lessonBackup.lessonType;
                } else {
                    // With no local record, the user's last created lesson is fetched and saved
                    // locally by restoreLastLesson, which then applies its type.
                    startTask(taskRestoreLastLesson);
                }
            }
            boardId = "board002";
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Fetches the terms texts, their keys, an option note and the field hints. On a transport
     * failure or any code other than 100 nothing changes, so isLoaded stays false and validateForm
     * keeps blocking submission.
     */
    private void loadTerms() {
        try {
            JSONObject params = ApiRequest.newParams();
            ApiResponse response;
            ApiRequest request = ApiRequest.create("lesson/prepare_lesson", params, context());

            response = NetworkUtil.request(request);

            if(response.failed == true) return;
            if(response.code != 100) return;

            // results
            JSONObject json = response.body;
            String terms1 = null, terms1Key = null;
            String terms2 = null, terms2Key = null;
            String optionText = null;
            String locationHint = null, startDateHint = null, endDateHint = null, startTimeHint = null, endTimeHint = null;
            String placeHint = null, introHint = null, planHint = null, maxCountHint = null, minCountHint = null, priceHint = null;
            String timesHint = null;

            // Each value is read only when present and non-null; the terms key is read together
            // with its text, so both come from the same response.
            if(json.isNull("terms1") == false) {
                terms1 = json.getString("terms1");
                terms1Key = json.getString("terms_key1");
            }
            if(json.isNull("terms2") == false) {
                terms2 = json.getString("terms2");
                terms2Key = json.getString("terms_key2");
            }
            if(json.isNull("opt1") == false) optionText = json.getString("opt1");
            if(json.isNull("h_ln") == false) locationHint = json.getString("h_ln");
            if(json.isNull("h_std_d") == false) startDateHint = json.getString("h_std_d");
            if(json.isNull("h_end_d") == false) endDateHint = json.getString("h_end_d");
            if(json.isNull("h_std_t") == false) startTimeHint = json.getString("h_std_t");
            if(json.isNull("h_end_t") == false) endTimeHint = json.getString("h_end_t");
            if(json.isNull("h_place") == false) placeHint = json.getString("h_place");
            if(json.isNull("h_intro") == false) introHint = json.getString("h_intro");
            if(json.isNull("h_plan") == false) planHint = json.getString("h_plan");
            if(json.isNull("h_max") == false) maxCountHint = json.getString("h_max");
            if(json.isNull("h_min") == false) minCountHint = json.getString("h_min");
            if(json.isNull("h_price") == false) priceHint = json.getString("h_price");
            if(json.isNull("h_times") == false) timesHint = json.getString("h_times");

            // Final copies are needed because the locals above are reassigned and an anonymous
            // Runnable can capture only final or effectively final variables.
            final String terms1Copy = terms1;
            final String terms1KeyCopy = terms1Key;
            final String terms2Copy = terms2;
            final String terms2KeyCopy = terms2Key;
            final String optionTextCopy = optionText;
            final String locationHintCopy = locationHint;
            final String startDateHintCopy = startDateHint;
            final String endDateHintCopy = endDateHint;
            final String startTimeHintCopy = startTimeHint;
            final String endTimeHintCopy = endTimeHint;
            final String placeHintCopy = placeHint;
            final String introHintCopy = introHint;
            final String planHintCopy = planHint;
            final String maxCountHintCopy = maxCountHint;
            final String minCountHintCopy = minCountHint;
            final String priceHintCopy = priceHint;
            final String timesHintCopy = timesHint;

            // Fields are written on the UI thread, and only non-null values overwrite, so hints
            // missing from the response keep their earlier values.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(terms1Copy != null) FCCreateLessonActivity.this.terms1Text = terms1Copy;
                    if(terms1KeyCopy != null) FCCreateLessonActivity.this.terms1Key = terms1KeyCopy;
                    if(terms2Copy != null) FCCreateLessonActivity.this.terms2Text = terms2Copy;
                    if(terms2KeyCopy != null) FCCreateLessonActivity.this.terms2Key = terms2KeyCopy;
                    if(optionTextCopy != null) FCCreateLessonActivity.this.optionText = optionTextCopy;
                    if(locationHintCopy != null) FCCreateLessonActivity.this.locationHint = locationHintCopy;
                    if(startDateHintCopy != null) FCCreateLessonActivity.this.startDateHint = startDateHintCopy;
                    if(endDateHintCopy != null) FCCreateLessonActivity.this.endDateHint = endDateHintCopy;
                    if(startTimeHintCopy != null) FCCreateLessonActivity.this.startTimeHint = startTimeHintCopy;
                    if(endTimeHintCopy != null) FCCreateLessonActivity.this.endTimeHint = endTimeHintCopy;
                    if(placeHintCopy != null) FCCreateLessonActivity.this.placeHint = placeHintCopy;
                    if(introHintCopy != null) FCCreateLessonActivity.this.introHint = introHintCopy;
                    if(planHintCopy != null) FCCreateLessonActivity.this.planHint = planHintCopy;
                    if(maxCountHintCopy != null) FCCreateLessonActivity.this.maxCountHint = maxCountHintCopy;
                    if(minCountHintCopy != null) FCCreateLessonActivity.this.minCountHint = minCountHintCopy;
                    // The server's price hint is stored as expenseHint, the field populateForm
                    // reads for the expense input.
                    if(priceHintCopy != null) FCCreateLessonActivity.this.expenseHint = priceHintCopy;
                    if(timesHintCopy != null) FCCreateLessonActivity.this.timesHint = timesHintCopy;

                    // Marking the screen loaded and redrawing makes the terms checkboxes and
                    // option text appear in the form.
                    FCCreateLessonActivity.this.isLoaded = true;
                    refreshTitle();
                }
            });
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Runs when no recent lesson was saved locally: fetches the user's last created lesson, saves
     * it as the recent record, then copies only its type into the form lesson.
     */
    private void restoreLastLesson() {
        try {
            ApiRequest request = ApiRequest.create("lesson/get_last_created_lesson", ApiRequest.newParams(), context());
            ApiResponse response = NetworkUtil.request(request);
            if(response.failed == true) return;
            if(response.code != 100) return;

            // results
            JSONObject json = response.body;
            if(json.isNull("lesson") == false) {
                json = json.getJSONObject("lesson");
                Lesson lessonCopy = new Lesson();
                lessonCopy.readJson(json);
                // Saving locally lets the restore button later paste the full lesson without
                // another request.
                lessonCopy.saveRecentCreate();
            }
            // The UI step runs even when the response held no lesson; restoreRecentCreate then
            // reads whatever record exists, and an invalid type leaves the form's type unchanged.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lessonBackup.restoreRecentCreate();
                    if (Lesson.isValidType(lessonBackup.lessonType) == true)
                        FCCreateLessonActivity.this.lesson.lessonType = lessonBackup.lessonType;
                    FCCreateLessonActivity.this.refreshTitle();
                }
            });
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Same request as restoreLastLesson, but started from the restore button: afterwards the whole
     * saved record is restored into the form lesson itself rather than into the backup.
     */
    private void reloadLastLesson() {
        try {
            ApiRequest request = ApiRequest.create("lesson/get_last_created_lesson", ApiRequest.newParams(), context());
            ApiResponse response = NetworkUtil.request(request);

            if(response.failed == true) return;
            if(response.code != 100) return;

            // results
            JSONObject json = response.body;
            if(json.isNull("lesson") == false) {
                json = json.getJSONObject("lesson");
                Lesson lessonCopy = new Lesson();
                lessonCopy.readJson(json);
                lessonCopy.saveRecentCreate();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lesson.restoreRecentCreate();
                    FCCreateLessonActivity.this.refreshTitle();
                }
            });
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Used in modification mode to fetch the full lesson, identified by the teacher id and write
     * time of the lesson passed in the intent.
     */
    private void loadLesson() {
        try {
            JSONObject params = ApiRequest.newParams();
            params.put("tid", lesson.teacherFcid);
            params.put("w_t", lesson.writeTime);
            ApiRequest request = ApiRequest.create("lesson/get_lesson_info", params, context());

            ApiResponse response = NetworkUtil.request(request);

            if(response.failed == true) return;
            if(response.code != 100) return;

            JSONObject json = response.body;
            Lesson lessonCopy = null;
            if (json.isNull("lesson") == false) {
                json = json.getJSONObject("lesson");
                lessonCopy = new Lesson();
                lessonCopy.readJson(json);
            }
            final Lesson result = lessonCopy;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A response without a lesson leaves the form as it was and isLoaded false, so
                    // submission stays blocked.
                    if(result != null) {
                        FCCreateLessonActivity.this.lesson = result;
                        // Rebuilds the combined key the same way fetchArticleKey does, so a
                        // replacement photo uploads under the existing article's keys.
                        FCCreateLessonActivity.this.hashKeyRange = lesson.articleHk + lesson.articleRk;
                        FCCreateLessonActivity.this.isLoaded = true;
                        FCCreateLessonActivity.this.refreshTitle();
                    }
                }
            });
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Short label placed in front of hints and captions; type 1 and any unknown type keep the
     * default label, types 2 and 3 get their own.
     */
    private String typeLabel() {
        String result = "수업";

        try {
            if (lesson.lessonType == 2) {
                result = "활동";
            } else if (lesson.lessonType == 3) {
                result = "모임";
            }
            return result;
        } catch (Exception e) {
            Logger.error(e);
            return result;
        }
    }

    //====================================================================
    public String dateLabel(int date) {
        // Dates within the next two days become relative words; any other date shows only its day
        // of month, so a date ending in 09 shows 9.
        String result = "";
        if (date == TimeUtil.today()) {
            result = "오늘";
        } else if (date == TimeUtil.daysFromToday(1)) {
            result = "내일";
        } else if (date == TimeUtil.daysFromToday(2)) {
            result = "모레";
        } else {
            result = "" + TimeUtil.dayOf(date);
        }
        return result;
    }

    /**
     * The relative word labels get the smaller size and plain day numbers the larger; an unset
     * date of 0 matches none of the three days and gets 31.
     */
    private float getDateTextSize(int date) {
        if (date == TimeUtil.today() || date == TimeUtil.daysFromToday(1) || date == TimeUtil.daysFromToday(2))
            return 23.0f;
        return 31.0f;
    }

    /**
     * The year argument is accepted but not shown; the result is month, day and the weekday name
     * in parentheses.
     */
    private String formatDate(int year, int month, int day, String weekName) {
        return "" + month + "월 " + day + "일 (" + weekName + ")";
    }

    private String formatTime(int hour, int minute) {
        return FormatUtil.formatTime(hour, minute);
    }

    /**
     * Name used in the screen title and save button; an unknown type falls back to the type-1
     * name.
     */
    private String typeName() {
        String result = "클래스";

        try {
            if (lesson.lessonType == 1) {
                result = "클래스";
            } else if (lesson.lessonType == 2) {
                result = "액티비티";
            } else if (lesson.lessonType == 3) {
                result = "살롱";
            }
            return result;
        } catch (Exception e) {
            Logger.error(e);
            return result;
        }
    }

    //====================================================================
    private void bindViews() {
        // Looks up every form view once and stores it in viewHolder; populateForm uses these
        // references on each redraw.
        View rootView = findViewById(R.id.item_createlesson);
        viewHolder = new ItemHolder(rootView);

        viewHolder.picture = new ItemViews();
        viewHolder.picture.image = (ImageView) rootView.findViewById(R.id.picture_image);
        viewHolder.picture.container = rootView.findViewById(R.id.picture_layout1); // photo preview
        viewHolder.picture.container2 = rootView.findViewById(R.id.picture_layout2); // photo add
        viewHolder.picture.text = (TextView) rootView.findViewById(R.id.picture_text); // photo desc
        viewHolder.restoreButton = (TextView) rootView.findViewById(R.id.restore_button);

        viewHolder.name = new ItemViews();
        viewHolder.name.edit = (EditText) rootView.findViewById(R.id.name_edit);

        viewHolder.date = new ItemViews();
        viewHolder.date.text = (TextView) rootView.findViewById(R.id.date_text);

        viewHolder.time = new ItemViews();
        viewHolder.time.text = (TextView) rootView.findViewById(R.id.time_text);

        viewHolder.calendar = new ItemViews();
        viewHolder.calendar.text = (TextView) rootView.findViewById(R.id.cal_text);
        viewHolder.calendar.text2 = (TextView) rootView.findViewById(R.id.cal_text2);
        viewHolder.calendar.text3 = (TextView) rootView.findViewById(R.id.cal_text3);

        viewHolder.location = new ItemViews();
        viewHolder.location.edit = (EditText) rootView.findViewById(R.id.location_edit);

        viewHolder.map = new ItemViews();
        viewHolder.map.text = (TextView) rootView.findViewById(R.id.map_text);
        viewHolder.map.text2 = (TextView) rootView.findViewById(R.id.insert_map_button);

        viewHolder.intro = new ItemViews();
        viewHolder.intro.text = (TextView) rootView.findViewById(R.id.teacher_introduce_text);
        viewHolder.intro.edit = (EditText) rootView.findViewById(R.id.teacher_introduce_edit);

        viewHolder.plan = new ItemViews();
        viewHolder.plan.text = (TextView) rootView.findViewById(R.id.lesson_plan_text);
        viewHolder.plan.edit = (EditText) rootView.findViewById(R.id.lesson_plan_edit);

        viewHolder.maxCount = new ItemViews();
        viewHolder.maxCount.text = (TextView) rootView.findViewById(R.id.max_count_text);
        viewHolder.maxCount.edit = (EditText) rootView.findViewById(R.id.max_count_edit);

        viewHolder.minCount = new ItemViews();
        viewHolder.minCount.text = (TextView) rootView.findViewById(R.id.min_count_text);
        viewHolder.minCount.text2 = (TextView) rootView.findViewById(R.id.min_count_text2);
        viewHolder.minCount.edit = (EditText) rootView.findViewById(R.id.min_count_edit);

        viewHolder.expense = new ItemViews();
        viewHolder.expense.edit = (EditText) rootView.findViewById(R.id.expense_edit);

        viewHolder.check1 = new ItemViews();
        viewHolder.check1.container = rootView.findViewById(R.id.check_layout1);
        viewHolder.check1.image = (ImageView) rootView.findViewById(R.id.check_image);
        viewHolder.check1.button = (Button) rootView.findViewById(R.id.check_button);
        viewHolder.check1.text = (TextView) rootView.findViewById(R.id.check_text);

        viewHolder.check2 = new ItemViews();
        viewHolder.check2.container = rootView.findViewById(R.id.check_layout2);
        viewHolder.check2.image = (ImageView) rootView.findViewById(R.id.check_image2);
        viewHolder.check2.button = (Button) rootView.findViewById(R.id.check_button2);
        viewHolder.check2.text = (TextView) rootView.findViewById(R.id.check_text2);

        viewHolder.typeItems = new ItemViews();
        viewHolder.typeItems.container = rootView.findViewById(R.id.lesson_type_button1);
        viewHolder.typeItems.text = (TextView) rootView.findViewById(R.id.lesson_type_text1);
        viewHolder.typeItems.container2 = rootView.findViewById(R.id.lesson_type_button2);
        viewHolder.typeItems.text2 = (TextView) rootView.findViewById(R.id.lesson_type_text2);
        viewHolder.typeItems.container3 = rootView.findViewById(R.id.lesson_type_button3);
        viewHolder.typeItems.text3 = (TextView) rootView.findViewById(R.id.lesson_type_text3);

        viewHolder.kakaoId = new ItemViews();
        viewHolder.kakaoId.container = rootView.findViewById(R.id.lesson_ktid_layout);
        viewHolder.kakaoId.text = (TextView) rootView.findViewById(R.id.lesson_ktid_text);
        viewHolder.kakaoId.text2 = (TextView) rootView.findViewById(R.id.lesson_ktid_text2);
        viewHolder.kakaoId.edit = (EditText) rootView.findViewById(R.id.lesson_ktid_edit);

        viewHolder.instagram = new ItemViews();
        viewHolder.instagram.container = rootView.findViewById(R.id.insta_layout);
        viewHolder.instagram.text = (TextView) rootView.findViewById(R.id.insta_text);
        viewHolder.instagram.edit = (EditText) rootView.findViewById(R.id.insta_edit);

        viewHolder.youtube = new ItemViews();
        viewHolder.youtube.container = rootView.findViewById(R.id.youtu_layout);
        viewHolder.youtube.text = (TextView) rootView.findViewById(R.id.youtu_text);
        viewHolder.youtube.edit = (EditText) rootView.findViewById(R.id.youtu_edit);

        viewHolder.optionText = (TextView) rootView.findViewById(R.id.option_text);
        viewHolder.previewButton = (TextView) rootView.findViewById(R.id.preview_button);
        viewHolder.saveButton = (Button) rootView.findViewById(R.id.save_button);
    }

    /**
     * Order matters: the views must be bound before populateForm fills them, and the progress
     * dialog is created here so upload progress updates have a dialog to write to.
     */
    public void initView() {
        try {
            setTitleText(typeName() + (isModificationMode == true ? " 수정" : " 개설"));
            bindViews();
            populateForm();

            progressDialog = ProgressUtil.create(this);
            updateActionBar();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Redraws the whole form from lesson and the loaded server texts. refreshTitle calls it after
     * every state change, so a new field must be filled here and written back to lesson by its own
     * listener.
     */
    private void populateForm() {
        String typeLabel = typeLabel();

        ///--------------------------------------------------------------------
        viewHolder.typeItems.text.setText("클래스");
        // An invalid or unset type shows the first button as selected, matching the fallback used
        // by typeLabel, typeName and proceedAfterSave.
        viewHolder.typeItems.container.setSelected(Lesson.isValidType(lesson.lessonType) == false || lesson.lessonType == 1);
        viewHolder.typeItems.container.setOnClickListener(typeClickListener);
        viewHolder.typeItems.text2.setText("액티비티");
        viewHolder.typeItems.container2.setSelected(lesson.lessonType == 2);
        viewHolder.typeItems.container2.setOnClickListener(typeClickListener);
        viewHolder.typeItems.text3.setText("살롱");
        viewHolder.typeItems.container3.setSelected(lesson.lessonType == 3);
        viewHolder.typeItems.container3.setOnClickListener(typeClickListener);
        //--------------------------------------------------------------------
        viewHolder.picture.container.setVisibility(View.GONE);
        viewHolder.picture.container2.setVisibility(View.GONE);
        viewHolder.picture.text.setText(typeLabel + "사진을 등록해주세요.");
        // Exactly one of the preview container and the add-photo container ends up visible: the
        // preview when the first image's thumbnail decodes, otherwise the add button.
        if (images.size() > 0) {
            Bitmap bitmap = BitmapUtil.loadThumbnail(100, ((TempImage) images.get(0)).tempFileName);
            if (bitmap != null) {
                viewHolder.picture.image.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                viewHolder.picture.container.setVisibility(View.VISIBLE);
            } else {
                viewHolder.picture.container2.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.picture.container2.setVisibility(View.VISIBLE);
        }
        viewHolder.picture.image.setOnClickListener(photoClickListener);
        viewHolder.picture.container2.setOnClickListener(photoClickListener);
        //--------------------------------------------------------------------
        viewHolder.restoreButton.setText(StringUtil.underline("최근 개설한 내용 붙여넣기"));
        viewHolder.restoreButton.setOnClickListener(restoreClickListener);
        //--------------------------------------------------------------------
        String val;
        String hint;

        // name
        val = lesson.lessonName;
        if (val != null) viewHolder.name.edit.setText(val);
        viewHolder.name.edit.setHintTextColor(ColorRes.hintColor);
        hint = typeLabel + "제목";
        viewHolder.name.edit.setHint(hint);
        viewHolder.name.edit.addTextChangedListener(nameWatcher);
        nameEdit = viewHolder.name.edit;
        //--------------------------------------------------------------------
        // date
        if (lesson.startDay <= 0) {
            hint = typeLabel + "시작일";
            viewHolder.date.text.setText(hint);
            viewHolder.date.text.setTextColor(ColorRes.hintColor);
            viewHolder.calendar.text.setText("토요일");
            viewHolder.calendar.text.setTextColor(ColorRes.hintColor);
            viewHolder.calendar.text2.setText("6");
            ItemViews.setTextSize(viewHolder.calendar.text2, getDateTextSize(0));
            viewHolder.calendar.text2.setTextColor(ColorRes.hintColor);
        } else {
            int startDate = lesson.startDay;
            int year = TimeUtil.yearOf(startDate);
            int month = TimeUtil.monthOf(startDate);
            int day = TimeUtil.dayOf(startDate);
            String weekName = TimeUtil.weekdayName(year, month, day);
            viewHolder.date.text.setText(formatDate(year, month, day, weekName));
            viewHolder.date.text.setTextColor(ColorRes.textColor);
            viewHolder.calendar.text.setText(weekName + "요일");
            viewHolder.calendar.text.setTextColor(ColorRes.textColor);
            viewHolder.calendar.text2.setText(dateLabel(lesson.startDay));
            ItemViews.setTextSize(viewHolder.calendar.text2, getDateTextSize(lesson.startDay));
            viewHolder.calendar.text2.setTextColor(ColorRes.textColor);
        }
        // The view tag carries the dialog id that dateTimeClickListener reads back and passes to
        // showPickerDialog.
        viewHolder.date.text.setTag(dateDialogId);
        viewHolder.date.text.setOnClickListener(dateTimeClickListener);
        //--------------------------------------------------------------------
        // time
        hint = typeLabel + "시작시간";
        viewHolder.time.text.setText(hint);
        // An unset time shows a sample 15:00 in hint color; a set time is unpacked from its
        // hour*100 + minute form.
        if (lesson.startTime <= 0) {
            hint = typeLabel + "시작시간";
            viewHolder.time.text.setText(hint);
            viewHolder.time.text.setTextColor(ColorRes.hintColor);

            viewHolder.calendar.text3.setText(formatTime(15, 00));
            viewHolder.calendar.text3.setTextColor(ColorRes.hintColor);
        } else {
            int startTime = lesson.startTime;
            int hour = TimeUtil.hourOf(startTime);
            int minute = TimeUtil.minuteOf(startTime);
            viewHolder.time.text.setText(formatTime(hour, minute));
            viewHolder.time.text.setTextColor(ColorRes.textColor);

            viewHolder.calendar.text3.setText(formatTime(hour, minute));
            viewHolder.calendar.text3.setTextColor(ColorRes.textColor);
        }
        viewHolder.time.text.setTag(timeDialogId);
        viewHolder.time.text.setOnClickListener(dateTimeClickListener);
        //--------------------------------------------------------------------
        // location
        val = lesson.place;
        if (val != null) viewHolder.location.edit.setText(val);
        viewHolder.location.edit.setHintTextColor(ColorRes.hintColor);
        hint = typeLabel + "장소";
        viewHolder.location.edit.setHint(hint);
        viewHolder.location.edit.addTextChangedListener(locationWatcher);
        locationEdit = viewHolder.location.edit;
        // With a map link present, tapping the link text opens the view, edit and delete menu;
        // otherwise only the add button shows, and it opens the link dialog.
        if (FCUrlHelper.isURL(lesson.mapLatLng) == true) {
            viewHolder.map.text2.setVisibility(View.GONE);
            viewHolder.map.text.setVisibility(View.VISIBLE);
            viewHolder.map.text.setText(lesson.mapLatLng);
            viewHolder.map.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMapMenu();
                }
            });
        } else {
            viewHolder.map.text.setVisibility(View.GONE);
            viewHolder.map.text2.setVisibility(View.VISIBLE);
            viewHolder.map.text2.setText("지도 URL 추가");
            viewHolder.map.text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMapUrlDialog();
                }
            });
        }
        //--------------------------------------------------------------------
        // intro
        val = lesson.teacherName;
        viewHolder.intro.text.setText(val + "님 소개");

        val = lesson.teacherIntro;
        if (val != null) viewHolder.intro.edit.setText(val);
        viewHolder.intro.edit.setHintTextColor(ColorRes.hintColor);
        if(this.introHint != null) viewHolder.intro.edit.setHint(this.introHint);
        viewHolder.intro.edit.addTextChangedListener(introWatcher);
        introEdit = viewHolder.intro.edit;
        //--------------------------------------------------------------------
        // plan
        viewHolder.plan.text.setText(typeLabel + "내용");

        val = lesson.lessonPlan;
        if (val != null) viewHolder.plan.edit.setText(val);
        viewHolder.plan.edit.setHintTextColor(ColorRes.hintColor);
        if(this.planHint != null) viewHolder.plan.edit.setHint(this.planHint);
        viewHolder.plan.edit.addTextChangedListener(planWatcher);
        planEdit = viewHolder.plan.edit;
        //--------------------------------------------------------------------
        // expense
        if (lesson.price > 0) {
            // The price is shown formatted with the unit suffix, the same form expenseWatcher
            // writes, so the watcher's parse strips it back to the plain number.
            val = "" + FormatUtil.formatNumber(lesson.price) + "원";
            viewHolder.expense.edit.setText(val);
        }
        viewHolder.expense.edit.setHintTextColor(ColorRes.hintColor);
        hint = typeLabel + "비용";
        if(this.expenseHint != null) hint = this.expenseHint;
        viewHolder.expense.edit.setHint(hint);
        viewHolder.expense.edit.addTextChangedListener(expenseWatcher);
        expenseEdit = viewHolder.expense.edit;
        //--------------------------------------------------------------------
        // max count
        viewHolder.maxCount.text.setText("최대인원");
        if (lesson.studentMax > 0) {
            viewHolder.maxCount.edit.setText("" + lesson.studentMax);
        }
        viewHolder.maxCount.edit.setHintTextColor(ColorRes.hintColor);
        if(this.maxCountHint != null) viewHolder.maxCount.edit.setHint(this.maxCountHint);
        viewHolder.maxCount.edit.addTextChangedListener(maxCountWatcher);
        maxCountEdit = viewHolder.maxCount.edit;
        //--------------------------------------------------------------------
        // min count
        viewHolder.minCount.text.setText("최소인원");
        if (lesson.studentMin > 0) {
            viewHolder.minCount.edit.setText("" + lesson.studentMin);
        }
        viewHolder.minCount.edit.setHintTextColor(ColorRes.hintColor);
        if(this.minCountHint != null) viewHolder.minCount.edit.setHint(this.minCountHint);
        viewHolder.minCount.edit.addTextChangedListener(minCountWatcher);
        minCountEdit = viewHolder.minCount.edit;
        minCountHintText = viewHolder.minCount.text2;
        // The caption repeats the current minimum count; minCountWatcher rewrites it as the user
        // types.
        minCountHintText.setText("(최소 "+lesson.studentMin+"명 등록시 진행)");
        //--------------------------------------------------------------------
        // kakao id
        viewHolder.kakaoId.text.setText("카톡ID");
        viewHolder.kakaoId.text2.setText("(카톡문의용)");
        EditText editor = viewHolder.kakaoId.edit;
        // Only an id that hasKatokId accepts is put in the field; otherwise it is left empty and
        // shows the hint.
        val = lesson.hasKatokId() == true ? lesson.katokId : null;
        if (val != null) editor.setText(val);
        editor.setHintTextColor(ColorRes.hintColor);
        hint = "카톡ID";
        editor.setHint(hint);
        editor.addTextChangedListener(kakaoIdWatcher);
        kakaoIdEdit = editor;
        //--------------------------------------------------------------------
        // instagram
        viewHolder.instagram.text.setText("인스타그램ID");
        editor = viewHolder.instagram.edit;
        val = lesson.instaId;
        if (val != null) editor.setText(val);
        editor.setHintTextColor(ColorRes.hintColor);
        hint = "인스타그램ID";
        editor.setHint(hint);
        editor.addTextChangedListener(instagramWatcher);
        instagramEdit = editor;
        //--------------------------------------------------------------------
        // youtube
        viewHolder.youtube.text.setText("유튜브URL");
        editor = viewHolder.youtube.edit;
        val = lesson.youtubeLink;
        if (val != null) editor.setText(val);
        editor.setHintTextColor(ColorRes.hintColor);
        hint = "https://youtu.be/...";
        editor.setHint(hint);
        editor.addTextChangedListener(youtubeWatcher);
        youtubeEdit = editor;
        //--------------------------------------------------------------------
        HashMap sharps = new HashMap();
        sharps.put("sspan", new StyleSpan(Typeface.BOLD));
        sharps.put("fcspan", new ForegroundColorSpan(ColorRes.accentColor));
        viewHolder.check1.container.setVisibility(View.GONE);
        // Each terms row appears only when loadTerms delivered its text; tapping the text opens
        // the full terms screen with id 7 or 8.
        if (terms1Text != null) {
            viewHolder.check1.container.setVisibility(View.VISIBLE);
            viewHolder.check1.image.setSelected(terms1Checked == true);
            viewHolder.check1.button.setOnClickListener(checkClickListener);

            SpannableStringBuilder sb = new SpannableStringBuilder(terms1Text);
            StringUtil.applySpans(sb, terms1Key, sharps);
            viewHolder.check1.text.setText(sb);

            viewHolder.check1.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTerms(7, terms1Key);
                }
            });
        }
        viewHolder.check2.container.setVisibility(View.GONE);
        if (terms2Text != null) {
            viewHolder.check2.container.setVisibility(View.VISIBLE);
            viewHolder.check2.image.setSelected(terms2Checked == true);
            viewHolder.check2.button.setOnClickListener(checkClickListener);

            SpannableStringBuilder sb = new SpannableStringBuilder(terms2Text);
            StringUtil.applySpans(sb, terms2Key, sharps);
            viewHolder.check2.text.setText(sb);

            viewHolder.check2.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTerms(8, terms2Key);
                }
            });
        }
        viewHolder.optionText.setVisibility(View.GONE);
        if (optionText != null) {
            viewHolder.optionText.setVisibility(View.VISIBLE);
            viewHolder.optionText.setText(optionText);
        }
        //--------------------------------------------------------------------
        viewHolder.previewButton.setText(StringUtil.underline("개설된 " + typeLabel + " 미리보기"));
        viewHolder.previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                openPreview();
            }
        });
        //--------------------------------------------------------------------
        viewHolder.saveButton.setText(isModificationMode == true ? "수정하기" : (typeName() + " 만들기"));
        viewHolder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLesson();
            }
        });
        ItemViews.enable(viewHolder.saveButton);
        //--------------------------------------------------------------------
        if (isModificationMode == true) {
            ImageRequest imageRequest = ImageRequest.create();
            // The address is built from the article's comment key with the same 110 size value
            // uploadImage passes when storing images.
            imageRequest.url = FCS3Connect.getUrl(110, lesson.toArticle().getCommentKey(1));
            imageRequest.sizeName = "Lesson_Large";
            FCGlide.loadImage(context(), imageRequest, viewHolder.picture.image);
            viewHolder.picture.container.setVisibility(View.VISIBLE);
            viewHolder.picture.container2.setVisibility(View.GONE);
            viewHolder.picture.image.setOnClickListener(null);
            viewHolder.picture.container2.setOnClickListener(null);
            viewHolder.check1.container.setVisibility(View.GONE);
            viewHolder.check2.container.setVisibility(View.GONE);
            viewHolder.optionText.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the title for the current type and mode, then redraws the form; listeners and
     * network callbacks all use this single redraw path.
     */
    @Override
    public void refreshTitle() {
        updateTitleText(typeName() + (isModificationMode == true ? " 수정" : " 개설"));

        populateForm();
    }

    /**
     * Posted to the UI thread so it can be called from any thread; the window token of each input
     * field is used, and null entries are skipped.
     */
    @Override
    public void hideKeyboard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager imm = (InputMethodManager) FCCreateLessonActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    ArrayList<EditText> stack = new ArrayList<>();
                    stack.add(nameEdit);
                    stack.add(locationEdit);
                    stack.add(introEdit);
                    stack.add(planEdit);
                    stack.add(maxCountEdit);
                    stack.add(minCountEdit);
                    stack.add(expenseEdit);
                    stack.add(memoEdit);
                    stack.add(kakaoIdEdit);
                    stack.add(instagramEdit);
                    stack.add(youtubeEdit);
                    for(Object o : stack) {
                        EditText editText = (EditText) o;
                        if(editText != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }

    /**
     * The photo picker gets the first chance to consume the result; only an unconsumed result with
     * locationRequestId is treated as a location choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (this.photoPicker != null && this.photoPicker.onActivityResult(requestCode, resultCode, data) == true) {
                return;
            }
            if (requestCode == locationRequestId) {
                // A cancelled location pick leaves the four location ids unchanged.
                if (resultCode != RESULT_OK) return;
                LocationDetail locationResult = (LocationDetail) data.getParcelableExtra("location4");
                lesson.ngLocation1Id = locationResult.location1Id;
                lesson.ngLocation2Id = locationResult.location2Id;
                lesson.ngLocation3Id = locationResult.location3Id;
                lesson.ngLocation4Id = locationResult.location4Id;
                refreshTitle();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Builds the map menu only while contextMenuMode is menuShowMap; in any other mode the menu is
     * cleared and stays empty.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            menu.clear();

            if (contextMenuMode == menuShowMap) {
                menu.add(0, menuShowMap, 1, "지도 보기");
                menu.add(0, 2, 2, "지도 수정");
                menu.add(0, 3, 3, "지도 삭제");
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Item 1 opens the link, 2 edits it in the map dialog, 3 replaces it with the marker "N". The
     * mode is reset in finally, so the root view's menu is empty until openContextMenuForMap runs
     * again.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            if (contextMenuMode == menuShowMap) {
                int id = item.getItemId();
                if (id == menuShowMap) {
                    UrlUtil.open(lesson.mapLatLng, context());
                } else if (id == 2) {
                    openMapDialog(lesson.mapLatLng);
                } else if (id == 3) {
                    lesson.mapLatLng = "N";
                    refreshTitle();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            contextMenuMode = -1;
        }
        return true;
    }

    /**
     * Dialogs start at the lesson's current values, or today and 19:00 when none is set;
     * showPickerDialog removes the old dialog first so these values are read again each time.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        try {
            if (id == dateDialogId) { // date
                int date = lesson.startDay <= 0 ? TimeUtil.today() : lesson.startDay;
                int year = TimeUtil.yearOf(date);
                int month = TimeUtil.monthOf(date);
                int day = TimeUtil.dayOf(date);
                // month - 1 converts back to the picker's zero-based month.
                CustomDatePickerDialog dialog = new CustomDatePickerDialog(this, dateSetListener, year, month - 1, day);
                dialog.setMaxDays(365);
                return dialog;
            } else if (id == timeDialogId) { // time
                int hour = 19, minute = 0;
                int time = lesson.startTime;
                if (time > 0) {
                    hour = TimeUtil.hourOf(time);
                    minute = TimeUtil.minuteOf(time);
                }
                return new CustomTimePickerDialog(this, timeSetListener, hour, minute, false);
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    //====================================================================
    @Override
    public boolean dispatchTask(int taskId, Object... objects) {
        // Routes each task id to its worker method; unknown ids are ignored and the result is
        // always true.
        switch (taskId) {
            case taskCreateLesson: createLesson(); break;
            case taskModifyLesson: modifyLesson(); break;
            case taskRestoreLastLesson: restoreLastLesson(); break;
            case taskReloadLastLesson: reloadLastLesson(); break;
            case taskLoadTerms: loadTerms(); break;
            case taskLoadLesson: loadLesson(); break;
        }
        return true;
    }

    /**
     * Uploads the photo first, which in create mode also fetches the new article's keys, then
     * posts the full lesson. A transport failure returns without a dialog, while a code other than
     * 100 or an exception ends in the generic failure dialog.
     */
    private void createLesson() {
        boolean hasImage = images != null && images.size() > 0;
        if (hasImage == true) {
            if(uploadAllImages() == false) {
                Logger.warn("upload images error");
                AlertUtil.showError(this, "이미지 업로드 중 오류가 발생하였습니다.\n다시 시도해주세요.\n(CLA" + errorLog + ")");
                return;
            }
        }
        // Checked after uploading, so the flag guards the create request itself; it is cleared in
        // finally on every exit from the try block.
        if (isSubmitting == true) return;
        isSubmitting = true;
        try {
            UserInfo idgen = UserInfo.getInstance();
            ApiRequest request;
            ApiResponse response;
            JSONObject params = ApiRequest.newParams();

            // Keys from fetchArticleKey tie the lesson to the keys its photos were uploaded under;
            // each is omitted when absent.
            if(lesson.articleHk != null) params.put("a_hk", lesson.articleHk);
            if(lesson.articleRk > 0) params.put("a_rk", lesson.articleRk);
            params.put("ln", lesson.lessonName);
            params.put("st_d", lesson.startDay);
            params.put("end_d", lesson.endDay);
            params.put("st_t", lesson.startTime);
            params.put("end_t", lesson.endTime);
            if (lesson.monSchedule != null) params.put("mon", lesson.monSchedule);
            if (lesson.tueSchedule != null) params.put("tue", lesson.tueSchedule);
            if (lesson.wedSchedule != null) params.put("wed", lesson.wedSchedule);
            if (lesson.thuSchedule != null) params.put("thu", lesson.thuSchedule);
            if (lesson.friSchedule != null) params.put("fri", lesson.friSchedule);
            if (lesson.satSchedule != null) params.put("sat", lesson.satSchedule);
            if (lesson.sunSchedule != null) params.put("sun", lesson.sunSchedule);
            params.put("ng_loc1", lesson.ngLocation1Id);
            params.put("ng_loc2", lesson.ngLocation2Id);
            params.put("ng_loc3", lesson.ngLocation3Id);
            params.put("ng_loc4", lesson.ngLocation4Id);
            params.put("place", lesson.place);
            if (lesson.mapLatLng != null) params.put("map", lesson.mapLatLng);
            params.put("intro", lesson.teacherIntro);
            params.put("plan", lesson.lessonPlan);
            params.put("max", lesson.studentMax);
            params.put("min", lesson.studentMin);
            params.put("price", lesson.price);
            params.put("times", lesson.lessonTimes);
            params.put("tid", lesson.teacherFcid);
            params.put("tn", lesson.teacherName);
            // Group-derived values are sent only when a group was passed in the intent.
            if (group != null) params.put("al", group.ageLine);
            if (group != null) params.put("gid", group.groupId);
            if (group != null) params.put("it", group.interest1Id);
            params.put("mn", idgen.nickname);
            params.put("ktid", lesson.katokId);
            params.put("lt", lesson.lessonType);
            params.put("utb", "Y");

            ApiRequest.addCommonParams(params);
            if (group != null) ApiRequest.addTeamKey(params, group.imageTime);

            if (lesson.instaId != null) params.put("insta", lesson.instaId);
            if (lesson.youtubeLink != null) params.put("youtu", lesson.youtubeLink);

            if(AppConfig.debugMode == true) params.put("debug", true);
            request = ApiRequest.create("lesson/create_lesson", params, context());
            // A 40-second timeout, the same value the other write requests on this screen use.
            request.timeout = 40000;

            response = NetworkUtil.request(request);

            if(response.failed == true) return;

            if (response.code == 100) {
                // Create-event analytics are sent only in create mode.
                if (isModificationMode == false) {
                    logCreateEvent();
                    analytics.logEvent("somoim_android_2022", LogParams.pathParams("/createLessonArticle"));
                    AnalyticsUtil.flush();
                }
                // Temp files are deleted only after the server accepted the lesson, so a failed
                // request can be retried with the same files.
                if (hasImage == true) deleteTempImages();
                // Both joins run on this same thread before the completion dialog; a failed join
                // shows its own failure dialog, and the screen still finishes.
                joinLessonAndEvent(); // And join the lesson and join the event
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.show(context(), "완료되었습니다.");
                        AnalyticsUtil.pause(1000L);
                        FCEventActivity.needsReload = true;
                        FCCreateLessonActivity.this.finish();
                    }
                });
                return;
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            isSubmitting = false;
        }
        DialogUtil.showFailure(this);
    }

    /**
     * Same flow as createLesson for an existing lesson: the lesson is identified by les_id, no
     * teacher id, nickname or common params are sent, and on success several other screens are
     * marked for reload and RESULT_OK is returned.
     */
    private void modifyLesson() {
        boolean hasImage = images != null && images.size() > 0;
        if (hasImage == true) {
            if(uploadAllImages() == false) {
                Logger.warn("upload images error");
                DialogUtil.show(this, "이미지 업로드 중\n오류가 발생하였습니다.\n다시 시도해주세요.");
                return;
            }
        }
        if (isSubmitting == true) return;
        isSubmitting = true;
        try {
            ApiRequest request;
            ApiResponse response;
            JSONObject params = ApiRequest.newParams();

            params.put("les_id", lesson.lessonId);
            if (lesson.articleHk != null) params.put("a_hk", lesson.articleHk);
            if (lesson.articleRk > 0) params.put("a_rk", lesson.articleRk);
            params.put("ln", lesson.lessonName);
            params.put("st_d", lesson.startDay);
            params.put("end_d", lesson.endDay);
            params.put("st_t", lesson.startTime);
            params.put("end_t", lesson.endTime);
            if (lesson.monSchedule != null) params.put("mon", lesson.monSchedule);
            if (lesson.tueSchedule != null) params.put("tue", lesson.tueSchedule);
            if (lesson.wedSchedule != null) params.put("wed", lesson.wedSchedule);
            if (lesson.thuSchedule != null) params.put("thu", lesson.thuSchedule);
            if (lesson.friSchedule != null) params.put("fri", lesson.friSchedule);
            if (lesson.satSchedule != null) params.put("sat", lesson.satSchedule);
            if (lesson.sunSchedule != null) params.put("sun", lesson.sunSchedule);
            params.put("ng_loc1", lesson.ngLocation1Id);
            params.put("ng_loc2", lesson.ngLocation2Id);
            params.put("ng_loc3", lesson.ngLocation3Id);
            params.put("ng_loc4", lesson.ngLocation4Id);
            params.put("place", lesson.place);
            if (lesson.mapLatLng != null) params.put("map", lesson.mapLatLng);
            params.put("intro", lesson.teacherIntro);
            params.put("plan", lesson.lessonPlan);
            params.put("max", lesson.studentMax);
            params.put("min", lesson.studentMin);
            params.put("price", lesson.price);
            params.put("times", lesson.lessonTimes);
            params.put("tn", lesson.teacherName);
            if (group != null) params.put("al", group.ageLine);
            if (group != null) params.put("gid", group.groupId);
            if (group != null) params.put("it", group.interest1Id);
            params.put("ktid", lesson.katokId);
            params.put("lt", lesson.lessonType);
            if (lesson.instaId != null) params.put("insta", lesson.instaId);
            if (lesson.youtubeLink != null) params.put("youtu", lesson.youtubeLink);
            request = ApiRequest.create("lesson/modify_lesson", params, context());
            request.timeout = 40000;

            response = NetworkUtil.request(request);

            if(response.failed == true) return;

            if (response.code == 100) {
                // Temp files are removed only after the change was accepted.
                if (hasImage == true) deleteTempImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.show(context(), "완료되었습니다.");
                        AnalyticsUtil.pause(1000L);
                        FCTabFeedActivity.setNeedsRefresh(true);
                        FCDrariRexActivity.setNeedsReload(true);
                        DrariRexFragment.needRefresh = true;
                        FCEventActivity.needsReload = true; FCEventChatActivity.needsReload = true; FCPublicEventActivity.needsRefresh = true;
                        FCCreateLessonActivity.this.setResult(RESULT_OK);
                        FCCreateLessonActivity.this.finish();
                    }
                });
                return;
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            isSubmitting = false;
        }
        DialogUtil.showFailure(this);
    }

    /**
     * Asks the server for a new article hash key and range key for the board and third location
     * id. Returns 100 only when both are present, after storing them in lesson and hashKeyRange;
     * otherwise -1.
     */
    private int fetchArticleKey() {
        try {
            String locationCode3 = lesson.ngLocation3Id;
            JSONObject params = ApiRequest.newParams();
            params.put("bid", boardId);
            params.put("ng_loc3", locationCode3);
            ApiRequest request = ApiRequest.create("lesson/get_article_pk", params, context());
            ApiResponse response = NetworkUtil.request(request);
            if (response.failed == true) return -1;
            if (response.code == 100) {
                JSONObject json = response.body;
                if (json.isNull("hk") == true) {
                    Logger.warn("no hash key error!!");
                    return -1;
                }
                if (json.isNull("rk") == true) {
                    Logger.warn("no range key error!!");
                    return -1;
                }
                lesson.articleHk = json.getString("hk");
                lesson.articleRk = json.getLong("rk");
                hashKeyRange = lesson.articleHk + lesson.articleRk;
                return 100;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return -1;
    }

    /**
     * Blocks the calling thread until every image upload finishes, then checks each image is
     * marked uploaded. On any failure it returns false after appending a code: 501 for the key
     * fetch, 502 for an incomplete upload, 509 for an exception.
     */
    private boolean uploadAllImages() {
        try {
            final int imageCount = images != null ? images.size() : 0;
            if (imageCount == 0) return true;

            // Show progress dialog
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog != null) {
                            synchronized (progressDialog) {
                                int total = FCCreateLessonActivity.this.images.size();
                                progressDialog.setMessage("이미지 업로드중(0/" + total + ")");
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            });
            // Get article key for first insert
            if (isModificationMode == false) { // create-lesson mode
                if (fetchArticleKey() != 100) {
                    Logger.warn("get apk error!!");
                    appendErrorCode(501);
                    return false;
                }
            }
            // Send image upload tasks to the thread pool
            pendingUploads = 0;
            for (int i = 0; i < imageCount; i++) {
                TempImage ti = (TempImage) this.images.get(i);
                synchronized (images) {
                    pendingUploads++;
                }
                uploadExecutor.submit(new UploadTask(i, ti));
            }
            // Wait for all parallel uploads to complete
            synchronized (images) {
                // The count is checked again after every wake, whether from a worker's notifyAll
                // or the 60-second timeout; an interrupt forces the count to zero to leave the
                // loop.
                while (pendingUploads > 0) {
                    try {
                        images.wait(60000); // wake by notifyAll
                    } catch (Exception e) {
                        Logger.warn("wait exception = " + e.getMessage());
                        pendingUploads = 0; // for break
                    }
                }
            }
            // Cross check with upload complete status
            for (int i = 0; i < imageCount; i++) {
                TempImage ti = (TempImage) images.get(i);
                if (ti.uploaded == null || ti.uploaded.equals("Y") == false) {
                    Logger.warn("upload images is not complete error#2 = " + ti);
                    appendErrorCode(502);
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            Logger.error(e);
            appendErrorCode(509);
            return false;
        }
    }

    // A task that can be executed concurrently
    private class UploadTask implements Runnable {
        /**
         * Image and slot index carried to the pooled thread so run can hand them to uploadImage.
         */
        TempImage image;
        int index;

        public UploadTask(int id, TempImage ti) {
            index = id;
            image = ti;
        }

        @Override
        public void run() {
            uploadImage(index, image);
        }
    }

    // Uploads one image in all sizes; runs on the upload thread pool
    private int uploadImage(int index, TempImage ti) {
        // Returns 100 on success, otherwise an error code also appended to errorLog: 200 when
        // offline, 204 when the original upload fails, 299 on an exception, or any positive code
        // from BitmapUtil.
        Logger.verbose("START : index = " + index + ", ti = " + ti);
        try {
            if (NetworkUtil.isConnected() == false) {
                appendErrorCode(200);
                return 200;
            }
            // upload keys are numbered from 1
            int num = index + 1;
            int maxSize = 110;
            int timeout = 60000;
            int result;
            // The temp file written by cropCallback's resize is the source for the smaller sizes
            // and for the original; it is deleted only after the last upload succeeds.
            String tempFilePath = BitmapUtil.tempPath(100, ti.tempFileName);

            // large image
            FCS3Connect uploader = new FCS3Connect(maxSize, timeout);
            String largeKey = Lesson.largeKey(hashKeyRange, num);
            result = BitmapUtil.uploadBitmap(index, uploader, ti.bitmap, tempFilePath, maxSize, largeKey);
            if (result > 0) {
                appendErrorCode(result);
                return result; // error
            }

            // thumbnail, medium and small images
            result = BitmapUtil.uploadFile(index, uploader, tempFilePath, maxSize, Lesson.thumbKey(hashKeyRange, num), Lesson.mediumKey(hashKeyRange, num), Lesson.smallKey(hashKeyRange, num));
            if (result > 0) {
                appendErrorCode(result);
                return result; // error
            }

            // original image
            String originalKey = Lesson.originalKey(hashKeyRange, num);
            if (uploader.putObject(maxSize, originalKey, tempFilePath) == false) {
                Logger.warn("라지 크기 s3 fail");
                appendErrorCode(204);
                return 204;
            }
            BitmapUtil.deleteFile(new File(tempFilePath));

            // all sizes uploaded successfully
            synchronized (images) {
                // The shared entry is read again and marked under the images lock, since other
                // workers and the waiting thread use the list at the same time.
                ti = (TempImage) images.get(index);
                ti.uploaded = "Y";
                images.set(index, ti);
            }
        } catch (Exception e) {
            Logger.error(e);
            appendErrorCode(299);
            return 299;
        } finally {
            // finally runs on every return path above, so the counter always drops and the waiting
            // thread is always woken.
            synchronized (images) {
                pendingUploads--;
                images.notifyAll();
            }
            // Update upload progress
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (progressDialog != null) {
                            synchronized (progressDialog) {
                                int total = images.size();
                                // Progress counts finished tasks: with one image and none pending
                                // it shows 1/1; the clamp keeps the count from going below zero.
                                int count = total - pendingUploads;
                                if (count < 0) count = 0;
                                progressDialog.setMessage("이미지 업로드중(" + count + "/" + total + ")");
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            });
        }
        return 100; // success
    }


    /**
     * Normalises the lesson before sending: an invalid type becomes the default 1 and a missing id
     * becomes the marker "N". The lesson is then saved as the recent record, so it can be pasted
     * next time, and the create or modify task is started.
     */
    private void proceedAfterSave() {
        try {
            if (Lesson.isValidType(lesson.lessonType) == false) {
                lesson.lessonType = defaultLessonType;
            }
            if(lesson.hasKatokId() == false) {
                lesson.katokId = "N";
            }
            lesson.saveRecentCreate();

            if (isModificationMode == false) {
                startTaskBackground(taskCreateLesson);
            } else {
                startTaskBackground(taskModifyLesson);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Synchronised on the activity because upload workers append at the same time and string
     * concatenation is not atomic.
     */
    public void appendErrorCode(int code) {
        try {
            synchronized (this) {
                errorLog += " " + code;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Sets imageLimit to 0 so the crop result replaces slot 0, then opens the gallery; the picker
     * is kept in photoPicker so activity and permission results can be forwarded to it.
     */
    public void pickImage() {
        try {
            hideKeyboard();

            imageLimit = 0;
            this.photoPicker = new ImagePicker(this, "CLA", cropCallback, 4);
            this.photoPicker.launchGallery();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Keeps at most one image: with an empty list the image is appended, and with one image slot 0
     * is replaced. A list of two or more is left unchanged and only logged.
     */
    public void setImage(int index, TempImage ti) {
        try {
            synchronized (images) {
                if (images.size() > 1) {
                    Logger.warn("array max error");
                } else {
                    if (images.size() > index) {
                        images.set(index, ti);
                    } else {
                        images.add(ti);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Frees each preview bitmap that is not yet recycled, under the images lock.
     */
    private void recycleImages() {
        try {
            TempImage ti;
            synchronized (images) {
                for (Object o : images) {
                    ti = (TempImage) o;
                    if (ti.bitmap != null && ti.bitmap.isRecycled() == false) {
                        ti.bitmap.recycle();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Deletes the temp file of every image, under the images lock, so no worker changes the list
     * meanwhile.
     */
    private void deleteTempImages() {
        try {
            synchronized (images) {
                int count = images.size();
                for (int i = 0; i < count; i++) {
                    String tempPath = BitmapUtil.tempPath(100, ((TempImage) images.get(i)).tempFileName);
                    new File(tempPath).delete();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * The preview receives the model built from the current form and, when a photo was picked, the
     * temp file name of the first image.
     */
    private void openPreview() {
        Intent intent = FCLessonArticlePreviewActivity.createIntent(this, lesson.toArticle(), lesson, 0);
        if(images.size() > 0) intent.putExtra(FCLessonArticlePreviewActivity.EXTRA_IMAGE_NAME, ((TempImage)images.get(0)).tempFileName);
        launch(intent);
    }

    /**
     * For bt "Y" logs a join, then a premium or free variant, then first-join tracking; any other
     * value logs the matching unjoin events.
     */
    private void logJoinEventResult(String bt, int date) {
        try {
            MoimGroup cachedGroup = group;
            UserInfo.getInstance();
            if (bt.equals("Y")) {
                analytics.logEvent("somoim_android_2022", LogParams.eventParams("/joinEvent"));
                AnalyticsUtil.flush();

                if (PremiumUtil.isPremium(cachedGroup)) {
                    analytics.logEvent("somoim_android_2022", LogParams.eventParams("/joinEventPremium"));
                    AnalyticsUtil.flush();
                } else {
                    analytics.logEvent("somoim_android_2022", LogParams.eventParams("/joinEventFree"));
                    AnalyticsUtil.flush();
                }
                logFirstJoinEvent(date);
            } else {
                analytics.logEvent("somoim_android_2022", LogParams.eventParams("/UnJoinEvent"));
                AnalyticsUtil.flush();

                if (PremiumUtil.isPremium(cachedGroup)) {
                    analytics.logEvent("somoim_android_2022", LogParams.eventParams("/UnJoinEventPremium"));
                    AnalyticsUtil.flush();
                } else {
                    analytics.logEvent("somoim_android_2022", LogParams.eventParams("/UnJoinEventFree"));
                    AnalyticsUtil.flush();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Logs one-time join milestones guarded by preference flags; each flag is committed right
     * after its event, so the event fires only while the flag was still false.
     */
    private void logFirstJoinEvent(int date) {
        try {
            UserInfo idgen = UserInfo.getInstance();
            SharedPreferences prefs = PrefUtil.defaultPrefs();
            SharedPreferences.Editor edit = prefs.edit();

            String status = prefs.getString("userStatus", "N");
            boolean firstJoinEvent = prefs.getBoolean("firstJoinEvent", false);
            prefs.getBoolean("newFirstJoinEvent", false);
            boolean returningFirstJoinEvent = prefs.getBoolean("returningFirstJoinEvent", false);

            if (firstJoinEvent == false) {
                analytics.logEvent("fc_first_join_event", LogParams.groupParams(group, 421));
            }
            // joinWeek below 105 and at 105 or more take separate branches; only the second, for
            // status "N", also logs newFirstJoinEvent.
            if (idgen.joinWeek < 105) {
                if (status.equals("N")) {
                    if (firstJoinEvent == false) {
                        analytics.logEvent("somoim_android_2022", LogParams.eventParams("/firstJoinEvent"));
                        AnalyticsUtil.flush();
                        edit.putBoolean("firstJoinEvent", true);
                        edit.commit();
                    }
                } else if (status.equals("R")) {
                    if (returningFirstJoinEvent == false) {
                        analytics.logEvent("somoim_android_2022", LogParams.eventParams("/returningFirstJoinEvent"));
                        AnalyticsUtil.flush();
                        edit.putBoolean("returningFirstJoinEvent", true);
                        edit.commit();
                    }
                    if (firstJoinEvent == false) {
                        analytics.logEvent("somoim_android_2022", LogParams.eventParams("/firstJoinEvent"));
                        AnalyticsUtil.flush();
                        edit.putBoolean("firstJoinEvent", true);
                        edit.commit();
                    }
                }
            } else {
                if (status.equals("N")) {
                    if (firstJoinEvent == false) {
                        analytics.logEvent("somoim_android_2022", LogParams.eventParams("/firstJoinEvent"));
                        AnalyticsUtil.flush();
                        edit.putBoolean("firstJoinEvent", true);
                        edit.commit();

                        analytics.logEvent("somoim_android_2022", LogParams.eventParams("/newFirstJoinEvent"));
                        AnalyticsUtil.flush();
                        edit.putBoolean("newFirstJoinEvent", true);
                        edit.commit();
                    }
                }
                else if (status.equals("R")) {
                    if (returningFirstJoinEvent == false) { // returning first-join event
                        analytics.logEvent("somoim_android_2022", LogParams.eventParams("/returningFirstJoinEvent"));
                        AnalyticsUtil.flush();
                        edit.putBoolean("returningFirstJoinEvent", true);
                        edit.commit();
                    }
                    // first join event
                    if (firstJoinEvent == false) {
                        analytics.logEvent("somoim_android_2022", LogParams.eventParams("/firstJoinEvent"));
                        AnalyticsUtil.flush();
                        edit.putBoolean("firstJoinEvent", true);
                        edit.commit();
                    }
                }
            }
            // Uses the flag read at the start, so the join state and date are recorded on the
            // first join whatever the status value was.
            if(firstJoinEvent == false) {
                TimeUtil.timestamp();
                EventPrefs.setJoinState(1);
                EventPrefs.setJoinDate(date);
                Logger.debug("eventDate = "+date);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Logs the create event under three event names, flushing after each.
     */
    private void logCreateEvent() {
        try {
            MoimGroup g = group;

            analytics.logEvent("fc_make_event", LogParams.createParams(g));
            AnalyticsUtil.flush();

            analytics.logEvent("somoim_android", LogParams.legacyParams("/createEvent"));
            AnalyticsUtil.flush();

            analytics.logEvent("somoim_android_2022", LogParams.eventParams("/createEvent"));
            AnalyticsUtil.flush();
        } catch (Exception e) {
            Logger.error(e);
        }
    }


    // Stores the cropped image as a temporary file
    private PickResultListener cropCallback = new PickResultListener() {

        // Resizes the cropped file into a temp file of at most 1250 by 1250 for upload and decodes
        // a 480 by 480 preview bitmap; on success the TempImage goes into its slot and the form
        // redraws.
        @Override
        public void onFileReady(File resultFile) {
            try {
                int timestamp = TimeUtil.timestamp();
                Uri uri = Uri.fromFile(resultFile);
                String filePath = resultFile.getPath();
                resultFile.length();
                String fileName = "temp_article__ng_article_" + timestamp;
                String tempPath = BitmapUtil.tempPath(100, fileName);

                // images.size() is capped by imageLimit: with imageLimit 0 and one image already
                // present, index 1 becomes 0, so the new photo replaces the old one.
                int imageIndex = images.size();
                if (imageIndex > imageLimit) {
                    imageIndex = imageLimit;
                }
                int ret = ImagePicker.resizeImageTo(imageIndex, uri, -1L, tempPath, 1250, 1250);
                // A positive return means the resize failed; its code is shown in the error
                // message.
                if (ret > 0) {
                    Logger.warn("#" + imageIndex + " 큰 이미지 리사이즈 fail (" + ret + ")");
                    DialogUtil.show(context(), "이미지 처리중 오류가 발생하였습니다.(CLA" + ret + ")");
                } else {
                    Bitmap bitmap = BitmapUtil.decodeFile(filePath, 480, 480);
                    if (bitmap == null) {
                        DialogUtil.show(context(), "이미지 처리중 오류가 발생하였습니다.(CLA108)");
                    } else {
                        TempImage ti = new TempImage();
                        ti.tempFileName = fileName;
                        ti.bitmap = bitmap;
                        ti.uploaded = "N";
                        setImage(imageIndex, ti);
                        refreshTitle();
                    }
                }
            } catch (Exception e) {
                Logger.warn("CROP : exception = " + e.getMessage());
                DialogUtil.show(context(), "이미지 처리중 오류가 발생하였습니다.(CLA199): "+e.getMessage());
            } finally {
                FileUtil.delete(resultFile);
                FCCreateLessonActivity.this.photoPicker = null;
            }
        }

        @Override
        public void onCancelled() {
            // Clearing the picker stops later results from being forwarded to it.
            FCCreateLessonActivity.this.photoPicker = null;
        }
    };

    /**
     * Hides the keyboard before the map menu opens so the menu is not covered.
     */
    private void openMapMenu() {
        try {
            hideKeyboard();
            openContextMenuForMap();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * The mode is set before the menu opens because onCreateContextMenu reads it while building
     * the items; the content root view is registered as the menu's anchor.
     */
    private void openContextMenuForMap() {
        try {
            View targetView = getWindow().getDecorView().findViewById(android.R.id.content);
            contextMenuMode = menuShowMap;
            registerForContextMenu(targetView);
            openContextMenu(targetView);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Opens the link dialog prefilled with the current link, if any.
     */
    public void openMapUrlDialog() {
        try {
            hideKeyboard();
            openMapDialog(lesson.mapLatLng);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * The dialog reports the entered link through locationPickerListener; the reference is kept
     * until its onDismiss clears it.
     */
    private void openMapDialog(String initialValue) {
        try {
            locationDialog = new FCMapInsertPopupView(context(), locationPickerListener);
            locationDialog.show(initialValue);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void focusField(EditText editText) {
        KeyboardUtil.focus(editText, this);
    }

    /**
     * Ids 1 (date) and 2 (time) are locked in modification mode; otherwise the old dialog is
     * removed before showing, so onCreateDialog builds a fresh one from the current values.
     */
    public void showPickerDialog(int dialogIndex) {
        if (this.isModificationMode == true) {
            if (dialogIndex == 1) {
                DialogUtil.show(context(), "시작일은 수정할 수 없습니다.");
                return;
            } else if (dialogIndex == 2) {
                DialogUtil.show(context(), "시작시간은 수정할 수 없습니다.");
                return;
            }
        }
        removeDialog(dialogIndex);
        showDialog(dialogIndex);
    }

    /**
     * After validation, a missing katokId prompts a choice: yes focuses that field and stops, no
     * continues with proceedAfterSave.
     */
    public void submitLesson() {
        hideKeyboard();
        if (validateForm() == false) return;

        if (lesson.hasKatokId() == false) {
            AlertUtil.confirm(this, AppConfig.dialogStyle, "카톡ID(카톡문의)를 설정하시겠습니까?", "네", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            focusField(FCCreateLessonActivity.this.kakaoIdEdit);
                        }
                    }, "아니오",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FCCreateLessonActivity.this.proceedAfterSave();
                        }
                    }, true);
            return;
        }

        proceedAfterSave();
    }

    /**
     * Checks fields in form order and stops at the first problem, showing a message and focusing
     * or opening the matching input. Passing text fields are trimmed in place, so the sent values
     * carry no surrounding spaces.
     */
    private boolean validateForm() {
        try {
            if(isLoaded == false) {
                DialogUtil.show(context(), "서버 연결에 오류가 있습니다.");
                return false;
            }

            if(isModificationMode == false) {
                // A photo is required only when creating; the picker opens straight away.
                if (this.images.size() == 0) {
                    DialogUtil.show(context(), "사진을 입력해 주세요.");
                    pickImage();
                    return false;
                }
            }

            if (StringUtil.isEmpty(lesson.lessonName) == true) {
                DialogUtil.show(context(), "제목을 입력해 주세요.");
                focusField(nameEdit);
                return false;
            }
            lesson.lessonName = lesson.lessonName.trim();

            if (lesson.startDay <= 0) {
                DialogUtil.show(context(), "시작일을 선택해주세요.");
                showPickerDialog(1);
                return false;
            }
            if (lesson.startTime <= 0) {
                DialogUtil.show(context(), "시작시간을 선택해주세요.");
                showPickerDialog(2);
                return false;
            }

            if (StringUtil.isEmpty(lesson.place) == true) {
                DialogUtil.show(context(), "장소를 입력해 주세요.");
                focusField(locationEdit);
                return false;
            }
            lesson.place = lesson.place.trim();

            if (StringUtil.isEmpty(lesson.teacherIntro) == true) {
                DialogUtil.show(context(), "소개를 입력해 주세요.");
                focusField(introEdit);
                return false;
            }
            lesson.teacherIntro = lesson.teacherIntro.trim();

            if (StringUtil.isEmpty(lesson.lessonPlan) == true) {
                DialogUtil.show(context(), "내용을 입력해 주세요.");
                focusField(planEdit);
                return false;
            }
            lesson.lessonPlan = lesson.lessonPlan.trim();

            if (lesson.studentMax <= 0) {
                DialogUtil.show(context(), "최대인원을 입력해 주세요.");
                focusField(maxCountEdit);
                return false;
            }
            if (lesson.studentMin <= 0) {
                DialogUtil.show(context(), "최소인원을 입력해 주세요.");
                focusField(minCountEdit);
                return false;
            }

            int max = lesson.studentMax;
            int min = lesson.studentMin;
            // Equal counts pass; a minimum of 5 with a maximum of 3 is rejected and focus goes to
            // the maximum.
            if (min > max) {
                DialogUtil.show(context(), "최대인원은 최소인원보다 크게 입력해 주세요.");
                focusField(maxCountEdit);
                return false;
            }

            if (lesson.price <= 0) {
                DialogUtil.show(context(), "비용을 입력해 주세요.");
                focusField(expenseEdit);
                return false;
            }
            if (lesson.katokId != null) {
                lesson.katokId = lesson.katokId.trim();
            }
            if (lesson.instaId != null) {
                lesson.instaId = lesson.instaId.trim();
            }
            if (lesson.youtubeLink != null) {
                lesson.youtubeLink = lesson.youtubeLink.trim();
            }
            // Terms confirmation is asked only when creating, and only for terms that loadTerms
            // delivered.
            if (isModificationMode == false) {
                if (terms1Text != null && terms1Checked == false) {
                    DialogUtil.show(context(), terms1Key + "을(를) 확인해주셔야 합니다.");
                    return false;
                }
                if (terms2Text != null && terms2Checked == false) {
                    DialogUtil.show(context(), terms2Key + "을(를) 확인해주셔야 합니다.");
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            Logger.error(e);
        }
        return false;
    }

    private void openTerms(int terms, String terms_key) {
        launch(FCShowTermsActivity.createIntent(terms, this, terms_key));
    }


    //====================================================================
    private View.OnClickListener restoreClickListener = new View.OnClickListener() {
        // A local recent record is pasted straight into the form; only when none exists is it
        // fetched with a progress dialog through reloadLastLesson.
        @Override
        public void onClick(View v) {
            if (lesson.restoreRecentCreate()) {
                refreshTitle();
                return;
            }
            startTaskWithProgress(taskReloadLastLesson);
        }
    };

    //====================================================================
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Each edit is copied into lesson at once, so the model always matches the field; trimming
        // happens later in validateForm.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                lesson.lessonName = s.toString();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    //====================================================================
    private View.OnClickListener dateTimeClickListener = new View.OnClickListener() {
        // The tag set in populateForm holds the dialog id, 1 for date and 2 for time.
        @Override
        public void onClick(View v) {
            int id = ((Integer) v.getTag()).intValue();
            showPickerDialog(id);
        }
    };

    //====================================================================
    private TextWatcher locationWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Stored untrimmed; validateForm trims it before sending.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                lesson.place = s.toString();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    //====================================================================
    private TextWatcher introWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                lesson.teacherIntro = s.toString();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    //====================================================================
    private TextWatcher planWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                lesson.lessonPlan = s.toString();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    //====================================================================
    private TextWatcher maxCountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Empty text leaves the previous maximum in place. Values above 24 are clamped: typing 30
        // stores 24 and rewrites the field, which fires this watcher again with 24 and stops
        // there.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                String value = s.toString();
                if (!StringUtil.isEmpty(value)) {
                    lesson.studentMax = Integer.parseInt(value);
                    if (lesson.studentMax > 24) {
                        lesson.studentMax = 24;
                        FCCreateLessonActivity.this.maxCountEdit.setText("" + 24);
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    //====================================================================
    private TextWatcher minCountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text keeps the old minimum; otherwise the number is stored and the caption
            // below the field repeats it.
            try {
                String value = s.toString();
                if (!StringUtil.isEmpty(value)) {
                    lesson.studentMin = Integer.parseInt(value);
                    minCountHintText.setText("(최소 "+lesson.studentMin+"명 등록시 진행)");
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    //====================================================================
    private TextWatcher expenseWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Strips separators and the unit, stores the number, then writes it back formatted with
        // the unit and puts the cursor before the unit. That setText fires this watcher again, and
        // the equal-price check ends the second pass. Clearing the field sets the price to 0,
        // which validateForm rejects.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                String value = s.toString();
                value = value.replaceAll(",", "");
                value = value.replaceAll("원", "");
                if (value.length() > 0) {
                    int number = Integer.parseInt(value);
                    if (number == lesson.price) return; // skip same

                    lesson.price = number;
                    value = FormatUtil.formatNumber(number);
                    value += "원";
                    expenseEdit.setText(value);
                    expenseEdit.setSelection(value.length() - 1);
                } else {
                    lesson.price = 0;
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    //====================================================================
    private View.OnClickListener typeClickListener = new View.OnClickListener() {
        // Any view other than the first two buttons sets type 3; the redraw updates titles, hints
        // and the selected button.
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.lesson_type_button1) {
                lesson.lessonType = 1;
            } else if (id == R.id.lesson_type_button2) {
                lesson.lessonType = 2;
            } else { // button3
                lesson.lessonType = 3;
            }
            refreshTitle();
        }
    };

    //====================================================================
    private TextWatcher kakaoIdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // The raw text is kept; proceedAfterSave later writes "N" when hasKatokId rejects it.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                lesson.katokId = s.toString();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    //====================================================================
    private TextWatcher instagramWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                lesson.instaId = s.toString();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    //====================================================================
    private TextWatcher youtubeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                lesson.youtubeLink = s.toString();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    //====================================================================
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        // Toggles the checkbox for whichever terms button was tapped; the redraw shows the new
        // state.
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.check_button) {
                terms1Checked = !terms1Checked;
            } else if (id == R.id.check_button2) {
                terms2Checked = !terms2Checked;
            }
            refreshTitle();
        }
    };

    /**
     * Reads the optional group and lesson extras and the mode flag; modification mode needs a
     * lesson extra, since initState builds a new lesson only in create mode.
     */
    @Override
    public void handleIntent(Intent intent) {
        if (intent.hasExtra("group")) {
            group = (MoimGroup) intent.getParcelableExtra("group");
        }
        if (intent.hasExtra("lesson")) {
            lesson = (Lesson) intent.getParcelableExtra("lesson");
        }
        isModificationMode = intent.getBooleanExtra("isModificationMode", false);
    }

    /**
     * initState must run before initView, which reads lesson; create mode then loads terms and
     * hints, modification mode loads the full lesson with a loading indicator.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createlesson);

        analytics = FirebaseAnalytics.getInstance(this);

        initState();
        initView();
        if (isModificationMode == false) {
            startTask(taskLoadTerms);
        } else {
            startTaskWithLoading(taskLoadLesson);
        }
    }

    /**
     * Returns an intent with no extras; callers add group, lesson and isModificationMode as
     * handleIntent expects.
     */
    public static Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, FCCreateLessonActivity.class);
        return intent;
    }

    //====================================================================
    private FCMapInsertPopupView.ViewListener locationPickerListener = new FCMapInsertPopupView.ViewListener() {
        // Stores the entered link and redraws, which swaps the add button for the link text;
        // returns false only when that throws.
        @Override
        public boolean onComplete(String url) {
            try {
                lesson.mapLatLng = url;
                refreshTitle();
                return true;
            } catch (Exception e) {
                Logger.error(e);
            }
            return false;
        }

        // Drops the dialog reference once it closes.
        @Override
        public void onDismiss() {
            FCCreateLessonActivity.this.locationDialog = null;
        }
    };

    //====================================================================
    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pickImage();
        }
    };

    /**
     * Permission results are forwarded to the picker while a pick is in progress.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try{
            if(this.photoPicker != null) {
                this.photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * shutdown stops new submissions but lets uploads already queued run to completion.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The image bitmaps are recycled and the upload pool is shut down when the screen closes.
            recycleImages();
            uploadExecutor.shutdown();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Joins the lesson first and the event only if that returned 100; returns 100 on success, the
     * first failing code otherwise, or -1 on an exception.
     */
    private int joinLessonAndEvent() {
        try {
            UserInfo idgen = UserInfo.getInstance();
            int result;
            result = joinLesson(new JoinInfo(idgen));
            if(result != 100) {
                Logger.warn("join lesson fail !!");
                return result;
            }
            result = joinEvent("Y");
            if(result != 100) {
                Logger.warn("join event fail !!");
                return result;
            }
            return 100;
        } catch (Exception e) {
            Logger.error(e);
            return -1;
        }
    }

    /**
     * Sends group, start day and end time plus optional names. On 100 it stores the returned
     * lesson in GroupDb and flags the lesson list screens to reload; any failure shows the generic
     * failure dialog and returns -1.
     */
    private int joinLesson(JoinInfo joinInfo) {
        try{
            JSONObject params = ApiRequest.newParams();
            params.put("gid", lesson.groupId);
            params.put("e_d", lesson.startDay);
            params.put("e_t", lesson.endTime);
            if (joinInfo.screenName != null) params.put("sn", joinInfo.screenName);
            if (joinInfo.spnName != null) params.put("spn", joinInfo.spnName);
            ApiRequest request = ApiRequest.create("lesson/join_lesson", params, context());
            request.timeout = 40*1000 ;
            ApiResponse response;
            response = NetworkUtil.request(request);
            if(response.failed == true) {
                return -1;
            }
            if(response.code == 100) {
                JSONObject json = response.body;
                if(json.isNull("lesson") == false) {
                    json = json.getJSONObject("lesson");
                    Lesson updated = new Lesson();
                    updated.readJson(json);
                    ContentValues cv = new ContentValues();
                    updated.toContentValues(cv);
                    GroupDb.getInstance().insertLesson(cv);
                }
                FCDrariRexActivity.setNeedsReload(true);
                DrariRexFragment.needRefresh = true;
                analytics.logEvent("somoim_android_2022", LogParams.pathParams("/joinLesson"));
                AnalyticsUtil.flush();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                return 100;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        DialogUtil.showFailure(context());
        return -1;
    }

    /**
     * bt "Y" joins and any other value cancels. On 100 with a group, the event counter, event mark
     * and analytics are updated; reload flags are set for several screens either way. Code 352
     * gets its own message and return value.
     */
    private int joinEvent(String bt) {
        try{
            UserInfo idgen = UserInfo.getInstance();
            String groupId = lesson.groupId;
            String itType = lesson.interest1Id;
            int date = lesson.startDay;
            int time = lesson.startTime;
            String nickname = idgen.nickname;
            // bid here carries the user's fcid, not the activity's boardId field.
            String boardId = idgen.fcid;

            JSONObject params = ApiRequest.newParams();
            params.put("n", nickname);
            params.put("gid", groupId);
            params.put("it", itType);
            params.put("bid", boardId);
            params.put("bt", bt);
            params.put("edid", date);
            params.put("etid", time);
            params.put("ft", 421);
            ApiRequest request = ApiRequest.create("group_members/set_offmoim", params, context());
            request.timeout = 40*1000 ;
            ApiResponse response;
            response = NetworkUtil.request(request);
            if (response.failed == true) return -1;
            if (response.code == 100) {
                MoimGroup g = group;
                if (g != null) {
                    // The slot count from the group is what EventCounter records for this date and
                    // time.
                    int count = g.findEventSlot(date,time);
                    EventCounter.update(groupId, count, bt);
                    Event eventRecord = new Event();
                    eventRecord.eventId = Event.concatKey(groupId, date, time);
                    eventRecord.eventDate = date;
                    eventRecord.eventTime = time;
                    eventRecord.eventMemberCount = count;
                    EventLog.markEvent(groupId, date, time);
                    logJoinEventResult(bt, date);

                    // joinEventOnlyOnePerMonth
                    String key = "joinEventOnlyOnePerMonth" + TimeUtil.currentYear() + TimeUtil.currentMonth();
                    SharedPreferences prefs = PrefUtil.defaultPrefs();
                    int existStatus = prefs.getInt(key, 0);
                    Logger.debug(key + " = " + existStatus);
                    if (bt.equals("Y")) { // After joining
                        analytics.logEvent("fc_join_event", LogParams.groupParams(g, 421));
                        AnalyticsUtil.flush();
                        if (existStatus == 0) { // once per month
                            analytics.logEvent("somoim_android_2022", LogParams.eventParams("/joinEventOnlyOnePerMonth"));
                            AnalyticsUtil.flush();
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putInt(key, 1);
                            edit.commit();
                        }
                    } else { // After cancellation
                        if (existStatus == 1) { // once per month
                            analytics.logEvent("somoim_android_2022", LogParams.eventParams("/unJoinEventOnlyOnePerMonth"));
                            AnalyticsUtil.flush();
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putInt(key, 0);
                            edit.commit();
                        }
                        // Cancelling also resets the stored join state and date that
                        // logFirstJoinEvent set.
                        EventPrefs.setJoinState(0);
                        EventPrefs.setJoinDate(0);
                    }
                }
                FCDrariRexActivity.setNeedsReload(true);
                DrariRexFragment.needRefresh = true;
                FCEventActivity.needsReload = true; FCEventChatActivity.needsReload = true; FCPublicEventActivity.needsRefresh = true;
                FCTabFeedActivity.setNeedsRefresh(true); // Reload feed
                return 100;
            } else if (response.code == 352) {
                DialogUtil.show(context(), "정모가 존재하지 않습니다.");
                return 352;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        DialogUtil.showFailure(context());
        return -1;
    }
}
