/*
 * Shows one neighbourhood-board article and its comments, and handles commenting, loving,
 * freezing, copying and inviting the article's writer. The listener fields, the BC_TOTAL receiver
 * and the dialogs call back into the static helpers and request methods here. Those pass a numeric
 * code to executeTask, and runTask switches on that code to pick the server call. Pages of
 * comments are keyed by the last comment's write time held in dataModel: the first page replaces
 * comments, loves and the notice text, and later pages are appended. Menu actions depend on
 * contextMenuMode and menuComment being set before the context menu opens.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.base.ToolbarActivity;
import app.core.AppContext;
import app.handlers.ArticleAdapter;
import app.handlers.ArticleCallback;
import app.handlers.ArticleLongClickListener;
import app.handlers.DialogActionListener3;
import app.handlers.IntentEventReceiver;
import app.handlers.NGArticleCallbacks;
import app.handlers.NGArticleClickListener;
import app.handlers.NGArticleDialogListener;
import app.handlers.NGArticleUpdateRunnable;
import app.model.Article3;
import app.model.ChannelInfo;
import app.model.ChannelInfoList;
import app.model.Comment3;
import app.model.ItemList;
import app.model.LegacyPurchaseReceipt;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.net.ApiClient;
import app.state.PagingState;
import app.ui.CommentEditDialog;
import app.ui.MessageDialog;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.weblink.WeblinkLoader;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import widget.CommentInputView;
import widget.OpenCommentView;
import com.dralevel.somoim.helper.FCBroadCast;

/**
 * One article of the neighbourhood board with its comments. The article, the comments (paged by
 * write time through dataModel) and my loves come from ng_comments/select_comments; comments are
 * written, changed, deleted and frozen, and loves set, through the ng_* paths. The list is an
 * ArticleAdapter in its article mode. Server work runs in runTask on a worker and posts back with
 * runOnUiThread.
 */
public class FCNGArticleActivity extends ToolbarActivity {

    /** Set by other screens after they changed the board; onResume reloads once. */
    public static boolean needsRefresh;

    /**
     * Values of contextMenuMode. onCreateContextMenu builds the items from the mode, and
     * onContextItemSelected reads the same mode back to act on the chosen item. It then stores -1,
     * which matches no case.
     */
    public static final int MENU_ARTICLE_MINE = 1;
    public static final int MENU_ARTICLE_OTHER = 2;
    public static final int MENU_COMMENT_MINE = 3;
    public static final int MENU_COMMENT_OTHER = 4;
    /**
     * Mode for a menu listing my groups from menuItems, where each item's id is the group's index
     * in that list.
     */
    public static final int MENU_ADMIN_GROUPS = 8;

    /**
     * Read from the intent in handleIntent; when it is null, onCreate finishes. fetchComments
     * refreshes its fields in place from the response's "atc" object. Writes, deletes and loves
     * change its replyCount and loveCount directly.
     */
    public Article3 article;
    /**
     * Read from the "fromType" extra, with 0 when the extra is absent.
     */
    public int fromType;
    public FirebaseAnalytics analytics;
    /**
     * Replaced by the first page and appended to by later pages. A comment row's view id is its
     * index here, which openCommentMenu relies on; setLove uses the "position" it is given in the
     * same way.
     */
    public ItemList comments = new ItemList(6);
    /** My loves on the article and its comments, found by the loved item's key. */
    public ChannelInfoList loves = new ChannelInfoList();
    /** Text of the board's notice row, or null when the board has none. */
    public String savedText;
    /**
     * When set, it becomes the input hint and is passed to the comment screen as "option1".
     * Otherwise updateHintText falls back to a fixed warning text.
     */
    public String hintText;
    /**
     * Set on the first page only, to whether the refreshed article has a writer id.
     */
    public boolean hasNeighborSetting;
    /**
     * Becomes true only after the OpenCommentView was built without error, so code that checks it
     * can use openCommentView.
     */
    public boolean commentViewOpened;
    /**
     * -1 means no menu is pending; it matches no case in either menu callback.
     */
    public int contextMenuMode = -1;
    /** My groups offered when the article is linked to a meetup or its writer invited. */
    public ArrayList menuItems;
    /** The comment whose menu is open. */
    public Comment3 menuComment;

    public CommentInputView inputBox;
    public OpenCommentView openCommentView;
    /** Reads the link preview of the article's first address; the result comes back to articleCallback. */
    public WeblinkLoader weblinkLoader;

    /**
     * Handed to the comment input bar and to the edit dialog, which report back through it.
     */
    public final NGArticleCallbacks commentCallback = new NGArticleCallbacks(this);
    public final ArticleCallback articleCallback = new ArticleCallback(this);
    /**
     * Each listener holds this activity and a mode number. linkMeetupListener and inviteListener
     * are built with the same mode 0, and replyButtonListener and freezeCommentAction with the
     * same mode 4.
     */
    public final NGArticleClickListener linkMeetupListener = new NGArticleClickListener(this, 0);
    public final NGArticleClickListener inviteListener = new NGArticleClickListener(this, 0);
    public final NGArticleClickListener weblinkClickListener = new NGArticleClickListener(this, 1);
    public final NGArticleClickListener contentClickListener = new NGArticleClickListener(this, 2);
    public final NGArticleClickListener replyClickListener = new NGArticleClickListener(this, 3);
    public final NGArticleClickListener replyButtonListener = new NGArticleClickListener(this, 4);
    public final NGArticleClickListener freezeCommentAction = new NGArticleClickListener(this, 4);
    public final NGArticleClickListener linkEventAction = new NGArticleClickListener(this, 5);
    public final NGArticleClickListener likeButtonListener = new NGArticleClickListener(this, 6);
    public final NGArticleClickListener loveListener = new NGArticleClickListener(this, 7);
    public final NGArticleClickListener articleMenuListener = new NGArticleClickListener(this, 9);
    public final NGArticleClickListener moreButtonListener = new NGArticleClickListener(this, 10);
    public final NGArticleClickListener faceListener = new NGArticleClickListener(this, 11);
    public final NGArticleClickListener faceClickListener = new NGArticleClickListener(this, 12);
    public final NGArticleClickListener imageClickListener = new NGArticleClickListener(this, 13);
    public final NGArticleClickListener shareListener = new NGArticleClickListener(this, 14);
    /**
     * Long-click handlers for the article (0), a comment (1) and a reply (2).
     */
    public final ArticleLongClickListener longClickListener = new ArticleLongClickListener(this, 0);
    public final ArticleLongClickListener commentLongClickListener = new ArticleLongClickListener(this, 1);
    public final ArticleLongClickListener replyLongClickListener = new ArticleLongClickListener(this, 2);

    /** Applies the comment screen's changes (BC_TOTAL 121-123) to this screen's list. */
    public final IntentEventReceiver totalReceiver = new IntentEventReceiver(this, 3);

    /**
     * Only sets the shared flag; the reload happens in the next onResume of any instance, which
     * also clears it.
     */
    public static void setShouldRefreshUI(boolean refresh) {
        needsRefresh = refresh;
    }

    /**
     * The two extras written here are the ones handleIntent reads back.
     */
    public static Intent createArticleIntent(Activity activity, Article3 article, int fromType) {
        Intent intent = new Intent(activity, FCNGArticleActivity.class);
        intent.putExtra("article", article);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    /**
     * Returns exactly the intent built by createArticleIntent.
     */
    public static Intent createIntent(Activity activity, Article3 article, int fromType) {
        return createArticleIntent(activity, article, fromType);
    }

    /** The article's menu: my own article can be copied, another's also frozen. */
    public static void openArticleMenu(FCNGArticleActivity activity, View view) {
        try {
            // The mode must be set before openContextMenu, because that call makes the system run
            // onCreateContextMenu, which reads the mode. Any exception is logged and the menu
            // simply does not open.
            activity.contextMenuMode = activity.article.isWriter() ? MENU_ARTICLE_MINE : MENU_ARTICLE_OTHER;
            activity.registerForContextMenu(view);
            activity.openContextMenu(view);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * A comment's menu. The view's id is the comment's index in comments; frozen comments get
     * none.
     */
    public static void openCommentMenu(FCNGArticleActivity activity, View view) {
        try {
            // A view id outside the list throws; the exception is caught below and logged.
            Comment3 comment = (Comment3) activity.comments.get(view.getId());
            if (comment.isBlocked()) {
                return;
            }
            // Kept because onContextItemSelected only gets the MenuItem. Copy, edit, delete and
            // runTask code 7 all read the comment from this field.
            activity.menuComment = comment;
            activity.contextMenuMode = comment.isWrittenByMe() ? MENU_COMMENT_MINE : MENU_COMMENT_OTHER;
            activity.registerForContextMenu(view);
            activity.openContextMenu(view);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static void openProfile(FCNGArticleActivity activity, UserProfile2 profile, String isInteraction) {
        Bundle extras = new Bundle();
        // The profile screen gets neighbour group type 211 and the interaction flag. The board id
        // is added only when an article is present.
        extras.putInt("neighborGroupType", 211);
        extras.putString("isInteraction", isInteraction);
        if (activity.article != null) {
            extras.putString("boardId", activity.article.boardId);
        }
        FCProfileActivity.openFeedProfile(activity, 201, profile, extras);
    }

    /** Opens a comment with its replies; frozen comments are refused. */
    public static void startCommentActivity(FCNGArticleActivity activity, Comment3 comment, ItemList replies, boolean hasMore) {
        try {
            if (comment.isBlocked()) {
                PurchaseHelper.showToastOnUi(0, activity, "얼려진 글입니다.");
                return;
            }
            // The comment screen gets a clone of loves rather than this screen's list. Its own
            // changes come back through the BC_TOTAL receiver.
            Intent intent = FCNGCommentActivity.createIntent(activity, comment, 201, hasMore, replies,
                    (ChannelInfoList) activity.loves.clone());
            intent.putExtra("article", activity.article);
            // The hint goes along only when this screen has one, so the comment screen can keep
            // its own default otherwise.
            if (activity.hintText != null) {
                intent.putExtra("option1", activity.hintText);
            }
            activity.launch(intent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // ----- Life cycle -----

    @Override
    public void handleIntent(Intent intent) {
        // getParcelableExtra returns null when the extra is missing; onCreate then finishes the
        // screen.
        article = (Article3) intent.getParcelableExtra("article");
        fromType = intent.getIntExtra("fromType", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ngarticle);
        analytics = FirebaseAnalytics.getInstance(this);
        // The receiver is registered before the null check on article. onDestroy unregisters it
        // unconditionally, and Android throws on unregistering a receiver that was never
        // registered, so a screen that finishes early must still have registered it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dralevel.somoim.BC_TOTAL");
        // Unregistered in onDestroy.
        registerReceiverSafe(totalReceiver, intentFilter);
        if (article == null) {
            finish();
            return;
        }
        // fetchComments treats cursor 0 as the first page, so a fresh state makes the first load
        // replace the list.
        dataModel = new PagingState();
        try {
            initActionBar(Article3.getBoardName(article.boardId), true);
            weblinkLoader = new WeblinkLoader(articleCallback);
            setRecyclerAdapter(new ArticleAdapter(this), false);
            initInputBox();
            // onCreate loads right below, so the flag is cleared here to keep the onResume that
            // follows from loading a second time.
            needsRefresh = false;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // Kept outside the try block, so comments still load when part of the setup above threw.
        loadComments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and shared by every instance, so only the first screen to resume
        // reloads.
        if (needsRefresh) {
            needsRefresh = false;
            // A new paging state resets the cursor, which makes fetchComments replace comments and
            // loves rather than append to them.
            dataModel = new PagingState();
            loadComments();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, which happens even when the screen finishes
        // early.
        unregisterReceiver(totalReceiver);
    }

    public final void initInputBox() {
        inputBox = new CommentInputView(findViewById(R.id.inputtext_layout), commentCallback, false);
        // Caps a comment at 500 characters in the input bar.
        inputBox.maxLength = 500;
        updateHintText();
        // The open/secret choice exists only for articles that use open comments.
        // enableOpenComment still runs when building the view threw, but commentViewOpened then
        // stays false.
        if (article.isUseOpenComment()) {
            try {
                openCommentView = new OpenCommentView(this, findViewById(R.id.open_comment_layout));
                commentViewOpened = true;
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            inputBox.enableOpenComment();
        }
    }

    public final void updateHintText() {
        if (inputBox != null) {
            // A set hintText replaces the fixed rules warning.
            inputBox.setHint(hintText != null ? hintText : "홍보,연락처(폰/ID)공개,비방=>이용제한");
        }
    }

    /** Opens the keyboard on the comment bar, with the open/secret choice where it is offered. */
    public final void showInputBox() {
        PurchaseHelper.runViewTask(inputBox.editText, this);
        // The flag guards openCommentView, which is null when the article has no open comments or
        // its creation failed.
        if (commentViewOpened) {
            openCommentView.revealChecked();
            inputBox.setInputCollapsed(false);
        }
    }

    /** Redraws the article row after its counts changed and tells the board lists. */
    public final void refreshArticle() {
        // Redraws the list first, then broadcasts the changed article with type
        // BC_RES_NG_ARTICLE_SYNC so other screens can update their copy.
        reloadData();
        Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
        intent.putExtra("article", article);
        intent.putExtra("type", FCBroadCast.BC_RES_NG_ARTICLE_SYNC);
        SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
    }

    // ----- Menus -----

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Rebuilt whenever the menu is refreshed, as fetchComments does after the first page. A
        // freeze item with id 1 appears only for another member's article.
        menu.clear();
        if (article != null && !article.isWriter()) {
            menu.add(0, 1, 1, "얼리기");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Listener mode 0 is the article's freeze dialog; the comment's freeze dialog uses
            // mode 1.
            PurchaseHelper.showOkDialog(this, "다수의 멤버들이 얼리기 요청 시, 노출이 제한될 수 있습니다.", new NGArticleDialogListener(this, 0));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Article items carry id 0 and comment items the view's id, while the order number picks
        // the action. Group items carry their index in menuItems as both id and order: with two
        // groups, ids 0 and 1 map back to menuItems.get(0) and get(1).
        menu.clear();
        switch (contextMenuMode) {
            case MENU_ARTICLE_MINE:
                menu.add(0, 0, 1, "복사하기");
                return;
            case MENU_ARTICLE_OTHER:
                menu.add(0, 0, 1, "복사하기");
                menu.add(0, 0, 2, "얼리기");
                return;
            case MENU_COMMENT_MINE:
                menu.add(0, view.getId(), 1, "복사하기");
                menu.add(0, view.getId(), 2, "수정하기");
                menu.add(0, view.getId(), 3, "삭제하기");
                return;
            case MENU_COMMENT_OTHER:
                menu.add(0, view.getId(), 1, "복사하기");
                menu.add(0, view.getId(), 2, "얼리기");
                return;
            case MENU_ADMIN_GROUPS:
                for (int i = 0; menuItems != null && i < menuItems.size(); i++) {
                    menu.add(0, i, i, ((MoimGroup) menuItems.get(i)).groupName);
                }
                return;
            default:
                return;
        }
    }

    /** The action follows the item's order within the menu shown; the mode is reset after. */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            // Order maps to the action in each mode. For example, MENU_COMMENT_MINE with order 3
            // asks to delete menuComment through DialogActionListener3 code 15. My own article's
            // menu has only order 1, so its order 2 branch cannot be reached from it.
            int order = item.getOrder();
            switch (contextMenuMode) {
                case MENU_ARTICLE_MINE:
                case MENU_ARTICLE_OTHER:
                    if (order == 1) {
                        IntentHelper.copyToClipboard(this, article.content);
                    } else if (order == 2) {
                        PurchaseHelper.showOkDialog(this, "다수의 멤버들이 얼리기 요청 시, 노출이 제한될 수 있습니다.", new NGArticleDialogListener(this, 0));
                    }
                    break;
                case MENU_COMMENT_MINE:
                    if (order == 1) {
                        IntentHelper.copyToClipboard(this, menuComment.content);
                    } else if (order == 2) {
                        new CommentEditDialog(this, commentCallback).bindNotice(menuComment);
                    } else if (order == 3) {
                        PurchaseHelper.showOkDialog(this, "댓글을 삭제하시겠습니까?", new DialogActionListener3(this, 15, menuComment));
                    }
                    break;
                case MENU_COMMENT_OTHER:
                    if (order == 1) {
                        IntentHelper.copyToClipboard(this, menuComment.content);
                    } else if (order == 2) {
                        PurchaseHelper.showOkDialog(this, "다수의 멤버들이 얼리기 요청 시, 노출이 제한될 수 있습니다.", new NGArticleDialogListener(this, 1));
                    }
                    break;
                case MENU_ADMIN_GROUPS:
                    // The item id is the index written in onCreateContextMenu.
                    MoimGroup group = (MoimGroup) menuItems.get(item.getItemId());
                    // A group with an owner id invites; others get the premium prompt, which opens the store.
                    if (SomoimUtil.hasOwnerId(group)) {
                        MessageDialog invite = new MessageDialog(this, group, articleCallback);
                        ((Dialog) invite.dialog).show();
                    } else {
                        PurchaseHelper.showConfirmDialogDefault(this, (String) null, "프리미엄 기능입니다.", new DialogActionListener3(this, 16, group));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // Runs even after an exception, so a stale mode cannot shape a later menu.
        contextMenuMode = -1;
        return true;
    }

    // ----- Requests -----

    /** Loads the first page of comments (or the next one when dataModel has a cursor). */
    public final void loadComments() {
        // Code 1 makes runTask call fetchComments.
        executeTask(1);
    }

    /** The list reached its end: the next page is loaded unless the last one came. */
    public final void requestMore(int reason) {
        // fetchComments checks the running flag again, but testing it here avoids queuing a task
        // that would return at once.
        if (dataModel.eof || dataModel.runningRequestToServer) {
            return;
        }
        executeTask(1);
    }

    /** 2 writes the comment, 3 saves its changed text. */
    public final void startRequest(int code, Comment3 comment) {
        executeTask(code, comment);
    }

    /** 8 deletes the comment. */
    public final void runAction(int code, Comment3 comment) {
        executeTask(code, comment);
    }

    /** 11 sends my group's invitation ([group, message]) to the article's writer. */
    public final void z(int code, Object[] params) {
        executeTask(code, params);
    }

    @Override
    public void runTask(int code, Object... params) {
        // Any exception from a request is logged and followed by the server-error message. Codes
        // not listed fall through without doing anything.
        try {
            switch (code) {
                case 1:
                    fetchComments();
                    return;
                case 2:
                    writeComment((Comment3) params[0]);
                    return;
                case 3:
                    changeComment((Comment3) params[0]);
                    return;
                case 4:
                    setLove((Bundle) params[0]);
                    return;
                case 6:
                    // Code 6 freezes the article. Code 7 freezes menuComment, so it depends on the
                    // comment menu having been opened first.
                    freeze(null);
                    return;
                case 7:
                    freeze(menuComment);
                    return;
                case 8:
                    deleteComment((Comment3) params[0]);
                    return;
                case 10:
                    // Uses an owned today item on the article: [type, article, receipt].
                    SomoimHelper.createTodayArticleGroup(articleCallback, (Integer) params[0], (Article3) params[1],
                            (LegacyPurchaseReceipt) params[2]);
                    return;
                case 11: {
                    Object[] invite = (Object[]) params[0];
                    inviteWriter((MoimGroup) invite[0], (String) invite[1]);
                    return;
                }
                default:
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showServerError(this);
        }
    }

    private void fetchComments() throws Exception {
        // Prevents a second page request while one is running. The flag is cleared in the finally
        // block, even on early returns and exceptions.
        if (dataModel.runningRequestToServer) {
            return;
        }
        dataModel.runningRequestToServer = true;
        try {
            long cursor = dataModel.cursor;
            // Captured before the cursor moves below, so the UI step knows whether to replace or
            // append.
            final boolean firstPage = cursor == 0L;
            JSONObject body = ApiRequest.buildDeviceParams();
            // s_t carries the cursor: 0 for the first page, otherwise the last comment's write
            // time.
            body.put("s_t", cursor);
            body.put("a_pk", article.getFullId());
            body.put("a_hk", article.getArticleKey());
            body.put("a_rk", article.writeTime);
            body.put("bid", article.boardId);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("ng_comments/select_comments", body, this));
            // On a transport error the method returns with no message here; any other result code
            // than 100 shows the server error.
            if (response.hasError) {
                return;
            }
            if (response.resultCode != 100) {
                PurchaseHelper.showServerError(this);
                return;
            }
            JSONObject result = response.resultJson;
            final ItemList page = new ItemList(6);
            // A missing or null "cs" or "ls" is treated as an empty array.
            JSONArray rows = result.isNull("cs") ? new JSONArray() : result.getJSONArray("cs");
            for (int i = 0; i < rows.length(); i++) {
                Comment3 comment = new Comment3();
                comment.readFromJson(rows.getJSONObject(i));
                page.add(comment);
            }
            final ChannelInfoList pageLoves = new ChannelInfoList();
            JSONArray loveRows = result.isNull("ls") ? new JSONArray() : result.getJSONArray("ls");
            for (int i = 0; i < loveRows.length(); i++) {
                ChannelInfo love = new ChannelInfo();
                love.parseFromJson(loveRows.getJSONObject(i));
                pageLoves.add(love);
            }
            // The next page starts after the last comment received. If that comment's write time
            // is 1700, the next request sends s_t 1700. An empty page leaves the cursor unchanged.
            if (page.size() > 0) {
                dataModel.cursor = ((Comment3) page.get(page.size() - 1)).commentWriteTime;
            }
            // Only the string "Y" ends paging; a missing or null "eof" keeps requestMore active.
            dataModel.eof = !result.isNull("eof") && "Y".equals(result.getString("eof"));
            dataModel.hasMore = !dataModel.eof;
            final String notice = result.isNull("opt1") ? null : result.getString("opt1");
            final JSONObject atc = result.isNull("atc") ? null : result.getJSONObject("atc");
            // Parsing happens on the worker thread, but the fields the adapter reads are swapped
            // on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (atc != null) {
                        try {
                            // Refreshes counts and other article fields in place; a parse failure
                            // is logged and the list is still updated.
                            article.fromJson(atc);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                    if (firstPage) {
                        // Only the first page replaces loves and the notice text. Later pages
                        // append comments and loves and keep the notice.
                        comments = page;
                        loves = pageLoves;
                        savedText = notice;
                        hasNeighborSetting = article.writerId != null;
                        // isWriter may differ after "atc" refreshed the article, so the options
                        // menu is rebuilt.
                        refreshOptionsMenu();
                    } else {
                        comments.addAll(page);
                        loves.addAll(pageLoves);
                    }
                    reloadData();
                }
            });
        } finally {
            // Always releases the guard, so a failed request does not block later pages.
            dataModel.runningRequestToServer = false;
        }
    }

    /**
     * Posts a new comment under the article. The open flag comes from the comment and the
     * open-comment setting from the article. The writer's location comes from the current user.
     */
    private void writeComment(Comment3 comment) throws Exception {
        UserInfo info = UserInfo.getInstance();
        JSONObject body = ApiRequest.buildDeviceParams();
        body.put("c", comment.content);
        body.put("wn", info.nickname);
        body.put("up_hk", article.getArticleKey());
        body.put("up_rk", article.writeTime);
        body.put("up_fcid", article.writerId);
        body.put("up_name", info.nickname);
        body.put("bid", article.boardId);
        body.put("ng_loc4", info.ngLocation4Id);
        body.put("uoc", article.useOpenComment);
        body.put("io", comment.open);
        body.put("loc1", info.location);
        ApiRequest.putMessageImageFlag(body);
        ApiResponse response = ApiClient.performRequest(ApiRequest.create("ng_comments/create_comment", body, this));
        if (response.hasError) {
            return;
        }
        if (response.resultCode != 100) {
            PurchaseHelper.showServerError(this);
            return;
        }
        Comment3 created = new Comment3();
        // The server returns the stored comment under "cmt". That version, not the one typed, is
        // handed to the UI.
        created.readFromJson(response.resultJson.getJSONObject("cmt"));
        // The reply count rises only after a success result.
        article.replyCount++;
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("neighbor", "/ng_sendComment"));
        runOnUiThread(new NGArticleUpdateRunnable(this, created, 0));
    }

    private void changeComment(Comment3 comment) throws Exception {
        UserInfo info = UserInfo.getInstance();
        JSONObject body = ApiRequest.buildDeviceParams();
        body.put("c", comment.content);
        body.put("wn", info.nickname);
        // The comment is found by its articlePk and write time. The same object, carrying the new
        // text, is handed to update mode 1.
        body.put("c_hk", comment.articlePk);
        body.put("c_rk", comment.commentWriteTime);
        body.put("up_hk", article.getArticleKey());
        body.put("up_rk", article.writeTime);
        body.put("up_fcid", article.writerId);
        body.put("up_name", info.nickname);
        body.put("bid", article.boardId);
        ApiResponse response = ApiClient.performRequest(ApiRequest.create("ng_comments/modify_comment", body, this));
        if (response.hasError) {
            return;
        }
        if (response.resultCode != 100) {
            PurchaseHelper.showServerError(this);
            return;
        }
        runOnUiThread(new NGArticleUpdateRunnable(this, comment, 1));
    }

    private void deleteComment(Comment3 comment) throws Exception {
        JSONObject body = ApiRequest.buildDeviceParams();
        body.put("wid", comment.writerId);
        // Delete uses the comment's own upper keys instead of the article's, unlike create and
        // modify.
        body.put("c_hk", comment.articlePk);
        body.put("c_rk", comment.commentWriteTime);
        body.put("up_hk", comment.upperHk);
        body.put("up_rk", comment.upperRk);
        body.put("bid", article.boardId);
        ApiResponse response = ApiClient.performRequest(ApiRequest.create("ng_comments/delete_comment", body, this));
        if (response.hasError) {
            return;
        }
        if (response.resultCode != 100) {
            PurchaseHelper.showServerError(this);
            return;
        }
        // The count falls only after success. The two posts run in order, so the row is removed
        // before refreshArticle redraws and broadcasts.
        article.replyCount--;
        runOnUiThread(new NGArticleUpdateRunnable(this, comment, 2));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshArticle();
            }
        });
    }

    /** Asks to freeze the article (comment null) or one comment. */
    private void freeze(Comment3 comment) throws Exception {
        JSONObject body = ApiRequest.buildDeviceParams();
        body.put("bid", article.boardId);
        String path;
        // A null comment selects the article path, which also sends the group id, age line and
        // writer id. A comment uses the reply freeze path with its upper keys.
        if (comment == null) {
            path = "ng_articles/freeze_article";
            body.put("gid", article.ngLocation4Id);
            body.put("a_hk", article.getArticleKey());
            body.put("a_rk", article.writeTime);
            body.put("a_pk", article.getFullId());
            body.put("al", article.ageLine);
            body.put("wid", article.writerId);
        } else {
            path = "ng_comments/freeze_comment_reply";
            body.put("c_hk", comment.articlePk);
            body.put("c_rk", comment.commentWriteTime);
            body.put("up_hk", comment.upperHk);
            body.put("up_rk", comment.upperRk);
            body.put("wid", comment.writerId);
        }
        ApiResponse response = ApiClient.performRequest(ApiRequest.create(path, body, this));
        if (response.hasError) {
            return;
        }
        // Success shows only a toast; the list is not changed here.
        if (response.resultCode == 100) {
            PurchaseHelper.showToastOnUi(0, this, "요청하였습니다.");
        } else {
            PurchaseHelper.showServerError(this);
        }
    }

    /**
     * Loves or un-loves the article (type 1) or a comment ("position", "comment"); "isLove" is
     * "Y" to love.
     */
    private void setLove(Bundle bundle) throws Exception {
        String isLove = bundle.getString("isLove");
        // Only "Y" counts as a love; any other value, including null, is treated as an un-love.
        final boolean love = "Y".equals(isLove);
        final boolean forArticle = bundle.getInt("type") == 1;
        final int position = bundle.getInt("position");
        String name = UserInfo.getInstance().nickname;
        JSONObject body = ApiRequest.buildDeviceParams();
        body.put("a_pk", article.getFullId());
        body.put("a_hk", article.getArticleKey());
        body.put("a_rk", article.writeTime);
        body.put("il", isLove);
        body.put("sn", name);
        final String targetPk;
        // The target key is the article's full id or the comment's key. loves entries are matched
        // against this key.
        if (forArticle) {
            targetPk = article.getFullId();
            body.put("up_hk", article.getArticleKey());
            body.put("up_rk", article.writeTime);
            body.put("up_fcid", article.writerId);
            body.put("up_name", name);
            body.put("uoc", article.useOpenComment);
        } else {
            Comment3 comment = (Comment3) bundle.getParcelable("comment");
            targetPk = comment.getCommentKey();
            body.put("up_hk", comment.articlePk);
            body.put("up_rk", comment.commentWriteTime);
            body.put("up_fcid", comment.writerId);
            body.put("up_name", name);
            body.put("cio", comment.open);
        }
        // An un-love needs the write time of my stored love as "l_rk". Without a stored love for
        // the target, the method returns before any request. For example, un-loving comment K
        // finds K's entry written at time t, sends l_rk t, and on success removes it and lowers
        // that comment's loveCount by 1.
        if (!love) {
            ChannelInfo canceled = loves.findByUpperPk(targetPk);
            if (canceled == null) {
                return;
            }
            body.put("l_rk", (long) canceled.writeTime);
        }
        body.put("type", forArticle ? 1 : 2);
        body.put("up_pk", targetPk);
        body.put("bid", article.boardId);
        ApiResponse response = ApiClient.performRequest(ApiRequest.create("ng_articles/set_love", body, this));
        if (response.hasError) {
            return;
        }
        if (response.resultCode != 100) {
            PurchaseHelper.showServerError(this);
            return;
        }
        // The love record returned by the server is kept so a later un-love can find its write
        // time.
        final ChannelInfo channelInfo = love ? new ChannelInfo() : null;
        if (love) {
            channelInfo.parseFromJson(response.resultJson.getJSONObject("love"));
        }
        // +1 for a love and -1 for an un-love, applied to the article or to
        // comments.get(position), which must still index the same comment.
        final int change = love ? 1 : -1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (love) {
                    loves.add(channelInfo);
                } else {
                    loves.removeByUpperPk(targetPk);
                }
                if (forArticle) {
                    article.loveCount += change;
                } else {
                    ((Comment3) comments.get(position)).loveCount += change;
                }
                // Runs for comment loves too, so the article broadcast goes out either way.
                refreshArticle();
            }
        });
    }

    /**
     * Sends my group's invitation to the article's writer. The sender is my account name rather
     * than the nickname used by the comment calls. The group's image time sets its image flag, and
     * success shows a toast.
     */
    private void inviteWriter(MoimGroup group, String message) throws Exception {
        JSONObject param = ApiRequest.buildDeviceParams();
        param.put("sn", UserInfo.getInstance().name);
        param.put("gid", group.groupId);
        param.put("gn", group.groupName);
        param.put("rid", article.writerId);
        param.put("rn", article.writerName);
        param.put("m", message);
        ApiRequest.putMessageImageFlag(param);
        ApiRequest.putGroupImageFlag(param, group.imageTime);
        ApiResponse response = ApiClient.performRequest(ApiRequest.create("neighbor/invite_neighbor", param, this));
        if (response.hasError) {
            return;
        }
        if (response.resultCode == 100) {
            PurchaseHelper.showToastOnUi(0, this, "초대하였습니다.");
        } else {
            PurchaseHelper.showServerError(this);
        }
    }
}
