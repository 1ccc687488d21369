/*
 * Shows the replies under one comment and handles writing, editing, loving, deleting, blocking,
 * reporting and copying them. handleIntent reads the comment, the group and the lists that
 * createIntent handed over through static fields. onCreate then builds the list and input bar and,
 * unless the replies are already complete, asks for ACTION_RELOAD_DATA, which runTask sends to
 * loadReplies. Each server action builds a JSON parameter object, calls ApiClient.performRequest
 * and, on result code 100, posts a UI update and sends a BC_TOTAL broadcast; most other outcomes
 * end in a server-error message. The sending and dataModel.runningRequestToServer flags stop a
 * second send, edit or load from starting while one is running.
 */
package com.dralevel.somoim.ui;

import app.ui.ClickDispatcher;
import app.ui.ActivityTextWatcher;
import app.ui.BlockMemberTask;
import app.ui.CommentEditDialog;
import app.ui.InputTextBar;
import app.ui.TaggingPopup;
import app.ui.ViewClickHandler;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amplifyframework.hub.DispatchRunnable;
import com.dralevel.somoim.R;
import com.dralevel.somoim.view.EmoticonPanel;
import com.dralevel.somoim.view.FCInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.BroadcastDispatcher;

import java.util.ArrayList;

import app.check.MiscUtils;

import app.core.AppContext;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.Article;
import app.model.CommentItem;
import app.model.Emoticon;
import app.model.Event;
import app.model.ItemList;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.ReplyItem;
import app.model.UpperPkList;
import app.model.UserInfo;
import app.model.UserProfile2;

import app.db.BlockMembersDbHelper;
import app.db.GroupMembersDbHelper;

import org.json.JSONObject;

import app.util.ActionRunnable;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.PushHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;
import app.util.TextHelper;

import app.common.CognitoRequestSerializer;

import app.state.PagingState;

import app.handlers.ArticleUpdateTask2;
import app.handlers.CommentActionRunnable;
import app.handlers.CommentActionRunnable2;
import app.handlers.ActionTask;
import app.handlers.CommentClickListener;
import app.handlers.CommentClickListener2;
import app.handlers.CommentListener;
import app.handlers.CommentLongClickListener;
import app.handlers.CommentMentionListener;
import app.handlers.DialogActionListener3;
import app.handlers.ItemAdapter;
import app.handlers.JsonBundleParser;
import app.handlers.DrariRexFragment;
import com.dralevel.somoim.helper.FCBroadCast;

/**
 * Reply screen for one comment. The comment's own replies are listed, and new replies go either to
 * that comment or to a reply picked in `upperComment`. Server work runs through `runTask` off the
 * UI thread, and screen changes are posted back with `runOnUiThread`. Every change is also sent
 * out as a "com.dralevel.somoim.BC_TOTAL" broadcast.
 */
public class FCCommentActivity extends ToolbarActivity {
    // To pass large data from previous activities, use static fields below.
    public static ItemList pendingComments;
    /**
     * Set by createIntent and read by handleIntent, which clears it straight away; onDestroy
     * clears it again.
     */
    public static UpperPkList pendingPaging;
    public FirebaseAnalytics analytics;
    public InputTextBar inputBar;
    public CommentItem comment;
    public ItemList comments;
    public UpperPkList paging;
    public Article article;
    public PhotoComment photo;
    /**
     * Drives isFromAlarm and isFromNotification, becomes the analytics visit type in onCreate, and
     * is sent as "ptype" when loading replies.
     */
    public int fromType;
    public int groupType;
    public MoimGroup group;
    /**
     * When non-null, sendReply posts type 3 and uses this reply's replyWriteTime as "up_rk"; when
     * null it falls back to comment, with type 2 and commentWriteTime.
     */
    public CommentItem upperComment; // 답글을 달 상위 답글
    /**
     * Copied into dataModel.eof in onCreate; when true, the first server load is skipped.
     */
    public boolean hasReplyEof = false;
    /**
     * Must be set before setupInputBar runs, because that method copies it into inputBar.limit.
     */
    public int maxLength;
    /**
     * Volatile because sendReply and the edit task set and clear it on worker threads; each clears
     * it in a finally block, whatever the outcome.
     */
    public volatile boolean sending = false; // 전송을 진행중일 때 연속으로 보내지지 않도록 막는다.
    /**
     * Cleared in the finally block of the love task, whether the request succeeded or not.
     */
    public volatile boolean loveBusy = false;
    public String hintText;

    // 추천을 위한 managed member list
    public TaggingPopup suggestionPopup;
    public ArrayList mentionList;

    // 이모티콘 관련
    public EmoticonPanel emoticonPanel;
    /**
     * Holds the selected-emoticon layout, icon and favourite button that setupEmoticonPanel finds
     * and wires.
     */
    public TaggedHolder selectedEmoticon;
    public Emoticon pendingAttachment; // 전송할 때 붙일 이모티콘

    /**
     * Filled from the "clickedComment" extra; hasClickedComment is set to true only when that
     * extra is present.
     */
    public CommentItem clickedComment;
    public boolean hasClickedComment;
    /**
     * Read from the "KEY_SCROLL_TO_LOVELIST" extra, and false when that extra is absent.
     */
    public boolean scrollToLove;

    /**
     * Passed to InputTextBar in setupInputBar.
     */
    public final CommentListener keyboardListener = new CommentListener(this);
    /**
     * Attached to the FCInputEditText as its back-press listener in setupInputBar.
     */
    public final CognitoRequestSerializer backPressListener = new CognitoRequestSerializer(5);
    /**
     * Added as the edit text's text watcher in setupInputBar.
     */
    public final ActivityTextWatcher textWatcher = new ActivityTextWatcher(6, this);
    /**
     * Given to EmoticonPanel as its callback in setupEmoticonPanel.
     */
    public final CommentMentionListener emoticonCallback = new CommentMentionListener(this);

    /**
     * Set to 1 to 6 by showItemContextMenu just before the menu opens. onCreateContextMenu and
     * onContextItemSelected both switch on it, and it is reset to -1 after a choice.
     */
    public int contextMenuType = -1; // for context menu
    /**
     * Passed to CommentEditDialog when the edit item of the context menu is chosen.
     */
    public final CommentListener menuListener = new CommentListener(this); // PopupMenu

    /**
     * Stays 0 until setWhisperTarget has a filter accepted by the suggestion popup;
     * resetInput(true) puts it back to 0.
     */
    public int whisperType = 0;
    /** While set, text changes don't open or close the member suggestions. */
    public boolean ignoreTextChange;
    /** Where the "@" or "(" that opened the suggestions was typed; -1 while none is open. */
    public int mentionStart = -1;
    /**
     * Set by setWhisperTarget before the filter is checked, so it keeps the name even when the
     * filter is rejected with resetInput(false); only resetInput(true) clears it.
     */
    public String whisperTarget = null;
    public int replyOffset = 0;
    /**
     * Becomes true only when initSuggestion's popup reports that it showed; while false,
     * setWhisperTarget builds the popup again.
     */
    public boolean suggestionReady = false;
    public boolean keyboardShown = false;
    public final CommentMentionListener suggestionCallback = new CommentMentionListener(this);

    /**
     * Each listener is built once per activity with a number that picks its action inside the
     * listener class. replyClickListener and tagClickListener are built with identical arguments.
     */
    public final CommentClickListener itemClickListener = new CommentClickListener(this, 0);
    public final CommentClickListener2 profileClickListener = new CommentClickListener2(this, 10);
    public final CommentClickListener2 loveClickListener = new CommentClickListener2(this, 4);
    public final CommentClickListener2 replyClickListener = new CommentClickListener2(this, 5);
    public final CommentClickListener2 moreClickListener = new CommentClickListener2(this, 11);
    public final CommentClickListener photoClickListener = new CommentClickListener(this, 5);
    public final CommentLongClickListener itemLongClickListener = new CommentLongClickListener(this, 0);
    public final CommentClickListener2 loveListClickListener = new CommentClickListener2(this, 2);
    public final CommentClickListener previousClickListener = new CommentClickListener(this, 7);
    public final CommentClickListener2 contentClickListener = new CommentClickListener2(this, 8);
    public final CommentClickListener2 tagClickListener = new CommentClickListener2(this, 5);
    public final CommentClickListener emoticonClickListener = new CommentClickListener(this, 10);
    public final CommentLongClickListener contentLongClickListener = new CommentLongClickListener(this, 1);
    public final CommentClickListener linkClickListener = new CommentClickListener(this, 11);
    /**
     * Handed to BlockMemberTask by toggleBlockDialog to receive the block or unblock result.
     */
    public final app.common.ActionRunnable blockResultListener = new app.common.ActionRunnable(this, 6);
    public final CommentClickListener2 headerClickListener = new CommentClickListener2(this, 0);
    public final CommentClickListener blockedClickListener = new CommentClickListener(this, 13);

    /**
     * Registered for "com.dralevel.somoim.BC_TOTAL" at the end of onCreate and unregistered in
     * onDestroy.
     */
    public final BroadcastDispatcher commentReceiver = new BroadcastDispatcher(5, this);

    // 작성자를 입력창 앞에 @태그로 붙이고 멘션 목록에 등록
    public static void addMentionTag(FCCommentActivity activity, String userId, String userName) {
        // Both values are required; a null id or name leaves the text and the mention list
        // untouched.
        if (userId == null || userName == null)
            return;
        try {
            // The name is stripped of mention markup first; an empty result is logged and nothing
            // is tagged.
            String tagName = TextHelper.stripMentionMarkup(userName);
            if (tagName == null || tagName.length() == 0) {
                SomoimHelper.logError("writer name error = " + tagName);
                return;
            }
            EditText editText = activity.inputBar.editText;
            String current;
            if (editText.getText() != null)
                current = editText.getText().toString();
            else
                current = "";
            // Stale entries are pruned before the duplicate check. If the text already holds
            // "@tagName" the method stops, so the same person is never added twice; for example,
            // "@Kim hi" with tagName "Kim" returns here.
            activity.pruneMentionList(current);
            if (current.contains("@".concat(tagName)))
                return;

            // Key format "userId:tagName", split on ":" by pruneMentionList and sendComment; for
            // example, user "u1" named "Kim" gives "u1:Kim".
            String mentionKey = userId + ":" + tagName;
            if (activity.mentionList == null)
                activity.mentionList = new ArrayList<>();
            activity.mentionList.add(mentionKey);

            // The tag is put in front of the existing text and the cursor is moved to the end, so
            // "hi" becomes "@Kim hi" with the caret after "hi".
            String newText = "@" + tagName + " " + current;
            editText.setText(newText);
            editText.setSelection(newText.length());
            PurchaseHelper.showKeyboard(editText, activity);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Always sends groupId when a group is set, and adds linkedGroupId only when the local member
     * table lists the profile's fcid in that group; the comment is attached when it is given.
     */
    public static void openProfile(FCCommentActivity activity, UserProfile2 profile, CommentItem comment) {
        Bundle bundle = new Bundle();
        if (activity.group != null)
            bundle.putString("groupId", activity.group.groupId);
        if (activity.group != null && GroupMembersDbHelper.isMember(activity.group.groupId, profile.fcid))
            bundle.putString("linkedGroupId", activity.group.groupId);
        if (comment != null)
            bundle.putParcelable("comment", comment);
        FCProfileActivity.openFeedProfile(activity, 47, profile, bundle);
    }

    /**
     * The view id is used as the position in comments, and the same id later becomes the menu item
     * id.
     */
    public static void showItemContextMenu(FCCommentActivity activity, View view) {
        try {
            int position = view.getId();
            CommentItem reply = (CommentItem) activity.comments.get(position);
            // "(사진)" is the content sendComment writes for photo replies. A photo reply gets type
            // 5 when it is mine, 4 for a group manager or owner and 6 otherwise; a text reply gets
            // 3, 2 or 1 by the same rule.
            if (TextHelper.containsText(reply.content, "(사진)")) {
                if (reply.isMine())
                    activity.contextMenuType = 5;
                else if (SomoimUtil.isManagedOrOwned(activity.group))
                    activity.contextMenuType = 4;
                else
                    activity.contextMenuType = 6;
            } else if (reply.isMine()) {
                activity.contextMenuType = 3;
            } else if (SomoimUtil.isManagedOrOwned(activity.group)) {
                activity.contextMenuType = 2;
            } else {
                activity.contextMenuType = 1;
            }
            // Registering and then opening the menu makes Android call onCreateContextMenu, which
            // builds the items for the type chosen above.
            activity.registerForContextMenu(view);
            activity.openContextMenu(view);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static void refreshListOnUiThread(FCCommentActivity activity) {
        try {
            // Off the main thread it posts CommentActionRunnable2 with code 1 and returns; on the
            // main thread it calls reloadData directly.
            if (!SomoimHelper.isMainThread()) {
                activity.runOnUiThread(new CommentActionRunnable2(activity, 1));
                return;
            }
            activity.reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        try {
            comment = (CommentItem) intent.getParcelableExtra("comment");
            fromType = intent.getIntExtra("fromType", 0);
            hasReplyEof = intent.getBooleanExtra("hasReplyEOF", false);
            if (intent.hasExtra("option1"))
                hintText = intent.getStringExtra("option1");

            // The lists come through static fields rather than extras; they are nulled once taken,
            // so a later launch cannot pick up this screen's lists.
            comments = pendingComments;
            paging = pendingPaging;
            pendingComments = null;
            pendingPaging = null;

            groupType = intent.getIntExtra("groupType", 0);
            if (intent.hasExtra("group"))
                group = (MoimGroup) intent.getParcelableExtra("group");
            if (intent.hasExtra("article"))
                article = (Article) intent.getParcelableExtra("article");

            if (intent.hasExtra("photo"))
                photo = (PhotoComment) intent.getParcelableExtra("photo");

            if (intent.hasExtra("clickedComment")) {
                clickedComment = (CommentItem) intent.getParcelableExtra("clickedComment");
                hasClickedComment = true;
            }

            // 좋아요 목록으로 스크롤
            scrollToLove = intent.getBooleanExtra("KEY_SCROLL_TO_LOVELIST", false);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The order matters: dataModel's eof comes from hasReplyEof, and setupInputBar needs
        // maxLength and group, all of which are set before the UI part.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        // 데이터 초기화
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            // eof starts from the caller's flag, so a caller that already holds every reply avoids
            // a needless first load.
            dataModel = new PagingState();
            dataModel.eof = hasReplyEof;

            // from other activities
            if (comments == null)
                comments = new ItemList(1);
            if (paging == null)
                paging = new UpperPkList();

            maxLength = 500;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // 화면 업데이트
        try {
            initActionBar("답글", true);

            // The adapter is set before the input bar. adjustInputMode runs after setupInputBar,
            // which creates inputBar.
            setRecyclerAdapter(new ItemAdapter(this), false);
            listenForLayout();
            setupInputBar();
            adjustInputMode();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // 비어있을 경우 서버로부터 새로 가져옴
        if (!hasReplyEof)
            runOnWorker(ACTION_RELOAD_DATA);

        // GA
        int visitType = isFromNotification() ? 14 : fromType;
        analytics.logEvent("fc_visit_gr_comment", SomoimHelper.buildFromTypeBundle(visitType, group));
        analytics.logEvent("somoim_android",
                SomoimHelper.buildPageViewBundle("/visitReply")
        );
        analytics.logEvent("somoim_android_2022",
                SomoimHelper.buildSingleParamBundle("article", "/visitReply")
        );
        if (isFromNotification()) {
            analytics.logEvent("somoim_android",
                    SomoimHelper.buildPageViewBundle("/visitReplyFromNotificationUI")
            );
            analytics.logEvent("somoim_android_2022",
                    SomoimHelper.buildSingleParamBundle("article", "/visitReplyFromNotificationUI")
            );
        }

        // Registration is paired with unregisterReceiver in onDestroy, so one receiver lives as
        // long as the activity.
        IntentFilter filter = new IntentFilter("com.dralevel.somoim.BC_TOTAL");
        registerReceiverSafe(commentReceiver, filter); // 브로드캐스트를 받도록 등록
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the statics here means a handover that was never read does not keep the lists
        // reachable after the screen closes.
        pendingComments = null; // gc
        pendingPaging = null; // gc

        // 그만 받기위해서 등록 해지
        unregisterReceiver(commentReceiver);
    }

    @Override
    public final void onCleanup() {
        // Posts ActionRunnable with code 7 to the UI thread; interceptBack calls this when back is
        // not taken by the emoticon panel.
        runOnUiThread(new ActionRunnable(7, this));
    }

    /**
     * Codes that runTask switches on. params[0] must be a CommentItem for codes 2, 3 and 5 and a
     * Bundle for code 4; code 1 takes no parameters.
     */
    final static int ACTION_RELOAD_DATA = 1;
    final static int ACTION_SEND_COMMENT = 2;
    final static int ACTION_EDIT_COMMENT = 3;
    final static int ACTION_LOVE_GROUP = 4;
    final static int ACTION_DELETE_COMMENT = 5;

    @Override
    public final void runTask(int taskCode, Object... params) {
        switch (taskCode) {
            case ACTION_RELOAD_DATA:
                loadReplies();
                break;

            case ACTION_SEND_COMMENT:
                sendReply((CommentItem) params[0]);
                break;

            case ACTION_EDIT_COMMENT: {
                CommentItem reply = (CommentItem) params[0];
                // A second edit or send while one is running is dropped; sending is cleared in the
                // finally block below.
                if (sending)
                    return;
                sending = true;
                try {
                    // group and comment must be set; if either is null the exception is logged and
                    // the server-error message is shown.
                    String comWriterName = UserInfo.getInstance().nickname;
                    String articleId = comment.articleId;
                    String groupId = group.groupId;
                    String itemId = group.interest1Id;
                    String groupName = group.groupName;
                    String commentId = reply.commentId;
                    String contents = reply.content;
                    int titleType = reply.type;

                    JSONObject param = ApiRequest.buildDeviceParams();
                    param.put("it", itemId);
                    param.put("cid", commentId);
                    param.put("aid", articleId);
                    param.put("gid", groupId);
                    param.put("gn", groupName);
                    param.put("c", contents);
                    param.put("wn", comWriterName);
                    param.put("ia", isFromAlarm() ? "Y" : "N");
                    param.put("new", "Y");
                    param.put("type", titleType);
                    // Both the edited reply's articlePk and replyWriteTime and the parent
                    // comment's articlePk and commentWriteTime go with the request.
                    param.put("r_hk", reply.articlePk);
                    param.put("r_rk", reply.replyWriteTime);
                    param.put("c_hk", comment.articlePk);
                    param.put("c_rk", comment.commentWriteTime);

                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("comments/modify_reply", param, this));
                    // A return inside the try still runs finally, which clears sending; this path
                    // skips the server-error message at the end of the case.
                    if (response.hasError)
                        return;
                    // Code 100 updates the row and broadcasts a sync; 211 shows a
                    // no-permission-to-edit message; any other code drops out of the switch to
                    // showServerError.
                    switch (response.resultCode) {
                        case 100:
                            runOnUiThread(new CommentActionRunnable(this, reply, 1));

                            // 브로드캐스트
                            Intent newIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
                            newIntent.putExtra("comment", reply);
                            newIntent.putExtra("type", FCBroadCast.BC_RES_COMMENT_SYNC);

                            SomoimUtil.sendBroadcastSafe(AppContext.context, newIntent, true);

                            return;
                        case 211:
                            PurchaseHelper.showPurchaseError(this, "수정 권한이 없습니다.");
                            return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    sending = false;
                }
                PurchaseHelper.showServerError(this);
                return;
            }

            case ACTION_LOVE_GROUP: {
                // The bundle carries "comment", "isLove", "type" and "loveRK". isLove passes
                // MiscUtils.isYesFlag to mean loving, and type 2 marks the love as coming from a
                // reply.
                Bundle bundle = (Bundle) params[0];

                CommentItem reply = (CommentItem) bundle.getParcelable("comment");
                String isLove = bundle.getString("isLove");
                int type = bundle.getInt("type");
                long loveRK = bundle.getLong("loveRK");

                boolean isLoving = MiscUtils.isYesFlag(isLove);
                boolean fromReply = (type == 2);
                boolean success = false;
                try {
                    // The copy is taken before the UI changes. Its loveCount is adjusted by one
                    // below and sent in the broadcast, while reply itself is only changed on
                    // screen.
                    CommentItem comment2 = reply.copy(); // 브로드캐스트로 보낼 사본
                    // The love state is shown before the server answers. The finally block flips
                    // it back unless success was set, which covers hasError, code 222, unhandled
                    // codes and exceptions.
                    updateLoveState(reply, isLoving);

                    // send to server
                    String loverName = UserInfo.getInstance().nickname;
                    String itemId = group.interest1Id;
                    String groupId = group.groupId;
                    int gImageTime = group.imageTime;
                    String articleId = comment.articleId;

                    JSONObject request = ApiRequest.buildDeviceParams();
                    request.put("it", itemId);
                    request.put("gid", groupId);
                    request.put("aid", articleId);
                    request.put("il", isLove);
                    request.put("sn", loverName);
                    request.put("gn", group.groupName);
                    request.put("ia", isFromAlarm() ? "Y" : "N");
                    String articleKey = reply.getArticleKey();
                    request.put("up_hk", reply.articlePk);
                    request.put("up_rk", reply.replyWriteTime);
                    request.put("up_fcid", reply.writerId);
                    request.put("up_name", loverName);
                    request.put("new", "Y");
                    request.put("type", type);
                    request.put("up_pk", articleKey);
                    request.put("up_ui_hk", comment.articlePk);
                    request.put("up_ui_rk", comment.commentWriteTime);
                    // "l_rk" (loveRK) goes with the request only when a love is being removed.
                    if (!isLoving) {
                        request.put("l_rk", loveRK);
                    }
                    ApiRequest.putMessageImageFlag(request);
                    ApiRequest.putGroupImageFlag(request, gImageTime);

                    ApiResponse response2 = ApiClient.performRequest(ApiRequest.create("articles/set_love", request, this));
                    // Returns without the server-error message, but finally still clears loveBusy
                    // and restores the old love state.
                    if (response2.hasError)
                        return;
                    switch (response2.resultCode) {
                        case 222:
                            // Not a group member: a toast is shown, and since success is still
                            // false the optimistic change is reverted in finally.
                            PurchaseHelper.showToastOnUi(0, this, "모임의 회원이 아닙니다");
                            return;

                        case 100:
                            JSONObject root = response2.resultJson;
                            success = true;
                            if (isLoving) {
                                // Type 2 is labelled "Comment" and any other type "Reply" in the
                                // love analytics event.
                                Bundle event_params = SomoimHelper.buildChatBundle(group, reply, (fromReply) ? "Comment" : "Reply");
                                analytics.logEvent("fc_create_gr_love", event_params);
                                String newDeu = SomoimUtil.getDeuSuffix();
                                if (newDeu != null) {
                                    analytics.logEvent("somoim_android",
                                            SomoimHelper.buildPageViewBundle(newDeu)
                                    );
                                }

                                if (fromReply) {
                                    analytics.logEvent("somoim_android",
                                            SomoimHelper.buildPageViewBundle("/loveCommentInCommentUI")
                                    );
                                    analytics.logEvent("somoim_android_2022",
                                            SomoimHelper.buildSingleParamBundle("article", "/loveCommentInCommentUI")
                                    );
                                } else {
                                    analytics.logEvent("somoim_android",
                                            SomoimHelper.buildPageViewBundle("/loveReply")
                                    );
                                    analytics.logEvent("somoim_android_2022",
                                            SomoimHelper.buildSingleParamBundle("article", "/loveReply")
                                    );
                                }
                            }

                            ReplyItem newLove = null;
                            if (isLoving) {
                                newLove = new ReplyItem();
                                // The server's "love" object is parsed and posted with the reply's
                                // key to DispatchRunnable with code 17.
                                newLove.fromJson(root.getJSONObject("love"));
                                runOnUiThread(new DispatchRunnable(this, articleKey, newLove, 17));
                                // For example, a copy with 3 loves is broadcast with 4 after a
                                // love and with 2 after an unlove.
                                comment2.loveCount++;
                                articleKey = null; // 새 좋아요는 삭제 키를 보내지 않음
                            } else {
                                comment2.loveCount--;
                            }

                            // 브로드캐스트
                            Intent newIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
                            newIntent.putExtra("type", FCBroadCast.BC_RES_COMMENT_SYNC);
                            newIntent.putExtra("comment", comment2);
                            if (newLove != null)
                                newIntent.putExtra("newLove", newLove);
                            if (articleKey != null)
                                newIntent.putExtra("deleteUpperPK", articleKey);
                            SomoimUtil.sendBroadcastSafe(AppContext.context, newIntent, true);

                            return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    loveBusy = false;
                    if (!success)
                        updateLoveState(reply, !isLoving);
                }
                // Reached after an exception or an unhandled result code; the hasError and 222
                // paths return before this.
                PurchaseHelper.showServerError(this);
                return;
            }

            case ACTION_DELETE_COMMENT: {
                // Unlike edit and send, delete does not check or set the sending flag.
                CommentItem reply = (CommentItem) params[0];
                try {
                    String groupId = group.groupId;
                    String itemId = group.interest1Id;

                    JSONObject request2 = ApiRequest.buildDeviceParams();
                    request2.put("gid", groupId);
                    request2.put("it", itemId);
                    request2.put("cid", reply.commentId);
                    request2.put("wid", reply.writerId);
                    request2.put("ia", isFromAlarm() ? "Y" : "N");
                    request2.put("new", "Y");
                    request2.put("r_hk", reply.articlePk);
                    request2.put("r_rk", reply.replyWriteTime);
                    request2.put("c_hk", comment.articlePk);
                    request2.put("c_rk", comment.commentWriteTime);
                    // The reply's own upperHk and upperRk are sent alongside the reply's and the
                    // parent comment's keys.
                    request2.put("up_hk", reply.upperHk);
                    request2.put("up_rk", reply.upperRk);

                    ApiResponse response2 = ApiClient.performRequest(ApiRequest.create("comments/delete_reply", request2, this));
                    if (response2.hasError)
                        return;
                    if (response2.resultCode == 100) {
                        JSONObject detail = response2.resultJson;

                        // infoText 를 포함한 경우, 내용만 바뀐 reply 정보임
                        if (!detail.isNull("c")) {
                            String infoText = detail.getString("c");
                            for (Object obj : comments) {
                                CommentItem item = (CommentItem) obj;
                                if (item.getArticleKey().equals(reply.getArticleKey())) {
                                    item.content = infoText;
                                    item.isDel = "Y";
                                }
                            }

                            // 브로드캐스트
                            reply.content = infoText;
                            reply.isDel = "Y";
                            Intent newIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
                            newIntent.putExtra("comment", reply);
                            newIntent.putExtra("type", FCBroadCast.BC_RES_COMMENT_SYNC);
                            SomoimUtil.sendBroadcastSafe(AppContext.context, newIntent, true);
                        } else {
                            // On a full removal, the comment's reply count drops by one and the
                            // article's count is clamped at zero (0 stays 0), linked-event state
                            // is refreshed, and a delete broadcast is sent.
                            runOnUiThread(new CommentActionRunnable(this, reply, 2));
                            comment.replyCount--;
                            if (article != null)
                                article.replyCount = Math.max(article.replyCount - 1, 0);
                            refreshArticleState();

                            // 브로드캐스트
                            Intent newIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
                            newIntent.putExtra("comment", reply);
                            newIntent.putExtra("type", FCBroadCast.BC_RES_COMMENT_DELETE);
                            SomoimUtil.sendBroadcastSafe(AppContext.context, newIntent, true);
                        }
                        // Both the soft and the full delete end with reloadData.
                        reloadData();
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(this);
                return;
            }
        }
    }

    /**
     * The reply list and paging travel through the static fields, not the intent, and the launched
     * screen's handleIntent reads and clears them. pendingPaging is only overwritten when paging
     * is non-null.
     */
    public static Intent createIntent(ToolbarActivity caller, CommentItem comment, int fromType, boolean hasReplyEof, ItemList comments, UpperPkList paging, MoimGroup group) {
        Intent intent = new Intent(caller, FCCommentActivity.class);
        intent.putExtra("comment", comment);
        intent.putExtra("fromType", fromType);
        intent.putExtra("hasReplyEOF", hasReplyEof);
        pendingComments = comments;
        if (paging != null)
            pendingPaging = paging;
        if (group != null)
            intent.putExtra("group", group);
        return intent;
    }

    /**
     * Fed to the "ia" flag of every request. fromType 45 counts here, but not in
     * isFromNotification.
     */
    public final boolean isFromAlarm() {
        int type = fromType;
        return type == 45 || PushHelper.isCommentOrLoveType(type);
    }

    /**
     * Photo push types count here, but not in isFromAlarm, so a photo-comment push is logged as a
     * notification visit while requests send "ia" as "N".
     */
    public final boolean isFromNotification() {
        return (PushHelper.isCommentOrLoveType(fromType) ||
                PushHelper.isPhotoCommentOrLoveType(fromType));
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.clear();
        String menuItemBlock = "이 회원의 글 차단하기";
        String menuItemBlockCancel = "차단 해제";
        String menuItemReport = "신고하기";
        int target = v.getId();
        switch (contextMenuType) {
            case 1: {
                CommentItem reply1 = (CommentItem) comments.get(target);
                if (!TextHelper.isBlank(reply1.getDisplayContent()))
                    menu.add(0, target, 1, "복사하기");
                // The label toggles between block ("이 회원의 글 차단하기") and unblock ("차단 해제") depending
                // on whether the writer is already blocked.
                menu.add(0, target, 2, (reply1.isBlockedWriter() ? menuItemBlockCancel : menuItemBlock)); // 회원 차단
                menu.add(0, target, 3, menuItemReport); // 신고하기
                return;
            }

            case 2: {
                CommentItem reply2 = (CommentItem) comments.get(target);
                if (!TextHelper.isBlank(reply2.getDisplayContent()))
                    menu.add(0, target, 1, "복사하기");
                menu.add(0, target, 2, "삭제하기"); // 삭제
                menu.add(0, target, 3, (reply2.isBlockedWriter() ? menuItemBlockCancel : menuItemBlock)); // 회원 차단
                menu.add(0, target, 4, menuItemReport); // 신고하기
                return;
            }

            case 3: {
                CommentItem reply3 = (CommentItem) comments.get(target);
                // A reply with images offers only delete, at order 3, which is the delete slot of
                // type 3 in onContextItemSelected.
                if (reply3.hasImages()) {
                    menu.add(0, target, 3, "삭제하기"); // 삭제
                    return;
                }
                if (!TextHelper.isBlank(reply3.getDisplayContent()))
                    menu.add(0, target, 1, "복사하기");
                menu.add(0, target, 2, "수정하기");
                menu.add(0, target, 3, "삭제하기"); // 삭제
                return;
            }

            case 4: {
                CommentItem reply4 = (CommentItem) comments.get(target);
                menu.add(0, target, 1, "삭제하기"); // 삭제
                menu.add(0, target, 2, (reply4.isBlockedWriter() ? menuItemBlockCancel : menuItemBlock)); // 회원 차단
                menu.add(0, target, 3, menuItemReport); // 신고하기
                return;
            }

            case 5: {
                CommentItem reply5 = (CommentItem) comments.get(target);
                // Delete sits at order 2 here, the delete slot of type 5 in onContextItemSelected.
                if (reply5.hasImages()) {
                    menu.add(0, target, 2, "삭제하기"); // 삭제
                    return;
                }
                menu.add(0, target, 1, "수정하기");
                menu.add(0, target, 2, "삭제하기"); // 삭제
                return;
            }

            case 6: {
                CommentItem reply6 = (CommentItem) comments.get(target);
                menu.add(0, target, 1, (reply6.isBlockedWriter() ? menuItemBlockCancel : menuItemBlock)); // 회원 차단
                menu.add(0, target, 2, menuItemReport); // 신고하기
                return;
            }

            default:
                return;
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            int pos = item.getOrder();

            switch (contextMenuType) {
                case 1: {
                    CommentItem selReply = (CommentItem) comments.get(item.getItemId());
                    if (pos == 1) {
                        IntentHelper.copyToClipboard(this, selReply.getDisplayContent()); // 복사하기
                    } else if (pos == 2) {
                        toggleBlockDialog(selReply); // 회원 차단
                    } else if (pos == 3) {
                        reportComment(selReply); // 신고하기
                    }
                    break;
                }

                case 2: {
                    CommentItem selReply1 = (CommentItem) comments.get(item.getItemId());
                    if (pos == 1) {
                        IntentHelper.copyToClipboard(this, selReply1.getDisplayContent()); // 복사하기
                    } else if (pos == 2) {
                        confirmDeleteComment(selReply1); // 삭제 하기
                    } else if (pos == 3) {
                        toggleBlockDialog(selReply1); // 회원 차단
                    } else if (pos == 4) {
                        reportComment(selReply1); // 신고하기
                    }
                    break;
                }

                case 3: {
                    CommentItem selReply2 = (CommentItem) comments.get(item.getItemId());
                    if (pos == 1) {
                        IntentHelper.copyToClipboard(this, selReply2.getDisplayContent()); // 복사하기
                    } else if (pos == 2) {
                        try {
                            new CommentEditDialog(this, menuListener).bindArticle(selReply2); // 수정하기
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    } else if (pos == 3) {
                        confirmDeleteComment(selReply2); // 삭제 하기
                    }
                    break;
                }

                case 4: {
                    CommentItem selReply3 = (CommentItem) comments.get(item.getItemId());
                    if (pos == 1) {
                        confirmDeleteComment(selReply3); // 삭제 하기
                    } else if (pos == 2) {
                        toggleBlockDialog(selReply3); // 회원 차단
                    } else if (pos == 3) {
                        reportComment(selReply3); // 신고하기
                    }
                    break;
                }

                case 5: {
                    CommentItem selReply4 = (CommentItem) comments.get(item.getItemId());
                    if (pos == 1) {
                        try {
                            new CommentEditDialog(this, menuListener).bindArticle(selReply4); // 수정하기
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    } else if (pos == 2) {
                        confirmDeleteComment(selReply4); // 삭제 하기
                    }
                    break;
                }

                case 6: {
                    CommentItem selReply5 = (CommentItem) comments.get(item.getItemId());
                    if (pos == 1) {
                        toggleBlockDialog(selReply5); // 회원 차단
                    } else if (pos == 2) {
                        reportComment(selReply5); // 신고하기
                    }
                    break;
                }

                default:
                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // Reset after every selection, including ones that threw, and true is returned for every
        // item.
        contextMenuType = -1;

        return true;
    }

    public final void toggleBlockDialog(CommentItem reply) {
        try {
            // The current state comes from the local block table: a blocked writer gets "N"
            // (unblock), any other "Y" (block).
            boolean blockState = BlockMembersDbHelper.getInstance().isBlocked(reply.writerId);
            String newBlockState = "Y";

            if (blockState) // 차단 상태면 -> 차단 해제로
                newBlockState = "N";
            BlockMemberTask task = new BlockMemberTask(this, blockResultListener,
                    reply.writerId, reply.writerName, newBlockState);
            task.show2();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void confirmDeleteComment(CommentItem reply) {
        try {
            String dialogMessage = reply.writerName + "님의 답글을 삭제하시겠습니까?";
            // Asks "<writerName>님의 답글을 삭제하시겠습니까?"; DialogActionListener3 with code 1 receives the
            // reply when the user confirms.
            PurchaseHelper.showOkDialog(this, dialogMessage, new DialogActionListener3(this, 1, reply));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final boolean interceptBack() {
        try {
            if (emoticonPanel != null && emoticonPanel.isShowing()) {
                emoticonPanel.hide();
                return true;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        onCleanup();
        return false;
    }

    /**
     * Only articles with a linked event matter. The event is rebuilt from linkedEventId, reserved2
     * as the date and reserved3 as the time, and when markEventSeen returns true,
     * DrariRexFragment.pendingReload is set.
     */
    public final void refreshArticleState() {
        try {
            if (article == null)
                return;

            Event linkedEvent = null;
            try {
                if (article != null && article.hasLinkedEvent()) {
                    linkedEvent = new Event();
                    linkedEvent.eventId = article.linkedEventId;
                    linkedEvent.eventDate = article.reserved2;
                    linkedEvent.eventTime = article.reserved3;
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

            if (linkedEvent == null)
                return;
            if (SomoimHelper.markEventSeen(article, linkedEvent))
                DrariRexFragment.pendingReload = true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void sendReply(CommentItem toReply) {
        // Same guard as the edit task; a tap while a send runs is ignored, and finally clears the
        // flag.
        if (sending)
            return;
        sending = true;

        try {
            // 댓글쓰기
            String comWriterName = UserInfo.getInstance().nickname;
            String articleId = comment.articleId;
            String groupId = group.groupId;
            String itemId = group.interest1Id;
            String groupName = group.groupName;
            int gImageTime = group.imageTime;
            String commentId = toReply.commentId;
            String contents = toReply.content;
            String commentEmoticonId = toReply.emoticonId;
            int imgCount = toReply.imgCount;
            long replyWriteTime = toReply.replyWriteTime;
            String taggingList = toReply.taggingList;

            // 상위 답글이 있으면 그 답글에, 없으면 댓글에 답글을 단다
            CommentItem replyTo = upperComment;
            int titleType;
            if (replyTo != null) {
                titleType = 3;
            } else {
                titleType = 2;
                replyTo = comment;
            }

            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("it", itemId);
            params.put("cid", commentId);
            params.put("aid", articleId);
            params.put("gid", groupId);
            params.put("gn", groupName);
            params.put("c", contents);
            params.put("wn", comWriterName);
            params.put("ia", isFromAlarm() ? "Y" : "N");
            params.put("new", "Y");
            params.put("type", titleType);
            params.put("c_hk", comment.articlePk);
            params.put("c_rk", comment.commentWriteTime);
            params.put("up_hk", replyTo.articlePk);
            // A reply target is keyed by its replyWriteTime and a comment target by its
            // commentWriteTime.
            params.put("up_rk", titleType == 3 ? replyTo.replyWriteTime : replyTo.commentWriteTime);
            params.put("up_fcid", replyTo.writerId);
            // "up_name" carries the sender's own nickname and "up_name2" the name of the person
            // being answered.
            params.put("up_name", comWriterName);
            params.put("up_name2", replyTo.writerName);
            ApiRequest.putMessageImageFlag(params);
            ApiRequest.putGroupImageFlag(params, gImageTime);
            if (commentEmoticonId != null)
                params.put("emid", commentEmoticonId);
            // Photo replies add the image count, the temp write time sendComment copied, and "utb"
            // "Y"; text and emoticon replies send none of these.
            if (imgCount > 0) {
                params.put("ic", imgCount);
                params.put("rw_t", replyWriteTime);
                params.put("utb", "Y");
            }
            if (taggingList != null)
                params.put("tl", taggingList);

            ApiResponse response = ApiClient.performRequest(ApiRequest.create("comments/create_reply", params, this));
            if (response.hasError)
                return;

            if (response.resultCode == 100) {
                JSONObject root = response.resultJson;

                CommentItem newReply = new CommentItem();
                newReply.parseJson(root.getJSONObject("cmt"));

                // 답글 갯수 즉시 업데이트
                replyTo.replyCount++;
                if (article != null)
                    article.replyCount++;
                refreshArticleState();

                analytics.logEvent("fc_create_gr_comment", SomoimHelper.buildChatBundle(group, toReply, "Reply"));
                if (article != null && article.hasLinkedEvent()) {
                    analytics.logEvent("fc_create_gr_event_comment", SomoimHelper.buildChatBundle(group, toReply, "Reply"));
                }

                analytics.logEvent("somoim_android",
                        SomoimHelper.buildPageViewBundle("/SendReply")
                );
                analytics.logEvent("somoim_android_2022",
                        SomoimHelper.buildSingleParamBundle("article", "/SendReply")
                );
                if (taggingList != null)
                    analytics.logEvent("somoim_android_2022",
                            SomoimHelper.buildSingleParamBundle("article", "/SendReplyWithTag")
                    );
                String newDeu = SomoimUtil.getDeuSuffix();
                if (newDeu != null) {
                    analytics.logEvent("somoim_android",
                            SomoimHelper.buildPageViewBundle(newDeu)
                    );
                }
                // The parsed "cmt" object is posted to CommentActionRunnable with code 0 and then
                // broadcast as an insert.
                runOnUiThread(new CommentActionRunnable(this, newReply, 0));

                // 브로드캐스트
                Intent newIntent = new Intent("com.dralevel.somoim.BC_TOTAL");
                newIntent.putExtra("comment", newReply);
                newIntent.putExtra("type", FCBroadCast.BC_RES_COMMENT_INSERT);
                SomoimUtil.sendBroadcastSafe(AppContext.context, newIntent, true);

                return;
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        } finally {
            sending = false;
        }
        PurchaseHelper.showServerError(this);
    }

    /**
     * Whisper fields are cleared at once on the calling thread only when clearWhisper is true; the
     * rest of the reset is posted as CommentActionRunnable2 with code 0.
     */
    public final void resetInput(boolean clearWhisper) {
        if (clearWhisper) {
            whisperType = 0;
            whisperTarget = null;
        }
        runOnUiThread(new CommentActionRunnable2(this, 0));
    }

    /**
     * Called from setupInputBar after inputBar.editText is set, because the first line wires that
     * edit text.
     */
    public final void setupEmoticonPanel() {
        try {
            inputBar.editText.setOnClickListener(new CommentClickListener2(this, 13));
            ((ImageView) inputBar.root.findViewById(R.id.inputtext_emoticonsbutton))
                    .setOnClickListener(new CommentClickListener2(this, 14));
            View memberLayout = findViewById(R.id.event_chat_memberlayout);
            LinearLayout coverLayout = (LinearLayout) findViewById(R.id.event_emoticonscoverlayout);
            emoticonPanel = new EmoticonPanel(this, memberLayout, coverLayout, emoticonCallback);
            // The holder keeps the selected-emoticon layout, its icon and its favourite button as
            // primary, secondary and tertiary.
            TaggedHolder holder = new TaggedHolder(4, false);
            selectedEmoticon = holder;
            holder.primary = findViewById(R.id.event_emoticons_selected_emoticonlayout);
            View iconView = (ImageView) findViewById(R.id.view_emoticons_selected_emoticon_iconimage);
            holder.secondary = iconView;
            iconView.setOnClickListener(new ViewClickHandler(7));
            View favoriteButton = findViewById(R.id.view_emoticons_selected_emoticon_favoritebutton);
            holder.tertiary = favoriteButton;
            favoriteButton.setOnClickListener(new CommentClickListener(this, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void setupInputBar() {
        try {
            View view = findViewById(R.id.inputtext_layout);
            inputBar = new InputTextBar(view, keyboardListener, false);
            FCInputEditText text = (FCInputEditText) view.findViewById(R.id.inputtext_edittext);
            text.setOnBackPressListener(backPressListener);
            // editText is assigned before setupEmoticonPanel below uses it.
            inputBar.editText = text;
            text.addTextChangedListener(textWatcher);
            inputBar.limit = maxLength;
            ArrayList members = GroupMembersDbHelper.getActiveMembers(group != null ? group.groupId : null);
            // Two or more active members give the "type @ to tag" hint; fewer, or no group, give
            // the plain reply prompt. An "option1" extra overrides both.
            String defaultHint = (members != null ? members.size() : 0) >= 2 ? " @ 입력시 태그"
                    : "답글을 달아주세요.";
            String hint = hintText != null ? hintText : defaultHint;
            inputBar.setHintText(hint);
            setupEmoticonPanel();
            view.findViewById(R.id.inputtext_photoplus_layout)
                    .setOnClickListener(new CommentClickListener(this, 0));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    // 입력창에서 지워진 태그는 멘션 목록에서도 뺀다
    public final void pruneMentionList(String text) {
        try {
            if (mentionList != null && mentionList.size() != 0) {
                // Indexes are gathered first and removed from last to first, so each removal
                // leaves the earlier indexes valid; for example, indexes 0 and 2 are removed as 2,
                // then 0.
                ArrayList removeIndexes = new ArrayList<>();
                int index = 0;
                for (Object obj : mentionList) {
                    String[] arr = ((String) obj).split(":");
                    if (arr.length > 0 && !text.contains("@" + arr[1])) {
                        removeIndexes.add(Integer.valueOf(index));
                    }
                    index++;
                }
                for (int i = removeIndexes.size() - 1; i >= 0; i--) {
                    mentionList.remove(((Integer) removeIndexes.get(i)).intValue());
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void initSuggestion() {
        try {
            final CommentMentionListener callback = suggestionCallback;
            TaggingPopup popup = new TaggingPopup();
            try {
                // Configuration errors are only logged; the popup is still stored below, and
                // suggestionReady stays false unless showPopup returns true.
                popup.activity = this;
                popup.commentActivity = this;
                popup.currentUser = group;
                // Without a group the popup gets no member items.
                if (group != null)
                    popup.items = GroupMembersDbHelper.getActiveMembers(group.groupId);
                popup.anchorView = inputBar.root;
                popup.initPopup(callback);
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            suggestionPopup = popup;
            if (popup.showPopup())
                suggestionReady = true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void setWhisperTarget(int type, String senderName) {
        try {
            // A name arriving while no whisper is active only triggers a light reset.
            if (senderName != null && whisperType == 0) {
                resetInput(false);
                return;
            }
            // Type 2 needs a group with an owner id; otherwise the attempt is logged and the
            // whisper state is fully reset.
            if (type == 2 && !SomoimUtil.hasOwnerId(group)) {
                SomoimHelper.logError("not premium whisper");
                resetInput(true);
                return;
            }
            whisperTarget = senderName;
            if (!suggestionReady) {
                initSuggestion();
            }
            // whisperType is set only when the popup accepts the filter, and a showing popup is
            // then repositioned. A rejected filter resets the input but keeps the whisper fields.
            if (suggestionReady) {
                if (suggestionPopup.updateFilter(type, senderName)) {
                    whisperType = type;
                    try {
                        if (suggestionPopup != null && suggestionPopup.isPopupShowing())
                            suggestionPopup.updatePopupPosition();
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } else {
                    resetInput(false);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * current is non-null for a photo reply. With no text, no pending emoticon and no images,
     * nothing is sent.
     */
    public final void sendComment(String commented, CommentItem current) {
        try {
            int imgCount = 0;
            if (current != null)
                imgCount = current.imgCount;

            // 보낼 텍스트, 이모티콘, 사진이 모두 없으면 보내지 않음
            if (TextHelper.isBlank(commented) && pendingAttachment == null && imgCount == 0)
                return;

            // The temporary id is the user id, then seconds minus 1,000,000,000, then the
            // millisecond part. For example, 1700000000123 ms gives fcid + "700000000" + "123".
            // The milliseconds are not zero padded, so 5 ms adds "5".
            long timeStamp = System.currentTimeMillis();
            int time = (int) (timeStamp / 1000L) - 1000000000;
            int milli = (int) (timeStamp % 1000L);
            String comWriterTime = UserInfo.getInstance().fcid + time + milli;

            CommentItem toSend = new CommentItem();
            toSend.commentId = comWriterTime; // temp ID
            toSend.content = commented;

            // A photo reply keeps the id and write time current already has and sends "(사진)" as
            // content, the marker showItemContextMenu checks. Otherwise a pending emoticon is
            // attached and then cleared, so it goes out only once.
            if (current != null) {
                toSend.commentId = current.commentId;
                toSend.replyWriteTime = current.replyWriteTime;
                toSend.imgCount = imgCount;
                toSend.content = "(사진)";
            } else if (pendingAttachment != null) {
                toSend.emoticonId = pendingAttachment.emoticonId;
                runOnUiThread(new CommentActionRunnable2(this, 2));
                pendingAttachment = null;
                toSend.content = toSend.withEmoticonTag();
            }

            // 멘션 관련 처리
            if (mentionList != null && mentionList.size() > 0) {
                String keys = "";

                // Only tags still in the text count, and kept keys are joined with "@". For
                // example, "u1:Kim" and "u2:Lee" with "@Kim @Lee hi" give "u1:Kim@u2:Lee".
                for (Object obj : mentionList) {
                    String key = (String) obj;
                    String[] arr = key.split(":");
                    if (arr.length > 0
                            && commented.contains("@" + arr[1])) {
                        if (keys.equals(""))
                            keys += key;
                        else
                            keys += "@" + key;
                    }
                }

                if (keys != null && keys.length() > 0) {
                    toSend.taggingList = keys;
                }
            }

            // Queued as ACTION_SEND_COMMENT, which runTask passes to sendReply. The mention list
            // is cleared afterwards, because the keys are already copied into toSend.
            executeCancellable(ACTION_SEND_COMMENT, toSend);
            if (mentionList != null)
                mentionList.clear();

            // The full reset, clearing whisper state, runs only when the suggestion popup is still
            // showing.
            if (suggestionPopup != null
                    && suggestionPopup.isPopupShowing()) {
                resetInput(true); // 완전 리셋
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void loadReplies() {
        // Only one load runs at a time; the flag is cleared in finally, including after hasError
        // returns.
        if (dataModel.runningRequestToServer)
            return;
        dataModel.runningRequestToServer = true;
        try {
            String upperPK = comment.getArticleKey();
            String artPk = comment.articlePk;
            long artRk = comment.commentWriteTime; // 하위 답글을 로드하기 위한 상위 댓글 정보

            long cursor = dataModel.cursor;
            int whatTemplate;
            // Cursor 0 means the first page (template 1). A later page uses template 2 and reloads
            // the current list first.
            if (cursor == 0L)
                whatTemplate = 1;
            else
                whatTemplate = 2;

            if (whatTemplate == 2) {
                reloadData();
            }

            JSONObject param = ApiRequest.buildDeviceParams();
            param.put("s_t", cursor);
            param.put("ia", isFromAlarm() ? "Y" : "N");
            param.put("up_ui_pk", upperPK);
            param.put("up_ui_hk", artPk);
            param.put("up_ui_rk", artRk);
            param.put("ptype", fromType);
            param.put("gtype", groupType);

            if (group != null) {
                param.put("gid", group.groupId);
                param.put("gt", group.groupType);
                param.put("aim", SomoimUtil.isManagedOrOwned(group));
            }

            ItemList replies = new ItemList(1);
            UpperPkList tempPaging = new UpperPkList();
            Bundle bundle = new Bundle();
            // JsonBundleParser fills replies, tempPaging and the bundle, whose keys "eof", "cmt",
            // "atc", "pt" and "opt1" are read back below.
            ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("comments/select_replys", param, this,
                    new JsonBundleParser(replies, bundle, tempPaging, 0)));
            if (response.hasError)
                return;

            String eof = bundle.getString("eof");
            CommentItem newComment = (CommentItem) bundle.getParcelable("cmt");

            // 추가적인 데이터
            Article newArticle = (Article) bundle.getParcelable("atc");
            PhotoComment newPhoto = (PhotoComment) bundle.getParcelable("pt");

            String infoText = bundle.getString("opt1");

            switch (response.resultCode) {
                case 100:
                    // The next page starts after the last reply's replyWriteTime; for example, a
                    // last reply at 1690 makes the next request send "s_t" 1690. An empty page
                    // leaves the cursor unchanged.
                    if (!replies.isEmpty()) {
                        CommentItem lastReply = (CommentItem) replies.get(replies.size() - 1);
                        dataModel.cursor = lastReply.replyWriteTime;
                    }

                    // Only "Y" marks the end. A missing value keeps paging open and the more
                    // button visible.
                    dataModel.eof = ((eof != null) && eof.equals("Y"));
                    dataModel.showMoreButton = !dataModel.eof;

                    // 데이터 업데이트
                    runOnUiThread(new ArticleUpdateTask2(this, newComment, newArticle, newPhoto, tempPaging, whatTemplate, replies, infoText));

                    return;
                case 220:
                    // Code 220 refreshes the header and shows the server's own message in a
                    // confirm dialog handled by ClickDispatcher with code 10.
                    refreshHeader();
                    PurchaseHelper.showConfirmDialog(this, null, response.message, new ClickDispatcher(10, this), false);
                    return;
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        } finally {
            dataModel.runningRequestToServer = false;
        }

        // Reached after an exception or any code other than 100 and 220; hasError returns before
        // this.
        PurchaseHelper.showServerError(this);
    }

    public final void reportComment(CommentItem comment) {
        try {
            // The report screen gets the writer's id, name and content, and the whole comment is
            // attached as the "comment" extra.
            Intent data = FCReportContentActivity.createIntent(this, 47, 4, comment.writerId, comment.writerName, comment.content);
            data.putExtra("comment", comment);
            launch(data);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Called from the love task on a worker thread for both the optimistic change and its revert,
     * so the update is posted as ActionTask with code 2 on the UI thread.
     */
    public final void updateLoveState(CommentItem reply, boolean isLoving) {
        runOnUiThread(new ActionTask(this, reply, isLoving, 2));
    }

}
