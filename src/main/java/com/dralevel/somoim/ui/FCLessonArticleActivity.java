/*
 * Shows one lesson article with its comments and loves, and runs the attend, join-group, cancel,
 * edit, delete, freeze, share and contact actions around it. handleIntent fills the public fields
 * from intent extras. onCreate builds the toolbar, the adapter, the comment input bar and the
 * bottom attend bar, then queues the first comment load. Each server action is a numbered task
 * handled in runTask: it builds a JSON body from buildDeviceParams plus article, lesson and group
 * keys, runs the request in the calling thread, and hands screen changes to runOnUiThread or
 * reloadData. The paging flag, commentBusy and freezeBusy make a second call of the same kind
 * return early, and BC_TOTAL broadcasts tell other screens to resync the article. The compound
 * join and cancel flows chain these requests and stop at the first step whose code is not 100.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AppContext;
import app.base.ToolbarActivity;
import callback.ResultHolder;
import app.db.GroupChatsDb;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.db.MemberInterestHelper;
import app.db.MyLessonsDbHelper;
import app.handlers.ArticleListUpdater;
import app.handlers.ArticleLoadRunnable;
import app.handlers.ArticleShareTask;
import app.handlers.ClickHandler;
import app.handlers.IntentEventReceiver;
import app.handlers.LessonArticleAdapter;
import app.handlers.LessonArticleCallback;
import app.handlers.LessonArticleCallbacks;
import app.handlers.LessonArticleClickListener;
import app.handlers.LessonArticleDialogListener;
import app.handlers.LessonArticleTask;
import app.handlers.LessonDialogClickListener;
import app.handlers.LessonLongClickListener;
import app.handlers.ProfileTabFragment;
import app.handlers.DrariRexFragment;
import app.model.AppConfig;
import app.model.Article3;
import app.model.ChannelInfo;
import app.model.ChannelInfoList;
import app.model.Comment3;
import app.model.Event;
import app.model.GroupMember;
import app.model.InterestGroupRecord;
import app.model.InterestItem;
import app.model.ItemList;
import app.model.Lesson;
import app.model.MoimGroup;
import app.model.Region;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.net.ApiClient;
import app.permission.SplashController;
import app.state.PagingState;
import runnables.FlagRunnable;
import app.text.Utils;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.AppSettings;
import app.util.IntentHelper;
import app.util.MenuItemHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.ui.AppHelper;
import app.ui.CommentEditDialog;
import app.ui.InputTextBar;
import app.ui.JoinDialog;
import app.ui.MultiTypeHolder;
import app.ui.ViewHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import com.dralevel.somoim.helper.FCBroadCast;

/**
 * dataModel and helpers such as launch, runOnWorker, refreshPage, setTitleText and
 * registerReceiverSafe are used here without being declared, so they come from ToolbarActivity or
 * its parents. Every field is public, and the listener and runnable objects below are each given
 * this activity as their first argument.
 */
public class FCLessonArticleActivity extends ToolbarActivity {

    public static final int DEFAULT_MODE = 0;

    // 작업 번호 (runOnWorker / runTask)
    private static final int LOAD_COMMENTS_TASK = 1;
    /**
     * These ids are the cases of runTask's switch. Id 2 is also queued by the attend and cancel
     * flows to post an automatic comment, and id 1 is queued from onCreate and again after the
     * edit screen returns RESULT_OK.
     */
    private static final int WRITE_COMMENT_TASK = 2;
    private static final int MODIFY_COMMENT_TASK = 3;
    private static final int SET_LOVE_TASK = 4;
    private static final int DELETE_COMMENT_TASK = 5;
    /**
     * The article freeze (7) and the comment freeze (8) share the freezeBusy guard, so a freeze of
     * either kind returns at once while the other is still in flight.
     */
    private static final int FREEZE_ARTICLE_TASK = 7;
    private static final int FREEZE_COMMENT_REPLY_TASK = 8;
    /**
     * The paid-lesson check tells result code 100, where the lesson goes to FlagRunnable, apart
     * from 110, where the lesson is already paid and is stored locally.
     */
    private static final int CHECK_PAYING_TASK = 9;
    private static final int JOIN_LESSON_TASK = 10;
    private static final int UNJOIN_TASK = 11;
    private static final int DELETE_LESSON_TASK = 12;
    /**
     * Takes an Integer in args[0]. Type 1 copies the returned ktid to the clipboard, type 2 opens
     * a web profile page built from it, and any other type does nothing after a successful reply.
     */
    private static final int KAKAO_ID_TASK = 13;
    /**
     * The join-group-and-lesson and join-lesson-and-event tasks take a UserProfile2 in args[0],
     * and the cancel flow takes none. Each stops at the first step that does not return 100, and
     * any message that step showed is the only feedback the user gets.
     */
    private static final int JOIN_GROUP_AND_LESSON_TASK = 14;
    private static final int JOIN_LESSON_AND_EVENT_TASK = 15;
    private static final int UNJOIN_LESSON_AND_EVENT_TASK = 16;
    /**
     * Queued by joinGroup after a successful join. It reads this.group whenever the worker runs
     * it.
     */
    private static final int LOG_MATCHED_INTEREST_TASK = 17;

    // 파라미터
    public Article3 article;
    /**
     * Source-screen code from the "fromType" extra. onCreate, setBundleVisitLesson and joinLesson
     * each map selected values to analytics names. A value none of them knows only changes the
     * from_type label in setBundleVisitLesson.
     */
    public int fromType;
    /**
     * Defaults to 0 when the extra is missing. loadComments and the lesson delete request send it
     * as e_d only when it is above 0.
     */
    public int eventDate;
    /**
     * Also defaults to 0, but the same requests send e_t whenever it is at least 0, so with no
     * extra the server still receives e_t = 0.
     */
    public int eventTime;
    /**
     * Read from "clickWriteCommentButton". When true, onCreate opens the input bar instead of
     * calling adjustInputMode.
     */
    public boolean clickWriteComment = false;
    /**
     * Set together with clickedComment, and only when the intent carries "clickedComment".
     * Otherwise it stays false and clickedComment stays null.
     */
    public boolean hasClickedComment;
    public Comment3 clickedComment;
    public boolean scrollToLove;

    // 내부 데이터
    public MoimGroup group;
    /**
     * The join, unjoin, delete, edit, share and ktid paths read its lessonId, groupId,
     * interest1Id, startDay and startTime. Some of those paths test it for null first, and
     * hasPremiumGroup and isGroupLesson return false while it is null.
     */
    public Lesson lesson;
    /**
     * Adapter data for the comment rows. The context menus and setLove read it by position, taken
     * from the row view id or the bundle's "position", so those positions must match the list
     * order.
     */
    public ItemList comments;
    /**
     * isAttending tests it with contains(fcid), so it holds member ids. A non-empty list also
     * changes the wording of the delete confirmation.
     */
    public ArrayList members;
    public ArrayList attendees;
    /**
     * Love records for the article and its comments, looked up by upper pk. setLove adds a record
     * on love. On unlove it reads the matching record's writeTime as l_rk, then removes that
     * record.
     */
    public ChannelInfoList loves;
    /**
     * Set to 500 in onCreate before initCommentInput copies it into the input bar's limit. A
     * change made after that call does not reach the bar.
     */
    public int maxTextLength;
    /**
     * When non-null it replaces the default input hint and is passed to the comment screen as
     * "option1".
     */
    public String hintText;

    // UI
    public InputTextBar inputBar;
    /**
     * Built in initCommentInput only for articles that use open comments. Other methods therefore
     * check it for null, or check commentOpened, before using it.
     */
    public AppHelper commentOpener;
    /**
     * Bottom bar holding the attend/join button and the inquiry button. initQnaBar creates it, and
     * updateAttendButtons shows it in place of the input bar.
     */
    public ViewHelper qnaBar;

    // 다른 기능
    public SplashController splashController;
    public FirebaseAnalytics analytics;

    // 상태
    public boolean commentOpened = false;
    /**
     * Guard shared by sendComment and modifyComment. A call that finds it true returns without
     * sending anything or showing a message, and the finally block clears it on every exit. Being
     * volatile, a write made on one thread is seen by reads on another.
     */
    public volatile boolean commentBusy = false;
    /**
     * Guard shared by freezeArticle and the comment freeze task. A call that finds it set returns
     * at once, and each finally block clears it.
     */
    public volatile boolean freezeBusy = false;

    // input 이벤트 처리
    public final LessonArticleCallbacks inputListener = new LessonArticleCallbacks(this);

    // 카톡문의 처리
    public final LessonArticleClickListener kakaoInquiryListener = new LessonArticleClickListener(this, 14);

    // 컨텍스트메뉴 처리
    public int contextMenuMode = -1;

    // 댓글 수정 처리
    public final LessonArticleCallbacks commentListener = new LessonArticleCallbacks(this);

    // 참석 신청 다이얼로그 처리
    public final LessonArticleCallback joinListener = new LessonArticleCallback(this);

    /**
     * The int passed to each listener is that listener's own selector and does not match the
     * runTask id with a similar name: setLoveTask passes 5, while SET_LOVE_TASK is 4. defaultTask
     * reaches the open-comment toggle through a ClickHandler in initCommentInput.
     */
    public final LessonArticleClickListener defaultTask = new LessonArticleClickListener(this, 0);
    public final LessonArticleClickListener loadCommentsTask = new LessonArticleClickListener(this, 1);

    public final LessonArticleClickListener sendCommentTask = new LessonArticleClickListener(this, 2);
    public final LessonArticleClickListener modifyCommentTask = new LessonArticleClickListener(this, 3);
    public final LessonArticleClickListener deleteCommentTask = new LessonArticleClickListener(this, 4);

    public final LessonArticleClickListener setLoveTask = new LessonArticleClickListener(this, 5);

    public final LessonArticleClickListener noopTask = new LessonArticleClickListener(this, 6);

    public final LessonArticleClickListener freezeArticleTask = new LessonArticleClickListener(this, 7);

    /**
     * LessonLongClickListener has its own selector numbering: 0 here and 1 for pageTask. It is
     * separate from the click listeners' numbers.
     */
    public final LessonLongClickListener profileClickListener = new LessonLongClickListener(this, 0);

    public final LessonArticleClickListener freezeReplyTask = new LessonArticleClickListener(this, 8);
    public final LessonLongClickListener pageTask = new LessonLongClickListener(this, 1);
    public final LessonArticleClickListener checkPayingTask = new LessonArticleClickListener(this, 9);

    public final LessonArticleClickListener unjoinLessonTask = new LessonArticleClickListener(this, 11);

    public final LessonArticleClickListener deleteLessonTask = new LessonArticleClickListener(this, 12);

    public final LessonArticleClickListener kakaoIdTask = new LessonArticleClickListener(this, 13);

    public final LessonArticleClickListener joinFlowTask = new LessonArticleClickListener(this, 15);
    public final LessonArticleClickListener unjoinFlowTask = new LessonArticleClickListener(this, 16);

    // 컨텍스트 메뉴 처리
    private static final int FREEZE_MODE = 4;
    /**
     * Modes read by onCreateContextMenu and onContextItemSelected. showCommentMenu sets OPEN_MODE
     * for the user's own comment and CLOSE_MODE for anyone else's.
     */
    private static final int MINE_MODE = 5;
    private static final int OPEN_MODE = 6;
    private static final int CLOSE_MODE = 7;
    private static final int KING_MODE = 8;

    /**
     * A separate LessonArticleCallback from joinListener. onClickAttend hands joinListener, not
     * this one, to JoinDialog.
     */
    public final LessonArticleCallback joinStatusListener = new LessonArticleCallback(this);

    /**
     * Registered for the BC_TOTAL action at the end of onCreate and unregistered in onDestroy.
     */
    public final IntentEventReceiver statusReceiver = new IntentEventReceiver(this, 0);

    // 액션바 처리
    private static final int MODIFY_MENU_ID = 1;
    /**
     * The modify, delete and cancel ids also serve as the items' order inside the edit submenu.
     * SHARE_MENU_ID is the id of the share submenu itself, which onOptionsItemSelected handles as
     * a directly tapped item.
     */
    private static final int DELETE_MENU_ID = 2;
    private static final int UNJOIN_MENU_ID = 3;
    private static final int SHARE_MENU_ID = 20;

    //====================================================================
    //     intent
    //====================================================================
    public static Intent createIntent(Activity srcActivity, Article3 article, int fromType) {
        // Carries only the article and fromType. group, the event date and time, the clicked
        // comment and the other extras read by handleIntent stay at their defaults.
        Intent intent = new Intent(srcActivity, FCLessonArticleActivity.class);
        intent.putExtra("article", article);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    //======================================
    //     UserInfo::FCProfileActivity
    //======================================
    public static void openAuthorProfile(FCLessonArticleActivity activity, UserProfile2 profile, String fromTag) {
        // When the tapped profile is the writer of a board002 lesson that belongs to a group, the
        // group's event screen opens instead of a profile. The MoimGroup built for it has only
        // groupId and a fixed ownerId set.
        Article3 article = activity.article;
        String id = profile.fcid;
        // safeEquals compares writerId with the profile's fcid. All three tests must pass, so a
        // lesson without a valid group id goes on to the normal profile screen.
        if (article.isBoard002() && TextHelper.safeEquals(article.writerId, id) && activity.isGroupLesson()) {
            MoimGroup group = new MoimGroup();
            group.groupId = activity.lesson.groupId;        // 수업이 속해 있는 모임
            group.ownerId = "somoim";
            activity.launch(FCEventActivity.createIntent(activity, group, 207));
            return;
        }

        // 값 설정
        Bundle extras = new Bundle();
        // neighborGroupType is fixed at 212 and isInteraction carries the caller's tag. boardId
        // and groupId are added only when the article and the group exist.
        extras.putInt("neighborGroupType", 212);
        extras.putString("isInteraction", fromTag);
        Article3 curPage = activity.article;
        if (curPage != null) {
            extras.putString("boardId", curPage.boardId);
        }
        MoimGroup group = activity.group;
        if (group != null) {
            extras.putString("groupId", group.groupId);
        }

        // 프로필 열기
        FCProfileActivity.openFeedProfile(activity, 207, profile, extras);
    }

    /**
     * Opens the detail screen for one comment and its replies. focusInput passes straight through
     * to FCNGCommentActivity.createIntent.
     */
    public static void openCommentActivity(FCLessonArticleActivity activity, Comment3 comment, ItemList replies, boolean focusInput) {
        try {
            // A blocked comment ends here with a toast, before any intent is built.
            if (comment.isBlocked()) {
                PurchaseHelper.showToastOnUi(0, activity, "얼려진 글입니다.");
                return;
            }
            // The intent also carries loves.clone() cast to ChannelInfoList. Any exception while
            // building or launching is logged and the screen stays as it is.
            Intent intent = FCNGCommentActivity.createIntent(activity, comment, 201, focusInput, replies,
                    (ChannelInfoList) activity.loves.clone());
            intent.putExtra("article", activity.article);
            String hintText = activity.hintText;
            if (hintText != null) {
                intent.putExtra("option1", hintText);
            }
            Lesson lesson = activity.lesson;
            if (lesson != null) {
                intent.putExtra("lesson", lesson);
            }
            activity.launch(intent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * The attend checks run in this order. Already attending shows a toast. Not in the lesson's
     * group and not a premium member leads to the login or confirm dialog. No ng location4 leads
     * to the photo registration dialog. Only when all pass does JoinDialog open with joinListener.
     */
    public static void onClickAttend(FCLessonArticleActivity activity) {
        try {
            // The keyboard is hidden first, so it does not cover the toast or dialog that follows.
            activity.onCleanup();
            if (activity.isAttending()) {
                PurchaseHelper.showToastOnUi(0, activity, "현재 참석중입니다.");
                return;
            }
            if (!activity.hasPremiumGroup() && !SomoimUtil.isPremiumMember()) {
                // In this branch, a user who is not premium also gets the purchase analytics event
                // and the login dialog. A premium user gets only the join-limit confirm dialog.
                if (!UserInfo.isPremiumUser()) {
                    activity.analytics.logEvent("somoim_android_2022",
                            SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                    FCStoreMemberActivity.showLoginDialog(activity, SomoimUtil.getJoinLimitMessage());
                    return;
                }
                PurchaseHelper.showConfirmDialog(activity, SomoimUtil.getJoinLimitMessage());
                return;
            }
            if (!UserInfo.hasNgLocation4()) {
                // LessonArticleDialogListener code 3 handles this dialog's buttons.
                SplashController.showRegisterPhotoDialog(activity, new LessonArticleDialogListener(activity, 3));
                return;
            }
            try {
                new JoinDialog(activity, activity.joinListener).show2();
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    //====================================================================
    //     clicks
    //====================================================================
    public static void showCommentMenu(FCLessonArticleActivity activity, View v) {
        // The row view id is used as the index into comments, so each comment view must carry its
        // list position as its id.
        try {
            int id = v.getId();
            Comment3 comment = (Comment3) activity.comments.get(id);
            // A blocked comment gets no context menu at all.
            if (comment.isBlocked()) {      // 얼린 글에는 동작을 막는다.
                return;
            }
            if (comment.isWrittenByMe()) {
                activity.contextMenuMode = OPEN_MODE;
            } else {
                activity.contextMenuMode = CLOSE_MODE;
            }
            // registerForContextMenu has to come first. Otherwise the framework does not route the
            // view's menu creation to this activity's onCreateContextMenu.
            activity.registerForContextMenu(v);
            activity.openContextMenu(v);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Short type word for messages. lessonType 2 and 3 have their own words, and any other value,
     * or an exception such as a null article, gives the default class word.
     */
    public static String getTypeLabel(FCLessonArticleActivity activity) {
        try {
            int lessonType = activity.article.lessonType;
            if (lessonType == 2) {
                return "활동";
            }
            if (lessonType == 3) {
                return "모임";
            }
            return "수업";
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return "수업";
        }
    }

    //====================================================================
    //     lifeCycle
    //====================================================================
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The setup below reads article, which handleIntent fills from the intent extras.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessonarticle);

        analytics = FirebaseAnalytics.getInstance(this);

        // 내부 변수 초기화
        try {
            // onActivityResult also creates a fresh PagingState before a full reload, so the two
            // paths start paging the same way.
            dataModel = new PagingState();
            comments = new ItemList(6);
            loves = new ChannelInfoList();
            // Must be set before initCommentInput, which copies it into the input bar's limit.
            maxTextLength = 500;
            // board102 articles are handled as board002 from here on, so every request this screen
            // sends carries bid board002.
            if (article.isBoard102()) {
                article.boardId = "board002";
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // 액션바 설정
        try {
            // lessonType 2 and 3 pick their own titles, and any other value keeps the default.
            // reloadData repeats the same mapping.
            String title = "소셜 클래스";
            try {
                int lessonType = article.lessonType;
                switch (lessonType) {
                    case 2:
                        title = "소셜 액티비티";
                        break;
                    case 3:
                        title = "소셜 살롱";
                        break;
                    default:
                        title = "소셜 클래스";
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            initActionBar(title, true);

            // 어답터 초기화
            setRecyclerAdapter(new LessonArticleAdapter(this), false);

            // Further down, initCommentInput must run before updateAttendButtons. It creates
            // inputBar and, through initQnaBar, qnaBar, and updateAttendButtons shows or hides
            // both.
            listenForLayout();

            // 입력 바
            initCommentInput();

            // 하단 버튼 초기화
            updateAttendButtons();

            // Entering from a write-comment button opens the input bar at once. Other entries only
            // set the input mode.
            if (clickWriteComment) {
                showInputBar();
            } else {
                adjustInputMode();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // 로딩
        runOnWorker(LOAD_COMMENTS_TASK);

        // The first comment load has already been queued, outside the try blocks, so it starts
        // even if the UI setup threw. This event carries the parameters built by
        // setBundleVisitLesson.
        analytics.logEvent("fc_visitLessonArticle", setBundleVisitLesson());

        // Only seven fromType values have visit page names. Others, such as 202, 275 and 305,
        // which setBundleVisitLesson still labels, log no visit events here.
        String visitName;
        switch (fromType) {
            case 14:
                visitName = "/visitLessonOnNotification";
                break;
            case 203:
                visitName = "/visitLessonOnBoard001";
                break;
            case 204:
                visitName = "/visitLessonOnBoard002";
                break;
            case 205:
                visitName = "/visitLessonOnDrariRexLesson";
                break;
            case 206:
                visitName = "/visitLessonOnLessonGroup";
                break;
            case 207:
                visitName = "/visitLessonOnLessonArticle";
                break;
            case 216:
                visitName = "/visitLessonOnImgList";
                break;
            default:
                visitName = null;
                break;
        }
        // The same visit name is sent twice, once as a page view and once as a "lesson" parameter
        // event.
        if (visitName != null) {
            analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(visitName));
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", visitName));
        }

        // Listens for the app-wide BC_TOTAL action, and statusReceiver handles whatever arrives.
        IntentFilter filter = new IntentFilter("com.dralevel.somoim.BC_TOTAL");
        registerReceiverSafe(statusReceiver, filter);
    }

    /**
     * Group parameters are added only when a group came with the intent, and user parameters only
     * when UserInfo.getInstance() is non-null. A missing string value is sent as the text "null",
     * and an exception returns whatever was already put.
     */
    private Bundle setBundleVisitLesson() {
        String result = null;
        Bundle data = new Bundle();
        try {
            UserInfo userInfo = UserInfo.getInstance();
            data.putString("os_type", "01");
            if (group != null) {
                data.putString("location1", group.local1Id != null ? group.local1Id : "null");
            }
            // location2 is sent only for a code that Region.isValidCode accepts, while
            // gr_location2 further down is sent for any group.
            if (group != null && Region.isValidCode(group.local2Id)) {
                data.putString("location2", group.local2Id != null ? group.local2Id : "null");
            }
            if (group != null) {
                data.putString("interest1", group.interest1Id != null ? group.interest1Id : "null");
            }
            if (group != null) {
                // The member count is rounded up to the next multiple of ten above it: 0 gives 10,
                // 23 gives 30 and 30 gives 40.
                data.putString("member_count", String.valueOf((group.groupMemberCount / 10 + 1 ) * 10));
            }
            // An unlisted fromType falls back to a label that Utils.concatIntString builds from
            // the number.
            switch (fromType) {
                case 14:
                    result = "Notification";
                    break;
                case 202:
                    result = "NGComment";
                    break;
                case 203:
                    result = "Board001";
                    break;
                case 204:
                    result = "Board002";
                    break;
                case 205:
                    result = "DrariRexLesson";
                    break;
                case 206:
                    result = "LessonGroup";
                    break;
                case 207:
                    result = "LessonArticle";
                    break;
                case 216:
                    result = "ImgList";
                    break;
                case 275:
                    result = "LessonTab";
                    break;
                case 305:
                    result = "LessonTab_topSection";
                    break;
                default:
                    result = Utils.concatIntString(fromType, "fromType_");
                    break;
            }
            data.putString("from_type", result);
            if (group != null) {
                data.putString("age_line", String.valueOf(group.ageLine));
            }
            if (group != null) {
                data.putString("group_type", String.valueOf(group.groupType));
            }
            if (userInfo != null) {
                // The year comes from the yymmdd birth value through SomoimUtil.yymmddToYear, and
                // adding it to the empty string turns it into a String.
                data.putString("birth_year", "" + SomoimUtil.yymmddToYear(userInfo.birth));
            }
            if (userInfo != null) {
                data.putString("sex", userInfo.sex != null ? userInfo.sex : "null");
            }
            if (group != null) {
                // The value is premium when SomoimUtil.hasOwnerId holds for the group, and free
                // otherwise.
                data.putString("purchase", SomoimUtil.hasOwnerId(group) ? "premium" : "free");
            }
            if (group != null) {
                data.putString("gr_creation_month", group.createMonth != null ? group.createMonth : "null");
            }
            if (group != null) {
                data.putString("gr_location2", group.local2Id != null ? group.local2Id : "null");
            }
            if (userInfo != null) {
                data.putString("mb_apjoin_month", userInfo.joinMonth != null ? userInfo.joinMonth : "null");
            }
            if (group != null) {
                int eventCount = group.getEventCount();
                data.putString("gr_events_count", "" + eventCount);
            }
            if (group != null) {
                data.putString("gr_new_join_members_count", "" + group.newJoinMemberCount);
            }
            if (group != null) {
                data.putString("mb_role_type", SomoimHelper.getMemberRole(group));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return data;
    }

    @Override
    public final void handleIntent(Intent intent) {
        // 글정보
        article = intent.getParcelableExtra("article");
        // Defaults to 0 when the extra is absent, a value none of the visit or join name switches
        // match.
        fromType = intent.getIntExtra("fromType", 0);
        clickWriteComment = intent.getBooleanExtra("clickWriteCommentButton", false);

        // 호스트 모임정보
        if (intent.hasExtra("group")) {
            // createIntent does not put this extra, so screens opened through createIntent run
            // with a null group until joinGroup, joinLessonAndEvent or the cancel flow assigns
            // one.
            group = intent.getParcelableExtra("group");
        }
        eventDate = intent.getIntExtra("eventDate", 0);
        eventTime = intent.getIntExtra("eventTime", 0);

        // 댓글 클릭정보
        if (intent.hasExtra("clickedComment")) {
            clickedComment = intent.getParcelableExtra("clickedComment");
            hasClickedComment = true;
        }
        scrollToLove = intent.getBooleanExtra("KEY_SCROLL_TO_LOVELIST", false);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            // The menu is rebuilt from scratch on every call, so it always reflects the current
            // lesson, group and member list.
            menu.clear();

            // Share is offered only for lessons whose groupId passes MoimGroup.isValidGroupId.
            if (isGroupLesson()) {
                SubMenu moreMenu = menu.addSubMenu(0, SHARE_MENU_ID, 1, "공유하기");
                MenuItemHelper.setShowAsAction(5, moreMenu.getItem());
                moreMenu.setIcon(R.drawable.ic_share_2);
            }

            //=======================================
            //    매니저, 게시글 작성자이면 모든 관리가능
            //=======================================
            if (group != null && (article != null && article.isWriter() || SomoimUtil.isManagedOrOwned(group))) {
                // The edit submenu needs a group, plus either authorship of the article or a
                // managed or owned group. && binds tighter than ||, so a group manager who did not
                // write the article still gets modify and delete, while a writer with no group
                // gets no edit submenu.
                SubMenu moreMenu = menu.addSubMenu(Menu.NONE, Menu.NONE, 1, "편집");
                MenuItemHelper.setShowAsAction(5, moreMenu.getItem());
                moreMenu.setIcon(R.drawable.ic_more_horizontal);

                int type = article.lessonType;
                String lessonType;
                if (type == 2) {
                    lessonType = "액티비티";
                } else if (type == 3) {
                    lessonType = "살롱";
                } else {
                    lessonType = "클래스";
                }

                // Item ids are also used as the order, so modify, delete and cancel attendance
                // appear in that sequence.
                moreMenu.add(1, MODIFY_MENU_ID, MODIFY_MENU_ID, lessonType.concat(" 수정"));
                moreMenu.add(1, DELETE_MENU_ID, DELETE_MENU_ID, lessonType.concat(" 삭제"));

                if (isAttending() && isGroupLesson()) {
                    // Inside the edit submenu, cancel attendance appears only for an attendee of a
                    // group lesson.
                    moreMenu.add(1, UNJOIN_MENU_ID, UNJOIN_MENU_ID, "참석취소");
                }

            } else if (isAttending() && isGroupLesson()) {
                // 매니저가 아니고 참석 중이면 참석취소만 표시
                SubMenu moreMenu = menu.addSubMenu(Menu.NONE, Menu.NONE, 1, "참석취소");
                // A non-manager who attends a group lesson gets a separate submenu holding only
                // the cancel item.
                MenuItemHelper.setShowAsAction(5, moreMenu.getItem());
                moreMenu.setIcon(R.drawable.ic_more_horizontal);
                moreMenu.add(1, UNJOIN_MENU_ID, UNJOIN_MENU_ID, "참석취소");
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            // Returning false keeps the menu hidden when building it failed.
            return false;
        }
        return true;

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MODIFY_MENU_ID:
                // Editing needs the lesson. Until it is set, the tap is consumed and nothing
                // happens.
                if (lesson == null) {
                    return true;
                }
                onCleanup();
                if (commentOpener != null) {
                    // The keyboard and the open-comment toggle are dismissed before moving to the
                    // edit screen.
                    commentOpener.launchOnUi();
                }
                Intent modifyIntent = new Intent(this, FCCreateLessonActivity.class);
                modifyIntent.putExtra("lesson", lesson);
                modifyIntent.putExtra("group", group);
                modifyIntent.putExtra("isModificationMode", true);
                // Request code 2 makes onActivityResult reset paging and reload the comments when
                // the edit screen returns RESULT_OK.
                launchForResult(modifyIntent, 2, null);
                return true;

            case DELETE_MENU_ID:
                try {
                    // The object word follows lessonType, with the class wording as default. When
                    // members is non-empty, the title gains a leading sentence saying attendees
                    // exist.
                    String lessonType = "클래스를";
                    int type = article.lessonType;
                    if (type == 2) {
                        lessonType = "액티비티를";
                    } else if (type == 3) {
                        lessonType = "살롱을";
                    }
                    String title = lessonType.concat(" 삭제하시겠습니까?");
                    if (members != null && !members.isEmpty()) {
                        title = "참석자가 존재합니다. " + lessonType + " 삭제하시겠습니까?";
                    }
                    // LessonArticleDialogListener code 1 handles the OK choice.
                    PurchaseHelper.showOkDialog(this, title, new LessonArticleDialogListener(this, 1));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return true;
            case UNJOIN_MENU_ID:
                onCleanup();
                // LessonArticleDialogListener code 4 handles confirmation of the cancel.
                PurchaseHelper.showConfirmDialogDefault(this, "참석취소", "참석을 취소하시겠습니까?", new LessonArticleDialogListener(this, 4));
                return true;
            case SHARE_MENU_ID:
                try {
                    // Sharing needs only the group id, taken from the lesson. A false result from
                    // shareLessonNotice shows an update-the-app toast and skips the analytics
                    // event.
                    MoimGroup group = new MoimGroup();
                    group.groupId = lesson.groupId;

                    boolean success = SomoimHelper.shareLessonNotice(this, article, group);
                    if (!success) {
                        PurchaseHelper.showToastOnUi(0, this, "카카오톡을 최신버전으로 업데이트해주세요.");
                        return true;
                    }
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/clickKaKaoShareLessonButton"));
                    return true;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    // A failure is logged, and the item still counts as handled.
                    return true;
                }
        }
        // Ids not handled above, such as the toolbar home button, go to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // What the menu holds depends on contextMenuMode, which is set just before
        // openContextMenu. -1 or any unlisted value leaves the menu empty.
        menu.clear();
        switch (contextMenuMode) {
            case FREEZE_MODE:
                // FREEZE_MODE and MINE_MODE act on the article and use item id 0. The comment
                // modes use the view id, so onContextItemSelected can get the comment index back
                // from getItemId.
                menu.add(0, 0, 1, "복사하기");
                menu.add(0, 0, 2, "얼리기");
                return;
            case MINE_MODE:
                menu.add(0, 0, 1, "복사하기");
                return;
            case OPEN_MODE: {
                int id = v.getId();
                // The order, not the id, tells the actions apart: 1 copies, 2 edits and 3 deletes.
                menu.add(0, id, 1, "복사하기");
                menu.add(0, id, 2, "수정하기");
                menu.add(0, id, 3, "삭제하기");
                return;
            }
            case CLOSE_MODE: {
                int id = v.getId();
                menu.add(0, id, 1, "복사하기");
                menu.add(0, id, 2, "얼리기");
                return;
            }
            case KING_MODE:
                // KING_MODE offers only delete, at order 1.
                menu.add(0, v.getId(), 1, "삭제하기");
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            // The action is chosen by mode first and by the item's order second.
            int order = item.getOrder();
            switch (contextMenuMode) {
                case FREEZE_MODE:
                    switch (order) {
                        case 1:
                            IntentHelper.copyToClipboard(this, article.content);
                            break;
                        case 2:
                            // Freezing the article goes through a confirm dialog, and
                            // LessonArticleDialogListener code 2 handles confirmation.
                            String description = "다수의 멤버들이 얼리기 요청 시, 노출이 제한될 수 있습니다.";
                            PurchaseHelper.showConfirmDialogDefault(this, "얼리기", description, new LessonArticleDialogListener(this, 2));
                            break;
                    }
                    break;

                case MINE_MODE:
                    switch (order) {
                        case 1:
                            IntentHelper.copyToClipboard(this, article.content);
                            break;
                    }
                    break;

                case OPEN_MODE:        // 댓글 - 롱클릭(내 댓글)
                    // The item id carries the comment's list index, which onCreateContextMenu
                    // copied from the row view id.
                    final int id = item.getItemId();
                    Comment3 comment = (Comment3) comments.get(id);
                    switch (order) {
                        case 1:
                            IntentHelper.copyToClipboard(this, comment.content);
                            break;
                        case 2:
                            try {
                                // Edits go through a CommentEditDialog bound to commentListener,
                                // not applied here.
                                new CommentEditDialog(this, commentListener).bindNotice(comment);
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                            break;
                        case 3:
                            confirmDeleteComment(comment);
                            break;
                    }
                    break;

                case CLOSE_MODE:    // 댓글 - 롱클릭(남 댓글)
                    int closeId = item.getItemId();
                    Comment3 closeComment = (Comment3) comments.get(closeId);
                    switch (order) {
                        case 1:
                            IntentHelper.copyToClipboard(this, closeComment.content);
                            break;
                        case 2:
                            String commentFreeze = "다수의 멤버들이 얼리기 요청 시, 노출이 제한될 수 있습니다.";
                            // LessonDialogClickListener code 0 handles freezing this comment.
                            // confirmDeleteComment uses code 1 for deletion.
                            PurchaseHelper.showConfirmDialogDefault(this, "얼리기", commentFreeze, new LessonDialogClickListener(this, closeComment, 0));
                            break;
                    }
                    break;
                case KING_MODE:
                    int kingId = item.getItemId();
                    Comment3 kingComment = (Comment3) comments.get(kingId);
                    switch (order) {
                        case 1:
                            confirmDeleteComment(kingComment);
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // The mode is reset after every selection, even one that threw, so a later menu never
        // reuses a stale mode.
        contextMenuMode = -1;
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiverSafe call at the end of onCreate.
        unregisterReceiver(statusReceiver);
    }

    //====================================================================
    //     데이터로드
    //====================================================================
    public final void loadComments() {
        // sync
        if (dataModel.runningRequestToServer) {
            // A call made while a load is running returns at once and nothing is queued for later.
            return;
        }
        // The finally block clears this flag on every exit, including the early returns after an
        // error, a success post or code 220.
        dataModel.runningRequestToServer = true;
        try {
            Article3 curPage = article;
            long cursor = dataModel.cursor;
            // A cursor of 0 means a first load (mode 1). Any other cursor means loading more (mode
            // 2), which redraws the list first. After a page whose last comment has
            // commentWriteTime 1500, the next call sends s_t 1500 in mode 2.
            final int mode = cursor == 0L ? 1 : 2;
            if (mode == 2) {
                reloadData();
            }

            // ng_comments/select_comments api 호출
            JSONObject body = ApiRequest.buildDeviceParams();
            // s_t is the paging cursor. a_pk, a_hk and a_rk identify the article, and bid names
            // its board.
            body.put("s_t", cursor);
            body.put("a_pk", curPage.getFullId());
            body.put("a_hk", curPage.getArticleKey());
            body.put("a_rk", curPage.writeTime);
            body.put("bid", curPage.boardId);
            if (group != null) {
                body.put("gid", group.groupId);
            }
            if (eventDate > 0) {
                body.put("e_d", eventDate);
            }
            if (eventTime >= 0) {
                body.put("e_t", eventTime);
            }
            if (group != null) {
                // aim tells the server whether the user manages or owns the group, and is sent
                // only when a group is known.
                body.put("aim", SomoimUtil.isManagedOrOwned(group));
            }

            // These locals shadow the comments and loves fields. The holder fills them from the
            // response, and they reach the screen only through ArticleLoadRunnable.
            ItemList comments = new ItemList(6);
            ChannelInfoList loves = new ChannelInfoList();
            ArrayList hostNeighbors = new ArrayList<>();
            ArrayList interInterests = new ArrayList<>();
            Bundle bundle = new Bundle();

            // The holder receives every output list plus the bundle, from which eof, atc, opt1 and
            // lesson are read below.
            MultiTypeHolder holder = new MultiTypeHolder(comments, bundle, loves, hostNeighbors, interInterests, 24);
            ApiRequest request = ApiRequest.createWithCallback("ng_comments/select_comments", body, this, holder);
            request.retryable = true;
            article.isUseOpenComment();
            ApiResponse response = ApiClient.performRequest(request);
            // On hasError the method returns before the server error dialog at the end. The
            // finally block still clears the busy flag.
            if (response.hasError) {        // 오류 토스트, exception 로깅
                return;
            }
            String eof = bundle.getString("eof");
            Article3 updatedArticle = bundle.getParcelable("atc");
            String openCommentOption = bundle.getString("opt1");
            Lesson lessonItem = bundle.getParcelable("lesson");

            int code = response.resultCode;
            // Code 100 moves the cursor only when the page had comments, so an empty page keeps
            // the old cursor.
            if (code == 100) {
                if (!comments.isEmpty()) {
                    Comment3 last = (Comment3) comments.get(comments.size() - 1);
                    dataModel.cursor = last.commentWriteTime;
                }
                // eof is true only for the exact string Y. A missing value means more pages may
                // follow, and the more button stays visible.
                dataModel.eof = eof != null && eof.equals("Y");
                dataModel.showMoreButton = !dataModel.eof;

                // The parsed article, open-comment option, neighbors, interests, lesson, comments
                // and loves are applied together on the UI thread with the mode chosen above.
                Runnable job = new ArticleLoadRunnable(this, mode, updatedArticle, openCommentOption, hostNeighbors, interInterests, lessonItem, comments, loves, 1);
                runOnUiThread(job);
                return;
            }
            // Code 220 refreshes the page and shows the server's own message.
            // LessonArticleDialogListener code 5 handles that dialog.
            if (code == 220) {
                refreshPage();
                PurchaseHelper.showConfirmDialog(this, null, response.message, new LessonArticleDialogListener(this, 5), false);
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            dataModel.runningRequestToServer = false;
        }
        // Reached for any other result code or after an exception.
        PurchaseHelper.showServerError(this);
    }

    // 게시글에 대한 차단요청
    final private void freezeArticle() {

        // Sends a freeze request for the whole article, with its keys, age line, board and writer
        // id. The gid slot carries the article's ngLocation4Id.
        if (freezeBusy) {
            return;
        }
        freezeBusy = true;

        try {
            Article3 article = this.article;
            String location = article.ngLocation4Id;
            String hashKey = article.getArticleKey();
            long r_k = article.writeTime;
            String pk = article.getFullId();
            String id = article.boardId;
            String freezeWriterId = article.writerId;

            final String Api = "ng_articles/freeze_article";
            JSONObject body = ApiRequest.buildDeviceParams();
            body.put("gid", location);
            body.put("a_hk", hashKey);
            body.put("a_rk", r_k);
            body.put("a_pk", pk);
            body.put("al", article.ageLine);
            body.put("bid", id);
            body.put("wid", freezeWriterId);

            // A success shows a toast only, and the article stays on screen unchanged.
            ApiResponse response = ApiClient.performRequest(ApiRequest.create(Api, body, this));
            if (response.hasError) {        // 오류 토스트, exception 로깅
                return;
            }
            if (response.resultCode == 100) {
                PurchaseHelper.showToastOnUi(0, this, "요청하였습니다.");
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            freezeBusy = false;
        }
        PurchaseHelper.showServerError(this);
    }

    //====================================================================
    //     events
    //====================================================================
    /**
     * 댓글을 서버에 저장합니다.
     **/
    public final void sendComment(Comment3 comment) {
        // While another send or edit is in flight the comment is dropped without a message,
        // including the automatic attend and cancel comments.
        if (commentBusy) {
            return;
        }
        commentBusy = true;
        try {
            Article3 curPage = article;
            UserInfo info = UserInfo.getInstance();
            // The user's nickname fills both the writer name wn and up_name.
            String profileName = UserInfo.getInstance().nickname;

            // ng_comments/create_comment 호출
            JSONObject body = ApiRequest.buildDeviceParams();
            body.put("c", comment.content);
            body.put("wn", profileName);
            body.put("up_hk", curPage.getArticleKey());
            body.put("up_rk", curPage.writeTime);
            body.put("up_fcid", curPage.writerId);
            body.put("up_name", profileName);
            body.put("bid", curPage.boardId);
            body.put("ng_loc4", info.ngLocation4Id);
            // uoc carries the article's open-comment setting, and io carries this comment's own
            // open flag.
            body.put("uoc", curPage.useOpenComment);
            body.put("io", comment.open);
            body.put("loc1", info.location);
            ApiRequest.putMessageImageFlag(body);
            ApiRequest request = ApiRequest.create("ng_comments/create_comment", body, this);
            comment.isOpen();
            ApiResponse response = ApiClient.performRequest(request);
            if (response.hasError) {        // 오류 토스트, exception 로깅
                return;
            }
            if (response.resultCode == 100) {
                JSONObject resultJson = response.resultJson;
                Comment3 createdComment = new Comment3();
                // The screen shows the server's copy from "cmt", not the local comment object, so
                // the server-assigned keys and times are used.
                createdComment.readFromJson(resultJson.getJSONObject("cmt"));     // 서버에서 리턴된 새 정보로 설정

                // The count is raised before the broadcast, so listeners receive the new reply
                // count inside the article extra.
                curPage.replyCount++;

                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", "/ng_sendComment"));

                String localPage = SomoimUtil.getDeuSuffix();
                if (localPage != null) {
                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(localPage));
                }

                // LessonArticleTask code 0 adds the created comment to the list on the UI thread.
                final LessonArticleTask addTask = new LessonArticleTask(this, createdComment, 0);
                runOnUiThread(addTask);

                // 글 목록 업데이트 요청
                Intent updateIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
                // Other screens holding this article are told to resync it through the BC_TOTAL
                // broadcast with type BC_RES_NG_ARTICLE_SYNC.
                updateIntent.putExtra("article", curPage);
                updateIntent.putExtra("type", FCBroadCast.BC_RES_NG_ARTICLE_SYNC);
                SomoimUtil.sendBroadcastSafe(AppContext.context, updateIntent, true);
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            commentBusy = false;
        }
        PurchaseHelper.showServerError(this);
    }

    /**
     * 선택된 댓글을 업데이트한다.
     */
    public final void modifyComment(Comment3 comment) {
        // Same guard as sendComment, so an edit is dropped while a send is in flight, and the
        // other way round.
        if (commentBusy) {
            return;
        }
        commentBusy = true;
        try {
            Article3 curPage = article;
            String profileName = UserInfo.getInstance().nickname;

            // ng_comments/modify_comment 호출
            JSONObject body = ApiRequest.buildDeviceParams();
            body.put("c", comment.content);
            body.put("wn", profileName);
            // The comment is identified by its articlePk and commentWriteTime, and its parent
            // article by the up_* keys.
            body.put("c_hk", comment.articlePk);
            body.put("c_rk", comment.commentWriteTime);
            body.put("up_hk", curPage.getArticleKey());
            body.put("up_rk", curPage.writeTime);
            body.put("up_fcid", curPage.writerId);
            body.put("up_name", profileName);
            body.put("bid", curPage.boardId);

            ApiResponse response = ApiClient.performRequest(ApiRequest.create("ng_comments/modify_comment", body, this));
            if (response.hasError) {        // 오류 토스트, exception 로깅
                return;
            }
            if (response.resultCode == 100) {
                // The server reply is not parsed. The edited Comment3 itself, whose content was
                // just sent, is applied by LessonArticleTask code 1.
                final LessonArticleTask updateTask = new LessonArticleTask(this, comment, 1);
                runOnUiThread(updateTask);
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            commentBusy = false;
        }
        PurchaseHelper.showServerError(this);
    }

    public final void setLove(Bundle bundle) {
        try {
            Article3 curPage = article;
            // Bundle contract: isLove is Y to love and anything else to unlove. type 1 targets the
            // article and any other type a comment. position is the comment's index in comments.
            String isLove = bundle.getString("isLove");
            final int type = bundle.getInt("type");
            int position = bundle.getInt("position");
            // A missing isLove throws inside the try and ends at the server error dialog.
            boolean love = isLove.equals("Y");
            boolean forArticle = type == 1;

            UserInfo info = UserInfo.getInstance();
            String profileName = UserInfo.getInstance().nickname;
            final String Api = "ng_articles/set_love";
            JSONObject body = ApiRequest.buildDeviceParams();
            body.put("a_pk", curPage.getFullId());
            body.put("a_hk", curPage.getArticleKey());
            body.put("a_rk", curPage.writeTime);
            body.put("il", isLove);
            body.put("sn", profileName);
            String targetPk;  // 대상 pk
            if (forArticle) {
                // For the article, the target pk is its full id, and the up_* and up_ui_* keys all
                // repeat the article's own keys.
                targetPk = curPage.getFullId();
                body.put("up_hk", curPage.getArticleKey());
                body.put("up_rk", curPage.writeTime);
                body.put("up_ui_hk", curPage.getArticleKey());
                body.put("up_ui_rk", curPage.writeTime);
                body.put("up_fcid", curPage.writerId);
                body.put("up_name", profileName);
                body.put("uoc", curPage.useOpenComment);
                if (!love) {
                    // love 취소용
                    ChannelInfo canceled = loves.findByUpperPk(targetPk);
                    // Unloving needs the write time of the existing love record, found by the
                    // target pk and sent as a long.
                    body.put("l_rk", (long) canceled.writeTime);
                }
            } else {
                // 댓글의 경우
                Comment3 comment = bundle.getParcelable("comment");
                // For a comment, the target is its comment key, and the up_* keys come from the
                // comment's own articlePk, write time and writer.
                targetPk = comment.getCommentKey();
                body.put("up_hk", comment.articlePk);
                body.put("up_rk", comment.commentWriteTime);
                body.put("up_ui_hk", comment.articlePk);
                body.put("up_ui_rk", comment.commentWriteTime);
                body.put("up_fcid", comment.writerId);
                body.put("up_name", profileName);
                body.put("cio", comment.open);
                if (!love) {
                    // love 취소용
                    ChannelInfo canceled = loves.findByUpperPk(targetPk);
                    body.put("l_rk", (long) canceled.writeTime);
                }
            }
            // type and up_pk are sent in both cases, so the request names both the target kind and
            // the target.
            body.put("type", type);
            body.put("up_pk", targetPk);
            body.put("bid", curPage.boardId);
            body.put("ng_loc4", info.ngLocation4Id);
            body.put("loc1", info.location);
            ApiRequest.putMessageImageFlag(body);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create(Api, body, this));
            if (response.hasError) {        // 오류 토스트, exception 로깅
                return;
            }
            if (response.resultCode == 100) {
                JSONObject resultJson = response.resultJson;
                String eventName = "";
                if (love) {
                    // love 등록
                    JSONObject loveJson = resultJson.getJSONObject("love");
                    ChannelInfo channelInfo = new ChannelInfo();
                    channelInfo.parseFromJson(loveJson);
                    // The returned record joins loves, so a later unlove can find its write time.
                    loves.add(channelInfo);

                    if (forArticle) {
                        curPage.loveCount++;
                    } else {
                        // The count is changed in place on the comment at the bundle's position,
                        // not on the parcelled copy from the bundle.
                        Comment3 comment = (Comment3) comments.get(position);
                        comment.loveCount++;
                    }
                    eventName = "/ng_loveArticle";
                    if (!forArticle) {
                        eventName = "/ng_loveComment";
                    }
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", eventName));

                    String localPage = SomoimUtil.getDeuSuffix();
                    if (localPage != null) {
                        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(localPage));
                    }
                } else {
                    // unlove
                    loves.removeByUpperPk(targetPk);
                    // Unlove removes the record by the same upper pk that was used to build the
                    // request, then lowers the matching count.
                    if (forArticle) {
                        curPage.loveCount--;
                    } else {
                        Comment3 comment = (Comment3) comments.get(position);
                        comment.loveCount--;
                    }
                }
                // Redraws the list. Called from a worker, reloadData posts itself to the UI
                // thread.
                reloadData();

                Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                // The broadcast carries a copy() of the article together with the love direction.
                intent.putExtra("article", curPage.copy());
                intent.putExtra("type", FCBroadCast.BC_RES_NG_ARTICLE_SYNC);
                intent.putExtra("isLove", love);
                SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(this);
    }

    /**
     * Returns 100 on success and -1 otherwise. The cancel flow uses that code to decide whether to
     * also leave the event.
     */
    public final int unjoinLesson() {
        try {
            JSONObject body = ApiRequest.buildDeviceParams();
            body.put("a_hk", article.getArticleKey());
            body.put("a_rk", article.writeTime);
            if (lesson != null) {
                body.put("les_id", lesson.lessonId);
            }
            final ApiResponse response = ApiClient.performRequest(ApiRequest.create("lesson/unjoin_lesson", body, this));
            if (response.hasError) {
                return -1;
            }
            if (response.resultCode == 100) {
                // 내 수업 리스트에서 삭제
                MyLessonsDbHelper.getInstance().deleteRows("lesson_id = ?", new String[]{lesson.lessonId});
                // The local lesson row was deleted by lesson_id. These flags mark
                // FCDrariRexActivity and DrariRexFragment for a refresh.
                FCDrariRexActivity.pendingSync = true;
                DrariRexFragment.needRefresh = true;
                // ArticleListUpdater code 1 updates the screen after an unjoin, and joinLesson
                // uses code 0 after a join.
                runOnUiThread(new ArticleListUpdater(this, 1));
                return 100;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(this);
        return -1;
    }


    /**
     * Sends the optional nickname and phone number from the join dialog's profile. Returns 100 on
     * success and -1 otherwise, and shows the server error dialog only for non-100 codes and
     * exceptions, not after hasError.
     */
    public final int joinLesson(UserProfile2 profile) {
        try {
            JSONObject body = ApiRequest.buildDeviceParams();
            body.put("a_hk", article.getArticleKey());
            body.put("a_rk", article.writeTime);
            if (lesson != null) {
                body.put("les_id", lesson.lessonId);
            }
            if (profile.nickname != null) {
                body.put("sn", profile.nickname);
            }
            if (profile.phoneNum != null) {
                body.put("spn", profile.phoneNum);
            }
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("lesson/join_lesson", body, this));
            if (response.hasError) {        // 오류 토스트, exception 로깅
                return -1;
            }
            if (response.resultCode == 100) {
                // 내 수업 리스트에 삽입
                JSONObject resultJson = response.resultJson;
                // When the reply includes a lesson, it is written into MyLessonsDbHelper through
                // insertOrReplace.
                if (!resultJson.isNull("lesson")) {
                    JSONObject lessonJson = resultJson.getJSONObject("lesson");
                    Lesson myLesson = new Lesson();
                    myLesson.readJson(lessonJson);
                    ContentValues contentValues = new ContentValues();
                    myLesson.toContentValues(contentValues);
                    MyLessonsDbHelper.getInstance().insertOrReplace(contentValues);
                }
                FCDrariRexActivity.pendingSync = true;
                DrariRexFragment.needRefresh = true;

                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", "/joinLesson"));

                String fromName = null;
                // The source-specific join events cover the same seven fromType values as the
                // visit events. Other sources log only the generic join event above.
                switch (fromType) {
                    case 14:
                        fromName = "/joinLessonOnNotification";
                        break;
                    case 203:
                        fromName = "/joinLessonOnBoard001";
                        break;
                    case 204:
                        fromName = "/joinLessonOnBoard002";
                        break;
                    case 205:
                        fromName = "/joinLessonOnDrariRexLesson";
                        break;
                    case 206:
                        fromName = "/joinLessonOnLessonGroup";
                        break;
                    case 207:
                        fromName = "/joinLessonOnLessonArticle";
                        break;
                    case 216:
                        fromName = "/joinLessonOnImgList";
                        break;
                }
                if (fromName != null) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", fromName));
                }

                runOnUiThread(new ArticleListUpdater(this, 0));
                return 100;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(this);
        return -1;
    }

    /**
     * Joins the lesson, then the event at the lesson's startDay and startTime, then posts an
     * automatic comment and opens the event article. The group is reloaded from the local group
     * table first, because joinEvent updates local attendance only while this.group is non-null.
     */
    public final int joinLessonAndEvent(UserProfile2 profile) {
        try {
            this.group = GroupInfoHelper.getGroupInfo(lesson.groupId);
            int code = joinLesson(profile);
            // A failed lesson join returns its code before the event request is sent.
            if (code != 100) {
                SomoimHelper.logError("join lesson fail !!");
                return code;
            }
            code = joinEvent("Y", lesson.startDay, lesson.startTime);
            if (code != 100) {
                SomoimHelper.logError("join event fail !!");
                return code;
            }
            PurchaseHelper.showToastOnUi(0, this, "처리되었습니다.");
            final Comment3 comment = new Comment3();
            comment.content = "참석신청했습니다.";
            comment.open = "N";
            // The automatic attend comment, with open set to N, goes through WRITE_COMMENT_TASK
            // and so through sendComment's busy guard.
            runOnWorker(WRITE_COMMENT_TASK, comment);

            MoimGroup curGroup = this.group;
            if (curGroup != null) {
                // 이벤트 화면으로 이동
                Event event = new Event();
                event.eventDate = lesson.startDay;
                event.eventTime = lesson.startTime;
                // openEventArticle runs its request on this same thread before the finally block.
                openEventArticle(event, curGroup);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return -1;
        } finally {
            // finally runs on every exit, early returns included, so the list and menu reflect
            // whichever steps succeeded.
            reloadData();
            refreshOptionsMenu();
        }
        return 100;
    }

    /**
     * open Y logs the join events and any other value the unjoin events. The premium or free
     * variant follows hasOwnerId on the current group, and joins also run trackFirstJoinEvent.
     */
    public final void logJoinEvent(int eventDate2, String open) {
        try {
            MoimGroup curGroup = this.group;
            UserInfo.getInstance();
            if (open.equals("Y")) {
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEvent"));
                if (SomoimUtil.hasOwnerId(curGroup)) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEventPremium"));
                } else {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEventFree"));
                }
                trackFirstJoinEvent(eventDate2);
            } else {
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEvent"));
                if (SomoimUtil.hasOwnerId(curGroup)) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEventPremium"));
                } else {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEventFree"));
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sets attendance for one event of the lesson's group: open Y joins and N leaves. ft is fixed
     * at 207, the same source code used for the profile screens.
     */
    public final int joinEvent(final String open, int eventDate2, int eventTime2) {
        try {
            UserInfo info = UserInfo.getInstance();
            String groupId = lesson.groupId;
            String interestId = lesson.interest1Id;
            JSONObject body = ApiRequest.buildDeviceParams();
            body.put("n", info.nickname);
            body.put("gid", groupId);
            body.put("it", interestId);
            body.put("bid", info.fcid);
            body.put("bt", open);
            body.put("edid", eventDate2);
            body.put("etid", eventTime2);
            body.put("ft", 207);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("group_members/set_offmoim", body, this));

            if (response.hasError) {        // 오류 토스트, exception 로깅
                return -1;
            }
            switch (response.resultCode) {
                case 100:
                    MoimGroup curGroup = group;
                    if (curGroup != null) {
                        // On success the local group record gets the new attendance for the event
                        // slot found by date and time, and cached chat messages for that event are
                        // deleted.
                        int eventSlot = curGroup.findEventSlot(eventDate2, eventTime2);
                        GroupInfoHelper.setJoinOffmoim(groupId, eventSlot, open);

                        Event.concatKey(groupId, eventDate2, eventTime2);
                        GroupChatsDb.deleteMessages(groupId, eventDate2, eventTime2);

                        logJoinEvent(eventDate2, open);

                        // 당월 1회 참석 이벤트 로깅
                        String key2 = "joinEventOnlyOnePerMonth" + SomoimUtil.getYearKst() + SomoimUtil.getMonthKst();
                        // The key joins year and month, so the once-per-month value starts at 0
                        // each new month. A join logs once and stores 1, and a later leave in the
                        // same month logs once and stores 0.
                        SharedPreferences preferences = SomoimUtil.getPrefs();
                        int onlyOnce = preferences.getInt(key2, 0);
                        Context context = AppContext.context;
                        if (open.equals("Y")) {
                            analytics.logEvent("fc_join_event", SomoimHelper.buildJoinBundle(207, curGroup));
                            if (onlyOnce == 0) {
                                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEventOnlyOnePerMonth"));
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt(key2, 1);
                                editor.commit();
                            }
                        } else {
                            if (onlyOnce == 1) {
                                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/unJoinEventOnlyOnePerMonth"));
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt(key2, 0);
                                editor.commit();
                            }
                            // Leaving also clears the first-join-event type and date that
                            // trackFirstJoinEvent stores.
                            SomoimUtil.putPrefFirstJoinEventType(0);
                            SomoimUtil.putPrefFirstJoinEventYYMMDD(0);
                        }
                    }
                    if (open.equals("Y")) {
                        AppSettings settings = AppSettings.DEFAULT_STYLE;
                    }
                    // These refresh flags are set even when group was null and no local data
                    // changed.
                    FCDrariRexActivity.pendingSync = true;
                    DrariRexFragment.needRefresh = true;
                    FCEventActivity.needsRefresh = true;
                    FCEventChatActivity.needsRefresh = true;
                    FCPublicEventActivity.needsRefresh = true;
                    FCTabFeedActivity.isReady = true;
                    return 100;
                // Code 352 gets its own toast and is returned, skipping the generic server error.
                case 352: // 정모가 존재하지 않음
                    PurchaseHelper.showToastOnUi(0, this, "정모가 존재하지 않습니다.");
                    return 352;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(this);
        return -1;
    }

    /**
     * Returns 100 when the server answers 100 or 110, the server code for the three handled
     * refusals, and -1 otherwise.
     */
    public final int joinGroup(String groupId, String interestId) {
        try {
            UserInfo info = UserInfo.getInstance();
            String memberId = info.fcid;

            // i_t carries the user's image1Time only when isOpenChin is Y, and 0 otherwise.
            int i_t = 0;
            if (info.isOpenChin.equals("Y")) {
                i_t = info.image1Time;
            }
            JSONObject body = ApiRequest.buildDeviceParams();
            body.put("gid", groupId);
            body.put("it", interestId);
            body.put("n", info.nickname);
            body.put("nid", info.notiId);
            body.put("i_t", i_t);
            if (info.keyword != null) {
                body.put("key", info.keyword);
            }
            ApiRequest.putMessageImageFlag(body);
            body.put("ft", 207);
            final ApiResponse response = ApiClient.performRequest(ApiRequest.create("join_groups/join_group", body, this));
            if (response.hasError) {        // 오류 토스트, exception 로깅
                return -1;
            }
            switch (response.resultCode) {
                case 100:
                case 110:
                    JSONObject resultJson = response.resultJson;
                    int nowKst = SomoimUtil.nowTimeInt();
                    JSONObject groupJson = resultJson.getJSONObject("g");
                    ContentValues cv = new ContentValues();
                    MoimGroup joinedGroup = new MoimGroup();
                    // parseJson fills both the MoimGroup and the ContentValues. The extra columns
                    // mark chat joined and push on, and set the visit, latest post and latest
                    // photo times to now.
                    joinedGroup.parseJson(groupJson, cv);
                    cv.put("version", AppContext.getVersionCode());
                    cv.put("did_join_chat", "Y");
                    cv.put("is_push", "Y");
                    if (!resultJson.isNull("j_t")) {
                        // join_time is stored only when the reply has j_t.
                        cv.put("join_time", resultJson.getInt("j_t"));
                    }
                    cv.put("phone_visit_time", nowKst);

                    // 새 모임 최근 게시글 시간과 사진 시간을 현재 시간으로 설정합니다.
                    cv.put("latest_article_write_time", nowKst);
                    cv.put("latest_photo_write_time", nowKst);

                    boolean newInsert = GroupInfoHelper.getInstance().insertOrReplace(cv);
                    // A failed local insert is reported as a failed join, even though the server
                    // accepted it.
                    if (!newInsert) {
                        SomoimHelper.logError("db groupinfo error");
                        PurchaseHelper.showServerError(this);
                        return -1;
                    }

                    SomoimUtil.incrementDailyJoinGroupsCount();

                    try {
                        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/joinGroupOnHobby"));
                        // The matched-interest logging runs as a separate worker task and reads
                        // this.group when it runs.
                        runOnWorker(LOG_MATCHED_INTEREST_TASK);
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }

                    analytics.logEvent("fc_join_group", SomoimHelper.buildRecommendBundle(207, joinedGroup));

                    if (SomoimUtil.isRecentlyActiveGroup(joinedGroup, 7776000, 30)) {
                        analytics.logEvent("fc_join_new_group", SomoimHelper.buildGroupInfoBundle(207, joinedGroup));
                    }

                    // this.group must be set before trackFirstJoinGroup, which puts the group into
                    // its analytics bundle.
                    this.group = joinedGroup;
                    try {
                        trackFirstJoinGroup();
                        if (SomoimUtil.hasOwnerId(joinedGroup)) {
                            analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/firstJoinGroupPremium"));
                        } else {
                            analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/firstJoinGroupFree"));
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                    checkMaxGroupOncePerMonth();

                    if (!resultJson.isNull("l")) {
                        // 나를 제외한 모임 멤버를 디비에 저장
                        SQLiteDatabase db = GroupMembersDbHelper.getInstance().getWritableDatabase();
                        // All member rows go in one transaction. Rows without mid, and the user's
                        // own row, are skipped.
                        db.beginTransaction();
                        JSONArray ja = resultJson.getJSONArray("l");
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject memberJson = ja.getJSONObject(i);
                            ContentValues groupMemberValues = new ContentValues();
                            if (!memberJson.isNull("mid") && !memberJson.getString("mid").equals(memberId)) {
                                GroupMember member = new GroupMember();
                                member.fromJson(memberJson, groupMemberValues);
                                groupMemberValues.put("group_id", groupId);
                                // gm_id joins the group and member ids, so g1 and m9 give g1m9.
                                // CONFLICT_REPLACE replaces any row that conflicts with the new
                                // one.
                                groupMemberValues.put("gm_id", groupId + member.memberId);
                                db.insertWithOnConflict("group_members", null, groupMemberValues, SQLiteDatabase.CONFLICT_REPLACE);
                            }
                        }
                        // The transaction is marked successful only if it is still open.
                        // endTransaction then commits it.
                        if (db.inTransaction()) {
                            db.setTransactionSuccessful();
                        }
                        db.endTransaction();
                    }
                    FCDrariRexActivity.pendingSync = true;
                    DrariRexFragment.needRefresh = true;
                    FCEventActivity.needsRefresh = true;
                    FCEventChatActivity.needsRefresh = true;
                    FCPublicEventActivity.needsRefresh = true;
                    FCTabProfileActivity.needsRefresh = true;
                    ProfileTabFragment.pendingReload = true;
                    FCTabFeedActivity.isReady = true;
                    return 100;
                case 210:
                    PurchaseHelper.showConfirmDialog(this, "현재 모임이 존재하지 않습니다.");
                    return 210;
                case 211:
                    PurchaseHelper.showConfirmDialog(this, "정원이 초과되었습니다.");
                    return 211;
                case 212:
                    PurchaseHelper.showConfirmDialog(this, "강퇴된 모임에는 가입하실 수 없습니다.");
                    // A ban refusal also sets the local ban flag.
                    SomoimUtil.setBanFlag();
                    return 212;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(this);
        return -1;
    }

    public final void showInputBar() {
        // Focuses the input through PurchaseHelper.runViewTask. With open comments, the toggle is
        // revealed and the edit button hidden.
        PurchaseHelper.runViewTask(inputBar.editText, this);
        if (commentOpened) {
            commentOpener.revealChecked();
            inputBar.setEditButtonVisible(false);
        }
    }

    public final void confirmDeleteComment(Comment3 comment) {
        try {
            // The dialog text names the comment's writer. LessonDialogClickListener code 1 handles
            // the OK choice.
            String message = comment.writerName + "님의 댓글을 삭제하시겠습니까?";
            PurchaseHelper.showOkDialog(this, message, new LessonDialogClickListener(this, comment, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void runTask(int taskId, Object... args) {
        switch (taskId) {
            case LOAD_COMMENTS_TASK: {
                loadComments();
                return;
            }
            case WRITE_COMMENT_TASK: {
                final Comment3 comment = (Comment3) args[0];
                sendComment(comment);
                return;
            }
            case MODIFY_COMMENT_TASK: {
                final Comment3 comment = (Comment3) args[0];
                modifyComment(comment);
                return;
            }
            case SET_LOVE_TASK: {
                final Bundle bundle = (Bundle) args[0];
                setLove(bundle);
                return;
            }

            case DELETE_COMMENT_TASK: {
                final Comment3 comment = (Comment3) args[0];
                try {
                    Article3 curPage = article;

                    JSONObject body = ApiRequest.buildDeviceParams();
                    // up_hk and up_rk come from the comment's own upper keys, not from the
                    // article.
                    body.put("wid", comment.writerId);
                    body.put("c_hk", comment.articlePk);
                    body.put("c_rk", comment.commentWriteTime);
                    body.put("up_hk", comment.upperHk);
                    body.put("up_rk", comment.upperRk);
                    body.put("bid", curPage.boardId);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("ng_comments/delete_comment", body, this));
                    if (response.hasError) {        // 오류 토스트, exception 로깅
                        return;
                    }
                    if (response.resultCode == 100) {
                        JSONObject resultJson = response.resultJson;
                        // When the reply has c, the comment is kept: every list entry with the
                        // same comment key gets the returned text and deleted set to Y. Without c,
                        // the row is removed, the reply count drops and other screens are told to
                        // resync.
                        if (!resultJson.isNull("c")) {
                            // 답글이 있는 댓글은 내용만 바꾸고 삭제 표시
                            String state = resultJson.getString("c");
                            for (Object item : comments) {
                                Comment3 cc = (Comment3) item;
                                if (cc.getCommentKey().equals(comment.getCommentKey())) {
                                    cc.content = state;
                                    cc.deleted = "Y";
                                }
                            }
                        } else {
                            Runnable job = new LessonArticleTask(this, comment, 2);
                            runOnUiThread(job);

                            curPage.replyCount--;

                            // 글 목록 업데이트 요청
                            Intent updateIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
                            updateIntent.putExtra("article", curPage);
                            updateIntent.putExtra("type", FCBroadCast.BC_RES_NG_ARTICLE_SYNC);
                            SomoimUtil.sendBroadcastSafe(AppContext.context, updateIntent, true);
                        }
                        // Both branches redraw the list.
                        reloadData();
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(this);
                break;
            }

            case FREEZE_ARTICLE_TASK: {
                freezeArticle();
                break;
            }

            case FREEZE_COMMENT_REPLY_TASK: {
                // Shares freezeBusy with freezeArticle. The comment is identified by its keys and
                // comment pk, and gid carries the article's ngLocation4Id.
                final Comment3 current = (Comment3) args[0];
                if (freezeBusy) {
                    return;
                }
                freezeBusy = true;
                try {
                    Article3 curPage = article;

                    final String Api = "ng_comments/freeze_comment_reply";
                    JSONObject body = ApiRequest.buildDeviceParams();
                    body.put("gid", curPage.ngLocation4Id);
                    body.put("a_hk", curPage.getArticleKey());
                    body.put("a_rk", curPage.writeTime);
                    body.put("c_hk", current.articlePk);
                    body.put("c_rk", current.commentWriteTime);
                    body.put("c_pk", current.getCommentKey());
                    body.put("al", curPage.ageLine);
                    body.put("bid", curPage.boardId);

                    ApiResponse response = ApiClient.performRequest(ApiRequest.create(Api, body, this));
                    if (response.hasError) {        // 오류 토스트, exception 로깅
                        return;
                    }
                    if (response.resultCode == 100) {
                        PurchaseHelper.showToastOnUi(0, this, "요청하였습니다.");
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    freezeBusy = false;
                }
                PurchaseHelper.showServerError(this);
                break;
            }

            case CHECK_PAYING_TASK:
                try {
                    JSONObject body = ApiRequest.buildDeviceParams();
                    body.put("a_hk", article.getArticleKey());
                    body.put("a_rk", article.writeTime);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("lesson_enroll/check_double_paying", body, this));
                    if (response.hasError) {        // 오류 토스트, exception 로깅
                        return;
                    }
                    int code = response.resultCode;
                    // Code 100 with a lesson hands it to FlagRunnable code 7 on the UI thread.
                    // Code 100 without a lesson does nothing.
                    if (code == 100) {
                        JSONObject resultJson = response.resultJson;
                        if (!resultJson.isNull("lesson")) {
                            JSONObject lessonJson = resultJson.getJSONObject("lesson");
                            Lesson resultLesson = new Lesson();
                            resultLesson.readJson(lessonJson);
                            runOnUiThread(new FlagRunnable(this, resultLesson, 7));
                        }
                        return;
                    }
                    // Code 110 stores the already-paid lesson locally, flags the lesson screens
                    // for refresh and shows a payment-complete dialog.
                    if (code == 110) {
                        // 이미 결제된 수업
                        JSONObject resultFinishedJson = response.resultJson;
                        if (!resultFinishedJson.isNull("lesson")) {
                            JSONObject lessonJson = resultFinishedJson.getJSONObject("lesson");
                            Lesson finishedLesson = new Lesson();
                            finishedLesson.readJson(lessonJson);
                            ContentValues contentValues = new ContentValues();
                            finishedLesson.toContentValues(contentValues);
                            MyLessonsDbHelper.getInstance().insertOrReplace(contentValues);
                        }
                        FCDrariRexActivity.pendingSync = true;
                        DrariRexFragment.needRefresh = true;

                        PurchaseHelper.showConfirmDialog(this, "결제완료된 레슨입니다.");
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(this);
                break;

            case JOIN_LESSON_TASK: {
                final UserProfile2 profile = (UserProfile2) args[0];
                // The return code is ignored here, because joinLesson reports its own failures.
                joinLesson(profile);
                return;
            }

            case UNJOIN_TASK: {
                unjoinLesson();
                return;
            }

            // Deletes the lesson. The lesson, group and event keys are each added only when known.
            case DELETE_LESSON_TASK: {
                try {
                    Article3 curPage = article;
                    JSONObject body = ApiRequest.buildDeviceParams();
                    body.put("a_pk", curPage.getFullId());
                    body.put("a_hk", curPage.getArticleKey());
                    body.put("a_rk", curPage.writeTime);
                    body.put("bid", curPage.boardId);
                    body.put("wid", curPage.writerId);
                    if (lesson != null) {
                        body.put("les_id", lesson.lessonId);
                    }
                    if (group != null) {
                        body.put("gid", group.groupId);
                    }
                    if (eventDate > 0) {
                        body.put("e_d", eventDate);
                    }
                    if (eventTime >= 0) {
                        body.put("e_t", eventTime);
                    }
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("lesson/delete_lesson", body, this));
                    if (response.hasError) {        // 오류 토스트, exception 로깅
                        return;
                    }
                    int code = response.resultCode;
                    if (code == 100) {
                        // The local lesson row is removed only when the user was attending.
                        if (isAttending()) {
                            MyLessonsDbHelper.getInstance().deleteRows("lesson_id = ?", new String[]{lesson.lessonId});
                        }
                        SomoimHelper.removeArticleImages(curPage);
                        Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                        intent.putExtra("article", curPage);
                        intent.putExtra("type", FCBroadCast.BC_RES_NG_ARTICLE_DELETE);
                        SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                        // Waits 1000 ms on the worker after the delete broadcast, then sets
                        // RESULT_OK, refreshes the event screens, shows a toast, hides the
                        // keyboard and finishes.
                        SomoimHelper.sleepQuietly(1000L);
                        // RESULT_OK tells the screen that opened this one that the lesson was
                        // deleted.
                        setResult(RESULT_OK);
                        FCEventActivity.needsRefresh = true;
                        FCEventChatActivity.needsRefresh = true;
                        FCPublicEventActivity.needsRefresh = true;
                        PurchaseHelper.showToastOnUi(0, this, "삭제되었습니다.");
                        onCleanup();
                        finish();
                        return;
                    }
                    // Code 110 means no permission to delete, and gets its own toast instead of
                    // the server error.
                    if (code == 110) {
                        PurchaseHelper.showToastOnUi(0, this, "삭제권한이 없습니다.");
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(this);
                break;
            }

            case KAKAO_ID_TASK: {
                // args[0] is unboxed to choose what the returned id is used for.
                int type = (Integer) args[0];
                final Context appContext = AppContext.context;
                try {
                    Article3 article = this.article;
                    String tid = article.writerId;

                    JSONObject body = ApiRequest.buildDeviceParams();
                    body.put("tid", tid);
                    // The lesson's start day and time are sent only when a lesson is set.
                    if (lesson != null) {
                        body.put("e_d", lesson.startDay);
                    }
                    if (lesson != null) {
                        body.put("e_t", lesson.startTime);
                    }
                    body.put("typ", type);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("lesson/get_ktid", body, this));
                    if (response.hasError) {        // 오류 토스트, exception 로깅
                        return;
                    }
                    if (response.resultCode == 100) {
                        JSONObject resultJson = response.resultJson;
                        // A 100 reply without ktid ends silently.
                        if (!resultJson.isNull("ktid")) {
                            String ktid = resultJson.getString("ktid");
                            if (type == 1) {
                                // 카톡 ID는 클립보드에 복사
                                SomoimUtil.copyToClipboard(this, ktid);
                                String contentSub = "카톡 검색창에 붙여넣기하세요.(카톡 ID로 찾기)";
                                // Type 1 has copied the id and shows a dialog.
                                // LessonArticleDialogListener code 0 handles its move button, and
                                // the cancel button has no listener.
                                PurchaseHelper.showDialogWithButtons(this, "카톡ID가 복사되었습니다.", contentSub, "이동", new LessonArticleDialogListener(this, 0)
                                        , "취소", null, true);
                                return;
                            }
                            if (type == 2) {
                                // Type 2 opens a profile page whose address ends with the ktid.
                                IntentHelper.openUrl(this, "https://www.instagram.com/" + ktid);
                            }
                        }
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(this);
                break;
            }

            case JOIN_GROUP_AND_LESSON_TASK: {
                final UserProfile2 profile = (UserProfile2) args[0];
                try {
                    // 1. 모임 가입
                    int code = joinGroup(lesson.groupId, lesson.interest1Id);
                    // Joins the lesson's group first. A refusal stops the flow after joinGroup's
                    // own dialog.
                    if (code != 100) {
                        SomoimHelper.logError("join group fail !!");
                        return;
                    }
                    // 2. 수업 가입 및 정모 참석
                    code = joinLessonAndEvent(profile);
                    // joinLessonAndEvent replaces this.group with the locally stored record of the
                    // lesson's group.
                    if (code != 100) {
                        SomoimHelper.logError("join lesson or event fail !!");
                        return;
                    }

                    // 가입한 모임 화면으로 이동
                    Intent intent = FCEventActivity.createIntent(this, this.group, 207);
                    // The group screen opens with whatever this.group holds after both steps.
                    launch(intent);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }

            case JOIN_LESSON_AND_EVENT_TASK: {
                final UserProfile2 profile = (UserProfile2) args[0];
                joinLessonAndEvent(profile);
                return;
            }

            case UNJOIN_LESSON_AND_EVENT_TASK: {
                try {
                    // Mirror of the join flow: reload the group, unjoin the lesson, leave the
                    // event with N, show a toast and post the cancel comment.
                    this.group = GroupInfoHelper.getGroupInfo(lesson.groupId);
                    int code = unjoinLesson();
                    if (code != 100) {
                        SomoimHelper.logError("unjoin join fail !!");
                        return;
                    }
                    code = joinEvent("N", lesson.startDay, lesson.startTime);
                    if (code != 100) {
                        SomoimHelper.logError("unjoin event fail !!");
                        return;
                    }
                    PurchaseHelper.showToastOnUi(0, this, "처리되었습니다.");
                    final Comment3 comment = new Comment3();
                    comment.content = "참석취소했습니다.";
                    comment.open = "N";
                    runOnWorker(WRITE_COMMENT_TASK, comment);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    // As in joinLessonAndEvent, the list and menu refresh on every exit.
                    reloadData();
                    refreshOptionsMenu();
                }
                break;
            }

            case LOG_MATCHED_INTEREST_TASK: {
                // 가입한 모임과 내 지역/관심사 일치 여부 로깅
                try {
                    MoimGroup curGroup = this.group;
                    // Without a group, only an error line is logged.
                    if (curGroup == null) {
                        SomoimHelper.logError("group is null error");
                        break;
                    }
                    String groupId = curGroup.groupId;
                    UserInfo info = UserInfo.getInstance();
                    ArrayList interests = MemberInterestHelper.getInterestsByMember(info.fcid);
                    // location1 matches on equality. location2 matches when the user's location2
                    // contains the group's code.
                    if (info.location.equals(curGroup.local1Id)) {
                        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_location1"));
                    }
                    if (SomoimUtil.hasValidSecondaryId(curGroup)) {
                        if (info.location2.contains(curGroup.local2Id)) {
                            analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_location2"));
                        }
                    }
                    String interest1 = curGroup.interest1Id;
                    // interest1 counts as matched when it is among the user's interests or,
                    // failing that, in any stored member interest. Either way it is logged once.
                    if (!info.interests.contains(interest1)) {
                        for (Object item : interests) {
                            if (((InterestItem) item).interest1Id.equals(interest1)) {
                                analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_interest1"));
                                break;
                            }
                        }
                    } else {
                        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_interest1"));
                    }
                    // A null fetch becomes an empty list, so the interest2 matching is simply
                    // skipped.
                    ArrayList groupInterests = SomoimHelper.fetchGroupInterest2(groupId);
                    if (groupInterests == null) {
                        groupInterests = new ArrayList<>();
                    }
                    // logged limits interest2 to one event even when several group interests
                    // match. The inner break only stops scanning the user's list for the current
                    // group interest.
                    boolean logged = false;
                    for (Object item : groupInterests) {
                        InterestGroupRecord record = (InterestGroupRecord) item;
                        for (Object myItem : interests) {
                            if (((InterestItem) myItem).interest2Id.equals(record.interest2Id)) {
                                if (!logged) {
                                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_interest2"));
                                    logged = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            }

            default:
                break;

        } // end of switch
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class handles the result first, then the splash controller if one exists.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (splashController != null) {
                splashController.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // is first_join_event 체크
    public final void trackFirstJoinEvent(int eventDate2) {
        // Logs first-event milestones once per install, using preference flags read before any
        // write. fc_first_join_event is logged whenever firstJoinEvent was unset, then the rest
        // depends on userStatus (default N) and joinWeek.
        try {
            UserInfo info = UserInfo.getInstance();
            String first_join_event = "firstJoinEvent";
            SharedPreferences preferences = SomoimUtil.getPrefs();
            SharedPreferences.Editor editor = preferences.edit();
            // Only the N and R statuses are handled. Any other status logs just
            // fc_first_join_event and runs the final date block.
            String state = preferences.getString("userStatus", "N");
            boolean firstJoinEvent = preferences.getBoolean("firstJoinEvent", false);
            preferences.getBoolean("newFirstJoinEvent", false);
            boolean returningFirstJoinEvent = preferences.getBoolean("returningFirstJoinEvent", false);

            if (!firstJoinEvent) {
                analytics.logEvent("fc_first_join_event", SomoimHelper.buildJoinBundle(207, group));
            }

            // The two joinWeek branches differ in one place: a user with status N and joinWeek of
            // 105 or more also gets newFirstJoinEvent.
            if (info.joinWeek < 105) {
                if (state.equals("N")) {
                    if (firstJoinEvent == false) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                        editor.putBoolean(first_join_event, true);
                        editor.commit();
                    }
                } else if (state.equals("R")) {
                    // For status R with both flags unset, returningFirstJoinEvent and
                    // firstJoinEvent are both logged and stored as true.
                    if (returningFirstJoinEvent == false) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/returningFirstJoinEvent"));
                        editor.putBoolean("returningFirstJoinEvent", true);
                        editor.commit();
                    }
                    if (firstJoinEvent == false) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                        editor.putBoolean(first_join_event, true);
                        editor.commit();
                    }
                }
            } else {
                if (state.equals("N")) {
                    if (firstJoinEvent == false) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                        editor.putBoolean("firstJoinEvent", true);
                        editor.commit();
                        // 신규유저에 한해서 newFirstJoinEvent
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/newFirstJoinEvent"));
                        editor.putBoolean("newFirstJoinEvent", true);
                        editor.commit();
                    }

                } else if (state.equals("R")) {
                    if (returningFirstJoinEvent == false) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/returningFirstJoinEvent"));
                        editor.putBoolean("returningFirstJoinEvent", true);
                        editor.commit();
                    }
                    if (firstJoinEvent == false) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                        editor.putBoolean(first_join_event, true);
                        editor.commit();
                    }
                }
            }

            // Uses the flag value read at the start, so the first join also stores type 1 and the
            // event date.
            if (firstJoinEvent == false) {
                SomoimUtil.nowTimeInt();
                SomoimUtil.putPrefFirstJoinEventType(1);
                SomoimUtil.putPrefFirstJoinEventYYMMDD(eventDate2);

            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // is first_join_group 체크
    public final void trackFirstJoinGroup() {
        // Same pattern as trackFirstJoinEvent, but with the group keys and without storing a type
        // or date. this.group must already hold the joined group.
        try {
            SomoimUtil.nowTimeInt();
            UserInfo info = UserInfo.getInstance();
            String first_join_group = "firstJoinGroup";
            SharedPreferences preferences = SomoimUtil.getPrefs();
            SharedPreferences.Editor editor = preferences.edit();
            String state = preferences.getString("userStatus", "N");
            boolean firstJoinGroup = preferences.getBoolean(first_join_group, false);
            preferences.getBoolean("newFirstJoinGroup", false);
            boolean returningFirstJoinGroup = preferences.getBoolean("returningFirstJoinGroup", false);

            if (!firstJoinGroup) {
                analytics.logEvent("fc_first_join_group", SomoimHelper.buildRecommendBundle(207, group));
            }

            if (info.joinWeek < 105) {
                if (state.equals("N")) {
                    if (firstJoinGroup == false) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/firstJoinGroup"));
                        editor.putBoolean(first_join_group, true);
                        editor.commit();
                    }
                } else if (state.equals("R")) {
                    if (returningFirstJoinGroup == false) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/returningFirstJoinGroup"));
                        editor.putBoolean("returningFirstJoinGroup", true);
                        editor.commit();
                    }
                    if (firstJoinGroup == false) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/firstJoinGroup"));
                        editor.putBoolean(first_join_group, true);
                        editor.commit();
                    }
                }
            } else {
                // newFirstJoinGroup is logged only together with the first group join, for status
                // N and joinWeek of 105 or more.
                if (state.equals("N")) {
                    if (firstJoinGroup == false) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/firstJoinGroup"));
                        editor.putBoolean("firstJoinGroup", true);
                        editor.commit();
                        // 신규유저에 한해서 newFirstJoinGroup
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/newFirstJoinGroup"));
                        editor.putBoolean("newFirstJoinGroup", true);
                        editor.commit();
                    }
                } else if (state.equals("R")) {
                    if (returningFirstJoinGroup == false) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/returningFirstJoinGroup"));
                        editor.putBoolean("returningFirstJoinGroup", true);
                        editor.commit();
                    }
                    if (firstJoinGroup == false) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/firstJoinGroup"));
                        editor.putBoolean(first_join_group, true);
                        editor.commit();
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // 수업이 속한 모임에 가입되어 있는지
    public final boolean hasPremiumGroup() {
        // True when the lesson has a group id that the user has joined. False when there is no
        // lesson or no group id.
        if (lesson != null && lesson.groupId != null) {
            return SomoimUtil.isJoinedGroup(lesson.groupId);
        }
        return false;
    }

    public final boolean isAttending() {
        // False while members has not been loaded.
        return members != null && members.contains(UserInfo.getInstance().fcid);
    }

    /**
     * Depends only on MoimGroup.isValidGroupId for the lesson's groupId, and is false while lesson
     * is null.
     */
    public final boolean isGroupLesson() {
        // 모임에 속한 수업인지 확인
        return (lesson != null && MoimGroup.isValidGroupId(lesson.groupId));
    }

    // 최대 모임 수에 도달하면 당월 1회 로깅
    public final void checkMaxGroupOncePerMonth() {
        // Logs the max-groups event once per calendar month, with year and month in the key, when
        // SomoimUtil.getGroupCount reaches AppConfig's joinGroupMax.
        try {
            if (SomoimUtil.getGroupCount() >= AppConfig.getInstance().joinGroupMax) {
                final String key = "joinMaxGroupsOnlyOnePerMonth" + SomoimUtil.getYearKst() + SomoimUtil.getMonthKst();
                SharedPreferences preferences = SomoimUtil.getPrefs();
                int onlyOnce = preferences.getInt(key, 0);
                if (onlyOnce == 0) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/joinMaxGroupsOnlyOnePerMonth"));
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt(key, 1);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The splash controller takes precedence and skips the reload cases below.
            if (splashController != null) {
                splashController.onActivityResult(requestCode, resultCode, data);
                return;
            }

            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK) {
                        // A new PagingState drops the old cursor, so the reload starts again from
                        // the first page.
                        dataModel = new PagingState();
                        runOnWorker(LOAD_COMMENTS_TASK);
                    }
                    break;
                case 2:
                    // 수업 수정 후 다시 로드
                    if (resultCode == RESULT_OK) {
                        dataModel = new PagingState();
                        runOnWorker(LOAD_COMMENTS_TASK);
                    }
                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onCleanup() {
        // inputBar must already exist. Every path that hides the keyboard goes through here.
        PurchaseHelper.hideKeyboard(inputBar.editText, this);
    }

    //====================================================================
    //     override
    //====================================================================
    @Override
    public final void reloadData() {
        // Off the main thread it hands over to ArticleListUpdater code 2 on the UI thread and
        // returns. The base reload and the title update run only on the main thread.
        if (!SomoimHelper.isMainThread()) {
            runOnUiThread(new ArticleListUpdater(this, 2));
            return;
        }

        super.reloadData();

        try {
            String title = "소셜 클래스";
            try {
                int lessonType = article.lessonType;
                switch (lessonType) {
                    case 2:
                        title = "소셜 액티비티";
                        break;
                    case 3:
                        title = "소셜 살롱";
                        break;
                    default:
                        title = "소셜 클래스";
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            // The title is set again from article.lessonType on every reload, using the same
            // mapping as onCreate.
            setTitleText(title);
            updateAttendButtons();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }

    // 참석 버튼, 카톡문의 버튼 초기화
    public final void initQnaBar() {
        try {
            // Called from initCommentInput. button1 gets LessonArticleClickListener code 10 and
            // button2 the inquiry listener, and both lose their elevation.
            qnaBar = new ViewHelper(0);
            View v = findViewById(R.id.qna_layout);
            ViewHelper helper = qnaBar;
            helper.headerView = v;
            helper.button1 = (Button) v.findViewById(R.id.button1);

            // 1. 참석 및 모임가입
            qnaBar.button1.setOnClickListener(new LessonArticleClickListener(this, 10));
            ViewHelper.removeElevation(qnaBar.button1);

            // 2. 카톡문의
            qnaBar.button2 = (Button) v.findViewById(R.id.button2);
            qnaBar.button2.setText("카톡문의");
            qnaBar.button2.setOnClickListener(this.kakaoInquiryListener);
            ViewHelper.removeElevation(qnaBar.button2);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void initCommentInput() {
        try {
            View v = findViewById(R.id.inputtext_layout);
            InputTextBar bar = new InputTextBar(v, this.inputListener, false);
            inputBar = bar;
            // The input limit is maxTextLength, which is 500 unless changed before this call.
            bar.limit = maxTextLength;

            String hint = "문의 사항을 남겨주세요.";
            if (hintText != null) {
                hint = hintText;
            }
            bar.setHintText(hint);

            // Open-comment articles get the toggle view, commentOpened set to true and the edit
            // button. If building the toggle fails, commentOpened stays false but the edit button
            // is still set up.
            if (article.isUseOpenComment()) {
                try {
                    View v2 = findViewById(R.id.open_comment_layout);
                    commentOpener = new AppHelper(this, v2);
                    ((View) commentOpener.helper).setOnClickListener(new ClickHandler(10, defaultTask));
                    commentOpened = true;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                inputBar.initEditButton();
            }

            // qnaBar is created last, so updateAttendButtons must not run before this method.
            initQnaBar(); // 카톡문의
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void updateAttendButtons() {
        // When isEmptyAnswer is true, the attend bar replaces the input bar.
        boolean isEmptyAnswer;

        try {
            int count = comments != null ? comments.size() : 0;
            Article3 curPage = article;
            // For the writer, the attend bar shows while there are no comments. For others it
            // shows when isExistKtid is set and is not N. A visitor with Y sees the attend bar, a
            // visitor with null sees the input bar, and the writer with 3 comments sees the input
            // bar.
            boolean isOwner = UserInfo.getInstance().fcid.equals(curPage.writerId);
            if (isOwner) {
                isEmptyAnswer = count <= 0;
            } else {
                // 카톡 ID가 연결되어 있을 때만 참석 바를 보여준다
                String value = curPage.isExistKtid;
                isEmptyAnswer = value != null && !value.equals("N");
            }

            if (!isEmptyAnswer) {
                // 입력바 표시
                inputBar.root.setVisibility(View.VISIBLE);
                qnaBar.headerView.setVisibility(View.GONE);
                return;
            }

            // 참석 바 표시
            onCleanup();
            // Before the input is hidden, the keyboard and the open-comment toggle are dismissed.
            if (commentOpener != null) {
                commentOpener.launchOnUi();
            }
            inputBar.root.setVisibility(View.GONE);
            qnaBar.headerView.setVisibility(View.VISIBLE);

            boolean hasGroup = hasPremiumGroup();
            // The button says attend when the user is already in the lesson's group, and
            // attend-and-join-group otherwise.
            if (hasGroup) {
                qnaBar.button1.setText("참석하기");
            } else {
                qnaBar.button1.setText("참석 및 모임가입");
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Looks up the event's article and opens it on the UI thread. The ResultHolder callback fills the
     * bundle with "entry_type", "event_id" and "article_w_t". Any code other than 100, or an
     * exception, shows a server error.
     */
    public final void openEventArticle(Event item, MoimGroup group) {
        try {
            final String Api = "group_events/get_event_article_key";
            JSONObject body = ApiRequest.buildDeviceParams();
            body.put("gid", group.groupId);
            body.put("it", group.interest1Id);
            body.put("e_d", item.eventDate);
            body.put("e_t", item.eventTime);

            Bundle bundle = new Bundle();
            ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback(Api, body, this, new ResultHolder(1, bundle)));
            if (response.hasError) {        // 오류 토스트, exception 로깅
                // On hasError the method returns before the server error dialog at the end.
                return;
            }

            String entryType = bundle.getString("entry_type");
            String entryPk = bundle.getString("event_id");
            int entryAge = bundle.getInt("article_w_t");
            if (response.resultCode == 100) {
                // ArticleShareTask code 2 opens the event article on the UI thread, using the
                // values read from the bundle.
                Runnable job = new ArticleShareTask(this, entryType, group, entryPk, entryAge, item, 2);
                runOnUiThread(job);
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(this);
    }

}
