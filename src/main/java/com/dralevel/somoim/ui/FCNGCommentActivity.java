/*
 * Shows one comment with its replies and its love (like) list, and lets the user post, edit,
 * delete, freeze and love replies against the "ng_comments" and "ng_articles" endpoints.
 * handleIntent reads the intent extras and takes over two static hand-off lists, onCreate builds
 * the list adapter and input bar, and network work reaches runTask by task id, which calls methods
 * that build a JSON request and wait on ApiClient.performRequest. On resultCode 100 most of these
 * post a UI update task with runOnUiThread and send a "BC_TOTAL" broadcast so other screens can
 * sync. The dataModel.runningRequestToServer flag and the sending flag stop a second load or a
 * second write from starting while one is in progress. Context menus are driven by
 * contextMenuMode, which is set just before a menu opens and reset once an item is handled.
 */
package com.dralevel.somoim.ui;

import app.base.ToolbarActivity;
import app.core.AppContext;
import app.handlers.ArticleUpdateTask2;
import app.handlers.BundleJsonParser2;
import app.handlers.CallbackDispatcher;
import app.handlers.CommentActionDialogListener;
import app.handlers.CommentUpdateTask;
import app.handlers.ItemAdapter;
import app.handlers.MultiListener;
import app.handlers.CommentClickListener3;
import app.handlers.NGCommentLongClickListener;
import app.model.Article3;
import app.model.ChannelInfo;
import app.model.ChannelInfoList;
import app.model.Comment3;
import app.model.MoimGroup;
import app.model.ItemList;
import app.model.Lesson;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.net.ApiClient;
import app.state.PagingState;
import app.ui.AppHelper;
import app.ui.ClickDispatcher;
import app.ui.CommentEditDialog;
import app.ui.InputTextBar;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.PushHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import org.json.JSONObject;
import com.dralevel.somoim.helper.FCBroadCast;

public class FCNGCommentActivity extends ToolbarActivity {

    /**
     * Task ids dispatched by runTask; the values are not in declaration order and must stay
     * distinct, because runTask switches on them.
     */
    private final static int TASK_LOAD_REPLIES = 1;
    private final static int TASK_SEND_REPLY = 2;
    private final static int TASK_SEND_LOVE = 4;
    private final static int TASK_POST_DELETE_COMMENT = 5;
    private final static int TASK_POST_MODIFY_COMMENT = 3;
    private final static int TASK_POST_FREEZE_COMMENT = 6;

    /**
     * Menu item codes passed as the order argument of menu.add and read back through
     * item.getOrder(); the item id slot is kept free to carry a reply's list position.
     */
    private final static int CMENU_ID_COPY = 1;
    private final static int CMENU_ID_LOVE = 2;
    private final static int CMENU_ID_EDIT = 2;
    private final static int CMENU_ID_DELETE = 3;

    /**
     * Static hand-off from createIntent to the new activity, so the lists need not be put into the
     * intent; handleIntent moves them into instance fields and nulls these, and onDestroy nulls
     * them again.
     */
    public static ItemList pendingReplyList;
    public static ChannelInfoList pendingLoveList;

    /**
     * Read from the "fromType" extra, sent to the server as "ptype" and checked by PushHelper in
     * onCreate to log the notification visit event.
     */
    public int fromType;
    /**
     * When true, onCreate skips the first reply load and dataModel.eof starts as true.
     */
    public boolean hasReplyEOF = false;

    public Comment3 comment;
    public ItemList replyList;
    public int maxTextLength;
    public InputTextBar inputBar;
    /**
     * When set, sendReply attaches the new reply to this comment with type 3 instead of to the
     * thread comment with type 2.
     */
    public Comment3 parentComment;
    public boolean scrollToLoveList;
    /**
     * Volatile so a change made on one thread is seen on another; sendReply and modifyReply return
     * at once while it is true and clear it in finally.
     */
    public volatile boolean sending = false;
    public ChannelInfoList loveList;
    public volatile boolean loveInProgress = false;

    /**
     * Set from the "clickWriteCommentButton" extra; when true, onCreate calls hideInputBar instead
     * of adjustInputMode.
     */
    public boolean openWriteOnStart = false;
    /**
     * Becomes true only after openCommentBar has been built in setupInputBar, so hideInputBar can
     * test it before touching openCommentBar.
     */
    public boolean commentBarShown = false;
    public AppHelper openCommentBar;
    public int groupType;
    /**
     * Taken from the "option1" extra; when present it replaces any board-specific hint in
     * updateHint.
     */
    public String optionText;
    public Article3 article;
    public Lesson lesson;

    public FirebaseAnalytics analytics;
    /**
     * Set only from the "clickedComment" extra, together with hasClickedComment, so the flag shows
     * whether the extra was there.
     */
    public Comment3 clickedComment;
    public boolean hasClickedComment;

    /**
     * Builds the launch intent: the comment, fromType and hasReplyEOF go into extras, while the
     * cached lists are stored in the static fields. Replies are stored even when null, which
     * clears an earlier pending list, but a null love list leaves the previous pending love list
     * in place.
     */
    public static Intent createIntent(ToolbarActivity parent,
                                      Comment3 comment,
                                      int fromType,
                                      boolean hasReplyEOF,
                                      ItemList cachedReplyList,
                                      ChannelInfoList cachedLoveList) {
        Intent intent = new Intent(parent, FCNGCommentActivity.class);
        intent.putExtra("comment", comment);
        intent.putExtra("fromType", fromType);
        intent.putExtra("hasReplyEOF", hasReplyEOF);
        pendingReplyList = cachedReplyList;
        if (cachedLoveList!=null) {
            pendingLoveList = cachedLoveList;
        }
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ngcomment);
        analytics = FirebaseAnalytics.getInstance(this);

        // The paging state is created fresh and eof copies hasReplyEOF, so paging starts stopped
        // when every reply was handed in. Empty lists replace missing hand-off lists.
        // maxTextLength must be set before setupInputBar, which copies it into inputBar.limit.
        try {
            dataModel = new PagingState();
            dataModel.eof = hasReplyEOF;
            if (replyList==null) replyList = new ItemList(6);
            if (loveList==null) loveList = new ChannelInfoList();
            maxTextLength = 500;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // UI setup has its own try block, so a failure here is logged but does not stop the first
        // load or the analytics events below.
        try {
            initActionBar("답글", true);
            ItemAdapter adapter = new ItemAdapter(this);
            setRecyclerAdapter(adapter, false);
            listenForLayout();
            setupInputBar();
            if (openWriteOnStart) {
                hideInputBar();
            } else {
                adjustInputMode();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // Only when replies may remain does the first page get fetched, on a worker thread through
        // TASK_LOAD_REPLIES.
        if (!hasReplyEOF) {
            runOnWorker(TASK_LOAD_REPLIES);
        }
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", "/ng_visitReply"));
        // Logs a second visit event when the screen was reached from a comment or love
        // notification type.
        if (PushHelper.isCommentOrLoveType(fromType) || PushHelper.isPhotoCommentOrLoveType(fromType)) {
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", "/ng_visitReplyFromNotificationUI"));
        }
    }

    /**
     * Receives the input bar's events under code 4; it is a field initializer, so it exists before
     * setupInputBar hands it to InputTextBar.
     */
    public final CallbackDispatcher inputListener = new CallbackDispatcher(4, this);

    /**
     * Chooses the input hint. It starts with the default reply prompt, switches to a warning for
     * boards "board001" and "board003" or a question prompt for "board002", and optionText
     * overrides all of these. For example, an article on "board002" opened with an "option1" extra
     * shows the option text.
     */
    public final void updateHint() {
        String hint = "답글을 달아주세요.";
        if (article!=null) {
            String boardId = article.boardId;
            if (boardId.equals("board001") || boardId.equals("board003")) {
                hint = "홍보,연락처(폰/ID)공개,비방 =>이용제한";
            } else if (boardId.equals("board002")) {
                hint = "문의 사항을 남겨주세요.";
            }
        }
        if (optionText!=null) hint = optionText;
        inputBar.setHintText(hint);
    }

    /**
     * Binds the input bar to its layout and applies the length limit and hint. When the thread
     * comment is not open, it also builds the open-comment bar and sets up the edit button.
     */
    public final void setupInputBar() {
        View barView = findViewById(R.id.inputtext_layout);
        inputBar = new InputTextBar(barView, inputListener, false);
        inputBar.limit = maxTextLength;
        updateHint();
        if (!comment.isOpen()) {
            try {
                View viewOpenButton = findViewById(R.id.open_comment_layout);
                openCommentBar = new AppHelper(this, viewOpenButton);
                commentBarShown = true;
                // The open-comment bar is created but marked as not attached; hideInputBar later
                // reveals it.
                openCommentBar.attached = false;
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            inputBar.initEditButton();
        }
    }

    /**
     * Fades out the text field. When the open-comment bar exists, it reveals that bar and hides
     * the edit button so only one control is offered.
     */
    public final void hideInputBar() {
        PurchaseHelper.showViewFadeOut(inputBar.editText, this);
        if (commentBarShown) {
            openCommentBar.revealChecked();
            inputBar.setEditButtonVisible (false);
        }
    }

    /**
     * Reads every launch extra inside one try block, so an exception on an early read leaves the
     * later fields at their defaults.
     */
    @Override
    public final void handleIntent(Intent intent) {
        try {
            comment = intent.getParcelableExtra("comment");
            fromType = intent.getIntExtra("fromType", 0);
            hasReplyEOF = intent.getBooleanExtra("hasReplyEOF", false);
            openWriteOnStart = intent.getBooleanExtra("clickWriteCommentButton", false);
            if (intent.hasExtra("option1")) {
                optionText = intent.getStringExtra("option1");
            }

            // Takes ownership of the hand-off lists and clears the statics right away, so a later
            // launch cannot pick up this screen's lists; if they were null, onCreate creates empty
            // lists.
            replyList = pendingReplyList;
            loveList = pendingLoveList;
            pendingReplyList = null;
            pendingLoveList = null;

            groupType = intent.getIntExtra("groupType", 0);

            if (intent.hasExtra("article")) {
                article = intent.getParcelableExtra("article");
            }

            if (intent.hasExtra("lesson")) {
                lesson = intent.getParcelableExtra("lesson");
            }

            if (intent.hasExtra("clickedComment")) {
                clickedComment = intent.getParcelableExtra("clickedComment");
                hasClickedComment = true;
            }

            // When true, the screen is asked to scroll to the love list.
            scrollToLoveList = intent.getBooleanExtra("KEY_SCROLL_TO_LOVELIST", false);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Fetches one page of replies. A cursor of 0 marks the first page; later pages call reloadData
     * first, send the cursor as "s_t", and then move it to the writeTime of the last reply
     * received. For example, a page whose last reply has writeTime 1500 makes the next request
     * send s_t=1500. The finally block always clears runningRequestToServer, even after an
     * exception.
     */
    public final void loadReplies() {
        if (dataModel.runningRequestToServer) {
            return;
        }
        dataModel.runningRequestToServer = true;
        try {
            String upPK = comment.getCommentKey();
            String upHK = comment.articlePk;
            long upRK = comment.writeTime;
            long startTime = dataModel.cursor;
            // A first-page load is passed to ArticleUpdateTask2 as mode 1, and a "more" page as
            // mode 2.
            boolean isDirect = startTime==0 ? true : false;
            if (!isDirect) {
                reloadData();
            }

            JSONObject request = ApiRequest.buildDeviceParams();
            request.put("s_t", startTime);
            request.put("up_ui_pk", upPK);
            request.put("up_ui_hk", upHK);
            request.put("up_ui_rk", upRK);
            request.put("ptype", fromType);
            request.put("gtype", groupType);
            if (article!=null) {
                request.put("bid", article.boardId);
            }

            ItemList replyList2 = new ItemList(6);
            ChannelInfoList channelInfoList = new ChannelInfoList();
            Bundle params = new Bundle();
            // The parser fills replyList2 with replies, channelInfoList with love entries, and
            // params with the scalar and parcelable results read below.
            BundleJsonParser2 parser = new BundleJsonParser2(replyList2, params, channelInfoList, 1);
            ApiRequest apiRequest = ApiRequest.createWithCallback("ng_comments/select_replys", request, this, parser);
            comment.isOpen();
            ApiResponse response = ApiClient.performRequest(apiRequest);
            // A response marked hasError skips all handling in this method.
            if (!response.hasError) {
                String eof = params.getString("eof");
                Comment3 resultComment = params.getParcelable("cmt");
                Article3 resultArticle = params.getParcelable("atc");
                String option1 = params.getString("opt1");
                Lesson resultLesson = params.getParcelable("lesson");
                if (response.resultCode == 100) {
                    if (!replyList2.isEmpty()) {
                        dataModel.cursor = ((Comment3) replyList2.get(replyList2.size() - 1)).writeTime;
                    }
                    // Only the string "Y" ends paging; a missing or different "eof" value keeps
                    // the more button shown.
                    dataModel.eof = eof==null ? false : eof.equals("Y") ? true : false;
                    dataModel.showMoreButton = !dataModel.eof;
                    runOnUiThread(new ArticleUpdateTask2(this, resultComment, resultArticle, option1, resultLesson,  channelInfoList, isDirect ? 1 : 2, replyList2));
                } else if (response.resultCode == 220) {
                    refreshPage();
                    PurchaseHelper.showConfirmDialog(this, null, response.message, new ClickDispatcher(22, this), false);
                } else {
                    PurchaseHelper.showServerError(this);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showServerError(this);
        }
        finally {
            dataModel.runningRequestToServer = false;
        }
    }

    /**
     * Posts a new reply. The request keys starting with c_ name the thread comment, up_ the direct
     * parent, and a_ the thread comment's upper record. On result 100 it parses the returned
     * "cmt", adds one to the parent's replyCount, posts CommentUpdateTask mode 0 and broadcasts
     * BC_RES_NG_COMMENT_INSERT with the server's copy of the reply.
     */
    public final void sendReply(Comment3 reply) {
        if (sending) {
            return;
        }
        sending = true;
        try {
            UserInfo userInfo = UserInfo.getInstance();
            // Both branches give the signed-in user's nickname, so the writer name does not depend
            // on whether an article is set.
            String writerName;
            if (article==null) {
                writerName = userInfo.nickname;
            } else {
                writerName = UserInfo.getInstance().nickname;
            }
            Comment3 parent;
            int type;
            // With parentComment set, type 3 is sent and the parent's keys go into up_hk and
            // up_rk; otherwise the thread comment is the parent and type 2 is sent.
            if (parentComment!=null) {
                parent = parentComment;
                type = 3;
            } else {
                parent = comment;
                type = 2;
            }
            Objects.toString(parent);

            JSONObject request = ApiRequest.buildDeviceParams();
            request.put("c", reply.content);
            request.put("wn", writerName);
            request.put("type", type);

            request.put("c_hk", comment.articlePk);
            request.put("c_rk", comment.writeTime);

            request.put("up_hk", parent.articlePk);
            request.put("up_rk", parent.writeTime);
            request.put("up_fcid", parent.writerId);
            request.put("up_name", writerName);

            if (article!=null) {
                request.put("bid", article.boardId);
            }
            request.put("ng_loc4", userInfo.ngLocation4Id);
            request.put("a_pk", comment.getUpperKey());
            request.put("a_hk", comment.upperHk);
            request.put("a_rk", comment.upperRk);
            request.put("cio", comment.open); // 원글
            request.put("io", reply.open); // 답글

            request.put("loc1", userInfo.location);
            request.put("sex", userInfo.sex);

            ApiRequest.putMessageImageFlag(request);
            ApiRequest apiRequest = ApiRequest.create("ng_comments/create_reply", request, this);
            reply.isOpen();
            ApiResponse response = ApiClient.performRequest(apiRequest);
            if (!response.hasError) {
                if (response.resultCode == 100) {
                    JSONObject body = response.resultJson;
                    Comment3 resultComment = new Comment3();
                    resultComment.readFromJson(body.getJSONObject("cmt"));
                    // The count that grows is the parent's, so a reply to parentComment does not
                    // change the thread comment's replyCount here.
                    parent.replyCount++;
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", "/ng_sendReply"));
                    String suffix = SomoimUtil.getDeuSuffix();
                    if (suffix != null) {
                        String event = "somoim_android";
                        Bundle params = SomoimHelper.buildPageViewBundle(suffix);
                        analytics.logEvent(event, params);
                    }

                    runOnUiThread(new CommentUpdateTask(this, resultComment, 0));
                    Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                    intent.putExtra("comment", resultComment);
                    intent.putExtra("type", FCBroadCast.BC_RES_NG_COMMENT_INSERT);
                    SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                } else {
                    PurchaseHelper.showServerError(this);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showServerError(this);
        } finally {
            sending = false;
        }
    }

    /**
     * Saves an edited reply. The r_ keys identify the reply and the c_ keys the thread comment. On
     * success it posts CommentUpdateTask mode 1 and broadcasts BC_RES_NG_COMMENT_SYNC with the
     * locally edited object, because the response body is not read.
     */
    public final void modifyReply(Comment3 modifiedComment) {
        if (sending) {
            return;
        }
        sending = true;
        try {
            UserInfo userInfo = UserInfo.getInstance();
            String writerName;
            if (article==null) {
                writerName = userInfo.nickname;
            } else {
                writerName = UserInfo.getInstance().nickname;
            }
            JSONObject request = ApiRequest.buildDeviceParams();
            request.put("c", modifiedComment.content);
            request.put("wn", writerName);
            request.put("type", modifiedComment.type);

            request.put("r_hk", modifiedComment.articlePk);
            request.put("r_rk", modifiedComment.writeTime);

            request.put("c_hk", comment.articlePk);
            request.put("c_rk", comment.writeTime);

            request.put("a_pk", comment.getUpperKey());
            request.put("a_hk", comment.upperHk);
            request.put("a_rk", comment.upperRk);
            if (article!=null) {
                request.put("bid", article.boardId);
            }
            ApiRequest apiRequest = ApiRequest.create("ng_comments/modify_reply", request, this);
            ApiResponse response = ApiClient.performRequest(apiRequest);
            if (!response.hasError) {
                if (response.resultCode == 100) {
                    runOnUiThread(new CommentUpdateTask(this, modifiedComment, 1));
                    Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                    intent.putExtra("comment", modifiedComment);
                    intent.putExtra("type", FCBroadCast.BC_RES_NG_COMMENT_SYNC);
                    SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                }
                else {
                    PurchaseHelper.showServerError(this);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showServerError(this);
        } finally {
            sending = false;
        }
    }

    /**
     * Deletes a reply without checking the sending flag. The response decides the outcome: if it
     * carries content "c", the reply stays in place marked deleted and a SYNC broadcast goes out;
     * otherwise CommentUpdateTask mode 2 runs, the thread comment's replyCount drops by one and a
     * DELETE broadcast goes out. Both paths end with reloadData.
     */
    public final void deleteReply(Comment3 comment3) {
        try {
            JSONObject request = ApiRequest.buildDeviceParams();
            request.put("wid", comment3.writerId);

            request.put("r_hk", comment3.articlePk);
            request.put("r_rk", comment3.writeTime);
            request.put("c_hk", comment.articlePk);
            request.put("c_rk", comment.writeTime);
            request.put("up_hk", comment3.upperHk);
            request.put("up_rk", comment3.upperRk);
            request.put("a_pk", comment.getUpperKey());
            request.put("a_hk", comment.upperHk);
            request.put("a_rk", comment.upperRk);
            if (article!=null) {
                request.put("bid", article.boardId);
            }
            ApiRequest apiRequest = ApiRequest.create("ng_comments/delete_reply", request, this);
            ApiResponse response = ApiClient.performRequest(apiRequest);
            if (!response.hasError) {
                if (response.resultCode == 100) {
                    JSONObject body = response.resultJson;
                    if (!body.isNull("c")) {
                        // the server replaced the content instead of removing the reply
                        String content = body.getString("c");
                        // Matching by getCommentKey updates every list entry with that key, even
                        // when comment3 is a different instance from the one in the list.
                        for (Object item : replyList) {
                            Comment3 reply2 = (Comment3) item;
                            String key = reply2.getCommentKey();
                            if (key.equals(comment3.getCommentKey())) {
                                reply2.content = content;
                                reply2.deleted = "Y";
                            }
                        }
                        comment3.content = content;
                        comment3.deleted = "Y";
                        Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                        intent.putExtra("comment", comment3);
                        intent.putExtra("type", FCBroadCast.BC_RES_NG_COMMENT_SYNC);
                        SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                    } else {
                        // Only on this path does replyCount shrink; a reply replaced by content
                        // still counts.
                        runOnUiThread(new CommentUpdateTask(this, comment3, 2));
                        comment.replyCount--;
                        Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                        intent.putExtra("comment", comment3);
                        intent.putExtra("type", FCBroadCast.BC_RES_NG_COMMENT_DELETE);
                        SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                    }
                    reloadData();
                }
                else {
                    PurchaseHelper.showServerError(this);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showServerError(this);
        }
    }

    /**
     * Asks the server to freeze a reply. Every article field used comes from article, so a null
     * article throws here and the user sees the server error. On success it reads "rt" and shows a
     * toast; the finally block clears loveInProgress.
     */
    public final void freezeReply(Comment3 reply) {
        try {
            Article3 original = article;
            JSONObject request = ApiRequest.buildDeviceParams();
            request.put("gid", original.ngLocation4Id);
            request.put("a_hk", original.getArticleKey());
            request.put("a_rk", original.writeTime);
            request.put("c_hk", reply.articlePk);
            request.put("c_rk", reply.writeTime);
            request.put("c_pk", reply.getCommentKey());
            request.put("al", original.ageLine);
            request.put("bid", original.boardId);
            ApiRequest apiRequest = ApiRequest.create("ng_comments/freeze_comment_reply", request, this);
            ApiResponse response = ApiClient.performRequest(apiRequest);
            if (!response.hasError) {
                if (response.resultCode == 100) {
                    JSONObject body = response.resultJson;
                    body.getInt("rt");
                    PurchaseHelper.showToastOnUi(0, this, "요청하였습니다.");
                } else {
                    PurchaseHelper.showServerError(this);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.showServerError(this);
        } finally {
            loveInProgress = false;
        }
    }

    /**
     * Hands the input text field to PurchaseHelper.runViewTask during cleanup.
     */
    @Override
    public final void onCleanup() {
        PurchaseHelper.runViewTask(inputBar.editText, this);
    }

    /**
     * Dispatches by task id. args[0] must be a Comment3 for send, modify, delete and freeze, and a
     * Bundle for TASK_SEND_LOVE, whose handling is written inline here.
     */
    @Override
    public final void runTask(int taskId, Object... args) {
        switch (taskId) {
            case TASK_LOAD_REPLIES: {
                loadReplies();
            } break;
            case TASK_SEND_REPLY: {
                Comment3 cratedCommentReply = (Comment3)args[0];
                sendReply(cratedCommentReply);
            } break;
            case TASK_POST_DELETE_COMMENT: {
                Comment3 deletedComment = (Comment3) args[0];
                deleteReply(deletedComment);
            } break;
            case TASK_POST_MODIFY_COMMENT: {
                Comment3 modifiedComment = (Comment3)args[0];
                modifyReply(modifiedComment);
            } break;
            // The bundle carries "isLove" ("Y" to add a love, anything else to remove one), "type"
            // (2 targets the thread comment, any other value targets the reply at "position" in
            // replyList), and the clicked comment whose key becomes up_pk.
            case TASK_SEND_LOVE: {
                Bundle params = (Bundle)args[0];
                try {
                    String isLove = params.getString("isLove");
                    int type = params.getInt("type");
                    int position = params.getInt("position");
                    Comment3 clickedComment = params.getParcelable("comment");
                    // A missing "isLove" makes equals throw; the catch logs it and shows the
                    // server error, and finally clears loveInProgress.
                    boolean isLoved = isLove.equals("Y");
                    boolean isReplyLove = type == 2;
                    UserInfo userInfo = UserInfo.getInstance();
                    String writerName;
                    if (article==null) {
                        writerName = userInfo.nickname;
                    } else {
                        writerName = UserInfo.getInstance().nickname;
                    }

                    JSONObject request = ApiRequest.buildDeviceParams();
                    request.put("il", isLove);
                    request.put("sn", writerName);
                    String upperKey = clickedComment.getCommentKey();

                    request.put("up_hk", clickedComment.articlePk);
                    request.put("up_rk", clickedComment.writeTime);
                    request.put("up_fcid", clickedComment.writerId);
                    request.put("up_name", writerName);

                    request.put("type", type);
                    request.put("up_pk", upperKey);
                    request.put("up_ui_hk", comment.articlePk);
                    request.put("up_ui_rk", comment.writeTime);

                    request.put("a_pk", comment.getUpperKey());
                    request.put("a_hk", comment.upperHk);
                    request.put("a_rk", comment.upperRk);
                    if (article!=null) {
                        request.put("bid", article.boardId);
                    }
                    request.put("ng_loc4", userInfo.ngLocation4Id);
                    request.put("cio", comment.open);
                    request.put("loc1", userInfo.location);
                    // Removing a love sends the writeTime of the existing love entry, found in
                    // loveList by the clicked comment's key, as "l_rk".
                    if (!isLoved) {
                        ChannelInfo channel = loveList.findByUpperPk(upperKey);
                        request.put("l_rk", (long) channel.writeTime);
                    }
                    ApiRequest.putMessageImageFlag(request);
                    ApiRequest apiRequest = ApiRequest.create("ng_articles/set_love", request, this);
                    ApiResponse response = ApiClient.performRequest(apiRequest);
                    if (!response.hasError) {
                        if (response.resultCode == 100) {
                            JSONObject body = response.resultJson;
                            ChannelInfo targetLove = null;
                            String deleteUpperPK = null;
                            // Adding parses the server's "love" object into loveList and raises
                            // the target's loveCount; removing drops the entry by key and lowers
                            // it. For example, a reply with loveCount 3 loved at position 0
                            // becomes 4 in replyList.
                            if (isLoved) {
                                targetLove = new ChannelInfo();
                                targetLove.parseFromJson(body.getJSONObject("love"));
                                loveList.add(targetLove);
                                if (isReplyLove) {
                                    comment.loveCount++;
                                    // clickedComment is pointed at the object whose count changed,
                                    // so the broadcast carries the updated count rather than the
                                    // bundle's copy.
                                    clickedComment = comment;
                                } else {
                                    Comment3 replyModel = (Comment3) replyList.get(position);
                                    replyModel.loveCount++;
                                    clickedComment = replyModel;
                                }
                                // Type 2 logs "/ng_loveComment", and any other type logs
                                // "/ng_loveReply".
                                String extra = isReplyLove ? "/ng_loveComment" : "/ng_loveReply";
                                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", extra));
                                String suffix = SomoimUtil.getDeuSuffix();
                                if (suffix != null) {
                                    String event = "somoim_android";
                                    Bundle params2 = SomoimHelper.buildPageViewBundle(suffix);
                                    analytics.logEvent(event, params2);
                                }
                            } else {
                                loveList.removeByUpperPk(upperKey);
                                deleteUpperPK = upperKey;
                                if (isReplyLove) {
                                    comment.loveCount--;
                                    clickedComment = comment;
                                } else {
                                    Comment3 replyModel = (Comment3) replyList.get(position);
                                    replyModel.loveCount--;
                                    clickedComment = replyModel;
                                }
                            }
                            // The broadcast carries "newLove" only after an add and
                            // "deleteUpperPK" only after a removal, so a receiver can tell the two
                            // apart by which extra is present.
                            reloadData();
                            Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                            intent.putExtra("type", FCBroadCast.BC_RES_NG_COMMENT_SYNC);
                            intent.putExtra("comment", clickedComment);
                            if (targetLove!=null) {
                                intent.putExtra("newLove", targetLove);
                            }
                            if (deleteUpperPK!=null) {
                                intent.putExtra("deleteUpperPK", deleteUpperPK);
                            }
                            SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                        }
                        else {
                            PurchaseHelper.showServerError(this);
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    PurchaseHelper.showServerError(this);
                } finally {
                    loveInProgress = false;
                }
            } break;
            case TASK_POST_FREEZE_COMMENT: {
                Comment3 freezedReply = (Comment3) args[0];
               freezeReply(freezedReply);
            } break;
        }
    }

    /**
     * Click listeners share one class and differ only by the integer code passed with this
     * activity; each code must stay distinct for the events to be told apart.
     */
    public final CommentClickListener3 replyClickListener = new CommentClickListener3(this, 10);
    public final CommentClickListener3 profileClickListener = new CommentClickListener3(this, 0);
    public final CommentClickListener3 loveClickListener = new CommentClickListener3(this, 1);
    public final CommentClickListener3 menuClickListener = new CommentClickListener3(this, 2);
    public final CommentClickListener3 shareClickListener = new CommentClickListener3(this, 3);
    public final CommentClickListener3 reportClickListener = new CommentClickListener3(this, 4);

    /**
     * Two NGCommentLongClickListener instances, told apart by codes 0 and 1.
     */
    public final NGCommentLongClickListener textChangeListener = new NGCommentLongClickListener(this, 0);
    public final CommentClickListener3 writeClickListener = new CommentClickListener3(this, 5);

    public final CommentClickListener3 eofClickListener = new CommentClickListener3(this, 6);
    public final CommentClickListener3 photoClickListener = new CommentClickListener3(this, 7);
    public final CommentClickListener3 retryClickListener = new CommentClickListener3(this, 8);
    public final NGCommentLongClickListener scrollListener = new NGCommentLongClickListener(this, 1);
    public final CommentClickListener3 refreshListener = new CommentClickListener3(this, 9);

    /**
     * Asks for confirmation before deleting, naming the reply's writer; the listener is built with
     * code 1, while the freeze confirmations in onContextItemSelected use code 0.
     */
    public final void confirmDeleteReply(Comment3 comment) {
        try {
            CommentActionDialogListener confirm = new CommentActionDialogListener(this, comment, 1);
            PurchaseHelper.showOkDialog(this, comment.writerName + "님의 답글을 삭제하시겠습니까?", confirm);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * The item's order selects the action, and in reply modes the item id holds the reply's
     * position in replyList, copied from the view id in onCreateContextMenu. Modes 1 and 2 act on
     * the thread comment. The mode is reset to -1 after every selection, including after an
     * exception, and the method always returns true.
     */
    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            int command = item.getOrder();
            switch (contextMenuMode) {
                // Mode 1 (someone else's thread comment) offers copy, plus a freeze confirmation
                // dialog for the thread comment.
                case 1:
                    if (command==CMENU_ID_COPY) {
                        IntentHelper.copyToClipboard(this, comment.content);
                    } else if (command == CMENU_ID_LOVE) {
                        CommentActionDialogListener confirm = new CommentActionDialogListener(this, comment, 0);
                        PurchaseHelper.showConfirmDialogDefault(this, "얼리기", "다수의 멤버들이 얼리기 요청 시, 노출이 제한될 수 있습니다.", confirm);
                    }
                    break;
                case 2:
                    if (command==CMENU_ID_COPY) {
                        IntentHelper.copyToClipboard(this, comment.content);
                    }
                    break;
                case 3: {
                    // Own reply: the item id indexes replyList, and copy, edit and delete are
                    // offered for that reply.
                    int index = item.getItemId();
                    Comment3 selection = (Comment3) replyList.get(index);
                    if (command==CMENU_ID_COPY) {
                        IntentHelper.copyToClipboard(this, selection.content);
                    } else if (command == CMENU_ID_EDIT) {
                        try {
                            // The edit dialog reports its result through replyMenuCallback.
                            CommentEditDialog dialog = new CommentEditDialog(this, replyMenuCallback);
                            dialog.bindNotice(selection);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }  else if (command == CMENU_ID_DELETE) {
                        confirmDeleteReply(selection);
                    }
                }
                break;
                // Someone else's reply: copy, or a freeze confirmation for the selected reply.
                case 4: {
                    int index = item.getItemId();
                    Comment3 selection = (Comment3) replyList.get(index);
                    if (command==CMENU_ID_COPY) {
                        IntentHelper.copyToClipboard(this, selection.content);
                    } else if (command == CMENU_ID_LOVE) {
                        CommentActionDialogListener confirm = new CommentActionDialogListener(this, selection, 0);
                        PurchaseHelper.showConfirmDialogDefault(this, "얼리기", "다수의 멤버들이 얼리기 요청 시, 노출이 제한될 수 있습니다.", confirm);
                    }
                }
                break;
                case 5: {
                    int index = item.getItemId();
                    Comment3 replyModel = (Comment3) replyList.get(index);
                    // Mode 5 adds a single item with order 1, which here means delete.
                    if (command == 1) {
                        confirmDeleteReply(replyModel);
                    }
                }
                break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        contextMenuMode = -1;
        return true;
    }

    // 1: someone else's comment, 2: own comment, 3: own reply, 4: someone else's reply, 5: delete only
    public int contextMenuMode = -1;

    /**
     * Rebuilds the menu each time from contextMenuMode. Thread-comment modes use item id 0, and
     * reply modes use the view id so the selected reply can be found later. Any other mode, such
     * as the reset value -1, leaves the menu empty.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.clear();
        if (contextMenuMode == 1) {
            menu.add(0, 0, CMENU_ID_COPY, "복사하기");
            menu.add(0, 0, CMENU_ID_LOVE, "얼리기");
        } else if (contextMenuMode == 2) {
            menu.add(0, 0, CMENU_ID_COPY, "복사하기");
        } else if (contextMenuMode == 3) {
            menu.add(0, v.getId(), CMENU_ID_COPY, "복사하기");
            menu.add(0, v.getId(), CMENU_ID_EDIT, "수정하기");
            menu.add(0, v.getId(), CMENU_ID_DELETE, "삭제하기");
        } else if (contextMenuMode == 4) {
            menu.add(0, v.getId(), CMENU_ID_COPY, "복사하기");
            menu.add(0, v.getId(), CMENU_ID_LOVE, "얼리기");
        } else if (contextMenuMode == 5) {
            menu.add(0, v.getId(), 1, "삭제하기");
        }
    }

    /**
     * Opens the context menu for the thread comment. A blocked comment gets no menu; otherwise the
     * mode is 2 for the user's own comment and 1 for someone else's. The mode must be set before
     * openContextMenu, because onCreateContextMenu reads it.
     */
    public static void openCommentMenu(FCNGCommentActivity activity, View view) {
        try {
            if (activity.comment.isBlocked()) {
                return;
            }
            if (activity.comment.isWrittenByMe()) {
                activity.contextMenuMode = 2;
            } else {
                activity.contextMenuMode = 1;
            }
            activity.registerForContextMenu(view);
            activity.openContextMenu(view);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Opens a writer's page. On a "board002" article, tapping the article writer whose lesson has
     * a valid group id opens FCEventActivity for that group instead and returns. Every other case
     * opens the feed profile with neighborGroupType 213 for a "board003" article and 212
     * otherwise; for example, a writer on "board001" gets 212.
     */
    public static void openWriterProfile(FCNGCommentActivity activity, UserProfile2 profile, String isInteraction) {
        Article3 article = activity.article;
        String writerId = profile.fcid;
        if (article != null && article.isBoard002()) {
            if (TextHelper.safeEquals(article.writerId, writerId)) {
                Lesson lesson = activity.lesson;
                if (lesson!=null) {
                    if (MoimGroup.isValidGroupId(lesson.groupId)) {
                        MoimGroup groupInfo = new MoimGroup();
                        groupInfo.groupId = lesson.groupId;
                        groupInfo.ownerId = "somoim";
                        Intent intent = FCEventActivity.createIntent(activity, groupInfo, 202);
                        activity.launch(intent);
                        return;
                    }
                }
            }
        }
        Bundle params = new Bundle();
        int neighborType = activity.article != null && activity.article.isBoard003() ? 213 : 212;
        params.putInt("neighborGroupType", neighborType);
        params.putString("isInteraction", isInteraction);
        if (activity.article!=null) {
            params.putString("boardId", activity.article.boardId);
        }
        FCProfileActivity.openFeedProfile(activity, 202, profile, params);
    }

    /**
     * Opens the menu for one reply. The view id is read as the reply's position in replyList. A
     * blocked reply gets no menu; otherwise the mode is 3 for the user's own reply and 4 for
     * someone else's.
     */
    public static void openReplyMenu(FCNGCommentActivity activity, View view) {
        try {
            int position = view.getId();
            Comment3 comment = (Comment3) activity.replyList.get(position);
            if (comment.isBlocked()) {
                return;
            }
            if (comment.isWrittenByMe()) {
                activity.contextMenuMode = 3;
            } else {
                activity.contextMenuMode = 4;
            }
            activity.registerForContextMenu(view);
            activity.openContextMenu(view);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Callback handed to CommentEditDialog, with code 1.
     */
    public final MultiListener replyMenuCallback = new MultiListener(1, this);

    /**
     * Clears the static hand-off fields, so list objects are not held after this screen is
     * destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        pendingReplyList = null;
        pendingLoveList = null;
    }
}
