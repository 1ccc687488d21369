/*
 * Holds process-wide state in static fields and hands the application context, inflaters, task
 * runner, executor, version, files folder and your own face to callers. Each getter reads one
 * field or forwards to FCApp, FCMyInfo or the application, and many getters share the same body.
 * initialize must run after application is assigned; until then the context getters return null.
 * The current activity is held only weakly and is set and cleared by init, setCurrentActivity,
 * release and clearState. Flag helpers such as shouldRefresh and isLoginRequired read and clear
 * the fields below, and a final group only compares the SDK level.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;

import app.model.CommentItem;
import app.model.Event;
import app.model.MoimGroup;
import app.util.TaggedHolder;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.data.FCMyInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

/**
 * The renamed family's process-wide state: the application and its context, the screen and tab
 * state, and what a push or a link asked to open next (the pending and push fields, each consumed
 * once by the screen that opens it). The version, files folder, own face and SDK checks come from
 * FCApp, which initialize() fills from the application.
 */
public class AppContext {

    /**
     * Null until assigned, so getApp, getTaskRunner and getExecutor return null or throw if they
     * run before that.
     */
    public static FCApplication application;
    public static Context context;
    public static Context appContext;
    public static Context applicationContext;

    /**
     * A weak reference does not keep a finished screen in memory. After release or clearState the
     * field itself is null, not an empty reference, so anything reading it must check for null
     * first.
     */
    private static WeakReference<Activity> currentActivity;

    // App and screen state.
    public static boolean appReady;
    public static int appMode;
    public static int appState;
    public static int sessionState;
    public static boolean accountInvalid;
    public static boolean accountNotConfirmed;
    public static boolean skipLoginCheck;
    public static boolean isForeground;
    public static boolean foreground;
    public static boolean isPaused;
    public static long lastPauseTime;
    public static boolean needsReload;
    public static boolean refreshRequested;
    public static boolean syncOnNextStart;
    public static int refreshState;
    public static int reloadState;
    public static int eventScreenState;
    public static int neighborScreenState;

    // Tabs.
    public static int currentTab;
    public static int previousTab;
    public static int currentTabIndex;
    public static int previousTabIndex;
    public static int recentClickTabNum;
    public static int previousTabNum;
    public static int primaryChatTab;
    public static int secondaryChatTab;
    public static int defaultTabA;
    public static int defaultTabB;
    public static int tabStateB;
    public static int tabStateC;
    public static int pendingTab;
    /**
     * The only field here that does not start at 0. With -1, "no tab waiting" stays distinct from
     * tab index 0.
     */
    public static int pendingTabIndex = -1;

    // Groups the screens last worked on.
    public static String currentGroupId;
    public static String updatedGroupId;
    public static String lastGroupId;
    public static String justCreatedGroupId;

    // What a launch, a push or a link asked to open.
    public static int launchCode;
    public static int pendingLaunchCode;
    public static int pendingCode;
    public static int pendingFromType;
    public static int pendingExtraCount;
    public static String pendingGroup;
    public static String pendingGroupId;
    public static MoimGroup pendingGroupObject;
    public static MoimGroup pendingGroupInfo;
    public static MoimGroup pendingPublicGroup;
    public static MoimGroup pendingEventGroup;
    public static Event pendingEvent;
    public static Event pendingPublicEvent;
    public static Event pendingEventChat;
    public static String pendingEventGroupId;
    public static String pendingEventKey;
    public static String pendingInvitationGroupId;
    public static String pendingInvitationId;
    public static String pendingSomoimId;
    public static String pendingMoimId;
    public static String pendingSearchGroupId;
    public static String pendingOpenGroupId;
    public static String pendingNotifyId;
    public static String pendingLinkGroupId;
    public static String pendingGroupLink;
    public static String pendingGroupKey;
    public static String pendingGroupCode;
    public static String pendingChatRoomId;
    public static String pendingChatGroupId;
    public static String pendingCpgid;
    public static String pendingUrl;
    public static String pendingLessonId;
    public static String pendingArticleGroupId;
    public static String pendingArticleId;
    public static String pendingCommentGroupId;
    public static String pendingCommentId;
    public static CommentItem pendingComment;
    public static Object pendingArticle;
    public static Object pendingAlarm;
    public static Object pendingInform;
    public static Object pendingLinkA;
    public static Object pendingLinkB;

    public static boolean hasPushIntent;
    public static int pushType;
    public static int pushSource;
    public static MoimGroup pushGroup;
    public static MoimGroup pushGroupAlt;
    public static MoimGroup pushEventGroup;
    public static Event pushEvent;
    public static CommentItem pushCommentItem;
    public static String pushGroupId;
    public static String pushTodayGroupId;
    public static String pushNoticeId;
    public static String pushMoimTarget;
    public static String pushMoimCode;
    public static String pushLinkId;
    public static String pushArticleId;
    public static String pushAid;
    public static String pushAidExtra;

    /**
     * Called from FCApplication.onCreate once application is set: fills the contexts here and in
     * FCApp.
     */
    public static void initialize() {
        // The call fails with a NullPointerException when application is still null. The
        // application context outlives every screen, so holding it statically keeps no activity
        // alive.
        Context ctx = application.getApplicationContext();
        context = ctx;
        appContext = ctx;
        applicationContext = ctx;
        // FCApp is given the same context, so code that reads either class sees one object.
        FCApp.appContext = ctx;
        FCApp.context = ctx;
    }

    /**
     * Records the activity and nothing else.
     */
    public static void init(Activity activity) {
        setCurrentActivity(activity);
    }

    public static void setCurrentActivity(Activity activity) {
        // Each call wraps the activity in a new reference and replaces the previous one, so only
        // the latest activity is held.
        currentActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Does the same as clearState; either one drops the current activity.
     */
    public static void release() {
        currentActivity = null;
    }

    public static void clearState() {
        currentActivity = null;
    }

    public static FCApplication getApp() {
        return application;
    }

    /**
     * This and the next three getters return the same field.
     */
    public static Context getInstance() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static Context c() {
        return context;
    }

    /**
     * The inflater is built on the application context, so inflated views take the application
     * theme rather than a screen's theme.
     */
    public static LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    public static LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public static TaggedHolder getTaskRunner() {
        return application.getTaskRunner();
    }

    /**
     * Returns the same runner as getTaskRunner.
     */
    public static TaggedHolder getTaskQueue() {
        return application.getTaskRunner();
    }

    public static ExecutorService getExecutor() {
        // The cast throws ClassCastException if pools.secondary holds something other than an
        // ExecutorService. getDispatcher returns the same pool.
        return (ExecutorService) application.pools.secondary;
    }

    public static ExecutorService getDispatcher() {
        return (ExecutorService) application.pools.secondary;
    }

    public static int getVersionCode() {
        return FCApp.getVersionCode();
    }

    public static String getVersionName() {
        return FCApp.getVersionName();
    }

    /**
     * Returns the version name, as do getAppVersion and getVersionText; only getVersionCode
     * returns the number.
     */
    public static String getVersion() {
        return FCApp.getVersionName();
    }

    public static String getAppVersion() {
        return FCApp.getVersionName();
    }

    public static String getVersionText() {
        return FCApp.getVersionName();
    }

    /** The app's files folder with a trailing "/". */
    public static String getStoragePath() {
        return FCApp.fileDir();
    }

    /**
     * Same folder as getStoragePath, and so is cachePath.
     */
    public static String getBasePath() {
        return FCApp.fileDir();
    }

    public static String cachePath() {
        return FCApp.fileDir();
    }

    // Your own face, shown wherever your own row, comment or reply box appears.
    public static Drawable getMyFaceDrawable() { return FCApp.myImage(); }
    /**
     * Every getter in this group returns the same FCApp.myImage() result.
     */
    public static Drawable getMyProfileDrawable() { return FCApp.myImage(); }
    public static Drawable getMyProfileImage() { return FCApp.myImage(); }
    public static Drawable myProfileDrawable() { return FCApp.myImage(); }
    public static Drawable ownProfileDrawable() { return FCApp.myImage(); }
    public static Drawable selfProfileDrawable() { return FCApp.myImage(); }
    public static Drawable getFaceDrawable() { return FCApp.myImage(); }
    public static Drawable getProfileDrawable() { return FCApp.myImage(); }
    public static Drawable getTopFaceDrawable() { return FCApp.myImage(); }
    public static Drawable getReplyWriteDrawable() { return FCApp.myImage(); }
    public static Drawable getDefaultImage() { return FCApp.myImage(); }
    public static Drawable getDefaultDrawable() { return FCApp.myImage(); }
    public static Drawable defaultDrawable() { return FCApp.myImage(); }
    public static Drawable getPlaceholder() { return FCApp.myImage(); }
    public static Drawable getPlaceholderDrawable() { return FCApp.myImage(); }
    public static Drawable getDefaultThumbnail() { return FCApp.myImage(); }
    public static Drawable getDefaultProfileImage() { return FCApp.myImage(); }
    public static Drawable getDefaultProfileDrawable() { return FCApp.myImage(); }
    public static Drawable getDefaultFaceDrawable() { return FCApp.myImage(); }

    /**
     * Reloads your own face after it changed. The callers have just written the profile row (and
     * UserInfo), so FCMyInfo, whose image flag the face is loaded by, reads that row again first.
     */
    public static void refresh() { FCMyInfo.initMyInfo(); FCApp.initMyImage(); }
    /**
     * Same two steps, in the same order, as refresh.
     */
    public static void refreshProfileImage() { FCMyInfo.initMyInfo(); FCApp.initMyImage(); }
    public static void onProfileImageChanged() { FCMyInfo.initMyInfo(); FCApp.initMyImage(); }
    public static void notifyProfileChanged() { FCMyInfo.initMyInfo(); FCApp.initMyImage(); }

    /**
     * True once after a push asked for a sync while the app was in the foreground.
     */
    public static boolean shouldRefresh() {
        // Reading the flag also clears it. For example, after syncOnNextStart is set to true, the
        // first call returns true and the next returns false until the flag is set again.
        if (syncOnNextStart) {
            syncOnNextStart = false;
            return true;
        }
        return false;
    }

    public static boolean isLoginRequired() {
        // skipLoginCheck overrides an invalid account. With accountInvalid true and skipLoginCheck
        // false the result is true; with both true it is false.
        return accountInvalid && !skipLoginCheck;
    }

    /**
     * Restarts the app at its launcher screen, clearing the screens above.
     */
    public static void redirectToLogin(Activity activity) {
        // getLaunchIntentForPackage returns null when the package has no launcher entry; in that
        // case nothing starts and the screen only finishes.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK.
            // Together they empty the task before the launcher screen starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // Runs whether or not an intent was found, so the calling screen always closes.
        activity.finish();
    }

    // SDK levels: notification channels and background work from Oreo, scoped storage from Q,
    // the notification permission and receiver export flags from Tiramisu.
    public static boolean isAtLeastOreo() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O; }
    public static boolean isOreoOrHigher() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O; }
    /**
     * Compares only the SDK level against Oreo; it asks the system for no permission state.
     */
    public static boolean isNotificationAllowed() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O; }
    public static boolean isRemoteWorkEnabled() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O; }
    public static boolean isScopedStorage() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q; }
    public static boolean isStorageAllowed() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q; }
    public static boolean isTiramisuOrLater() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU; }
    public static boolean isPushEnabled() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU; }
    /**
     * Like the rest of this group, compares only the SDK level, here against Tiramisu.
     */
    public static boolean isLoggedIn() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU; }
    public static boolean needsPermission() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU; }
    public static boolean isNotificationPermissionRequired() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU; }
    public static boolean needsExportFlag() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU; }
}
