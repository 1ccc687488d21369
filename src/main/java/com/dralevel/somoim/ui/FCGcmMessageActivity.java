/*
 * Shows one incoming push message and then closes itself. showPush reads the push extras from the
 * launching intent and asks FCPushHelper for a sound mode. It then posts a notification whose tap
 * opens FCTabBarActivity with the same extras. For any non-zero mode it also lights the screen
 * over the lock screen, shows a message dialog and closes after 3 seconds. onCreate wires the
 * background button before showPush runs, and the close paths shown go through finishActivity,
 * which dismisses the dialog before calling finish.
 */
package com.dralevel.somoim.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCPushHelper;

public class FCGcmMessageActivity extends AppCompatActivity {
	// 푸시를 받으면 화면을 켜고 메시지 다이얼로그를 잠시 보여준 뒤 종료함.

	private final int					mFlagsForScreen = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
			| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;

	/**
	 * Kept so finishActivity can dismiss the dialog before the activity goes away; set by
	 * showAlertDialog.
	 */
	private AlertDialog					mAlertDialog;
	/**
	 * Set only by the 3-second timer; onResume checks it so an instance that returns to the
	 * foreground after the timer fired closes at once.
	 */
	private boolean						mShouldFinish = false;
	/**
	 * Only a RESULT_OK answer for this request code closes the activity in onActivityResult.
	 */
	private final int					MAIN_REQUEST_CODE = 1;



	/**
	 * Plain explicit intent; the caller must add the push extras ("pt", "alert" and the like), or
	 * showPush finishes right away.
	 */
	public static Intent getCallIntent(Context fromActivity) {
		Intent intent =  new Intent(fromActivity, FCGcmMessageActivity.class);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fill the shared static application context if nothing set it yet, for example when the
		// process was started just for this push.
		if (FCApp.appContext == null) FCApp.appContext = getApplicationContext();

		setContentView(R.layout.activity_gcmmessage);
		// Wire the background button first, so a tap can close the screen while the push dialog is
		// up.
		initView();
		showPush(getIntent());
	}


	@Override
	public void onResume() {
		super.onResume();

		if(mShouldFinish) finishActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);

		// A restored instance may run in a new process, so the static context is filled here too.
		if (FCApp.appContext == null) FCApp.appContext = getApplicationContext();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == MAIN_REQUEST_CODE) && (resultCode == RESULT_OK)) {
			finishActivity();
		}
	}

	////////////////////////////////////

	private boolean mIsScreenOn = false;

	private void showPush(Intent intent) {
		try {
			// A missing "pt" reads as 0, and only a positive type that also carries an "alert"
			// extra is shown.
			int pushType = intent.getIntExtra("pt", 0);

			if (pushType > 0 && intent.hasExtra("alert")) {
				Intent notificationIntent = FCTabBarActivity.getCallIntent(this);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP); // 푸시 알림을 눌렀을 때 실행할 화면 만듬.
				// Copies every push extra, so the opened screen sees the same data as this one.
				notificationIntent.putExtras(intent); // intent data 를 넣어야 알림을 눌렀을 때 동작함.
				String pushAlertMessage = intent.getStringExtra("alert");
				String groupID = intent.getStringExtra("gid");
				int sstCode = intent.getIntExtra("sst", 0);
				boolean isGroupPush = intent.getBooleanExtra("IsGroupPush", false);

				// Mode 0 means a notification only: no screen wake-up, no dialog, and the activity
				// closes at once.
				int pushSoundMode = FCPushHelper.getPushSoundMode(this, pushType, groupID, sstCode, isGroupPush);

				if (pushSoundMode == 0) {
					FCPushHelper.notify(this, notificationIntent, pushSoundMode);

					// 작은 알림으로만 끝냄.
					finishActivity();
				}
				else  {
					// 무음 설정이 아닐 때, 화면 켬.
					turnOnScreen();

					// The screen flags are added before the notification and dialog, so the dialog
					// appears on a lit screen even when the device is locked.
					FCPushHelper.notify(this, notificationIntent, pushSoundMode);

				    showAlertDialog(pushAlertMessage);

					// 특정 시간 후 자동으로 화면(Activity) 종료.
					new Handler().postDelayed(new Runnable() {
						// Runs 3000 ms after the dialog shows: marks the activity for closing,
						// clears the wake flags, dims the window, then finishes.
						public void run() {
							mShouldFinish = true;
							turnOffScreen();
							finishActivity();
						}
					}, 3000);
				}
			} else {
				// 푸시 정보가 없는 Intent 로 들어온 경우.
				finishActivity();
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void initView() {
		try {
			// The button fills the background, so a tap anywhere outside the dialog closes the
			// activity.
			Button bgButton = (Button) findViewById(R.id.gcmmessage_bgbutton);
			bgButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finishActivity();
				}
			});
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Dismissing first avoids leaving the dialog attached to a finishing window.
	 */
	private void finishActivity() {
		dismissAlertDialog();
		finish();
	}

	private void dismissAlertDialog() {
		try {
			if (mAlertDialog != null) {
				if (mAlertDialog.isShowing()) {
					mAlertDialog.dismiss();
					mAlertDialog = null;
				}
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void hideSystemUI() {
		// status bar, navigation bar 둘다 가린다.

		try {
			View decorView = getWindow().getDecorView();
			// The layout flags let content extend under the bars, the hide flags remove both bars,
			// and immersive-sticky hides bars again after a swipe shows them.
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
					| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void turnOnScreen() {
		// turn on screen
		try {
			// FLAG_SHOW_WHEN_LOCKED puts this window above the keyguard, and FLAG_TURN_SCREEN_ON
			// wakes the display when the window is shown.
			getWindow().addFlags(mFlagsForScreen);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void turnOffScreen() {
		// turn off screen
		try {
		    getWindow().clearFlags(mFlagsForScreen);
		    WindowManager.LayoutParams params = getWindow().getAttributes();
		    // Brightness 0 sets this window's backlight override to its lowest value for the
		    // moment before finish.
		    params.screenBrightness = 0F;
		    getWindow().setAttributes(params);
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void showAlertDialog(String message) {
		// 푸시가 왔을 때의 메시지 다이얼로그
		// notification status bar 를 클릭하지 않아도 푸시 메시지가 화면 노출.

		try {
			// Cancelable, so back dismisses the dialog while the activity itself stays until the
			// timer or a tap closes it.
			mAlertDialog = FCAlertDialog.getAlertDialogBuilder(this)
					.setTitle("Somoim")
					.setIcon(R.drawable.icon_notification_big)
					.setMessage(message)
					.setCancelable(true)
					.show();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}
}
