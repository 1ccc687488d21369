/*
 * Static helpers that report device facts such as manufacturer, model, display size, density and
 * phone number. Other helpers show or hide the soft keyboard, open the app's system settings page,
 * and log power-management state. The keyboard helpers post their work to the activity's UI
 * thread. The two diagnostics at the end return early unless FCApp.debugMode is set. Exceptions
 * raised inside the try blocks are logged through FCLog rather than thrown.
 */
package com.dralevel.somoim.helper;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dralevel.somoim.FCApp;

public class FCDeviceHelper {

    public static String getManufacturer() { // 단말 모델사
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() { // 모델 이름
        return Build.MODEL;
    }

    public static int getDeviceWidth(Activity activity) { // 기기 너비
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    public static int getDeviceHeight(Activity activity) { // 기기 높이
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    public static String getPhoneNumber() { // 내 전화 번호를 알아오는 함수
        try {
            TelephonyManager phoneMgr = (TelephonyManager)FCApp.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Reading the line number needs the phone-state permission; a SecurityException or any
            // other failure is logged and null is returned, and the platform itself may also
            // return null or an empty string.
            return phoneMgr.getLine1Number();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return null;
    }

    public static void setStatusBarColor(final Activity activity , final int color) { // 아무 동작도 하지 않음
    }

    public static void hideSoftKeyboard(final EditText editText, final Activity activity) { // 소프트 키보드 숨기기
        // Null arguments return quietly without posting anything.
        if (activity == null || editText == null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // The window token is null while the field is not attached to a window, in
                    // which case nothing is hidden.
                    if (inputMethodManager != null && editText.getWindowToken() != null) {
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    public static void showSoftKeyboard(final EditText editText, final Activity activity) { // 소프트 키보드 보여주기
        if (activity == null || editText == null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Focus is requested first because showSoftInput acts on a view that has
                    // focus.
                    editText.requestFocus();

                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // SHOW_IMPLICIT marks the request as not directly made by the user, so the
                    // system may decline to show the keyboard.
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    public static float getDensity(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Scale factor relative to a 160 dpi baseline, e.g. 2.0 on a 320 dpi screen.
        return metrics.density;
    }

    public static void callAppSettingsUI(Activity activity) { // 앱 설정 창 열기
        try {
            // The package: URI selects this app's own details page; if no activity handles the
            // intent, the exception is logged.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + activity.getPackageName())));
        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    public static void showAppStandbyBucket(Context context) {
        if(!FCApp.debugMode) {
            FCLog.eLog("only debug mode allowed!!");
            return;
        }

        try {
            if(FCApp.hasPie()) {
                UsageStatsManager usageStatsManager = (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
                if (usageStatsManager != null) {
                    // A bucket other than the four handled below leaves typeString null, and the
                    // log line then shows null.
                    int type = usageStatsManager.getAppStandbyBucket();
                    String typeString = null;

                    switch (type) {
                        case UsageStatsManager.STANDBY_BUCKET_ACTIVE:
                            typeString = "ACTIVE (App is currently being used or was very recently used. FCM No restriction)"; // FCM 제한 없음
                            break;
                        case UsageStatsManager.STANDBY_BUCKET_WORKING_SET:
                            typeString = "WORKING_SET (App is in regular use. FCM No restriction)"; // FCM 제한 없음
                            break;
                        case UsageStatsManager.STANDBY_BUCKET_FREQUENT:
                            typeString = "FREQUENT (App is often used, but not every day. FCM High priority: 10/day)";
                            break;
                        case UsageStatsManager.STANDBY_BUCKET_RARE:
                            typeString = "RARE (App is not frequently used. FCM High priority: 5/day)";
                            break;
                    }

                    FCLog.dLog("app standby bucket :" + type + " => " + typeString);
                }
            }
        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    // 도즈 모드 진입/해제 시 로그를 남긴다. (디버그 모드 전용)
    static public void testForDoze(Context context) {
        if(!FCApp.debugMode) {
            FCLog.eLog("only debug mode allowed!!");
            return;
        }

        try {
            // Each call creates and registers a new receiver, which is not unregistered here, so
            // calling twice logs every idle change twice.
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                    if(FCApp.hasMarshmallow()) {
                        if(powerManager.isDeviceIdleMode()) {
                            FCLog.eLog("Device On Doze Mode!!");
                        } else {
                            FCLog.dLog("Device On Active Mode!!");
                        }
                    }
                }
            };

            // The receiver is registered on the passed context, while onReceive uses the context
            // delivered with each broadcast.
            context.registerReceiver(broadcastReceiver, new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }
}
