/*
 * Runs one of many screen jobs on a target object, picked by kind; most jobs reload a list,
 * refresh a view or refresh a pager adapter. Several branches do blocking work inline: server
 * requests through ApiClient.performRequest, local database reads and writes, and a MediaStore
 * image query. Cases 6, 11, 12 and 19 post their follow-up UI work through runOnUiThread. Cases 11
 * and 12 guard their request with the screen's dataModel.runningRequestToServer flag, which is set
 * before the request and cleared after it. Case 26 fetches informs from the server, stores them,
 * stamps inform_time in both the config table and AppConfig, and broadcasts when something new was
 * stored.
 */
package app.handlers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dralevel.somoim.ui.FCGRcmdEventListActivity;
import com.dralevel.somoim.ui.FCGViewedClusterListActivity;
import com.dralevel.somoim.ui.FCGroupInterestsActivity;
import com.dralevel.somoim.ui.FCJoinGroupNowActivity;
import com.dralevel.somoim.ui.FCKeepEventActivity;
import com.dralevel.somoim.ui.FCKeepGroupEventActivity;
import com.dralevel.somoim.ui.FCKeepersListActivity;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;
import com.dralevel.somoim.ui.FCMakePhotoActivity;
import com.dralevel.somoim.ui.FCMemberInterestsActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCSelectInterest2Activity;
import com.dralevel.somoim.ui.FCSettingActivity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;
import com.dralevel.somoim.ui.FCShowChatPhotoActivity;
import com.dralevel.somoim.ui.FCShowCommentPhotoActivity;
import com.dralevel.somoim.view.EmoticonPanel;

import app.analytics.BackgroundTask;
import app.base.SectionListAdapter;
import app.core.AppContext;
import app.db.FcConfigDbHelper;
import app.db.FcInformsDbHelper;
import app.db.InvitingGroupTempHelper;
import app.db.KeepGroupEventsDb;
import app.model.AppConfig;
import app.model.MoimGroup;
import app.model.PhotoItem;
import app.net.ApiClient;
import app.support.TaggedHelper;
import app.ui.ConstraintTracker;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import adapter.SettingHolder;
import android.app.Activity;

public final class ActionTask2 implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own case, and any other value falls
     * to the default branch.
     */
    public final int kind;
    /**
     * The screen to act on, or a wrapper (adapter, listener, holder) whose field leads to it. Its
     * runtime type must match what kind's branch casts to, or run() throws ClassCastException
     * before reaching any try block.
     */
    public final Object target;

    public ActionTask2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Cursor query;
        JSONObject buildDeviceParams;
        switch (this.kind) {
            case 0:
                ((FCGRcmdEventListActivity) this.target).loadEvents();
                return;
            case 1:
                ((FCGRcmdEventListActivity) ((ActivityListAdapter) this.target).activity).loadEvents();
                return;
            case 2:
                ((FCGRcmdEventListActivity) ((ActivityListAdapter) ((ActionClickListener4) this.target).target).activity).loadEvents();
                return;
            case 3:
                ((FCGViewedClusterListActivity) this.target).loadViewedClusters();
                return;
            case 4:
                ((FCGViewedClusterListActivity) ((ActivityListAdapter) this.target).activity).loadViewedClusters();
                return;
            case 5:
                ((FCGViewedClusterListActivity) ((ActivityListAdapter) ((ActionClickListener4) this.target).target).activity).loadViewedClusters();
                return;
            case 6:
                FCGroupInterestsActivity fCGroupInterestsActivity = (FCGroupInterestsActivity) this.target;
                try {
                    // Only result code 100 posts UiTaskRunnable kind 0 to the main thread; any
                    // other code returns silently.
                    if (SomoimHelper.fetchGroupInterest(fCGroupInterestsActivity.group.groupId) == 100) {
                        fCGroupInterestsActivity.runOnUiThread(new UiTaskRunnable(0, fCGroupInterestsActivity));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 7:
                FCJoinGroupNowActivity fCJoinGroupNowActivity = (FCJoinGroupNowActivity) this.target;
                // Cases 7 to 10 reload members for the screen's current interestId. They reach the
                // screen directly, through a click listener, through a MultiViewAdapter, or
                // through a ClickHandler wrapping that adapter.
                fCJoinGroupNowActivity.loadGroupMembers(fCJoinGroupNowActivity.interestId);
                return;
            case 8:
                FCJoinGroupNowActivity fCJoinGroupNowActivity2 = ((JoinGroupClickListener) this.target).activity;
                fCJoinGroupNowActivity2.loadGroupMembers(fCJoinGroupNowActivity2.interestId);
                return;
            case 9:
                FCJoinGroupNowActivity fCJoinGroupNowActivity3 = (FCJoinGroupNowActivity) ((MultiViewAdapter) this.target).activity;
                fCJoinGroupNowActivity3.loadGroupMembers(fCJoinGroupNowActivity3.interestId);
                return;
            case 10:
                FCJoinGroupNowActivity fCJoinGroupNowActivity4 = (FCJoinGroupNowActivity) ((MultiViewAdapter) ((ClickHandler) this.target).target).activity;
                fCJoinGroupNowActivity4.loadGroupMembers(fCJoinGroupNowActivity4.interestId);
                return;
            case 11:
                FCKeepEventActivity fCKeepEventActivity = (FCKeepEventActivity) this.target;
                // Skip while another request is still running
                if (fCKeepEventActivity.dataModel.runningRequestToServer) {
                    return;
                }
                // The flag is set before the try so the finally block always clears it, including
                // on the early returns after the result check and on exceptions.
                fCKeepEventActivity.dataModel.runningRequestToServer = true;
                try {
                    JSONArray jSONArray = new JSONArray();
                    // A null loadedEvents list still sends the request, with an empty gids array.
                    if (fCKeepEventActivity.loadedEvents != null) {
                        Iterator it = fCKeepEventActivity.loadedEvents.iterator();
                        while (it.hasNext()) {
                            jSONArray.put(((MoimGroup) it.next()).groupId);
                        }
                    }
                    buildDeviceParams = ApiRequest.buildDeviceParams();
                    buildDeviceParams.put("gids", jSONArray);
                    buildDeviceParams.put("typ", 2);
                    buildDeviceParams.put("utyp", 3);
                    // The same list goes to the response callback and, on success, to the UI task,
                    // so the UI task sees whatever the callback put in it.
                    ArrayList arrayList = new ArrayList();
                    ApiRequest createWithCallback = ApiRequest.createWithCallback("keep_group/get_keep_gis", buildDeviceParams, fCKeepEventActivity, new ConstraintTracker(13, arrayList));
                    createWithCallback.authRequired = true;
                    ApiResponse performRequest = ApiClient.performRequest(createWithCallback);
                    // Posts only when the response has no error and result code 100. Otherwise the
                    // list is dropped and finally clears the flag.
                    if (!performRequest.hasError && performRequest.resultCode == 100) {
                        fCKeepEventActivity.runOnUiThread(new ListUpdateTask5(fCKeepEventActivity, 13, arrayList));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                } finally {
                    fCKeepEventActivity.dataModel.runningRequestToServer = false;
                }
            case 12:
                FCKeepGroupEventActivity fCKeepGroupEventActivity = (FCKeepGroupEventActivity) this.target;
                if (fCKeepGroupEventActivity.dataModel.runningRequestToServer) {
                    return;
                }
                fCKeepGroupEventActivity.dataModel.runningRequestToServer = true;
                try {
                    // Unlike case 11, the group ids come from the local keep-group table, not from
                    // the screen's loaded list.
                    ArrayList loadAllGroups = KeepGroupEventsDb.loadAllGroups();
                    JSONArray jSONArray2 = new JSONArray();
                    Iterator it2 = loadAllGroups.iterator();
                    while (it2.hasNext()) {
                        jSONArray2.put(((MoimGroup) it2.next()).groupId);
                    }
                    buildDeviceParams = ApiRequest.buildDeviceParams();
                    buildDeviceParams.put("gids", jSONArray2);
                    buildDeviceParams.put("typ", 2);
                    buildDeviceParams.put("utyp", 3);
                    ArrayList arrayList2 = new ArrayList();
                    // arrayList2 and hashMap are shared between the TaggedHelper callback and the
                    // BackgroundTask posted on success.
                    HashMap hashMap = new HashMap();
                    ApiRequest createWithCallback2 = ApiRequest.createWithCallback("keep_group/get_keep_group_events", buildDeviceParams, fCKeepGroupEventActivity, new TaggedHelper(arrayList2, 20, hashMap));
                    createWithCallback2.authRequired = true;
                    ApiResponse performRequest2 = ApiClient.performRequest(createWithCallback2);
                    if (!performRequest2.hasError && performRequest2.resultCode == 100) {
                        fCKeepGroupEventActivity.runOnUiThread(new BackgroundTask(20, fCKeepGroupEventActivity, arrayList2, hashMap, false));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    // Cleared whether the request succeeded, failed or threw.
                    fCKeepGroupEventActivity.dataModel.runningRequestToServer = false;
                }
                return;
            case 13:
                ((FCKeepersListActivity) this.target).loadKeepers();
                return;
            case 14:
                ((FCKeepersListActivity) ((ItemAdapter) this.target).host).loadKeepers();
                return;
            case 15:
                FCMakeEventMeetingActivity fCMakeEventMeetingActivity = (FCMakeEventMeetingActivity) this.target;
                fCMakeEventMeetingActivity.refreshView();
                return;
            case 16:
                FCMakePhotoActivity fCMakePhotoActivity = (FCMakePhotoActivity) this.target;
                // Projection: media id, bucket (album) name, orientation and file size.
                String[] strArr = {"_id", "bucket_display_name", "orientation", "_size"};
                try {
                    // Cleared first, so a failed or null query leaves no stale albums and the
                    // reloadData below shows an empty list.
                    fCMakePhotoActivity.albums.clear();
                    // Newest-modified images come first, so each album receives its photos in that
                    // order.
                    query = fCMakePhotoActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr, null, null, "date_modified DESC");
                    if (query != null) {
                        // Only the _id column index is cached; the indexes for bucket name, size
                        // and orientation are looked up again on each row.
                        int columnIndex = query.getColumnIndex("_id");
                        int count = query.getCount();
                        for (int i = 0; i < count; i++) {
                            query.moveToPosition(i);
                            int i2 = query.getInt(columnIndex);
                            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            // The int id is widened to long for ContentUris.withAppendedId. For
                            // example, id 42 gives the external images URI with /42 appended.
                            long j = (long) i2;
                            PhotoItem photoItem = new PhotoItem();
                            photoItem.mediaId = i2;
                            String string = query.getString(query.getColumnIndex("bucket_display_name"));
                            photoItem.contentUri = ContentUris.withAppendedId(uri, j);
                            photoItem.fileSize = query.getInt(query.getColumnIndex("_size"));
                            photoItem.orientation = query.getInt(query.getColumnIndex("orientation"));
                            // Photos are grouped by bucket name, and a null bucket name is passed
                            // through unchanged.
                            fCMakePhotoActivity.addToAlbum(string, photoItem);
                        }
                        query.close();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                // Runs whether the query succeeded, returned null or threw.
                fCMakePhotoActivity.reloadData();
                return;
            case 17:
                FCMemberInterestsActivity fCMemberInterestsActivity = (FCMemberInterestsActivity) this.target;
                try {
                    // Unlike case 6, the reload and setResult calls run directly on the calling
                    // thread rather than being posted through runOnUiThread.
                    if (PurchaseHelper.fetchMemberInterests() == 100) {
                        fCMemberInterestsActivity.loadInterests();
                        fCMemberInterestsActivity.reloadData();
                        // RESULT_OK is set only when the interests fetch returned 100.
                        fCMemberInterestsActivity.setResult(Activity.RESULT_OK);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 18:
                ((FCMyInfoActivity) this.target).bindChipView();
                return;
            case 19:
                FCPhotoActivity fCPhotoActivity = (FCPhotoActivity) this.target;
                try {
                    // Hands the comment input box to PurchaseHelper.runViewTask before touching
                    // the emoticon panel.
                    PurchaseHelper.runViewTask(fCPhotoActivity.inputBinding.editText, fCPhotoActivity);
                    EmoticonPanel emoticonPanel = fCPhotoActivity.emoticonPanelView;
                    if (emoticonPanel != null) {
                        // The panel is hidden and PhotoCleanupTask kind 2 is posted only when a
                        // panel exists; without one, the run ends here.
                        emoticonPanel.hide();
                        fCPhotoActivity.runOnUiThread(new PhotoCleanupTask(fCPhotoActivity, 2));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 20:
                ((PrivateChatCallback) this.target).activity.pendingEmoticon = null;
                return;
            case 21:
                ((FCPrivateChatNotificationActivity) this.target).refreshUnreadCounts();
                return;
            case 22:
                ((PrivateChatNotificationLoader) this.target).activity.refreshUnreadCounts();
                return;
            case 23:
                FCReceivedInvitationActivity fCReceivedInvitationActivity = (FCReceivedInvitationActivity) this.target;
                try {
                    // Drop entries older than 30 days
                    InvitingGroupTempHelper.getInstance().deleteRows("execution_time < ?", new String[]{"" + (SomoimUtil.nowTimeInt() - 2592000)});
                    ArrayList arrayList3 = new ArrayList();
                    Iterator it3 = fCReceivedInvitationActivity.groups.iterator();
                    while (it3.hasNext()) {
                        // Each group id is passed through SomoimUtil.truncateTo37 before being
                        // collected.
                        arrayList3.add(SomoimUtil.truncateTo37(((MoimGroup) it3.next()).groupId));
                    }
                    // checkExpiredSubscriptions is skipped when the screen holds no groups.
                    if (arrayList3.size() > 0) {
                        fCReceivedInvitationActivity.checkExpiredSubscriptions(arrayList3);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 24:
                ((FCSearchMoimActivity) this.target).showChips();
                return;
            case 25:
                ((FCSelectInterest2Activity) this.target).updateNextButton();
                return;
            case 26:
                // target is a SettingHolder, and its owner field is the settings screen.
                FCSettingActivity fCSettingActivity = (FCSettingActivity) ((SettingHolder) this.target).owner;
                try {
                    // Fetch at most once every 5 minutes
                    if (SomoimUtil.nowTimeInt() - AppConfig.getInstance().informTime < 300) {
                        return;
                    }
                    // A null list is treated as a database failure and logged as sql error#1
                    // below; an empty list is valid.
                    ArrayList informTimes = FcInformsDbHelper.getInstance().getInformTimes();
                    if (informTimes != null) {
                        // The first stored inform time becomes the time parameter. For example, a
                        // list starting with 500 sends time 500, and an empty list sends 0.
                        int intValue = informTimes.size() > 0 ? ((Integer) informTimes.get(0)).intValue() : 0;
                        JSONObject buildDeviceParams2 = ApiRequest.buildDeviceParams();
                        buildDeviceParams2.put("time", intValue);
                        ApiRequest create = ApiRequest.create("fc_informs/get_fcinforms", buildDeviceParams2, fCSettingActivity);
                        create.authRequired = true;
                        ApiResponse performRequest3 = ApiClient.performRequest(create);
                        // On an error response nothing is stamped, so informTime keeps its old
                        // value and the next run fetches again without waiting out the interval.
                        if (!performRequest3.hasError) {
                            int i3 = performRequest3.resultCode;
                            if (i3 != 100) {
                                // Code 901 stores no informs but still stamps inform_time, which
                                // restarts the five-minute gate. Any other non-100 code returns
                                // without stamping.
                                if (i3 == 901) {
                                    int nowTimeInt = SomoimUtil.nowTimeInt();
                                    ContentValues configValues = new ContentValues();
                                    configValues.put("inform_time", Integer.valueOf(nowTimeInt));
                                    if (FcConfigDbHelper.getInstance().updateRows(configValues, "_id = 0", null)) {
                                        // The in-memory informTime is updated only when config row
                                        // _id 0 was written, which keeps the two in step.
                                        AppConfig.getInstance().informTime = nowTimeInt;
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            JSONArray jSONArray3 = performRequest3.resultJson.getJSONArray("informs");
                            ContentValues contentValues = new ContentValues();
                            boolean z = false;
                            for (int i4 = 0; i4 < jSONArray3.length(); i4++) {
                                JSONObject jSONObject = jSONArray3.getJSONObject(i4);
                                // Entries missing any of id, tt, c or t, or holding JSON null
                                // there, are skipped rather than failing the whole batch.
                                if (!jSONObject.isNull("id") && !jSONObject.isNull("tt") && !jSONObject.isNull("c") && !jSONObject.isNull("t")) {
                                    int i5 = jSONObject.getInt("id");
                                    String string2 = jSONObject.getString("tt");
                                    String string3 = jSONObject.getString("c");
                                    int i6 = jSONObject.getInt("t");
                                    // One ContentValues object is reused for every row, so it is
                                    // cleared before each fill.
                                    contentValues.clear();
                                    contentValues.put("_id", Integer.valueOf(i5));
                                    contentValues.put("title", string2);
                                    contentValues.put("content", string3);
                                    contentValues.put("time", Integer.valueOf(i6));
                                    contentValues.put("is_new", "Y");
                                    // z becomes true once at least one row is written and stays
                                    // true for the rest of the loop.
                                    if (FcInformsDbHelper.getInstance().insertOrReplace(contentValues)) {
                                        z = true;
                                    }
                                }
                            }
                            // After a 100 response the time is stamped even when no entry was
                            // stored.
                            int nowTimeInt2 = SomoimUtil.nowTimeInt();
                            contentValues.clear();
                            contentValues.put("inform_time", Integer.valueOf(nowTimeInt2));
                            if (FcConfigDbHelper.getInstance().updateRows(contentValues, "_id = 0", null)) {
                                AppConfig.getInstance().informTime = nowTimeInt2;
                            }
                            if (z) {
                                // The screen's state is reset only if the isNewInform preference
                                // was saved, but the broadcast below goes out either way.
                                if (SomoimUtil.putPrefBoolean("isNewInform", true)) {
                                    fCSettingActivity.resetState();
                                }
                                // Broadcast with type 1, sent only when at least one inform was
                                // stored.
                                Intent intent = new Intent("com.dralevel.somoim.BC_NEW_FCINFORMS");
                                intent.putExtra("type", 1);
                                SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    SomoimHelper.logError("sql error#1");
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 27:
                SectionListAdapter sectionListAdapter = ((FCShowBigImageActivity) this.target).pagerAdapter;
                // Cases 27, 28 and default each refresh the pager adapter of one of three photo
                // viewers; a null adapter makes the case a no-op.
                if (sectionListAdapter != null) {
                    sectionListAdapter.refresh();
                    return;
                }
                return;
            case 28:
                SectionListAdapter sectionListAdapter2 = ((FCShowChatPhotoActivity) this.target).pagerAdapter;
                if (sectionListAdapter2 != null) {
                    sectionListAdapter2.refresh();
                    return;
                }
                return;
            default:
                // Every kind above 28 or below 0 lands here, so its target must be an
                // FCShowCommentPhotoActivity.
                SectionListAdapter sectionListAdapter3 = ((FCShowCommentPhotoActivity) this.target).pagerAdapter;
                if (sectionListAdapter3 != null) {
                    sectionListAdapter3.refresh();
                    return;
                }
                return;
        }
    }
}
