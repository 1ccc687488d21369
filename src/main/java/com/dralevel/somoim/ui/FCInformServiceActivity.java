/*
 * Shows the stored notice list and keeps its read state in step with the local fc_informs table.
 * onCreate loads rows newer than a fixed cutoff through loadInforms, sets a MultiTypeAdapter on
 * the list and registers a receiver for the new-notice broadcast. markAsRead clears is_new for one
 * notice and onPause clears it for every row. Both set hasNewInform and raise the refresh flags of
 * the settings, profile and profile-tab screens. hasNewInform works as a dirty flag: onResume and
 * onPause reload through reloadInforms, which resets it.
 */
package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.BroadcastDispatcher;
import app.base.ToolbarActivity;
import app.db.FcInformsDbHelper;
import app.handlers.MultiTypeAdapter;
import app.handlers.ProfileTabFragment;
import app.handlers.UiTaskRunnable;
import app.model.Notice;
import app.util.SomoimUtil;
import app.util.SomoimHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class FCInformServiceActivity extends ToolbarActivity {
    public FirebaseAnalytics analytics;

    public static final int DEFAULT_VALUE_UNUSED_COUNT = 0;

    /**
     * Rows from loadInforms, newest first; onCreate replaces a null result with an empty list.
     */
    public ArrayList informs;
    /**
     * Built in onCreate to format month and day with the Korean locale in the Seoul time zone.
     */
    public SimpleDateFormat dateFormat;


    /**
     * Dirty flag: set after a read-state update succeeds and cleared by reloadInforms.
     */
    public boolean hasNewInform = false;
    /**
     * Registered in onCreate for the new-notice broadcast action and unregistered in onDestroy.
     */
    public final BroadcastDispatcher receiver = new BroadcastDispatcher(25, this);

    /**
     * Static, so callers outside the activity pass the activity in. Only notices flagged "Y" are
     * touched, and the row is matched by its time value, so notices sharing a time are updated
     * together. On success the activity and the three other screens are told to reload; any
     * exception is logged and swallowed.
     */
    public static void markAsRead(FCInformServiceActivity activity, Notice notice) {

        try {
            if (notice.isNew != null && notice.isNew.equals("Y")) {
                ContentValues values = new ContentValues();
                values.put("is_new", "N");
                if (FcInformsDbHelper.getInstance().updateRows(values, "time = ?", new String[]{Integer.toString(notice.time)})) {
                    activity.hasNewInform = true;
                    FCTabSettingActivity.needsRefresh = true;
                    FCTabProfileActivity.needsRefresh = true;
                    ProfileTabFragment.pendingReload = true;
                }
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }


    public static ArrayList loadInforms() {
        // 2014년 1월 1일 이후의 공지만 조회한다.
        long time = SomoimUtil.makeTimeMillis(2014, 0, 1, 0, 0, 0);

        // The query compares the time column against the cutoff in seconds minus 1000000000, and
        // the bound is strict, so a row equal to it is left out.
        final int dt = (int) (time / 1000L) - 1000000000;
        String sql = "SELECT * FROM fc_informs WHERE time > ? ORDER BY time DESC";

        FcInformsDbHelper informsDbHelper = FcInformsDbHelper.getInstance();

        // Returns whatever queryInforms gives; callers check the result for null.
        return informsDbHelper.queryInforms(sql, new String[]{Integer.toString(dt)}, true);
    }

    public final void reloadInforms() {
        // Off the main thread the work is handed to a UiTaskRunnable and this call returns without
        // touching the list.
        if (SomoimHelper.isMainThread() == false) {
            runOnUiThread(new UiTaskRunnable(2, this));
            return;
        }

        ArrayList informs = loadInforms();
        // A null result keeps the old list, but the flag below is still cleared.
        if (informs != null) {
            this.informs = informs;
            reloadData();
        }
        hasNewInform = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hasNewInform = false;
        setContentView(R.layout.activity_informservice);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            final String NOTICE_DATETIME_FORMAT = "M월 d일";
            dateFormat = new SimpleDateFormat(NOTICE_DATETIME_FORMAT, Locale.KOREA);
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

            // A null query result becomes an empty list, so later code gets an empty list instead
            // of null.
            informs = loadInforms();
            if (informs == null) {
                informs = new ArrayList();
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            initActionBar("공지사항", true);

            setRecyclerAdapter(new MultiTypeAdapter(this), false);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // The analytics event carries the screen path as its single fc_test parameter.
        String url = "/visitInformList";
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", url));

        IntentFilter intentFilter = new IntentFilter("com.dralevel.somoim.BC_NEW_FCINFORMS");
        registerReceiverSafe(receiver, intentFilter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Pending changes are reloaded before the bulk read update below.
        if (hasNewInform) {
            reloadInforms();
        }

        try {
            // 모두 열람 처리한다.
            ContentValues values = new ContentValues();
            values.put("is_new", "N");
            // A null selection updates every row; if anything changed, hasNewInform is set so that
            // onResume reloads the now all-read list.
            if (FcInformsDbHelper.getInstance().updateRows(values, null, null)) {
                hasNewInform = true;
            }

            // The stored new-notice flag is cleared and the other screens are told to refresh even
            // when no row changed.
            SomoimUtil.putPrefBoolean("isNewInform", false);

            FCTabSettingActivity.needsRefresh = true;
            FCTabProfileActivity.needsRefresh = true;
            ProfileTabFragment.pendingReload = true;

        } catch(Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (hasNewInform) {
            reloadInforms();
        }
    }
}
