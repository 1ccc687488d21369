/*
 * Runs background jobs: taskId picks the job family, and the inherited tag picks the step within
 * it. Several steps call a server endpoint through ApiRequest and ApiClient, treating result code
 * 100 as success and logging exceptions instead of rethrowing. Job 0 derives up to 30 hidden
 * interest-2 picks from kept and recently viewed groups and uploads them, throttled by two
 * preference values that are written only after a successful pass. Job 3 serializes its payment
 * sync on the static PurchaseHelper.purchaseInProgress flag, and its tag 2 step rebuilds the
 * item_owners table in one transaction. The default family deletes today-comments and chains a
 * follow-up task on a new thread.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.ArgsRunnable;
import app.core.AppContext;
import app.db.InterestDbHelper;
import app.db.ItemOwnersDb;
import app.db.KeepGroupDbHelper;
import app.db.MemberInterestHelper;
import app.db.TodayEventInfosHelper;
import app.db.ViewedGroupDb;
import app.model.Interest;
import app.model.Interest2;
import app.model.InterestItem;
import app.model.MoimGroup;
import app.model.PurchaseReceipt2;
import app.model.UserInfo;
import app.net.ApiClient;
import app.sorting.EntryComparator;
import app.text.Utils;

public final class ApiTask extends ArgsRunnable {
    /**
     * Selects the outer branch in run. Values 0 through 4 are separate jobs, and any other value
     * lands in the comment-deletion branch.
     */
    public final int taskId;

    public ApiTask(int i, int i2, Object[] objArr) {
        super(i, objArr);
        this.taskId = i2;
    }

    @Override
    public final void run() {
        // Holds the upload result code from setHiddenInterests so a non-100 value can be logged.
        int i;
        switch (this.taskId) {
            case 0:
                // Only tag 1 does work here; any other tag returns at once.
                if (this.tag == 1) {
                    try {
                        ArrayList hiddenInterests = new ArrayList();
                        // now is read once and reused for the throttle check, the viewed-group
                        // cutoff and the stored time, so all three agree within one pass.
                        int now = SomoimUtil.nowTimeInt();
                        // Recomputes only when the stored time is at least 259200 older than now.
                        // Example: with now = 1000000 a stored 740800 passes and 740801 does not.
                        // The default of 0 lets the first run through once now exceeds that span.
                        if (SomoimUtil.getPrefInt("DBRecentFindHiddenMemberInterestTime", 0) <= now - 259200) {
                            HashMap memberInterest2Map = new HashMap();
                            // Groups the member's current interest-2 ids under their interest-1
                            // id. An interest-1 with no valid interest-2 still gets an entry with
                            // an empty list, which later counts as zero existing picks.
                            Iterator iterator = MemberInterestHelper.getInterestsByMember(UserInfo.getInstance().fcid).iterator();
                            while (iterator.hasNext()) {
                                InterestItem interestItem = (InterestItem) iterator.next();
                                ArrayList memberInterest2s = (ArrayList) memberInterest2Map.get(interestItem.interest1Id);
                                if (memberInterest2s == null) {
                                    memberInterest2s = new ArrayList();
                                }
                                if (Interest2.isValidId(interestItem.interest2Id)) {
                                    memberInterest2s.add(interestItem.interest2Id);
                                }
                                memberInterest2Map.put(interestItem.interest1Id, memberInterest2s);
                            }
                            // Maps each displayed interest-1 to its per-user interest-2 limit. An
                            // interest-1 missing from this map is later treated as a limit of 0,
                            // so it can never receive picks.
                            ArrayList<Interest> interests = InterestDbHelper.getInstance().queryInterests("SELECT * FROM interest1 WHERE is_display = 'Y' ORDER BY number", null, false);
                            HashMap interest2MaxMap = new HashMap();
                            Iterator<Interest> interestIterator = interests.iterator();
                            while (interestIterator.hasNext()) {
                                Interest interest = interestIterator.next();
                                interest2MaxMap.put(interest.id, interest.userInterest2Max);
                            }
                            ArrayList keepGroups = KeepGroupDbHelper.getInstance().queryGroups("SELECT * FROM keep_groups ORDER BY write_time DESC", null, false);
                            // Viewed groups are limited to those viewed within 7776000 of now. A
                            // group that is both kept and viewed appears twice in allGroups and
                            // adds 2 to its interest-1 count.
                            ArrayList viewedGroups = ViewedGroupDb.getInstance().queryGroups("SELECT * FROM viewed_group_temp WHERE viewed_time >= ? ORDER BY viewed_time DESC", new String[]{"" + (now - 7776000)}, false);
                            ArrayList allGroups = new ArrayList();
                            allGroups.addAll(keepGroups);
                            allGroups.addAll(viewedGroups);
                            AppHelper.logVerbose("all groups count = " + allGroups.size());
                            AppHelper.logVerbose("keep groups count = " + keepGroups.size());
                            AppHelper.logVerbose("viewed groups count = " + viewedGroups.size());
                            // The combined count acts as the fingerprint stored after a successful
                            // pass; an unchanged count is taken to mean nothing new to analyse.
                            int groupsCount = allGroups.size();
                            // A matching count skips all work. The time preference is not
                            // rewritten on this path, so the same check runs again on the next
                            // call instead of waiting another throttle period.
                            if (groupsCount == SomoimUtil.getPrefInt("DBRecentHiddenMemberInterestGroupsCount", 0)) {
                                Context context = AppContext.context;
                            } else {
                                HashMap interest1Counts = new HashMap();
                                HashMap groupInterest2Map = new HashMap();
                                Iterator groupIterator = allGroups.iterator();
                                while (groupIterator.hasNext()) {
                                    MoimGroup group = (MoimGroup) groupIterator.next();
                                    String interest1Id = group.interest1Id;
                                    // Groups without a valid interest-1 are ignored entirely. Each
                                    // counted group adds its one or two valid interest-2 ids to
                                    // that interest-1's candidate list, de-duplicated and kept in
                                    // first-seen order.
                                    if (Interest.isValidId(interest1Id)) {
                                        Integer count = (Integer) interest1Counts.get(interest1Id);
                                        if (count == null) {
                                            count = 0;
                                        }
                                        Integer newCount = Integer.valueOf(count.intValue() + 1);
                                        interest1Counts.put(interest1Id, newCount);
                                        ArrayList groupInterest2s = new ArrayList();
                                        if (Interest2.isValidId(group.interest2Id)) {
                                            groupInterest2s.add(group.interest2Id);
                                        }
                                        if (Interest2.isValidId(group.interest2Id2)) {
                                            groupInterest2s.add(group.interest2Id2);
                                        }
                                        Iterator interest2Iterator = groupInterest2s.iterator();
                                        while (interest2Iterator.hasNext()) {
                                            String interest2Id = (String) interest2Iterator.next();
                                            ArrayList interest2Ids = (ArrayList) groupInterest2Map.get(interest1Id);
                                            if (interest2Ids == null) {
                                                interest2Ids = new ArrayList();
                                            }
                                            if (!interest2Ids.contains(interest2Id)) {
                                                interest2Ids.add(interest2Id);
                                                groupInterest2Map.put(interest1Id, interest2Ids);
                                            }
                                        }
                                    }
                                }
                                // Interest-1 entries are ordered with EntryComparator before
                                // picking, so this order decides which interests claim the 30
                                // slots first. A list of one entry is not sorted, and a sort
                                // failure is logged while the unsorted order is used.
                                ArrayList sortedCounts = new ArrayList(interest1Counts.entrySet());
                                AppHelper.logVerbose("#1 it1_sum_arr(" + sortedCounts.size() + ") = " + sortedCounts);
                                try {
                                    if (sortedCounts.size() >= 2) {
                                        Collections.sort(sortedCounts, new EntryComparator(20));
                                    }
                                } catch (Exception e) {
                                    AppHelper.logException(e);
                                }
                                AppHelper.logVerbose("#2 it1_sum_arr(" + sortedCounts.size() + ") = " + sortedCounts);
                                int entryIndex = 0;
                                Iterator entryIterator = sortedCounts.iterator();
                                while (entryIterator.hasNext()) {
                                    Map.Entry<String,Integer> entry = (Map.Entry<String,Integer>) entryIterator.next();
                                    // currentIndex and currentCandidate are 1-based counters used
                                    // only in the verbose log lines.
                                    int currentIndex = entryIndex + 1;
                                    String key = entry.getKey();
                                    ArrayList groupInterest2s = (ArrayList) groupInterest2Map.get(key);
                                    if (groupInterest2s == null) {
                                        groupInterest2s = new ArrayList();
                                    }
                                    ArrayList addedInterest2s = new ArrayList();
                                    Integer interest2Max = (Integer) interest2MaxMap.get(key);
                                    if (interest2Max == null) {
                                        interest2Max = 0;
                                    }
                                    ArrayList memberInterest2s = (ArrayList) memberInterest2Map.get(key);
                                    if (memberInterest2s == null) {
                                        memberInterest2s = new ArrayList();
                                    }
                                    int memberCount = memberInterest2s.size();
                                    AppHelper.logVerbose("#" + currentIndex + " it = " + key + ", user_interest2_max = " + interest2Max + ", mem_it2s(" + memberInterest2s.size() + ") = " + memberInterest2s + ", group_it2s(" + groupInterest2s.size() + ") = " + groupInterest2s);
                                    Iterator candidateIterator = groupInterest2s.iterator();
                                    int candidateIndex = 0;
                                    while (candidateIterator.hasNext()) {
                                        String interest2Id = (String) candidateIterator.next();
                                        int currentCandidate = candidateIndex + 1;
                                        // Global cap: once 30 picks exist this interest-1 stops,
                                        // and every later interest-1 also stops on its first
                                        // candidate.
                                        if (hiddenInterests.size() >= 30) {
                                            AppHelper.logVerbose("#" + currentIndex + "-" + currentCandidate + " already hidden full " + interest2Id + " (" + hiddenInterests.size() + ")");
                                            break;
                                        }
                                        // Per-interest cap: the member's existing picks plus the
                                        // ones added here must stay below the limit. Example: a
                                        // limit of 3 with 2 existing picks allows one addition,
                                        // and the next candidate breaks out. A limit of 0 breaks
                                        // immediately.
                                        if (memberCount + addedInterest2s.size() >= interest2Max.intValue()) {
                                            AppHelper.logVerbose("#" + currentIndex + "-" + currentCandidate + " alreday it2 full " + interest2Id + " " + (memberCount + addedInterest2s.size()) + " >= " + interest2Max + " " + memberInterest2s + " " + addedInterest2s);
                                            break;
                                        }
                                        // A candidate the member already holds is skipped without
                                        // using up the cap. Only new ids become InterestItem picks
                                        // tagged with this interest-1.
                                        if (memberInterest2s.contains(interest2Id)) {
                                            AppHelper.logVerbose("#" + currentIndex + "-" + currentCandidate + " already member exist " + interest2Id + " " + memberInterest2s);
                                        } else if (!addedInterest2s.contains(interest2Id)) {
                                            addedInterest2s.add(interest2Id);
                                            InterestItem hiddenInterest = new InterestItem();
                                            hiddenInterest.interest1Id = key;
                                            hiddenInterest.interest2Id = interest2Id;
                                            hiddenInterests.add(hiddenInterest);
                                            addedInterest2s.toString();
                                            hiddenInterests.size();
                                            Context context = AppContext.context;
                                        }
                                        candidateIndex = currentCandidate;
                                    }
                                    entryIndex = currentIndex;
                                }
                                // The upload is sent only for a non-empty list. A non-100 result
                                // returns before either preference is written, so the whole
                                // computation repeats on the next run. An empty list still records
                                // the time and count.
                                if (!hiddenInterests.isEmpty() && (i = PurchaseHelper.setHiddenInterests(hiddenInterests)) != 100) {
                                    AppHelper.logError("server result error : " + i);
                                    return;
                                }
                                // putPrefInt takes the value first and the key second.
                                SomoimUtil.putPrefInt(now, "DBRecentFindHiddenMemberInterestTime");
                                SomoimUtil.putPrefInt(groupsCount, "DBRecentHiddenMemberInterestGroupsCount");
                            }
                        }
                    } catch (Exception e) {
                        AppHelper.logException(e);
                    }
                }
                return;
            case 1:
                // Only tag 1 does work: the notification sync runs first, then all badges are
                // refreshed.
                if (this.tag == 1) {
                    AppHelper.syncNotifications();
                    BadgeCounter.refreshAllBadges();
                    return;
                }
                return;
            case 2:
                if (this.tag == 1) {
                    Context context = AppContext.context;
                    try {
                        String phoneNum = UserInfo.getInstance().phoneNum;
                        JSONObject buildDeviceParams = ApiRequest.buildDeviceParams();
                        // The os value is always "01" here, and pn carries the stored phone
                        // number. The response is not inspected, and failures are only logged.
                        buildDeviceParams.put("os", "01");
                        buildDeviceParams.put("pn", phoneNum);
                        ApiRequest create = ApiRequest.create("price_click/price_click", buildDeviceParams, null);
                        create.authRequired = true;
                        ApiClient.performRequest(create);
                    } catch (Exception e) {
                        AppHelper.logException(e);
                    }
                }
                return;
            case 3:
                switch (this.tag) {
                    case 1:
                        Context appContext = AppContext.context;
                        // Single-flight guard: a run that finds the flag already set returns at
                        // once instead of waiting. The flag is cleared at the end under the same
                        // class lock, and both try blocks catch Exception, so caught failures
                        // still reach the reset.
                        synchronized (PurchaseHelper.class) {
                            if (PurchaseHelper.purchaseInProgress) {
                                return;
                            }
                            PurchaseHelper.purchaseInProgress = true;
                        }
                        try {
                            SharedPreferences prefs = SomoimUtil.getPrefs();
                            // The syncItemOwner preference is reset only after syncPaymentForOwner
                            // returns normally. If that call throws, the flag stays true and the
                            // owner sync is attempted again on the next run.
                            if (prefs.getBoolean("syncItemOwner", false)) {
                                PurchaseHelper.syncPaymentForOwner();
                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putBoolean("syncItemOwner", false);
                                edit.commit();
                            }
                        } catch (Exception e) {
                            Utils.appendExceptionMessage(e, new StringBuilder("sync_item_owner : exception = "));
                        }
                        try {
                            // If either activation throws, the rest of this try is skipped.
                            // syncPaymentsOnStart has its own catch, so its failure still lets
                            // periodicSyncPaymentToMarket run.
                            PurchaseHelper.activateReferredGroupItem(null);
                            // Both activation calls run before the payment sync, and an exception
                            // in either skips the rest of this block, including
                            // periodicSyncPaymentToMarket.
                            PurchaseHelper.activateMemberItemType2(null);
                            Context context = AppContext.context;
                            try {
                                PurchaseHelper.syncPaymentsOnStart();
                            } catch (Exception e) {
                                AppHelper.logException(e);
                            }
                            PurchaseHelper.periodicSyncPaymentToMarket();
                        } catch (Exception e) {
                            Utils.appendExceptionMessage(e, new StringBuilder("load payment : exception = "));
                        }
                        synchronized (PurchaseHelper.class) {
                            PurchaseHelper.purchaseInProgress = false;
                        }
                        return;
                    case 2:
                        try {
                            JSONObject params = ApiRequest.buildDeviceParams();
                            params.put("os", "01");
                            ApiRequest request = ApiRequest.create("purchase/sync_payment", params, null);
                            request.authRequired = true;
                            ApiResponse response = ApiClient.performRequest(request);
                            // Only a response with no error and result 100 touches the database;
                            // any other outcome ends the step without changes.
                            if (!response.hasError && response.resultCode == 100) {
                                JSONObject resultJson = response.resultJson;
                                // A null or missing "ios" value leaves item_owners as it was;
                                // otherwise the table is replaced by the server list.
                                if (!resultJson.isNull("ios")) {
                                    ContentValues contentValues = new ContentValues();
                                    SQLiteDatabase writableDatabase = ItemOwnersDb.getInstance().getWritableDatabase();
                                    // The delete and all inserts share one transaction.
                                    // endTransaction in the finally block commits only if
                                    // setTransactionSuccessful was reached, so a JSON error
                                    // partway through the list rolls back to the old rows.
                                    writableDatabase.beginTransaction();
                                    try {
                                    writableDatabase.delete("item_owners", null, null);
                                    JSONArray owners = resultJson.getJSONArray("ios");
                                    for (int index = 0; index < owners.length(); index++) {
                                        // The single ContentValues is reused for every row, so it
                                        // is cleared first to keep the previous owner's columns
                                        // out of the next insert. Conflict mode 5 is
                                        // CONFLICT_REPLACE, so a row clashing on a unique key
                                        // replaces the earlier one.
                                        contentValues.clear();
                                        new PurchaseReceipt2().fillFromJson(owners.getJSONObject(index), contentValues);
                                        writableDatabase.insertWithOnConflict("item_owners", null, contentValues, 5);
                                    }
                                    if (writableDatabase.inTransaction()) {
                                        writableDatabase.setTransactionSuccessful();
                                    }
                                    } finally {
                                        writableDatabase.endTransaction();
                                    }
                                }
                                Context context = AppContext.context;
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            AppHelper.logException(e);
                            return;
                        }
                    case 3:
                        PurchaseHelper.syncPaymentForOwner();
                        return;
                    default:
                        return;
                }
            case 4:
                if (this.tag == 1) {
                    // args[0] is expected to be a Bundle or null. A null bundle, or one missing
                    // pushSettingType or isPush, is logged and ignored with no request sent.
                    Bundle bundle = (Bundle) this.args[0];
                    Objects.toString(bundle);
                    Context context = AppContext.context;
                    try {
                        if (bundle == null) {
                            AppHelper.logError("params is null");
                            return;
                        }
                        String pushSettingType = bundle.getString("pushSettingType");
                        String isPush = bundle.getString("isPush");
                        if (pushSettingType == null || isPush == null) {
                            AppHelper.logError("push_setting_type is null or is_push is null");
                            return;
                        }
                        JSONObject params = ApiRequest.buildDeviceParams();
                        params.put("p", isPush);
                        // The endpoint depends on the setting type: offArticlePushSound and
                        // offPrivatePushSound each have their own path, and every other type uses
                        // the base path.
                        String path = "members/update_push";
                        if (pushSettingType.equals("offArticlePushSound")) {
                            path = "members/update_push2";
                        } else if (pushSettingType.equals("offPrivatePushSound")) {
                            path = "members/update_push3";
                        }
                        ApiRequest request = ApiRequest.create(path, params, null);
                        request.authRequired = true;
                        ApiResponse response = ApiClient.performRequest(request);
                        // The preference changes only after the server answers with result 100, so
                        // a failed request leaves the local setting untouched.
                        if (!response.hasError && response.resultCode == 100) {
                            SharedPreferences.Editor editor = SomoimUtil.getPrefs().edit();
                            // The preference is keyed by pushSettingType itself and stores the
                            // inverse of isPush. Example: isPush "Y" for offArticlePushSound
                            // stores false, and any value other than "Y" stores true.
                            if (isPush.equals("Y")) {
                                editor.putBoolean(pushSettingType, false);
                                editor.commit();
                                return;
                            }
                            editor.putBoolean(pushSettingType, true);
                            editor.commit();
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        AppHelper.logException(e);
                        return;
                    }
                } else {
                    return;
                }
            default:
                int mode = this.tag;
                Object[] args = this.args;
                switch (mode) {
                    case 1: {
                        // args[0] is the Bundle carrying "gid" and "it", both passed through to
                        // the server unchanged.
                        Bundle bundle = (Bundle) args[0];
                        try {
                            String groupId = bundle.getString("gid");
                            String it = bundle.getString("it");
                            JSONObject params = ApiRequest.buildDeviceParams();
                            params.put("gid", groupId);
                            params.put("it", it);
                            ApiRequest request = ApiRequest.create("today_comments/delete_yesterday_comment", params, null);
                            request.authRequired = true;
                            ApiResponse response = ApiClient.performRequest(request);
                            // An error response returns here, which also skips the follow-up task
                            // below. A non-100 result or a caught exception still falls through
                            // and starts it.
                            if (response.hasError) {
                                return;
                            }
                            // On success every today-event row for the group gets is_cmt_deleted =
                            // "Y". A failed update is only logged and does not stop the follow-up.
                            if (response.resultCode == 100) {
                                TodayEventInfosHelper todayEventInfosHelper = TodayEventInfosHelper.instance;
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("is_cmt_deleted", "Y");
                                if (!TodayEventInfosHelper.getInstance().updateRows(contentValues, "group_id = ?", new String[]{groupId})) {
                                    AppHelper.logError("db error");
                                }
                                Context context = AppContext.context;
                            }
                        } catch (Exception e) {
                            AppHelper.logException(e);
                        }
                        // Starts a follow-up ApiTask on a new thread with the same bundle. Its
                        // taskId of 5 brings it back into this default branch.
                        new Thread(new ApiTask(2, 5, new Object[]{bundle})).start();
                        return;
                    }
                    case 2: {
                        Bundle bundle = (Bundle) args[0];
                        try {
                            String groupId = bundle.getString("gid");
                            String it = bundle.getString("it");
                            JSONObject params = ApiRequest.buildDeviceParams();
                            params.put("gid", groupId);
                            params.put("it", it);
                            ApiRequest request = ApiRequest.create("today_comments/delete_ghost_comment", params, null);
                            request.authRequired = true;
                            ApiResponse response = ApiClient.performRequest(request);
                            // The ghost-comment result is only checked here; no local state
                            // changes either way.
                            if (!response.hasError && response.resultCode == 100) {
                                Context context = AppContext.context;
                            }
                        } catch (Exception e) {
                            AppHelper.logException(e);
                        }
                        return;
                    }
                    default:
                        return;
                }
        }
    }
}
