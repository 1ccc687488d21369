/*
 * Shows one trip article with its comment thread and lets the user comment, edit, delete, freeze,
 * like, join the trip and post to its chat. handleIntent must set article before onCreate builds
 * the views, because initInputView and the menus read it. Server work goes through runTask, which
 * dispatches on an entry id (1 loads comments, 2 creates, 3 edits, 5 deletes, and so on) and posts
 * view changes back with runOnUiThread. The tasks share comments, loves, article and the dataModel
 * paging cursor, and two volatile flags drop a request that would overlap one already in flight.
 * After a change that other screens show, a com.dralevel.somoim.BC_TOTAL broadcast carrying the
 * article is sent.
 */
package com.dralevel.somoim.ui;

import app.ui.CommentEditDialog;
import widget.CommentInputView;
import widget.OpenCommentView;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import com.dralevel.somoim.FCApp;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.Article3;
import app.model.Comment3;
import app.model.ItemList;
import app.model.MoimGroup;
import app.model.ChannelInfo;
import app.model.ChannelInfoList;
import app.model.UserProfile2;
import app.model.UserInfo;

import app.db.GroupMembersDbHelper;
import app.db.GroupInfoHelper;
import app.db.GroupChatsDb;

import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimUtil;
import app.util.IntentHelper;
import app.util.SomoimHelper;
import app.util.MenuItemHelper;
import app.util.PurchaseHelper;

import app.ui.MultiTypeHolder;

import app.state.PagingState;

import app.handlers.ActivityUpdateRunnable;
import app.handlers.DrariRexFragment;
import app.handlers.CallbackDispatcher;
import app.handlers.DialogActionListener3;
import app.handlers.IntentEventReceiver;
import app.handlers.TaskRunnable;
import app.handlers.TripArticleCallback;
import app.handlers.TripArticleClickListener;
import app.handlers.TripArticleDialogListener;
import app.handlers.ArticleListAdapter;
import app.handlers.TripLongClickListener;
import app.handlers.ArticleUpdateTask4;
import app.handlers.EventChatFragment;
import com.dralevel.somoim.helper.FCBroadCast;

/**
 * Screen for one trip article. The many public fields are read and written by the listener,
 * callback and runnable classes that are built with this activity as their argument.
 */
public class FCTripArticleActivity extends ToolbarActivity {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Comment entry box built in initInputView. Its editText is also used by onCleanup and
     * showCommentInput, so both need initInputView to have run first.
     */
    public CommentInputView inputView;

    /**
     * Comments shown under the article, indexed by list position. Views carry that position as
     * their id, and the context menu and setLove use it to find the comment again. Edits and
     * deletes match by getCommentKey instead.
     */
    public ItemList comments;

    /**
     * Like records the user holds, looked up by the liked item's key (the article's full id or a
     * comment's key). setLove reads an entry's writeTime to undo a like, adds or removes entries
     * after the server answers, and openCommentActivity passes a clone of the list on.
     */
    public ChannelInfoList loves;

    /**
     * Set to 500 in onCreate before initInputView copies it into inputView.maxLength. Changing the
     * order would leave the input view with the field's default of 0.
     */
    public int maxCommentLength;

    /**
     * Handed to the comment input view. The edit dialog gets the separate editCallback below.
     */
    public final TripArticleCallback commentCallback = new TripArticleCallback(this);

    public String commentHint;

    /**
     * Callback given to CommentEditDialog when a comment is edited from the context menu.
     */
    public final TripArticleCallback editCallback = new TripArticleCallback(this);

    /**
     * The two long-click listeners differ only in their second argument, 0 or 1.
     */
    public final TripLongClickListener commentLongClickListener = new TripLongClickListener(this, 0);
   
    public final TripLongClickListener articleLongClickListener = new TripLongClickListener(this, 1);

    /**
     * Shared by the join-chat text and button that onCreate wires up, so both react the same way.
     */
    public final TripArticleClickListener joinChatClickListener = new TripArticleClickListener(this, 13);

    /**
     * Read from the launching intent. When true, onCreate opens the keyboard on the comment box
     * instead of calling adjustInputMode.
     */
    public boolean clickWriteCommentButton = false;

    /**
     * openCommentView stays null unless the article uses open comments. openCommentEnabled turns
     * true only after that view was built without error, and showCommentInput checks the flag
     * before touching the view.
     */
    public OpenCommentView openCommentView;
    public boolean openCommentEnabled = false;

    /**
     * Set true once the data holders in onCreate exist. If building them throws, it stays false.
     */
    public boolean initialized = false;

    /**
     * Chooses which context menu onCreateContextMenu builds and how onContextItemSelected reads
     * the choice: 6 is the user's own comment, 7 is someone else's comment, and 4, 5 and 8 are
     * also handled. -1 means none, and the type goes back to -1 after each selection.
     */
    public int contextMenuType = -1;

    public Article3 article;

    /** Whether article sits on a notice board (NoticeViewHolder.isNoticeBoard): its comments then show their writers' faces. */
    public boolean ready;

    /**
     * Read only when the user deletes the trip: two or more entries switch the confirmation text
     * to a warning that attendees exist.
     */
    public ArrayList attendees;

    /**
     * Guard shared by createComment and the edit task (entry 3). While one request runs, a second
     * create or edit returns without doing anything. It is cleared in finally blocks, so a failed
     * request never leaves it set.
     */
    public volatile boolean isCommentRequestRunning = false;

    /**
     * Guard shared by setLove and the freeze tasks (entries 7 and 8). A like tapped while a freeze
     * request runs is dropped, and the reverse is also true.
     */
    public volatile boolean isRequestRunning = false;

    /**
     * Click listeners created once per activity and reused by the list's views. The second
     * argument is the only thing that sets one apart from another.
     */
    public final TripArticleClickListener attendeesClickListener = new TripArticleClickListener(this, 9);
    public final TripArticleClickListener profileClickListener = new TripArticleClickListener(this, 0);
    public final TripArticleClickListener loveClickListener = new TripArticleClickListener(this, 1);
    public final TripArticleClickListener commentClickListener = new TripArticleClickListener(this, 2);
    public final TripArticleClickListener loveListClickListener = new TripArticleClickListener(this, 3);
    public final TripArticleClickListener moreCommentsClickListener = new TripArticleClickListener(this, 4);
    public final TripArticleClickListener sendClickListener = new TripArticleClickListener(this, 5);
    public final TripArticleClickListener imageClickListener = new TripArticleClickListener(this, 6);
    public final TripArticleClickListener groupClickListener = new TripArticleClickListener(this, 7);
    public final TripArticleClickListener shareClickListener = new TripArticleClickListener(this, 8);
    public final TripArticleClickListener replyClickListener = new TripArticleClickListener(this, 10);
    public final TripArticleClickListener mapClickListener = new TripArticleClickListener(this, 11);
    public final TripArticleClickListener openCommentClickListener = new TripArticleClickListener(this, 12);
    /**
     * Callback object for the comment list, built with the same (id, activity) pattern as the
     * listeners.
     */
    public final CallbackDispatcher listCallback = new CallbackDispatcher(20, this);

    /**
     * Receives com.dralevel.somoim.BC_TOTAL broadcasts. It is registered at the end of onCreate
     * and unregistered in onDestroy.
     */
    public final IntentEventReceiver totalReceiver = new IntentEventReceiver(this, 18);

    /**
     * Opens the feed profile of a user from this article. The bundle passes the isInteraction flag
     * unchanged, and adds the article's boardId only when an article is loaded.
     */
    public static void openProfile(FCTripArticleActivity activity, UserProfile2 user, String isInteraction) {
        Bundle bundle = new Bundle();
        bundle.putInt("neighborGroupType", 213);
        bundle.putString("isInteraction", isInteraction);
        Article3 article = activity.article;
        if (article != null) {
            bundle.putString("boardId", article.boardId);
        }
        FCProfileActivity.openFeedProfile(activity, 0, user, bundle);
    }

    /**
     * Opens a single comment in FCNGCommentActivity with its replies and a clone of the like list.
     * When focusInput is true, the comment screen is asked to focus its input.
     */
    public static void openCommentActivity(FCTripArticleActivity activity, Comment3 comment, ItemList replies,
                                           boolean focusInput) {
        try {
            // Frozen (blocked) comments do not open. A toast says the post is frozen instead.
            if (comment.isBlocked()) {
                PurchaseHelper.showToastOnUi(0, activity, "얼려진 글입니다.");
                return;
            }
            // The article and, when set, the comment hint travel as extras (option1), so the
            // comment screen shows the same hint as this one.
            Intent intent = FCNGCommentActivity.createIntent(activity, comment, 201, focusInput, replies,
                    (ChannelInfoList) activity.loves.clone());
            intent.putExtra("article", activity.article);
            String hint = activity.commentHint;
            if (hint != null) {
                intent.putExtra("option1", hint);
            }
            activity.launch(intent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Long-press handler for a comment row. The row's view id is the comment's position in
     * comments, and the same id is carried through the menu items to onContextItemSelected.
     */
    public static void showCommentContextMenu(FCTripArticleActivity activity, View view) {
        try {
            // A view id past the end of comments throws here, and the catch below logs it, so no
            // menu appears.
            int position = view.getId();
            Comment3 comment = (Comment3) activity.comments.get(position);
            if (comment.isBlocked()) {
                return;
            }
            // Own comments get copy, edit and delete (type 6). Other people's get copy and freeze
            // (type 7). Blocked comments returned just above and get no menu.
            if (comment.isWrittenByMe()) {
                activity.contextMenuType = 6;
            } else {
                activity.contextMenuType = 7;
            }
            // The view is registered just before it is opened, so the menu always uses the
            // contextMenuType set a moment ago.
            activity.registerForContextMenu(view);
            activity.openContextMenu(view);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Builds the intent that opens this screen. handleIntent reads these same two extras back.
     */
    public static Intent createIntent(Activity activity, Article3 item, int fromType) {
        Intent intent = new Intent(activity, FCTripArticleActivity.class);
        intent.putExtra("article", item);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    // region life

    @Override
    public final void handleIntent(Intent intent) {
        // Stores the article from the intent extras. Everything after onCreate assumes this is
        // non-null. clickWriteCommentButton defaults to false when the extra is absent.
        this.article = (Article3) intent.getParcelableExtra("article");
        int fromType = intent.getIntExtra("fromType", 0);
        this.clickWriteCommentButton = intent.getBooleanExtra("clickWriteCommentButton", false);
    }

    /**
     * Builds the data holders first, then the views, then starts the first comment load and
     * listens for broadcasts. The view block reads maxCommentLength and article, so it has to come
     * after the first block and after handleIntent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dralevel.somoim.R.layout.activity_triparticle);
        try {
            // A fresh PagingState starts with cursor 0. That makes the first loadComments call a
            // first-page load rather than a continuation.
            this.dataModel = new PagingState();
            this.comments = new ItemList(6);
            this.loves = new ChannelInfoList();
            this.maxCommentLength = 500;
            this.initialized = true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            initActionBar("여행/동행", true);
            // The article and its comments are drawn by this adapter. loadComments and the update
            // tasks later fill it through reloadData and runOnUiThread.
            setRecyclerAdapter(new ArticleListAdapter(this), false);

            // 댓글 입력창
            initInputView();

            TextView joinChatText = (TextView) findViewById(com.dralevel.somoim.R.id.join_chat_text);
            joinChatText.setText("채팅하기");
            joinChatText.setOnClickListener(joinChatClickListener);
            Button joinChatButton = (Button) findViewById(com.dralevel.somoim.R.id.join_chat_button);
            joinChatButton.setOnClickListener(joinChatClickListener);

            // When the caller asked to write a comment, the keyboard opens right away. Otherwise
            // adjustInputMode sets the default input behavior.
            if (this.clickWriteCommentButton) {
                showCommentInput();
            } else {
                adjustInputMode();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Entry 1 is the id runTask answers by calling loadComments, so this requests the first
        // page of comments.
        runOnWorker(1);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dralevel.somoim.BC_TOTAL");
        registerReceiverSafe(this.totalReceiver, intentFilter);
    }

    /**
     * Wires the comment box: its length limit, its hint, and the open-comment controls when the
     * article uses open comments.
     */
    public final void initInputView() {

        View inputLayout = findViewById(com.dralevel.somoim.R.id.inputtext_layout);
        this.inputView = new CommentInputView(inputLayout, this.commentCallback, false);
        this.inputView.maxLength = this.maxCommentLength;
        // When no hint was provided, the fixed warning hint is used. It says that advertising,
        // sharing phone numbers or IDs, and slander lead to usage limits.
        String hint = this.commentHint;
        if (hint == null)
            hint = "홍보,연락처(폰/ID)공개,비방=>이용제한";
        this.inputView.setHint(hint);

        // Needs article to be set already: a null article throws here, and onCreate's catch logs
        // it.
        if (this.article.isUseOpenComment()) {
            try {
                View view = findViewById(com.dralevel.somoim.R.id.open_comment_layout);
                this.openCommentView = new OpenCommentView(this, view);
                // Stays false if building OpenCommentView throws. showCommentInput then skips
                // revealChecked, even though the input view still gets open comments enabled
                // below.
                this.openCommentEnabled = true;
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            this.inputView.enableOpenComment();
        }

    }

    /**
     * Request code 2 is the trip edit screen started from the options menu. On RESULT_OK the
     * paging state is reset and comments reload from the first page, so the edited trip is shown
     * again.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    this.dataModel = new PagingState();
                    runOnWorker(1);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        }
    }

    /**
     * Builds the menu for the current contextMenuType. Each item's id is the comment position (or
     * 0 for whole-article menus) and its order is the action, which is how onContextItemSelected
     * tells the entries apart.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Clearing first stops entries from an earlier long-press from piling up on the reused
        // menu.
        menu.clear();

        switch (this.contextMenuType) {

            // For an own comment at position 3, this adds three items with id 3: copy (order 1),
            // edit (order 2) and delete (order 3).
            case 6: {
                int position = v.getId();
                MenuItem mi = menu.add(0, position, 1, "복사");
                mi = menu.add(0, position, 2, "수정");
                mi = menu.add(0, position, 3, "삭제");
                break;
            }

            case 7: {
                int position = v.getId();
                MenuItem mi = menu.add(0, position, 1, "복사");
                mi = menu.add(0, position, 2, "얼리기");
                break;
            }

            // Types 4 and 5 work on the article itself, so their items carry id 0 and no comment
            // position.
            case 4:
                MenuItem mi = menu.add(0, 0, 1, "복사");
                mi = menu.add(0, 0, 2, "얼리기");
                break;

            // Type 8 has only a delete item, at order 1. onContextItemSelected maps that order to
            // delete for this type.
            case 8:
                mi = menu.add(0, v.getId(), 1, "삭제");
                break;

            case 5:
                mi = menu.add(0, 0, 1, "복사");
                break;

            default:
                break;
        }
    }

    /**
     * Acts on the chosen item using the contextMenuType saved when the menu opened. The item id
     * gives the comment position and the order gives the action.
     */
    @Override
    public final boolean onContextItemSelected(MenuItem item) {

        try {
            // Orders match those set in onCreateContextMenu. A different order there must be
            // changed here as well.
            int item_order = item.getOrder();

            switch (this.contextMenuType) {

                case 6: {
                    // The comment is looked up again by position. If comments changed between
                    // opening the menu and choosing an item, this can point at a different
                    // comment.
                    int position = item.getItemId();
                    Comment3 comment = (Comment3) this.comments.get(position);

                    switch (item_order) {
                        case 1: // 복사
                            IntentHelper.copyToClipboard(FCTripArticleActivity.this, comment.content);
                            break;

                        case 2: // 수정
                            try {
                                // The edit dialog reports back through editCallback. The server
                                // side of an edit is runTask entry 3.
                                CommentEditDialog modifier = new CommentEditDialog(FCTripArticleActivity.this,
                                        this.editCallback);
                                modifier.bindNotice(comment);
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                            break;

                        case 3: // 삭제
                            // Deletion runs as runTask entry 5, handed the comment, with a spinner
                            // shown.
                            this.executeWithSpinner(5, comment);
                            break;
                    }

                    break;
                }

                case 7: {
                    int position = item.getItemId();
                    Comment3 comment = (Comment3) this.comments.get(position);

                    switch (item_order) {
                        case 1: // 복사
                            IntentHelper.copyToClipboard(FCTripArticleActivity.this, comment.content);
                            break;

                        case 2: // 얼리기
                            // Freezing asks for confirmation first. The dialog listener is built
                            // with action 27 and the comment, and the request itself is runTask
                            // entry 8. The text warns that if many members ask to freeze a post,
                            // it may be hidden.
                            PurchaseHelper.showConfirmDialogDefault(FCTripArticleActivity.this,
                                    "얼리기",
                                    "다수의 멤버들이 얼리기 요청 시, 노출이 제한될 수 있습니다.",
                                    new DialogActionListener3(this,
                                            27, comment));
                            break;
                    }
                    break;
                }

                // Article-level menu: order 1 copies the article text, and order 2 asks to confirm
                // freezing the article.
                case 4:
                    switch (item_order) {
                        case 1: // 복사
                            IntentHelper.copyToClipboard(FCTripArticleActivity.this, this.article.content);
                            break;
                        case 2: // 얼리기
                            PurchaseHelper.showConfirmDialogDefault(FCTripArticleActivity.this,
                                    "얼리기",
                                    "다수의 멤버들이 얼리기 요청 시, 노출이 제한될 수 있습니다.",
                                    new TripArticleDialogListener(this, 1));
                            break;
                    }
                    break;

                // Type 8 shares the delete task (entry 5) with type 6, but offers delete at order
                // 1.
                case 8: {
                    int position = item.getItemId();
                    Comment3 comment = (Comment3) this.comments.get(position);
                    switch (item_order) {
                        case 1: // 삭제
                            this.executeWithSpinner(5, comment);
                            break;
                    }
                    break;
                }

                case 5:
                    switch (item_order) {
                        case 1: // 복사
                            IntentHelper.copyToClipboard(FCTripArticleActivity.this, this.article.content);
                            break;
                    }
                    break;

                default:
                    break;
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Reset even when the action above threw, so a later menu never reuses a stale type.
        this.contextMenuType = -1;

        // Always reports the item as handled, even when the type matched nothing.
        return true;
    }

    /**
     * Only the article's writer gets the edit submenu, holding "edit trip" (id 1) and "delete
     * trip" (id 2). Everyone else gets an empty menu. Returns false only if building the menu
     * throws.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            menu.clear();

            // Uses article, so handleIntent must have set it before the menu is built.
            if (this.article.isWriter()) {
                //글작성자 일때 메뉴 불러오기
                SubMenu sub = menu.addSubMenu(0, 0, 1, "편집");
                MenuItem iMenu = sub.getItem();
                MenuItemHelper.setShowAsAction(5, iMenu);
                sub.add(1, 1, 1, "동행 수정");
                sub.add(1, 2, 2, "동행 삭제");
            }

            // Returning true keeps the menu shown even when it is empty, as it is for users who
            // are not the writer.
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        return false;
    }

    /**
     * Item ids 1 and 2 come from the writer's submenu. Id 20 shares the trip. Any other id goes to
     * the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case 1: {
                Intent intent = new Intent(FCTripArticleActivity.this,
                        FCCreateTripActivity.class);
                intent.putExtra("article", this.article);
                intent.putExtra("isModificationMode", true);
                // Request code 2 is what onActivityResult checks before it reloads comments.
                launchForResult(intent, 2, null);
                return true;
            }

            case 2: {
                try {
                    //여행 글 삭제
                    String dialogButtonName = "동행을 삭제하시겠습니까?";
                    // A null list or one with 0 or 1 entries gives the plain prompt. Two or more
                    // gives the prompt warning that attendees exist. The confirm listener (action
                    // 0) leads on to the delete.
                    if (this.attendees != null && this.attendees.size() >= 2)
                        dialogButtonName = "참석자가 존재합니다. 동행을 삭제하시겠습니까?";

                    // 삭제 confirm
                    PurchaseHelper.showConfirmDialog(FCTripArticleActivity.this,
                            dialogButtonName, new TripArticleDialogListener(this, 0));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                return true;
            }

            // Builds a MoimGroup whose groupId is the article's lessonExp. When shareTripNotice
            // returns false, a toast asks the user to update the messenger app.
            case 20: {
                try {
                    MoimGroup group = new MoimGroup();
                    group.groupId = this.article.lessonExp;
                    if(!SomoimHelper.shareTripNotice(this,
                            this.article, group))
                        PurchaseHelper.showToastOnUi(0, this,
                                "카카오톡을 최신버전으로 업데이트해주세요.");
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pairs with registerReceiverSafe at the end of onCreate.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.totalReceiver);
    }

    /**
     * Hides the soft keyboard. The delete-trip task also calls it just before finish.
     */
    @Override
    public final void onCleanup() {
        PurchaseHelper.hideKeyboard(this.inputView.editText, this);
    }

    // endregion

    // region task

    @Override
    public final void runTask(int entryId, Object... args) {

        // Does the server work, chosen by entryId. Each case builds JSON parameters, runs
        // ApiClient.execute, and acts on result.code, where 100 means success. Cancelled results
        // are ignored. Exceptions are logged and usually followed by a network-error notice. View
        // changes go through runOnUiThread.
        switch (entryId) {
            // Entry 1 is the one onCreate and onActivityResult request.
            case 1: // 댓글 목록 가져오기
                loadComments();
                break;

            case 2: // 댓글 쓰기
                this.createComment((Comment3) args[0]);
                break;

            // args[0] is a Bundle with isLove, type and position, plus the comment itself when
            // type is not 1. See setLove.
            case 4: // 좋아요
                this.setLove((Bundle) args[0]);
                break;

            case 5: { // 커뮤니티 댓글 삭제
                // The server either turns the comment into a placeholder, with new text in "c", or
                // removes it. Either way the list is redrawn afterward.
                Comment3 comment = (Comment3) args[0];
                try {
                    Article3 article = this.article;

                    // Keys name the comment (c_hk, c_rk), its parent (up_hk, up_rk), its writer
                    // and the board.
                    JSONObject json = ApiRequest.newParams();
                    json.put("wid", comment.writerId);
                    json.put("c_hk", comment.articlePk);
                    json.put("c_rk", comment.commentWriteTime);
                    json.put("up_hk", comment.upperHk);
                    json.put("up_rk", comment.upperRk);
                    json.put("bid", article.boardId);

                    String apiUrl = "ng_comments/delete_comment";
                    ApiRequest httpHelper = ApiRequest.create(apiUrl,
                            json, this);
                    ApiResponse result = ApiClient.execute(httpHelper);
                    if (result.cancelled) {
                        // 취소
                    } else {
                        switch (result.code) {
                            case 100: {
                                JSONObject j_result = result.json;

                                // When "c" is present, every loaded comment with the same key
                                // keeps its place but takes the returned text and is marked
                                // deleted "Y". The reply count and other screens are not changed.
                                if (!j_result
                                        .isNull("c")) {
                                    String cc = j_result
                                            .getString("c");
                                    int count = this.comments
                                            .size();
                                    // Matching by key, not by position, finds the comment even if
                                    // the list moved after the menu was opened.
                                    for (int index = 0; index < count; index++) {
                                        Comment3 c = (Comment3) this.comments
                                                .get(index);
                                        if (c.getCommentKey()
                                                .equals(comment.getCommentKey())) {
                                            c.content = cc;
                                            c.deleted = "Y";
                                        }
                                    }
                                } else {
                                    // Otherwise the comment is removed (update mode 2), the
                                    // article's replyCount goes down by one, and a sync broadcast
                                    // carries the new count to other screens.
                                    runOnUiThread(new ArticleUpdateTask4(this, comment, 2));
                                    article.replyCount--;
                                    Intent intent = new Intent(
                                            "com.dralevel.somoim.BC_TOTAL");
                                    intent.putExtra("article", article);
                                    intent.putExtra("type", FCBroadCast.BC_RES_NG_ARTICLE_SYNC);
                                    SomoimUtil.sendBroadcast(FCApp.context, intent, true);
                                }

                                // Called in both branches, so the marked or removed comment shows
                                // up right away.
                                reloadData();
                                break;
                            }
                            default: {
                                PurchaseHelper.showNetworkError(this);
                            }
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    PurchaseHelper.showNetworkError(this);
                }
                break;
            }

            case 3: { // 댓글 수정
                Comment3 comment = (Comment3) args[0];

                // Checked before the flag is set. A second edit, or a create, arriving mid-request
                // returns here with no notice.
                if (this.isCommentRequestRunning)
                    break;

                this.isCommentRequestRunning = true;
                try {
                    String apiUrl;

                    Article3 article = this.article;

                    // The current user's nickname fills both wn and up_name.
                    String myNick = UserInfo.getInstance().nickname;

                    JSONObject json = ApiRequest.newParams();
                    json.put("c", comment.content);
                    json.put("wn", myNick);
                    json.put("c_hk", comment.articlePk);
                    json.put("c_rk", comment.commentWriteTime);
                    // The parent keys come from the article here, while the delete task uses the
                    // comment's own upperHk and upperRk.
                    json.put("up_hk", article.getArticleKey());
                    json.put("up_rk", article.writeTime);
                    json.put("up_fcid", article.writerId);
                    json.put("up_name", myNick);
                    json.put("bid", article.boardId);

                    apiUrl = "ng_comments/modify_comment";

                    ApiRequest httpHelper = ApiRequest.create(apiUrl, json, this);
                    ApiResponse result = ApiClient.execute(httpHelper);
                    if (result.cancelled) {
                        // 취소
                    } else {
                        switch (result.code) {
                            case 100: {
                                // Mode 1 applies the edited comment object to the list. The server
                                // reply body is not read.
                                runOnUiThread(new ArticleUpdateTask4(this, comment, 1));
                                break;
                            }
                            default: {
                                PurchaseHelper.showNetworkError(this);
                            }
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    PurchaseHelper.showNetworkError(this);
                } finally {
                    this.isCommentRequestRunning = false;
                }
                break;
            }

            case 7: { //게시물 얼리기
                // Freezes the whole article, after the confirmation from the article context menu.
                // It shares isRequestRunning with setLove and comment freezing.
                if (this.isRequestRunning)
                    break;

                this.isRequestRunning = true;
                try {
                    String apiUrl;

                    Article3 article = this.article;
                    final String gid = article.lessonExp;
                    final String ahk = article.getArticleKey();
                    final long arkTime = article.writeTime;
                    final String apk = article.getFullId();
                    final String bid = article.boardId;
                    final String wid = article.writerId;

                    final JSONObject json = ApiRequest.newParams();
                    json.put("gid", gid);
                    json.put("a_hk", ahk);
                    json.put("a_rk", arkTime);
                    json.put("a_pk", apk);
                    json.put("al", article.ageLine);
                    json.put("bid", bid);
                    json.put("wid", wid);

                    apiUrl = "ng_articles/freeze_article";

                    ApiRequest httpHelper = ApiRequest
                            .create(apiUrl, json, this);
                    ApiResponse result = ApiClient.execute(httpHelper);
                    if (result.cancelled) {
                        // 취소
                    } else {
                        switch (result.code) {
                            case 100:
                                // Only the call is made here; "rt" is not used. If the field is
                                // missing, the catch reports a network error instead of the
                                // success toast.
                                result.json.getInt("rt");
                                PurchaseHelper.showToastOnUi(0, this, "요청하였습니다.");
                                break;

                            default:
                                PurchaseHelper.showNetworkError(this);
                                break;
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    PurchaseHelper.showNetworkError(this);
                } finally {
                    this.isRequestRunning = false;
                }
                break;
            }

            // Freezes one comment. args[0] is the comment passed with the confirm listener from
            // the context menu. The article keys and the comment keys both go in.
            case 8: { //커뮤니티 댓글 얼리기
                Comment3 comment = (Comment3) args[0];

                if (this.isRequestRunning)
                    break;

                this.isRequestRunning = true;
                try {
                    String apiUrl;

                    Article3 article = this.article;
                    final JSONObject json = ApiRequest.newParams();
                    json.put("gid", article.lessonExp);
                    json.put("a_hk", article.getArticleKey());
                    json.put("a_rk", article.writeTime);
                    json.put("c_hk", comment.articlePk);
                    json.put("c_rk", comment.commentWriteTime);
                    // c_pk is the comment key that the delete, like and edit-matching code also
                    // use.
                    json.put("c_pk", comment.getCommentKey());
                    json.put("al", article.ageLine);
                    json.put("bid", article.boardId);

                    apiUrl = "ng_comments/freeze_comment_reply";

                    ApiRequest httpHelper = ApiRequest
                            .create(apiUrl, json, this);
                    ApiResponse result = ApiClient.execute(httpHelper);
                    if (result.cancelled) {
                        // 취소
                    } else {
                        switch (result.code) {
                            case 100:
                                result.json.getInt("rt");
                                PurchaseHelper.showToastOnUi(0, this, "요청하였습니다.");
                                break;

                            default:
                                PurchaseHelper.showNetworkError(this);
                                break;
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    PurchaseHelper.showNetworkError(this);
                } finally {
                    this.isRequestRunning = false;
                }
                break;
            }

            // Deletes the trip after the writer confirms. Only a success result clears local
            // state, notifies other screens and closes this screen.
            case 12: // 동행게시물 삭제
                try {
                    final String apiUrl;
                    final Article3 article = this.article;
                    final String gid = article.lessonExp;

                    JSONObject json = ApiRequest.newParams();
                    json.put("a_pk", article.getFullId());
                    json.put("a_hk", article.getArticleKey());
                    json.put("a_rk", article.writeTime);
                    json.put("bid", article.boardId);
                    json.put("wid", article.writerId);
                    json.put("gid", gid);

                    apiUrl = "trip/delete_trip";

                    Context app = FCApp.context;
                    ApiRequest httpHelper = ApiRequest.create(apiUrl, json,
                            this);
                    ApiResponse result = ApiClient.execute(httpHelper);
                    if (result.cancelled) {
                        // 취소
                    } else {
                        switch (result.code) {
                            case 100: {
                                // Local cleanup order: images, then refresh flags for the neighbor
                                // tab and the trip list, then a one-second pause, then the delete
                                // broadcast.
                                SomoimHelper.removeArticleImages(article);
                                FCTabNeighborActivity.needsRefresh = true;
                                FCTripListActivity.needsReload = true;

                                SomoimHelper.sleepQuietly(1000);

                                Intent intent = new Intent(
                                        "com.dralevel.somoim.BC_TOTAL");
                                intent.putExtra("article", article);
                                intent.putExtra("type", FCBroadCast.BC_RES_NG_ARTICLE_DELETE);
                                SomoimUtil.sendBroadcast(FCApp.context,
                                        intent, true);

                                // RESULT_OK tells the screen that opened this one that the trip is
                                // gone.
                                setResult(RESULT_OK);

                                // 그룹 삭제
                                GroupChatsDb.getInstance().deleteRows(
                                        "group_id = ?",
                                        new String[]{gid});
                                // Rows for the trip's group id (the article's lessonExp) are
                                // removed from the chat, member and group-info tables, so the
                                // group does not linger in local lists.
                                GroupMembersDbHelper.getInstance()
                                        .deleteRows(
                                                "group_id = ?",
                                                new String[]{gid});
                                GroupInfoHelper.getInstance().deleteRows(
                                        "group_id = ?",
                                        new String[]{gid});

                                // Flags that other screens check, set so they sync once the group
                                // rows are gone.
                                FCDrariRexActivity.pendingSync = true;
                                DrariRexFragment.needRefresh = true;

                                PurchaseHelper.showToastOnUi(0, this, "삭제되었습니다.");

                                // onCleanup hides the keyboard before finish, while inputView
                                // still exists.
                                onCleanup();
                                finish();
                                break;
                            }
                            default: {
                                PurchaseHelper.showNetworkError(this);
                            }
                        }
                    }

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    PurchaseHelper.showNetworkError(this);
                }
                break;


            // Joins the trip. args[0] is the text that entry 13 later sends to the trip chat. The
            // request carries the user's profile fields and the article's keys.
            case 10: { // 동행 참가
                final String msg = (String) args[0];
                try {
                    UserInfo myinfo_store = UserInfo.getInstance();

                    String apiUrl;

                    JSONObject json = ApiRequest.newParams();
                    json.put("n", myinfo_store.nickname);
                    json.put("nid", myinfo_store.notiId);
                    json.put("i_t", myinfo_store.image1Time);
                    // The keyword is sent only when the user has one.
                    if (myinfo_store.keyword != null)
                        json.put("key", myinfo_store.keyword);
                    json.put("pn", myinfo_store.phoneNum);
                    json.put("gid", this.article.lessonExp);
                    json.put("a_hk", this.article.getArticleKey());
                    json.put("a_rk", this.article.writeTime);
                    json.put("wid", this.article.writerId);

                    apiUrl = "trip/join_trip";

                    ApiRequest httpHelper = ApiRequest.create(apiUrl, json, this);

                    ApiResponse result = ApiClient.execute(httpHelper);
                    if (result.cancelled) {
                        // 취소
                    } else {
                        switch (result.code) {
                            // Codes 210, 211 and 212 show a message: the group no longer exists,
                            // the group is full, or the user was removed from this group and
                            // cannot join again. 212 also calls onBannedFromGroup.
                            case 210: {
                                String errMsg = "현재 모임이 존재하지 않습니다.";
                                PurchaseHelper.showToastOnUi(0, this, errMsg);
                                break;
                            }

                            case 211: {
                                String errMsg = "정원이 초과되었습니다.";
                                PurchaseHelper.showToastOnUi(0, this, errMsg);
                                break;
                            }

                            case 212: {
                                String errMsg = "강퇴된 모임에는 가입하실 수 없습니다.";
                                PurchaseHelper.showPurchaseError(this, errMsg);
                                SomoimUtil.onBannedFromGroup();
                                break;
                            }

                            // 100 and 110 are both treated as a successful join.
                            case 100:
                            case 110: {
                                JSONObject j_result = result.json;

                                JSONObject jsonGroup = j_result.getJSONObject("g");
                                ContentValues values = new ContentValues();
                                MoimGroup moim = new MoimGroup();
                                moim.parseJson(jsonGroup, values);
                                values.put("version",
                                        FCApp.getVersion());
                                // join_time is stored only when the server sent "j_t". Entry 13
                                // sends it along for groups where isTypeThree is true.
                                if (!j_result.isNull("j_t"))
                                    values.put("join_time",
                                            j_result.getInt("j_t"));
                                GroupInfoHelper.getInstance().insertOrReplace(values);

                                FCDrariRexActivity.pendingSync = true;
                                DrariRexFragment.needRefresh = true;


                                // An optional comment in "cmt" is posted through createComment in
                                // the same thread. If another comment request is running, the
                                // guard there skips it without notice.
                                if (!j_result.isNull("cmt")) {
                                    JSONObject jsonComment = j_result.getJSONObject("cmt");
                                    Comment3 comment = new Comment3();
                                    comment.readFromJson(jsonComment);
                                    this.createComment(comment);
                                }

                                // The group is read back from GroupInfoHelper, so task 13 gets the
                                // stored row including join_time.
                                MoimGroup joinedGroup = GroupInfoHelper.getGroupInfo(moim.groupId);
                                // The chat message is queued as entry 13 with the stored group and
                                // the join text. The UI is updated separately through TaskRunnable
                                // 11.
                                this.runOnWorker(13,
                                        joinedGroup, msg);

                                runOnUiThread(new TaskRunnable(this, 11, joinedGroup));

                                break;
                            }
                            default: {
                                PurchaseHelper.showNetworkError(this);
                            }
                        }
                    }

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    PurchaseHelper.showNetworkError(this);
                }
                break;
            }

            // Sends a text message to the trip's group chat and stores it in the local chat table.
            // The request is silent and built with a null context. Only code 100 is handled, and
            // errors are logged without a notice.
            case 13: { // 동행 채팅방에 메시지 보내기
                final MoimGroup group = (MoimGroup) args[0];
                final String msg = (String) args[1];
                try {
                    long now = System.currentTimeMillis();
                    // Time is seconds minus 1,000,000,000, plus milliseconds as the offset. For
                    // now = 1,234,567,890,123 ms: 1,234,567,890 s − 1,000,000,000 = 234,567,890,
                    // and the offset is 123.
                    int tmNow = (int) (now / 1000) - 1000000000;
                    int offset = (int) (now % 1000);
                    UserInfo myinfo_store = UserInfo.getInstance();
                    String sender_id = myinfo_store.fcid;

                    String nick = myinfo_store.nickname;

                    String gid = group.groupId;
                    String itNo = group.interest1Id;
                    String galias = group.groupName;
                    int g_t = group.groupType;

                    // String concatenation joins the three values. With fcid "u1" and the numbers
                    // above, msgId is "u1234567890123". The stored row keeps this id even when the
                    // server changes t and o.
                    String msgId = sender_id + tmNow + offset;

                    String apiUrl = "talks/send_msg";
                    JSONObject json = ApiRequest.newParams();
                    json.put("mid", msgId);
                    json.put("gid", gid);
                    json.put("mt", "1");
                    json.put("m", msg);
                    json.put("n", nick);
                    json.put("t", tmNow);
                    json.put("o", offset);
                    json.put("it", itNo);
                    if (galias != null)
                        json.put("gn", galias);
                    json.put("g_t", g_t);
                    // Groups where isTypeThree is true also send gt=3 and their join time.
                    if (group.isTypeThree()) {
                        json.put("gt", 3);
                        json.put("j_t", group.joinTime);
                    }
                    ApiRequest.addCommonParams(json);
                    ApiRequest httpHelper = ApiRequest.create(apiUrl,
                            json, null);
                    httpHelper.silent = true;
                    ApiResponse result = ApiClient.execute(httpHelper);
                    if (result.cancelled) {
                        // 취소
                    } else {
                        switch (result.code) {
                            case 100: {
                                JSONObject j_result = result.json;
                                // The server's t and o replace the local values when present, so
                                // time, offset and original_time all use the server's clock.
                                if (!j_result.isNull("t"))
                                    tmNow = j_result.getInt("t");
                                if (!j_result.isNull("o"))
                                    offset = j_result.getInt("o");
                                int giveAck = 0;
                                if (!j_result.isNull("a"))
                                    giveAck = j_result.getInt("a");

                                ContentValues messageValues = new ContentValues();
                                messageValues.put("msg_id", msgId);
                                messageValues.put("group_id", gid);
                                messageValues.put("msg_type", "1");
                                messageValues.put("sender_id", sender_id);
                                messageValues.put("msg", msg);
                                messageValues.put("type", 1);
                                messageValues.put("time", tmNow);
                                messageValues.put("offset", offset);
                                messageValues.put("original_time", tmNow);
                                messageValues.put("recv_ack", 0);
                                messageValues.put("is_read", "Y");
                                messageValues.put("give_ack", "Y");
                                messageValues.put("is_sent", "Y");
                                // A server "a" of 3 stores recv_ack 2. When "a" is missing or 0,
                                // recv_ack stays 0.
                                if (giveAck > 0) {
                                    messageValues.put("recv_ack",
                                            giveAck - 1);
                                }
                                GroupChatsDb.getInstance()
                                        .insertOrReplace(messageValues);

                                // If the event screen exists, its chat list refreshes: the
                                // fragment only when it is attached, and the trip chat in every
                                // case.
                                FCEventActivity activity = FCEventActivity
                                        .getInstance();
                                if (activity != null) {
                                    EventChatFragment tripChatFragment = activity.chatFragment;
                                    if (tripChatFragment != null
                                            && tripChatFragment.isAdded()) {
                                        tripChatFragment.requestMessageRefresh();
                                    }
                                    activity.refreshTripChat();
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
        }
    }

    // endregion

    // region task method

    public final void loadComments() {
        // Only one comment load runs at a time. A call made while one is in flight returns at
        // once, and the flag is cleared in finally.
        if (this.dataModel.runningRequestToServer) {
            Context app = FCApp.context;
            return;
        }

        this.dataModel.runningRequestToServer = true;
        try {
            final Article3 article = this.article;
            final long cursor = this.dataModel.cursor; // 데이터를 가져올 커서
            // cursor 0 means the first page (1). Any other cursor continues from the last page (2)
            // and redraws the current list before the request.
            int dbActionType = cursor == 0 ? 1
                    : 2; // 1: 처음, 2: 이어서
            if (dbActionType == 2)
                reloadData();
            final JSONObject json = ApiRequest.newParams();
            json.put("s_t", cursor);
            json.put("a_pk", article.getFullId());
            json.put("a_hk", article.getArticleKey());
            json.put("a_rk", article.writeTime);
            json.put("bid", article.boardId);
            json.put("gid", article.lessonExp);

            final ItemList list = new ItemList(6); // 댓글 목록
            ChannelInfoList love_comments = new ChannelInfoList(); // 좋아요 정보
            ArrayList watchers = new ArrayList<>();
            Bundle bundle = new Bundle(); // eof 저장

            // The request's handler receives list, bundle, love_comments and watchers through this
            // holder. They are read after execute returns, so the response parsing is expected to
            // fill them (parseInBackground).
            final MultiTypeHolder repo = new MultiTypeHolder(list, bundle,
                    love_comments, watchers, null, 24);

            final String apiUrl = "ng_comments/select_comments";
            final ApiRequest httpHelper = ApiRequest.createWithHandler(apiUrl,
                    json, this, repo);
            httpHelper.parseInBackground = true;
            this.article.isUseOpenComment();

            final ApiResponse result = ApiClient.execute(httpHelper);
            if (result.cancelled) {
                // 취소
            } else {
                switch (result.code) {
                    // Code 220 refreshes the header and shows the server's message in a confirm
                    // dialog handled by TripArticleDialogListener action 2.
                    case 220: {
                        refreshHeader();
                        PurchaseHelper.showConfirmDialog(this, null, result.message,
                                new TripArticleDialogListener(this, 2), false);
                        break;
                    }
                    case 100: {
                        // The cursor moves to the last comment's write time. If a page ends with a
                        // comment written at 5000, the next call sends s_t=5000. An empty page
                        // leaves the cursor as it was.
                        if (!list.isEmpty()) {
                            Comment3 item = (Comment3) list
                                    .get(list.size() - 1);
                            this.dataModel.cursor = item.commentWriteTime;
                        }
                        // Only an "eof" of exactly "Y" ends paging. When the field is missing or
                        // has any other value, hasMore stays true.
                        String _eof = bundle.getString("eof");
                        this.dataModel.eof = _eof != null
                                && _eof.equals("Y");
                        this.dataModel.hasMore = !this.dataModel.eof; // 더보기를 갖고있다.

                        Article3 atcA = (Article3) bundle
                                .getParcelable("atc");
                        String opt1 = bundle.getString("opt1");

                        // The load type, the refreshed article ("atc"), option "opt1" and the
                        // parsed lists go to the UI thread together, which decides whether to
                        // replace or extend the list.
                        runOnUiThread(
                                new ActivityUpdateRunnable(this, dbActionType, atcA,
                                        opt1, watchers, list,
                                        love_comments, 3));

                        break;
                    }
                    default: {
                        PurchaseHelper.showNetworkError(this);
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showNetworkError(this);
        } finally {
            this.dataModel.runningRequestToServer = false;
        }

    }

    // region display update

    public final void createComment(Comment3 new_comment) {

        // Posts a new comment. It shares isCommentRequestRunning with the edit task, so a tap
        // while either runs is dropped without notice.
        if (this.isCommentRequestRunning)
            return;

        this.isCommentRequestRunning = true;
        try {
            String apiUrl;

            Article3 article = this.article;

            UserInfo user = UserInfo.getInstance();

            UserInfo myinfo_store = UserInfo.getInstance();
            String myNick = myinfo_store.nickname;

            // Only the text and the open flag come from new_comment. The rest describes the
            // article and the current user.
            JSONObject json = ApiRequest.newParams();
            json.put("c", new_comment.content);
            json.put("wn", myNick);
            json.put("up_hk", article.getArticleKey());
            json.put("up_rk", article.writeTime);
            json.put("up_fcid", article.writerId);
            json.put("up_name", myNick);
            json.put("bid", article.boardId);
            json.put("ng_loc4", user.ngLocation4Id);
            // uoc sends the article's open-comment setting, and io sends this comment's choice.
            json.put("uoc", article.useOpenComment);
            json.put("io", new_comment.open);
            json.put("loc1", user.location);
            json.put("sex", user.sex);

            ApiRequest.addCommonParams(json);

            apiUrl = "ng_comments/create_comment";
            ApiRequest httpHelper = ApiRequest.create(apiUrl,
                    json, this);

            // A null comment stops here, after the request is built and before it is executed.
            new_comment.toString();

            ApiResponse result = ApiClient.execute(httpHelper);
            if (result.cancelled) {
                // 취소
            } else {
                switch (result.code) {
                    // The saved comment comes back in "cmt". Its parsed copy, not new_comment, is
                    // what gets added to the list (mode 0).
                    case 100: {
                        JSONObject j_result = result.json;

                        JSONObject j_comment = j_result
                                .getJSONObject("cmt");

                        Comment3 comment;
                        comment = new Comment3();
                        comment.readFromJson(
                                j_comment);
                        comment.toString();
                        Context app = FCApp.context;
                        // The reply count goes up before the broadcast, so other screens get the
                        // new count with the article.
                        article.replyCount++;
                        runOnUiThread(new ArticleUpdateTask4(this,
                                comment, 0));

                        // 카운트 업데이트
                        Intent intent = new Intent(
                                "com.dralevel.somoim.BC_TOTAL");
                        intent.putExtra("article", article);
                        intent.putExtra("type", FCBroadCast.BC_RES_NG_ARTICLE_SYNC);
                        SomoimUtil.sendBroadcast(FCApp.context, intent, true);

                        break;
                    }
                    default: {
                        PurchaseHelper.showNetworkError(this);
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showNetworkError(this);
        } finally {
            // Cleared even after an error, so later comments can still be posted.
            this.isCommentRequestRunning = false;
        }

    }

    // endregion

    // 좋아요
    public final synchronized void setLove(Bundle data) {
        // Likes or unlikes the article (type 1) or the comment at position. synchronized together
        // with isRequestRunning lets only one like request run at a time, and extra taps return
        // without notice.
        if (this.isRequestRunning)
            return;

        this.isRequestRunning = true;
        try {
            Article3 article = this.article;
            String checkedLove = data.getString("isLove");
            final int type = data.getInt("type");
            final int pos = data.getInt("position");

            // Only "Y" counts as a like. Any other value is an unlike, and a null isLove throws
            // and ends in the network-error notice.
            boolean isLove = checkedLove.equals("Y");
            boolean isArticle = type == 1;

            String path = "ng_articles/set_love";

            UserInfo user = UserInfo.getInstance();
            String nick = UserInfo.getInstance().nickname;

            JSONObject json = ApiRequest.newParams();
            json.put("a_pk", article.getFullId());
            json.put("a_hk", article.getArticleKey());
            json.put("a_rk", article.writeTime);
            json.put("il", checkedLove);
            json.put("sn", nick);
            String keyL = null;
            // keyL is the key under which the like is kept in loves: the article's full id, or the
            // comment's key.
            if (isArticle) {
                keyL = article.getFullId();
                json.put("up_hk", article.getArticleKey());
                json.put("up_rk", article.writeTime);
                json.put("up_ui_hk",
                        article.getArticleKey());
                json.put("up_ui_rk", article.writeTime);
                json.put("up_fcid", article.writerId);
                json.put("up_name", nick);
                json.put("uoc", article.useOpenComment);
                // Undoing a like needs the like record's writeTime, which is found in loves by
                // keyL.
                if (!isLove) // 해제시
                    json.put("l_rk", (long) this.loves
                            .findByUpperPk(keyL).writeTime);
            } else {
                // For a comment, the caller puts the comment itself in the Bundle. pos is used
                // only afterward, to change the count on the listed copy.
                Comment3 comment = (Comment3) data
                        .getParcelable("comment");
                keyL = comment.getCommentKey();

                json.put("up_hk", comment.articlePk);
                json.put("up_rk", comment.commentWriteTime);
                json.put("up_ui_hk",
                        comment.articlePk);
                json.put("up_ui_rk", comment.commentWriteTime);
                json.put("up_fcid", comment.writerId);
                json.put("up_name", nick);
                json.put("cio", comment.open);
                if (!isLove) // 해제시
                    json.put("l_rk", (long) this.loves
                            .findByUpperPk(keyL).writeTime);
            }

            json.put("type", type);

            // up_pk names the liked item for the server, using the same key as loves.
            json.put("up_pk", keyL);

            json.put("bid", article.boardId);
            json.put("ng_loc4", user.ngLocation4Id);
            json.put("loc1", user.location);
            ApiRequest.addCommonParams(json);
            ApiRequest httpHelper = ApiRequest.create(path,
                    json, this);
            final ApiResponse result = ApiClient.execute(httpHelper);
            if (result.cancelled) {
                // 취소
            } else {
                switch (result.code) {
                    case 100: {
                        JSONObject j_result = result.json;
                        // On success a like adds the returned record to loves and raises the
                        // matching loveCount by one. An unlike removes the record and lowers it by
                        // one.
                        if (isLove) {
                            ChannelInfo info = new ChannelInfo();
                            info.parseFromJson(j_result
                                    .getJSONObject("love"));
                            this.loves.add(info);

                            if (isArticle) {
                                article.loveCount++;
                            } else {
                                ((Comment3) this.comments.get(pos)).loveCount++;
                            }

                        } else {
                            // Removing by key mirrors the lookup that built l_rk.
                            this.loves.removeByUpperPk(keyL);

                            if (isArticle) {
                                article.loveCount--;
                            } else {
                                ((Comment3) this.comments.get(pos)).loveCount--;
                            }
                        }
                        // Redraws so the changed count and like state show at once.
                        reloadData();

                        // 카운트 업데이트
                        Intent intent = new Intent(
                                "com.dralevel.somoim.BC_TOTAL");
                        // The broadcast carries a copy of the article plus the isLove flag, so
                        // other screens can update their counts.
                        intent.putExtra("article", article.copy());
                        intent.putExtra("type", FCBroadCast.BC_RES_NG_ARTICLE_SYNC);
                        intent.putExtra("isLove", isLove);
                        SomoimUtil.sendBroadcast(FCApp.context, intent, true);

                        break;
                    }
                    default: {
                        PurchaseHelper.showNetworkError(this);
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showNetworkError(this);
        } finally {
            // Cleared in every case, so a failed request never blocks later likes or freezes.
            this.isRequestRunning = false;
        }

    }

    /**
     * Opens the keyboard on the comment box. For articles with open comments, it also shows the
     * open-comment choice as checked and expands the input.
     */
    public final void showCommentInput() {

        PurchaseHelper.showKeyboard(this.inputView.editText, this);
        // Checks the flag rather than the view, so nothing happens when the open-comment view
        // failed to build.
        if (this.openCommentEnabled) {
            this.openCommentView.revealChecked();
            this.inputView.setInputCollapsed(false);
        }

    }

    // endregion
}
