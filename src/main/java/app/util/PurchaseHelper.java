/*
 * Reconciles in-app purchases with the server and the local item_owners table, activates purchased
 * group and member items, builds and ranks group recommendation lists, and wraps small UI chores
 * such as dialogs, toasts, keyboard control and comment-section slicing. Every member is static.
 * The network methods wait for ApiClient.performRequest to hand back a response, then write
 * results into local tables through the database helpers. Purchase outcomes go either to a
 * BundleEventListener or out as a com.dralevel.somoim.BC_PURCHASE broadcast carrying a numeric
 * type. UI helpers move their work onto the main thread through runOnUiThread or the app
 * dispatcher.
 */
package app.util;

import app.adrop.AdropUtils;
import com.dralevel.somoim.helper.FCAlertDialog;
import app.analytics.ProfileUpdateTask;
import app.base.ToolbarActivity;
import app.core.AppContext;
import app.db.GroupInfoHelper;
import app.db.InterestDbHelper;
import app.db.ItemOwnersDb;
import app.db.LocalGroupDb;
import app.db.MemberInterestHelper;
import app.db.MyInfoDbHelper;
import app.db.KeepGroupDbHelper;
import app.db.RcmdGroupTempHelper;
import app.db.KeepGroupEventsDb;
import app.db.TripPeriodDb;
import app.model.CarCategoryFilter;
import app.model.ChatIdMap;
import app.model.Comment3;
import app.model.CommentItem;
import app.model.Event;
import app.model.GroupEvent;
import app.model.GroupMembership;
import app.model.Interest;
import app.model.Interest2;
import app.model.InterestItem;
import app.model.ItemList;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.ObjectRef;
import app.model.PurchaseReceipt2;
import app.model.Region;
import app.model.UserInfo;
import app.net.ApiClient;
import app.runnable.ActionRunnable;
import app.state.InterestPagingState;
import app.tasks.ImageTransferHelper;
import app.text.Utils;
import app.ui.BlackContentAlertListener;
import app.ui.ConstraintTracker;
import app.ui.DispatchRunnable2;
import app.ui.JsonListParser;
import app.ui.UiActionTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.dralevel.somoim.ui.FCTabBarActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.handlers.StoreMemberResultListener;
import app.handlers.DrariRexFragment;

public abstract class PurchaseHelper {
    public static volatile boolean purchaseInProgress;
    /**
     * Written by activateReferredGroupItem only when no listener is given, so a screen that opens
     * later can pick up the same type 1, receiptId and itemId values the broadcast carried;
     * volatile because the writer runs off the main thread.
     */
    public static volatile Bundle pendingPurchaseExtras;
    /**
     * Holds the group id of the last successful group item activation, set in activateGroupItem
     * just before the success notification goes out.
     */
    public static volatile String pendingGroupId;
    public static InterestPagingState purchaseManager;
    public static volatile boolean pendingSync;
    /**
     * Fixed arrays of short canned chat lines, two or three per array; nothing in this class reads
     * them.
     */
    public static final String[] joinGreetingLines = {"참석합니다👍", "이번에 처음인데 기대돼요", "이 모임 분위기 어떤가요?"};
    public static final String[] departureLines = {"지금 출발합니다🚶", "거의 도착했어요", "조금 늦을 것 같아요"};
    public static final String[] arrivalLines = {"방금 도착했어요📍", "어디 쪽에 계신가요?", "지금 가는 중이에요"};
    public static final String[] eventReplyLines = {"오늘 생각보다 더 재밌었어요🎉", "다들 너무 반가웠어요", "이런 모임 또 하고 싶네요"};
    public static final String[] nextTimeLines = {"다음에도 꼭 참여하고 싶어요 🤗", "이런 자리 자주 있으면 좋겠어요", "오랜만에 좋은 사람들 만났네요"};
    public static final String[] joinThanksLines = {"편하게 참여하셔도 됩니다 🙂", "궁금한 점은 언제든 남겨주세요", "처음 오셔도 어색하지 않게 진행할게요"};
    public static final String[] lateArrivalLines = {"이동 중이신 분들 조심히 오세요 ☺️", "늦으시는 분은 미리 알려주세요", "처음 오시는 분도 편하게 오시면 됩니다"};
    public static final String[] askMemberLines = {"도착하신 분 댓글로 알려주세요📍", "합류 중이시면 위치 안내드릴게요", "찾기 어려우시면 댓글 주세요"};
    public static final String[] thanksLines = {"오늘 함께해주셔서 감사합니다 🙌", "편하게 한마디 남겨주세요", "좋았던 점 있으면 공유 부탁드려요"};
    public static final String[] ifLaterLines = {"후기 남겨주셔서 감사합니다🎉", "다음 모임도 준비해보겠습니다", "또 뵐 수 있으면 좋겠네요 🙌"};
    public static final String[] applyLines = {"아직 신청 가능한가요?", "이런 모임 처음인데 괜찮을까요?", "참여하려면 어떻게 하면 되나요?"};
    public static final String[] applyNowLines = {"지금 신청해도 괜찮을까요?", "조금 늦어도 참여 가능할까요?", "오늘 어떤 분위기인지 궁금해요"};
    public static final String[] midwayLines = {"지금도 중간에 합류 가능한가요?", "어디서 진행 중인지 알 수 있을까요?"};
    public static final String[] ifOpenLines = {"오늘 어땠는지 궁금하네요", "다음에도 열릴 예정인가요?", "다음엔 꼭 참여해보고 싶어요"};
    public static final String[] viewMoreLines = {"후기 보니까 더 가보고 싶네요👀", "다음 모임 열리면 알려주세요", "이런 모임 자주 열리나요?"};

    /**
     * Returns up to limit groups whose interest1Id equals interestId, ranked by
     * orderGroupsByPriority; an empty list comes back for a null or empty candidate list or an id
     * that Interest.isValidId rejects.
     */
    public static ArrayList pickTopByInterest(int limit, String interestId, String local1Id, String local3Id, String neighborId, String location4Id, String neighborId2, ArrayList<MoimGroup> candidates, ArrayList<String> bookmarkedRegionCodes) {
        ArrayList selected = new ArrayList();
        if (candidates != null && !candidates.isEmpty() && Interest.isValidId(interestId)) {
            ArrayList<MoimGroup> filtered = new ArrayList();
            for (MoimGroup group : candidates) {
                // The validity check on the group's own id comes first, so groups with an invalid
                // interest1Id are dropped even if the raw string happens to equal interestId.
                if (Interest.isValidId(group.interest1Id) && interestId.equals(group.interest1Id)) {
                    filtered.add(group);
                }
            }
            // Ranking happens before trimming, so the kept groups are the best-placed ones by
            // location rather than the first ones in candidate order.
            ArrayList sorted = orderGroupsByPriority(filtered, local1Id, bookmarkedRegionCodes, local3Id, neighborId, location4Id, neighborId2);
            // For example, 5 ranked groups with limit 2 keep the first 2; with limit 7 all 5 are
            // kept.
            if (sorted.size() > limit) {
                selected.addAll(sorted.subList(0, limit));
            } else {
                selected.addAll(sorted);
            }
        }
        return selected;
    }

    /**
     * Works like pickTopByInterest but matches on the finer interest level, accepting a group when
     * either of its two interest2 slots equals interestId; buildRecommendedList calls it with
     * limit 2 for each of the member's sub-interests.
     */
    public static ArrayList pickTopByInterestEither(int limit, String interestId, String local1Id, String local3Id, String neighborId, String location4Id, String neighborId2, ArrayList<MoimGroup> candidates, ArrayList<String> bookmarkedRegionCodes) {
        ArrayList selected = new ArrayList();
        if (candidates != null && !candidates.isEmpty() && Interest2.isValidId(interestId)) {
            ArrayList<MoimGroup> filtered = new ArrayList();
            for (MoimGroup group : candidates) {
                if ((Interest2.isValidId(group.interest2Id) && interestId.equals(group.interest2Id)) || (Interest2.isValidId(group.interest2Id2) && interestId.equals(group.interest2Id2))) {
                    filtered.add(group);
                }
            }
            ArrayList sorted = orderGroupsByPriority(filtered, local1Id, bookmarkedRegionCodes, local3Id, neighborId, location4Id, neighborId2);
            if (sorted.size() > limit) {
                selected.addAll(sorted.subList(0, limit));
            } else {
                selected.addAll(sorted);
            }
        }
        return selected;
    }

    /**
     * Places an event on a 0 to 5 scale by the hours elapsed since its start: 0 for no event, an
     * unset date, a failure, or more than a day still to go; 1 within the last day before it; 2
     * for under 6 hours after; 3 for 6 to 12; 4 for 12 to 48; 5 beyond that.
     */
    public static int calcTimeBucket(Event e) {
        if (e == null) {
            return 0;
        }
        try {
            if (e.eventDate == 0) {
                return 0;
            }
            // Elapsed hours are now minus the event start in milliseconds, divided by 3,600,000;
            // the start is rebuilt from the packed date and time with the month passed minus one.
            // An event that began 3 hours ago yields 3.0, so bucket 2.
            float hours = ((float) (System.currentTimeMillis() - SomoimUtil.makeTimeMillis(SomoimUtil.yymmddToYear(e.eventDate), SomoimUtil.yymmddToMonth(e.eventDate) - 1, SomoimUtil.getLastTwoDigits(e.eventDate), SomoimUtil.yymmddToYearMonth(e.eventTime), SomoimUtil.yymmddToDay(e.eventTime), 0))) / 3600000.0f;
            // Negative hours mean the event is still ahead: -30 hours gives 0, -5 hours gives 1.
            if (hours < -24.0f) {
                return 0;
            }
            if (hours < 0.0f) {
                return 1;
            }
            if (hours < 6.0f) {
                return 2;
            }
            if (hours < 12.0f) {
                return 3;
            }
            if (hours < 48.0f) {
                return 4;
            }
            return 5;
        } catch (Exception exc) {
            SomoimHelper.logException(exc);
            return 0;
        }
    }

    /**
     * Formats a timestamp as a prefixed time for today or yesterday, a month-day-time pattern
     * within the current year, and SomoimUtil's full date-time format otherwise.
     */
    public static String formatRelativeTime(long millis) {
        Date date = new Date(millis);
        if (SomoimUtil.isToday(SomoimUtil.millisToTimeInt(millis))) {
            // The formatters are static fields on SomoimUtil created on first use, so every caller
            // shares one instance; the today and yesterday branches reuse the same "ah:mm"
            // formatter.
            if (SomoimUtil.dateFormatDot == null) {
                SomoimUtil.dateFormatDot = SomoimUtil.makeDateFormat("ah:mm");
            }
            return "오늘 " + SomoimUtil.dateFormatDot.format(date);
        } else if (SomoimUtil.addDaysYymmdd(-1) == SomoimUtil.toYymmdd(millis)) {
            if (SomoimUtil.dateFormatDot == null) {
                SomoimUtil.dateFormatDot = SomoimUtil.makeDateFormat("ah:mm");
            }
            return "어제 " + SomoimUtil.dateFormatDot.format(date);
        } else if (SomoimUtil.isThisYear(millis)) {
            if (SomoimUtil.dateFormatKorean == null) {
                SomoimUtil.dateFormatKorean = SomoimUtil.makeDateFormat("M월 d일 ah:mm");
            }
            return SomoimUtil.dateFormatKorean.format(date);
        } else {
            return SomoimUtil.getDateTimeFormat().format(date);
        }
    }

    /**
     * Runs an ActionRunnable with code 14 for the view on the UI thread; a null view or activity
     * does nothing.
     */
    public static void runViewTask(View view, Activity act) {
        if (!(act == null || view == null)) {
            act.runOnUiThread(new ActionRunnable(act, view, 14, false));
        }
    }

    /**
     * Tells whether id is a key in the KeepGroupDbHelper id map, building that map from loadGroups
     * on first use.
     */
    public static boolean isInPrimaryIdCache(String id) {
        KeepGroupDbHelper db = KeepGroupDbHelper.getInstance();
        // The lazy build and the lookup both run while holding the helper's monitor, so concurrent
        // callers see one map and build it once.
        synchronized (db) {
            if (db.groupStore == null) {
                synchronized (db) {
                    db.groupStore = ChatIdMap.mapKeysOnly(KeepGroupDbHelper.loadGroups());
                }
            }
            ChatIdMap idMap = db.groupStore;
            return idMap != null && idMap.containsKey(id);
        }
    }

    /**
     * Same lookup as isInPrimaryIdCache but against KeepGroupEventsDb, whose map is filled by
     * refreshIdMap when still null; the result is computed under the lock and returned after it is
     * released.
     */
    public static boolean isInSecondaryIdCache(String id) {
        KeepGroupEventsDb db = KeepGroupEventsDb.getInstance();
        boolean contains;
        synchronized (db) {
            if (db.idMap == null) {
                db.refreshIdMap();
            }
            ChatIdMap idMap = db.idMap;
            contains = idMap != null && idMap.containsKey(id);
        }
        return contains;
    }

    /**
     * Finds the index of the comment-type item that heads the section containing position;
     * position itself is returned when it is such an item.
     */
    public static int findPrevHeaderH(int position, ArrayList items) {
        if (((CommentItem) items.get(position)).isCommentType()) {
            return position;
        }
        // The backward scan stops before index 0, so index 0 is returned as the fallback without
        // being tested; for items [header, reply, reply] and position 2, the scan checks index 1
        // only and returns 0.
        for (int i = position - 1; i > 0; i--) {
            if (((CommentItem) items.get(i)).isCommentType()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * True when any comment-type item follows position; sliceSectionH relies on the same marker to
     * find where a section ends.
     */
    public static boolean hasNextHeaderH(int position, ArrayList items) {
        int size = items.size();
        for (int i = position + 1; i < size; i++) {
            if (((CommentItem) items.get(i)).isCommentType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * ObjectRef counterpart of findPrevHeaderH, using isArticleType as the header marker; note the
     * list comes first in this signature.
     */
    public static int findPrevHeaderQ(ItemList list, int position) {
        if (((ObjectRef) list.get(position)).isArticleType()) {
            return position;
        }
        for (int i = position - 1; i > 0; i--) {
            if (((ObjectRef) list.get(i)).isArticleType()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Comment3 counterpart of findPrevHeaderH, with isTopLevel as the header marker and the same
     * index-0 fallback.
     */
    public static int findPrevHeaderW(int position, ArrayList items) {
        if (((Comment3) items.get(position)).isTopLevel()) {
            return position;
        }
        for (int i = position - 1; i > 0; i--) {
            if (((Comment3) items.get(i)).isTopLevel()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * True when any top-level Comment3 appears after position.
     */
    public static boolean hasNextHeaderW(int position, ArrayList items) {
        int size = items.size();
        for (int i = position + 1; i < size; i++) {
            if (((Comment3) items.get(i)).isTopLevel()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when current is a reply and the item at idx + 1 exists and is top-level, that is,
     * current is the last reply of its thread; a top-level current or the final index gives false.
     */
    public static boolean isNextItemHeader(ArrayList list, Comment3 current, int idx) {
        if (current.isTopLevel() || list.size() <= idx + 1 || !((Comment3) list.get(idx + 1)).isTopLevel()) {
            return false;
        }
        return true;
    }

    /**
     * Sends the current user's profile plus the filter's trip fields to trip/join_place and
     * returns a Bundle whose resCode is the server code or -1, with groupId added on success.
     */
    public static Bundle joinMoimRequest(FCTabNeighborActivity act, CarCategoryFilter filter) {
        Bundle retData = new Bundle();
        // Defaults to -1 so any early exit or exception leaves a failure code in the Bundle.
        retData.putInt("resCode", -1);
        try {
            UserInfo userInfo = UserInfo.getInstance();
            // ApiRequest.buildDeviceParams supplies the base JSON object; the user fields are
            // added on top of it.
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("n", userInfo.nickname);
            params.put("nid", userInfo.notiId);
            params.put("i_t", userInfo.image1Time);
            String keyword = userInfo.keyword;
            if (keyword != null) {
                params.put("key", keyword);
            }
            params.put("al", userInfo.ageLine);
            params.put("pn", userInfo.phoneNum);
            params.put("bir", userInfo.birth);
            params.put("cat", filter.category);
            params.put("st_d", filter.startDay);
            params.put("end_d", filter.endDay);
            params.put("car", filter.myCar);
            // The birth value is reduced with yymmddToYear before being sent as "ab", while the
            // raw birth is sent as "bir".
            params.put("ab", SomoimUtil.yymmddToYear(userInfo.birth));
            params.put("as", userInfo.sex);
            ApiRequest req = ApiRequest.create("trip/join_place", params, act);
            ApiResponse resp = ApiClient.performRequest(req);
            // A transport-level error returns -1 quietly, without the server-error toast that
            // unknown codes get below.
            if (resp.hasError) {
                retData.putInt("resCode", -1);
                return retData;
            }
            // Codes 210, 211 and 212 keep this value in the Bundle; unrecognised codes are
            // overwritten with -1 after the switch.
            retData.putInt("resCode", resp.resultCode);
            switch (resp.resultCode) {
                // Codes 100 and 110 are both treated as a successful join and share the same
                // storage path.
                case 100:
                case 110:
                    JSONObject resultJson = resp.resultJson;
                    // The optional "tp" object is parsed into a GroupMembership row and stored in
                    // TripPeriodDb before the group itself is written.
                    if (!resultJson.isNull("tp")) {
                        ContentValues values = new ContentValues();
                        GroupMembership tp = new GroupMembership();
                        tp.fromJson(resultJson.getJSONObject("tp"), values);
                        values.toString();
                        Context context = AppContext.context;
                        TripPeriodDb.getInstance().insertOrReplace(values);
                    }
                    JSONObject groupJson = resultJson.getJSONObject("g");
                    ContentValues values2 = new ContentValues();
                    MoimGroup group = new MoimGroup();
                    group.parseJson(groupJson, values2);
                    // Each stored group row is stamped with the app's version code, and with "j_t"
                    // as join_time when the server sent one.
                    values2.put("version", Integer.valueOf(AppContext.getVersionCode()));
                    if (!resultJson.isNull("j_t")) {
                        values2.put("join_time", Integer.valueOf(resultJson.getInt("j_t")));
                    }
                    GroupInfoHelper.getInstance().insertOrReplace(values2);
                    // Raises the static refresh flags on FCDrariRexActivity and DrariRexFragment
                    // after the local group table changes; activateGroupItem sets the same pair.
                    FCDrariRexActivity.pendingSync = true;
                    DrariRexFragment.needRefresh = true;
                    retData.putString("groupId", group.groupId);
                    return retData;
                // Codes 210 and 211 show a toast; 212 shows a dialog and calls
                // SomoimUtil.setBanFlag. All three return without the generic server error.
                case 210:
                    showToastOnUi(0, act, "현재 모임이 존재하지 않습니다.");
                    return retData;
                case 211:
                    showToastOnUi(0, act, "정원이 초과되었습니다.");
                    return retData;
                case 212:
                    showPurchaseError(act, "강퇴된 모임에는 가입하실 수 없습니다.");
                    SomoimUtil.setBanFlag();
                    return retData;
                default:
                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // Reached for unrecognised codes and for exceptions: the user sees the server-error toast
        // and the Bundle ends with resCode -1.
        showServerError(act);
        retData.putInt("resCode", -1);
        return retData;
    }

    /**
     * Hands the group and type to a DispatchRunnable2 with code 7 on the app dispatcher; a
     * rejected submission is logged, not thrown.
     */
    public static void submitGroupAction(Activity act, MoimGroup g, int type) {
        try {
            AppContext.getDispatcher().execute(new DispatchRunnable2(act, g, type, 7));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // Smallest non-zero sort key; 0 counts as unset.
    public static int findMinSortKey(ArrayList<MoimGroup> groups) {
        int min = 0;
        if (groups != null && !groups.isEmpty()) {
            for (MoimGroup group : groups) {
                // Skips unset keys and any key not below the current minimum; keys [0, 5, 3, 7]
                // give 3, and an all-zero list gives 0.
                if (group.sortingNum == 0 || (min != 0 && group.sortingNum >= min)) {
                    continue;
                }
                min = group.sortingNum;
            }
        }
        return min;
    }

    // Largest sort key; 0 for a null or empty list.
    public static int maxSortOrder(ArrayList<MoimGroup> groups) {
        int max = 0;
        if (groups != null) {
            for (MoimGroup group : groups) {
                // Because max starts at 0, a list whose keys are all zero or negative returns 0.
                if (group.sortingNum > max) {
                    max = group.sortingNum;
                }
            }
        }
        return max;
    }

    // Keeps at most 11 groups.
    public static ArrayList takeFirstGroups(ArrayList<MoimGroup> groups) {
        // Lists of 11 or fewer are returned as the same instance, so callers mutating the result
        // also mutate the input; longer lists produce a new list of the first 11.
        if (groups.size() <= 11) {
            return groups;
        }
        ArrayList result = new ArrayList();
        for (MoimGroup group : groups) {
            if (result.size() >= 11) {
                break;
            }
            result.add(group);
        }
        return result;
    }

    /**
     * Looks up the Crashlytics component, passes the current user's fcid to its one-letter method,
     * then records e as a non-fatal; a missing component is printed and does not stop the
     * recording step.
     */
    public static void logCrashWithOwnerId(Exception e) {
        Context context = AppContext.context;
        try {
            FirebaseCrashlytics crash = (FirebaseCrashlytics) FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
            if (crash == null) {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            crash.b(UserInfo.getInstance().fcid);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        logNonFatal(e);
    }

    /**
     * Records e through Crashlytics; any failure, including the component being absent, is printed
     * to the stack trace and swallowed so logging never throws into the caller.
     */
    public static void logNonFatal(Exception e) {
        try {
            Context context = AppContext.context;
            FirebaseCrashlytics crash = (FirebaseCrashlytics) FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
            if (crash == null) {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            crash.recordException(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports purchase type -1 either straight to the listener or, when there is none, as a
     * BC_PURCHASE broadcast; the activation methods use this as their shared failure exit.
     */
    public static void notifyPurchaseCanceled(BundleEventListener listener) {
        if (listener != null) {
            listener.onEvent(-1, null);
            return;
        }
        // The broadcast route is used only when no listener was supplied, so a given outcome is
        // never delivered both ways.
        Intent intent = new Intent("com.dralevel.somoim.BC_PURCHASE");
        intent.putExtra("type", -1);
        SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
    }

    /**
     * Reports type 13 with the server message under "resultMsg", through the listener Bundle or
     * the broadcast extras.
     */
    public static void notifyPurchaseFailed(BundleEventListener listener, String msg) {
        if (listener != null) {
            Bundle b = new Bundle();
            b.putString("resultMsg", msg);
            listener.onEvent(13, b);
            return;
        }
        Intent intent = new Intent("com.dralevel.somoim.BC_PURCHASE");
        intent.putExtra("resultMsg", msg);
        intent.putExtra("type", 13);
        SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
    }

    /**
     * Schedules an ApiTask(3, 3) at most once per throttle window, and only when some item_owners
     * row is not yet marked expired.
     */
    public static void periodicSyncPaymentToMarket() {
        Context context = AppContext.context;
        try {
            // A null result signals a database error and is logged; an empty result means there is
            // nothing to sync and the throttle timestamp is left alone.
            ArrayList<PurchaseReceipt2> paymentsToSync = ItemOwnersDb.getInstance().queryOwners("SELECT * FROM item_owners WHERE is_expired_payment = 'N'", null, true);
            if (paymentsToSync == null) {
                SomoimHelper.logError("db error");
            } else if (paymentsToSync.size() > 0) {
                SharedPreferences prefs = SomoimUtil.getPrefs();
                int now = SomoimUtil.nowTimeInt();
                // The last run time comes from SharedPreferences and defaults to 0, so a first
                // call always qualifies.
                int last = prefs.getInt("periodicSyncPaymentToMarketTime", 0);
                // A stored time later than now counts as 0, so a clock moved backwards triggers a
                // sync instead of blocking it. With last 100 and now 300000, 299900 exceeds 259200
                // and the task runs.
                if (now - (last > now ? 0 : last) > 259200) {
                    // The timestamp is saved only after the task is handed to the dispatcher, and
                    // commit writes it synchronously.
                    AppContext.getDispatcher().execute(new ApiTask(3, 3, new Object[0]));
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("periodicSyncPaymentToMarketTime", now);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Keeps groups in order while dropping any whose admin, owner or cached event host already
     * appeared on an earlier kept group; on an exception, the groups kept so far are returned.
     */
    public static ArrayList removeDuplicateGroups(ArrayList<MoimGroup> groups) {
        ArrayList result = new ArrayList();
        try {
            ChatIdMap seen = new ChatIdMap();
            for (MoimGroup g : groups) {
                String managerId = g.adminId;
                String ownerId = g.ownerId;
                // Admin and owner ids shorter than 5 characters are never looked up, so blank or
                // short ids do not cause groups to be dropped.
                boolean hasManager = !TextHelper.isBlank(managerId) && managerId.length() >= 5;
                if (!(hasManager && seen.containsKey(managerId))) {
                    boolean hasOwner = !TextHelper.isBlank(ownerId) && ownerId.length() >= 5;
                    if (!(hasOwner && seen.containsKey(ownerId))) {
                        GroupEvent event = g.cachedEventList;
                        // A host id is only looked up when it is longer than 5 characters, one
                        // more than the admin and owner threshold. For example, two groups sharing
                        // an owner "ab123" keep only the first.
                        if (event == null || TextHelper.isBlank(event.hostFcid) || event.hostFcid.length() <= 5 || !seen.containsKey(event.hostFcid)) {
                            result.add(g);
                            // Admin and owner ids are recorded for every kept group whatever their
                            // length, while the host id is recorded only when it passes the same
                            // length test used for lookup.
                            seen.put(managerId, "");
                            seen.put(ownerId, "");
                            if (!(event == null || TextHelper.isBlank(event.hostFcid) || event.hostFcid.length() <= 5)) {
                                seen.put(event.hostFcid, "");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return result;
    }

    /**
     * Returns the groups whose groupId appears nowhere in exclude, preserving order; a null groups
     * gives null, and exclude must not be null.
     */
    public static ArrayList excludeGroups(ArrayList<MoimGroup> groups, ArrayList<MoimGroup> exclude) {
        if (groups == null) {
            return null;
        }
        ArrayList result = new ArrayList();
        for (MoimGroup g : groups) {
            String gid = g.groupId;
            boolean found = false;
            // A linear scan of exclude for each group, so the cost is the product of both list
            // sizes.
            Iterator it = exclude.iterator();
            while (it.hasNext()) {
                if (gid.equals(((MoimGroup) it.next()).groupId)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                result.add(g);
            }
        }
        return result;
    }

    /**
     * Downloads the image stored under type 103 for the group, crops it to full width and 60% of
     * its height, uploads the result as type 104, and on upload success tells the server through
     * updateImageOnServer.
     */
    public static void uploadResizedImage(String groupId) {
        Context context = AppContext.context;
        try {
            String path;
            // Each failing step logs a message naming the group and stops; nothing is retried.
            if (!ImageTransferHelper.downloadImage(103, groupId)) {
                SomoimHelper.logError("download fail : " + groupId);
            } else {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                path = ImageUtils.buildCachePath(103, groupId);
                if (path == null) {
                    SomoimHelper.logError("no path = " + groupId);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
                    if (bitmap == null) {
                        SomoimHelper.logError("decoding error = " + groupId);
                    } else {
                        ImageUtils.logBitmapSize(bitmap);
                        // For a 1000 by 800 bitmap, the crop target is 1000 by 480.
                        Bitmap bitmapCropped = ImageUtils.centerCropBitmap(bitmap, (int) (1.0f * ((float) bitmap.getWidth())), (int) (0.6f * ((float) bitmap.getHeight())));
                        ImageUtils.logBitmapSize(bitmapCropped);
                        // The server update runs only after a successful upload, so the server is
                        // never told about an image that was not stored.
                        if (ImageTransferHelper.uploadBitmap(104, groupId, bitmapCropped)) {
                            updateImageOnServer(groupId);
                        } else {
                            SomoimHelper.logError("put s3 fail : " + groupId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Hides the RecyclerView and posts a RecyclerScrollTask that scrolls to the clamped target
     * with the given delta.
     */
    public static void animateScrollTo(RecyclerView rv, int position, int size, int delta) {
        int target = 0;
        // The target is clamped to the last index: position 10 with size 5 gives 4, while a
        // position or size of zero or less gives 0.
        if (size > 0 && position > 0) {
            target = Math.min(position, size - 1);
        }
        if (rv != null) {
            // Alpha is set to zero before the scroll is posted, and the posted task runs later on
            // the view's message queue.
            rv.setAlpha(0.0f);
            rv.post(new RecyclerScrollTask(rv, target, delta));
        }
    }

    /**
     * Registers a store purchase missing from the local table with purchase/second_paying and
     * stores the returned item-owner row; returns 100, 112 or -1.
     */
    public static int secondPayment(long purchaseTime, String itemId, String receiptId, String woid) {
        Context context = AppContext.context;
        try {
            // Both itemId and receiptId are required; woid is optional and omitted from the
            // request when null.
            if (receiptId == null || itemId == null) {
                SomoimHelper.logError("itemId or receiptId error ");
                return -1;
            }
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("os", "01");
            params.put("iid", itemId);
            params.put("rid", receiptId);
            params.put("fp_d", purchaseTime);
            if (woid != null) {
                params.put("woid", woid);
            }
            ApiRequest req = ApiRequest.create("purchase/second_paying", params, null);
            // authRequired is set on every purchase endpoint call in this class.
            req.authRequired = true;
            ApiResponse resp = ApiClient.performRequest(req);
            if (resp.hasError) {
                return -1;
            }
            int retCode = resp.resultCode;
            // Code 100 returns 100 even when "io" is absent, which only logs; a failed local
            // insert turns success into -1.
            if (retCode == 100) {
                JSONObject resultJson = resp.resultJson;
                if (!resultJson.isNull("io")) {
                    JSONObject io = resultJson.getJSONObject("io");
                    PurchaseReceipt2 pr = new PurchaseReceipt2();
                    ContentValues values = new ContentValues();
                    pr.fillFromJson(io, values);
                    if (!ItemOwnersDb.getInstance().insertOrReplace(values)) {
                        SomoimHelper.logError("db error");
                        return -1;
                    }
                    return 100;
                }
                SomoimHelper.logError("io is null error");
                return 100;
            } else if (retCode == 112) {
                return 112;
            } else {
                return -1;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return -1;
        }
    }

    /**
     * Broadcasts BC_NOTIFICATION with type 132 through sendBroadcastSafe.
     */
    public static void sendNotificationBroadcast() {
        Intent intent = new Intent("com.dralevel.somoim.BC_NOTIFICATION");
        intent.putExtra("type", 132);
        SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
    }

    /**
     * Binds a purchased group item receipt to a group via purchase/activate_group_item, then
     * updates local rows and notifies listeners; every path not returning early ends in
     * notifyPurchaseCanceled.
     */
    public static void activateGroupItem(BundleEventListener listener, String receiptId, MoimGroup group) {
        Objects.toString(group);
        Context context = AppContext.context;
        try {
            String groupId;
            String interest1Id;
            String introduce;
            if (group != null) {
                groupId = group.groupId;
                interest1Id = group.interest1Id;
                introduce = group.groupExplain;
            } else {
                groupId = null;
                interest1Id = null;
                introduce = null;
            }
            // A missing group, group id or interest1Id, or the value "N" in either id, cancels
            // before any request is made.
            if (group == null || groupId == null || groupId.equals("N") || interest1Id == null || interest1Id.equals("N")) {
                SomoimHelper.logError("error group_id = " + groupId + ", interest1_id error = " + interest1Id);
                notifyPurchaseCanceled(listener);
                return;
            }
            UserInfo userInfo = UserInfo.getInstance();
            String myId = userInfo.fcid;
            // The join-month text is sent as "ojm" only when non-null, while the join-week count
            // "ojw" is always sent.
            String overJoinMessage = userInfo.joinMonth;
            int overJoinWeek = userInfo.joinWeek;
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("os", "01");
            params.put("rid", receiptId);
            params.put("gid", groupId);
            params.put("itid", interest1Id);
            if (overJoinMessage != null) {
                params.put("ojm", overJoinMessage);
            }
            params.put("ojw", overJoinWeek);
            if (introduce != null) {
                params.put("cm", introduce);
            }
            ApiRequest req = ApiRequest.create("purchase/activate_group_item", params, null);
            req.authRequired = true;
            ApiResponse resp = ApiClient.performRequest(req);
            if (resp.hasError) {
                notifyPurchaseCanceled(listener);
                return;
            }
            int retCode = resp.resultCode;
            if (retCode == 100) {
                JSONObject resultJson = resp.resultJson;
                if (!resultJson.isNull("io")) {
                    JSONObject io = resultJson.getJSONObject("io");
                    // The current time is captured before the local writes, for the preference
                    // stamp further down.
                    int nowTime = SomoimUtil.nowTimeInt();
                    PurchaseReceipt2 pr = new PurchaseReceipt2();
                    ContentValues values = new ContentValues();
                    pr.fillFromJson(io, values);
                    if (ItemOwnersDb.getInstance().insertOrReplace(values)) {
                        values = new ContentValues();
                        values.put("owner_id", myId);
                        // The owner_id change targets only the activated group's row; the refresh
                        // flags are raised only when that update reports success.
                        if (GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]{groupId})) {
                            FCDrariRexActivity.pendingSync = true;
                            DrariRexFragment.needRefresh = true;
                        }
                        // Stores a time 21000 units before now under recentMyLocalGroupTime, so
                        // with now at 1000000 the stored value is 979000.
                        int d = nowTime - 21000;
                        SharedPreferences.Editor editor = SomoimUtil.getPrefsEditor();
                        editor.putInt("recentMyLocalGroupTime", d);
                        editor.commit();
                        // pendingGroupId is set before the success notification so a receiver of
                        // it can read the activated group.
                        pendingGroupId = groupId;
                        // Type 10 goes to the listener or BC_PURCHASE, and BC_PREMIUMMOIM with the
                        // group id is sent in both cases.
                        if (listener != null) {
                            listener.onEvent(10, null);
                        } else {
                            Intent intent = new Intent("com.dralevel.somoim.BC_PURCHASE");
                            intent.putExtra("type", 10);
                            SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                        }
                        Intent intent = new Intent("com.dralevel.somoim.BC_PREMIUMMOIM");
                        intent.putExtra("type", 10);
                        intent.putExtra("groupId", groupId);
                        SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                        // Analytics prefer the freshly stored group row and fall back to the group
                        // passed in when the lookup returns null.
                        MoimGroup gg = GroupInfoHelper.getGroupInfo(groupId);
                        if (gg == null) {
                            gg = group;
                        }
                        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("fc_activateGroupItem", SomoimHelper.buildFromBundle(0, gg));
                        return;
                    }
                    SomoimHelper.logError("ios error");
                }
            } else if (retCode == 111) {
                if (listener != null) {
                    listener.onEvent(11, null);
                    return;
                }
                Intent intent = new Intent("com.dralevel.somoim.BC_PURCHASE");
                intent.putExtra("type", 11);
                SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                return;
            } else if (retCode == 120) {
                notifyPurchaseFailed(listener, resp.resultJson.getString("m"));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // Reached on code 100 without "io" or with a failed insert, on unknown codes, and on
        // exceptions.
        notifyPurchaseCanceled(listener);
    }

    /**
     * Sends each item's interest1Id and interest2Id as an "it" and "it2" pair in the "mits" array;
     * returns 100 only when there is no transport error and the code is 100, otherwise -1.
     */
    public static int setHiddenInterests(ArrayList<InterestItem> interests) {
        Context context = AppContext.context;
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            JSONArray itemArray = new JSONArray();
            Iterator it = interests.iterator();
            while (it.hasNext()) {
                InterestItem ii = (InterestItem) it.next();
                JSONObject item = new JSONObject();
                item.put("it", ii.interest1Id);
                item.put("it2", ii.interest2Id);
                itemArray.put(item);
            }
            params.put("mits", itemArray);
            ApiRequest req = ApiRequest.create("member_interest/set_hidden_member_interest", params, null);
            req.authRequired = true;
            ApiResponse resp = ApiClient.performRequest(req);
            if (!resp.hasError && resp.resultCode == 100) {
                return 100;
            }
            return -1;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return -1;
        }
    }

    /**
     * Activates a member item receipt via purchase/activate_member_item; success stores the owner
     * row, marks the user premium and reports type 22, and other outcomes follow
     * activateGroupItem's pattern.
     */
    public static void activateMemberItem(BundleEventListener listener, String receiptId) {
        Context context = AppContext.context;
        try {
            UserInfo userInfo = UserInfo.getInstance();
            String overJoinMessage = userInfo.joinMonth;
            int overJoinWeek = userInfo.joinWeek;
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("os", "01");
            params.put("rid", receiptId);
            if (overJoinMessage != null) {
                params.put("ojm", overJoinMessage);
            }
            params.put("ojw", overJoinWeek);
            ApiRequest req = ApiRequest.create("purchase/activate_member_item", params, null);
            req.authRequired = true;
            ApiResponse resp = ApiClient.performRequest(req);
            if (resp.hasError) {
                notifyPurchaseCanceled(listener);
                return;
            }
            int retCode = resp.resultCode;
            if (retCode == 100) {
                JSONObject resultJson = resp.resultJson;
                if (!resultJson.isNull("io")) {
                    JSONObject io = resultJson.getJSONObject("io");
                    PurchaseReceipt2 pr = new PurchaseReceipt2();
                    ContentValues values = new ContentValues();
                    pr.fillFromJson(io, values);
                    if (ItemOwnersDb.getInstance().insertOrReplace(values)) {
                        values = new ContentValues();
                        // Local profile flags become premium "Y" and profile-open "N" once the
                        // item-owner row is stored.
                        values.put("is_premium_user", "Y");
                        values.put("is_profile_open", "N");
                        MyInfoDbHelper.updateMyInfo(values);
                        // UserInfo.createInstance runs after the profile row changes so later
                        // getInstance calls see the new flags.
                        UserInfo.createInstance();
                        if (listener != null) {
                            listener.onEvent(22, null);
                        } else {
                            Intent intent = new Intent("com.dralevel.somoim.BC_PURCHASE");
                            intent.putExtra("type", 22);
                            SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                        }
                        // BC_TOTAL with type 22 is broadcast whichever path the first notification
                        // took.
                        Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                        intent.putExtra("type", 22);
                        SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                        return;
                    }
                    SomoimHelper.logError("ios error");
                }
            } else if (retCode == 120) {
                notifyPurchaseFailed(listener, resp.resultJson.getString("m"));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // Shared failure exit for 100 without "io", a failed insert, unknown codes and exceptions.
        notifyPurchaseCanceled(listener);
    }

    /**
     * Sets the window status bar to black; failures such as a missing window are logged.
     */
    public static void resetStatusBarColor(Activity act) {
        if (act != null) {
            try {
                act.getWindow().setStatusBarColor(Color.BLACK);
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }

    /**
     * Finds the best unused group item receipt (type "03", not yet tied to a group, paid and
     * unexpired, highest item_level first) and reports it as type 1 with its receiptId and itemId.
     */
    public static void activateReferredGroupItem(BundleEventListener listener) {
        Context context = AppContext.context;
        try {
            // No match and a database error both end without any notification; the database error
            // is only logged.
            ArrayList<PurchaseReceipt2> owners = ItemOwnersDb.getInstance().queryOwners("SELECT * FROM item_owners WHERE item_type = ? AND referred_group_id = 'N' AND is_payment_complete = 'Y' AND is_expired_payment = 'N' ORDER BY item_level DESC", new String[]{"03"}, true);
            if (owners == null) {
                SomoimHelper.logError("db error");
            } else if (owners.size() != 0) {
                if (owners.size() > 0) {
                    PurchaseReceipt2 pr = (PurchaseReceipt2) owners.get(0);
                    Objects.toString(pr);
                    String receiptId = pr.receiptId;
                    String itemId = pr.itemId;
                    // With a listener, only the listener is told and pendingPurchaseExtras is left
                    // as it was.
                    if (listener != null) {
                        Bundle b = new Bundle();
                        b.putString("receiptId", receiptId);
                        b.putString("itemId", itemId);
                        listener.onEvent(1, b);
                        return;
                    }
                    Bundle b2 = new Bundle();
                    b2.putInt("type", 1);
                    b2.putString("receiptId", receiptId);
                    b2.putString("itemId", itemId);
                    // Without a listener, the Bundle is kept in pendingPurchaseExtras and the same
                    // values are broadcast.
                    pendingPurchaseExtras = b2;
                    Intent intent = new Intent("com.dralevel.somoim.BC_PURCHASE");
                    intent.putExtra("type", 1);
                    intent.putExtra("receiptId", receiptId);
                    intent.putExtra("itemId", itemId);
                    SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Shows message in a cancelable dialog with no title and no click listener.
     */
    public static void showPurchaseError(Activity act, String message) {
        Context context = AppContext.context;
        showConfirmDialog(act, null, message, null, true);
    }

    /**
     * Picks the highest-level unused member item receipt (type "02", no using_fcid, paid,
     * unexpired) and passes it to activateMemberItem with the given listener.
     */
    public static void activateMemberItemType2(StoreMemberResultListener storeMemberResultListener) {
        Context context = AppContext.context;
        try {
            ArrayList<PurchaseReceipt2> owners = ItemOwnersDb.getInstance().queryOwners("SELECT * FROM item_owners WHERE item_type = ? AND using_fcid = 'N' AND is_payment_complete = 'Y' AND is_expired_payment = 'N' ORDER BY item_level DESC", new String[]{"02"}, true);
            if (owners == null) {
                SomoimHelper.logError("db error");
            } else if (owners.size() != 0 && owners.size() > 0) {
                PurchaseReceipt2 pr = (PurchaseReceipt2) owners.get(0);
                Objects.toString(pr);
                // Nothing is reported when no receipt matches, so the listener is called only if
                // activation starts.
                activateMemberItem(storeMemberResultListener, pr.receiptId);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Shows the dialog through FCAlertDialog only when both act and message are non-null; other
     * calls are ignored.
     */
    public static void showConfirmDialog(Activity act, String title, String message, DialogInterface.OnClickListener listener, boolean cancelable) {
        if (act != null && message != null) {
            FCAlertDialog.showAlertDialog(act, title, message, listener, cancelable);
        }
    }

    /**
     * Defaults to no title, no listener and a cancelable dialog.
     */
    public static void showConfirmDialog(Activity act, String message) {
        showConfirmDialog(act, null, message, null, true);
    }

    public static void showConfirmDialog(Activity act, String message, DialogInterface.OnClickListener listener) {
        showConfirmDialog(act, null, message, listener, true);
    }

    /**
     * Focuses the view, then asks the input method manager for the soft keyboard with
     * SHOW_IMPLICIT.
     */
    public static void showKeyboard(View view, Context context) {
        try {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Hides the soft keyboard using the view's window token; a view not attached to a window
     * yields a null token.
     */
    public static void hideKeyboard(View view, Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Checks each store purchase against the local item_owners table, registers purchases that
     * have no active row through secondPayment, and then schedules one ApiTask(2, 3) when any were
     * registered.
     */
    public static void processPurchases(List<Purchase> list) {
        System.currentTimeMillis();
        try {
            Context context = AppContext.context;
            if (list == null) {
                SomoimHelper.logError("purchases error");
                return;
            }
            boolean requestSync = false;
            if (list.size() > 0) {
                for (Purchase p : list) {
                    String itemType = null;
                    long purchaseTime;
                    boolean isAutoRenewing;
                    String receiptId;
                    String itemId;
                    String orderId;
                    // A null purchase keeps all fields null or zero, so it reaches the database
                    // count with a null itemId.
                    if (p == null) {
                        purchaseTime = 0L;
                        isAutoRenewing = false;
                        receiptId = null;
                        itemId = null;
                        orderId = null;
                    } else {
                        JSONObject receipt = p.c;
                        ArrayList<String> skus = p.b();
                        // The first entry of the list from p.b() becomes itemId; an empty list
                        // leaves it null.
                        if (!skus.isEmpty()) {
                            itemId = (String) skus.get(0);
                        } else {
                            SomoimHelper.logError("skus error!!");
                            itemId = null;
                        }
                        receiptId = p.a();
                        orderId = receipt.optString("orderId");
                        // An empty orderId becomes null so secondPayment leaves "woid" out of the
                        // request.
                        if (TextUtils.isEmpty(orderId)) {
                            orderId = null;
                        }
                        purchaseTime = receipt.optLong("purchaseTime");
                        isAutoRenewing = receipt.optBoolean("autoRenewing");
                    }
                    // The item type is characters 4 and 5 of ids of 11 or more characters; for
                    // "01010301004" that is "03".
                    if (itemId != null && itemId.length() >= 11) {
                        itemType = itemId.substring(4, 6);
                    }
                    // Items of type "04" are logged and skipped without touching the database.
                    if (itemType != null && itemType.equals("04")) {
                        SomoimHelper.logError("today event item : item_id = " + itemId);
                        continue;
                    }
                    // For this one item id, a purchase that is not auto-renewing sets the
                    // noCheckMigrationDB preference to true.
                    if (itemId != null && itemId.equals("01010301004") && !isAutoRenewing) {
                        SomoimUtil.putPrefBoolean("noCheckMigrationDB", true);
                    }
                    int cnt = ItemOwnersDb.getInstance().queryInt("SELECT COUNT(*) AS count FROM item_owners WHERE item_id = ? AND is_expired_payment = 'N'", new String[]{itemId});
                    // A negative count is treated as a database failure and returns at once, so
                    // purchases after it are not checked and no sync task is scheduled.
                    if (cnt < 0) {
                        SomoimHelper.logError("db item_owner error");
                        return;
                    }
                    // A count of zero means no active row for the item: it is registered through
                    // secondPayment whatever that returns, and the later sync is requested.
                    if (cnt == 0) {
                        SomoimHelper.logError("no item_owner error : item_id = " + itemId);
                        secondPayment(purchaseTime, itemId, receiptId, orderId);
                        requestSync = true;
                    }
                }
            }
            if (requestSync) {
                AppContext.getDispatcher().execute(new ApiTask(2, 3, new Object[0]));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            Context context = AppContext.context;
        }
    }

    /**
     * Shows message with the default OK and cancel buttons and no title.
     */
    public static void showOkDialog(Activity act, String message, DialogInterface.OnClickListener listener) {
        Context context = AppContext.context;
        showConfirmDialogDefault(act, null, message, listener);
    }

    /**
     * Shows a non-cancelable resubscribe dialog only when the user holds an active row for item
     * 01010301001.
     */
    public static void showPremiumResubscribeDialog(FCTabBarActivity act) {
        Context context = AppContext.context;
        try {
            // countActiveItem returns -1 on a null id and zero when there is no row, and both stop
            // here.
            if (countActiveItem("01010301001") <= 0) {
                SomoimHelper.logError("no item exists");
                return;
            }
            AlertDialog.Builder builder = createDialogBuilder(act);
            builder.setTitle("프리미엄모임권 재구독");
            builder.setMessage("프리미엄모임권이 가격인하 되었습니다. (한국정부에 세금으로 내는 부가세 미포함 기준 1400원 인하) 구독취소 후 재구독을 권장합니다.");
            // Back and outside taps cannot close this dialog, so one of its two buttons must be
            // pressed.
            builder.setCancelable(false);
            builder.setPositiveButton("확인", new BlackContentAlertListener(3));
            builder.setNegativeButton("취소", new ActivityDialogClickListener(act, 0));
            builder.show();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Uses fixed OK and cancel labels with no cancel listener and a cancelable dialog.
     */
    public static void showConfirmDialogDefault(Activity act, String title, String message, DialogInterface.OnClickListener listener) {
        showDialogWithButtons(act, title, message, "확인", listener, "취소", null, true);
    }

    /**
     * At startup, when any receipt is unpaid or past its expiration date while still flagged
     * unexpired, rebuilds item_owners from the server and then schedules ApiTask(2, 3).
     */
    public static void syncPaymentsOnStart() {
        Context context = AppContext.context;
        try {
            // The current time in milliseconds is bound as a string parameter for the
            // expiration_date comparison.
            ArrayList<PurchaseReceipt2> paymentsToSync = ItemOwnersDb.getInstance().queryOwners("SELECT * FROM item_owners WHERE is_payment_complete = 'N' OR (is_expired_payment = 'N' AND expiration_date < ?)", new String[]{Long.valueOf(System.currentTimeMillis()).toString()}, true);
            if (paymentsToSync == null) {
                SomoimHelper.logError("db error");
            } else if (paymentsToSync.size() > 0) {
                // A failed server rebuild is only logged; the follow-up task is still scheduled.
                if (syncPaymentForOwner() < 0) {
                    SomoimHelper.logError("sync_payment_to_market_for_owner error");
                }
                AppContext.getDispatcher().execute(new ApiTask(2, 3, new Object[0]));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Like showConfirmDialogDefault but with a listener for the cancel button.
     */
    public static void showConfirmDialogWithCancel(Activity act, String title, String message, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        showDialogWithButtons(act, title, message, "확인", listener, "취소", cancelListener, true);
    }

    /**
     * Converts an existing receipt into a lesson item via
     * purchase/convert_to_lesson_with_migration using the ids in b; returns 100, 112 or -1.
     */
    public static int convertToLessonWithMigration(Bundle b) {
        Objects.toString(b);
        Context context = AppContext.context;
        try {
            String itemId = b.getString("iid");
            String receiptId = b.getString("rid");
            long purchaseTime = b.getLong("fp_d");
            String woid = b.getString("woid");
            String groupId = b.getString("gid");
            String interest1Id = b.getString("itid");
            String orid = b.getString("orid");
            UserInfo ui = UserInfo.getInstance();
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("os", "01");
            params.put("iid", itemId);
            params.put("rid", receiptId);
            params.put("fp_d", purchaseTime);
            params.put("woid", woid);
            params.put("gid", groupId);
            params.put("itid", interest1Id);
            params.put("orid", orid);
            params.put("ojm", ui.joinMonth);
            params.put("ojw", ui.joinWeek);
            params.put("mn", ui.nickname);
            ApiRequest req = ApiRequest.create("purchase/convert_to_lesson_with_migration", params, null);
            req.authRequired = true;
            ApiResponse resp = ApiClient.performRequest(req);
            if (resp.hasError) {
                return -1;
            }
            int retCode = resp.resultCode;
            if (retCode == 100) {
                JSONObject resultJson = resp.resultJson;
                // On success the row for the old receipt "orid" is deleted first, so a later
                // insert failure leaves neither the old nor the new row stored.
                ItemOwnersDb.getInstance().deleteRows("receipt_id = ?", new String[]{orid});
                if (!resultJson.isNull("io")) {
                    JSONObject io = resultJson.getJSONObject("io");
                    PurchaseReceipt2 pr = new PurchaseReceipt2();
                    ContentValues values = new ContentValues();
                    pr.fillFromJson(io, values);
                    if (!ItemOwnersDb.getInstance().insertOrReplace(values)) {
                        SomoimHelper.logError("db error");
                        return -1;
                    }
                }
                // 100 is returned even when "io" is missing, in which case only the deletion has
                // happened.
                return 100;
            } else if (retCode == 112) {
                return 112;
            } else {
                return -1;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return -1;
        }
    }

    /**
     * Builds an AlertDialogRunnable with all labels and listeners and runs it on the UI thread; a
     * null activity does nothing.
     */
    public static void showDialogWithButtons(Activity act, String title, String message, String positiveLabel, DialogInterface.OnClickListener listener, String negativeLabel, DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        if (act != null) {
            act.runOnUiThread(new AlertDialogRunnable(act, title, message, positiveLabel, listener, negativeLabel, cancelListener, cancelable));
        }
    }

    /**
     * Every count produces a CryptoException with the same format, for example 2 gives "#2 click".
     */
    public static RuntimeException createClickException(int count) {
        switch (count) {
            case 2:
                return new CryptoException(String.format("#%d click", new Object[]{Integer.valueOf(count)}));
            case 3:
                return new CryptoException(String.format("#%d click", new Object[]{Integer.valueOf(count)}));
            default:
                return new CryptoException(String.format("#%d click", new Object[]{Integer.valueOf(count)}));
        }
    }

    /**
     * Shows the server-connection toast with duration 0; the same helper backs showNetworkError
     * with a different text.
     */
    public static void showServerError(Activity act) {
        showToastOnUi(0, act, "서버 연결에 문제가 있습니다.");
    }

    /**
     * Converts dp to pixels with the display density and rounds, so 16 dp at density 2.625 gives
     * 42.
     */
    public static int dpToPx(Context act, float dp) {
        return Math.round(dp * act.getResources().getDisplayMetrics().density);
    }

    /**
     * Runs a UiActionTask with code 7 on the UI thread; a null activity or message is ignored.
     */
    public static void showToastOnUi(int duration, Activity act, String msg) {
        if (!(act == null || msg == null)) {
            act.runOnUiThread(new UiActionTask(msg, duration, 7));
        }
    }

    /**
     * Builds a cancelable dialog around view with OK wired to listener and a cancel button that
     * only closes it; the title is set only when non-null, and the caller must show the result.
     */
    public static AlertDialog createViewDialog(Context context, String title, View view, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = createDialogBuilder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setView(view);
        builder.setPositiveButton("확인", listener);
        builder.setNegativeButton("취소", null);
        builder.setCancelable(true);
        return builder.create();
    }

    /**
     * Same as showServerError but with the internet-connection text.
     */
    public static void showNetworkError(Activity act) {
        showToastOnUi(0, act, "인터넷 연결에 문제가 있습니다.");
    }

    /**
     * Every dialog built in this class goes through this builder, with the theme value 5.
     */
    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return new AlertDialog.Builder(context, 5);
    }

    /**
     * Runs a ProfileUpdateTask with code 5 carrying the choices on the UI thread.
     */
    public static void showSingleChoiceDialog(Activity act, String title, String[] choices, DialogInterface.OnClickListener listener) {
        if (act != null) {
            act.runOnUiThread(new ProfileUpdateTask(act, title, choices, listener, 5));
        }
    }

    /**
     * Wraps each label in a MenuItemHelper whose id is its array index, then runs a
     * ProfileUpdateTask with code 6 on the UI thread; the list is built even when act is null.
     */
    public static void showPopupMenu(View view, Activity act, String[] items, PopupMenu.OnMenuItemClickListener listener) {
        ArrayList menuList = new ArrayList();
        for (int i = 0; i < items.length; i++) {
            menuList.add(new MenuItemHelper(i, items[i]));
        }
        if (act != null) {
            act.runOnUiThread(new ProfileUpdateTask(act, view, menuList, listener, 6));
        }
    }

    /**
     * Fetches up to 5000 image entries from image_resize/get_images, filled by a JsonListParser
     * with code 2; returns the list on code 100 and null otherwise.
     */
    public static ArrayList fetchImageList() {
        Context context = AppContext.context;
        try {
            JSONObject params = new JSONObject();
            // Unlike most requests here, the parameters start from an empty JSON object rather
            // than buildDeviceParams.
            params.put("limit", 5000);
            ArrayList<String> imageList = new ArrayList();
            ApiRequest req = ApiRequest.createWithCallback("image_resize/get_images", params, null, new JsonListParser(2, imageList));
            req.authRequired = true;
            ApiResponse resp = ApiClient.performRequest(req);
            if (resp.hasError) {
                return null;
            }
            // A non-100 code or an exception falls through to the logged error and a null result.
            if (resp.resultCode == 100) {
                imageList.size();
                return imageList;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        SomoimHelper.logError("error!!");
        return null;
    }

    /**
     * Runs a FocusRunnable with mode 0 for the view on the UI thread; showViewFadeIn uses mode 1.
     */
    public static void showViewFadeOut(View v, Activity act) {
        if (!(act == null || v == null)) {
            act.runOnUiThread(new FocusRunnable(v, act, 0));
        }
    }

    public static void showViewFadeIn(View v, Activity act) {
        if (!(act == null || v == null)) {
            act.runOnUiThread(new FocusRunnable(v, act, 1));
        }
    }

    /**
     * Asks purchase/get_item_id for two item ids for the type and level, delivering them through
     * onPair on code 100, or otherwise calling onError with the server message or null.
     */
    public static void fetchItemIds(String itemType, String itemLevel, StringPairCallback callback) {
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("os", "01");
            params.put("it", itemType);
            params.put("il", itemLevel);
            ApiRequest req = ApiRequest.create("purchase/get_item_id", params, null);
            req.authRequired = true;
            ApiResponse resp = ApiClient.performRequest(req);
            if (resp.hasError) {
                // The callback is null-checked here and at the final error call, but the 100 and
                // 400 branches call it directly.
                if (callback != null) {
                    callback.onError(null);
                }
                return;
            }
            if (resp.resultCode == 100) {
                JSONObject resultJson = resp.resultJson;
                // Both "iid1" and "iid2" must be present; a missing key throws and ends in
                // onError(null).
                callback.onPair(resultJson.getString("iid1"), resultJson.getString("iid2"));
                return;
            }
            // Code 400 passes the server text "m" when present and null when absent.
            if (resp.resultCode == 400) {
                JSONObject resultJson2 = resp.resultJson;
                if (!resultJson2.isNull("m")) {
                    callback.onError(resultJson2.getString("m"));
                    return;
                }
                callback.onError(null);
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // Unknown codes and exceptions both end here with a null message.
        if (callback != null) {
            callback.onError(null);
        }
    }

    // Order: same sigungu, same sido, bookmarked region, same location, then the rest.
    public static ArrayList orderGroupsByPriority(ArrayList<MoimGroup> matchedGroups, String primaryCode, ArrayList<String> fallbackCodes, String primarySidoCode, String primarySigunguCode, String fallbackSidoCode, String fallbackSigunguCode) {
        LocationDetail fallbackLocation;
        ArrayList result = new ArrayList();
        if (matchedGroups.isEmpty()) {
            return result;
        }
        // The sido and sigungu fallbacks are read from the LocationDetail found by
        // fallbackSidoCode; when none is found, a blank LocationDetail is used so its fields can
        // still be compared.
        LocationDetail primaryLocation = LocationDetail.findById(fallbackSidoCode);
        if (primaryLocation != null) {
            fallbackLocation = primaryLocation;
        } else {
            fallbackLocation = new LocationDetail();
        }
        ArrayList<MoimGroup> tier1 = new ArrayList();
        ArrayList<MoimGroup> tier2 = new ArrayList();
        ArrayList<MoimGroup> tier3 = new ArrayList();
        ArrayList<MoimGroup> tier4 = new ArrayList();
        ArrayList<MoimGroup> tier5 = new ArrayList();
        ArrayList<MoimGroup> tier6 = new ArrayList();
        for (MoimGroup group : matchedGroups) {
            // A group enters tier1 when its neighborId equals either sigungu code; the checks run
            // in order, so each group lands in exactly one tier.
            if (LocationDetail.isSameNonEmpty(group.neighborId, primarySigunguCode) || LocationDetail.isSameNonEmpty(group.neighborId, fallbackSigunguCode)) {
                tier1.add(group);
            } else if (LocationDetail.isSameNonEmpty(group.local3Id, primarySidoCode) || LocationDetail.isSameNonEmpty(group.local3Id, fallbackLocation.location3Id)) {
                tier2.add(group);
            } else {
                boolean isInBookmarkedRegion = false;
                // For the bookmark tier only the first valid code of the group's local2Id is
                // compared with the bookmarked codes; fallbackCodes must not be null.
                if (!fallbackCodes.isEmpty()) {
                    ArrayList<String> groupCodes = Region.filterValidCodes(group.local2Id);
                    if (!groupCodes.isEmpty()) {
                        String groupFirstCode = (String) groupCodes.get(0);
                        if (LocationDetail.isValidCode(groupFirstCode)) {
                            Iterator it = fallbackCodes.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    String code = (String) it.next();
                                    if (LocationDetail.isValidCode(code) && code.equals(groupFirstCode)) {
                                        isInBookmarkedRegion = true;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
                if (isInBookmarkedRegion) {
                    tier3.add(group);
                } else if (LocationDetail.isSameNonEmpty(group.local1Id, primaryCode) || LocationDetail.isSameNonEmpty(group.local1Id, fallbackLocation.location1Id)) {
                    tier5.add(group);
                } else {
                    tier6.add(group);
                }
            }
        }
        // Tiers are joined in priority order and each keeps the input order, so [A in tier6, B in
        // tier1, C in tier2] becomes [B, C, A].
        result.addAll(tier4);
        result.addAll(tier1);
        result.addAll(tier2);
        result.addAll(tier3);
        result.addAll(tier5);
        result.addAll(tier6);
        return result;
    }

    /**
     * Refreshes the local group table from group_infos/get_local_grouplist using the user's
     * profile and location codes; returns 100 on success and -1 on any failure.
     */
    public static int fetchLocalGroupList() {
        try {
            UserInfo userInfo = UserInfo.getInstance();
            int alarmType = userInfo.ageLine;
            String interests = userInfo.interests;
            String location = userInfo.location;
            String location2 = userInfo.location2;
            SharedPreferences prefs = SomoimUtil.getPrefs();
            // Manual location preferences override the profile only when both are set; if either
            // is missing, both are reset from the profile before use.
            String locationManual = prefs.getString("manualLocation", null);
            String locationManual2 = prefs.getString("manualLocation2", null);
            if (locationManual == null || locationManual2 == null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("manualLocation", location);
                editor.putString("manualLocation2", location2);
                editor.commit();
            } else {
                location = locationManual;
                location2 = locationManual2;
            }
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("al", alarmType);
            params.put("its", interests);
            if (location != null) {
                params.put("loc", location);
            }
            if (location2 != null) {
                params.put("loc2", location2);
            }
            params.put("age", SomoimUtil.yymmddToYear(userInfo.birth));
            // Each optional location code is sent only when LocationDetail.isValidCode accepts it.
            if (LocationDetail.isValidCode(userInfo.ngLocation4Id)) {
                params.put("ng_loc4", userInfo.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(userInfo.workingLocation4Id)) {
                params.put("w_loc4", userInfo.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(userInfo.bookmarkLocation4Id)) {
                params.put("b_loc4", userInfo.bookmarkLocation4Id);
            }
            ArrayList<MoimGroup> groupList = new ArrayList();
            ApiRequest req = ApiRequest.createWithCallback("group_infos/get_local_grouplist", params, null, new JsonListParser(4, groupList));
            // The request is marked retryable as well as authenticated.
            req.retryable = true;
            req.authRequired = true;
            ApiResponse resp = ApiClient.performRequest(req);
            if (resp.hasError || resp.resultCode != 100) {
                return -1;
            }
            Context context = AppContext.context;
            // Joined group ids are loaded once before the loop so the full-group check can keep
            // groups the user already belongs to.
            ArrayList myGroupList = GroupInfoHelper.getAllGroupIds();
            ArrayList filteredGroupList = new ArrayList();
            for (int i = 0; i < groupList.size(); i++) {
                MoimGroup g = (MoimGroup) groupList.get(i);
                // Full groups are skipped unless already joined.
                if (g.memberCount >= g.groupMemberMax && !myGroupList.contains(g.groupId)) {
                    continue;
                }
                filteredGroupList.add(g);
            }
            // Existing rows are deleted before the new list is inserted, and only after the server
            // call and filtering succeed, so a failed fetch leaves the previous rows in place.
            LocalGroupDb.getInstance().deleteRows(null, null);
            ArrayList<ContentValues> allGroupList = new ArrayList();
            Iterator it = filteredGroupList.iterator();
            while (it.hasNext()) {
                MoimGroup group = (MoimGroup) it.next();
                ContentValues values = new ContentValues();
                group.writeToValues(values);
                allGroupList.add(values);
            }
            LocalGroupDb.getInstance().insertAll(allGroupList);
            return 100;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return -1;
        }
    }

    /**
     * Builds a recommendation list: groups chosen per member interest, shuffled, followed by the
     * remaining pool ranked by orderGroupsByPriority; returns null for a null input.
     */
    public static ArrayList buildRecommendedList(ArrayList<MoimGroup> allNearbyList, String primaryCode, ArrayList<String> fallbackCodes, String primarySidoCode, String primarySigunguCode, String fallbackSidoCode, String fallbackSigunguCode) {
        if (allNearbyList == null) {
            return null;
        }
        // A shallow copy of the input is kept so an exception can return the original, unranked
        // list.
        ArrayList origAllNearbyList = (ArrayList) allNearbyList.clone();
        try {
            ArrayList result = new ArrayList();
            if (!allNearbyList.isEmpty()) {
                ArrayList selected = new ArrayList();
                String acnt1 = UserInfo.getInstance().fcid;
                // Distinct top-level interest ids of the current member drive the selection; each
                // chosen group is removed from the pool so no group is picked twice.
                ArrayList interestKeys = MemberInterestHelper.getInstance().queryStrings("SELECT DISTINCT(interest1_id) FROM member_interest WHERE member_id = ?", new String[]{acnt1});
                Iterator it = interestKeys.iterator();
                while (it.hasNext()) {
                    String iid = (String) it.next();
                    ArrayList memberInterests = MemberInterestHelper.getInterestsByMemberPair(UserInfo.getInstance().fcid, iid);
                    ArrayList selected2 = new ArrayList();
                    Iterator miIt = memberInterests.iterator();
                    while (miIt.hasNext()) {
                        InterestItem mi = (InterestItem) miIt.next();
                        // Each sub-interest contributes up to 2 groups matching either interest2
                        // slot.
                        ArrayList sublist = pickTopByInterestEither(2, mi.interest2Id, primaryCode, primarySidoCode, primarySigunguCode, fallbackSidoCode, fallbackSigunguCode, allNearbyList, fallbackCodes);
                        // The pool shrinks after every pick, so later interests only see groups
                        // not yet chosen.
                        allNearbyList = excludeGroups(allNearbyList, sublist);
                        if (!sublist.isEmpty()) {
                            selected2.addAll(sublist);
                        }
                    }
                    // With fewer than 3 groups from sub-interests, a non-career interest is topped
                    // up to 3 from its top-level matches; one sub-interest yielding 1 group asks
                    // for 2 more.
                    if (selected2.size() < 3) {
                        // Career interests keep only their sub-interest picks and skip the top-up.
                        if (Interest.isCareerId(iid)) {
                            selected.addAll(selected2);
                            continue;
                        }
                        ArrayList sublist2 = pickTopByInterest(3 - selected2.size(), iid, primaryCode, primarySidoCode, primarySigunguCode, fallbackSidoCode, fallbackSigunguCode, allNearbyList, fallbackCodes);
                        allNearbyList = excludeGroups(allNearbyList, sublist2);
                        if (!sublist2.isEmpty()) {
                            selected2.addAll(sublist2);
                        }
                    }
                    if (!selected2.isEmpty()) {
                        selected.addAll(selected2);
                    }
                }
                if (!selected.isEmpty()) {
                    // Only the interest-based picks are shuffled; the ranked remainder that
                    // follows keeps its location order.
                    Collections.shuffle(selected);
                    result.addAll(selected);
                }
                if (!(allNearbyList == null || allNearbyList.isEmpty())) {
                    result.addAll(orderGroupsByPriority(allNearbyList, primaryCode, fallbackCodes, primarySidoCode, primarySigunguCode, fallbackSidoCode, fallbackSigunguCode));
                }
            }
            return result;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            // On failure the untouched copy made at entry is returned instead of a partial result.
            return origAllNearbyList;
        }
    }

    /**
     * Downloads the member's interests, parsed by a ConstraintTracker with code 7, replaces this
     * member's local rows with them, then calls AdropUtils.applyTargeting; returns 100 or -1.
     */
    public static int fetchMemberInterests() {
        Context context = AppContext.context;
        try {
            String myId = UserInfo.getInstance().fcid;
            JSONObject params = ApiRequest.buildDeviceParams();
            ArrayList<InterestItem> miList = new ArrayList();
            ApiRequest req = ApiRequest.createWithCallback("member_interest/get_member_interest", params, null, new ConstraintTracker(7, miList));
            req.authRequired = true;
            ApiResponse resp = ApiClient.performRequest(req);
            if (resp.hasError || resp.resultCode != 100) {
                return -1;
            }
            // Rows are deleted only after the server call succeeds, so a failed fetch keeps the
            // previous interests.
            MemberInterestHelper.getInstance().deleteRows("member_id = ?", new String[]{myId});
            MemberInterestHelper.replaceInterests(miList);
            AdropUtils.applyTargeting();
            return 100;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return -1;
        }
    }

    /**
     * Builds an interest bar list with the user's interests first and then the remaining interests
     * of the chosen source without duplicates; type 1 uses all displayed interests, type 2 the
     * highlighted set, and any other type yields an empty list.
     */
    public static ArrayList getInterestList(int type) {
        ArrayList itembarList = new ArrayList();
        try {
            int i;
            ArrayList filteredList = new ArrayList();
            ArrayList slicedList;
            // For type 2 the highlighted list is loaded once from interest1 rows marked for
            // display, ordered by number_lesson, and cached in Interest.highlightedInterests.
            if (type != 1) {
                slicedList = null;
                if (type == 2) {
                    if (Interest.highlightedInterests == null) {
                        ArrayList list = new ArrayList();
                        Iterator it = InterestDbHelper.getInstance().queryInterests("SELECT * FROM interest1 WHERE is_display = 'Y' ORDER BY number_lesson", null, false).iterator();
                        while (it.hasNext()) {
                            Interest it2 = (Interest) it.next();
                            Interest.applyIconRes(it2);
                            list.add(it2);
                        }
                        Interest.highlightedInterests = list;
                    }
                    slicedList = (ArrayList) Interest.highlightedInterests.clone();
                    // Only the first five highlighted interests are checked for the user, so the
                    // list needs at least five entries; the whole list is still appended
                    // afterwards.
                    for (i = 0; i <= 4; i++) {
                        Interest it3 = (Interest) slicedList.get(i);
                        if (UserInfo.containsInterest(it3.id)) {
                            filteredList.add(it3);
                        }
                    }
                }
            } else {
                // For type 1 every displayed interest the user holds moves to the front.
                slicedList = (ArrayList) Interest.getDisplayed().clone();
                Iterator it4 = slicedList.iterator();
                while (it4.hasNext()) {
                    Interest it3 = (Interest) it4.next();
                    if (UserInfo.containsInterest(it3.id)) {
                        filteredList.add(it3);
                    }
                }
            }
            int i2;
            // With user interests [B] and source [A, B, C], the loops produce [B, A, C].
            if (filteredList.size() > 0) {
                i2 = filteredList.size();
                for (i = 0; i < i2; i++) {
                    itembarList.add((Interest) filteredList.get(i));
                }
            }
            // Items already in the result are skipped by id; an item with a null id is never
            // treated as already present.
            i2 = slicedList.size();
            for (i = 0; i < i2; i++) {
                Interest it5 = (Interest) slicedList.get(i);
                boolean isContained = false;
                for (int j = 0; j < itembarList.size(); j++) {
                    Interest it6 = (Interest) itembarList.get(j);
                    if (it5.id != null && it5.id.equals(it6.id)) {
                        isContained = true;
                        break;
                    }
                }
                if (!isContained) {
                    itembarList.add(it5);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return itembarList;
    }

    /**
     * Fetches recommended groups from group_infos/get_rcmd_grouplist2 with profile, interests and
     * location codes, then replaces the temporary recommendation table, numbering rows from 1 in
     * server order; returns 100 or -1.
     */
    public static int fetchRecommendedGroups() {
        try {
            UserInfo userInfo = UserInfo.getInstance();
            String myId = userInfo.fcid;
            int alarmType = userInfo.ageLine;
            String interests = userInfo.interests;
            String location = userInfo.location;
            String location2 = userInfo.location2;
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("al", alarmType);
            params.put("its", interests);
            if (location != null) {
                params.put("loc", location);
            }
            if (location2 != null) {
                params.put("loc2", location2);
            }
            params.put("age", SomoimUtil.yymmddToYear(userInfo.birth));
            ArrayList miList = MemberInterestHelper.getInterestsByMember(myId);
            JSONArray miArray = new JSONArray();
            Iterator it = miList.iterator();
            while (it.hasNext()) {
                miArray.put(((InterestItem) it.next()).toJson());
            }
            params.put("mits", miArray);
            if (LocationDetail.isValidCode(userInfo.ngLocation4Id)) {
                params.put("ng_loc4", userInfo.ngLocation4Id);
            }
            if (LocationDetail.isValidCode(userInfo.workingLocation4Id)) {
                params.put("w_loc4", userInfo.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(userInfo.bookmarkLocation4Id)) {
                params.put("b_loc4", userInfo.bookmarkLocation4Id);
            }
            ArrayList<MoimGroup> groupList = new ArrayList();
            ApiRequest req = ApiRequest.createWithCallback("group_infos/get_rcmd_grouplist2", params, null, new ConstraintTracker(5, groupList));
            // Sort numbers start at 1 so that 0 can mean unset, the convention findMinSortKey
            // relies on; three groups receive 1, 2 and 3.
            int sortingNum = 1;
            req.retryable = true;
            req.authRequired = true;
            ApiResponse resp = ApiClient.performRequest(req);
            if (resp.hasError || resp.resultCode != 100) {
                return -1;
            }
            // The table is cleared only after a successful response, and the new rows are inserted
            // in one insertAll call.
            RcmdGroupTempHelper.getInstance().deleteRows(null, null);
            ArrayList<ContentValues> allList = new ArrayList();
            Iterator it2 = groupList.iterator();
            while (it2.hasNext()) {
                MoimGroup group = (MoimGroup) it2.next();
                ContentValues values = new ContentValues();
                group.writeToValues(values);
                values.put("sorting_num", Integer.valueOf(sortingNum));
                allList.add(values);
                sortingNum++;
            }
            RcmdGroupTempHelper.getInstance().insertAll(allList);
            return 100;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return -1;
        }
    }

    /**
     * Replaces the whole local item_owners table with the server's list from
     * purchase/sync_payment_for_owner; returns 100 on a successful response and -1 otherwise.
     */
    public static int syncPaymentForOwner() {
        try {
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("os", "01");
            ApiRequest req = ApiRequest.create("purchase/sync_payment_for_owner", params, null);
            req.authRequired = true;
            ApiResponse resp = ApiClient.performRequest(req);
            if (resp.hasError || resp.resultCode != 100) {
                return -1;
            }
            JSONObject resultJson = resp.resultJson;
            // When "ios" is absent the local table is left untouched and 100 is still returned.
            if (!resultJson.isNull("ios")) {
                ContentValues values = new ContentValues();
                SQLiteDatabase db = ItemOwnersDb.getInstance().getWritableDatabase();
                // The delete and all inserts share one transaction, so a failure part way leaves
                // the previous rows in place.
                db.beginTransaction();
                try {
                db.delete("item_owners", null, null);
                JSONArray iosArray = resultJson.getJSONArray("ios");
                iosArray.length();
                Context context = AppContext.context;
                for (int i = 0; i < iosArray.length(); i++) {
                    values.clear();
                    JSONObject io = iosArray.getJSONObject(i);
                    new PurchaseReceipt2().fillFromJson(io, values);
                    // Conflict value 5 is SQLiteDatabase.CONFLICT_REPLACE, so duplicate rows in
                    // the server list overwrite earlier ones.
                    db.insertWithOnConflict("item_owners", null, values, 5);
                }
                // Success is marked only after every row is inserted; endTransaction in the
                // finally block commits or rolls back accordingly.
                if (db.inTransaction()) {
                    db.setTransactionSuccessful();
                }
                } finally {
                    db.endTransaction();
                }
                Context doneContext = AppContext.context;
            }
            Context context = AppContext.context;
            return 100;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return -1;
        }
    }

    /**
     * Copies the items of the section containing position, from just after its comment-type header
     * up to the next one, into a new ItemList of kind 1.
     */
    public static ItemList sliceSectionH(ItemList items, int position) throws CloneNotSupportedException {
        ItemList result = new ItemList(1);
        // A non-header position is moved back to its header first, so any index in the section
        // gives the same slice.
        if (!((CommentItem) items.get(position)).isCommentType()) {
            position = findPrevHeaderH(position, items);
        }
        int size = items.size();
        // For [H, a, b, H2, c] and position 1 or 2, the result holds copies of a and b.
        for (int i = position + 1; i < size; i++) {
            CommentItem item = (CommentItem) items.get(i);
            if (item.isCommentType()) {
                break;
            }
            result.add(item.copy());
        }
        return result;
    }

    /**
     * Runs an ActivityAction with code 1 on the app dispatcher; a rejected submission is logged.
     */
    public static void showActivityMessage(Activity activity, String message) {
        try {
            AppContext.getDispatcher().execute(new ActivityAction(1, activity, message));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Article-type counterpart of sliceSectionH, returning an ItemList of kind 4.
     */
    public static ItemList sliceSectionQ(ItemList items, int position) {
        ItemList result = new ItemList(4);
        if (!((ObjectRef) items.get(position)).isArticleType()) {
            position = findPrevHeaderQ(items, position);
        }
        int size = items.size();
        for (int i = position + 1; i < size; i++) {
            ObjectRef item = (ObjectRef) items.get(i);
            if (item.isArticleType()) {
                break;
            }
            // Items go in as asSecondaryObject results rather than copies.
            result.add(item.asSecondaryObject());
        }
        return result;
    }

    /**
     * Tells image_resize/update_image that the group's resized image is stored; called by
     * uploadResizedImage after a successful upload.
     */
    public static void updateImageOnServer(String groupId) {
        Context context = AppContext.context;
        try {
            JSONObject params = new JSONObject();
            params.put("gid", groupId);
            ApiRequest req = ApiRequest.create("image_resize/update_image", params, null);
            req.authRequired = true;
            ApiResponse resp = ApiClient.performRequest(req);
            // A transport error or code 100 returns silently; other codes and exceptions log the
            // save-failure message.
            if (resp.hasError || resp.resultCode == 100) {
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        SomoimHelper.logError("save server fail = " + groupId);
    }

    /**
     * Comment3 counterpart of sliceSectionH using top-level comments as headers and an ItemList of
     * kind 6.
     */
    public static ItemList sliceSectionW(ItemList items, int position) throws CloneNotSupportedException {
        ItemList result = new ItemList(6);
        if (!((Comment3) items.get(position)).isTopLevel()) {
            position = findPrevHeaderW(position, items);
        }
        int size = items.size();
        for (int i = position + 1; i < size; i++) {
            Comment3 item = (Comment3) items.get(i);
            if (item.isTopLevel()) {
                break;
            }
            result.add(item.copy());
        }
        return result;
    }

    /**
     * Returns the top of the window's visible display frame, or 0 when the lookup throws.
     */
    public static int getStatusBarHeight(ToolbarActivity act) {
        try {
            Rect rectangle = new Rect();
            act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
            return rectangle.top;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return 0;
        }
    }

    /**
     * Counts unexpired rows for one item id; a null id returns -1 without a query, and
     * processPurchases treats a negative queryInt result as a database error.
     */
    public static int countActiveItem(String itemId) {
        if (itemId == null) {
            return -1;
        }
        return ItemOwnersDb.getInstance().queryInt("SELECT COUNT(*) AS count FROM item_owners WHERE is_expired_payment = 'N' AND item_id = ?", new String[]{itemId});
    }

    /**
     * Counts unexpired rows whose item id is in the list; an empty list returns 0 without a query.
     */
    public static int countActiveItems(ArrayList<String> itemIdList) {
        if (itemIdList.isEmpty()) {
            return 0;
        }
        int size = itemIdList.size();
        // One "?" per id, comma-separated, so three ids give "?,?,?" and the ids are passed as
        // bound arguments.
        String placeholders = "";
        int i = 0;
        while (i < size) {
            if (placeholders.length() > 0) {
                placeholders = placeholders.concat(",");
            }
            placeholders = placeholders + "?";
            i++;
        }
        return ItemOwnersDb.getInstance().queryInt("SELECT COUNT(*) AS count FROM item_owners WHERE is_expired_payment = 'N' AND item_id IN(" + placeholders + ")", itemIdList.toArray(new String[0]));
    }

    /**
     * Loads unexpired item_owners rows for the listed ids; an empty list returns a new empty list
     * without a query.
     */
    public static ArrayList queryItemsByIds(ArrayList<String> itemIdList) {
        if (itemIdList.isEmpty()) {
            return new ArrayList();
        }
        int size = itemIdList.size();
        String placeholders = "";
        int i = 0;
        while (i < size) {
            if (placeholders.length() > 0) {
                placeholders = placeholders.concat(",");
            }
            placeholders = placeholders + "?";
            i++;
        }
        // The same placeholder string is joined into the query with Utils.concat3, and the final
        // argument differs from the one the other queryOwners calls here pass.
        return ItemOwnersDb.getInstance().queryOwners(Utils.concat3("SELECT * FROM item_owners WHERE is_expired_payment = 'N' AND item_id IN(", placeholders, ")"), itemIdList.toArray(new String[0]), false);
    }
}
