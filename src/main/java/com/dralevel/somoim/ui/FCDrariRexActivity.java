/*
 * Drives the group tab screen. Locally stored groups, chats, members, meetings and lessons are
 * read from the SQLite helpers, enriched with last-message, unread and first-event data, and
 * handed to the UI thread through runnables that carry numeric task codes. A separate server sync
 * (syncOnlyGroupInfos) posts the device's group ids and profile, writes each section of the reply
 * into its local table, and then calls refreshAll2 to rebuild the screen from those tables. Shared
 * state lives in public fields and in static flags that other screens set. The per-interest paging
 * map must be built by prepareAdStates before loadCategoryGroups or findAdState can find anything.
 */
package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AppContext;
import app.base.NeighborBaseActivity;
import app.check.MiscUtils;
import app.db.AdInventoryHelper;
import app.db.AdsLessonsDbHelper;
import app.db.GroupChatsDb;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.db.InvitingGroupTempHelper;
import app.db.LocalGroupDb;
import app.db.MemberInterestHelper;
import app.db.MyInfoDbHelper;
import app.db.MyLessonsDbHelper;
import app.db.RcmdGroupTempHelper;
import app.db.RealTimeGroupsDbHelper;
import app.db.RecvInvitesDbHelper;
import app.db.TodayEventInfosHelper;
import app.handlers.ActionClickListener7;
import app.handlers.MoimActivityRunnable;
import app.handlers.MoimClickListener;
import app.handlers.MoimListUpdater;
import app.handlers.MoimLoadTask;
import app.handlers.MoimTabAdapter2;
import app.handlers.MoimTabReceiver;
import app.handlers.MoimTabRefresher;
import app.handlers.MultiActionDialogListener;
import app.handlers.ResponseParser;
import app.handlers.DrariRexAdapter2;
import app.handlers.UiTask;
import app.model.AdRecord;
import app.model.AppConfig;
import app.model.ChatIdMap;
import app.model.ChatMessage;
import app.model.Event;
import app.model.GroupEvent;
import app.model.GroupInvitation;
import app.model.GroupMember;
import app.model.Interest;
import app.model.InterestItem;
import app.model.Lesson;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.net.ApiClient;
import state.GroupMemberHolder;
import app.state.InterestPagingState;
import app.analytics.BackgroundTask;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.BadgeCounter;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.ui.ClickHandler;
import app.ui.MixedViewAdapter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static fields are shared by every instance and by other screens. The instance fields are
 * written by the loader methods below and read by the UI runnables and adapters that receive this
 * activity.
 */
public class FCDrariRexActivity extends NeighborBaseActivity {
    /**
     * Starts true and is cleared by syncLocalGroups the first time it finds the local list empty,
     * so that fallback fetch fires at most once while the class stays loaded.
     */
    public static boolean isFirstRun = true;
    public static boolean showLocationPrompt;
    /**
     * Set through the three setters below and reset in onCreate. While it is set and no refresh is
     * loading, onPause and onResume post a MoimTabRefresher.
     */
    public static boolean pendingSync;
    /**
     * When onResume sees this set, it clears it, zeroes the stored sync time and calls
     * scheduleSync, so the interval check there passes at once.
     */
    public static boolean needsRecommendRefresh;

    /**
     * The three setters differ only in name: all of them write the same pendingSync flag.
     */
    public static void setShouldRefreshUI(boolean refresh) {
        pendingSync = refresh;
    }

    public static void setNeedsRefresh(boolean refresh) {
        pendingSync = refresh;
    }

    public static void setNeedsReload(boolean reload) {
        pendingSync = reload;
    }
    /**
     * Points at the resumed instance. onResume sets it, and onDestroy clears it only when it still
     * refers to the instance being destroyed. All access goes through the class monitor, so a
     * newer screen's reference is not wiped by an older one.
     */
    public static WeakReference currentInstance;
    public MoimTabAdapter2 myLessonListener;
    public FirebaseAnalytics analytics;
    public ArrayList allGroups;
    /**
     * Searched by event id in handlePendingIntent when a pending link is a long-text event id.
     */
    public ArrayList myEvents;
    /**
     * Maps a group id to the GroupMemberHolder that fillMemberLists filled. findMemberList reads
     * it to get the attendee list of one meeting slot.
     */
    public HashMap memberListMap;
    /**
     * Replaced by saveMyLessons only after the lessons have been written to the local table.
     * openLessonList reads it.
     */
    public ArrayList myLessonList;
    /**
     * Replaced by saveSponsoredLessons. openLessonList passes only its first element, and only
     * when the user has no lessons of their own.
     */
    public ArrayList sponsoredLessonList;
    /**
     * Together with localGroups, this is the list openGroupEvent indexes into: menu type 2 selects
     * this list and menu type 1 selects localGroups.
     */
    public ArrayList recommendedGroups;
    public ArrayList localGroups;
    public ArrayList rcmdGroups;
    /**
     * Total unread chat count across my groups and my joined meetings. Both loadGroupsWithChats
     * and loadSponsoredGroups add to it, so callers reset it to 0 before running them. onCreate
     * shows the total as a badge.
     */
    public int unreadCount;
    /**
     * onCreate sets it. syncRecommendGroups consumes it to show the cached recommended list once
     * before any refetch.
     */
    public boolean needsGroupRefresh;
    public boolean isLoadingFlag;
    public boolean isAdShown;
    /**
     * Native-ad bundle taken from the tab bar activity in onResume when the configured ad type is
     * 4.
     */
    public Bundle savedBundle;
    public InterestPagingState localAdLoader;
    public volatile boolean isDataReady;
    /**
     * Maps an interest id to the InterestPagingState that holds the cursor and flags for that
     * interest's category list. prepareAdStates rebuilds it wholesale.
     */
    public HashMap groupStateMap;
    public ArrayList groupList;
    /**
     * topAd and rowAd are the direct ads popped for inventory positions 1 and 3. The two times
     * below limit how often refreshAds replaces them.
     */
    public AdRecord topAd;
    public AdRecord rowAd;
    public long lastTopAdTime;
    public long lastRowAdTime;
    public boolean isAdLogged;
    public MixedViewAdapter refreshHandler;
    public MoimTabAdapter2 groupListener;
    /**
     * Fixed at 1 by the constructor. It selects which list onResume syncs (1 recommended, 3 local)
     * and the extraCount table in openGroupEvent.
     */
    public final int tabType;
    /**
     * Guards syncOnlyGroupInfos against overlapping runs. It is volatile because the sync can run
     * off the main thread, and the finally there clears it on every exit path.
     */
    public volatile boolean isSyncingOnlyGroups;
    public int moimTabPage;
    /**
     * Set true by refreshAll2 before it loads. While it is true, refreshAll2 returns at once and
     * onPause and onResume skip posting a refresher.
     */
    public boolean isLoading;
    public final MoimClickListener moimRefreshTask;
    public final MoimClickListener lessonRefreshTask;
    public final MoimClickListener syncTask;
    public final MoimClickListener eventReceiver;
    public final MoimTabReceiver notificationReceiver;
    public final MoimTabReceiver totalReceiver;

    /**
     * Each listener and receiver gets this activity plus an index that picks its behaviour. Both
     * receivers are registered in onCreate and unregistered in onDestroy.
     */
    public FCDrariRexActivity() {
        tabType = 1;
        isSyncingOnlyGroups = false;
        moimTabPage = 1;
        isLoading = false;
        moimRefreshTask = new MoimClickListener(this, 0);
        lessonRefreshTask = new MoimClickListener(this, 1);
        new ClickHandler(27, this);
        syncTask = new MoimClickListener(this, 2);
        eventReceiver = new MoimClickListener(this, 3);
        notificationReceiver = new MoimTabReceiver(this, 0);
        totalReceiver = new MoimTabReceiver(this, 1);
    }

    // splits the members of a group by the four offline meetings they joined
    public static void fillMemberLists(MoimGroup group, GroupMemberHolder holder) {
        try {
            String[] args = {group.groupId};
            GroupMembersDbHelper helper = GroupMembersDbHelper.getInstance();
            // Exited and banned members are left out, and the rest stay in join order, which the
            // per-meeting lists keep.
            ArrayList members = helper.queryMembers("SELECT group_id, member_id, is_manager, member_image_time, is_join_offmoim, is_join_offmoim2, is_join_offmoim3, is_join_offmoim4 FROM group_members WHERE group_id = ? AND is_exit != 'Y' AND is_ban != 'Y' ORDER BY join_time",
                    args, false);
            ArrayList offmoim1Members = new ArrayList();
            ArrayList offmoim2Members = new ArrayList();
            ArrayList offmoim3Members = new ArrayList();
            ArrayList offmoim4Members = new ArrayList();
            GroupMember me = GroupMember.fromUser(group);
            if (MiscUtils.isYesFlag(group.isJoinOffMoim)) {
                offmoim1Members.add(me);
            }
            if (MiscUtils.isYesFlag(group.isJoinOffMoim2)) {
                offmoim2Members.add(me);
            }
            if (MiscUtils.isYesFlag(group.isJoinOffMoim3)) {
                offmoim3Members.add(me);
            }
            if (MiscUtils.isYesFlag(group.isJoinOffMoim4)) {
                offmoim4Members.add(me);
            }
            for (Object member : members) {
                GroupMember groupMember = (GroupMember) member;
                if (UserInfo.isMyFcid(groupMember.memberId)) {
                    continue;
                }
                if (MiscUtils.isYesFlag(groupMember.isJoinOffmoim)) {
                    offmoim1Members.add(groupMember);
                }
                if (MiscUtils.isYesFlag(groupMember.isJoinOffmoim2)) {
                    offmoim2Members.add(groupMember);
                }
                if (MiscUtils.isYesFlag(groupMember.isJoinOffmoim3)) {
                    offmoim3Members.add(groupMember);
                }
                if (MiscUtils.isYesFlag(groupMember.isJoinOffmoim4)) {
                    offmoim4Members.add(groupMember);
                }
            }
            // The holder is assigned only after every row has been sorted. If the query or a cast
            // throws, the holder keeps whatever lists it had, and the error is only logged.
            holder.offmoim1Members = offmoim1Members;
            holder.offmoim2Members = offmoim2Members;
            holder.offmoim3Members = offmoim3Members;
            holder.offmoim4Members = offmoim4Members;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Applies the "gis" array to group_infos and compares each updated group with a snapshot read
     * beforehand. From that comparison it raises the new-article, new-photo and new-event flags,
     * and it clears member join state and chat for any meeting whose date or time moved. A missing
     * "gis" is logged and nothing is written. A JSONException escapes to the caller.
     */
    public static void saveGroupInfos(JSONObject responseObject) throws JSONException {
        if (responseObject.isNull("gis")) {
            SomoimHelper.logError("no gis");
            return;
        }
        // The snapshot must be taken before the updates below, or the comparisons would see the
        // new values and never detect a change.
        AbstractMap oGroupMap = ChatIdMap.mapById(GroupInfoHelper.getAllGroups());
        JSONArray gis = responseObject.getJSONArray("gis");
        ArrayList writtenGis = new ArrayList();
        ContentValues values = new ContentValues();
        SQLiteDatabase giDatabase = GroupInfoHelper.getInstance().getWritableDatabase();
        // Group updates and member updates run in two transactions that end together in the
        // finally block. Nothing is committed unless both setTransactionSuccessful calls are
        // reached.
        giDatabase.beginTransaction();
        SQLiteDatabase gmDatabase = null;
        try {
        for (int i = 0; i < gis.length(); i++) {
            // One ContentValues is reused for every row, so it is cleared before each parse fills
            // it.
            values.clear();
            JSONObject gisJson = gis.getJSONObject(i);
            MoimGroup ginfo = new MoimGroup();
            ginfo.parseJson(gisJson, values);
            String groupId = ginfo.groupId;
            // A null id or one shorter than two characters is logged and skipped, so it is neither
            // written nor compared below.
            if (groupId != null && groupId.length() >= 2) {
                // Only existing rows are updated; a group the device does not have is not
                // inserted. The second loop then logs it because its snapshot entry is null.
                giDatabase.update("group_infos", values, "group_id = ?", new String[]{groupId});
                writtenGis.add(ginfo);
            } else {
                SomoimHelper.logError("gid error : " + groupId);
            }
        }

        gmDatabase = GroupMembersDbHelper.getInstance().getWritableDatabase();
        gmDatabase.beginTransaction();
        for (int i = 0; i < writtenGis.size(); i++) {
            MoimGroup ig = (MoimGroup) writtenGis.get(i);
            String gId = ig.groupId;
            String logString = "#" + i + " " + ig.groupName + " : ";
            MoimGroup og = (MoimGroup) oGroupMap.get(gId);
            if (og != null) {
                // Example: a stored article time of 100 and a server time of 120 set
                // has_new_article to Y. This code only ever raises these flags and never clears
                // them.
                if (og.latestArticleWriteTime < ig.latestArticleWriteTime) {
                    values.clear();
                    values.put("has_new_article", "Y");
                    giDatabase.update("group_infos", values, "group_id = ?", new String[]{gId});
                }
                if (og.latestPhotoWriteTime < ig.latestPhotoWriteTime) {
                    values.clear();
                    values.put("has_new_photo", "Y");
                    giDatabase.update("group_infos", values, "group_id = ?", new String[]{gId});
                }
                // Both sides rebuild their event lists so findEvent can match by date and time.
                // The first server meeting with no local match sets has_new_event once, and the
                // break stops further checks.
                ig.refreshEvents();
                og.refreshEvents();
                for (Object eventObj : ig.eventList) {
                    Event serverEvent = (Event) eventObj;
                    if (og.findEvent(serverEvent.eventDate, serverEvent.eventTime) == null) {
                        values.clear();
                        values.put("has_new_event", "Y");
                        giDatabase.update("group_infos", values, "group_id = ?", new String[]{gId});
                        break;
                    }
                }

                // a changed meeting resets the members' join state and its chat
                if (ig.eventDate != og.eventDate || ig.eventTime != og.eventTime) {
                    values.clear();
                    values.put("is_join_offmoim", "N");
                    gmDatabase.update("group_members", values, "group_id = ?", new String[]{gId});
                    GroupChatsDb.deleteMessages(gId, og.eventDate, og.eventTime);
                }
                // Slots 2 to 4 repeat the slot 1 rule on their own join column, so a change to one
                // meeting leaves the join flags of the others untouched.
                if (ig.eventDate2 != og.eventDate2 || ig.eventTime2 != og.eventTime2) {
                    values.clear();
                    values.put("is_join_offmoim2", "N");
                    gmDatabase.update("group_members", values, "group_id = ?", new String[]{gId});
                    GroupChatsDb.deleteMessages(gId, og.eventDate2, og.eventTime2);
                }
                if (ig.eventDate3 != og.eventDate3 || ig.eventTime3 != og.eventTime3) {
                    values.clear();
                    values.put("is_join_offmoim3", "N");
                    gmDatabase.update("group_members", values, "group_id = ?", new String[]{gId});
                    GroupChatsDb.deleteMessages(gId, og.eventDate3, og.eventTime3);
                }
                if (ig.eventDate4 != og.eventDate4 || ig.eventTime4 != og.eventTime4) {
                    values.clear();
                    values.put("is_join_offmoim4", "N");
                    gmDatabase.update("group_members", values, "group_id = ?", new String[]{gId});
                    GroupChatsDb.deleteMessages(gId, og.eventDate4, og.eventTime4);
                }
            } else {
                SomoimHelper.logError(logString.concat("phone_gi is null"));
            }
        }

        // Both transactions are committed together only after every group has been processed. A
        // JSONException thrown earlier skips this, and the finally below rolls both back.
        if (giDatabase.inTransaction()) giDatabase.setTransactionSuccessful();
        if (gmDatabase.inTransaction()) gmDatabase.setTransactionSuccessful();
        } finally {
        giDatabase.endTransaction();
        if (gmDatabase != null) gmDatabase.endTransaction();
        }
    }

    public static void openLessonList(FCDrariRexActivity activity) {
        Intent intent = new Intent(activity, FCLessonListActivity.class);
        intent.putExtra("fromType", 205);
        ArrayList myLessons = activity.myLessonList;
        if (myLessons != null && !myLessons.isEmpty()) {
            intent.putParcelableArrayListExtra("KEY_MY_LESSONS", activity.myLessonList);
        }
        ArrayList sponsoredLessons = activity.sponsoredLessonList;
        if (sponsoredLessons != null && !sponsoredLessons.isEmpty()) {
            ArrayList currentLessons = activity.myLessonList;
            if (currentLessons == null || currentLessons.isEmpty()) {
                ArrayList firstSponsored = new ArrayList();
                firstSponsored.add((Lesson) activity.sponsoredLessonList.get(0));
                intent.putParcelableArrayListExtra("KEY_SPONSORED_LESSONS", firstSponsored);
            }
        }
        activity.launch(intent);
    }

    /**
     * Linear search by group id that returns the first match. It returns null when the list or the
     * id is null, or nothing matches.
     */
    public static MoimGroup findMyGroup(FCDrariRexActivity activity, String groupId) {
        ArrayList groups = activity.allGroups;
        if (groups != null && groupId != null) {
            for (Object groupObj : groups) {
                MoimGroup group = (MoimGroup) groupObj;
                if (TextHelper.safeEquals(group.groupId, groupId)) {
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * Opens a group from the local (menu type 1) or recommended (menu type 2) list. Any other menu
     * type, or a position past the list end, does nothing.
     */
    public static void openGroupEvent(FCDrariRexActivity activity, int menuType, int position) {
        int tabType = activity.tabType;
        MoimGroup moimGroup = null;
        try {
            ArrayList list;
            if (menuType == 1) {
                list = activity.localGroups;
            } else if (menuType == 2) {
                list = activity.recommendedGroups;
            } else {
                list = null;
            }

            if (list != null && list.size() > position) {
                // Works on a clone, so the extraCount written below does not change the entry kept
                // in the list.
                moimGroup = ((MoimGroup) list.get(position)).clone();
            }

            if (moimGroup != null) {
                // extraCount comes from a fixed table of menu type and tab type, e.g. menu 2 with
                // tab 1 gives 39. Every other combination gives 0.
                int extraCount;
                if (menuType == 1) {
                    if (tabType == 1) {
                        extraCount = 38;
                    } else if (tabType == 3) {
                        extraCount = 9;
                    } else {
                        extraCount = 0;
                    }
                } else if (menuType == 2) {
                    if (tabType == 1) {
                        extraCount = 39;
                    } else if (tabType == 3) {
                        extraCount = 10;
                    } else {
                        extraCount = 0;
                    }
                } else {
                    extraCount = 0;
                }

                moimGroup.extraCount = extraCount;
                activity.openGroup(moimGroup, false);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Fetches one page of groups for an interest and posts it to the UI. It needs the paging state
     * that prepareAdStates created; without it the error is logged and nothing is requested.
     * runningRequestToServer keeps a second call out while one is in flight, and the finally
     * clears it on every path, early returns included.
     */
    public static void loadCategoryGroups(FCDrariRexActivity matchActivity, String interestId) {
        InterestPagingState paging = matchActivity.findAdState(interestId);
        if (paging == null) {
            SomoimHelper.logError("ld is null error = ".concat(app.util.AppHelper.formatDisplayName(interestId)));
            return;
        }

        paging.shouldRequestToServer = false;
        if (paging.runningRequestToServer) {
            return;
        }
        paging.runningRequestToServer = true;
        paging.showMoreButton = true;

        // The cursor both feeds the s_t parameter and chooses the insert mode: 0 means a first
        // page (mode 1) and any other value means appending (mode 2).
        long availableFetchTime = paging.cursor;
        try {
            int insertMode = availableFetchTime == 0L ? 1 : 2;

            UserInfo me = UserInfo.getInstance();
            int ageLine = me.ageLine;
            String location = me.location;
            String location2;
            // An invalid second region is sent as "N", so location2 is never null and the null
            // check below always passes.
            if (Region.isValidCode(me.location2)) {
                location2 = me.location2;
            } else {
                location2 = "N";
            }

            JSONObject params = ApiRequest.newParams();
            params.put("s_t", availableFetchTime);
            params.put("it", interestId);
            params.put("it2", "N");
            String interest2Ids = me.interests;
            if (interest2Ids != null) {
                params.put("its", interest2Ids);
            }
            if (location != null) {
                params.put("loc", location);
            }
            if (location2 != null) {
                params.put("loc2", location2);
            }
            params.put("al", ageLine);
            params.put("ran", paging.rangeNum);
            params.put("aran", paging.ageRangeNum);
            params.put("age", SomoimUtil.yymmddToYear(me.birth));
            if (LocationDetail.isValidCode(me.ngLocation4Id)) {
                params.put("ng_loc4", me.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(me.workingLocation4Id)) {
                params.put("w_loc4", me.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(me.bookmarkLocation4Id)) {
                params.put("b_loc4", me.bookmarkLocation4Id);
            }
            params.put("utyp", 5);

            ArrayList groups = new ArrayList();
            Bundle bundle = new Bundle();
            // The parser fills the bundle with the next cursor, eof and range values, and fills
            // groups with the parsed entries.
            ApiRequest request = ApiRequest.createWithParser("group_infos/find_category_groups", params, matchActivity,
                    new ResponseParser(8, bundle, groups));
            request.background = true;
            ApiResponse result = ApiClient.execute(request);

            // A transport failure or any code other than 100 ends paging for this interest: eof is
            // set and the more button hidden.
            if (result.failed) {
                paging.eof = true;
                paging.showMoreButton = false;
                return;
            }

            long nextFetchTime = bundle.getLong("s_t");
            String eof = bundle.getString("eof");
            int ran = bundle.getInt("ran");
            int aran = bundle.getInt("aran");

            if (result.code != 100) {
                paging.eof = true;
                paging.showMoreButton = false;
                return;
            }

            // Groups already loaded for the interest are dropped and the rest deduplicated, then
            // ranked against my location and neighborhood fields. MoimLoadTask applies the list
            // and the new cursor, eof and range values on the UI thread.
            ArrayList recommendedList = PurchaseHelper.buildRecommendedList(filterGroupsByLocation(groups, paging), me.location, me.getNeighborIds(), me.ngLocation3Id, me.neighborId, me.workingLocation4Id, me.workingNeighborId);
            matchActivity.runOnUiThread(new MoimLoadTask(matchActivity, paging, insertMode, recommendedList, ran, aran, nextFetchTime, eof, 0));
        } catch (Exception e) {
            SomoimHelper.logException(e);
            paging.eof = true;
            paging.showMoreButton = false;
        } finally {
            paging.runningRequestToServer = false;
        }
    }

    // drops groups already loaded for this interest
    public static ArrayList filterGroupsByLocation(ArrayList groups, InterestPagingState paging) {
        // Null ids are dropped, and the first event is cached on each kept group. The result is
        // deduplicated, e.g. loaded {A} and incoming [A, B, null, B] become [B] if
        // removeDuplicateGroups drops repeated ids.
        ChatIdMap loadedIds = ChatIdMap.mapKeysOnly(paging.items);
        ArrayList filteredGroups = new ArrayList();
        for (Object groupObj : groups) {
            MoimGroup groupItem = (MoimGroup) groupObj;
            String groupId = groupItem.groupId;
            if (groupId == null) {
                continue;
            }

            if (loadedIds.containsKey(groupId)) {
                continue;
            }

            Event firstEvent = groupItem.getFirstEvent();
            if (firstEvent != null) {
                groupItem.firstEvent = firstEvent;
            }

            filteredGroups.add(groupItem);
        }

        return PurchaseHelper.removeDuplicateGroups(filteredGroups);
    }

    /**
     * Only list type 2 skips groups already loaded in the paging state; other types keep every
     * group with an id. Unlike filterGroupsByLocation, the result is not deduplicated.
     */
    public static ArrayList filterGroupList(int listType, ArrayList preLoadGroups, InterestPagingState paging) {
        ChatIdMap loadedIds;
        if (listType == 2) {
            loadedIds = ChatIdMap.mapKeysOnly(paging.items);
        } else {
            loadedIds = null;
        }

        ArrayList filteredGroups = new ArrayList();
        for (Object groupObj : preLoadGroups) {
            MoimGroup groupItem = (MoimGroup) groupObj;
            String groupId = groupItem.groupId;
            if (groupId == null) {
                continue;
            }
            if (listType == 2 && loadedIds != null && loadedIds.containsKey(groupId)) {
                continue;
            }

            Event firstEvent = groupItem.getFirstEvent();
            if (firstEvent != null) {
                groupItem.firstEvent = firstEvent;
            }

            filteredGroups.add(groupItem);
        }

        return filteredGroups;
    }

    /**
     * Synchronizes on the class, the same monitor that onResume and onDestroy use to write
     * currentInstance. It returns null once the activity has been collected.
     */
    public static synchronized FCDrariRexActivity getCurrentInstance() {
        Reference reference = currentInstance;
        return reference != null ? (FCDrariRexActivity) reference.get() : null;
    }

    // my interests and career categories, shuffled
    public static ArrayList loadShuffledGroups() {
        // A displayed category is kept when it is one of my interests or a career category, and
        // skipped only when it is neither. On an exception the partly built list is returned.
        ArrayList result = new ArrayList();
        try {
            ArrayList list = Interest.getDisplayed();
            for (Object o : list) {
                Interest category = (Interest) o;
                if (!UserInfo.containsInterest(category.id) && !Interest.isCareerId(category.id)) {
                    continue;
                }
                result.add(category);
            }

            Collections.shuffle(result);
            Collections.shuffle(result);
            return result;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return result;
        }
    }

    /**
     * Selects the opposite set to loadShuffledGroups: displayed categories that are neither mine
     * nor career categories.
     */
    public static void prefetchShuffledGroups() {
        ArrayList result = new ArrayList();
        try {
            ArrayList categories = Interest.getDisplayed();
            for (Object categoryObj : categories) {
                Interest category = (Interest) categoryObj;
                if (!UserInfo.containsInterest(category.id) && !Interest.isCareerId(category.id)) {
                    result.add(category);
                }
            }

            Collections.shuffle(result);
            Collections.shuffle(result);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * For every stored group this sets the last chat time and text, the unread badge, the first
     * event and today's event info, then sorts. It also builds a member holder per group, and both
     * results go to the UI thread in BackgroundTask 21. It adds to unreadCount, so callers reset
     * that first.
     */
    public final void loadGroupsWithChats() {
        try {
            ArrayList groups = new ArrayList();

            ArrayList infos = GroupInfoHelper.getAllGroups();
            if (infos != null && infos.size() > 0) {
                String joinedIds = GroupInfoHelper.buildGroupIdInClause(infos);

                HashMap mapLastChat = SomoimHelper.mapByGroupId(GroupChatsDb.getInstance()
                        .queryMessages("SELECT * FROM group_chats GROUP BY group_id HAVING (" + joinedIds + ") AND MAX(time)", null, false));
                HashMap mapUnreadChat = SomoimHelper.mapByGroupId(GroupChatsDb.getInstance()
                        .queryMessages("SELECT SUM(CASE WHEN is_read = 'N' THEN 1 ELSE 0 END) AS count, group_id FROM group_chats GROUP BY group_id HAVING "
                        + joinedIds, null, false));

                for (Object groupObj : infos) {
                    MoimGroup group = (MoimGroup) groupObj;
                    String groupId = group.groupId;
                    // The time is reset first, so a group with no chat rows ends with 0 instead of
                    // a value left from an earlier load.
                    group.lastChatTime = 0;

                    ChatMessage lastMsg = (ChatMessage) mapLastChat.get(groupId);
                    if (lastMsg != null) {
                        group.lastChatTime = lastMsg.time;
                        group.lastMessage = lastMsg.getTypeLabel();
                    }
                    ChatMessage unreadMsg = (ChatMessage) mapUnreadChat.get(groupId);
                    if (unreadMsg != null) {
                        int unreadMsgCount = unreadMsg.count;
                        // Only positive counts set a badge. Each one adds to the running total,
                        // e.g. groups with 3 and 2 unread raise unreadCount by 5.
                        if (unreadMsgCount > 0) {
                            group.badgeCount = unreadMsgCount;
                            unreadCount += unreadMsgCount;
                        }
                    }

                    Event firstEvent = group.getFirstEvent();
                    if (firstEvent != null) {
                        group.firstEvent = firstEvent;
                    }

                    GroupEvent todayEventInfo = TodayEventInfosHelper.getTodayEventInfoByGroupId(groupId);
                    if (todayEventInfo != null) {
                        group.cachedEventList = todayEventInfo;
                    }

                    groups.add(group);
                }

                try {
                    // A sort failure is logged and the unsorted list is still posted.
                    if (groups.size() >= 2) {
                        Collections.sort(groups, MoimGroup.reverseComparator);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }

            HashMap memberMap = new HashMap();
            // The same group objects go through fillMemberLists, keyed by group id. A group whose
            // member query fails gets a holder with whatever lists it started with.
            if (infos != null && infos.size() > 0) {
                for (int j = 0; j < infos.size(); j++) {
                    MoimGroup group = (MoimGroup) infos.get(j);
                    GroupMemberHolder holder = new GroupMemberHolder();
                    fillMemberLists(group, holder);
                    memberMap.put(group.groupId, holder);
                }
            }

            runOnUiThread(new BackgroundTask(21, this, groups, memberMap, false));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Builds the inviting-groups list. Ids ending in "s" are truncated and placed after the plain
     * ones, and each half is shuffled on its own, e.g. [p1, s1, p2] becomes a shuffle of p1 and p2
     * followed by s1. A random single inviting group is passed along separately.
     */
    public final void loadGroupsAndShow() {
        try {
            MoimGroup invitingGroup = InvitingGroupTempHelper.getRandomInvitingGroup();
            if (invitingGroup != null) {
                invitingGroup.groupId = SomoimUtil.truncateTo37(invitingGroup.groupId);
            }
            ArrayList groups = InvitingGroupTempHelper.getAllInvitingGroups();
            ArrayList suffixedGroups = new ArrayList();
            ArrayList plainGroups = new ArrayList();
            for (Object groupObj : groups) {
                MoimGroup group = (MoimGroup) groupObj;
                String groupId = group.groupId;
                if (groupId != null && groupId.endsWith("s")) {
                    group.groupId = SomoimUtil.truncateTo37(group.groupId);
                    suffixedGroups.add(group);
                    continue;
                }
                plainGroups.add(group);
            }
            Collections.shuffle(plainGroups);
            Collections.shuffle(suffixedGroups);
            ArrayList mergedGroups = new ArrayList();
            mergedGroups.addAll(plainGroups);
            mergedGroups.addAll(suffixedGroups);
            runOnUiThread(new MoimListUpdater(this, invitingGroup, mergedGroups));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Dispatches background work by task id: 2 refreshes everything, 3 syncs with the server using
     * args[0] as the sync flag, 4 and 5 refetch local or recommended groups, and 7 changes profile
     * visibility. Other ids do nothing.
     */
    @Override
    public final void runTask(int taskId, Object... args) {
        if (taskId == 2) {
            refreshAll2();
        } else if (taskId == 3) {
            syncOnlyGroupInfos((String) args[0]);
        } else if (taskId == 4) {
            try {
                // Local and recommended lists are rebuilt from their tables only when the fetch
                // returns 100. MoimActivityRunnable then updates the matching section.
                if (PurchaseHelper.fetchLocalGroupList() == 100) {
                    showGroupList(3, LocalGroupDb.getAllGroups());
                    runOnUiThread(new MoimActivityRunnable(this, 3));
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } else if (taskId == 5) {
            try {
                if (PurchaseHelper.fetchRecommendedGroups() == 100) {
                    showGroupList(1, RcmdGroupTempHelper.selectAll());
                    runOnUiThread(new MoimActivityRunnable(this, 4));
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } else if (taskId == 7) {
            // args[0] is the new visibility value. On code 100 it is stored locally, UserInfo is
            // rebuilt from it, the profile tab is told to refresh and a toast reports the
            // resulting state.
            String isProfileOpen = (String) args[0];
            boolean failed = true;
            try {
                JSONObject params = ApiRequest.newParams();
                params.put("ipo", isProfileOpen);
                ApiResponse result = ApiClient.execute(ApiRequest.create("members/update_ipo", params, this));
                if (result.failed) {
                    failed = false;
                } else if (result.code == 100) {
                    ContentValues values = new ContentValues();
                    values.put("is_profile_open", isProfileOpen);
                    MyInfoDbHelper.updateMyInfo(values);
                    UserInfo.createInstance();
                    FCTabProfileActivity.needsRefresh = true;
                    PurchaseHelper.showToastOnUi(0, this,
                            UserInfo.isProfileOpenUnset()
                            ? "\ud504\ub85c\ud544\uc5d0\uc11c \ub0b4\uac00 \uac00\uc785\ud55c \ubaa8\uc784\uc774 \uacf5\uac1c\ub429\ub2c8\ub2e4."
                            : "\ud504\ub85c\ud544\uc5d0\uc11c \ub0b4\uac00 \uac00\uc785\ud55c \ubaa8\uc784\uc774 \ube44\uacf5\uac1c\ub429\ub2c8\ub2e4.\n(\ud504\ub85c\ud544 \ubc29\ubb38\uc790\uc640 \uacf5\ud1b5\uc73c\ub85c \uac00\uc785\ub41c \ubaa8\uc784\uacfc \ub0b4\uac00 \uac1c\uc124\ud55c \ubaa8\uc784\uc740 \uacf5\uac1c\ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.)");
                    reloadData();
                    failed = false;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            // failed stays true when the server answers with a code other than 100 or an exception
            // is thrown. In that case the list is reloaded and a network error shown.
            if (failed) {
                reloadData();
                PurchaseHelper.showNetworkError(this);
            }
        }
    }

    /**
     * Every stored real-time group gets its first event cached before the list is handed to
     * MoimListUpdater on the UI thread.
     */
    public final void loadRecentGroups() {
        try {
            ArrayList recentGroups = RealTimeGroupsDbHelper.getAllGroups();
            for (Object group : recentGroups) {
                MoimGroup moimGroup = (MoimGroup) group;
                moimGroup.firstEvent = moimGroup.getFirstEvent();
            }
            runOnUiThread(new MoimListUpdater(this, recentGroups));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Runs only for ad type 2. Each call can pop new direct ads for the top and row positions,
     * logs an impression for each one found and then reloads the list whatever was popped.
     */
    public final void refreshAds() {
        try {
            if (AppConfig.getInstance().adType != 2) {
                return;
            }

            long t = System.currentTimeMillis();
            // Once 100 ms have passed since the last stamp, topAd is replaced by the popped ad
            // even when the pop returns null. The time is stamped only when an ad was found, so
            // the next call tries again. Both stamps start at 0, so the first call always tries.
            if (t - lastTopAdTime > 100L && (topAd = AdInventoryHelper.popAdForPosition(1)) != null) {
                analytics.logEvent("fc_ad_driect_impression", SomoimHelper.buildFcTestOnlyBundle("DrariRex"));
                lastTopAdTime = t;
            }
            if (System.currentTimeMillis() - lastRowAdTime > 100L && (rowAd = AdInventoryHelper.popAdForPosition(3)) != null) {
                analytics.logEvent("fc_ad_driect_impression", SomoimHelper.buildFcTestOnlyBundle("DrariRexRow"));
                lastRowAdTime = System.currentTimeMillis();
            }

            reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Synchronized, and guarded by isLoading so only one full reload starts. unreadCount is reset
     * because both chat loaders add to it. MoimActivityRunnable 2 is posted even when a loader
     * threw.
     */
    public final synchronized void refreshAll2() {
        if (isLoading) {
            return;
        }
        isLoading = true;

        try {
            unreadCount = 0;
            loadGroupsWithChats();
            loadSponsoredGroups();
            loadRecentGroups();
            groupList = loadShuffledGroups();
            prefetchShuffledGroups();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        runOnUiThread(new MoimActivityRunnable(this, 2));
    }

    /**
     * Every entry is parsed before the table is cleared, so malformed JSON or a missing rex_t
     * leaves the old rows in place. Each stored group carries the reply's rex_t, which
     * syncOnlyGroupInfos later sends back as cex_t.
     */
    public final void saveInterestGroups(JSONObject responseObject) {
        try {
            if (responseObject.isNull("igs")) {
                return;
            }
            int executionTime = responseObject.getInt("rex_t");

            ArrayList igs = new ArrayList();
            JSONArray igsJson = responseObject.getJSONArray("igs");
            for (int i = 0; i < igsJson.length(); i++) {
                JSONObject igJson = igsJson.getJSONObject(i);

                MoimGroup ig = new MoimGroup();
                ig.parseJson(igJson, null);
                ig.executionTime = executionTime;
                igs.add(ig);
            }

            InvitingGroupTempHelper.getInstance().deleteRows(null, null);
            for (Object igObj : igs) {
                MoimGroup ig = (MoimGroup) igObj;

                ContentValues cv = new ContentValues();
                ig.writeToValues(cv);
                InvitingGroupTempHelper.getInstance().insertOrReplace(cv);
            }

            loadGroupsAndShow();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Same pattern as saveInterestGroups: parse all, then clear and rewrite my_lessons.
     * myLessonList changes only after a write loop that did not throw.
     */
    public final void saveMyLessons(JSONObject responseObject) {
        try {
            if (responseObject.isNull("my_les")) {
                return;
            }
            ArrayList groupLessons = new ArrayList();
            JSONArray lessonsJson = responseObject.getJSONArray("my_les");
            for (int i = 0; i < lessonsJson.length(); i++) {
                JSONObject dataObject = lessonsJson.getJSONObject(i);
                Lesson lesson = new Lesson();
                lesson.readJson(dataObject);
                groupLessons.add(lesson);
            }

            MyLessonsDbHelper.getInstance().deleteRows(null, null);
            for (Object lessonObj : groupLessons) {
                Lesson lesson = (Lesson) lessonObj;

                ContentValues cv = new ContentValues();
                lesson.toContentValues(cv);
                MyLessonsDbHelper.getInstance().insertOrReplace(cv);
            }

            myLessonList = groupLessons;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Server sync of my groups. Returns at once if a sync is running, and the finally clears the
     * guard. On a code 100 reply the sections are saved in the order below, the sync time is
     * stamped and other tabs are flagged. A failed request stamps nothing, so scheduleSync asks
     * again next time.
     */
    public final void syncOnlyGroupInfos(String syncFlag) {
        if (isSyncingOnlyGroups) {
            return;
        }
        isSyncingOnlyGroups = true;

        try {
            ArrayList gis = GroupInfoHelper.getAllGroups();
            JSONArray idArray = new JSONArray();
            JSONArray pgsArray = new JSONArray();
            for (Object giObj : gis) {
                MoimGroup gi = (MoimGroup) giObj;
                idArray.put(gi.groupId);

                JSONObject obj = new JSONObject();
                obj.put("gid", gi.groupId);
                obj.put("it", gi.interest1Id);
                pgsArray.put(obj);
            }

            UserInfo me = UserInfo.getInstance();
            int ageLine = me.ageLine;
            String location = me.location;
            String location2;
            if (Region.isValidCode(me.location2)) {
                location2 = me.location2;
            } else {
                location2 = "N";
            }

            JSONObject params = ApiRequest.newParams();
            params.put("ids", idArray);
            params.put("vg", syncFlag);
            params.put("al", ageLine);
            if (location != null) {
                params.put("loc", location);
            }
            if (location2 != null) {
                params.put("loc2", location2);
            }
            params.put("day", SomoimUtil.getTodayYymmdd());
            params.put("pgs", pgsArray);
            params.put("age", SomoimUtil.yymmddToYear(me.birth));
            if (LocationDetail.isValidCode(me.ngLocation4Id)) {
                params.put("ng_loc4", me.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(me.workingLocation4Id)) {
                params.put("w_loc4", me.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(me.bookmarkLocation4Id)) {
                params.put("b_loc4", me.bookmarkLocation4Id);
            }
            String interest2Ids = me.interests;
            if (interest2Ids != null) {
                params.put("its", interest2Ids);
            }
            // The range values are always 0 here, unlike the per-interest values
            // loadCategoryGroups sends from the paging state.
            params.put("ran", 0);
            params.put("aran", 0);
            params.put("utyp", 3);
            ArrayList interests = MemberInterestHelper.getInterestsByMember(me.fcid);
            JSONArray it2sArray = new JSONArray();
            for (Object interestObj : interests) {
                it2sArray.put(((InterestItem) interestObj).interest2Id);
            }
            params.put("it2s", it2sArray);
            // Lets the server compare against the latest execution time stamped on the stored
            // inviting groups.
            params.put("cex_t", InvitingGroupTempHelper.getLatestExecutionTime());

            ApiRequest request = ApiRequest.create("group_infos/sync_only_gis", params, this);
            request.background = true;
            request.silent = true;
            ApiResponse result = ApiClient.execute(request);
            if (result.failed) {
                return;
            }
            if (result.code != 100) {
                return;
            }

            JSONObject responseObject = result.data;
            // saveGroupInfos is the only saver that lets a JSONException out. If it throws, the
            // later saves, the time stamp and refreshAll2 are all skipped through the catch below.
            saveGroupInfos(responseObject);
            saveRecentGroups(responseObject);
            saveMyLessons(responseObject);
            saveSponsoredLessons(responseObject);
            saveInterestGroups(responseObject);
            SomoimUtil.saveEventAttendMembers(responseObject);

            int nowTime = SomoimUtil.nowTimeInt();
            SharedPreferences.Editor editor = SomoimUtil.getPrefsEditor();
            editor.putInt("latestSyncOnlyGroupInfosTime", nowTime);
            // A "Y" sync also stamps the visit time, which is what makes scheduleSync choose "N"
            // until that time ages out. syncFlag must not be null.
            if (syncFlag.equals("Y")) {
                editor.putInt("latestGroupVisitTime", nowTime);
            }
            editor.commit();

            FCTabFeedActivity.isReady = true;
            FCTabInterestActivity.needsRefresh = true;
            FCTabSearchActivity.pendingReset = true;
            FCTabCategoryActivity.isPaused = true;
            HashMap badges = BadgeCounter.counts;
            FCTabBarFragmentActivity.updateBadge(0, 0);
            // If a refresh is already marked loading, refreshAll2 returns without reloading.
            refreshAll2();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            isSyncingOnlyGroups = false;
        }
    }

    /**
     * Replaces the real-time groups table from "rgis". A missing key leaves the table as it was,
     * but an empty array clears it. Rows get _id values 0, 1, 2 in order, and the counter advances
     * even when an insert fails, so a failed second row leaves a gap at 1.
     */
    public final void saveRecentGroups(JSONObject responseObject) {
        try {
            if (responseObject.isNull("rgis")) {
                SomoimHelper.logError("no rgis");
                return;
            }
            ArrayList rgis = new ArrayList();
            JSONArray rgisJson = responseObject.getJSONArray("rgis");
            int rowId = 0;
            for (int i = 0; i < rgisJson.length(); i++) {
                JSONObject rgiJson = rgisJson.getJSONObject(i);
                MoimGroup rgi = new MoimGroup();
                rgi.parseJson(rgiJson, null);
                rgis.add(rgi);
            }

            rgis.size();
            RealTimeGroupsDbHelper.getInstance().deleteRows(null, null);
            if (rgis.size() > 0) {
                ArrayList writtenRgis = new ArrayList();
                for (Object rgiObj : rgis) {
                    MoimGroup rgi = (MoimGroup) rgiObj;
                    ContentValues rgiCv = new ContentValues();
                    rgiCv.put("_id", Integer.valueOf(rowId));
                    rgi.writeToValues(rgiCv);
                    if (RealTimeGroupsDbHelper.getInstance().insertOrReplace(rgiCv)) {
                        rgi.firstEvent = rgi.getFirstEvent();
                        writtenRgis.add(rgi);
                    }
                    rowId++;
                }
            } else {
                new ArrayList();
            }

            // Set once the table has been rewritten, even when the array was empty.
            isDataReady = true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Same parse-then-replace pattern for the ads lessons table. sponsoredLessonList holds what
     * was parsed.
     */
    public final void saveSponsoredLessons(JSONObject responseObject) {
        try {
            if (responseObject.isNull("spon_les")) {
                SomoimHelper.logError("no sponsored lessons");
                return;
            }
            ArrayList lessons = new ArrayList();
            JSONArray lessonsJson = responseObject.getJSONArray("spon_les");
            for (int i = 0; i < lessonsJson.length(); i++) {
                JSONObject lessonJson = lessonsJson.getJSONObject(i);
                Lesson lesson = new Lesson();
                lesson.readJson(lessonJson);
                lessons.add(lesson);
            }

            AdsLessonsDbHelper.getInstance().deleteRows(null, null);
            for (Object lessonObj : lessons) {
                Lesson lesson = (Lesson) lessonObj;

                ContentValues cv = new ContentValues();
                lesson.toContentValues(cv);
                AdsLessonsDbHelper.getInstance().insertOrReplace(cv);
            }

            sponsoredLessonList = lessons;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // matches the groups to my detailed interests, per category
    public final void showGroupList(int showType, ArrayList groups) {
        if (groups == null) {
            SomoimHelper.logError("groups is null error");
            return;
        }
        // presentList keeps every group and is sorted only for show type 3. workingList starts
        // with the same groups and shrinks as interests claim them below. Each group gets its
        // first event cached here.
        ArrayList presentList = new ArrayList();
        ArrayList workingList = new ArrayList();
        for (Object moimObj : groups) {
            MoimGroup moim = (MoimGroup) moimObj;
            Event firstEvent = moim.getFirstEvent();
            presentList.add(moim);
            if (firstEvent != null) {
                moim.firstEvent = firstEvent;
                workingList.add(moim);
                continue;
            }
            workingList.add(moim);
        }

        if (showType == 3) {
            MoimGroup.sortList(presentList);
        }

        ArrayList matchedGroups;
        try {
            // Rebuilds the paging states on every call, so cursors from an earlier category load
            // are lost.
            prepareAdStates();

            UserInfo me = UserInfo.getInstance();
            ArrayList allMatched = new ArrayList();
            ArrayList categoryIds = Interest.parseValidIds(UserInfo.getInstance().interests);
            // A fixed extra category id is appended, so it is matched after or among my own
            // categories.
            categoryIds.add("170000");

            // Seeding with nanoTime changes the category order each call, and with it which
            // category claims a group that matches several.
            Collections.shuffle(categoryIds, new Random(System.nanoTime()));
            for (Object category : categoryIds) {
                String categoryId = (String) category;

                ArrayList categoryGroups = new ArrayList();

                ArrayList interests = MemberInterestHelper.getInterestsByMemberPair(UserInfo.getInstance().fcid, categoryId);
                for (Object interestObj : interests) {
                    String interest2Id = ((InterestItem) interestObj).interest2Id;

                    String myLocation = me.location;
                    ArrayList neighborIds = me.getNeighborIds();
                    // Up to 100 groups are picked for this detailed interest from the groups still
                    // unclaimed. They are then removed from workingList, so each group lands in at
                    // most one interest. Example: 5 groups, interest X takes 2, and the next
                    // interest chooses from the other 3.
                    ArrayList shortList = PurchaseHelper.pickTopByInterestEither(100, interest2Id, myLocation, me.ngLocation3Id, me.neighborId, me.workingLocation4Id, me.workingNeighborId, workingList, neighborIds);

                    workingList = PurchaseHelper.excludeGroups(workingList, shortList);
                    if (!shortList.isEmpty()) {
                        allMatched.addAll(shortList);
                        categoryGroups.addAll(shortList);
                    }
                    shortList.size();
                }

                showGroupsInSection(categoryId, PurchaseHelper.removeDuplicateGroups(categoryGroups));
            }

            // Deduplicated across all categories. On an exception it is null, and BackgroundTask
            // 22 still receives presentList with it.
            matchedGroups = PurchaseHelper.removeDuplicateGroups(allMatched);
        } catch (Exception e) {
            SomoimHelper.logException(e);
            matchedGroups = null;
        }

        runOnUiThread(new BackgroundTask(22, this, presentList, matchedGroups, false));
    }

    @Override
    public final void onHeaderReady() {
        launch(FCProfileLocation4Activity.createIntent(this, true, null));
    }

    @Override
    public final void onSetupContent() {
        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickNotificationUI"));
        launch(FCNotificationActivity.createIntent(this, 54));
    }

    @Override
    public final void onLoadData() {
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatNotificationUI"));
        launch(FCPrivateChatNotificationActivity.createIntent(this, 54));
    }

    @Override
    public final void onRefreshData() {
        launch(FCSearchMoimActivity.newIntent(this, 50));
    }

    /**
     * Resets to the first page before reloading, then collapses the app bar and refreshes the list
     * once the data is ready.
     */
    @Override
    public final void onBindViews() {
        moimTabPage = 1;
        reloadData();
        collapseAppBar();
        refreshListWhenReady();
    }

    /**
     * A set amIMember picks the group intent, passing whether it equals "Y". A null one picks the
     * plain intent. extraCount is reset after launching, so a reused group object does not carry
     * the value into the next open.
     */
    public final void openGroup(MoimGroup group, boolean scrollToEvent) {
        String amIMember = group.amIMember;
        Intent intent;
        if (amIMember != null) {
            boolean isMember = amIMember.equals("Y");
            intent = FCEventActivity.createGroupIntent(this, group, group.extraCount, isMember);
        } else {
            intent = FCEventActivity.createIntent(this, group, group.extraCount);
        }
        if (scrollToEvent) {
            intent.putExtra("KEY_SCROLL_TO_EVENT", true);
        }
        launch(intent);
        group.extraCount = 0;
    }

    public final void openMakeEvent(MoimGroup group) {
        int extraCount;
        // A null group or a non-positive extraCount falls back to 54.
        if (group == null || (extraCount = group.extraCount) <= 0) {
            extraCount = 54;
        }

        Intent intent = FCMakeEventActivity.createIntent(this, extraCount);
        if (group != null) {
            intent.putExtra("group", group);
        }

        intent.putExtra("groupType", 1);
        // Request code 5 returns through onActivityResult, where result 13 triggers refreshAll2.
        launchForResult(intent, 5, null);
    }

    /**
     * Needs a valid region. The cached local list is shown first. A refetch (worker 4) starts when
     * 21600 or more time units have passed since the last one, e.g. last 1000 and now 22600, and
     * the current locations are saved to prefs before it. Otherwise an empty list on the first run
     * triggers a one-time fetch and location prompt.
     */
    public final void syncLocalGroups() {
        try {
            if (Region.isValidCode(UserInfo.getInstance().location)) {
                ArrayList groups = LocalGroupDb.getAllGroups();
                showGroupList(3, groups);

                int latestTime = SomoimUtil.getPrefInt("recentMyLocalGroupTime", 0);
                int nowTime = SomoimUtil.nowTimeInt();
                if (nowTime - latestTime >= 21600) {
                    UserInfo me = UserInfo.getInstance();
                    String manualLocation = me.location;
                    String manualLocation2 = me.location2;

                    SomoimUtil.putPrefString("manualLocation", manualLocation);
                    SomoimUtil.putPrefString("manualLocation2", manualLocation2);

                    runOnWorker(4);
                    SomoimUtil.putPrefInt(nowTime, "recentMyLocalGroupTime");
                    return;
                }
                if (groups.isEmpty() && isFirstRun) {
                    isFirstRun = false;
                    showLocationPrompt = true;
                    runOnWorker(4);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * The refetch (worker 5) is skipped only when both the cached list and my detailed interests
     * are empty. Otherwise it runs once 43200 time units have passed, and the stamp is written
     * right after scheduling so the next resume does not ask again.
     */
    public final void syncRecommendGroups() {
        try {
            ArrayList groups = RcmdGroupTempHelper.selectAll();

            if (needsGroupRefresh) {
                needsGroupRefresh = false;
                showGroupList(1, groups);
            }

            if (!groups.isEmpty() || !MemberInterestHelper.getInterestsByMember(UserInfo.getInstance().fcid).isEmpty()) {
                int latestTime = SomoimUtil.getPrefInt("recentMyRcmdGroupTime", 0);
                int nowTime = SomoimUtil.nowTimeInt();
                if (nowTime - latestTime >= 43200) {
                    runOnWorker(5);
                    SomoimUtil.putPrefInt(nowTime, "recentMyRcmdGroupTime");
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Stored times later than now are treated as 0, so a clock moved backwards cannot block
     * syncing. Example: now 10000 and stored 20000 become 0, 10000 exceeds 3600 and a sync is
     * posted. The flag is "Y" when the last visit stamp is more than 180000 units old.
     */
    public final void scheduleSync() {
        try {
            int nowTime = SomoimUtil.nowTimeInt();
            SharedPreferences prefs = SomoimUtil.getPrefs();

            int latestSyncOnlyGroupInfosTime = prefs.getInt("latestSyncOnlyGroupInfosTime", 0);
            if (latestSyncOnlyGroupInfosTime > nowTime) {
                latestSyncOnlyGroupInfosTime = 0;
            }
            int latestGroupVisitTime = prefs.getInt("latestGroupVisitTime", 0);
            if (latestGroupVisitTime > nowTime) {
                latestGroupVisitTime = 0;
            }

            if (nowTime - latestSyncOnlyGroupInfosTime > 3600) {
                String syncFlag = nowTime - latestGroupVisitTime > 180000 ? "Y" : "N";
                postToApp(new UiTask(this, 26, syncFlag));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 13 from the make-event screen (request code 5) reloads everything. Other
        // results are ignored.
        if (requestCode == 5) {
            try {
                if (resultCode == 13) {
                    refreshAll2();
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } else if (requestCode == 14 && resultCode == RESULT_OK) {
            try {
                Objects.toString((LocationDetail) data.getParcelableExtra("location4"));
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    /**
     * Order matters here. The static flags are reset, the view is inflated and the data is loaded
     * synchronously. The badge is set from unreadCount only after both chat loaders have added to
     * it. Then the broadcast receivers are registered, the detailed-interest dialog is checked and
     * the location screen may be opened.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingSync = false;
        needsRecommendRefresh = false;
        setContentView(com.dralevel.somoim.R.layout.activity_drarirex);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            needsGroupRefresh = true;
            RecvInvitesDbHelper.deleteExpiredInvites();
            try {
                if (AppConfig.getInstance().survey == 1) {
                    SomoimUtil.updateSubscriptionState();
                    SomoimUtil.getPrefBoolean("hideSurveyInDrariRex");
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

            unreadCount = 0;
            loadGroupsWithChats();
            loadSponsoredGroups();
            // isDataReady is set between the loaders, before loadRecentGroups runs.
            isDataReady = true;
            loadRecentGroups();
            groupList = loadShuffledGroups();
            prefetchShuffledGroups();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            setupTitleBar(2);
            setRecyclerAdapter(new DrariRexAdapter2(this), false);

            FloatingActionButton fab = (FloatingActionButton) findViewById(com.dralevel.somoim.R.id.fab);
            if (fab != null) {
                fab.setVisibility(View.VISIBLE);
                fab.setOnClickListener(new ActionClickListener7(21, this));
            }
            int count = unreadCount;
            HashMap badges = BadgeCounter.counts;
            FCTabBarFragmentActivity.updateBadge(2, count);
            refreshHandler = new MixedViewAdapter(5, this);
            groupListener = new MoimTabAdapter2(this, 1);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        registerReceiverSafe(notificationReceiver, new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION"));
        registerReceiverSafe(totalReceiver, new IntentFilter("com.dralevel.somoim.BC_TOTAL"));

        // ask for detailed interests unless the member joined more than 60 days ago
        try {
            boolean skipCheck = false;
            if (SomoimUtil.getTodayYymmdd() >= 20160630) {
                int joinTime = UserInfo.getInstance().regTime;
                // Example: a member who registered 5184001 time units ago skips the dialog, while
                // one who registered 100 units ago is asked if they have no detailed interests.
                if (SomoimUtil.nowTimeInt() - joinTime > 5184000) {
                    skipCheck = true;
                }
            }

            if (!skipCheck) {
                if (MemberInterestHelper.getInterestsByMember(UserInfo.getInstance().fcid).isEmpty()) {
                    PurchaseHelper.showOkDialog(this, "상세 관심사를 설정하세요.", new MultiActionDialogListener(1, this));
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // launch my location4 when empty
        try {
            // The location screen opens unless both the neighborhood and the work location codes
            // are valid.
            UserInfo me = UserInfo.getInstance();
            if (LocationDetail.isValidCode(me.ngLocation4Id)) {
                if (!LocationDetail.isValidCode(me.workingLocation4Id)) {
                    launch(FCProfileLocation4Activity.createIntent(this, true, null));
                }
            } else {
                launch(FCProfileLocation4Activity.createIntent(this, true, null));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Clears the shared reference only if no newer instance has replaced it. Unregistering
            // then drops both receivers that onCreate registered.
            synchronized (FCDrariRexActivity.class) {
                if (currentInstance == null || getCurrentInstance() == this) {
                    currentInstance = null;
                }
            }

            unregisterReceiver(notificationReceiver);
            unregisterReceiver(totalReceiver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Index 1 here and index 0 in onResume give the posted refresher its behaviour on
            // pause and on resume.
            if (pendingSync && !isLoading) {
                postToApp(new MoimTabRefresher(this, 1));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The instance is published first, so code run later in this method and by posted
            // tasks finds it through getCurrentInstance.
            synchronized (FCDrariRexActivity.class) {
                currentInstance = new WeakReference(this);
            }

            if (pendingSync && !isLoading) {
                postToApp(new MoimTabRefresher(this, 0));
            }

            handlePendingIntent();

            FloatingActionButton fab = (FloatingActionButton) findViewById(com.dralevel.somoim.R.id.fab);
            if (fab != null) {
                fab.setVisibility(View.VISIBLE);
                fab.setOnClickListener(new ActionClickListener7(21, this));
            }

            if (needsRecommendRefresh) {
                try {
                    needsRecommendRefresh = false;
                    updateLocationText();
                    // Zeroing the stored time makes the nowTime - 0 check in scheduleSync exceed
                    // 3600, so this call posts a sync.
                    SomoimUtil.putPrefInt(0, "latestSyncOnlyGroupInfosTime");
                    scheduleSync();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }

            int currentTab = tabType;
            if (currentTab == 1) {
                syncRecommendGroups();
            } else if (currentTab == 3) {
                syncLocalGroups();
            }

            scheduleSync();

            SomoimUtil.maybeRequestReview(this);

            try {
                if (AppConfig.getInstance().adType == 4) {
                    FCTabBarActivity tabActivity = FCTabBarActivity.getInstance();
                    // savedBundle is overwritten with the tab bar's next native ad, and the list
                    // is reloaded only when one was available.
                    if (tabActivity != null && (savedBundle = tabActivity.nextNativeAd()) != null) {
                        try {
                            reloadData();
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

            refreshAds();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Creates a fresh paging state for each of my shuffled interests, marked to request from the
     * server and with loadedCount 1. groupList and groupStateMap are both replaced, so the section
     * order matches the new shuffle.
     */
    public final void prepareAdStates() {
        HashMap stateMap = new HashMap();
        ArrayList interests = loadShuffledGroups();
        groupList = interests;

        for (Object interestObj : interests) {
            Interest interest = (Interest) interestObj;
            InterestPagingState paging = new InterestPagingState();
            String interestId = paging.interestId = interest.id;
            paging.shouldRequestToServer = true;
            stateMap.put(interestId, paging);
            paging.loadedCount = 1;
        }

        groupStateMap = stateMap;
    }

    /**
     * Returns null when the map has not been built or the id is null.
     */
    public final InterestPagingState findAdState(String interestId) {
        HashMap stateMap = groupStateMap;
        if (stateMap != null && interestId != null) {
            return (InterestPagingState) stateMap.get(interestId);
        }
        return null;
    }

    /**
     * Returns the attendee list of the slot whose date and time match the event, checking slots 1
     * to 4 in order. It returns null when nothing matches or when the holder lookup throws.
     */
    public final ArrayList findMemberList(Event event, MoimGroup group) {
        try {
            GroupMemberHolder holder = (GroupMemberHolder) memberListMap.get(event.groupId);
            int eventDate = event.eventDate;
            int eventTime = event.eventTime;
            if (eventDate == group.eventDate && eventTime == group.eventTime) {
                return holder.offmoim1Members;
            }
            if (eventDate == group.eventDate2 && eventTime == group.eventTime2) {
                return holder.offmoim2Members;
            }
            if (eventDate == group.eventDate3 && eventTime == group.eventTime3) {
                return holder.offmoim3Members;
            }
            if (eventDate == group.eventDate4 && eventTime == group.eventTime4) {
                return holder.offmoim4Members;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return null;
    }

    // opens the screen a push or deep link asked for
    public final void handlePendingIntent() {
        // Only the first pending field that is set is handled per call. Each field is cleared
        // before use, and pendingCode is copied only when positive and then reset, so every
        // request opens at most once.
        try {
            if (AppContext.pendingGroupId != null) {
                String newGroupId = AppContext.pendingGroupId;
                AppContext.pendingGroupId = null;

                MoimGroup newGroup = GroupInfoHelper.getGroupInfo(newGroupId);
                if (newGroup != null) {
                    newGroup.extraCount = 231;
                    newGroup.isJustCreatedGroup = true;
                    newGroup.amIMember = "Y";
                    openGroup(newGroup, false);
                    return;
                }
            } else if (AppContext.pendingGroupLink != null) {
                String groupLink = AppContext.pendingGroupLink;
                AppContext.pendingGroupLink = null;
                int extraCount;
                if (AppContext.pendingCode > 0) {
                    extraCount = AppContext.pendingCode;
                    AppContext.pendingCode = 0;
                } else {
                    extraCount = 0;
                }

                // A long-text link is an event id looked up in myEvents and opened in the event
                // chat. Any other link is a group id opened as a member group. Nothing opens if no
                // match is found.
                if (Event.isLongText(groupLink)) {
                    Event myEvent = null;
                    ArrayList events = myEvents;
                    if (events != null && groupLink != null) {
                        for (Object eventObj : events) {
                            Event event = (Event) eventObj;
                            if (TextHelper.safeEquals(event.eventId, groupLink)) {
                                myEvent = event;
                                break;
                            }
                        }
                    }

                    if (myEvent != null) {
                        launch(FCEventChatActivity.createIntent(54, this, myEvent, GroupInfoHelper.getGroupInfo(myEvent.groupId)));
                        return;
                    }
                } else {
                    MoimGroup group = GroupInfoHelper.getGroupInfo(groupLink);
                    if (group != null) {
                        group.extraCount = extraCount;
                        group.amIMember = "Y";
                        openGroup(group, false);
                        return;
                    }
                }
            } else if (AppContext.pendingGroupKey != null) {
                String groupKey = AppContext.pendingGroupKey;
                AppContext.pendingGroupKey = null;
                int extraCount;
                if (AppContext.pendingCode > 0) {
                    extraCount = AppContext.pendingCode;
                    AppContext.pendingCode = 0;
                } else {
                    extraCount = 0;
                }

                MoimGroup group = GroupInfoHelper.getGroupInfo(groupKey);
                if (group != null) {
                    group.extraCount = extraCount;
                    group.amIMember = "Y";
                    openGroup(group, false);
                    return;
                }
            } else if (AppContext.pendingInvitationId != null) {
                String groupId = AppContext.pendingInvitationId;
                AppContext.pendingInvitationId = null;
                int extraCount;
                if (AppContext.pendingCode > 0) {
                    extraCount = AppContext.pendingCode;
                    AppContext.pendingCode = 0;
                } else {
                    extraCount = 0;
                }

                MoimGroup group = GroupInfoHelper.getGroupInfo(groupId);
                if (group != null) {
                    group.amIMember = "Y";
                } else {
                    // not a member yet: fall back to the received invitation
                    GroupInvitation invitation = RecvInvitesDbHelper.getInvitationByGroupId(groupId);
                    if (invitation != null) {
                        group = invitation.toGroupSummary();
                        group.ownerId = "somoim";
                    }
                }
                if (group != null) {
                    group.extraCount = extraCount;
                    openGroup(group, false);
                    return;
                }
            } else if (AppContext.pendingGroupObject != null) {
                MoimGroup group = AppContext.pendingGroupObject;
                AppContext.pendingGroupObject = null;
                int extraCount;
                if (AppContext.pendingCode > 0) {
                    extraCount = AppContext.pendingCode;
                    AppContext.pendingCode = 0;
                } else {
                    extraCount = 0;
                }
                if (group != null) {
                    group.extraCount = extraCount;
                    // The screen scrolls to the event unless extraCount is 35.
                    openGroup(group, extraCount == 35 ? false : true);
                    return;
                }
            } else if (AppContext.pendingGroupCode != null) {
                String newGroupCode = AppContext.pendingGroupCode;
                AppContext.pendingGroupCode = null;
                int extraCount;
                if (AppContext.pendingCode > 0) {
                    extraCount = AppContext.pendingCode;
                    AppContext.pendingCode = 0;
                } else {
                    extraCount = 0;
                }

                MoimGroup invitingGroup = GroupInfoHelper.getGroupInfo(newGroupCode);
                if (invitingGroup != null) {
                    invitingGroup.extraCount = extraCount;
                    invitingGroup.amIMember = "Y";
                    openGroup(invitingGroup, false);
                    return;
                }
            } else if (AppContext.pendingEvent != null) {
                Event event = AppContext.pendingEvent;
                AppContext.pendingEvent = null;

                if (event != null) {
                    launch(FCEventChatActivity.createIntent(54, this, event, GroupInfoHelper.getGroupInfo(event.groupId)));
                    return;
                }
            } else if (AppContext.pendingPublicEvent != null) {
                Event pendingEvent = AppContext.pendingPublicEvent;
                MoimGroup publicGroup = AppContext.pendingPublicGroup;
                AppContext.pendingPublicEvent = null;
                AppContext.pendingPublicGroup = null;

                int extraCount;
                if (AppContext.pendingCode > 0) {
                    extraCount = AppContext.pendingCode;
                    AppContext.pendingCode = 0;
                } else {
                    extraCount = 0;
                }

                if (publicGroup != null) {
                    publicGroup.extraCount = extraCount;
                    // A non-positive code falls back to 54, and the value is reset after launch
                    // because publicGroup may be reused.
                    if (extraCount <= 0) {
                        publicGroup.extraCount = 54;
                    }
                    launch(FCPublicEventActivity.newIntent(publicGroup.extraCount, this, pendingEvent, publicGroup));
                    publicGroup.extraCount = 0;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Keeps only groups that have at least one event after refreshEvents, caches the first event
     * on each, and posts them for this interest's section on the UI thread.
     */
    public final void showGroupsInSection(String interestId, ArrayList groups) {
        try {
            ArrayList groupsWithEvents = new ArrayList();
            for (Object moimObj : groups) {
                MoimGroup group = (MoimGroup) moimObj;
                group.refreshEvents();
                ArrayList eventList = group.eventList;
                if (eventList != null && eventList.size() != 0) {
                    group.firstEvent = group.getFirstEvent();
                    groupsWithEvents.add(group);
                }
            }

            runOnUiThread(new com.amplifyframework.hub.DispatchRunnable(this, interestId, groupsWithEvents, 27));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // collects the meetings I joined and fills in their chat and member counts
    public final void loadSponsoredGroups() {
        // Returns without posting anything unless event chat is enabled in the app config.
        try {
            if (!MiscUtils.isYesFlag(AppConfig.getInstance().useEventChat)) {
                return;
            }

            ArrayList myGroups = GroupInfoHelper.getAllGroups();
            ArrayList eventList = new ArrayList();
            String whereForQuery = "";
            String whereForJoinQuery = "";
            for (Object groupObject : myGroups) {
                MoimGroup group = (MoimGroup) groupObject;

                group.refreshEvents();

                boolean hasJoinedEvent = false;
                ArrayList groupEvents = group.eventList;
                for (Object eventObj : groupEvents) {
                    Event myEvent = (Event) eventObj;
                    int eventNum = myEvent.eventNum;
                    if (eventNum == 1 && MiscUtils.isYesFlag(group.isJoinOffMoim)) {
                        eventList.add(myEvent);
                        hasJoinedEvent = true;
                    } else if (myEvent.eventNum == 2 && MiscUtils.isYesFlag(group.isJoinOffMoim2)) {
                        eventList.add(myEvent);
                        hasJoinedEvent = true;
                    } else if (myEvent.eventNum == 3 && MiscUtils.isYesFlag(group.isJoinOffMoim3)) {
                        eventList.add(myEvent);
                        hasJoinedEvent = true;
                    } else if (myEvent.eventNum == 4 && MiscUtils.isYesFlag(group.isJoinOffMoim4)) {
                        eventList.add(myEvent);
                        hasJoinedEvent = true;
                    }

                    if (whereForQuery.length() > 0) {
                        whereForQuery += " OR ";
                    }
                    whereForQuery += "group_id = '" + String.valueOf(myEvent.eventId).replace("'", "''") + "'";
                }

                if (hasJoinedEvent) {
                    if (whereForJoinQuery.length() > 0) {
                        whereForJoinQuery += " OR ";
                    }
                    whereForJoinQuery += "group_id = '" + String.valueOf(group.groupId).replace("'", "''") + "'";
                }
            }

            if (eventList.size() > 0 && whereForQuery.length() > 0) {
                HashMap mapLastChat = SomoimHelper.mapByGroupId(GroupChatsDb.getInstance()
                        .queryMessages("SELECT * FROM group_chats GROUP BY group_id HAVING (" + whereForQuery + ") AND MAX(time)", null, false));
                HashMap mapUnreadChat = SomoimHelper.mapByGroupId(GroupChatsDb.getInstance()
                        .queryMessages("SELECT SUM(CASE WHEN is_read = 'N' THEN 1 ELSE 0 END) AS count, group_id FROM group_chats GROUP BY group_id HAVING "
                        + whereForQuery, null, false));
                ArrayList memberList = GroupMembersDbHelper.getInstance()
                        .queryMembers("SELECT SUM(CASE WHEN is_ban = 'N' AND is_join_offmoim = 'Y' THEN 1 ELSE 0 END) AS count, SUM(CASE WHEN is_ban = 'N' AND is_join_offmoim2 = 'Y' THEN 1 ELSE 0 END) AS count2, SUM(CASE WHEN is_ban = 'N' AND is_join_offmoim3 = 'Y' THEN 1 ELSE 0 END) AS count3, SUM(CASE WHEN is_ban = 'N' AND is_join_offmoim4 = 'Y' THEN 1 ELSE 0 END) AS count4, group_id FROM group_members GROUP BY group_id HAVING "
                        + whereForJoinQuery, null, false);

                for (Object eventObj : eventList) {
                    Event myEvent = (Event) eventObj;
                    String eventId = myEvent.eventId;

                    ChatMessage lastMsg = (ChatMessage) mapLastChat.get(eventId);
                    if (lastMsg != null) {
                        myEvent.lastChatTime = lastMsg.time;
                        myEvent.lastMessage = lastMsg.getTypeLabel();
                    }
                    ChatMessage unreadMsg = (ChatMessage) mapUnreadChat.get(eventId);
                    if (unreadMsg != null) {
                        int unreadMsgCount = unreadMsg.count;
                        if (unreadMsgCount > 0) {
                            myEvent.badgeCount = unreadMsgCount;
                            unreadCount += unreadMsgCount;
                        }
                    }

                    for (Object member : memberList) {
                        GroupMember groupMember = (GroupMember) member;
                        // The member count comes from the group's aggregate row for the event's
                        // slot. Negative values are clamped to 0 and then 1 is added, e.g. count2
                        // of 4 gives 5 for a slot-2 event.
                        if (!TextHelper.safeEquals(groupMember.groupId, myEvent.groupId)) {
                            continue;
                        }
                        int eventNum = myEvent.eventNum;
                        int countMember;
                        if (eventNum == 1) {
                            countMember = groupMember.count;
                        } else if (eventNum == 2) {
                            countMember = groupMember.count2;
                        } else if (eventNum == 3) {
                            countMember = groupMember.count3;
                        } else if (eventNum == 4) {
                            countMember = groupMember.count4;
                        } else {
                            countMember = 0;
                        }
                        if (countMember < 0) {
                            countMember = 0;
                        }

                        countMember++;
                        myEvent.eventMemberCount = countMember;
                    }
                }

                try {
                    if (eventList.size() >= 2) {
                        Collections.sort(eventList, Event.eventOrder);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }

            // Posted even when the list is empty, so the UI can clear the section. The list is
            // sorted by Event.eventOrder only when it has two or more entries.
            runOnUiThread(new UiTask(this, 25, eventList));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
