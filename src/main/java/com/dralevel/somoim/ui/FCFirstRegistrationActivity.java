/*
 * Runs first sign-up. A form for name, sex, birth date and neighborhood fills the registration
 * object, and the Next button turns on only when all four are set. On the worker, task 1 sends the
 * form to the join endpoint, stores the returned account row locally and rebuilds the UserInfo
 * instance. It then logs analytics, applies server config, schedules a sync and opens either the
 * interest picker or the main tab screen. The other tasks download the profile image, wipe local
 * data after an SMS failure, or reset the saved registration state at creation. Birth is kept as a
 * yyyymmdd integer and edited in a managed dialog.
 */
package com.dralevel.somoim.ui;

import app.ui.ClickDispatcher;
import app.ui.ViewClickListener;
import app.ui.ViewHelper;
import app.ui.ScreenAdapter;
import app.ui.DateRangePickerDialog;

import android.view.inputmethod.InputMethodManager;
import android.content.Context;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

import app.core.AppContext;

import app.base.ResizeInputActivity;
import app.base.TaskRunnable;

import app.net.ApiClient;

import app.tasks.ImageTransferHelper;

import app.model.LocationDetail;
import app.model.UserInfo;

import org.json.JSONObject;

import app.db.MyInfoDbHelper;

import app.util.ApiTask;
import app.util.TextHelper;
import app.util.IntentHelper;
import app.util.TaggedHolder;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.ActionRunnable;
import app.util.PushHelper;
import app.util.SomoimUtil;
import app.util.ApiRequest;
import app.util.ApiResponse;

import app.handlers.DateSetListener;
import app.handlers.ProfileInfoUpdater;

public class FCFirstRegistrationActivity extends ResizeInputActivity {
	/**
	 * Id of the managed birth dialog, shared by showDialog, removeDialog and onCreateDialog.
	 */
	private static final int DIALOG_EDIT_BIRTH_ID = 0;

	/**
	 * Task ids for runTask, started through runOnWorker; onCreate starts
	 * ID_INIT_REGISTRATION_STATE.
	 */
	private static final int ID_SERVER = 1;
	private static final int ID_DOWNLOAD_MY_IMAGE = 2;
	private static final int ID_RESPOND_VERIFICATION_SMS_FAILURE = 3;
	private static final int ID_INIT_REGISTRATION_STATE = 4;
	public static final int INITIAL_STATE = 0;

	public FirebaseAnalytics analytics;

	/**
	 * Form handlers write into this object, and task 1 sends and saves its fields.
	 */
	public UserInfo registration;

	public ImageView profileImage;
	public TextView noticeText;
	public EditText nameInput;
	public TextView headerText;
	public TextView maleText;
	public TextView femaleText;
	/** The neighborhood row of the form; bound by the form row and updated by locationCallback. */
	public ImageView locationImage;
	public TextView locationText;
	public Button nextButton;

	public final DateSetListener birthDateListener = new DateSetListener(this, 2);

	public final ProfileInfoUpdater locationCallback = new ProfileInfoUpdater(this, 0); // 주소 선택 리스너

	/**
	 * Handles both sex labels: the male id sets "M", the female id sets "F", and any other id
	 * leaves sex unchanged. Both labels are restyled on each tap so only the chosen one shows as
	 * selected, and then the Next button is checked again.
	 */
	public static void onSexClicked(FCFirstRegistrationActivity activity, View v) {
		try {
			activity.onCleanup();
			UserInfo registration = activity.registration;

			int id = v.getId();
			if (id == R.id.sex_text1) {
				registration.sex = "M";
			} else if (id == R.id.sex_text2) {
				registration.sex = "F";
			}
			setSexSelected(activity.maleText, registration.sex.equals("M"));
			setSexSelected(activity.femaleText, registration.sex.equals("F"));

			activity.updateNextButton();
		} catch (Exception e) { SomoimHelper.logException(e); }
	}

	/**
	 * Sets the selected state, bold text and one of two fixed colours together, so the three
	 * always agree.
	 */
	public static void setSexSelected(TextView valueText, boolean isSelected) {
		valueText.setSelected(isSelected);
		ViewHelper.setBoldStyle(valueText, isSelected);
		valueText.setTextColor(isSelected? -15066598: -3355444);
	}

	@Override
	public void runTask(int taskId, Object... params) {
		if (taskId == ID_SERVER) {
			try {
				// 로컬 테이블 저장용
				String name = registration.name;
				String sex = registration.sex;
				String phoneNum = registration.phoneNum;
				String notiId = registration.notiId;
				String devId = registration.devId;
				String isOpenChin = registration.isOpenChin;
				String defaultLocation = registration.location;
				String location2 = registration.location2;
				int birth = registration.birth;
				// A positive regTime marks a member joining again. It adds rt to the request, plus
				// image, keyword and interests when they are set, and changes the analytics and
				// push handling below.
				boolean isRejoin = registration.regTime > 0;

				// 서버 전송용
				String ngLocation4Id = registration.ngLocation4Id;
				String workingLocation4Id = registration.workingLocation4Id;
				String bookmarkLocation4Id = registration.bookmarkLocation4Id;

				// 서버 요청
				JSONObject json = ApiRequest.buildDeviceParams();

				JSONObject infoJson = new JSONObject();
				infoJson.put("n", name);
				infoJson.put("p", phoneNum);
				infoJson.put("n_i", notiId);
				infoJson.put("d", devId);
				infoJson.put("s", sex);
				infoJson.put("o", "a1");
				infoJson.put("ioc", isOpenChin);
				infoJson.put("v", AppContext.getVersionName());
				infoJson.put("bir", birth);
				infoJson.put("loc", defaultLocation);
				if (location2 != null) infoJson.put("loc2", location2);
				if (LocationDetail.isValidCode(ngLocation4Id)) infoJson.put("ng_loc4", ngLocation4Id);
				if (LocationDetail.isValidCode(workingLocation4Id)) infoJson.put("w_loc4", workingLocation4Id);
				if (LocationDetail.isValidCode(bookmarkLocation4Id)) infoJson.put("b_loc4", bookmarkLocation4Id);
				if (registration.regTime > 0) infoJson.put("rt", registration.regTime);
				json.put("m_i", infoJson);

				if (registration.regTime > 0) {
					// Image fields are sent only when image is "Y".
					if (registration.image != null && registration.image.equals("Y")) {
						infoJson.put("img", registration.image);
						infoJson.put("img_t", registration.image1Time);
					}
					if (registration.keyword != null) infoJson.put("key", registration.keyword);
					if (registration.interests != null) infoJson.put("it", registration.interests);
				}

				// The version name stored under fc_vn is sent only when present.
				String versionName = SomoimUtil.getPrefString("fc_vn", null);
				if (versionName != null) json.put("vn", versionName);

				ApiRequest request = ApiRequest.create("members/join", json, this);
				ApiResponse result = ApiClient.performRequest(request);
				// On a transport error the task ends without a dialog.
				if (result.hasError) return;

				int resultCode = result.resultCode;
				if (resultCode == 100) {
					JSONObject resultJson = result.resultJson;
					// A success reply must contain al and pw; if either is missing, the JSON call
					// throws and the outer catch shows the server error.
					int ageLine = resultJson.getInt("al");
					String password = resultJson.getString("pw");

					// 회원 정보 로컬 테이블에 저장.
					ContentValues v = new ContentValues();
					v.put("name", name);
					v.put("nickname", name);
					v.put("phone_num", phoneNum);
					v.put("noti_id", notiId);
					v.put("dev_id", devId);
					v.put("os", "a1");
					v.put("sex", sex);
					v.put("is_open_chin", isOpenChin);
					v.put("password", password);
					// These location values are overwritten below when the reply carries loc or
					// loc2, since ContentValues keeps the last value put for each key.
					v.put("location", defaultLocation);
					if (location2 != null) v.put("location2", location2);
					v.put("birth", birth);
					v.put("age_line", ageLine);
					v.put("step", 4);
					// A success reply without rt is treated as a server error, and nothing is
					// saved.
					if (!resultJson.isNull("rt")) { // 클라이언트의 회원 가입일시 저장
						int regTime = resultJson.getInt("rt");
						// Counts whole 604800-second weeks from a fixed offset, using integer
						// division. For example, rt = 351954800 + 3 × 604800 gives join week 3.
						int joinWeek = (regTime-351954800)/604800;

						v.put("reg_time", regTime);
						v.put("join_week", joinWeek);

						// The stored time is shifted by a fixed offset and turned into
						// milliseconds for the Korea-time calendar. join_month is the two-digit
						// year followed by the month without padding: 2023 and March give "233",
						// and 2023 and November give "2311".
						Calendar c = SomoimUtil.toKoreaCalendar((regTime + 1000000000) * 1000L);
						int yearNumber = c.get(Calendar.YEAR);
						int monthNumber = c.get(Calendar.MONTH)+1;
						v.put("join_month", Integer.toString(yearNumber).substring(2, 4)+Integer.toString(monthNumber));

						if (!resultJson.isNull("teach")) v.put("is_teacher", resultJson.getString("teach"));

						if (!resultJson.isNull("ng_loc4s")) {
							// The neighbor JSON is written into the same ContentValues through a
							// new, separate UserInfo.
							JSONObject jsonObject = resultJson.getJSONObject("ng_loc4s");
							(new UserInfo()).fromNeighborJson(jsonObject, v);
						}
						if (!resultJson.isNull("w_loc4")) v.put("working_location4_id", resultJson.getString("w_loc4"));
						if (!resultJson.isNull("b_loc4")) v.put("bookmark_location4_id", resultJson.getString("b_loc4"));
						if (!resultJson.isNull("loc")) v.put("location", resultJson.getString("loc"));
						if (!resultJson.isNull("loc2")) v.put("location2", resultJson.getString("loc2"));
						if (!resultJson.isNull("w_ng_id")) v.put("working_neighbor_id", resultJson.getString("w_ng_id"));
						if (!resultJson.isNull("b_ng_id")) v.put("bookmark_neighbor_id", resultJson.getString("b_ng_id"));
						if (!resultJson.isNull("ipu")) v.put("is_premium_user", resultJson.getString("ipu"));
						if (!resultJson.isNull("ipo")) v.put("is_profile_open", resultJson.getString("ipo"));
						if (!resultJson.isNull("il")) v.put("item_level", resultJson.getString("il"));
						if (!resultJson.isNull("lsi_t")) v.put("last_sync_item_time", resultJson.getLong("lsi_t"));
					} else {
						SomoimHelper.logError("no reg_time error");
						PurchaseHelper.showServerError(this);
						return;
					}

					// If the local row cannot be saved, the task stops before the instance is
					// rebuilt or any screen opens.
					if (!MyInfoDbHelper.updateMyInfo(v)) {
						SomoimHelper.logError("update myinfo error");
						PurchaseHelper.showServerError(this);
						return;
					}

					// Called only after the row is saved; the interest check below reads the
					// instance returned after this call.
					UserInfo.createInstance();

					if (!resultJson.isNull("black") && resultJson.getString("black").equals("Y")) {
						SomoimUtil.putPrefBoolean("isBlackDB", true);
					}

					{
						analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/joinApp"));
						analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "/joinApp"));
						analytics.logEvent("fc_join_app", SomoimHelper.buildRejoinBundle(isRejoin));
						analytics.logEvent("fc_join_app_Android", SomoimHelper.buildRejoinBundle(isRejoin));

						try {
							int currentTime = SomoimUtil.nowTimeInt();
							SharedPreferences.Editor editor = SomoimUtil.getPrefs().edit();
							// Both cache-clearing timestamps start at the join time.
							editor.putInt("recentDeleteCachedImageTime", currentTime);
							editor.putInt("recentDeleteCachedImageTime2", currentTime);
							editor.commit();
						} catch (Exception e) {
							SomoimHelper.logException(e);
						}
					}

					// Push sound is turned off only for a first-time join.
					if (!isRejoin) PushHelper.turnOffPushSound();

					// A cf object replaces the task runner's config and is applied at once.
					if (!resultJson.isNull("cf")) {
						FCApplication app = (FCApplication) getApplication();
						TaggedHolder runner = app.getTaskRunner();
						runner.config = resultJson.getJSONObject("cf");
						runner.applyConfig();
					}

					// Waits one second on the worker before scheduling the sync.
					SomoimHelper.sleepQuietly(1000L);
					((FCApplication) getApplication()).getTaskRunner().scheduleSync(false);

					{
						SharedPreferences.Editor editor = SomoimUtil.getPrefsEditor();
						editor.putBoolean("syncItemOwner", true);
						editor.commit();
					}

					postToApp(new ApiTask(1, 3, new Object[0]));

					try {
						String interests = UserInfo.getInstance().interests;
						// Interests that are null or at most five characters long send the user to
						// interest selection. Longer values, for example six characters, mark
						// interests as chosen and open the tab screen. Either way this screen
						// finishes.
						if (interests == null || interests.length() <= 5) {
							Intent intent = FCSelectInterest1Activity.createIntent(this, 2, false);
							launch(intent);
							finish();
						} else {
							SomoimUtil.putPrefBoolean("isInterestSelected", true);
							SomoimUtil.showTabBarAd();

							Intent profileIntent = FCTabBarFragmentActivity.createIntent(this);
							launch(profileIntent);
							finish();
						}
					} catch (Exception e) {
						SomoimHelper.logException(e);
					}
				} else {
					// Code 300 logs an SMS failure event and shows the server's message in an OK
					// dialog; any other code shows the generic server error.
					if (resultCode == 300) {
						analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "smsFailForJoinApp"));
						PurchaseHelper.showOkDialog(this, result.message, new ClickDispatcher(18, this));
					} else {
						PurchaseHelper.showServerError(this);
					}
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
				PurchaseHelper.showServerError(this);
			}
		} else if (taskId == ID_DOWNLOAD_MY_IMAGE) {
			try {
				// On success the profile image view is refreshed; on failure the problem is only
				// logged.
				if (ImageTransferHelper.downloadImage(1, UserInfo.getInstance().fcid)) {
					AppContext.refreshProfileImage();
				} else {
					SomoimHelper.logError("my image download fail");
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		} else if (taskId == ID_RESPOND_VERIFICATION_SMS_FAILURE) {
			try {
				analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "returnSMSUIAfterFail"));

				// Clears all local data and rebuilds UserInfo before reopening the app's main
				// screen.
				FCSettingActivity.clearAllLocalData();
				UserInfo.createInstance();

				IntentHelper.openAppMain(this);
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		} else if (taskId == ID_INIT_REGISTRATION_STATE) {
			// Runs once from onCreate on the worker; it resets the registration state and saves it
			// as null.
			SomoimUtil.initRegistrationState();
			SomoimUtil.saveRegistrationState(null);
		}
	}

	/**
	 * Posts its work to the UI thread, so it can be called from worker tasks as well as from click
	 * handlers.
	 */
	@Override
	public void onCleanup() { runOnUiThread(new TaskRunnable(26, this)); }

	/**
	 * Enables Next only when the trimmed name is not blank, sex is "M" or "F", birth is positive
	 * and the neighborhood code is valid. For example, a name with sex "M", birth 19900415 and no
	 * neighborhood leaves it off. On an exception the button keeps its current state.
	 */
	public void updateNextButton() {
		try {
			String input = ViewHelper.getTrimmedText(nameInput);
			boolean isNameInvalid = TextHelper.isBlank(input);
			String sex = registration.sex;
			boolean isSexSelected = sex != null && (sex.equals("M") || sex.equals("F"));
			boolean isBirthSelected = registration.birth > 0;
			boolean isNothingNeighborSelected = !LocationDetail.isValidCode(registration.ngLocation4Id);

			nextButton.setEnabled(!isNameInvalid && isSexSelected && isBirthSelected && !isNothingNeighborSelected);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Checks name, sex, birth and neighborhood in that order and stops at the first gap with a
	 * toast and false; true means all four are set. Mention markup is stripped from the name
	 * before the blank check, and registration.name is set only when the result is not blank.
	 */
	public boolean validateInputs() {
		try {
			UserInfo registration = this.registration;

			String inputName = ViewHelper.getTrimmedText(nameInput);
			String name = TextHelper.stripMentionMarkup(inputName);
			if (TextHelper.isBlank(name)) {
				// Writes the stripped text back, so the field shows what was checked.
				nameInput.setText(name);
				PurchaseHelper.showToastOnUi(0, this, "이름을 입력해 주세요.");
				PurchaseHelper.showViewFadeOut(nameInput, this);
				return false;
			}
			registration.name = name;

			String sex = registration.sex;
			if (sex == null || (!sex.equals("M") && !sex.equals("F"))) {
				PurchaseHelper.showToastOnUi(0, this, "성별을 선택해 주세요.");
				return false;
			}

			if (registration.birth <= 0) {
				PurchaseHelper.showToastOnUi(0, this, "생일을 입력해 주세요.");

				try {
					onCleanup();
					// Removing the old dialog makes onCreateDialog build a new one from the
					// current birth value.
					removeDialog(DIALOG_EDIT_BIRTH_ID); // 이전에 생성한 다이얼로그 지우기
					showDialog(DIALOG_EDIT_BIRTH_ID);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}

				return false;
			}

			if (!LocationDetail.isValidCode(registration.ngLocation4Id)) {
				PurchaseHelper.showToastOnUi(0, this, "지역을 선택해 주세요.");
				// A missing neighborhood also opens the location picker.
				openLocation4Picker();
				return false;
			}

			return true;
		} catch (Exception e) {
			SomoimHelper.logException(e);

			return false;
		}
	}

	/**
	 * birth holds yyyymmdd: 19900415 gives year 1990, month index 3 (the picker counts months from
	 * 0) and day 15. Without a birth the picker starts on January 1, thirty years before the
	 * current Korea-time year.
	 */
	public DateRangePickerDialog createBirthDialog() {
		int year;
		int monthInt;
		int dayOfMonth;

		int birth = registration.birth;
		if (birth > 0) {
			year = birth/10000;
			monthInt = birth%10000/100-1;
			dayOfMonth = birth%100;
		} else {
			year = SomoimUtil.getYearKst()-30;
			monthInt = 0;
			dayOfMonth = 1;
		}

		DateRangePickerDialog dialog = new DateRangePickerDialog(this, R.style.FCBirthDialogTheme, birthDateListener, year, monthInt, dayOfMonth);
		{
			try {
				DatePicker datePicker = dialog.getDatePicker();
				{
					// The range runs from January 1, 1930 to December 31 of the minimum birth year
					// (month 11 is December). If setting it fails, the failure is logged and the
					// dialog is still returned.
					datePicker.setMinDate(SomoimUtil.makeTimeMillis(1930, 0, 1, 0, 0, 0));
					datePicker.setMaxDate(SomoimUtil.makeTimeMillis(SomoimUtil.getMinimumBirthYear(), 11, 31, 0, 0, 0));
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		}
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_registration_new);
		analytics = FirebaseAnalytics.getInstance(this);

		try { // 최초 1회 생성
			// The form and task 1 read and write this object, not the instance returned by
			// getInstance().
			registration = UserInfo.getInstance().copy();
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}

		try {
			setRecyclerAdapter(new ScreenAdapter(4, this), false);
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			// post queues this on the view, so it runs after onCreate returns.
			recyclerView.post(new ActionRunnable(12, this));

			listenForLayout();

			// 다음 버튼
			nextButton = findViewById(R.id.register_button);
			nextButton.setText("다음");
			ViewHelper.removeElevation(nextButton);
			// Starts disabled; updateNextButton enables it once the form is complete.
			nextButton.setEnabled(false);
			nextButton.setOnClickListener(new ViewClickListener(18, this));
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("app", "visitFirstRegi"));

		runOnWorker(ID_INIT_REGISTRATION_STATE);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Only the birth dialog id is handled; other ids, or a failure to build the dialog, give
		// null.
		if (id == DIALOG_EDIT_BIRTH_ID) {
			try {
				return createBirthDialog();
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		}
		return null;
	}

	public void openLocation4Picker() {
		// Valid codes already chosen are passed in so the picker starts from them; the choice
		// comes back through locationCallback.
		Intent intent = FCProfileLocation4Activity.createIntent(this, false, locationCallback);
		if (LocationDetail.isValidCode(registration.ngLocation4Id)) intent.putExtra("ngLocation4Id", registration.ngLocation4Id);
		if (LocationDetail.isValidCode(registration.workingLocation4Id)) intent.putExtra("workingLocation4Id", registration.workingLocation4Id);
		if (LocationDetail.isValidCode(registration.bookmarkLocation4Id)) intent.putExtra("bookmarkLocation4Id", registration.bookmarkLocation4Id);
		launch(intent);
	}

	/** Hides the soft keyboard from the name field before a dialog or the location screen opens. */
	public final void hideKeyboard() {
		try {
			if (nameInput != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public boolean interceptBack() {
		AppContext.skipLoginCheck = true;

		onCleanup();
		return false;
	}
}
