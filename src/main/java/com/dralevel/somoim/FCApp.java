package com.dralevel.somoim;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;

import app.util.ImageUtils;

import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.helper.FCBackgroundWorks;
import com.dralevel.somoim.helper.FCLog;

import java.io.File;

/**
 * Process-wide state of the app: the application context, the backend's base URLs, the version,
 * the init-FC thread and the flags that the screens share. AppContext.initialize() fills it from
 * FCApplication at start; activities set appContext again when it is still null.
 */
public class FCApp {

    public static Context appContext;
    public static Context context;

    public static boolean debugMode = BuildConfig.DEBUG;

    /**
     * The backend's base URL, from the system property "fc.server.url". Callers add "/" and the
     * path, so any trailing slash is dropped here.
     */
    public static final String FC_MEMBER_ELB = serverUrl();
    public static final String FC_SSL_ELB = serverUrl();

    public static final String ALERT_TITLE = "알림";

    public static int _versionCode;

    // Seconds the device clock runs ahead of the server (0 when within 20 minutes).
    public static int deviceTimeOffset;

    // The first init-FC run after start is a fast one; FCBackgroundWorks clears this after it.
    public static boolean fastInitFC = true;
    public static boolean reInitFC;

    public static boolean isRunning;
    public static boolean isSQSExecuting;
    public static boolean returnFromHome;
    public static long lastActiveTime;

    public static String notiGroupIdForChatClick;
    public static int whereTodayEventMem;
    public static int whereTodayEventNonMem;

    private static Drawable sMyImage;
    private static Thread sInitFCThread;
    private static Thread sContactsThread;
    private static Thread sJoiningThread;

    private static String serverUrl() {
        String url = System.getProperty("fc.server.url", "http://127.0.0.1:18080/");
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static int getVersion() {
        return getVersionCode();
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getTargetSdkVersion() {
        return appContext.getApplicationInfo().targetSdkVersion;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean hasOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean hasPie() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * The app's files folder with a trailing "/", so callers append a folder name.
     */
    public static String fileDir() {
        return appContext.getFilesDir().getAbsolutePath() + "/";
    }

    public static LayoutInflater layoutInflater() {
        return LayoutInflater.from(appContext);
    }

    public static void setClearSingleTopIntentFlags(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Your own face: the saved small profile image (image type 1), or the default face when there
     * is none. Loaded once and again after each initMyImage().
     */
    public static synchronized Drawable myImage() {
        if (sMyImage == null) {
            initMyImage();
        }
        return sMyImage;
    }

    public static synchronized void initMyImage() {
        sMyImage = null;
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();
            if (myInfo != null && "Y".equals(myInfo.image) && myInfo.fcid != null) {
                File file = new File(ImageUtils.buildCachePath(1, myInfo.fcid));
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap != null) {
                        sMyImage = new BitmapDrawable(appContext.getResources(), bitmap);
                    }
                }
            }
            if (sMyImage == null) {
                int id = appContext.getResources().getIdentifier("default_face", "drawable", appContext.getPackageName());
                if (id != 0) {
                    sMyImage = appContext.getResources().getDrawable(id, null);
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Starts the init-FC work (message polling, configs, contacts and chins) on its own thread,
     * unless a run is still going.
     */
    public static synchronized void initFC() {
        if (isThreadRunning(sInitFCThread)) {
            FCLog.dLog("already running");
            return;
        }
        sInitFCThread = new Thread(new FCBackgroundWorks.FCBWRunnable(FCBackgroundWorks.METHOD_INIT_FC));
        sInitFCThread.start();
    }

    public static boolean isThreadRunning(Thread thread) {
        return thread != null && thread.isAlive();
    }

    public static synchronized Thread getContactsThread() {
        return sContactsThread;
    }

    public static synchronized Thread getJoiningThread() {
        return sJoiningThread;
    }

    public static synchronized void setJoiningThread(Thread thread) {
        sJoiningThread = thread;
    }
}
