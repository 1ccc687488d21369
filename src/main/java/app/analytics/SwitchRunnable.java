/*
 * Runs one action against target, chosen by type, with flag as that action's boolean input. Each
 * branch casts target to the class it expects, so a mismatched type and target fail with
 * ClassCastException inside run(). Type 0 stores a new default data-collection setting on a
 * DeepLinkHelper reached through a TrackingEventSink, logs how that default relates to the
 * effective state, and flushes events. Type 2 fetches and sorts messages, then applies config,
 * stores informs and cleans images depending on the user step. Type 3 records the attached state,
 * types 4, 5, 6 and unlisted types call setFabVisible, and type 7 finishes a DrariRexFragment
 * load.
 */
package app.analytics;

import android.content.ContentValues;
import android.content.Context;

import androidx.media3.ui.AspectRatioFrameLayout;

import app.base.SectionListAdapter;
import app.core.AppContext;
import app.db.FcConfigDbHelper;
import app.db.FcInformsDbHelper;
import app.holder.HelperHolder;
import com.bumptech.glide.manager.ConnectivityMonitor;
import app.model.AppConfig;
import app.model.UserInfo;
import app.sync.MessageSyncer;
import app.ui.AppHelper;
import app.util.BadgeCounter;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;

import com.dralevel.somoim.ui.FCFindEventInCategoryActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;

import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.handlers.ProfileTabFragment;
import app.handlers.ScreenTaskRunnable;
import app.handlers.DrariRexFragment;

public final class SwitchRunnable implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 7 have their own cases, and every other value,
     * negative ones included, takes the default branch. The second constructor fixes this at 1.
     */
    public final int type;

    /**
     * Cast differently in each branch: TrackingEventSink for 0, TaggedHolder for 2, HelperHolder
     * for 3, DrariRexFragment for 7, and the matching activity for 4, 5, 6 and the default.
     */
    public final Object target;

    /**
     * Not final because type 1 clears it. Its meaning depends on type: the new default collection
     * setting (0), whether this is the initial sync (2), the attached state (3), the visibility
     * passed on (4, 5, 6 and default), and the value compared with whether eventList has entries
     * (7).
     */
    public boolean flag;

    public SwitchRunnable(int type, Object target, boolean flag) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean previousDefault;
        switch (this.type) {
            case 0:
                // The effective state is read before the default is overwritten so that it can be
                // compared afterwards. Every path through this case ends with flushEvents().
                boolean zIsCollectionEnabled = ((DeepLinkHelper) ((TrackingEventSink) this.target).helper).isCollectionEnabled();
                DeepLinkHelper deepLinkHelper = (DeepLinkHelper) ((TrackingEventSink) this.target).helper;
                // A null default counts as false. For example, a first call with flag false finds
                // previousDefault equal to flag and logs the already-set message.
                if (deepLinkHelper.defaultCollectionEnabled == null || !deepLinkHelper.defaultCollectionEnabled.booleanValue()) {
                    previousDefault = false;
                } else {
                    previousDefault = true;
                }
                ((DeepLinkHelper) ((TrackingEventSink) this.target).helper).defaultCollectionEnabled = Boolean.valueOf(this.flag);
                if (previousDefault == this.flag) {
                    TrackingLogger trackingLogger = ((DeepLinkHelper) ((TrackingEventSink) this.target).helper).logger;
                    DeepLinkHelper.checkStarted(trackingLogger);
                    trackingLogger.info.log(this.flag, "Default data collection state already set to");
                }
                // When the effective state changed, the warning is logged only if the new
                // effective state still differs from the new default. For example, going from
                // false to true with flag true logs nothing. The second value logged is the state
                // from before the change.
                if (((DeepLinkHelper) ((TrackingEventSink) this.target).helper).isCollectionEnabled() != zIsCollectionEnabled) {
                    boolean zIsCollectionEnabled2 = ((DeepLinkHelper) ((TrackingEventSink) this.target).helper).isCollectionEnabled();
                    DeepLinkHelper deepLinkHelper2 = (DeepLinkHelper) ((TrackingEventSink) this.target).helper;
                    if (zIsCollectionEnabled2 != (deepLinkHelper2.defaultCollectionEnabled != null && deepLinkHelper2.defaultCollectionEnabled.booleanValue())) {
                        TrackingLogger trackingLogger2 = ((DeepLinkHelper) ((TrackingEventSink) this.target).helper).logger;
                        DeepLinkHelper.checkStarted(trackingLogger2);
                        trackingLogger2.warning.log(this.flag, zIsCollectionEnabled, "Default data collection is different than actual status");
                    }
                } else {
                    // When the effective state did not change, the warning is logged
                    // unconditionally. For example, an unchanged true state with flag true still
                    // logs it.
                    TrackingLogger trackingLogger3 = ((DeepLinkHelper) ((TrackingEventSink) this.target).helper).logger;
                    DeepLinkHelper.checkStarted(trackingLogger3);
                    trackingLogger3.warning.log(this.flag, zIsCollectionEnabled, "Default data collection is different than actual status");
                }
                ((TrackingEventSink) this.target).flushEvents();
                break;
            case 1:
                this.flag = false;
                int ratioState = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                break;
            case 2: {
                // The holder carries config and informs from the request section to the apply
                // section further down. informs is cleared in the finally once it has been used.
                TaggedHolder holder = (TaggedHolder) this.target;
                boolean initialSync = this.flag;
                // The user step is read once here, so the step checks after the sync use this
                // value even if the step changes while the sync runs.
                int state = UserInfo.getInstance().step;
                // Fetch pending messages; on failure the message processing below is skipped
                syncMessages:
                {
                    JSONArray messages = null;
                    try {
                        // The initial sync sends no interval parameters and reads only msgs and
                        // sgids. Config, informs, ads and the ei update are handled only in the
                        // other branch.
                        if (initialSync) {
                            JSONObject response = MessageSyncer.fetchMessages();
                            if (response != null) {
                                // A res other than 100 leaves messages null, so nothing is sorted,
                                // but the post-sync steps still run.
                                if (response.getInt("res") == 100) {
                                    if (!response.isNull("msgs")) {
                                        messages = response.getJSONArray("msgs");
                                    }
                                    // The list is built locally and then swapped in whole while
                                    // holding the SomoimUtil class lock. A non-string element
                                    // makes the cast throw, which the catch below turns into a
                                    // skip of everything after the fetch.
                                    if (!response.isNull("sgids")) {
                                        ArrayList groupIds = new ArrayList<>();
                                        JSONArray groupIdArray = response.getJSONArray("sgids");
                                        for (int i = 0; i < groupIdArray.length(); i++) {
                                            groupIds.add((String) groupIdArray.get(i));
                                        }
                                        synchronized (SomoimUtil.class) {
                                            SomoimUtil.serverGroupIds = groupIds;
                                        }
                                    }
                                }
                            } else {
                                SomoimHelper.logError("response#1 is null");
                            }
                        } else {
                            int now = SomoimUtil.nowTimeInt();
                            AppConfig config = AppConfig.getInstance();
                            HashMap params = new HashMap<>();
                            boolean requestConfig = false;
                            // Each extra is requested only once its interval has passed. For
                            // example, with setTime 1000 and setPeriod 3600, config is
                            // first requested at now 4600.
                            if (now - config.setTime >= config.setPeriod) {
                                params.put("cf", "Y");
                                requestConfig = true;
                            }
                            boolean requestInforms = false;
                            if (now - config.informTime >= config.informPeriod) {
                                ArrayList informTimes = FcInformsDbHelper.getInstance().getInformTimes();
                                if (informTimes != null) {
                                    // i_t is the first value in the inform-times list, or 0 when
                                    // the list is empty. A null list logs an error and leaves
                                    // requestInforms false, so any ifs in the reply is then
                                    // ignored.
                                    params.put("i_t", informTimes.size() > 0 ? ((Integer) informTimes.get(0)).intValue() : 0);
                                    requestInforms = true;
                                } else {
                                    SomoimHelper.logError("select fc_informs error");
                                }
                            }
                            int adInfoTime = config.adInventoryTime;
                            // The ad parameters are sent only once their interval has passed, but
                            // an ads array in the reply is saved whenever it is present.
                            if (now - adInfoTime >= config.adInventoryPeriod) {
                                params.put("ai_t", adInfoTime);
                                params.put("adt", AppConfig.getInstance().adType);
                            }
                            // Sent even with an empty map when no interval has passed, so messages
                            // are still fetched on every run.
                            JSONObject response = MessageSyncer.fetchMessagesAndSyncs(params);
                            if (response != null) {
                                if (response.getInt("res") == 100) {
                                    if (!response.isNull("msgs")) {
                                        messages = response.getJSONArray("msgs");
                                    } else {
                                        SomoimHelper.logError("msgs is null");
                                    }
                                    // cf and ifs are kept only when this request asked for them.
                                    if (!response.isNull("cf") && requestConfig) {
                                        holder.config = response.getJSONObject("cf");
                                    }
                                    if (!response.isNull("ifs") && requestInforms) {
                                        holder.informs = response.getJSONArray("ifs");
                                    }
                                    if (!response.isNull("ads")) {
                                        TaggedHolder.saveAds(response.getJSONArray("ads"));
                                    }
                                    if (!response.isNull("ei")) {
                                        SomoimHelper.handleTodayEventUpdate(response.getJSONObject("ei"));
                                    }
                                }
                            } else {
                                SomoimHelper.logError("response#2 is null");
                            }
                        }
                    } catch (Exception e) {
                        // Breaking out of the label skips message processing and also skips
                        // flushPendingNotify, onSyncFinished, the badge refresh and the sqs_time
                        // write. The step-based work after the block still runs.
                        SomoimHelper.logException(e);
                        break syncMessages;
                    }
                    if (messages != null) {
                        // A new syncer with fresh per-type lists is created on every run, so every
                        // bucket starts empty.
                        MessageSyncer syncer = new MessageSyncer(0);
                        syncer.needsRefresh = false;
                        syncer.msgsType3 = new ArrayList<>();
                        syncer.msgsType7 = new ArrayList<>();
                        syncer.msgsType12 = new ArrayList<>();
                        syncer.msgsType17 = new ArrayList<>();
                        syncer.msgsType18 = new ArrayList<>();
                        syncer.msgsType20 = new ArrayList<>();
                        syncer.pendingAckIds = new ArrayList<>();
                        syncer.msgsType23 = new ArrayList<>();
                        syncer.msgsOther = new ArrayList<>();
                        // Each message is first sorted into a bucket, and then all buckets are
                        // dispatched in one call. An exception in either step is only logged and
                        // does not skip the steps after this try.
                        try {
                            Context context = AppContext.context;
                            // An empty array skips sortMessageByType and dispatchSyncBatches, but the sync-finished
                            // steps after it still run.
                            if (messages.length() != 0) {
                                for (int i = 0; i < messages.length(); i++) {
                                    syncer.sortMessageByType(messages.getJSONObject(i));
                                }
                                syncer.dispatchSyncBatches();
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                    // These steps run whether or not any messages arrived, provided the fetch did
                    // not throw.
                    SomoimHelper.flushPendingNotify();
                    SomoimUtil.onSyncFinished();
                    BadgeCounter.refresh();
                    int syncTime = SomoimUtil.nowTimeInt();
                    ContentValues syncValues = new ContentValues();
                    syncValues.put("sqs_time", Integer.valueOf(syncTime));
                    // The cached sqs_time changes only when the update of the row with _id 0
                    // reports success, so a failed write leaves the old cached value.
                    if (FcConfigDbHelper.getInstance().updateRows(syncValues, "_id = 0", null)) {
                        AppConfig.getInstance().sqsTime = syncTime;
                    }
                }
                // Needs step 3 or higher and a non-initial sync. applyConfig runs before any
                // informs are stored.
                if (state >= 3 && !initialSync) {
                    holder.applyConfig();
                    try {
                        // holder.informs is set above only when informs were requested and the
                        // reply had ifs. When it is null, the loop and the inform_time write are
                        // skipped.
                        if ((JSONArray) holder.informs != null) {
                            Context context = AppContext.context;
                            int lastVisitTime = SomoimUtil.getPrefInt("DBLatestVisitTime", 0);
                            ContentValues values = new ContentValues();
                            JSONArray informs = (JSONArray) holder.informs;
                            boolean hasNewInform = false;
                            for (int i = 0; i < informs.length(); i++) {
                                JSONObject inform = informs.getJSONObject(i);
                                // isNull is true for a missing key as well as a JSON null, so an
                                // entry lacking any of id, tt, c or t is skipped without an error.
                                if (!inform.isNull("id") && !inform.isNull("tt")
                                        && !inform.isNull("c") && !inform.isNull("t")) {
                                    int informId = inform.getInt("id");
                                    String title = inform.getString("tt");
                                    String content = inform.getString("c");
                                    int time = inform.getInt("t");
                                    // With DBLatestVisitTime 500, an entry with t 600 is stored as
                                    // Y and one with t 500 as N. When the preference is unset it
                                    // reads as 0, so every positive time counts as new.
                                    boolean isNew = lastVisitTime < time;
                                    values.clear();
                                    values.put("_id", Integer.valueOf(informId));
                                    values.put("title", title);
                                    values.put("content", content);
                                    values.put("time", Integer.valueOf(time));
                                    values.put("is_new", isNew ? "Y" : "N");
                                    // Only a row that was both written and new sets hasNewInform,
                                    // so a failed insert does not lead to the reload below.
                                    if (FcInformsDbHelper.getInstance().insertOrReplace(values) && isNew) {
                                        hasNewInform = true;
                                    }
                                }
                            }
                            // inform_time is written even when no entry was valid, and it resets
                            // the interval that the request branch checks before asking for
                            // informs again.
                            int informTime = SomoimUtil.nowTimeInt();
                            values.clear();
                            values.put("inform_time", Integer.valueOf(informTime));
                            if (FcConfigDbHelper.getInstance().updateRows(values, "_id = 0", null)) {
                                AppConfig.getInstance().informTime = informTime;
                            }
                            // isNewInform reads as true when unset. With a live profile tab the
                            // data reloads at once; otherwise the badge is marked and two reload
                            // flags are set instead.
                            if (hasNewInform && SomoimUtil.getBoolean("isNewInform", true)) {
                                ProfileTabFragment profileTabFragment = ProfileTabFragment.getInstance();
                                if (profileTabFragment != null) {
                                    profileTabFragment.reloadData();
                                } else {
                                    BadgeCounter.markNewInform();
                                    FCTabProfileActivity.needsRefresh = true;
                                    ProfileTabFragment.pendingReload = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    } finally {
                        // Cleared even after an exception, so a later run sees null unless a new
                        // reply sets informs again.
                        holder.informs = null;
                    }
                }
                // Image cleanup needs step 4 or higher, one step above the config and informs
                // work.
                if (state >= 4 && !initialSync) {
                    SomoimHelper.cleanCachedImages();
                }
                break;
            }
            case 3:
                boolean attached = this.flag;
                // Runs on the main thread only; the check throws before the listener is told otherwise.
                Util.assertMainThread();
                AppHelper appHelper = (AppHelper) ((HelperHolder) this.target).helper;
                boolean wasAttached = appHelper.attached;
                appHelper.attached = attached;
                // The listener is called only when the attached state changes; passing the same
                // value again just stores it.
                if (wasAttached != attached) {
                    ((ConnectivityMonitor.ConnectivityListener) appHelper.target).onConnectivityChanged(attached);
                    break;
                }
                break;
            // Types 4, 5, 6 and the default case each pass flag straight to their activity's
            // setFabVisible.
            case 4:
                int eventMode = FCFindEventInCategoryActivity.NO_VALUE;
                ((FCFindEventInCategoryActivity) this.target).setFabVisible(this.flag);
                break;
            case 5:
                boolean groupActive = FCFindGroupInCategoryActivity.finishRequested;
                ((FCFindGroupInCategoryActivity) this.target).setFabVisible(this.flag);
                break;
            case 6:
                boolean searchActive = FCSearchMoimActivity.finishOnResume;
                ((FCSearchMoimActivity) this.target).setFabVisible(this.flag);
                break;
            case 7:
                DrariRexFragment drariRexFragment = (DrariRexFragment) this.target;
                try {
                    try {
                        // Tab badge 2 is set from unreadTotal before the list is touched.
                        int requestCode = drariRexFragment.unreadTotal;
                        HashMap badgeMap = BadgeCounter.badgeMap;
                        FCTabBarFragmentActivity.updateBadge(2, requestCode);
                        ArrayList arrayList = drariRexFragment.eventList;
                        // A null eventList counts the same as an empty one.
                        boolean hasEvents = arrayList != null && arrayList.size() > 0;
                        SectionListAdapter sectionListAdapter = drariRexFragment.recyclerAdapter;
                        if (sectionListAdapter != null) {
                            // When flag differs from whether events exist, the whole adapter is
                            // refreshed; for example, flag true with an empty eventList refreshes.
                            // Otherwise section 10 is re-initialised and re-notified only when
                            // events exist, and section 12 always is.
                            if (this.flag != hasEvents) {
                                sectionListAdapter.refresh();
                            } else {
                                if (hasEvents) {
                                    sectionListAdapter.init();
                                    int flatPosition = sectionListAdapter.getFlatPosition(10, 0);
                                    int sectionSize = sectionListAdapter.getSectionSize(10);
                                    sectionListAdapter.notifyItemRangeChanged(flatPosition, sectionSize);
                                }
                                // The adapter field is read again here, and section 12 is notified
                                // whether or not events exist.
                                SectionListAdapter currentAdapter = drariRexFragment.recyclerAdapter;
                                currentAdapter.init();
                                int moimPosition = currentAdapter.getFlatPosition(12, 0);
                                int moimSectionSize = currentAdapter.getSectionSize(12);
                                currentAdapter.notifyItemRangeChanged(moimPosition, moimSectionSize);
                            }
                        }
                        // Posted through runOnUi only after the badge and adapter work have
                        // finished without throwing.
                        drariRexFragment.runOnUi(new ScreenTaskRunnable(drariRexFragment, 6));
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } finally {
                    // loadingSync is cleared in finally, so a thrown exception can never leave the tab
                    // stuck in a syncing state.
                    drariRexFragment.loadingSync = false;
                    // A pending call takes priority: it is cleared, startLoad runs again and run
                    // returns at once, so startedFlag and loadingAds are left as they are. Only
                    // when there is no pending call does a set startedFlag clear both fields.
                    if (drariRexFragment.pendingCall) {
                        drariRexFragment.pendingCall = false;
                        drariRexFragment.startLoad();
                        return;
                    } else if (drariRexFragment.startedFlag) {
                        drariRexFragment.startedFlag = false;
                        drariRexFragment.loadingAds = false;
                    }
                }
                break;
            // Any type not listed above casts target to FCTabSearchActivity.
            default:
                boolean visible = this.flag;
                boolean noValue = FCTabSearchActivity.pendingReset;
                ((FCTabSearchActivity) this.target).setFabVisible(visible);
                break;
        }
    }

    /**
     * flag is not assigned here, so it keeps its default false, and run takes branch 1.
     */
    public SwitchRunnable(AspectRatioFrameLayout aspectRatioFrameLayout) {
        this.type = 1;
        this.target = aspectRatioFrameLayout;
    }
}
