package app.util;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;

import app.analytics.SwitchRunnable;
import app.db.FcConfigDbHelper;
import app.handlers.DrariRexFragment;
import app.model.AppConfig;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.helper.FCCryptHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabSettingActivity;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's task runner: one shared instance (FCApplication.getTaskRunner) over a single-thread
 * pool that holds at most one running and one waiting task. It runs the message sync
 * (SwitchRunnable type 2), which leaves the server's config ("cf") and informs ("ifs") here for
 * the steps after it, and applies the config to the fc_configs row.
 */
public final class TaggedHolder {

    public static TaggedHolder cachedInstance;

    // Server config keys with the fc_configs columns they set.
    private static final String[][] CONFIG_INT_COLUMNS = {
            {"p1", "set_period"}, {"p2", "sqs_period"}, {"p3", "init_chins_period"},
            {"p4", "reg_chins_period"}, {"p5", "sync_chins_image_period"},
            {"p6", "sync_chins_profile_period"}, {"p7", "protect_chin_period"},
            {"p8", "delete_chin_period"}, {"p9", "open_chin_period"}, {"p10", "inform_period"},
            {"p11", "sync_chinchins_profile_period"}, {"p12", "sync_chinchins_image_period"},
            {"p13", "update_my_image_period"}, {"p14", "update_my_profile_period"},
            {"p15", "init_fc_period"}, {"p16", "bar_list_dsp_period"},
            {"p17", "bar_detail_dsp_period"}, {"p18", "recv_meet_period"},
            {"p19", "sync_chinchins_each_period"}, {"m1", "init_chins_max"},
            {"m2", "reg_chins_max"}, {"m3", "sync_chinchins_max"}, {"m4", "sqs_thread_max"},
            {"m5", "protect_chin_max"}, {"m6", "bar_list_dsp_max"}, {"m7", "bar_detail_dsp_max"},
            {"m8", "pro_keyword_max"}, {"m9", "searching_for_chin_max"}, {"m10", "keyword2_max"},
            {"m11", "grouplist_max"}, {"m12", "memberlist_max"}, {"m13", "join_group_max"},
            {"n1", "default_tab_num"}, {"n2", "profile_display_num"}, {"n3", "survey"},
            {"n4", "limit_link"}, {"a16", "main_tab_control_period"},
            {"sc1", "giv_rcmd_target_max"}, {"sc2", "sc_dsp_period"}, {"sc3", "sc_dsp_max"},
            {"sc4", "key_ratio"}, {"sc5", "key_other_sex_ratio"}, {"sc6", "ran_other_sex_ratio"},
            {"sc7", "cnt_per_extra_sobaki"}, {"sc8", "giv_rcmd_del_period"},
            {"sc9", "rcv_rcmd_del_period"}, {"sc10", "shortest_giv_rcmd_period"},
            {"sc11", "giv_rcmd_ran_min_ido"}, {"sc12", "giv_rcmd_key_min_ido"}
    };
    private static final String[][] CONFIG_STRING_COLUMNS = {
            {"a1", "update_my_image"}, {"a2", "update_my_profile"}, {"a3", "chins_img"},
            {"a4", "chinchins_img"}, {"a5", "chinchins_profile"}, {"a6", "feedback_phone_num"},
            {"a7", "send_ack"}, {"a8", "show_chins"}, {"a9", "show_banner"}, {"a11", "use_ga_v3"},
            {"a12", "pic_enlarge"}, {"a13", "join_ui"}, {"a14", "use_today_event"},
            {"a15", "use_aca"}, {"a17", "use_request_review"}, {"a18", "basic_function_free"},
            {"a19", "open_whisper"}
    };

    public final ThreadPoolExecutor executor;

    // Set by the sync from the server's "cf" and "ifs" fields, and read by the steps after it.
    public Object config;
    public Object informs;

    // Emoticon screens keep the selected-emoticon views here: layout, icon image and favorite button.
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public TaggedHolder(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    /**
     * An emoticon screen's selected-emoticon holder (the chat screens pass kind 4, false); it runs
     * no tasks, so it has no executor.
     */
    public TaggedHolder(int kind, boolean flag) {
        this.executor = null;
    }

    /**
     * A navigation deep-link request made from an intent: its data URI (primary), action
     * (secondary) and MIME type (tertiary). It runs no tasks.
     */
    public TaggedHolder(android.content.Intent intent) {
        this.executor = null;
        this.primary = intent.getData();
        this.secondary = intent.getAction();
        this.tertiary = intent.getType();
    }

    /**
     * Hides the selected-emoticon layout (primary).
     */
    public void hideView() {
        ((View) primary).setVisibility(View.GONE);
    }

    /**
     * Shows the selected-emoticon layout (primary) unless the activity is finishing or gone.
     */
    public void showViewIfAlive(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ((View) primary).setVisibility(View.VISIBLE);
    }

    public void execute(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            // One task runs and one waits already; this one is dropped.
            FCLog.eLog("task runner is full");
        }
    }

    public void submit(Runnable runnable) {
        execute(runnable);
    }

    public void enqueue(Runnable runnable) {
        execute(runnable);
    }

    /**
     * Queues a message sync. A fast sync only fetches messages; a full one also applies config
     * and informs.
     */
    public void requestSync(boolean fast) {
        execute(new SwitchRunnable(2, this, fast));
    }

    public void refresh(boolean fast) {
        requestSync(fast);
    }

    public void scheduleSync(boolean fast) {
        requestSync(fast);
    }

    /**
     * Writes the config the last sync received into the fc_configs row, with set_time, and
     * reloads AppConfig from it. A newer app version than both the running and the last announced
     * one raises the "isNewVersion" flag; a changed use_crypt re-initialises the group chat
     * crypt. The config is used once.
     */
    public void applyConfig() {
        JSONObject cf = (JSONObject) config;
        config = null;
        if (cf == null) {
            return;
        }
        try {
            ContentValues cv = new ContentValues();
            for (String[] entry : CONFIG_INT_COLUMNS) {
                if (!cf.isNull(entry[0])) cv.put(entry[1], cf.getInt(entry[0]));
            }
            for (String[] entry : CONFIG_STRING_COLUMNS) {
                if (!cf.isNull(entry[0])) cv.put(entry[1], cf.getString(entry[0]));
            }
            // Compared with the loaded config before it is reloaded below.
            AppConfig current = AppConfig.getInstance();
            boolean changedUseCrypt = false;
            if (!cf.isNull("a21")) {
                String useCrypt = cf.getString("a21");
                cv.put("use_crypt", useCrypt);
                changedUseCrypt = !useCrypt.equals(current.useCrypt);
            }
            boolean isNewVersion = false;
            if (!cf.isNull("v_a")) {
                String newVersion = cf.getString("v_a");
                cv.put("new_version", newVersion);
                String currentVersion = FCApp.getVersionName();
                String oldVersion = current.newVersion;
                if (currentVersion != null && oldVersion != null) {
                    isNewVersion = compareVersions(currentVersion, newVersion) < 0
                            && compareVersions(oldVersion, newVersion) < 0;
                }
            }
            cv.put("set_time", SomoimUtil.nowTimeInt());
            if (FcConfigDbHelper.getInstance().updateRows(cv, "_id = 0", null)) {
                AppConfig.reset();
                if (isNewVersion && SomoimUtil.putPrefBoolean("isNewVersion", true)) {
                    FCTabSettingActivity.needsRefresh = true;
                    BadgeCounter.updateInformTabBadge();
                }
                if (changedUseCrypt) {
                    FCCryptHelper.initCryptGroupChat();
                }
            } else {
                FCLog.eLog("update fc_configs error");
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Compares two version names part by part (runs of digits); missing parts count as 0.
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\D+");
        String[] pb = b.split("\\D+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length && !pa[i].isEmpty() ? Integer.parseInt(pa[i]) : 0;
            int vb = i < pb.length && !pb[i].isEmpty() ? Integer.parseInt(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Keeps the ads the server sent (name, price, img and url; missing fields are left out) for
     * the tab bar's native ad slot, resuming at the saved ad index.
     */
    public static void saveAds(JSONArray adArray) {
        try {
            ArrayList ads = new ArrayList();
            for (int index = 0; index < adArray.length(); index++) {
                JSONObject adObj = adArray.getJSONObject(index);
                Bundle ad = new Bundle();
                for (String key : new String[]{"name", "price", "img", "url"}) {
                    if (!adObj.isNull(key)) {
                        ad.putString(key, adObj.getString(key));
                    }
                }
                ads.add(ad);
            }
            if (ads.size() > 0) {
                FCTabBarFragmentActivity tabActivity = FCTabBarFragmentActivity.getInstance();
                if (tabActivity != null) {
                    tabActivity.nativeAdBundles = ads;
                    tabActivity.nativeAdIndex = SomoimUtil.getPrefInt("DBNativeCoupangAdIndex", 0);
                    DrariRexFragment fragment = DrariRexFragment.getInstance();
                    if (fragment != null) {
                        fragment.showTabBarAd();
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
