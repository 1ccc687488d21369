/*
 * Turns incoming push data into app-side refreshes and system notifications, and keeps a small
 * per-key record of the days on which something fired. Which job an instance can do depends on its
 * constructor. Methods that cast store to Context need the Context constructor, and methods that
 * cast it to SharedPreferences need the two-argument one; the wrong kind throws
 * ClassCastException. For a push, handleMessage builds an Intent with buildIntent and may stop
 * early in addGroupExtras. It then runs per-type side effects and reaches notifyWithWakeLock,
 * which uses isMuted to choose whether and how loudly showPopup posts. The date record stores
 * yyyy-MM-dd strings in string sets, alongside the fire-count, last-used-date and fire-global
 * entries.
 */
package app.compat;

import app.ui.TodayEventPopup2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;

import androidx.core.app.NotificationCompat;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.check.MiscUtils;
import app.db.GroupInfoHelper;
import app.db.TodayEventInfosHelper;
import app.model.GroupEvent;
import app.model.LocationDetail;
import app.model.MoimGroup;
import com.google.firebase.heartbeatinfo.HeartBeatResult;
import app.util.BadgeCounter;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.ImageUtils;
import app.util.PurchaseHelper;
import app.util.PushHelper;
import app.util.ApiTask;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import com.google.android.gms.common.util.PlatformVersion;
import app.core.AppContext;
import app.handlers.EventChatFragment;
import app.handlers.DrariRexFragment;
import app.base.BaseActivity;
import app.base.RecyclerFragment;

public final class PushHandler {

    // Either a Context or the heartbeat SharedPreferences, depending on the constructor
    public final Object store;

    /**
     * Push-handling mode: store holds the Context used for package queries, system services,
     * preferences and the application object.
     */
    public PushHandler(Context context) {
        store = context;
    }

    /**
     * Date-record mode: store is a private preferences file named "FirebaseHeartBeat" followed by
     * the app string, so app "X" uses "FirebaseHeartBeatX" and each app string keeps separate
     * records.
     */
    public PushHandler(Context context, String app) {
        store = context.getSharedPreferences("FirebaseHeartBeat".concat(app), Context.MODE_PRIVATE);
    }

    /**
     * Outside an incoming binder call, Binder.getCallingUid returns this process's own uid, so the
     * first branch applies and the check goes to CompatHelper.isInstantApp2. For a foreign caller
     * on O or later, the uid is resolved to a package name and PackageManager is asked about it. A
     * uid with no name, or any foreign caller before O, yields false.
     */
    public boolean isCallerInstantApp() {
        final Context context = (Context) store;
        if (Binder.getCallingUid() == Process.myUid()) {
            return CompatHelper.isInstantApp2(context);
        } else if (PlatformVersion.isAtLeastO()) {
            final String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());

            if (nameForUid != null) {
                return context.getPackageManager().isInstantApp(nameForUid);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Gives the calendar day of an epoch-millisecond time as yyyy-MM-dd, for example 0 gives
     * 1970-01-01 on the O+ path. Zero-padded year-month-day strings sort lexicographically in date
     * order, which dropOldestEntry relies on. Locale.UK on the older path keeps the digits ASCII.
     */
    public synchronized String formatDate(long date) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Instant instant = new Date(date).toInstant();
            final OffsetDateTime dateTime = instant.atOffset(ZoneOffset.UTC);
            final LocalDateTime localDateTime = dateTime.toLocalDateTime();
            return localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
        } else {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
            return dateFormat.format(new Date(date));
        }
    }

    /**
     * Takes flags before the package name, the reverse of PackageManager.getPackageInfo. An
     * uninstalled package surfaces as NameNotFoundException to the caller.
     */
    public PackageInfo getPackageInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return ((Context) store).getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * Because generics are erased, the cast to T does nothing at run time, so any Throwable,
     * checked ones included, is thrown as-is without a throws clause. The RuntimeException return
     * type lets a caller write throw rethrow(t) so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Scans every set-valued entry and returns the key of the first set that holds the given date
     * string, or null if none does. Non-set entries such as fire-count are skipped. The order of
     * getAll is not defined, so if two keys held the same date, either could be returned. A null
     * argument throws NullPointerException at equals.
     */
    public synchronized String findKeyByValue(String age) {
        for (Map.Entry<String, ?> entry : ((SharedPreferences) store).getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                final Set<String> set = (Set<String>) entry.getValue();
                for (String date : set) {
                    if (age.equals(date)) {
                        return entry.getKey();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Cuts every set down to today only. In one pass, a key whose set contains today is rewritten
     * to a one-element set, and any other set-valued key is deleted. Non-set entries are left
     * alone. Example: A={yesterday,today} and B={yesterday} become A={today} with B gone, and
     * fire-count becomes 1.
     */
    public synchronized void pruneStaleEntries() {
        final SharedPreferences.Editor editor = ((SharedPreferences) store).edit();
        int i2 = 0;

        for (Map.Entry<String, ?> entry : ((SharedPreferences) store).getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                final Set<String> set = (Set<String>) entry.getValue();
                final String ageAsString = formatDate(System.currentTimeMillis());
                final String k = entry.getKey();
                if (set.contains(ageAsString)) {
                    final Set<String> lastUsed = new HashSet<>();
                    lastUsed.add(ageAsString);
                    i2++;
                    editor.putStringSet(k, lastUsed);
                } else {
                    // keep only entries that contain today's date
                    editor.remove(k);
                }
            }
        }

        // fire-count is rebuilt from the number of keys kept. When none were kept it is removed,
        // not set to 0; readers default it to 0 anyway. commit writes synchronously before
        // returning.
        if (i2 == 0) {
            editor.remove("fire-count");
        } else {
            editor.putLong("fire-count", i2);
        }
        editor.commit();
    }

    /**
     * Takes one date off whichever key holds it. A key whose set becomes empty is deleted.
     * fire-count is not changed here.
     */
    public synchronized void removeFromSet(String key) {
        final String k = findKeyByValue(key);
        if (k == null) return;
        // The set from getStringSet must not be modified in place under the SharedPreferences
        // contract, so a copy is edited and written back.
        final Set<String> set = new HashSet<>(((SharedPreferences) store).getStringSet(k, new HashSet<>()));
        set.remove(key);
        if (set.isEmpty()) {
            ((SharedPreferences) store).edit().remove(k).commit();
        } else {
            ((SharedPreferences) store).edit().putStringSet(k, set).commit();
        }
    }

    /**
     * Returns true and stores the given time when fire-global is absent or falls on a different
     * day; on the same day it returns false and stores nothing. Example: a stored 23:30 and a new
     * 00:10 on the next UTC day format differently, so the result is true.
     */
    public synchronized boolean markGlobalFire(long date) {
        if (((SharedPreferences) store).contains("fire-global")) {
            long epoch = ((SharedPreferences) store).getLong("fire-global", -1L);
            if (!formatDate(epoch).equals(formatDate(date))) {
                ((SharedPreferences) store).edit().putLong("fire-global", date).commit();
                return true;
            } else {
                return false;
            }
        } else {
            ((SharedPreferences) store).edit().putLong("fire-global", date).commit();
            return true;
        }
    }

    /**
     * Records that key k fired on the day of current. If last-used-date already equals that day,
     * no new date is added. Today's date is only moved from another key to k, and nothing happens
     * if no key holds it or k already does.
     */
    public synchronized void recordFire(String k, long current) {
        final String age = formatDate(current);
        if (((SharedPreferences) store).getString("last-used-date", "").equals(age)) {
            final String otherKey = findKeyByValue(age);
            if (otherKey == null) return;
            if (otherKey.equals(k)) return;
            moveKeyToDate(k, age);
        } else {
            // On a new day the count goes up by one. If that would reach 30, the oldest date is
            // dropped first. Example: a count of 29 drops to 28 and then stores 29, so this path
            // keeps the count under 30.
            long totalDates = ((SharedPreferences) store).getLong("fire-count", 0);
            if (totalDates + 1 == 30) {
                dropOldestEntry();
                totalDates = ((SharedPreferences) store).getLong("fire-count", 0);
            }

            // Today is added to a copy of k's set, and the set, the new count and last-used-date
            // are written in one commit. A later call on the same day then takes the first branch.
            final Set<String> test = new HashSet<>(((SharedPreferences) store).getStringSet(k, new HashSet<>()));
            test.add(age);

            ((SharedPreferences) store).edit().putStringSet(k, test).putLong("fire-count", totalDates + 1).putString("last-used-date", age).commit();
        }
    }

    // Removes the lexicographically smallest (oldest) stored date
    public synchronized void dropOldestEntry() {
        // Because dates are yyyy-MM-dd, the lexicographically smallest string is the earliest day.
        // The strict > keeps the first of equal dates found. A set emptied here stays stored under
        // its key until pruneStaleEntries deletes keys that lack today.
        final long totalDates = ((SharedPreferences) store).getLong("fire-count", 0);
        String oldestKey = "";
        String oldestDate = null;

        for (Map.Entry<String, ?> entry : ((SharedPreferences) store).getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                final Set<String> set = (Set<String>) entry.getValue();
                for (String date : set) {
                    if (oldestDate == null || oldestDate.compareTo(date) > 0) {
                        oldestKey = entry.getKey();
                        oldestDate = date;
                    }
                }
            }
        }

        final Set<String> set = new HashSet<>(((SharedPreferences) store).getStringSet(oldestKey, new HashSet<>()));
        set.remove(oldestDate);

        ((SharedPreferences) store).edit()
                .putStringSet(oldestKey, set)
                .putLong("fire-count", totalDates - 1).commit();
    }

    /**
     * Moves one date so that only k holds it. removeFromSet clears it, and deletes the key if that
     * leaves it empty, before k's copy gains it. fire-count stays as it is because no date is
     * added or lost overall.
     */
    public synchronized void moveKeyToDate(String k, String age) {
        removeFromSet(age);

        final Set<String> set = new HashSet<>(((SharedPreferences) store).getStringSet(k, new HashSet<>()));
        set.add(age);
        ((SharedPreferences) store).edit().putStringSet(k, set).commit();
    }

    /**
     * Returns one HeartBeatResult per set-valued key, holding its dates other than today. Keys
     * whose only date is today are skipped. Each set is copied before today is removed, so the
     * stored preferences are not touched. The list order follows getAll and is not defined.
     */
    public ArrayList listEntries() {
        final ArrayList<HeartBeatResult> fire = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, ?> entry : ((SharedPreferences) store).getAll().entrySet()) {
                if (entry.getValue() instanceof Set) {
                    Set<String> set = new HashSet<>((Set<String>) entry.getValue());
                    set.remove(formatDate(System.currentTimeMillis()));
                    if (!set.isEmpty()) {
                        final String k = entry.getKey();
                        final ArrayList<String> ages = new ArrayList<>(set);
                        fire.add(new HeartBeatResult(k, ages));
                    }
                }
            }
            // After collecting, fire-global is stamped with the current time, so a markGlobalFire
            // later that day returns false. The inner synchronized re-enters the monitor this
            // thread already holds.
            long proc = System.currentTimeMillis();
            synchronized (this) {
                ((SharedPreferences) store).edit().putLong("fire-global", proc).commit();
            }
            return fire;
        }
    }


    /**
     * Context mode only: the application context is cast to the app's Application subclass to
     * reach its task runner and background executor.
     */
    public FCApplication getApp() {
        return ((FCApplication) (((Context) store).getApplicationContext()));
    }


    // ================================================================


    public static void createChannels(NotificationManager notificationManager) {
        // Channels are created only when absent. An existing channel keeps its sound, vibration
        // and light settings even if createNotificationChannel is called again, so changing them
        // needs a new channel id. getNotificationChannel needs API 26, and showPopup calls this
        // only inside its O-or-later branch.
        try {
            if (notificationManager.getNotificationChannel("noti_channel_id_app_20190109") == null) {
                Context context = AppContext.context;

                CharSequence name = "앱 알림";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel("noti_channel_id_app_20190109", name, importance);

                // The sound is taken from a raw resource URI inside the app package.
                Uri soundUri = Uri.parse("android.resource://com.dralevel.somoim/2131951623");
                AudioAttributes.Builder builder = new AudioAttributes.Builder();
                builder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
                builder.setUsage(AudioAttributes.USAGE_NOTIFICATION);
                AudioAttributes audioAttributes = builder.build();
                channel.setSound(soundUri, audioAttributes);
                // The pattern waits 0 ms, then vibrates for 1000 ms.
                long[] vibrate = {0, 1000};
                channel.setVibrationPattern(vibrate);
                channel.enableLights(true);
                channel.setLightColor(ColorPalette.colorOrange);

                notificationManager.createNotificationChannel(channel);
            }

            if (notificationManager.getNotificationChannel("noti_channel_silent_popup_20190109") == null) {
                Context context = AppContext.context;

                CharSequence name = "무음 팝업";
                // HIGH importance pops up; no sound or vibration is set. showPopup uses this
                // channel whenever soundType is 0.
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel("noti_channel_silent_popup_20190109", name, importance);
                // A null URI and attributes turn the channel sound off. With vibration also off,
                // alerts on this channel are silent.
                channel.setSound(null, null);
                channel.enableVibration(false);

                notificationManager.createNotificationChannel(channel);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.logNonFatal(e);
        }
    }


    // ================================================================


    public static Bitmap loadPushIcon(int pt, String imageName) {
        // Returns a circular large icon for a notification, or null when the name is blank or
        // loading fails. Callers substitute a bundled drawable for null.
        Bitmap pushIcon = null;
        if (!TextHelper.isBlank(imageName)) {
            try {
                ImageRequest imageRequest = new ImageRequest();
                // The request type is 3 by default and 131 for push type 421. The cached-size
                // value is passed as imageTime before the synchronous Glide load.
                imageRequest.type = 3;
                if (pt == 421) {
                    Context context = AppContext.context;
                    imageRequest.type = 131;
                }
                imageRequest.imageName = imageName;
                imageRequest.imageTime = imageRequest.getCachedSize();
                // cut the bitmap into a circle
                Bitmap bitmap = FCGlide.loadBitmapSync(imageRequest);
                if (bitmap != null) {
                    try {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        Bitmap scale = bitmap;
                        // A non-square image is center-cropped to a square of its shorter side, so
                        // 200x300 becomes 200x200 before rounding.
                        if (width != height) {
                            int size = Math.min(width, height);
                            scale = ImageUtils.centerCropBitmap(bitmap, size, size);
                        }
                        pushIcon = ImageUtils.makeCircularBitmap(scale);
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                        // fall back to the original bitmap
                        pushIcon = bitmap;
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
                pushIcon = null;
            }
        }
        return pushIcon;
    }

    /**
     * Handles one push. After the data becomes an Intent, a missing pt or an unknown group ends
     * handling. The switch then runs per-type side effects. A case that returns posts nothing, and
     * a case that breaks falls through to notifyWithWakeLock. All exceptions are logged and
     * reported, never rethrown.
     */
    public void handleMessage(Map<String, String> pushMap) {
        try {
            // Later steps and static helpers read AppContext.context, so it is filled from this
            // Context when the process started without it.
            if (AppContext.context == null) {
                AppContext.context = ((Context) store).getApplicationContext();
            }

            Intent intent = buildIntent(pushMap);

            // pt is absent when the map lacked it or its value failed to parse in buildIntent. For
            // example "pt":"abc" is logged there, dropped, and the message stops here.
            if (!intent.hasExtra("pt")) {
                SomoimHelper.logError("no push type error");
                return;
            }

            int intPushType = intent.getIntExtra("pt", 0);
            String groupId = intent.getStringExtra("gid");
            Context appContext = AppContext.context;

            // A group id with no stored group ends handling silently. Types exempt in
            // addGroupExtras never stop here.
            if (addGroupExtras(intPushType, intent, groupId)) {
                return;
            }

            switch (intPushType) {
                // Types 30 and 32 sync now in the foreground and otherwise set syncOnNextStart. In
                // the foreground, when AppContext.foreground is set, the notification is skipped
                // if the open event screen or event-chat screen already shows this group;
                // otherwise it is posted with no badge change.
                case 30:
                case 32:
                    if (AppContext.isForeground) {
                        getApp().getTaskRunner().requestSync(true);
                    } else {
                        AppContext.syncOnNextStart = true;
                    }

                    if (AppContext.isForeground) {
                        if (AppContext.foreground) {
                            // no notification for the chat room that is currently open
                            FCEventActivity eventActivity = FCEventActivity.getInstance();
                            if (eventActivity != null && eventActivity.isCurrentChatGroup(groupId)) {
                                return;
                            }
                            FCEventChatActivity eventChatActivity = FCEventChatActivity.getInstance();
                            if (eventChatActivity != null && eventChatActivity.isCurrentWriter(groupId)) {
                                return;
                            }
                        }
                        break;
                    }
                    // In the background, type 30 updates the app icon badge only when pct is 1,
                    // while type 32 always updates it.
                    if (intPushType == 30) {
                        if (intent.getIntExtra("pct", 0) == 1) {
                            BadgeCounter.updateAppIconBadge();
                        }
                        break;
                    }
                    if (intPushType == 32) {
                        BadgeCounter.updateAppIconBadge();
                    }
                    break;

                // Type 37 only triggers or schedules a sync and never posts a notification.
                case 37:
                    if (AppContext.isForeground) {
                        getApp().getTaskRunner().requestSync(true);
                        return;
                    }
                    AppContext.syncOnNextStart = true;
                    return;

                // These types have no side effect here and go straight to notification.
                case 40:
                case 41:
                case 43:
                case 52:
                case 422:
                case 440:
                case 441:
                    break;

                // Type 50 syncs or schedules a sync and then still notifies, unlike 37, 401 and
                // 403.
                case 50:
                    if (AppContext.isForeground) {
                        getApp().getTaskRunner().requestSync(true);
                        break;
                    }
                    AppContext.syncOnNextStart = true;
                    break;

                // The open event screen is flagged for refresh only if it contains this group,
                // using the id as passed through truncateTo40.
                case 51: {
                    FCEventActivity eventActivity = FCEventActivity.getInstance();
                    if (eventActivity != null && eventActivity.containsGroup(SomoimUtil.truncateTo40(groupId))) {
                        eventActivity.needsRefresh = true;
                    }
                    break;
                }

                // For types 60 and 61 in the foreground, a visible today-event popup is refreshed
                // instead of notifying. The event screen's popup is used when no event is stored
                // for the group or its neighborId is not a valid code; otherwise the neighbor
                // screen's popup is used, in each case only when that screen's state is not 3.
                case 60:
                case 61:
                    if (AppContext.isForeground) {
                        if ((AppContext.eventScreenState != 3 || AppContext.neighborScreenState != 3) && groupId != null) {
                            GroupEvent groupEvent = TodayEventInfosHelper.getTodayEventInfoByGroupId(groupId);
                            if (groupEvent == null || !LocationDetail.isValidCode(groupEvent.neighborId)) {
                                if (AppContext.eventScreenState != 3) {
                                    FCEventActivity eventActivity = FCEventActivity.getInstance();
                                    if (eventActivity != null) {
                                        EventChatFragment chatFragment = eventActivity.chatFragment;
                                        TodayEventPopup2 loader;
                                        if (chatFragment != null) {
                                            loader = chatFragment.todayEventPopup;
                                        } else {
                                            loader = null;
                                        }
                                        if (loader != null) {
                                            loader.delayedRefresh();
                                            return;
                                        }
                                    }
                                }
                            } else if (AppContext.neighborScreenState != 3) {
                                FCTabNeighborActivity neighborActivity = FCTabNeighborActivity.getCurrent();
                                if (neighborActivity != null) {
                                    TodayEventPopup2 teiLoader = neighborActivity.teiLoader;
                                    if (teiLoader != null) {
                                        teiLoader.delayedRefresh();
                                        return;
                                    }
                                }
                            }
                        }

                        // When no popup was refreshed, the new-comment mark is set. The neighbor
                        // activity reloads at once if it is resumed, or is flagged for later. The
                        // fragment is handled the same way, and then the notification follows.
                        SomoimUtil.setNewCommentInTodayEvent(true);
                        BaseActivity current = FCTabNeighborActivity.getCurrent();
                        if (current != null && current.resumed) {
                            current.reloadData();
                        } else {
                            FCTabNeighborActivity.needsRefresh = true;
                        }
                        RecyclerFragment moimFragment = DrariRexFragment.getInstance();
                        if (moimFragment != null && moimFragment.resumed) {
                            moimFragment.reloadAdapter();
                            break;
                        }
                        FCDrariRexActivity.pendingSync = true;
                        DrariRexFragment.needRefresh = true;
                        break;
                    }
                    // In the background nothing is reloaded now. Every refresh flag is set so the
                    // screens update when shown, and the push still notifies.
                    SomoimUtil.setNewCommentInTodayEvent(true);
                    FCTabNeighborActivity.needsRefresh = true;
                    FCDrariRexActivity.pendingSync = true;
                    DrariRexFragment.needRefresh = true;
                    break;

                // Type 62 is posted only while the app is in the background.
                case 62:
                    if (AppContext.isForeground) {
                        return;
                    }
                    break;

                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 76:
                case 79:
                case 81:
                case 94:
                case 120:
                case 125:
                case 130:
                case 131:
                case 135:
                case 136:
                case 140:
                case 141:
                case 142:
                case 145:
                case 146:
                case 147:
                case 194:
                case 220:
                case 230:
                case 231:
                case 240:
                case 241:
                case 242:
                case 294:
                case 394:
                    // These types start the same background ApiTask(1, 1) before notifying. The
                    // task runs independently of the notification.
                    getApp().runOnBackground(new ApiTask(1, 1, new Object[0]));
                    break;

                // Type 400 follows the 30/32 pattern. It is skipped when the open private chat is
                // this group and, in the background, always updates the badge.
                case 400:
                    if (AppContext.isForeground) {
                        getApp().getTaskRunner().requestSync(true);
                    } else {
                        AppContext.syncOnNextStart = true;
                    }

                    if (AppContext.isForeground) {
                        if (AppContext.foreground) {
                            FCPrivateChatActivity privateChatActivity = FCPrivateChatActivity.getInstance();
                            if (privateChatActivity != null && privateChatActivity.isSameGroup(groupId)) {
                                return;
                            }
                        }
                        break;
                    }
                    BadgeCounter.updateAppIconBadge();
                    break;

                // Types 401 and 403 behave like 37: they sync or schedule a sync and never notify.
                case 401:
                    if (AppContext.isForeground) {
                        getApp().getTaskRunner().requestSync(true);
                        return;
                    }
                    AppContext.syncOnNextStart = true;
                    return;

                case 403:
                    if (AppContext.isForeground) {
                        getApp().getTaskRunner().requestSync(true);
                        return;
                    }
                    AppContext.syncOnNextStart = true;
                    return;

                // Types 420 and 421 flag the event screen for refresh just as 51 does, then
                // notify.
                case 420:
                case 421: {
                    FCEventActivity eventActivity = FCEventActivity.getInstance();
                    if (eventActivity != null && eventActivity.containsGroup(SomoimUtil.truncateTo40(groupId))) {
                        eventActivity.needsRefresh = true;
                    }
                    break;
                }

                // Types not listed are logged and dropped without a notification.
                default:
                    SomoimHelper.logError("no push type : " + intPushType);
                    return;
            }

            // Only cases that break reach here. The same groupId that was passed to addGroupExtras
            // goes on to isMuted.
            notifyWithWakeLock(intPushType, intent, groupId);
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.logNonFatal(e);
        }
    }

    // Adds "IsGroupPush" and "IsGroupImage"; returns true when the group is unknown
    public static boolean addGroupExtras(int pt, Intent intent, String groupId) {
        // Types 50, 62, 400, 420 and 421, and a null group id, skip the lookup and add no extras.
        // Readers then fall back to defaults: IsGroupPush reads as false in notifyWithWakeLock,
        // and IsGroupImage reads as true in showPopup.
        if ((pt == 50 || pt == 62 || pt == 400 || pt == 420 || pt == 421) || groupId == null) {
            return false;
        }

        final String groupKey = SomoimUtil.truncateTo40(groupId);

        // The lookup uses the id passed through truncateTo40. A missing group returns true, which
        // makes handleMessage drop the push.
        MoimGroup moimGroupInfo = GroupInfoHelper.getGroupInfo(groupKey);
        if (moimGroupInfo == null) {
            SomoimHelper.logError("no group exist error : " + groupKey);
            return true;
        }

        boolean isPush = MiscUtils.isYesFlag(moimGroupInfo.isPush);
        intent.putExtra("IsGroupPush", isPush);

        // An imageTime of 0 or below means no group image, so showPopup skips loading an icon
        // named after the group.
        boolean isGroupImage = (moimGroupInfo.imageTime <= 0 ? false : true);
        intent.putExtra("IsGroupImage", isGroupImage);
        return false;
    }

    public void showPopup(Intent popupIntent, int soundType) {
        Context context = (Context) store;

        try {
            // Tapping the notification opens the tab-bar activity carrying every push extra.
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance instead of stacking a new one.
            Intent intent = FCTabBarFragmentActivity.createIntent(context);
            Context appContext = AppContext.context;
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(popupIntent);

            int pushType = intent.getIntExtra("pt", 0);
            String groupId = intent.getStringExtra("gid");
            groupId = SomoimUtil.truncateTo40(groupId);
            // The title defaults to a fixed app name unless a_title is given. a_body, when
            // present, replaces alert as the text.
            String contentTitle = "Somoim";
            String contentText = intent.getStringExtra("alert");
            String title = intent.getStringExtra("a_title");
            if (title != null) {
                contentTitle = title;
            }
            String body = intent.getStringExtra("a_body");
            if (body != null) {
                contentText = body;
            }
            String contentSubTitle = intent.getStringExtra("a_subtitle");
            String pushIconName = intent.getStringExtra("a_img");

            Bitmap pushIcon = null;

            // a group's own image is only loaded when the group has one
            if (pushIconName != null && pushIconName.length() >= 3) {
                if (groupId != null && groupId.equals(pushIconName)) {
                    boolean isGroupImage = intent.getBooleanExtra("IsGroupImage", true);
                    if (isGroupImage) {
                        pushIcon = loadPushIcon(pushType, pushIconName);
                    }
                } else {
                    pushIcon = loadPushIcon(pushType, pushIconName);
                }
            }
            if (pushIcon == null) {
                pushIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_notification_big);
            }

            // The request code is the current millis modulo 10,000,000, for example 12,345,678,901
            // gives 5,678,901. Successive pushes then get distinct PendingIntents, so
            // FLAG_UPDATE_CURRENT does not overwrite the extras of notifications already shown.
            PendingIntent appIntent = PendingIntent.getActivity(context, (int) (System.currentTimeMillis() % 10000000),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            String channelId = "noti_channel_id_app_20190109";
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // soundType 0 means the silent popup channel, and any other value means the sounding
            // app channel.
            if (soundType == 0) {
                channelId = "noti_channel_silent_popup_20190109";
            }
            NotificationCompat.Builder nb = new NotificationCompat.Builder(context, channelId);

            nb.setContentTitle(contentTitle);
            nb.setContentText(contentText);
            nb.setTicker(contentText);
            nb.setSmallIcon(R.drawable.icon_notification_small);
            nb.setLargeIcon(pushIcon);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(contentText);
            nb.setStyle(bigTextStyle);

            nb.setColor(ColorPalette.colorAccentAlt);
            nb.setShowWhen(true);
            nb.setContentIntent(appIntent);
            nb.setAutoCancel(true);

            if (contentSubTitle != null) {
                nb.setSubText(contentSubTitle);
            }

            // From O on, notifications are posted in one group. The tag and id pair decides which
            // earlier notification a new one replaces.
            if (AppContext.isOreoOrHigher()) {
                createChannels(notificationManager);

                nb.setGroup("com.dralevel.somoim.GROUP_KEY");

                // Group-related types keep groupId as the tag with id 101, so a second type-30
                // push for group G replaces the first while group H keeps its own. Type 32 uses
                // 103 and 400 uses 104, both tagged. The 102 list and unlisted types get a null
                // tag, so each shares one slot per id.
                int requestCode = 100;
                switch (pushType) {
                    case 30:
                    case 40:
                    case 41:
                    case 43:
                    case 51:
                    case 52:
                    case 60:
                    case 61:
                    case 420:
                    case 421:
                    case 422:
                    case 440:
                    case 441:
                        requestCode = 101;
                        break;
                    case 32:
                        requestCode = 103;
                        break;
                    case 50:
                    case 120:
                    case 125:
                    case 130:
                    case 131:
                    case 135:
                    case 136:
                    case 140:
                    case 141:
                    case 142:
                    case 145:
                    case 146:
                    case 147:
                    case 194:
                    case 220:
                    case 230:
                    case 231:
                    case 240:
                    case 241:
                    case 242:
                    case 294:
                    case 394:
                        requestCode = 102;
                        // falls through: these notifications carry no tag
                    default:
                        groupId = null;
                        break;
                    case 400:
                        requestCode = 104;
                        break;
                }
                notificationManager.notify(groupId, requestCode, nb.build());

                // A summary with fixed id 200 is reposted after every child so the system can
                // bundle the group under it.
                int summaryId = 200;
                Notification summaryNotification = buildSummaryNotification(channelId);
                notificationManager.notify(summaryId, summaryNotification);
            } else {
                // Before O there are no channels, so high priority asks for a heads-up. The fixed
                // id 100 with no tag makes each push replace the last one.
                nb.setPriority(NotificationCompat.PRIORITY_HIGH);
                int requestCode = 100;
                notificationManager.notify(requestCode, nb.build());
            }

            // Analytics failures are caught separately so they are only logged and never reported
            // as a failed popup.
            try {
                String pushName = PushHelper.getNotiTypeName(pushType);
                Bundle bundle = SomoimHelper.buildFcTestOnlyBundle(pushName);
                FirebaseAnalytics.getInstance(getApp()).logEvent("fc_push_popup_notify", bundle);
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.logNonFatal(e);
        }
    }

    /**
     * Copies every map entry into an Intent extra. pt, sst and pct become ints and everything else
     * stays a string. A value that fails to parse, null included, is logged and left out, which
     * for pt later stops handleMessage.
     */
    public static Intent buildIntent(Map<String, String> message) {
        Intent intent = new Intent();
        for (String key : message.keySet()) {
            String value = message.get(key);
            // these keys carry numbers
            if (key.equals("pt") || key.equals("sst") || key.equals("pct")) {
                try {
                    intent.putExtra(key, Integer.parseInt(value));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }


    // ================================================================


    public Notification buildSummaryNotification(String channelId) {
        // Builds the group summary for showPopup's notifications. The platform builder's channel
        // constructor needs API 26, and this is only called from showPopup's O-or-later branch.
        Context context = (Context) store;
        Intent appIntent = FCTabBarFragmentActivity.createIntent(context);
        Context appContext = AppContext.context;
        appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent appPendingIntent = PendingIntent.getActivity(context, (int) (System.currentTimeMillis() % 10000000),
                appIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder notificationBuilder = new Notification.Builder(context, channelId);

        notificationBuilder.setSmallIcon(R.drawable.icon_notification_small);
        notificationBuilder.setColor(ColorPalette.colorAccentAlt);
        notificationBuilder.setShowWhen(true);
        notificationBuilder.setContentIntent(appPendingIntent);

        notificationBuilder.setGroup("com.dralevel.somoim.GROUP_KEY");
        notificationBuilder.setGroupSummary(true);
        // With GROUP_ALERT_CHILDREN the summary never sounds or vibrates itself; only the child
        // notifications alert.
        notificationBuilder.setGroupAlertBehavior(Notification.GROUP_ALERT_CHILDREN);

        Notification notification = notificationBuilder.build();

        return notification;
    }

    // Returns true when the push must not give the given kind ("POPUP" / "SOUND") of alert
    public boolean isMuted(int pushType, String groupId, String name, boolean isPush) {
        // false means the alert of the named kind is allowed. For type 30, a group with push off
        // is muted for both kinds. The default pushAlarmType "S" allows both, and any other value
        // allows the popup but mutes sound.
        Context context = (Context) store;
        boolean pushNotification = false;
        try {
            SharedPreferences somoimConfigs = context.getSharedPreferences("sm_pref", Context.MODE_PRIVATE);
            switch (pushType) {
                case 30:
                    if (isPush) {
                        if (context.getSharedPreferences("sm_pref", Context.MODE_PRIVATE).getString("pushAlarmType", "S").equals("S")) {
                            break;
                        }
                        if (name.equals("SOUND")) {
                            return true;
                        }
                        break;
                    }
                    return true;
                case 32:
                    // Most types share offPrivatePushSound regardless of name, so one setting
                    // mutes both popup and sound for them. Type 194 uses offArticlePushSound.
                    return somoimConfigs.getBoolean("offPrivatePushSound", false);
                case 40:
                case 422:
                case 440:
                    return somoimConfigs.getBoolean("offPrivatePushSound", false);
                case 41:
                case 441:
                    return somoimConfigs.getBoolean("offPrivatePushSound", false);
                case 43:
                    return somoimConfigs.getBoolean("offPrivatePushSound", false);
                case 50:
                    return somoimConfigs.getBoolean("offPrivatePushSound", false);
                // Types 51 and 62 are never muted. Type 52 allows the popup but always mutes
                // sound.
                case 51:
                case 62:
                    break;
                case 52:
                    if (name.equals("POPUP")) {
                        break;
                    }
                    return true;
                case 60: {
                    // Type 60 is muted unless today's stored event for the group exists and has
                    // isPush "Y".
                    GroupEvent todayEventInfo = TodayEventInfosHelper.getTodayEventInfoByGroupId(groupId);
                    if (todayEventInfo != null) {
                        String isPushFlag = todayEventInfo.isPush;
                        if (isPushFlag != null && isPushFlag.equals("Y")) {
                            pushNotification = true;
                        }
                    }
                    return !pushNotification;
                }
                case 61:
                    return somoimConfigs.getBoolean("offPrivatePushSound", false);
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 76:
                case 79:
                case 81:
                case 94:
                case 120:
                case 125:
                case 130:
                case 131:
                case 135:
                case 136:
                case 140:
                case 141:
                case 142:
                case 145:
                case 146:
                case 147:
                case 220:
                case 230:
                case 231:
                case 240:
                case 241:
                case 242:
                case 294:
                case 394:
                    return somoimConfigs.getBoolean("offPrivatePushSound", false);
                case 194:
                    return somoimConfigs.getBoolean("offArticlePushSound", false);
                case 400:
                    return somoimConfigs.getBoolean("offPrivatePushSound", false);
                case 420:
                case 421:
                    return somoimConfigs.getBoolean("offPrivatePushSound", false);
                // Unknown types and any exception count as muted.
                default:
                    return true;
            }
            return false;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return true;
        }
    }

    public void notifyWithWakeLock(int pushType, Intent intent, String groupId) {
        PowerManager.WakeLock wakeLock = null;

        try {
            // sst 2, or a push without alert, posts nothing. sst 1 allows a popup but forces the
            // silent channel.
            int sst = intent.getIntExtra("sst", 0);

            final boolean isPush = intent.getBooleanExtra("IsGroupPush", false);
            boolean muted = isMuted(pushType, groupId, "POPUP", isPush);
            Context context = AppContext.context;

            if (!intent.hasExtra("alert") || sst == 2) {
                return;
            }

            int now = SomoimUtil.nowTimeInt();

            SharedPreferences somoimConfigs = ((Context) store).getSharedPreferences("sm_pref", Context.MODE_PRIVATE);

            boolean popupFlag;
            int soundType = 0;

            // An unmuted push sounds unless sst or the SOUND check forbids it, and it stamps
            // latestNotificationTime with the current nowTimeInt value.
            if (!muted) {
                if (sst != 1 && sst != 2 && !isMuted(pushType, groupId, "SOUND", isPush)) {
                    soundType = 1;
                }
                SharedPreferences.Editor editor = somoimConfigs.edit();
                editor.putInt("latestNotificationTime", now);
                editor.commit();
                popupFlag = true;
            } else {
                // a muted push still pops up silently once a day, type 194 always
                boolean popupAllowed = true;
                // A stamp later than now is treated as 0, so a clock set back cannot block popups.
                // Example: stamp 1000 and now 50000 differ by 49000, not over 86400, so only type
                // 194 pops and it leaves the stamp unchanged.
                int latest = somoimConfigs.getInt("latestNotificationTime", 0);
                if (latest > now) {
                    latest = 0;
                }
                if (now - latest > 86400) {
                    SharedPreferences.Editor editor = somoimConfigs.edit();
                    editor.putInt("latestNotificationTime", now);
                    editor.commit();
                } else if (pushType != 194) {
                    popupAllowed = false;
                }
                // Muted pushes never pop up while the app is in the foreground. Their soundType
                // stays 0, so they go to the silent channel.
                popupFlag = !AppContext.isForeground && popupAllowed;
            }

            if (popupFlag) {
                if (!muted) {
                    // A wake lock is taken only for unmuted pushes. It requires the screen to be
                    // off, O or later, notifications enabled and the target channel allowed at LOW
                    // importance or above. ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock
                    // is acquired.
                    PowerManager pm = (PowerManager) ((Context) store).getSystemService(Context.POWER_SERVICE);

                    // turn the screen on when it is off and the channel may alert
                    if (pm != null && !pm.isInteractive() && AppContext.isOreoOrHigher() && PushHelper.isNotificationEnabled()
                            && PushHelper.isChannelAllowed(NotificationManager.IMPORTANCE_LOW,
                            soundType == 0 ? "noti_channel_silent_popup_20190109" : "noti_channel_id_app_20190109")) {
                        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "f:WAKELOCK");
                        wakeLock.acquire();
                    }
                }

                // showPopup reads only the extras of this intent and builds its own tap intent
                // from them.
                Intent finishIntent = FCTabBarFragmentActivity.createIntent((Context) store);
                finishIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                finishIntent.putExtras(intent);

                showPopup(finishIntent, soundType);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.logNonFatal(e);
        } finally {
            // The lock is released in finally once showPopup has returned or failed, so it is held
            // only while the notification is being posted.
            if (wakeLock != null) {
                try {
                    wakeLock.release();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        }
    }
}
