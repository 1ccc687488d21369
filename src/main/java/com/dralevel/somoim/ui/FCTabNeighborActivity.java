/*
 * Drives a neighborhood tab screen that pulls paged article feeds, neighbor member lists, lesson
 * searches and trip searches from the server, then hands each result list to a UI-thread runnable
 * for display. runTask routes numbered tasks to the loaders, and the listener fields call back
 * into this activity by the integer code each one is built with. The dataModel PagingState holds
 * the cursor, eof and in-flight flag for the article, lesson and trip loads, while
 * neighborLoadState does the same for members. Today-event records are kept as currentTei and
 * teiList, refreshed from TodayEventInfosHelper. Static flags and a weak instance reference let
 * other code ask the current instance to refresh; onResume and onPause read them.
 */
package com.dralevel.somoim.ui;

import app.ui.ActivityHolder;
import app.ui.PopupHost;
import app.ui.TodayEventPopup;
import app.ui.TodayEventPopup2;
import app.ui.ChatItemViewHolder;
import app.ui.JsonConfigParser;
import app.ui.FirstHomePopup;
import app.ui.DateRangePickerDialog;
import app.ui.DismissTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.dralevel.somoim.view.fab.FCFloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.permission.SplashController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.support.TaggedHelper;

import app.core.AppContext;

import app.base.NeighborBaseActivity;
import app.base.TabClickListener;

import app.net.ApiClient;

import app.model.Article;
import app.model.ItemList;
import app.model.LegacyPurchaseReceipt;
import app.model.Lesson;
import app.model.GroupEvent;
import app.model.Region;
import app.model.LocationDetail;
import app.model.CategoryItem;
import app.model.LocalArea;
import app.model.CarCategoryFilter;
import app.model.UserProfile2;
import app.model.UserInfo;
import app.model.Article3;
import app.model.Comment3;
import app.model.MoimGroup;
import app.model.ChatIdMap;
import app.model.NeighborProfile;
import app.model.GroupMember;

import app.dispatch.ConfigProvider;
import app.dispatch.ActionRunnable;

import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.db.RecvInvitesDbHelper;
import app.db.TodayEventInfosHelper;
import app.db.TripCategoryDb;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.TextHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.ApiResponse;
import app.util.ApiRequest;

import app.core2.TypedHolder;

import app.state.PagingState;

import app.handlers.ModeClickListener;
import app.handlers.NeighborDialogClick;
import app.handlers.TaskRunnable;
import app.handlers.NeighborTabListener;
import app.handlers.NeighborTabListener2;
import app.handlers.NeighborTabRunnable;
import app.handlers.NeighborListUpdater;
import app.handlers.ActivityUpdateRunnable;
import app.handlers.NeighborDatePickerListener;
import app.handlers.ListJsonParser;
import app.handlers.NeighborBroadcastReceiver;
import app.handlers.NeighborAdapter;

/**
 * Uses dataModel, recyclerView, launch, runOnWorker, reloadData and the other members that are not
 * declared here, all from NeighborBaseActivity, so the paging flags read below are shared with
 * that base class.
 */
public class FCTabNeighborActivity extends NeighborBaseActivity {
    /**
     * Static refresh request; onResume and onPause both check it and call pauseRefresh, which
     * clears it before posting the refresh. onCreate resets it to false, so a request raised
     * before this screen is created is dropped.
     */
    public static boolean needsRefresh;
    /**
     * Static request for a full restart of the feed; when it is true at onResume, the location
     * text is updated, paging state and articles are reset, and task 1 is queued. onCreate clears
     * it.
     */
    public static boolean pendingReload;

    /**
     * Writes the static flag only and posts nothing, so the refresh waits for the next onResume or
     * onPause of an instance.
     */
    public static void setShouldRefreshUI(boolean refresh) {
        needsRefresh = refresh;
    }
    /**
     * Set to this instance on every onResume and cleared in onDestroy only when it still points
     * here; always accessed under the class lock, the same lock the static synchronized getCurrent
     * takes.
     */
    public static WeakReference<FCTabNeighborActivity> s_instance;

    /**
     * Category rows loaded from TripCategoryDb in onCreate; the context menu uses each row's index
     * as its item id, and onContextItemSelected maps the id back through the same index.
     */
    public ArrayList menuItems;
    public TypedHolder typedHolder;
    public boolean pageLoadingWaitFlag;
    public FirebaseAnalytics analytics;
    public View postButtonLayout;
    public FirstHomePopup sortPopup;
    /**
     * Starts true in onCreate so the first-home check in onResume runs on the first resume only;
     * later resumes take the pendingType1 branch instead.
     */
    public boolean firstResume;
    /**
     * Set on the first resume when the recommended-groups screen is launched; the next resume
     * clears it and shows a FirstHomePopup exactly once.
     */
    public boolean pendingType1;
    /**
     * Once assigned by startLocationFlow, onActivityResult hands every result to it and skips its
     * own switch, and permission results are forwarded to it as well.
     */
    public SplashController permissionRequester;
    public LocationDetail location4;
    /**
     * Starts as "board002"; isNeighborBoard and isTeiBoard compare against it, and loadArticles
     * sends it as "bid" and uses it to choose the endpoint.
     */
    public String boardId;
    /**
     * Indexed by the adapter position in toggleLove, so that position must match this list;
     * resetState replaces it with an empty list.
     */
    public ItemList articles;
    public ItemList itemBuffer;
    /**
     * Full ids of the articles the user has loved; toggleLove adds or removes an id only after the
     * server returns 100.
     */
    public ArrayList<String> likedIds;
    /**
     * Separate paging state for the member list so a member load and an article load can be in
     * flight at the same time without blocking each other.
     */
    public PagingState neighborLoadState;
    public ArrayList members;
    public ItemList pendingItems;
    /**
     * Group id to MoimGroup map built in onCreate from local group_infos rows whose group_type is
     * not 3; it supplies the gids for board001 feeds and the group needed to open a group article.
     */
    public ChatIdMap groupInfoMap;
    public int tabIndex;
    /**
     * Today-event records; removeTei, updateTei and removeCurrentTei each search it from the end
     * and act on the last entry whose groupId matches.
     */
    public ArrayList teiList;
    public TodayEventPopup2 teiLoader;
    public TodayEventPopup locationPopup;
    /**
     * Mode handed to startLocationFlow, kept here so the splash listener can read it after the
     * permission flow completes.
     */
    public int locationMode;
    /**
     * Popup created by showPopup; interceptBack dismisses it through a DismissTask when it is
     * showing.
     */
    public ActivityHolder actionPopup;
    /**
     * Per-weekday schedule filter for task 7; each day is sent only when it is non-null.
     */
    public Lesson lessonCondition;
    public ArrayList tabs;
    public String interestFilter;
    public boolean pendingSetup;
    /**
     * Category and date filter for task 8; the category comes from the context menu and the dates
     * come from the dialogs built in onCreateDialog.
     */
    public CarCategoryFilter searchCondition;
    /**
     * True at construction so the first onResume calls loadJoinState; loadJoinState also clears it
     * when it runs directly.
     */
    public boolean needsJoinCheck = true;
    /**
     * Re-entry guard for toggleLove; it is cleared in a finally block, so a failed request never
     * leaves it set.
     */
    public volatile boolean loadingLocked = false;
    /**
     * One-shot flag copied into the intent of whichever article screen opens next and then reset,
     * so it affects only that one launch.
     */
    public boolean clickWriteCommentButton = false;
    // Open state of the list's search/category panel, toggled by chooseMenuListener.
    public boolean filterExpanded;
    // Set when the category or lesson filter changes before page 1 is reloaded.
    public boolean filterChanged;
    /**
     * Today event loaded by removeCurrentTei; it stays null unless the stored record has a valid
     * neighborId.
     */
    public GroupEvent currentTei = null;
    /**
     * Lets onResume check the joined today event only once per instance.
     */
    public boolean pendingTeiCheck = true;
    /**
     * Reset to 1 in onCreate and onBindViews.
     */
    public int pageNumber = 1;
    public int sortMode = 1;
    /**
     * 1 lets the context menu list categories; onContextItemSelected sets it to -1 after any
     * selection, so later menus stay empty and later selections are ignored until it is set back
     * to 1.
     */
    public int contextMenuMode = 1;

    /*
     * Listener
     */
    public final NeighborTabListener popupListener = new NeighborTabListener(this);
    /**
     * The two listener classes here are built with the activity only; the TabClickListener fields
     * below also take an integer code that selects their action.
     */
    public final NeighborTabListener2 tabListener2 = new NeighborTabListener2(this);
    public final NeighborTabListener tabListener = new NeighborTabListener(this);
    public final NeighborTabListener2 extraTabListener = new NeighborTabListener2(this);
    public final NeighborTabListener teiListener = new NeighborTabListener(this);
    /**
     * Each TabClickListener differs only by its code; codes 8 and 27 are created inline for the
     * write button and the join button, so no field here uses those two values.
     */
    public final TabClickListener articlesTask = new TabClickListener(this, 1);
    public final TabClickListener loveTask = new TabClickListener(this, 2);
    public final TabClickListener membersTask = new TabClickListener(this, 3);
    public final TabClickListener joinGroupTask = new TabClickListener(this, 4);
    public final TabClickListener createGroupTask = new TabClickListener(this, 5);
    public final TabClickListener activateGroupTask = new TabClickListener(this, 6);
    public final TabClickListener searchLessonTask = new TabClickListener(this, 7);
    public final TabClickListener joinRequestTask = new TabClickListener(this, 9);
    public final ModeClickListener modeClickListener = new ModeClickListener(this);
    public final TabClickListener writeBodyListener = new TabClickListener(this, 10);
    public final TabClickListener loadTermsListener = new TabClickListener(this, 11);
    public final TabClickListener loadPolicyListener = new TabClickListener(this, 12);
    public final TabClickListener writeCommentListener = new TabClickListener(this, 13);
    public final TabClickListener applyLessonListener = new TabClickListener(this, 14);
    public final TabClickListener lessonReservationListener = new TabClickListener(this, 15);
    public final TabClickListener showOpenListPopupListener = new TabClickListener(this, 16);
    public final TabClickListener categoryListener = new TabClickListener(this, 17);
    public final TabClickListener goToNeighborUserListener = new TabClickListener(this, 18);
    public final TabClickListener chooseMenuListener = new TabClickListener(this, 19);
    public final TabClickListener openMenuListener = new TabClickListener(this, 20);
    public final TabClickListener resetMenuListener = new TabClickListener(this, 21);
    public final TabClickListener closeMenuListener = new TabClickListener(this, 22);
    public final TabClickListener refreshMenuListener = new TabClickListener(this, 23);
    public final TabClickListener showQuestionListener = new TabClickListener(this, 24);
    public final TabClickListener categoryToggleListener = new TabClickListener(this, 0);
    /**
     * Code 0 edits the start date and code 1 the end date, matching the dialog ids handled in
     * onCreateDialog.
     */
    public final NeighborDatePickerListener startDateListener = new NeighborDatePickerListener(this, 0);
    public final NeighborDatePickerListener endDateListener = new NeighborDatePickerListener(this, 1);
    public final TabClickListener showCheckListListener = new TabClickListener(this, 25);
    public final NeighborTabListener typedListener = new NeighborTabListener(this);
    public final TabClickListener goToNeighborUser2Listener = new TabClickListener(this, 26);
    public final NeighborTabListener2 splashListener = new NeighborTabListener2(this);
    /**
     * Registered in onCreate for the BC_TOTAL and BC_NOTIFICATION actions and unregistered in
     * onDestroy; code 0 or 1 tells the receiver which broadcast it serves.
     */
    public final NeighborBroadcastReceiver totalReceiver = new NeighborBroadcastReceiver(this, 0);
    public final NeighborBroadcastReceiver notificationReceiver = new NeighborBroadcastReceiver(this, 1);

    /**
     * A null event is logged and ignored. Otherwise the popup is kept in teiLoader before it is
     * shown, so interceptBack can close it and onResume can send it task 6.
     */
    public static void startTeiLoad(FCTabNeighborActivity activity, GroupEvent tei) {
        try {
            if (tei == null) {
                SomoimHelper.logError("tei is null error");
                return;
            }
            activity.teiLoader = new TodayEventPopup2(200, activity, tei, activity.teiListener);
            activity.teiLoader.showPopup();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * The requester is stored as permissionRequester before startUpload runs, so activity and
     * permission results that arrive during the flow reach it rather than this activity's own
     * switch.
     */
    public static void startLocationFlow(FCTabNeighborActivity activity, int mode) {
        try {
            activity.locationMode = mode;
            SplashController requester = new SplashController(activity, "TNA", activity.splashListener);
            activity.permissionRequester = requester;
            requester.iconBackground = true;
            requester.startUpload();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * When the removed event is the current one, removeCurrentTei reloads currentTei from the
     * database. Then only the last teiList entry with the same groupId is removed. For groups [A,
     * B, A], removing A leaves [A, B]. reloadData runs only when the list was non-empty.
     */
    public static void removeTei(FCTabNeighborActivity activity, GroupEvent tei) {
        if (tei == null) {
            return;
        }
        try {
            String groupId = tei.groupId;
            GroupEvent current = activity.currentTei;
            if (current != null && current.groupId.equals(groupId)) {
                activity.removeCurrentTei();
            }
            ArrayList teis = activity.teiList;
            if (teis != null && !teis.isEmpty()) {
                for (int ii = teis.size() - 1; ii >= 0; --ii) {
                    if (((GroupEvent) teis.get(ii)).groupId.equals(groupId)) {
                        teis.remove(ii);
                        break;
                    }
                }
                activity.reloadData();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * The neighborGroupType extra is added only when a bundle is supplied; with a null bundle the
     * profile opens without it.
     */
    public static void openProfile(FCTabNeighborActivity activity, UserProfile2 profile, Bundle bundle) {
        if (bundle != null) {
            bundle.putInt("neighborGroupType", 212);
        }
        FCProfileActivity.openFeedProfile(activity, 200, profile, bundle);
    }

    /**
     * Blocked articles only show a toast. Any article on neither board102 nor board002, or one
     * with a long timestamp, opens the NG article screen. A board002 article without a long
     * timestamp goes to openLessonArticle.
     */
    public static void openArticle(FCTabNeighborActivity activity, Article3 article) {
        if (article.isBlocked()) {
            PurchaseHelper.showToastOnUi(0, activity, "얼려진 글입니다.");
            return;
        }
        if ((!article.isBoard102() && !article.isBoard002()) || article.hasLongTimestamp()) {
            Intent intent = FCNGArticleActivity.createArticleIntent(activity, article, 200);
            intent.putExtra("clickWriteCommentButton", activity.clickWriteCommentButton);
            // Reset right after copying into the intent, so the next article opened without the
            // button starts with false.
            activity.clickWriteCommentButton = false;
            activity.launch(intent);
            return;
        }
        activity.openLessonArticle(article);
    }

    /**
     * Articles on board102 or board002 open the lesson screen. Any other article needs its group
     * in groupInfoMap; with no entry the method returns without opening anything or showing a
     * message.
     */
    public static void openArticleFromList(FCTabNeighborActivity activity, Article article) {
        try {
            // 동네지기 컨텐츠
            String boardId = article.boardId;
            boolean isLesson = boardId != null && boardId.equals("board102");
            if (!isLesson) {
                String boardId2 = article.boardId;
                isLesson = boardId2 != null && boardId2.equals("board002");
            }
            if (!isLesson) {
                // 소모임 글
                MoimGroup group = (MoimGroup) activity.groupInfoMap.get(article.groupId);
                if (group == null) {
                    return;
                }
                Intent intent = FCArticleActivity.createStartIntent(activity, article, 200, group);
                intent.putExtra("clickWriteCommentButton", activity.clickWriteCommentButton);
                activity.clickWriteCommentButton = false;
                activity.launch(intent);
                return;
            }
            activity.openLessonArticle(article.toSummary());
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Users without a profile image get the register-photo dialog; the join popup opens only once
     * an image exists.
     */
    public static void handleJoinClick(FCTabNeighborActivity activity) {
        try {
            if (!UserInfo.hasImage()) {
                SplashController.showRegisterPhotoDialog(activity, new NeighborDialogClick(activity, 0));
                return;
            }
            activity.showPopup();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Returns null when no instance has resumed yet or the referenced activity has been collected.
     */
    public static synchronized FCTabNeighborActivity getCurrent() {
        WeakReference<FCTabNeighborActivity> instRef = s_instance;
        return instRef != null ? instRef.get() : null;
    }

    /**
     * Fills the two text views shown for the category area; the second text ends with a character
     * built from a code point.
     */
    public static void setEmptyTexts(TextView descView, TextView nameView) {
        try {
            descView.setText("자기계발 · 취미 클래스!");
            nameView.setText("개성넘치는 사람들의 다양한 콘텐츠를 경험해 보세요 "
                    .concat(TextHelper.codePointToString(0x1F525)));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Runs under the instance lock and the loadingLocked flag, so a second call made while one is
     * in flight returns at once. The list entry at bundle "position" supplies the ids sent to the
     * server.
     */
    public final void toggleLove(Bundle bundle) {
        synchronized (this) {
            // 요청 중복 방지
            if (loadingLocked) {
                return;
            }
            loadingLocked = true;
            try {
                String isLove = bundle.getString("isLove");
                int position = bundle.getInt("position");
                Article3 article = (Article3) articles.get(position);
                String a_pk = article.getFullId();
                String up_hk = article.getArticleKey();
                long up_rk = article.writeTime;
                // "Y" means the user is adding a love; any other value is treated as removing one.
                // A missing "isLove" throws here and ends in the server-error toast.
                boolean checked = isLove.equals("Y");

                UserInfo uio = UserInfo.getInstance();
                String sn = uio.nickname;
                // Both the article fields and the "up_" fields are filled from the same article
                // key and write time, and the sender nickname fills both "sn" and "up_name".
                JSONObject params = ApiRequest.buildDeviceParams();
                params.put("a_pk", a_pk);
                params.put("a_hk", up_hk);
                params.put("a_rk", up_rk);
                params.put("il", isLove);
                params.put("sn", sn);
                String up_pk = article.getFullId();
                params.put("up_hk", up_hk);
                params.put("up_rk", up_rk);
                params.put("up_ui_hk", up_hk);
                params.put("up_ui_rk", up_rk);
                params.put("up_fcid", article.writerId);
                params.put("up_name", sn);
                params.put("type", 1);
                params.put("up_pk", up_pk);
                params.put("bid", article.boardId);
                params.put("ng_loc4", uio.ngLocation4Id);
                params.put("uoc", article.useOpenComment);
                ApiRequest.putMessageImageFlag(params);

                ApiResponse result = ApiClient.performRequest(ApiRequest.create("ng_articles/set_love", params, this));
                // A transport error returns without a toast; the finally block still clears
                // loadingLocked.
                if (result.hasError) {
                    return;
                }
                // With loveCount 3 and "Y", a 100 result raises it to 4 and adds the id; with "N"
                // it drops to 2 and removes the id. Any other code falls through to the
                // server-error toast.
                if (result.resultCode == 100) {
                    if (checked) {
                        likedIds.add(a_pk);
                        article.loveCount++;
                    } else {
                        likedIds.remove(a_pk);
                        article.loveCount--;
                    }
                    reloadData();
                    return;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            } finally {
                loadingLocked = false;
            }
            PurchaseHelper.showServerError(this);
        }
    }

    /**
     * A joined event ("Y") makes removeCurrentTei reload currentTei from the database. The last
     * teiList entry with the same groupId is replaced by a copy of the event, and the list is not
     * reloaded here.
     */
    public final void updateTei(GroupEvent tei) {
        if (tei == null) {
            return;
        }
        try {
            String groupId = tei.groupId;
            String isJoin = tei.isJoin;
            if (isJoin != null && isJoin.equals("Y")) {
                removeCurrentTei();
            }
            ArrayList teis = teiList;
            if (teis != null && !teis.isEmpty()) {
                for (int ii = teis.size() - 1; ii >= 0; --ii) {
                    if (((GroupEvent) teis.get(ii)).groupId.equals(groupId)) {
                        teis.set(ii, tei.copy());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Tasks 1–3 delegate to the loaders and 5–6 to SomoimHelper; 4, 7, 8 and 9 run inline. Unknown
     * ids are ignored. args must hold the types each case casts to.
     */
    @Override
    public final void runTask(int taskId, Object... args) {
        switch (taskId) {
            case 1:
                loadArticles();
                break;
            case 2:
                toggleLove((Bundle) args[0]);
                break;
            case 3:
                loadNeighborMembers();
                break;
            // Auto-joins the group behind a today event. args[0] is the group summary, and
            // onResume passes it for a joined event whose group is not stored locally.
            case 4: {
                MoimGroup groupInfo = (MoimGroup) args[0];
                try {
                    String groupId = groupInfo.groupId;
                    String interest1Id = groupInfo.interest1Id;
                    UserInfo uio = UserInfo.getInstance();
                    String fcid = uio.fcid;
                    String displayName = uio.nickname;
                    String platform = uio.os;
                    String notificationKey = uio.notiId;
                    String key = uio.keyword;
                    // The image time is sent only when the profile image flag is "Y"; otherwise 0
                    // is sent.
                    int imageTime = uio.image.equals("Y") ? uio.image1Time : 0;
                    JSONObject params = ApiRequest.buildDeviceParams();
                    params.put("gid", groupId);
                    params.put("it", interest1Id);
                    params.put("n", displayName);
                    params.put("os", platform);
                    params.put("nid", notificationKey);
                    params.put("i_t", imageTime);
                    if (key != null) {
                        params.put("key", key);
                    }
                    ApiRequest netParam = ApiRequest.create("join_groups/auto_join_group_for_todayevent", params, this);
                    netParam.authRequired = true;
                    ApiResponse result = ApiClient.performRequest(netParam);
                    if (result.hasError) {
                        break;
                    }
                    // 100=성공, 110=성공(비동기 반영)
                    int resultCode = result.resultCode;
                    // 100 and 110 are both treated as success; any other code leaves the task
                    // without a toast.
                    if (resultCode != 100 && resultCode != 110) {
                        break;
                    }
                    JSONObject json = result.resultJson;
                    // getJSONObject throws when "g" is missing, which is logged and stops the task
                    // before anything is stored.
                    JSONObject groupJson = json.getJSONObject("g");
                    ContentValues values = new ContentValues();
                    MoimGroup group = new MoimGroup();
                    group.groupId = groupId;
                    group.interest1Id = interest1Id;
                    // parseJson fills values first, so the puts that follow override any matching
                    // columns it wrote.
                    group.parseJson(groupJson, values);
                    values.put("group_id", groupId);
                    values.put("interest1_id", interest1Id);
                    values.put("version", AppContext.getVersion());
                    values.put("did_join_chat", "Y");
                    group.didJoinChat = "Y";
                    values.put("is_push", "N");
                    if (!json.isNull("j_t")) {
                        values.put("join_time", json.getInt("j_t"));
                    }
                    // A failed insert stops the task before invitations are deleted, members are
                    // stored or the toast appears.
                    if (!GroupInfoHelper.getInstance().insertOrReplace(values)) {
                        SomoimHelper.logError("db groupinfo error");
                        break;
                    }
                    String invitationGroupId = uio.joinMonth;
                    if (invitationGroupId != null) {
                        Integer.parseInt(invitationGroupId);
                    }
                    // 초대장 제거
                    RecvInvitesDbHelper.getInstance().deleteRows("invitation_group_id = ?", new String[]{groupId});
                    if (!json.isNull("l")) {
                        // 내 아이디를 제외한 회원 저장
                        SQLiteDatabase database = GroupMembersDbHelper.getInstance().getWritableDatabase();
                        database.beginTransaction();
                        JSONArray memberArray = json.getJSONArray("l");
                        for (int k = 0, count = memberArray.length(); k < count; ++k) {
                            JSONObject memberJson = memberArray.getJSONObject(k);
                            ContentValues memberValues = new ContentValues();
                            if (!memberJson.isNull("mid") && !memberJson.getString("mid").equals(fcid)) {
                                GroupMember member = new GroupMember();
                                member.fromJson(memberJson, memberValues);
                                String memberId = member.memberId;
                                memberValues.put("group_id", groupId);
                                // The row key joins group and member ids; group "g1" with member
                                // "m9" gives "g1m9".
                                memberValues.put("gm_id", groupId + memberId);
                                database.insertWithOnConflict("group_members", null, memberValues,
                                        SQLiteDatabase.CONFLICT_REPLACE);
                            }
                        }
                        // Marks the transaction successful only while it is still open, then ends
                        // it in either case.
                        if (database.inTransaction()) {
                            database.setTransactionSuccessful();
                        }
                        database.endTransaction();
                    }
                    PurchaseHelper.showToastOnUi(1, this, "참석하신 번개 모임에 가입되었습니다.");
                    // 탭모임 화면 갱신
                    FCDrariRexActivity activity = FCDrariRexActivity.getCurrentInstance();
                    if (activity != null) {
                        activity.refreshAll2();
                        break;
                    }
                    FCDrariRexActivity.pendingSync = true;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            case 5:
                // Expects args in the order: Integer, Article3, LegacyPurchaseReceipt.
                SomoimHelper.createTodayArticleGroup(tabListener2, (Integer) args[0], (Article3) args[1],
                        (LegacyPurchaseReceipt) args[2]);
                break;
            case 6:
                SomoimHelper.activateTodayEventItem(tabListener, (GroupEvent) args[0], (LegacyPurchaseReceipt) args[1]);
                break;
            // Lesson search shares dataModel's in-flight flag with loadArticles, so the two never
            // request together. A transport error leaves without a toast; any code other than 100,
            // and any exception, show the server-error toast.
            case 7: {
                if (dataModel.runningRequestToServer) {
                    break;
                }
                dataModel.runningRequestToServer = true;
                try {
                    UserInfo uio = UserInfo.getInstance();
                    JSONObject params = ApiRequest.buildDeviceParams();
                    params.put("ng_loc1", uio.ngLocation1Id);
                    params.put("ng_loc2", uio.ngLocation2Id);
                    params.put("ng_loc3", uio.ngLocation3Id);
                    params.put("ng_loc4", uio.ngLocation4Id);
                    params.put("ng_id", uio.neighborId);
                    params.put("al", uio.ageLine);
                    params.put("type", 1);
                    String monday = lessonCondition.monSchedule;
                    if (monday != null) {
                        params.put("mon", monday);
                    }
                    String tuesday = lessonCondition.tueSchedule;
                    if (tuesday != null) {
                        params.put("tue", tuesday);
                    }
                    String wednesday = lessonCondition.wedSchedule;
                    if (wednesday != null) {
                        params.put("wed", wednesday);
                    }
                    String thursday = lessonCondition.thuSchedule;
                    if (thursday != null) {
                        params.put("thu", thursday);
                    }
                    String friday = lessonCondition.friSchedule;
                    if (friday != null) {
                        params.put("fri", friday);
                    }
                    String saturday = lessonCondition.satSchedule;
                    if (saturday != null) {
                        params.put("sat", saturday);
                    }
                    String sunday = lessonCondition.sunSchedule;
                    if (sunday != null) {
                        params.put("sun", sunday);
                    }
                    // The working and bookmark locations are sent only when their codes are valid.
                    if (LocationDetail.isValidCode(uio.workingLocation4Id)) {
                        params.put("w_loc4", uio.workingLocation4Id);
                    }
                    if (LocationDetail.isValidCode(uio.bookmarkLocation4Id)) {
                        params.put("b_loc4", uio.bookmarkLocation4Id);
                    }
                    // TaggedHelper fills the two lists while the response is parsed; the suggested
                    // items come before the latest ones in the merged list.
                    ItemList suggestedArticles = new ItemList(5);
                    ItemList latestArticles = new ItemList(5);
                    ApiResponse result = ApiClient.performRequest(ApiRequest.createWithCallback("lesson/search_lesson",
                            params, this, new TaggedHelper(suggestedArticles, 22, latestArticles)));
                    if (result.hasError) {
                        break;
                    }
                    if (result.resultCode == 100) {
                        ItemList items = new ItemList(5);
                        items.addAll(suggestedArticles);
                        items.addAll(latestArticles);
                        PagingState pagingState = dataModel;
                        // The search returns everything in one page, so eof is set and the more
                        // button is hidden.
                        pagingState.eof = true;
                        pagingState.showMoreButton = false;
                        // On board002 the merged list is reordered by recommendArticles using the
                        // user's location fields before it is shown.
                        if (isNeighborBoard()) {
                            ArrayList datas = SomoimHelper.recommendArticles(items, uio.location,
                                    uio.getNeighborIds(), uio.ngLocation3Id, uio.neighborId, uio.workingLocation4Id,
                                    uio.workingNeighborId);
                            items = new ItemList(datas);
                        }
                        runOnUiThread(new NeighborListUpdater(this, items, 0));
                        break;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    dataModel.runningRequestToServer = false;
                }
                PurchaseHelper.showServerError(this);
                break;
            }
            // Trip search follows the same guard, paging and error handling as task 7. The
            // category is sent only when it is not blank, and each day only when set. Results post
            // with updater mode 1 and are not reordered.
            case 8: {
                if (dataModel.runningRequestToServer) {
                    break;
                }
                dataModel.runningRequestToServer = true;
                try {
                    UserInfo uio = UserInfo.getInstance();
                    JSONObject params = ApiRequest.buildDeviceParams();
                    params.put("ng_loc1", uio.ngLocation1Id);
                    params.put("ng_loc2", uio.ngLocation2Id);
                    params.put("ng_loc3", uio.ngLocation3Id);
                    params.put("ng_loc4", uio.ngLocation4Id);
                    params.put("ng_id", uio.neighborId);
                    params.put("al", uio.ageLine);
                    params.put("ft", 1);
                    if (!TextHelper.isBlank(searchCondition.category)) {
                        params.put("cat", searchCondition.category);
                    }
                    if (searchCondition.hasStartDay()) {
                        params.put("st_d", searchCondition.startDay);
                    }
                    if (searchCondition.hasEndDay()) {
                        params.put("end_d", searchCondition.endDay);
                    }
                    ItemList suggestedArticles = new ItemList(5);
                    ItemList latestArticles = new ItemList(5);
                    ApiResponse result = ApiClient.performRequest(ApiRequest.createWithCallback("trip/search_trip",
                            params, this, new ListJsonParser(suggestedArticles, latestArticles, 0)));
                    if (result.hasError) {
                        break;
                    }
                    if (result.resultCode == 100) {
                        ItemList items = new ItemList(5);
                        items.addAll(suggestedArticles);
                        items.addAll(latestArticles);
                        PagingState pagingState = dataModel;
                        pagingState.eof = true;
                        pagingState.showMoreButton = false;
                        runOnUiThread(new NeighborListUpdater(this, items, 1));
                        break;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    dataModel.runningRequestToServer = false;
                }
                PurchaseHelper.showServerError(this);
                break;
            }
            // args[0] is the join condition. A result code of 100 or 110 looks up the joined group
            // in the local database and posts TaskRunnable code 6 with it; other codes end
            // quietly.
            case 9: {
                CarCategoryFilter condition = (CarCategoryFilter) args[0];
                try {
                    BaseBundle result = PurchaseHelper.joinMoimRequest(this, condition);
                    int resultCode = result.getInt("resCode");
                    if (resultCode != 100 && resultCode != 110) {
                        break;
                    }
                    MoimGroup group = GroupInfoHelper.getGroupInfo(result.getString("groupId"));
                    runOnUiThread(new TaskRunnable(this, 6, group));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onHeaderReady() {
        // Opens the neighborhood-location picker screen.
        launch(FCProfileLocation4Activity.createIntent(this, true, null));
    }

    @Override
    public final void onSetupContent() {
        // Logs the notification page view before opening the notification screen.
        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickNotificationUI"));
        launch(FCNotificationActivity.createIntent(this, -1));
    }

    @Override
    public final void onLoadData() {
        // Logs the private-chat notification click, then opens that screen.
        analytics.logEvent("somoim_android_2022",
                SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatNotificationUI"));
        launch(FCPrivateChatNotificationActivity.createIntent(this, 200));
    }

    @Override
    public final void onRefreshData() {
        // Opens the group search screen.
        launch(FCSearchMoimActivity.newIntent(this, 48));
    }

    @Override
    public final void onBindViews() {
        // Resets paging to page 1 before reloading, so the refreshed list starts at the top.
        pageNumber = 1;
        reloadData();
        collapseAppBar();
        refreshListWhenReady();
    }

    @Override
    public final Activity asActivity() {
        return this;
    }

    /**
     * The popup is shown centered on the window only while the activity is not finishing. It is
     * stored in actionPopup first so interceptBack can dismiss it.
     */
    public final void showPopup() {
        try {
            ActivityHolder holder = new ActivityHolder(this, popupListener);
            actionPopup = holder;
            PopupWindow pw = (PopupWindow) holder.popupWindow;
            try {
                Activity activity = (FCTabNeighborActivity) holder.activity;
                if (activity != null && !activity.isFinishing()) {
                    pw.setTouchable(true);
                    pw.setFocusable(true);
                    pw.setOutsideTouchable(true);
                    pw.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // 동네지기 컨텐츠 열기
    public final void openLessonArticle(Article3 article) {
        // board102 articles open with code 203 and all others with 204. The comment-button flag is
        // copied into the intent and reset, as in the other open paths.
        Intent intent = FCLessonArticleActivity.createIntent(this, article, article.isBoard102() ? 203 : 204);
        intent.putExtra("clickWriteCommentButton", clickWriteCommentButton);
        clickWriteCommentButton = false;
        launch(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // While a SplashController exists, it receives every result and the switch below is
            // skipped.
            SplashController requester = permissionRequester;
            if (requester != null) {
                requester.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            String locationId;
            String location2;
            switch (requestCode) {
                case 1:
                    if (resultCode == Activity.RESULT_OK) {
                        intent.getParcelableExtra("location4");
                    }
                    break;
                // A valid locationId is saved. A supported region also requires a valid location2;
                // if location2 is invalid, both values are logged and nothing is saved.
                // Unsupported regions store "N" as location2. The list reloads only after a save.
                case 3:
                    if (resultCode == Activity.RESULT_OK) {
                        locationId = null;
                        location2 = null;
                        if (intent.hasExtra("locationId")) {
                            locationId = intent.getStringExtra("locationId");
                        }
                        if (intent.hasExtra("location2")) {
                            location2 = intent.getStringExtra("location2");
                        }
                        if (LocalArea.isValidCode(locationId)) {
                            if (Region.isSupportedCode(locationId)) {
                                if (!Region.isValidCode(location2)) {
                                    SomoimHelper.logError("location2 error = " + location2);
                                    SomoimHelper.logError("location1 = " + locationId);
                                    return;
                                }
                                SomoimHelper.saveTodayLocation1(locationId);
                                SomoimHelper.saveTodayLocation2(location2);
                            } else {
                                SomoimHelper.saveTodayLocation1(locationId);
                                SomoimHelper.saveTodayLocation2("N");
                            }
                            reloadData();
                        }
                    }
                    break;
                // The chosen location is passed to the open location popup and is not saved here.
                case 4:
                    if (resultCode == Activity.RESULT_OK) {
                        locationId = null;
                        location2 = null;
                        if (intent.hasExtra("locationId")) {
                            locationId = intent.getStringExtra("locationId");
                        }
                        if (intent.hasExtra("location2")) {
                            location2 = intent.getStringExtra("location2");
                        }
                        TodayEventPopup popupView = locationPopup;
                        if (popupView != null) {
                            popupView.setLocation(locationId, location2);
                        }
                    }
                    break;
                case 7:
                    // Only result code 10 carrying interestId updates the popup; its value goes
                    // into startTime and the header is redrawn.
                    if (resultCode == 10 && intent.hasExtra("interestId")) {
                        String interestId = intent.getStringExtra("interestId");
                        if (interestId != null) {
                            TodayEventPopup popupView = locationPopup;
                            if (popupView != null) {
                                try {
                                    popupView.startTime = interestId;
                                    popupView.refreshGroupHeader();
                                } catch (Exception e) {
                                    SomoimHelper.logException(e);
                                }
                            }
                        }
                    }
                    break;
                case 8:
                    if (resultCode == Activity.RESULT_OK) {
                        // A successful result posts NeighborTabRunnable code 0 on the UI thread.
                        runOnUiThread(new NeighborTabRunnable(this, 0));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            // The finally block sets contextMenuMode to -1 even on this early return, so one
            // selection closes the menu mode whatever happens.
            if (contextMenuMode != 1) {
                return true;
            }
            int itemId = item.getItemId();
            // The item id is the index into menuItems given in onCreateContextMenu, so the
            // selected category is read back by that index.
            searchCondition.category = ((CategoryItem) menuItems.get(itemId)).categoryId;
            reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return true;
        } finally {
            contextMenuMode = -1;
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // static 변수 초기화
        needsRefresh = false;
        pendingReload = false;

        setContentView(R.layout.activity_tabneighbor);
        analytics = FirebaseAnalytics.getInstance(this);

        try {
            // State setup sits in one try block, so an exception skips every assignment after it
            // and leaves those fields null.
            dataModel = new PagingState();
            firstResume = true;
            Article3.getBoardIds();
            boardId = "board002";
            tabIndex = 1;
            itemBuffer = new ItemList(6);
            likedIds = new ArrayList<>();
            neighborLoadState = new PagingState();
            members = new ArrayList<>();
            teiList = new ArrayList<>();
            // Called after teiList exists so currentTei is loaded from the database from the
            // start.
            removeCurrentTei();
            pageNumber = 1;
            lessonCondition = new Lesson();
            sortMode = 1;
            searchCondition = new CarCategoryFilter();
            menuItems = TripCategoryDb.getCategories();
            typedHolder = new TypedHolder(typedListener, 2, 4);
            // Only groups whose group_type is not 3 are mapped, and only these can open from the
            // list or feed board001.
            groupInfoMap = ChatIdMap.mapById(GroupInfoHelper.getInstance()
                    .queryGroups("SELECT * FROM group_infos WHERE group_type != 3", null, false));
            tabs = PurchaseHelper.getInterestList(2);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            setupTitleBar(0);
            // setupCategoryViews draws the interest tabs; categoryFlip is checked for null before
            // its texts are set.
            setupCategoryViews(tabs, categoryListener);
            ChatItemViewHolder holder = categoryFlip;
            if (holder != null) {
                setEmptyTexts(holder.statusText, holder.nameText);
            }

            FCSwipeRefreshLayout swipeRefreshLayout = (FCSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            View blockingView = findViewById(R.id.swipe_refresh_blocking);
            // Pull-to-refresh uses a new NeighborTabListener2 together with a blocking view.
            swipeRefreshLayout.setRefreshListener(new NeighborTabListener2(this), blockingView);

            setRecyclerAdapter(new NeighborAdapter(this), false);

            // 글쓰기 버튼
            try {
                // The write button has its own try block, so a failure here is logged without also
                // jumping past the outer handler's remaining work.
                View layout = findViewById(R.id.postbutton_layout);
                postButtonLayout = layout;
                layout.setVisibility(View.VISIBLE);
                FCFloatingActionButton button = (FCFloatingActionButton) layout.findViewById(R.id.fab);
                button.attachToRecyclerView(recyclerView);
                button.setIconImage(R.drawable.ic_plus_white);
                button.setText("클래스");
                button.setButtonClickListener(new TabClickListener(this, 8));
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Receivers are registered outside the try blocks, so they are registered even when view
        // setup fails.
        IntentFilter filter = new IntentFilter("com.dralevel.somoim.BC_TOTAL");
        registerReceiverSafe(totalReceiver, filter);
        IntentFilter filter2 = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        registerReceiverSafe(notificationReceiver, filter2);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            // Cleared on every open; when contextMenuMode is not 1 the menu stays empty. Each
            // category's index becomes its item id and its order is index + 1.
            menu.clear();
            if (contextMenuMode == 1) {
                for (int ii = 0, length = menuItems.size(); ii < length; ++ii) {
                    menu.add(0, ii, ii + 1, ((CategoryItem) menuItems.get(ii)).categoryName);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        DateRangePickerDialog picker;
        int yymmdd;
        int year;
        int monthOfYear;
        int dayOfMonth;
        try {
            switch (id) {
                // A start day of 0 or less falls back to today, and the month is passed as
                // monthOfYear - 1; a value whose month part is 3 reaches the dialog as 2.
                case 0: // startDate
                    yymmdd = searchCondition.startDay;
                    if (yymmdd <= 0) {
                        yymmdd = SomoimUtil.getTodayYymmdd();
                    }
                    year = SomoimUtil.yymmddToYear(yymmdd);
                    monthOfYear = SomoimUtil.yymmddToMonth(yymmdd);
                    dayOfMonth = SomoimUtil.getLastTwoDigits(yymmdd);
                    picker = new DateRangePickerDialog(this, 5, startDateListener, year, monthOfYear - 1, dayOfMonth);
                    // Both pickers limit selection to 365 days from today.
                    picker.limitDaysFromToday(365);
                    return picker;
                case 1: // endDate
                    yymmdd = searchCondition.endDay;
                    if (yymmdd <= 0) {
                        yymmdd = SomoimUtil.getTodayYymmdd();
                    }
                    year = SomoimUtil.yymmddToYear(yymmdd);
                    monthOfYear = SomoimUtil.yymmddToMonth(yymmdd);
                    dayOfMonth = SomoimUtil.getLastTwoDigits(yymmdd);
                    picker = new DateRangePickerDialog(this, 5, endDateListener, year, monthOfYear - 1, dayOfMonth);
                    picker.limitDaysFromToday(365);
                    return picker;
                // Any other id, or an exception while building the dialog, returns null.
                default:
                    return null;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // The reference is cleared only when it is already null or still points here, so a
            // newer instance that resumed first keeps its reference.
            synchronized (FCTabNeighborActivity.class) {
                if (s_instance == null || getCurrent() == this) {
                    s_instance = null;
                }
            }
            // Unregistering shares the try block above, so a failure in it is logged and does not
            // escape onDestroy.
            unregisterReceiver(totalReceiver);
            unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // A pending refresh is also consumed on pause.
            if (needsRefresh) {
                pauseRefresh();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Only a live SplashController receives permission results; without one they are
            // ignored here.
            SplashController requester = permissionRequester;
            if (requester != null) {
                requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            synchronized (FCTabNeighborActivity.class) {
                // Publishes this instance on every resume so getCurrent returns the visible
                // screen.
                s_instance = new WeakReference<>(this);
            }
            if (needsRefresh) {
                pauseRefresh();
            }

            if (firstResume) {
                firstResume = false;
                // 첫 시작
                try {
                    // The pref is set before the check on "isRejoin", so the recommended-groups
                    // screen opens at most once per install, and only for users who are not
                    // rejoining.
                    if (!SomoimUtil.getPrefBoolean("offFirstHomePopUp")) {
                        SomoimUtil.putPrefBoolean("offFirstHomePopUp", true);
                        if (!SomoimUtil.getPrefBoolean("isRejoin")) {
                            pendingType1 = true;
                            launch(FCGroupListForRcmdActivity.newIntent(this));
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            } else if (pendingType1) {
                pendingType1 = false;
                try {
                    sortPopup = new FirstHomePopup(this, null);
                    sortPopup.showPopup();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }

            if (needsJoinCheck) {
                needsJoinCheck = false;
                loadJoinState();
            }

            // Runs once per instance. The joined event comes from the local today-event table and
            // is handled below.
            if (pendingTeiCheck) {
                pendingTeiCheck = false;
                try {
                    GroupEvent joinedEventInfo = TodayEventInfosHelper.getJoinedEventInfo();
                    if (joinedEventInfo != null) {
                        // If the joined event's group is already stored locally, only the push is
                        // sent, and only when isEventHost matches the user's fcid. Otherwise the
                        // group is auto-joined through task 4.
                        if (GroupInfoHelper.getGroupInfo(joinedEventInfo.groupId) != null) {
                            if (SomoimHelper.isEventHost(joinedEventInfo, UserInfo.getInstance().fcid)) {
                                SomoimUtil.sendGroupJoinPush(joinedEventInfo);
                            }
                        } else {
                            // Task 4 receives the event's group summary and performs the auto-join
                            // request.
                            executeCancellable(4, joinedEventInfo.toGroupSummary());
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }

            // Outside app mode 3, an existing today-event popup is sent task 6 on every resume.
            if (AppContext.appMode != 3) {
                TodayEventPopup2 loader = teiLoader;
                if (loader != null) {
                    loader.dispatchTask(6);
                }
            }

            checkPendingTei();

            SomoimUtil.maybeRequestReview(this);

            // The flag is cleared before the reset, so a failure during the reset does not repeat
            // it on the next resume.
            if (pendingReload) {
                try {
                    pendingReload = false;
                    updateLocationText();
                    resetState();
                    reloadData();
                    runOnWorker(1);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Called off the main thread, it reposts itself through NeighborTabRunnable code 2. Without a
     * neighborhood location it shows the join screen and hides the list and write button.
     * Otherwise it shows the list and starts a fresh article load.
     */
    public final void loadJoinState() {
        try {
            if (!SomoimHelper.isMainThread()) {
                runOnUiThread(new NeighborTabRunnable(this, 2));
                return;
            }
            needsJoinCheck = false;
            View joinLayout = findViewById(R.id.join_layout);
            View contentLayout = findViewById(R.id.swipe_refresh_layout);
            if (!UserInfo.hasNgLocation4()) {
                joinLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                Button joinButton = (Button) findViewById(R.id.join_button);
                joinButton.setText("이웃모임 가입하기");
                // Code 27 routes the join button through TabClickListener.
                joinButton.setOnClickListener(new TabClickListener(this, 27));
                postButtonLayout.setVisibility(View.GONE);
                return;
            }
            location4 = UserInfo.getNeighborInfo();
            joinLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            postButtonLayout.setVisibility(View.VISIBLE);

            PagingState pagingState = dataModel;
            // Skips the reload while a request is in flight, since replacing dataModel then would
            // discard that request's flag and cursor.
            if (pagingState != null && pagingState.runningRequestToServer) {
                return;
            }
            dataModel = new PagingState();
            runOnWorker(1);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void resetState() {
        // Replacing the paging state restarts the cursor, so the next article load is treated as a
        // first-page load.
        dataModel = new PagingState();
        articles = new ItemList(5);
    }

    public final void checkPendingTei() {
        try {
            // The notification group id is cleared before the lookup, so it is used at most once.
            // When a today-event popup is already showing, the id is dropped.
            if (AppContext.pendingNotifyId != null) {
                String groupId = AppContext.pendingNotifyId;
                AppContext.pendingNotifyId = null;
                TodayEventPopup2 loader = teiLoader;
                if (loader == null || !loader.isShowing()) {
                    GroupEvent tei = TodayEventInfosHelper.getTodayEventInfoByGroupId(groupId);
                    if (tei != null) {
                        // The event popup is triggered through TaskRunnable code 8 after 500 ms
                        // instead of at once.
                        new Handler().postDelayed(new TaskRunnable(this, 8, tei), 500L);
                        return;
                    }
                    SomoimHelper.logError("tei is null error");
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Reloads currentTei from the database rather than only clearing it, keeping the record only
     * when its neighborId is valid. The last teiList entry with the same groupId is then removed,
     * so the list does not also hold the current event.
     */
    public final void removeCurrentTei() {
        try {
            currentTei = null;
            GroupEvent tei = TodayEventInfosHelper.getTodayEventInfo();
            if (tei != null && LocationDetail.isValidCode(tei.neighborId)) {
                currentTei = tei;
            }
            if (currentTei != null) {
                ArrayList teis = teiList;
                if (teis != null && !teis.isEmpty()) {
                    String groupId = currentTei.groupId;
                    for (int ii = teis.size() - 1; ii >= 0; --ii) {
                        if (((GroupEvent) teis.get(ii)).groupId.equals(groupId)) {
                            teis.remove(ii);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Popups are checked in a fixed order: the first-home popup, the today-event popup, the
     * location popup, then the action popup. Only the first one showing is closed, and true means
     * the back press was handled.
     */
    @Override
    public final boolean interceptBack() {
        try {
            PopupHost firstPopup = sortPopup;
            if (firstPopup != null) {
                PopupWindow pw = (PopupWindow) firstPopup.popup;
                if (pw != null && pw.isShowing()) {
                    sortPopup.notifyOnUiThread();
                    return true;
                }
            }
            TodayEventPopup2 loader = teiLoader;
            if (loader != null && loader.isShowing()) {
                teiLoader.hideAndRefresh();
                return true;
            }
            TodayEventPopup popupView = locationPopup;
            if (popupView != null) {
                PopupWindow pw = popupView.popupWindow;
                if (pw != null && pw.isShowing()) {
                    locationPopup.closePopup();
                    return true;
                }
            }
            ActivityHolder holder = actionPopup;
            if (holder != null) {
                PopupWindow pw = (PopupWindow) holder.popupWindow;
                if (pw != null && pw.isShowing()) {
                    ActivityHolder current = actionPopup;
                    // The action popup is dismissed on its owner's UI thread through a
                    // DismissTask.
                    DismissTask task = new DismissTask(current, 0);
                    try {
                        Activity activity = (FCTabNeighborActivity) current.activity;
                        if (activity != null) {
                            activity.runOnUiThread(task);
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    public final boolean isNeighborBoard() {
        String id = boardId;
        return id != null && id.equals("board002");
    }

    public final boolean isTeiBoard() {
        String id = boardId;
        return id != null && id.equals("board001");
    }

    /**
     * Clears the flag before posting NeighborTabRunnable code 1, so a request made while the
     * refresh is posted is kept.
     */
    public final synchronized void pauseRefresh() {
        needsRefresh = false;
        runOnUiThread(new NeighborTabRunnable(this, 1));
    }

    /**
     * Returns at once while any dataModel request is running. Otherwise it marks a load in flight,
     * shows the more button and reloads the list before the network call.
     */
    public final void loadArticles() {
        if (dataModel.runningRequestToServer) {
            return;
        }
        dataModel.runningRequestToServer = true;
        dataModel.showMoreButton = true;
        reloadData();
        try {
            long cursor = dataModel.cursor;
            // 1: 처음부터, 2: 다음 페이지
            int loadMode = cursor == 0L ? 1 : 2;
            UserInfo uio = UserInfo.getInstance();
            ArrayList gids;
            // board001 feeds are restricted to locally known group ids; with none, it returns
            // early, the finally clears the flag and no error toast appears.
            if (isTeiBoard()) {
                ChatIdMap map = groupInfoMap;
                gids = new ArrayList<>(map.keySet());
                if (gids.size() == 0) {
                    return;
                }
            } else {
                gids = null;
            }
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("bid", boardId);
            params.put("ng_loc1", uio.ngLocation1Id);
            params.put("ng_loc2", uio.ngLocation2Id);
            params.put("ng_loc3", uio.ngLocation3Id);
            params.put("ng_loc4", uio.ngLocation4Id);
            params.put("ng_id", uio.neighborId);
            params.put("al", uio.ageLine);
            params.put("s_t", cursor);
            params.put("type", 200);
            // The "teis" flag is sent only on the first page of board001.
            if (loadMode == 1) {
                String id = boardId;
                if (id != null && id.equals("board001")) {
                    params.put("teis", true);
                }
            }
            if (gids != null) {
                params.put("gids", new JSONArray(gids));
            }
            String filter = interestFilter;
            if (filter != null) {
                params.put("itfl", filter);
            }
            if (LocationDetail.isValidCode(uio.workingLocation4Id)) {
                params.put("w_loc4", uio.workingLocation4Id);
            }
            if (LocationDetail.isValidCode(uio.bookmarkLocation4Id)) {
                params.put("b_loc4", uio.bookmarkLocation4Id);
            }
            ItemList articleResults = new ItemList(5);
            ItemList articleResults2 = new ItemList(5);
            ItemList topComments = new ItemList(6);
            ArrayList joinedIds = new ArrayList<>();
            Bundle outExtra = new Bundle();
            ArrayList myComments = new ArrayList<>();
            ItemList groupArticles = new ItemList(0);
            // ConfigProvider fills the result lists and writes "eof" into outExtra while the
            // response is parsed.
            ConfigProvider parser = new ConfigProvider(articleResults, articleResults2, topComments, joinedIds,
                    myComments, outExtra, groupArticles);
            ApiResponse result = ApiClient.performRequest(ApiRequest.createWithCallback(
                    isTeiBoard() ? "feeds/select_group_articles" : "ng_articles/select_articles", params, this, parser));
            if (result.hasError) {
                return;
            }
            String eof = outExtra.getString("eof");
            if (result.resultCode == 100) {
                ItemList items = new ItemList(5);
                items.addAll(articleResults);
                items.addAll(articleResults2);
                // 페이징 갱신
                if (isTeiBoard()) {
                    if (!groupArticles.isEmpty()) {
                        dataModel.cursor = ((Article) groupArticles.get(groupArticles.size() - 1)).writeTime;
                    }
                } else if (!items.isEmpty()) {
                    dataModel.cursor = ((Article3) items.get(items.size() - 1)).writeTime;
                }
                // Only "Y" marks the end; a missing value keeps paging and leaves the more button
                // visible.
                dataModel.eof = eof != null && eof.equals("Y");
                PagingState pagingState = dataModel;
                pagingState.showMoreButton = !pagingState.eof;
                if (!topComments.isEmpty()) {
                    // 글에 댓글 붙이기
                    ChatIdMap commentsMap = new ChatIdMap();
                    for (int ii = 0, length = topComments.size(); ii < length; ++ii) {
                        Comment3 item = (Comment3) topComments.get(ii);
                        commentsMap.put(item.articlePk, item);
                    }
                    for (int ii = 0, length = items.size(); ii < length; ++ii) {
                        Article3 item = (Article3) items.get(ii);
                        Comment3 status = (Comment3) commentsMap.get(item.getFullId());
                        if (status != null) {
                            item.status = status;
                        }
                    }
                }
                // Recommendation reordering applies only to the first page of board002, so later
                // pages append in server order.
                if (isNeighborBoard() && loadMode == 1) {
                    ArrayList datas = SomoimHelper.recommendArticles(items, uio.location,
                            uio.getNeighborIds(), uio.ngLocation3Id, uio.neighborId, uio.workingLocation4Id,
                            uio.workingNeighborId);
                    items = new ItemList(datas);
                }
                runOnUiThread(new ActivityUpdateRunnable(this, loadMode, items, topComments, joinedIds, myComments,
                        groupArticles));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            // The in-flight flag clears on every exit path, including the early returns.
            dataModel.runningRequestToServer = false;
        }
        PurchaseHelper.showServerError(this);
    }

    /**
     * Uses its own guard and cursor in neighborLoadState. The cursor advances to the last
     * profile's join time, and the list count already shown is sent as "plc". Results post through
     * ActionRunnable code 26.
     */
    public final void loadNeighborMembers() {
        if (neighborLoadState.runningRequestToServer) {
            return;
        }
        neighborLoadState.runningRequestToServer = true;
        try {
            long cursor = neighborLoadState.cursor;
            int loadMode = cursor == 0L ? 1 : 2;
            UserInfo uio = UserInfo.getInstance();
            ArrayList memberList = members;
            // A null member list counts as 0 members already shown.
            int previousCount = memberList != null ? memberList.size() : 0;
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("ng_loc1", uio.ngLocation1Id);
            params.put("ng_loc2", uio.ngLocation2Id);
            params.put("ng_loc3", uio.ngLocation3Id);
            params.put("ng_loc4", uio.ngLocation4Id);
            params.put("ng_id", uio.neighborId);
            params.put("al", uio.ageLine);
            params.put("s_t", cursor);
            params.put("plc", previousCount);
            ArrayList list = new ArrayList<>();
            Bundle outExtra = new Bundle();
            ApiResponse result = ApiClient.performRequest(ApiRequest.createWithCallback(
                    "neighbor/select_neighbor_members", params, this, new JsonConfigParser(11, outExtra, list)));
            if (result.hasError) {
                return;
            }
            String eof = outExtra.getString("eof");
            if (result.resultCode == 100) {
                if (!list.isEmpty()) {
                    neighborLoadState.cursor = ((NeighborProfile) list.get(list.size() - 1)).joinNeighborTime;
                }
                // Any eof value other than "Y" keeps paging and leaves the more button visible.
                neighborLoadState.eof = eof != null && eof.equals("Y");
                PagingState pagingState = neighborLoadState;
                pagingState.showMoreButton = !pagingState.eof;
                runOnUiThread(new ActionRunnable(this, loadMode, list, 26));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            neighborLoadState.runningRequestToServer = false;
            // Both request flags clear on every exit, so a failed load does not block the next one
            // and no further load is asked for.
            neighborLoadState.shouldRequestToServer = false;
        }
        PurchaseHelper.showServerError(this);
    }
}
