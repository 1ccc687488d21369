/*
 * Lets the user create a meeting event for the group passed in the intent, or edit or delete an
 * existing one. onCreate runs initState to seed the Event, the picked date and time and the
 * member-limit bounds, then initViews to wire the form. The pickers, text watchers, map popup and
 * image picker all write into the shared event and selected date and time fields. The save button
 * runs saveEvent and then validateInput, and hands type 1 or 2 to startCallbackTask;
 * handleCallback maps those types to createEvent or modifyEvent. createEvent uploads the picture
 * in parallel, posts create_event and marks the creator as attending. modifyEvent posts
 * modify_event, which also deletes when the date is 0; both store the returned group row locally,
 * raise refresh flags, broadcast the group and, on server code 100, finish with RESULT_OK.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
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
import com.dralevel.somoim.view.FCMapInsertPopupView;
import com.google.firebase.analytics.FirebaseAnalytics;

import eb.Broadcasts;

import fb.BaseActivity;

import gb.TempImage;
import app.model.MoimGroup;
import app.model.Event;
import app.model.UserInfo;

import hb.EventCache;
import hb.DbHelper;
import hb.GroupDb;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jb.FileUtil;
import app.strings.StringUtil;
import jb.EventPrefs;
import util.DialogUtil;
import jb.AlertUtil;
import jb.UrlUtil;
import util.Logger;
import app.util.ImagePicker;
import app.util.PickResultListener;
import com.dralevel.somoim.helper.FCS3Connect;
import com.dralevel.somoim.helper.FCUrlHelper;
import com.dralevel.somoim.data.FCNaverInfo;
import app.handlers.DrariRexFragment;
import jb.TimeUtil;
import jb.NetworkUtil;
import jb.BitmapUtil;
import app.util.ApiRequest;
import app.util.ApiResponse;
import jb.ColorRes;
import com.dralevel.somoim.helper.FCMyImageHelper;
import jb.ViewUtil;
import jb.PremiumUtil;
import jb.PrefsUtil;
import jb.TimeFormatUtil;
import jb.BroadcastUtil;
import jb.AnalyticsUtil;
import jb.EventLogParams;

import org.json.JSONObject;

import tb.CustomDatePickerDialog;
import tb.CustomTimePickerDialog;
import tb.ItemViews;
import tb.ProgressUtil;
import com.dralevel.somoim.helper.FCBroadCast;

public class FCMakeEventMeetingActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    final private int titleMaxLength = 20;
    final private int locationMaxLength = 20;
    final private int expenseMaxLength = 20;
    /**
     * freeMaxCount and premiumMaxCount are only used by initState as the lower bound minCount of
     * the member limit: 5 for groups PremiumUtil does not treat as premium, 1 for premium ones.
     */
    final private int freeMaxCount = 5;
    final private int premiumMaxCount = 1;

    /**
     * Read from the intent. When true, the date and time pickers refuse to open, no picture is
     * required or shown, the form is filled from event, and saving goes through modifyEvent
     * instead of createEvent.
     */
    public boolean isModificationMode;
    public MoimGroup group;
    /**
     * The event being built or edited. The pickers write date and time into it, and validateInput
     * writes the text fields and limit; createEvent and modifyEvent send its fields.
     */
    public Event event;
    /**
     * Copy made in initState in edit mode so validateInput can tell whether any field changed
     * before sending a request.
     */
    private Event originalEvent;
    /**
     * Latest event of the group, taken in initState in create mode; when non-null, initViews shows
     * the restore button that copies it into the form.
     */
    private Event latestEvent;
    private int today;
    /**
     * Inclusive bounds for the member limit, set in initState, shown next to the field and
     * enforced by MaxCountWatcher and validateInput.
     */
    public int minCount = 0, maxCount = 0;
    /**
     * The date the pickers and the date text work from, with the month in 1 to 12; onCreateDialog
     * subtracts 1 for the platform picker.
     */
    public int selectedYear, selectedMonth, selectedDay;
    /**
     * -1 in both means no time chosen yet in create mode; onCreateDialog then opens the time
     * picker at 19:00.
     */
    public int startHour, startMinute;

    public EditText nameEdit;
    public TextView dateText;
    public TextView timeText;
    public TextView weekdayText;
    public TextView dayNumberText;
    public TextView timeSubText;
    public EditText locationEdit;
    public EditText expenseEdit;
    public EditText maxCountEdit;
    /** The input dialog whose text is being confirmed; cleared before the confirmation opens. */
    public Dialog pendingDialog;

    private FCMapInsertPopupView mapDialog;
    final private int stateNone = 0;
    final private int stateOne = 1;
    public boolean noticeChecked;

    /**
     * Upper cap on the slot index onFileReady stores into. pickPicture sets it to 0, so every
     * picked picture goes into slot 0.
     */
    public int maxImageCount = -1;
    final private int minImageCount = 1;
    /**
     * Holds TempImage entries, at most one in practice. The list also serves as the lock and
     * wait/notify monitor that guards pendingUploads and the uploaded flags.
     */
    public ArrayList images = new ArrayList(1);
    private FirebaseAnalytics analytics;

    /**
     * One pool shared by all upload tasks of this screen; onDestroy shuts it down, after which no
     * new task can be submitted.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Built by uploadImages from the group id, event date and event time before any task is
     * submitted; every ImageUploadTask derives its object paths from it.
     */
    public String s3Key;
    /**
     * Number of submitted uploads not yet finished. Increments and decrements happen while holding
     * the images monitor; volatile lets the UI-thread progress text read a current value.
     */
    public volatile int pendingUploads;
    /**
     * Space-separated upload error codes, e.g. " 200 204", gathered by appendError and shown in
     * the failure alert after "MEMA".
     */
    private String errorLog = "";

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            try {
                monthOfYear = monthOfYear + 1; // monthOfYear 는 0~11 로 넘어옴

                // While no time is set in create mode, startHour and startMinute are both -1. That
                // pair only matches a group slot whose stored time is negative, because
                // isDuplicateEvent maps such slots to -1 and -1.
                if(!isModificationMode) { // 수정모드가 아닐때만 중복 체크한다!
                    if(isDuplicateEvent(year, monthOfYear, dayOfMonth, startHour, startMinute)) {
                        DialogUtil.showMessage(getActivityContext(), "동일한 날짜와 시간에 정모가 존재합니다.");
                        return;
                    }
                }

                // The selected fields change only after the duplicate check passes. They are then
                // packed as yyyymmdd: month 3, day 7 of year Y gives Y*10000 + 307.
                selectedYear = year;
                selectedMonth = monthOfYear;
                selectedDay = dayOfMonth;

                // models
                event.eventDate = selectedYear*10000 + selectedMonth*100 + selectedDay;

                // views
                String weekday = TimeUtil.getWeekday(selectedYear, selectedMonth, selectedDay);

                dateText.setText(formatDate(selectedYear, selectedMonth, selectedDay, weekday));
                dateText.setTextColor(ColorRes.textColor);

                weekdayText.setText(weekday+"요일");
                weekdayText.setTextColor(ColorRes.textColor);

                // The label is read after eventDate is updated, so the label text and its size
                // from getDayTextSize follow the new date.
                dayNumberText.setText(event.dayStatusLabel());
                ItemViews.setTextSize(dayNumberText, getDayTextSize(event.eventDate));
                dayNumberText.setTextColor(ColorRes.textColor);

                // A negative eventTime means no time has been chosen yet, so the time picker
                // (dialog id 1) opens right after the first date pick.
                if(event.eventTime < 0) {
                    showDialog(1);
                }
            }
            catch (Exception e) {
                Logger.exception(e);
            }
        }
    };

    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hour, int minute) {
            // The time packs as hour*100 + minute, e.g. 19:05 gives 1905. Here it is only logged;
            // the same value is stored into event after the duplicate check.
            int event_time = hour*100 + minute;

            try {
                Logger.verbose("event_time = "+event_time);

                if(!isModificationMode) { // 수정모드가 아닐때만 중복을 체크한다.
                    // Checks against the currently selected date. In edit mode onCreateDialog
                    // never opens this picker, so skipping the check there loses nothing.
                    if (isDuplicateEvent(selectedYear, selectedMonth, selectedDay, hour, minute)) {
                        DialogUtil.showMessage(getActivityContext(), "동일한 날짜와 시간에 정모가 존재합니다.");
                        return;
                    }
                }

                // The start fields change only after the check passes, so a rejected time leaves
                // the previous choice and event.eventTime untouched.
                startHour = hour;
                startMinute = minute;

                // views
                timeText.setText(formatTime(startHour, startMinute));
                timeText.setTextColor(ColorRes.textColor);
                timeSubText.setText(formatTime(startHour, startMinute));
                timeSubText.setTextColor(ColorRes.textColor);

                // models
                int time = startHour*100+startMinute;
                event.eventTime = time;
            }
            catch (Exception e) {
                Logger.exception(e);
            }
        }
    };

    /**
     * Opens the gallery through ImagePicker. Its results reach the picker through onActivityResult
     * and onRequestPermissionsResult, and then come back in imagePickerListener.
     */
    public void pickPicture() {
        try {
            hideKeyboard();
            // With the cap at 0, onFileReady uses slot 0 even when a picture already exists, so a
            // new pick replaces the current picture instead of adding one.
            maxImageCount = 0;

            imagePicker = new ImagePicker(this, "MEMA", imagePickerListener, 4);
            imagePicker.launchGallery();
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    private View.OnClickListener pictureClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            pickPicture();
        }
    };

    public ImagePicker imagePicker;
    private PickResultListener imagePickerListener = new PickResultListener() {
        // Writes a resized copy of the picked file to a temp file and decodes a preview bitmap
        // from the picked file. Both are stored as a TempImage marked "N", then the picture area
        // is redrawn. Any failure shows a MEMA error code to the user.
        public void onFileReady(File resultFile) {
            Uri resultUri;
            String path;
            String printPath;

            try {
                int fileMaxSize = 1250;
                // The timestamp suffix gives each pick its own temp base name, so a new pick does
                // not overwrite the file of an earlier one.
                String filesub = TimeUtil.now() + "";

                resultUri = Uri.fromFile(resultFile);

                path = resultFile.getPath();
                printPath = path;
                resultFile.length();

                // path now holds only the temp base name. showPictureLayout (loadTempBitmap) and
                // uploadImage (getTempPath) both resolve it with 100, as done on the next lines,
                // so this 100 has to match theirs.
                path = "temp_article__event_"+filesub;

                String inname = BitmapUtil.getTempPath(100, path);

                int level, ret;
                // The slot is min(images.size(), maxImageCount). With the cap at 0 from
                // pickPicture, an empty list and a one-item list both give slot 0.
                level = images.size();
                if(level > maxImageCount) {
                    level = maxImageCount;
                }

                ret = ImagePicker.resizeImageTo(level, resultUri, -1L, inname, fileMaxSize, fileMaxSize);
                // resizeImageTo signals failure with a positive code, which is appended to "MEMA"
                // in the message so the user can report it.
                if (ret > 0) { // error!
                    Logger.error("#" + level + " 큰 이미지 리사이즈 fail (" + ret + ")");
                    DialogUtil.showMessage(getActivityContext(), "이미지 처리중 오류가 발생하였습니다.(MEMA" + ret + ")");
                }
                else {
                    // The preview comes from the original picked file, so it must be decoded here,
                    // before the finally block deletes that file.
                    Bitmap bitmap = BitmapUtil.decodeFile(printPath, 480, 480);
                    if (bitmap == null) {
                        DialogUtil.showMessage(getActivityContext(), "이미지 처리중 오류가 발생하였습니다.(MEMA108)");
                    } else {
                        TempImage ti = new TempImage();
                        ti.tempFileName = path;
                        ti.bitmap = bitmap;
                        ti.uploaded = "N"; // status

                        setImage(level, ti);
                        showPictureLayout();
                    }
                }
            } catch (Exception e) {
                Logger.error("CROP : exception = " + e.getMessage());
                DialogUtil.showMessage(getActivityContext(), "이미지 처리중 오류가 발생하였습니다.(MEMA199): " + e.getMessage());
            }
            finally {
                // The picked file is removed on every path and only the resized temp copy is kept.
                // Clearing imagePicker stops onActivityResult and onRequestPermissionsResult from
                // forwarding to it.
                FileUtil.deleteFile(resultFile);
                imagePicker = null;
            }
        }
        public void onCancelled() {
            // Dropping the picker on cancel means later activity results are no longer forwarded
            // to it.
            imagePicker = null;
        }
    };
    /**
     * Runs under the images monitor so it cannot interleave with upload tasks that read and
     * rewrite slots. With size 0 and level 0 it appends; with size 1 and level 0 it replaces; with
     * size 1 and level 1 it would append a second entry.
     */
    public void setImage(int level, TempImage ti) {
        try {
            synchronized (images) {
                if (images.size() > 1) {
                    Logger.error("array max error");
                }
                else { // size가 0 혹은 1일때만 리스트에 추가, 세팅한다.
                    if (images.size() > level) {
                        images.set(level, ti);
                    }
                    else {
                        images.add(ti);
                    }
                }
            }
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    private ItemViews pictureViews;

    // pick gallery
    public ProgressDialog progressDialog;
    /**
     * Called when FCMyImageHelper finishes choosing a profile picture. The work is posted to the
     * UI thread because it shows a dialog; the user confirms again, and saveEvent then runs once
     * more.
     */
    private FCMyImageHelper.HelperListener galleryListener = new FCMyImageHelper.HelperListener() {
        @Override
        public void onComplete() {
            runOnUiThread(new Runnable() { @Override public void run() {
                galleryPicker = null;

                confirmCreateEvent();
            }});
        }
    };
    private FCMyImageHelper galleryPicker;

    private FCMapInsertPopupView.ViewListener mapInputListener = new FCMapInsertPopupView.ViewListener() {
        @Override
        public boolean onComplete(String inputUrl) {
            try {
                event.eventMapLatLng = inputUrl;
                refreshMapViews();
                return true;
            } catch (Exception e) {
                Logger.exception(e);
                return false;
            }
        }
        @Override
        public void onDismiss() {
            // Drops the popup reference once it closes; showMapDialog builds a new popup each time
            // anyway.
            mapDialog = null;
        }
    };

    /**
     * FCUrlHelper.isURL picks the view. A URL shows the map text, whose tap opens the
     * view/edit/delete menu; anything else shows the add button. Both listeners are set again on
     * every call, so it can run from initViews, fillFormFromEvent, the popup and the delete menu
     * item.
     */
    public void refreshMapViews() {
        try {
            TextView mapButton = (TextView)findViewById(R.id.insert_map_button);
            TextView mapText = (TextView)findViewById(R.id.map_text);

            if(FCUrlHelper.isURL(event.eventMapLatLng)) {
                mapButton.setVisibility(View.GONE);
                mapText.setVisibility(View.VISIBLE);
                mapText.setText(event.eventMapLatLng);
                mapText.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                    showMapMenu();
                }});
            }
            else {
                mapText.setVisibility(View.GONE);
                mapButton.setVisibility(View.VISIBLE);

                mapButton.setText("지도 URL 추가");
                mapButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                    addMapUrl();
                }});
            }
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * The event extra is added only when non-null. Without it readIntentExtras leaves event unset,
     * and initState builds a new one in create mode. Edit mode needs an event, because initState
     * copies it.
     */
    public static Intent newIntent(Activity activity, boolean isModificationMode, MoimGroup group, Event event) {
        Intent intent = new Intent(activity, FCMakeEventMeetingActivity.class);
        intent.putExtra("isModificationMode", isModificationMode);
        intent.putExtra("group", group);

        if(event != null) {
            intent.putExtra("event", event);
        }

        return intent;
    }

    private class TitleWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) {
            try {
                // Cuts input beyond 20 characters. The delete fires afterTextChanged again, and at
                // exactly the limit nothing more happens, so the watcher does not loop.
                if(s.length() > titleMaxLength) {
                    s.delete(titleMaxLength, s.length());
                    return;
                }
            }
            catch (Exception e) {
                Logger.exception(e);
            }
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // do nothing
        }
    }
    private TextWatcher titleWatcher = new TitleWatcher();

    private class LocationWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) {
            try {
                // Same truncation as the title, at locationMaxLength characters.
                if(s.length() > locationMaxLength) {
                    s.delete(locationMaxLength, s.length());
                    return;
                }
            }
            catch (Exception e) {
                Logger.exception(e);
            }
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // do nothing
        }
    }
    private TextWatcher locationWatcher = new LocationWatcher();

    private class ExpenseWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) {
            try {
                // Same truncation again, at expenseMaxLength characters for the expense text.
                if(s.length() > expenseMaxLength) {
                    s.delete(expenseMaxLength, s.length());
                    return;
                }
            }
            catch (Exception e) {
                Logger.exception(e);
            }
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // do nothing
        }
    }
    private TextWatcher expenseWatcher = new ExpenseWatcher();

    private class MaxCountWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) {
            try {
                // Clamps only once three or more characters are typed, so one- and two-digit
                // values pass while typing and validateInput rejects them if they are out of
                // range. Example: range 5 to 50, typing 120 sets the text to 50; that setText
                // reruns this watcher with length 2, which does nothing.
                if(s.length() >= 3) {
                    int count = Integer.parseInt(s.toString());
                    if(count < minCount) {
                        maxCountEdit.setText(Integer.toString(minCount));
                    }
                    else if(count > maxCount) {
                        maxCountEdit.setText(Integer.toString(maxCount));
                    }
                }
            }
            catch (Exception e) {
                Logger.exception(e);
                // Text of three or more characters that does not parse as a number resets the
                // field to maxCount.
                maxCountEdit.setText(Integer.toString(maxCount));
            }
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // do nothing
        }
    }
    private TextWatcher maxCountWatcher = new MaxCountWatcher();

    /**
     * The year is accepted but not shown: month 3, day 7 and weekday W give "3월 7일 (W)".
     */
    public String formatDate(int year, int month, int dayOfMonth, String weekday) {
        return month+"월 "+dayOfMonth+"일 ("+weekday+")";
    }
    /**
     * Dates from today up to two days ahead get the smaller size 23, any other date gets 31.
     * initViews passes 0, which never matches, so the placeholder gets 31.
     */
    public float getDayTextSize(int eventDate) {
        if(eventDate == TimeUtil.today()) {
            return 23;
        }
        else if(eventDate == TimeUtil.daysFromToday(1)) {
            return 23;
        }
        else if(eventDate == TimeUtil.daysFromToday(2)) {
            return 23;
        }
        return 31;
    }

    private String formatTime(int hour, int minute) {
        return TimeFormatUtil.format(hour, minute);
    }

    // 업로드 중 발생한 에러 코드를 누적한다.
    public synchronized void appendError(int code) {
        // Synchronized because several upload tasks may report at once. With no network on one
        // task, errorLog becomes " 200".
        try {
            errorLog = errorLog + " " + code;
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * Runs on an executor thread for one TempImage. It sends the thumbnail, the resized sizes and
     * the large copy, all from the same temp file, under paths built from s3Key, then marks the
     * list entry "Y". Helper failures come back as positive codes, which are recorded in errorLog
     * and returned; 100 means success. Whatever the outcome, the finally block releases one
     * pending count and wakes uploadImages.
     */
    private int uploadImage(final int level, TempImage ti) {
        Logger.trace("START : index = "+level+", ti = "+ti);

        int ret;

        try {
            // check network
            if (!NetworkUtil.isConnected()) {
                // Without a connection the task fails at once with code 200, before any upload
                // connection is created.
                ret = 200;
                appendError(ret);
                return ret;
            }

            int t = 100;
            // The temp file that onFileReady wrote under level 100 is the source for every size
            // sent below.
            String smallPath = BitmapUtil.getTempPath(t, ti.tempFileName);

            FCS3Connect s3Upload = new FCS3Connect(131, 60000);
            ret = BitmapUtil.uploadThumbnail(level, s3Upload, ti.bitmap, smallPath, 131, Event.getThumbnailPath(s3Key));
            if(ret > 0) {
                appendError(ret);
                return ret;
            }

            ret = BitmapUtil.uploadResized(level, s3Upload, smallPath, 131, Event.getSmallPath(s3Key), Event.getMediumPath(s3Key), Event.getBigPath(s3Key));
            if(ret > 0) {
                appendError(ret);
                return ret;
            }

            // Unlike the helper calls, putObject reports failure as false, which is turned into
            // code 204 here.
            if(!s3Upload.putObject(131, Event.getLargePath(s3Key), smallPath)) {
                Logger.error("라지 크기 s3 fail");
                ret = 204;
                appendError(ret);
                return ret;
            }

            // The temp file is deleted only after every size is sent, so a failed upload keeps it
            // and a later save can try again from the same entry.
            BitmapUtil.removeFile(new File(smallPath));

            {
                // The flag is set on the list's own entry under the monitor, because uploadImages
                // reads these flags once its wait ends.
                synchronized (images) {
                    ti = (TempImage)images.get(level);
                    ti.uploaded = "Y"; // status
                    images.set(level, ti);
                }
            }

            return 100;
        }
        catch (Exception e) {
            Logger.exception(e);
            ret = 299;
            appendError(ret);
            return ret;
        }
        finally {
            // The decrement and notifyAll use the same monitor the waiter in uploadImages holds
            // while checking the count, so a wakeup cannot fall between its check and its wait.
            synchronized (images) {
                pendingUploads--;
                images.notifyAll(); // 대기 중인 쓰레드 깨우기
            }

            // progress 를 업데이트한다.
            runOnUiThread(new Runnable() { public void run() {
                try {
                    if (progressDialog != null) {
                        synchronized (progressDialog) {
                            // The done count is size minus pending, clamped at 0. With one image,
                            // pending is 0 after its decrement, which gives "(1/1)".
                            int count, i;
                            count = images.size();
                            i = count - pendingUploads;
                            if(i < 0) {
                                i = 0;
                            }

                            progressDialog.setMessage("이미지 업로드중("+i+"/"+count+")");
                        }
                    }
                }
                catch (Exception e) {
                    Logger.exception(e);
                }
            }});
        }
    }
    /**
     * Blocks the calling thread until every upload has finished, so calling it on the UI thread
     * would freeze the screen and hold back the progress updates it posts. Returns true at once
     * with no images. Otherwise it returns true only when every entry ends marked "Y"; any failure
     * code goes to errorLog.
     */
    private boolean uploadImages() {
        TempImage ti;
        int count;
        boolean complete = false;

        try {
            count = 0;
            if(images != null) {
                count = images.size();
            }
            if(count == 0) {
                return true;
            }

            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // The progress dialog is created if missing and reset to 0 of count.
                        // handleCallback dismisses it after createEvent, whatever the result.
                        if (progressDialog == null) {
                            progressDialog = ProgressUtil.show(getActivityContext());
                        }

                        synchronized (progressDialog) {
                            int count = images.size();
                            progressDialog.setMessage("이미지 업로드중(0/" + count + ")");
                        }
                    } catch (Exception e) {
                        Logger.exception(e);
                    }
                }
            });


            Event saveEvent = event;
            // A missing date stops the upload with code 501 before anything is sent, since the
            // object key is built from the date.
            if(saveEvent.eventDate <= 0) {
                Logger.error("get apk error!!");
                appendError(501);
                return complete;
            }

            // The key must be set before the first submit, because each task reads s3Key to build
            // its paths.
            s3Key = Event.concatKey(group.groupId, saveEvent.eventDate, saveEvent.eventTime);

            // 병렬로 처리시작!
            pendingUploads = 0;
            for (int i = 0; i < count; i++) {
                ti = (TempImage)images.get(i);
                // Each count is raised before its task is submitted, so a task's decrement can
                // never run ahead of its own increment.
                synchronized (images) { pendingUploads++; }
                executor.submit(new ImageUploadTask(i, ti));
            }

            // 모든 쓰레드 끝날때 까지 대기!!!
            synchronized (images) {
                // The 60-second limit only bounds each single wait; the loop checks the count
                // again and keeps waiting until it reaches 0. An interrupt or any other wait
                // failure forces the count to 0 to leave the loop, and the flag check below then
                // decides the result.
                while (pendingUploads > 0) {
                    try {
                        images.wait(60000);
                    } catch (Exception e) {
                        Logger.error("wait exception = "+e.getMessage());
                        pendingUploads = 0; // 루프 탈출
                    }
                }
            }

            // Every entry must be marked "Y". The first one still "N" or null turns the result
            // false and adds 502.
            complete = true;

            // 모든 업로드가 완료되었는지 확인
            for (int i = 0; i < count; i++) {
                ti = (TempImage)images.get(i);
                if (ti.uploaded == null || !ti.uploaded.equals("Y")) {
                    Logger.error("upload images is not complete error#2 = " + ti);
                    complete = false;
                    appendError(502);
                    break;
                }
            }

            return complete;
        } catch (Exception e) {
            Logger.exception(e);
            complete = false;
            appendError(509);
            return complete;
        }
    }

    /**
     * Passes the slot index and entry to uploadImage. The return value is dropped; outcomes are
     * read back from the entry's flag and from errorLog.
     */
    private class ImageUploadTask implements Runnable {
        int index;
        TempImage image;

        public ImageUploadTask(int index, TempImage image) {
            this.index = index;
            this.image = image;
        }

        @Override
        public void run() {
            uploadImage(index, image);
        }
    }

    /**
     * Uploads the picture, posts join_groups/create_event, stores the returned group in the local
     * database and marks the creator as attending. Returns false when the upload, the request, an
     * unlisted server code or the database update fails. For 350 and 351 it shows the message and
     * continues with the same group update as for 100, but only 100 closes the screen.
     */
    private boolean createEvent() {
        try {
            // upload images
            if(images != null) {
                if(images.size() > 0) {
                    if (uploadImages() == false) {
                        Logger.error("upload images error");
                        String msg = "이미지 업로드 중 오류가 발생하였습니다.\n다시 시도해주세요.\n(MEMA" + errorLog + ")";
                        AlertUtil.showAlert(this, msg);
                        return false;
                    }
                }
            }

            // check data
            String groupId, groupName, groupDesc;
            int groupType = 0;
            int utb = 0;

            {
                // Here groupType holds groupMemberMax, which is sent as gmm, and utb holds
                // imageTime, which goes to addTopicParams.
                MoimGroup saveGroup = group;

                groupId = saveGroup.groupId;
                groupName = saveGroup.groupName;
                groupDesc = saveGroup.groupExplain;
                groupType = saveGroup.groupMemberMax;
                utb = saveGroup.imageTime;
            }

            String eventName;
            int eventDate = 0, eventTime = 0;
            String eventLocation, expense;
            int memberCount = 0;

            {
                Event saveEvent;
                saveEvent = event;

                eventName = saveEvent.eventName;
                eventDate = saveEvent.eventDate;
                eventTime = saveEvent.eventTime;
                eventLocation = saveEvent.eventLocation;
                expense = saveEvent.eventExpenses;
                memberCount = saveEvent.eventMaxMember;
            }

            JSONObject json = ApiRequest.createJson();
            json.put("gid", groupId);
            json.put("it", groupName);
            json.put("ge", groupDesc);
            json.put("gmm", groupType);
            json.put("en", eventName);
            json.put("e_d", eventDate);
            json.put("e_t", eventTime);
            json.put("el", eventLocation);
            json.put("ee", expense);
            // On create, edid and etid repeat the new date and time. modifyEvent fills the same
            // keys with the old date and time to find the stored event.
            json.put("edid", eventDate);
            json.put("etid", eventTime);
            json.put("emm", memberCount);
            // Controlled by the notice checkbox in initViews, which defaults to checked in create
            // mode; the key is left out when unchecked.
            if(noticeChecked) {
                json.put("na", "Y");
            }
            json.put("t", TimeUtil.today());

            {
                // The map value is sent only when set; after a map delete it holds the "N" marker
                // and is sent as such.
                String sf = event.eventMapLatLng;
                if(sf != null) {
                    json.put("emap", sf);
                }
            }

            {
                String sf = event.isPublicEvent;
                if(sf != null) {
                    json.put("ipe", sf);
                }
            }

            // utb is always sent as "Y"; the local utb value is used only by addTopicParams.
            json.put("utb", "Y");
            ApiRequest.addCommonParams(json);
            ApiRequest.addTopicParams(json, utb);

            ApiRequest req;
            req = ApiRequest.create("join_groups/create_event", json, getActivityContext());
            req.timeout = 40000;

            ApiResponse res = NetworkUtil.request(req);
            // An app-level error returns false without a dialog here; other server codes are
            // handled below.
            if(res.appError) {
                // app 에러
                return false;
            }

            int heart = res.code;

            if(heart == 100) {
            }
            else if (
                   heart == 350 // DUPLICATE_EVENT_DATE_TIME
                || heart == 351 // OVER_MAX_COUNT_EVENT
                ) {
                switch (heart) {
                case 350:
                    DialogUtil.showMessage(getActivityContext(), "동일한 날짜와 시간의 정모가 존재합니다.");
                    break;
                case 351:
                    DialogUtil.showMessage(getActivityContext(), "정모는 3개까지 만들 수 있습니다.");
                    break;
                }
            }
            else {
                DialogUtil.showError(this);
                return false;
            }

            // The server's group object is the new group row. Its ge is replaced by the local
            // group description before it is parsed.
            JSONObject JJ = res.json.getJSONObject("g");

            // ge(group desc) 추가로 넣어서 다시 integrity
            String newGroupDesc = group.groupExplain;
            if(newGroupDesc != null) {
                JJ.put("ge", newGroupDesc);
            }

            ContentValues cv = new ContentValues();
            // A clone is filled so the current group stays as it was if the database update fails.
            // groupId is pinned to the local value before parseJson writes the row values into cv.
            MoimGroup newGroup = group.clone();
            newGroup.groupId = groupId; // 그룹아이디는 클라이언트 거 유지 (중요!)
            newGroup.parseJson(JJ, cv);

            // Only the row whose group_id matches is updated. A false result stops here with an
            // error dialog, before group is replaced.
            boolean updated = DbHelper.getInstance().updateGroup(cv, "group_id = ?", new String[]{ groupId });
            if(!updated) {
                Logger.error("db error");
                DialogUtil.showError(this);
                return false;
            }

            // group is replaced before setJoinStatus, so the join request and findEventSlot see
            // the event slots returned by the server.
            group = newGroup;
            // 임시 내 참석정보 일단 저장
            setJoinStatus("Y");

            // flag!
            com.dralevel.somoim.ui.FCDrariRexActivity.setNeedsRefresh(true);
            // These static flags make the listed screens reload when they are shown again.
            DrariRexFragment.needRefresh = true;
            com.dralevel.somoim.ui.FCTabFeedActivity.setNeedsRefresh(true);
            FCEventActivity.needsRefresh = true;

            // Only code 100 closes the screen. The result intent carries the new group back to the
            // caller, and the BC_TOTAL broadcast of type BC_RES_GROUPINFO_SYNC hands it to other
            // listeners.
            if (heart == 100) {
                runOnUiThread(new Runnable() { public void run() {
                    DialogUtil.showMessage(getActivityContext(), "정모가 생성되었습니다.");

                    if (!isModificationMode) {
                        logCreateEvent();
                    }

                    Intent datas = new Intent();
                    datas.putExtra("group", group);
                    setResult(RESULT_OK, datas);

                    Intent i = new Intent("com.dralevel.somoim.BC_TOTAL");
                    i.putExtra("group", group);
                    i.putExtra("type", FCBroadCast.BC_RES_GROUPINFO_SYNC);
                    BroadcastUtil.send(Broadcasts.appContext, i);

                    finish();
                }});
            }

            return true;
        } catch (Exception e) {
            Logger.exception(e);
        }

        // Reached only after an exception; the earlier failure paths show their own dialog and
        // return before this point.
        DialogUtil.showError(this);

        return false;
    }

    /**
     * Posts join_groups/modify_event with the new field values, plus the old date and time as edid
     * and etid to find the stored event. A request with date 0, built by confirmDeleteEvent,
     * deletes the event. Result handling, the database update and closing follow createEvent, with
     * 352 added for an event that no longer exists.
     */
    private boolean modifyEvent(int old_event_date, int old_event_time) {
        try {
            String groupId, groupName, groupDesc;
            int groupType = 0;

            {
                groupId = group.groupId;
                groupName = group.groupName;
                groupDesc = group.groupExplain;
                groupType = group.groupMemberMax;
            }

            String eventName;
            int eventDate = 0, eventTime = 0;
            String eventLocation, expense;
            int memberCount = 0;

            {
                eventName = event.eventName;
                eventDate = event.eventDate;
                eventTime = event.eventTime;
                eventLocation = event.eventLocation;
                expense = event.eventExpenses;
                memberCount = event.eventMaxMember;
            }

            // 날짜가 0이면 삭제 요청이다.
            final boolean deleteEvent = (eventDate == 0);

            JSONObject old_json = ApiRequest.createJson();
            old_json.put("gid", groupId);
            old_json.put("it", groupName);
            old_json.put("ge", groupDesc);
            old_json.put("gmm", groupType);
            old_json.put("en", eventName);
            old_json.put("e_d", eventDate);
            old_json.put("e_t", eventTime);
            old_json.put("el", eventLocation);
            old_json.put("ee", expense);
            old_json.put("emm", memberCount);

            // Example: an event stored at date D and time 1900 is sent with edid D and etid 1900,
            // whatever e_d and e_t now hold.
            old_json.put("edid", old_event_date);
            old_json.put("etid", old_event_time);
            old_json.put("t", TimeUtil.today());

            {
                String sf = event.eventMapLatLng;
                if(sf != null) {
                    old_json.put("emap", sf);
                }
            }

            {
                String sf = event.isPublicEvent;
                if(sf != null) {
                    old_json.put("ipe", sf);
                }
            }

            ApiRequest req;
            req = ApiRequest.create("join_groups/modify_event", old_json, getActivityContext());
            req.timeout = 40000;

            ApiResponse res = NetworkUtil.request(req);
            if(res.appError) {
                return false; // app 에러
            }

            int heart = res.code;

            if(heart == 100) {
            }
            else if (
                   heart == 350 // DUPLICATE_EVENT_DATE_TIME
                || heart == 351 // OVER_MAX_COUNT_EVENT
                || heart == 352 // EVENT_NOT_FOUND
                ) {
                switch (heart) {
                case 350:
                    DialogUtil.showMessage(getActivityContext(), "동일한 날짜와 시간의 정모가 존재합니다.");
                    break;
                case 351:
                    DialogUtil.showMessage(getActivityContext(), "정모는 3개까지 만들 수 있습니다.");
                    break;
                case 352:
                    DialogUtil.showMessage(getActivityContext(), "정모가 존재하지 않습니다");
                    break;
                }
            }
            else {
                DialogUtil.showError(this);
                return false;
            }

            JSONObject g_jo = res.json.getJSONObject("g");

            // ge(group desc) 추가로 넣어서 다시 integrity
            String newGroupDesc = group.groupExplain;
            if(newGroupDesc != null) {
                g_jo.put("ge", newGroupDesc);
            }

            ContentValues cv = new ContentValues();
            MoimGroup newGroup = group.clone();
            newGroup.groupId = groupId; // 그룹아이디는 클라이언트 거 유지 (중요!)
            newGroup.parseJson(g_jo, cv);

            boolean ret2 = DbHelper.getInstance().updateGroup(cv, "group_id = ?", new String[]{groupId});
            if(!ret2) {
                Logger.error("db error");
                DialogUtil.showError(this);
                return false;
            }

            // db 업데이트 까지 완료!

            if(deleteEvent) {
                // After a delete, the cache entry under the old date and time is resynced, because
                // the event no longer exists under that key.
                EventCache.syncEvent(groupId, old_event_date, old_event_time);
            }

            group = newGroup;

            // flag
            com.dralevel.somoim.ui.FCDrariRexActivity.setNeedsRefresh(true);
            DrariRexFragment.needRefresh = true;
            com.dralevel.somoim.ui.FCTabFeedActivity.setNeedsRefresh(true);
            FCEventActivity.needsRefresh = true;

            // Edits and deletes also mark the event chat and public event screens, which
            // createEvent does not.
            FCEventChatActivity.needsRefresh = true;
            FCPublicEventActivity.needsRefresh = true;

            if(heart == 100) {
                runOnUiThread(new Runnable() { public void run() {
                    if(deleteEvent) {
                        DialogUtil.showMessage(getActivityContext(), "정모가 삭제되었습니다.");
                    }
                    else {
                        DialogUtil.showMessage(getActivityContext(), "정모가 수정되었습니다.");
                    }

                    if(!isModificationMode) {
                        logCreateEvent();
                    }

                    Intent datas = new Intent();
                    datas.putExtra("group", group);
                    setResult(RESULT_OK, datas);

                    Intent i = new Intent("com.dralevel.somoim.BC_TOTAL");
                    i.putExtra("group", group);
                    i.putExtra("type", FCBroadCast.BC_RES_GROUPINFO_SYNC);
                    BroadcastUtil.send(Broadcasts.appContext, i);

                    finish();
                }});
            }

            return true;
        }
        catch (Exception e) {
            Logger.exception(e);
        }

        DialogUtil.showError(this);

        return false;
    }

    /**
     * Copies each field into event while checking, in this order: title, date, time, location,
     * expense, member limit, then the picture in create mode. The first failure shows a message,
     * focuses or opens the matching input, and returns false. In edit mode it also returns false,
     * after closing the screen, when nothing differs from originalEvent.
     */
    private boolean validateInput() {
        try {
            Event saveEvent = null;
            saveEvent = event;

            // subject
            {
                String s = ItemViews.getInputText(nameEdit);
                if(StringUtil.isEmpty(s)) {
                    DialogUtil.showMessage(getActivityContext(), "제목을 입력해 주세요.");
                    focusEditText(nameEdit);
                    return false; // fail
                }

                saveEvent.eventName = s;
            }

            // date
            if(saveEvent.eventDate <= 0) {
                // A date of 0 or less means no date was picked, so the date dialog (id 0) opens.
                DialogUtil.showMessage(getActivityContext(), "날짜를 선택해주세요.");
                showDialog(0);
                return false; // fail
            }

            // time
            if(saveEvent.eventTime < 0) {
                // -1 from initState marks an unset time; 0 is a valid value meaning midnight.
                DialogUtil.showMessage(getActivityContext(), "시간을 선택해주세요.");
                showDialog(1);
                return false; // fail
            }

            // location
            {
                String s = ItemViews.getInputText(locationEdit);
                if(StringUtil.isEmpty(s)) {
                    DialogUtil.showMessage(getActivityContext(), "장소를 입력해 주세요.");
                    focusEditText(locationEdit);
                    return false; // fail
                }

                saveEvent.eventLocation = s; // ok
            }

            // expense
            {
                String s = ItemViews.getInputText(expenseEdit);
                if(StringUtil.isEmpty(s)) {
                    DialogUtil.showMessage(getActivityContext(), "경비를 입력해 주세요.");
                    focusEditText(expenseEdit);
                    return false; // fail
                }

                saveEvent.eventExpenses = s; // ok
            }

            // max count
            try {
                // Parse errors and range errors share one message: an empty or non-numeric field
                // lands in the catch. With range 5 to 50, "3" and "51" fail and "20" is stored.
                Editable e = maxCountEdit.getText();
                int max = Integer.parseInt(e.toString());
                if(max < minCount || max > maxCount) {
                    DialogUtil.showMessage(getActivityContext(), "정원을 다시 입력해주세요.");
                    focusEditText(maxCountEdit);
                    return false; // fail
                }

                saveEvent.eventMaxMember = max;
            }
            catch (Exception e) {
                DialogUtil.showMessage(getActivityContext(), "정원을 다시 입력해주세요.");
                focusEditText(maxCountEdit);
                return false; // fail
            }

            // image (pictures가 없으면!!!)
            {
                // Only creation needs a picture; the picker opens directly instead of just showing
                // a message.
                if(!isModificationMode && images.size() == 0) {
                    DialogUtil.showMessage(getActivityContext(), "사진을 입력해 주세요.");
                    pickPicture();
                    return false; // fail
                }
            }

            if(isModificationMode) {
                boolean changed = false;

                {
                    // Any field that differs counts as a change, and so does an original value
                    // that is null.
                    String s0 = originalEvent.eventName;
                    if(s0 == null || !event.eventName.equals(s0)) {
                        changed = true;
                    }
                }
                if(event.eventDate != originalEvent.eventDate) {
                    changed = true;
                }
                if(event.eventTime != originalEvent.eventTime) {
                    changed = true;
                }

                {
                    String s0 = originalEvent.eventLocation;
                    if(s0 == null || !event.eventLocation.equals(s0)) {
                        changed = true;
                    }
                }

                {
                    String s0 = originalEvent.eventExpenses;
                    if(s0 == null || !event.eventExpenses.equals(s0)) {
                        changed = true;
                    }
                }

                if(event.eventMaxMember != originalEvent.eventMaxMember) {
                    changed = true;
                }

                {
                    String s0 = originalEvent.eventMapLatLng;
                    if(s0 == null || !event.eventMapLatLng.equals(s0)) {
                        changed = true;
                    }
                }

                {
                    String s0 = originalEvent.isPublicEvent;
                    if(s0 == null || !event.isPublicEvent.equals(s0)) {
                        changed = true;
                    }
                }

                // With no change, the screen closes and false stops saveEvent from sending any
                // request.
                if(!changed) {
                    finish(); // 변경이 없으므로 수정화면 그냥 종료!
                    return false; // fail
                }
            }

            return true;
        }
        catch (Exception e) {
            Logger.exception(e);
        }

        return false;
    }

    /**
     * Runs from the save button and again after the profile-picture confirmation. Edit mode passes
     * the current date and time as the old key for type 2. Because the pickers do not open in edit
     * mode, these still equal the stored values.
     */
    public void saveEvent() {
        try {
            hideKeyboard();

            if(validateInput() == false) {
                return;
            }

            if(isModificationMode) { // 수정모드
                startCallbackTask(2, event.eventDate, event.eventTime);
            }
            else { // 생성모드
                // Creation first requires a user profile image. Without one, the helper dialog
                // leads to pickGallery, and galleryListener later runs confirmCreateEvent, which
                // calls this method again and re-checks UserInfo.hasImage.
                if (!UserInfo.hasImage()) {
                    FCMyImageHelper.showDialog(getActivityContext(), new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {
                        pickGallery();
                    }});
                }
                else {
                    startCallbackTask(1);
                }
            }
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * Sends the user's attendance (bt "Y" or another value) for this event to
     * group_members/set_offmoim. It then updates the local join status at the group's event slot,
     * resyncs the event cache and logs analytics. Returns 100 on success, 110 or 352 after their
     * message, and -1 for other failures.
     */
    private int setJoinStatus(String joinStatus) {
        try {
            MoimGroup saveGroup = group;
            Event saveEvent = event;

            int groupType = saveGroup.groupType;

            String groupId, memberName, memberId;
            int eventDate, eventTime;

            {
                UserInfo id = UserInfo.getInstance();
                memberName = id.name;
                memberId = id.fcid;

                groupId = saveGroup.groupId;
                eventDate = saveEvent.eventDate;
                eventTime = saveEvent.eventTime;
            }

            JSONObject json = ApiRequest.createJson();
            json.put("n", memberName);
            json.put("gid", groupId);
            json.put("it", saveGroup.groupName);
            json.put("bid", memberId);
            json.put("bt", joinStatus);
            json.put("edid", eventDate);
            json.put("etid", eventTime);
            json.put("g_t", groupType);

            json.put("ft", 422);

            ApiRequest req = ApiRequest.create("group_members/set_offmoim", json, getActivityContext());
            req.timeout = 40000;

            ApiResponse res = NetworkUtil.request(req);
            if(res.appError) {
                return -1; // app 에러
            }

            int heart = res.code;

            // 110 and 352 show their message and return the code itself, so callers can tell them
            // apart from -1, which means any other failure.
            if(heart == 100) {
            }
            else if (
                   heart == 110 // 권한 에러
                || heart == 352
                ) {
                switch (heart) {
                case 110:
                    DialogUtil.showMessage(getActivityContext(), "설정권한이 없습니다.");
                    break;
                case 352:
                    DialogUtil.showMessage(getActivityContext(), "정모가 존재하지 않습니다.");
                    break;
                }

                return heart;
            }
            else {
                DialogUtil.showError(getActivityContext());
                return -1;
            }

            // db 업데이트
            {
                int eventDateInt32, eventTimeInt32;

                eventDateInt32 = eventDate;
                eventTimeInt32 = eventTime;

                // findEventSlot selects which of the group's event slots holds this date and time,
                // so the status is written to the matching slot column.
                boolean b = DbHelper.updateJoinStatus(groupId, saveGroup.findEventSlot(eventDateInt32, eventTimeInt32), joinStatus);
                if(!b) {
                    Logger.error("db fail");
                    DialogUtil.showError(getActivityContext());
                    return -1;
                }

                EventCache.syncEvent(groupId, eventDate, eventTime);

                logJoinEvent(joinStatus, eventDate);
            }

            {
                // The key carries the current year and month, so each new month starts with a
                // missing key, which reads as 0.
                String heartKey = "joinEventOnlyOnePerMonth" + TimeUtil.getYear() + TimeUtil.getMonth(); // 매달 1번만
                SharedPreferences prefs = PrefsUtil.getPreferences();
                int value = prefs.getInt(heartKey, 0);

                Logger.debug(heartKey+" = "+value);

                // The 0/1 flag pairs the monthly logs. The first join of a month logs and sets 1;
                // a later leave logs only while it is 1 and resets it to 0, so the next join logs
                // again. Join, leave, join in one month gives three logs.
                if(joinStatus.equals("Y")) {
                    analytics.logEvent("fc_join_event", EventLogParams.forGroup(saveGroup, 422));
                    AnalyticsUtil.onLogged();

                    // 한달에 처음이면 카운팅!
                    if(value == 0) {
                        analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/joinEventOnlyOnePerMonth"));
                        AnalyticsUtil.onLogged();

                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putInt(heartKey, 1);
                        edit.commit();
                    }
                }
                else {
                    // 한달에 처음이면 카운팅까지 되었을때만
                    if(value == 1) {
                        analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/unJoinEventOnlyOnePerMonth"));
                        AnalyticsUtil.onLogged();

                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putInt(heartKey, 0);
                        edit.commit();
                    }

                    // Reset Default
                    EventPrefs.setJoinState(0);
                    // Leaving clears the join state and date that logFirstJoinEvent stores on a
                    // first join.
                    EventPrefs.setJoinDate(0);
                }
            }

            // refresh
            com.dralevel.somoim.ui.FCTabFeedActivity.setNeedsRefresh(true);
            com.dralevel.somoim.ui.FCDrariRexActivity.setNeedsRefresh(true);
            DrariRexFragment.needRefresh = true;
            FCEventActivity.needsRefresh = true;

            return 100;
        }
        catch (Exception e) {
            Logger.exception(e);
        }

        DialogUtil.showError(getActivityContext());

        return -1;
    }

    /**
     * Writes event into the form views, looked up again by id into locals. The "none" marker,
     * which deletion uses, and null both show as empty text. The date line uses selectedYear,
     * selectedMonth and selectedDay, while the weekday and day label come from event.eventDate, so
     * callers must keep both in step, as initState and the restore button do.
     */
    public void fillFormFromEvent() {
        try {
            EditText subjectEdit = (EditText)findViewById(R.id.name_edit);
            TextView dateText = (TextView)findViewById(R.id.date_text);
            TextView timeText = (TextView)findViewById(R.id.time_text);
            TextView weekdayText = (TextView)findViewById(R.id.cal_text);
            TextView dayNumberText = (TextView)findViewById(R.id.cal_text2);
            TextView timeText2 = (TextView)findViewById(R.id.cal_text3);
            EditText locationEdit = (EditText)findViewById(R.id.location_edit);
            EditText expenseEdit = (EditText)findViewById(R.id.expense_edit);
            EditText maxCountEdit = (EditText)findViewById(R.id.max_count_edit);

            // subject
            {
                String text = event.eventName;
                if(text == null || text.equals("none")) {
                    text = "";
                }

                subjectEdit.setText(text);
            }

            // date
            {
                String weekday = TimeUtil.getWeekdayOfDate(event.eventDate);

                dateText.setText(formatDate(selectedYear, selectedMonth, selectedDay, weekday));
                dateText.setTextColor(ColorRes.textColor);

                // The packed time splits by 100: 1930 gives hour 19 and minute 30.
                int hour = event.eventTime / 100;
                int minute = event.eventTime % 100;

                timeText.setText(formatTime(hour, minute));
                timeText.setTextColor(ColorRes.textColor);

                weekdayText.setText(weekday+"요일");
                weekdayText.setTextColor(ColorRes.textColor);

                dayNumberText.setText(event.dayStatusLabel());
                ItemViews.setTextSize(dayNumberText, getDayTextSize(event.eventDate));
                dayNumberText.setTextColor(ColorRes.textColor);

                timeText2.setText(formatTime(hour, minute));
                timeText2.setTextColor(ColorRes.textColor);
            }

            // location
            {
                String text = event.eventLocation;
                if(text == null || text.equals("none")) {
                    text = "";
                }

                locationEdit.setText(text);
            }

            // map
            {
                refreshMapViews();
            }

            // expense
            {
                String text = event.eventExpenses;
                if(text == null || text.equals("none")) {
                    text = "";
                }

                expenseEdit.setText(text);
            }

            // max count
            maxCountEdit.setText(Integer.toString(event.eventMaxMember));
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * Called from onDestroy. Only the preview bitmaps are freed; the temp files and list entries
     * are left as they are.
     */
    private void recycleImages() {
        try {
            synchronized (images) {
                for (Object obj : images) {
                    TempImage ti = (TempImage) obj;

                    if (ti.bitmap != null && !ti.bitmap.isRecycled()) {
                        ti.bitmap.recycle();
                    }
                }
            }
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * The flags in preferences make each first-join event log at most once. Only users with
     * joinWeek 105 or higher also log newFirstJoinEvent. The join state and date are stored
     * only on the very first join.
     */
    private void logFirstJoinEvent(int eventDate) {
        try {
            UserInfo id = UserInfo.getInstance();

            SharedPreferences prefs = PrefsUtil.getPreferences();
            SharedPreferences.Editor edit = prefs.edit();

            // userStatus "N" and "R" select the paths below. With any other value, only
            // fc_first_join_event is logged and no flag is set, so it repeats on each later join.
            String userStatus = prefs.getString("userStatus", "N");
            boolean firstJoinEvent = prefs.getBoolean("firstJoinEvent", false);
            prefs.getBoolean("newFirstJoinEvent", false);
            boolean returningFirstJoinEvent = prefs.getBoolean("returningFirstJoinEvent", false);

            // Logged on every call until one of the branches below sets the firstJoinEvent flag.
            if(!firstJoinEvent) {
                analytics.logEvent("fc_first_join_event", EventLogParams.forGroup(group, 422));
            }

            // 가입 버전과 사용자 상태에 따라 첫 참석을 기록한다.
            if(id.joinWeek < 105) {
                if(userStatus.equals("N")) {
                    if(!firstJoinEvent) {
                        analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/firstJoinEvent"));
                        AnalyticsUtil.onLogged();

                        edit.putBoolean("firstJoinEvent", true);
                        edit.commit();
                    }
                }
                else if(userStatus.equals("R")) {
                    if(!returningFirstJoinEvent) {
                        analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/returningFirstJoinEvent"));
                        AnalyticsUtil.onLogged();

                        edit.putBoolean("returningFirstJoinEvent", true);
                        edit.commit();
                    }

                    // A returning user gets both logs on a first join, the returning one and the
                    // general one, each at most once.
                    if(!firstJoinEvent) {
                        analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/firstJoinEvent"));
                        AnalyticsUtil.onLogged();

                        edit.putBoolean("firstJoinEvent", true);
                        edit.commit();
                    }
                }
            }
            else {
                if(userStatus.equals("N")) {
                    if(!firstJoinEvent) {
                        analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/firstJoinEvent"));
                        AnalyticsUtil.onLogged();

                        edit.putBoolean("firstJoinEvent", true);
                        edit.commit();

                        // Only users with joinWeek of 105 or more reach this extra log, in the
                        // same step that sets firstJoinEvent.
                        analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/newFirstJoinEvent"));
                        AnalyticsUtil.onLogged();

                        edit.putBoolean("newFirstJoinEvent", true);
                        edit.commit();
                    }
                }
                else if(userStatus.equals("R")) {
                    if(!returningFirstJoinEvent) {
                        analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/returningFirstJoinEvent"));
                        AnalyticsUtil.onLogged();

                        edit.putBoolean("returningFirstJoinEvent", true);
                        edit.commit();
                    }

                    if(!firstJoinEvent) {
                        analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/firstJoinEvent"));
                        AnalyticsUtil.onLogged();

                        edit.putBoolean("firstJoinEvent", true);
                        edit.commit();
                    }
                }
            }

            // Uses the flag as read at the start, so the join state and date are stored in the
            // same call that first sets it.
            if(!firstJoinEvent) {
                TimeUtil.now();

                EventPrefs.setJoinState(1);

                EventPrefs.setJoinDate(eventDate);
                Logger.debug("eventDate = " + eventDate);

            }
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * One creation produces three analytics events: one with group details and two path events
     * under the legacy and the current names.
     */
    private void logCreateEvent() {
        try {
            analytics.logEvent("fc_make_event", EventLogParams.forMakeEvent(group));
            AnalyticsUtil.onLogged();

            analytics.logEvent("somoim_android", EventLogParams.forLegacyPath("/createEvent"));
            AnalyticsUtil.onLogged();

            analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/createEvent"));
            AnalyticsUtil.onLogged();
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * Join and leave are each split by whether PremiumUtil treats the group as premium; only a
     * join goes on to logFirstJoinEvent.
     */
    private void logJoinEvent(String joinStatus, int eventDate) {
        try {
            MoimGroup saveGroup = group;
            UserInfo.getInstance();

            if(joinStatus.equals("Y")) {
                analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/joinEvent"));
                AnalyticsUtil.onLogged();

                if(PremiumUtil.isPremium(saveGroup)) {
                    analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/joinEventPremium"));
                    AnalyticsUtil.onLogged();
                }
                else {
                    analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/joinEventFree"));
                    AnalyticsUtil.onLogged();
                }

                logFirstJoinEvent(eventDate);
            }
            else {
                analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/UnJoinEvent"));
                AnalyticsUtil.onLogged();

                if(PremiumUtil.isPremium(saveGroup)) {
                    analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/UnJoinEventPremium"));
                    AnalyticsUtil.onLogged();
                }
                else {
                    analytics.logEvent("somoim_android_2022", EventLogParams.forPath("/UnJoinEventFree"));
                    AnalyticsUtil.onLogged();
                }
            }
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    public void addMapUrl() {
        try {
            hideKeyboard();

            // The popup starts with the current map value, which may be empty or the "N" marker
            // left by a map delete.
            showMapDialog(event.eventMapLatLng);
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    private void showMapMenu() {
        try {
            hideKeyboard();

            showMapContextMenu();
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * The content view is registered on every call so that openContextMenu can show the menu;
     * state 1 makes onCreateContextMenu add the map items.
     */
    private void showMapContextMenu() {
        try {
            View contextView = getWindow().getDecorView().findViewById(android.R.id.content);

            contextMenuState = 1;
            registerForContextMenu(contextView);
            openContextMenu(contextView);
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    private void showMapDialog(String defaultString) {
        try {
            mapDialog = new FCMapInsertPopupView(getActivityContext(), mapInputListener);
            mapDialog.show(defaultString);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * Compares a candidate date and time with the group's four event slots. Slot dates are
     * yyyymmdd and times hhmm: a slot with date D and time 1930 matches year D/10000, month
     * (D%10000)/100, day D%100, hour 19, minute 30. Slots with a date of 0 or less are skipped. A
     * slot time of 0 means 00:00, and a negative one becomes -1/-1. Any exception returns true,
     * which rejects the pick.
     */
    public boolean isDuplicateEvent(int y, int m, int d, int h, int mi) {
        try {
            final int maxEvent = 4;
            int[]events = new int[maxEvent];
            int[]times = new int[maxEvent];
            MoimGroup group1 = group;

            events[0] = group1.eventDate;
            events[1] = group1.eventDate2;
            events[2] = group1.eventDate3;
            events[3] = group1.eventDate4;

            times[0] = group1.eventTime;
            times[1] = group1.eventTime2;
            times[2] = group1.eventTime3;
            times[3] = group1.eventTime4;

            for(int i=0; i<maxEvent; i++) {
                int da = events[i];
                if (da <= 0) {
                    continue;
                }

                int ea = times[i];

                int ty = da/10000;
                int tm = (da%10000)/100;
                int td = da%100;

                int th, tmi;

                if(ea > 0) {
                    th = ea / 100;
                    tmi = ea % 100;
                }
                else if(ea == 0) {
                    th = 0;
                    tmi = 0;
                }
                else {
                    th = -1;
                    tmi = -1;
                }

                if(ty == y && tm == m
                && td == d && th == h
                && tmi == mi) {
                    return true;
                }
            }
        }
        catch (Exception e) {
            Logger.exception(e);
            return true;
        }

        return false;
    }

    private void focusEditText(EditText editText) {
        ViewUtil.focus(editText, this);
    }

    /**
     * 1 shows the map items. onContextItemSelected sets it to -1 after any choice, so later menus
     * stay empty until showMapContextMenu sets 1 again.
     */
    public int contextMenuState = 1;
    private final int contextMenuFirstId = 1;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            // Cleared first because the same registered view can open the menu more than once.
            menu.clear();

            switch (contextMenuState) {
                case stateOne: {
                    int order = 1;
                    menu.add(Menu.NONE, 1, order++, "지도 보기");
                    menu.add(Menu.NONE, 2, order++, "지도 수정");
                    menu.add(Menu.NONE, 3, order++, "지도 삭제");
                    break;
                }
            }
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            switch (contextMenuState) {
                case stateOne:
                    switch (item.getItemId()) {
                        case 1:
                            // The item ids match those added in onCreateContextMenu: 1 opens the
                            // URL, 2 edits it in the popup, 3 clears it.
                            UrlUtil.open(event.eventMapLatLng, getActivityContext());
                            break;
                        case 2:
                            showMapDialog(event.eventMapLatLng);
                            break;
                        case 3:
                            // "N" is the value stored for no map, the same marker
                            // confirmDeleteEvent uses; refreshMapViews then decides which view
                            // shows.
                            event.eventMapLatLng = "N";
                            refreshMapViews();
                            break;
                    }
                    break;
            }
        }
        catch (Exception e) {
            Logger.exception(e);
        }
        finally {
            // Reset on every path, including exceptions, so a stray menu shows nothing until the
            // state is set again.
            contextMenuState = -1;
        }
        return true;
    }

    /**
     * Can be called from the image callback thread, so it first re-posts itself to the UI thread.
     * Hidden in edit mode. Otherwise it shows the first image's temp file (level 100) or the empty
     * placeholder when there is no image or it cannot be loaded, and a tap on either opens the
     * picker.
     */
    public void showPictureLayout() {
        if(!AnalyticsUtil.isMainThread()) {
            runOnUiThread(() -> showPictureLayout());
            return;
        }

        try {
            View pictureLayout = findViewById(R.id.picture_layout);
            pictureLayout.setVisibility(View.VISIBLE);
            if(isModificationMode) {
                pictureLayout.setVisibility(View.GONE);
                return;
            }

            TextView text;
            pictureViews = new ItemViews();
            pictureViews.imageView = (ImageView)findViewById(R.id.picture_image);
            pictureViews.imageLayout = findViewById(R.id.picture_layout1);
            pictureViews.emptyLayout = findViewById(R.id.picture_layout2);
            pictureViews.textView = (TextView)findViewById(R.id.picture_text);

            pictureViews.imageLayout.setVisibility(View.GONE);
            pictureViews.emptyLayout.setVisibility(View.GONE);

            text = pictureViews.textView;
            String d = "정모사진을 등록해주세요.";
            text.setText(d);

            if(images.size() > 0) {
                Bitmap bitmap;

                TempImage ti = (TempImage)images.get(0);

                bitmap = BitmapUtil.loadTempBitmap(100, ti.tempFileName);
                if(bitmap != null) {
                    pictureViews.imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                    pictureViews.imageLayout.setVisibility(View.VISIBLE);
                }
                else {
                    pictureViews.emptyLayout.setVisibility(View.VISIBLE);
                }
            }
            else {
                pictureViews.emptyLayout.setVisibility(View.VISIBLE);
            }

            pictureViews.imageView.setOnClickListener(pictureClickListener);
            pictureViews.emptyLayout.setOnClickListener(pictureClickListener);
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * initState must run first: this reads minCount, maxCount and latestEvent, and in edit mode
     * fillFormFromEvent reads the selected date fields. In create mode the date, weekday, day and
     * time show hint-colored samples (month 12, day 31 of the current year, 19:00) until a picker
     * replaces them with the chosen values in the text color.
     */
    public void initViews() {
        try {
            setTitle(isModificationMode ? "정모 수정" : "정모 개설");
            setAppBarVisible(PremiumUtil.isPremium(group));

            showPictureLayout();

            // subject
            {
                EditText text;
                text = nameEdit = ((EditText)findViewById(R.id.name_edit));
                text.setHint("정모 이름");
                text.setHintTextColor(ColorRes.hintColor);
                text.addTextChangedListener(titleWatcher);
            }

            String weekday;

            // date
            {
                int e_y, e_m, e_d;
                TextView text;

                e_y = TimeUtil.getYear(); e_m = 12; e_d = 31;
                weekday = TimeUtil.getWeekday(e_y, e_m, e_d);

                text = dateText = (TextView)findViewById(R.id.date_text);
                text.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                    showDialog(0);
                }});
                text.setText(formatDate(e_y, e_m, e_d, weekday));
                text.setTextColor(ColorRes.hintColor);
            }

            // time
            {
                int hour = 19;
                int minute = 0;
                TextView text;

                text = timeText = (TextView)findViewById(R.id.time_text);
                text.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                    showDialog(1);
                }});
                text.setText(formatTime(hour, minute));
                text.setTextColor(ColorRes.hintColor);
            }

            // date layout
            {
                TextView text;

                text = weekdayText = (TextView)findViewById(R.id.cal_text);
                text.setText(weekday+"요일");
                text.setTextColor(ColorRes.hintColor);

                text = dayNumberText = (TextView)findViewById(R.id.cal_text2);
                text.setText("31");
                ItemViews.setTextSize(text, getDayTextSize(0));
                text.setTextColor(ColorRes.hintColor);

                text = timeSubText = (TextView)findViewById(R.id.cal_text3);
                text.setText(formatTime(19, 0));
                text.setTextColor(ColorRes.hintColor);
            }

            // location
            {
                EditText text;
                text = locationEdit = ((EditText)findViewById(R.id.location_edit));
                text.setHint("위치를 입력하세요.");
                text.setHintTextColor(ColorRes.hintColor);
                text.addTextChangedListener(locationWatcher);
            }

            // map
            {
                refreshMapViews();
            }

            // expense
            {
                EditText text;
                text = expenseEdit = ((EditText)findViewById(R.id.expense_edit));
                text.setHint("식사비 15000원");
                text.setHintTextColor(ColorRes.hintColor);
                text.addTextChangedListener(expenseWatcher);
            }

            // count
            {
                ((TextView)findViewById(R.id.max_count_text)).setText("정원");
                ((TextView)findViewById(R.id.max_count_text2)).setText("("+minCount+" ~ "+maxCount+"명)");

                EditText text;
                text = maxCountEdit = ((EditText)findViewById(R.id.max_count_edit));
                // The default limit is maxCount capped at 20: with maxCount 50 it shows 20, with
                // 12 it shows 12.
                text.setText(Integer.toString(maxCount >= 20 ? 20 : maxCount));
                text.setHintTextColor(ColorRes.hintColor);
                text.addTextChangedListener(maxCountWatcher);
            }

            // set button
            {
                View noticeLayout = findViewById(R.id.notice_layout);
                noticeLayout.setVisibility(View.GONE);

                Button saveButton = (Button)findViewById(R.id.save_button);
                saveButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                    saveEvent();
                }});
                ItemViews.applyButtonStyle(saveButton);

                if(!isModificationMode) {
                    View restoreLayout = findViewById(R.id.restore_layout);
                    restoreLayout.setVisibility(View.GONE);

                    Event restoreEvent = latestEvent;

                    Logger.info("latest_event = "+restoreEvent);

                    if(restoreEvent != null) {
                        restoreLayout.setVisibility(View.VISIBLE);

                        TextView restoreButton = (TextView)restoreLayout.findViewById(R.id.restore_button);
                        restoreButton.setText(StringUtil.underline("최근 개설한 내용 붙여넣기"));
                        restoreButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                            // Restore copies the latest event's fields but sets the date to today.
                            // It splits the date into the selected fields and the time into
                            // startHour and startMinute, so the form and the pickers agree. The
                            // map value is copied only when FCNaverInfo.isValidLatLng accepts it.
                            event.eventName = restoreEvent.eventName;

                            event.eventDate = TimeUtil.today();
                            selectedYear = event.eventDate / 10000;
                            selectedMonth = (event.eventDate % 10000) / 100;
                            selectedDay = event.eventDate % 100;

                            event.eventTime = restoreEvent.eventTime;
                            startHour = event.eventTime / 100;
                            startMinute = event.eventTime % 100;
                            event.eventLocation = restoreEvent.eventLocation;

                            if(FCNaverInfo.isValidLatLng(restoreEvent.eventMapLatLng)) {
                                event.eventMapLatLng = restoreEvent.eventMapLatLng;
                            }

                            event.eventExpenses = restoreEvent.eventExpenses;
                            event.eventMaxMember = restoreEvent.eventMaxMember;

                            fillFormFromEvent();
                        }});
                    }

                    // The notice checkbox exists only in create mode. Its state goes to
                    // noticeChecked, which createEvent sends as na "Y".
                    noticeLayout.setVisibility(View.VISIBLE);
                    final View checkBox = findViewById(R.id.check_box);
                    checkBox.setSelected(noticeChecked);
                    checkBox.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                        if (!noticeChecked) {
                            checkBox.setSelected(true);
                            noticeChecked = true;
                        } else {
                            checkBox.setSelected(false);
                            noticeChecked = false;
                        }
                    }});

                    saveButton.setText("정모 만들기");

                    TextView alertText = (TextView)findViewById(R.id.alert_text);
                    alertText.setVisibility(View.VISIBLE);
                    alertText.setText("홍보를 위한 허위 생성 시 모임 노출률이 감소될 수 있습니다.");
                }
                else {
                    // Edit mode fills the form from the passed event and adds the delete button,
                    // which goes through confirmDeleteEvent.
                    fillFormFromEvent();

                    saveButton.setText("수정하기");

                    findViewById(R.id.button_layout2).setVisibility(View.VISIBLE);

                    TextView deleteButton = (TextView)findViewById(R.id.delete_button);
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setText(StringUtil.underline("정모 삭제하기"));
                    deleteButton.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                        try {
                            hideKeyboard();

                            confirmDeleteEvent();
                        }
                        catch(Exception e) {
                            Logger.exception(e);
                        }
                    }});
                }
            }

            onInitViewsDone();
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * After the user confirms, the old date and time are kept as arguments and event is blanked:
     * date 0, "none" texts, limit 0 and map "N". modifyEvent reads date 0 as a delete and uses the
     * kept pair to find the event.
     */
    private void confirmDeleteEvent() {
        AlertUtil.showConfirm(this, "정모를 삭제하시겠습니까?", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // Boxed as Integer, because handleCallback casts objs[0] and objs[1]
                            // to Integer.
                            Object[] args = new Object[2];
                            args[0] = event.eventDate;
                            args[1] = event.eventTime;

                            event.eventName = "none";
                            event.eventDate = 0;
                            event.eventTime = 0;
                            event.eventLocation = "none";
                            event.eventExpenses = "none";
                            event.eventMaxMember = 0;
                            event.eventMapLatLng = "N";

                            startCallbackTask(2, args); // 정모를 삭제하려면 modify api 를 쓴다.
                        } catch (Exception e) {
                            Logger.exception(e);
                        }
                    }
                });
            }
        });
    }

    private void confirmCreateEvent() {
        // Confirming runs saveEvent again, which validates the form once more before creating.
        AlertUtil.showConfirm(this, "정모를 만드시겠습니까?", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {
            saveEvent();
        }});
    }

    /**
     * The helper's results come back through onActivityResult and onRequestPermissionsResult,
     * which offer them to galleryPicker first.
     */
    public void pickGallery() {
        try {
            galleryPicker = new FCMyImageHelper(this, "MEMA", galleryListener);

            galleryPicker.callAlbumActivity();
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    public void readIntentExtras(Intent intent) {
        // Supplies isModificationMode, group and, when present, event, which initState reads.
        isModificationMode = intent.getBooleanExtra("isModificationMode", false);
        group = (MoimGroup)intent.getParcelableExtra("group");

        if(intent.hasExtra("event")) {
            event = (Event)intent.getParcelableExtra("event");
        }
    }

    @Override
    public void hideKeyboard() {
        // Posted to the UI thread so it works from any caller. Fields that are still null before
        // initViews are skipped.
        runOnUiThread(new Runnable() { public void run() {
            try {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

                ArrayList edittexts = new ArrayList();
                edittexts.add(nameEdit);

                edittexts.add(locationEdit);
                edittexts.add(expenseEdit);

                edittexts.add(maxCountEdit);

                for(Object obj : edittexts) {
                    EditText editText = (EditText)obj;
                    if(editText != null) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                }
            }
            catch (Exception e) {
                Logger.exception(e);
            }
        }});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // galleryPicker gets the result first; imagePicker sees it only when galleryPicker is
            // absent or returns false.
            if(galleryPicker == null || !galleryPicker.onActivityResult(requestCode, resultCode, data)) {
                if (imagePicker != null) {
                    imagePicker.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makeeventmeeting);

        // analytics is set before any logging path can run; initState must come before initViews,
        // which reads the state it sets.
        analytics = FirebaseAnalytics.getInstance(this);

        initState();

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // shutdown only refuses new tasks; uploads already running keep going to their end.
            recycleImages();
            executor.shutdown();
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            if(galleryPicker != null) {
                galleryPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            if (imagePicker != null) {
                imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    @Override
    public boolean handleCallback(int type, Object... objs) {
        switch (type) {
            case 1: {
                createEvent();
                // The upload dialog closes whatever the result; uploadImages shows a new one on
                // the next save.
                runOnUiThread(new Runnable() { public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }});
                break;
            }
            case 2: {
                int oldEventDate, oldEventTime;
                oldEventDate = (Integer)objs[0];
                oldEventTime = (Integer)objs[1];

                modifyEvent(oldEventDate, oldEventTime);
                break;
            }
        }

        return true;
    }

    /**
     * Reads group and isModificationMode as filled by readIntentExtras. It seeds event, the
     * selected date and time and the member-limit bounds, and in create mode also the latest event
     * for the restore button.
     */
    public void initState() { // 데이터 초기화
        try {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;    // 월 1~12을 위해 +1
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // Today packed as yyyymmdd: month 3, day 7 of year Y gives Y*10000 + 307.
            today = year * 10000 + month * 100 + day;

            if (isModificationMode == false) {
                event = new Event();
                // -1 marks the time as unset for validateInput and onDateSet.
                event.eventTime = -1;

                selectedYear = year;
                selectedMonth = month;
                selectedDay = day;

                startHour = -1;
                startMinute = -1;

                noticeChecked = true; // 새 정모 생성 시 공지 체크 기본값 true

                latestEvent = group.getLatestEvent();
            }
            else {
                // The copy is what validateInput compares against to decide whether anything
                // changed.
                originalEvent = event.copyEvent();

                int event_date, event_time;

                {
                    event_date = event.eventDate;
                    event_time = event.eventTime;
                }

                if(!isModificationMode || event_date <= 0) { // 정모 날짜 정보가 없는 경우 오늘 기준으로 셋팅
                    selectedYear = year;
                    selectedMonth = month;
                    selectedDay = day;
                    // Without a stored date, the day moves one back unless it is day 1: day 15
                    // becomes 14, while day 1 stays 1.
                    if (day > 1) {
                        selectedDay = day - 1; // 오늘날보다 하루 전날로 바꿔주기
                    }

                    startHour = -1;
                    startMinute = 0;
                }
                else { // 수정모드이면서 정보가 있는 경우 데이터 기반으로 작성!
                    // Stored values are unpacked the same way they were packed: date D splits into
                    // D/10000, (D%10000)/100 and D%100, and time 1930 into 19 and 30.
                    selectedYear = event_date / 10000;
                    selectedMonth = (event_date % 10000) / 100;
                    selectedDay = event_date % 100;

                    startHour = event_time / 100;
                    startMinute = event_time % 100;
                }

                noticeChecked = false; // 수정 시 공지 체크 기본값 false
            }

            // max count
            if(PremiumUtil.isPremium(group)) {
                minCount = premiumMaxCount;
            }
            else {
                minCount = freeMaxCount;
            }
            maxCount = group.groupMemberMax;

            // If the group already has more members than its limit, the upper bound becomes member
            // count + 1: a limit of 30 with 35 members gives 36.
            int groupMemberCount = GroupDb.getMemberCount(group.groupId);
            if(maxCount < groupMemberCount) {
                maxCount = groupMemberCount+1;
            }
        }
        catch (Exception e) {
            Logger.exception(e);
        }
    }

    final private int menuId = 1;
    final private int menuId2 = menuId+1;

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        try {
            switch (id) {
                case 0:
                    if(isModificationMode) {
                        DialogUtil.showMessage(this, "날짜는 수정할 수 없습니다.");
                        break;
                    }

                    // The platform picker takes months from 0 to 11, hence selectedMonth - 1;
                    // onDateSet adds the 1 back.
                    dialog = new CustomDatePickerDialog(this, dateSetListener, selectedYear, selectedMonth - 1, selectedDay);

                    ((CustomDatePickerDialog)dialog).setMaxDays(90);
                    break;

                case 1:
                    if(isModificationMode) {
                        DialogUtil.showMessage(this, "시간은 수정할 수 없습니다.");
                        break;
                    }

                    // An unset time, stored as -1, opens the picker at 19:00.
                    int hour = startHour<0? 19 : startHour;
                    int minute = startMinute<0? 0 : startMinute;
                    dialog = new CustomTimePickerDialog(this, timeSetListener, hour, minute, false);
                    break;
            }
        }
        catch (Exception e) {
            Logger.exception(e);
        }

        return dialog;
    }
}
