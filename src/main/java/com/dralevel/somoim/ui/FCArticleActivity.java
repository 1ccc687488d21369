/*
 * Shows one group article with its comments and lets the user comment, edit, delete, love, vote,
 * tag members, block, report and set event comment alerts. handleIntent reads the article, source
 * type and group, and onCreate builds state and views, then queues worker session 1, whose runTask
 * case calls loadComments to fetch comment pages by cursor. Network work runs in numbered runTask
 * cases guarded by flags such as isCommentSending and isVoteSending, and most view changes are
 * posted with runOnUiThread. Long presses store contextMenuType, which onCreateContextMenu and
 * onContextItemSelected must read the same way. Changes are announced with the BC_TOTAL broadcast.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppContext;

import app.base.ToolbarActivity;

import app.callback.FlexibleHolder;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.richeditor.FCRichEditor;
import com.dralevel.somoim.view.EmoticonPanel;
import com.dralevel.somoim.view.FCInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.ReceiptRunnable;
import app.ui.ActivityTextWatcher;
import app.ui.BlockMemberTask;
import app.ui.CommentEditDialog;
import app.ui.InputTextBar;
import app.ui.TaggingPopup;
import app.ui.ViewClickHandler;
import app.ui.ViewClickListener;

import app.core2.TypedHolder;

import app.db.BlockMembersDbHelper;
import app.db.GroupMembersDbHelper;

import java.util.ArrayList;

import app.common.ActionRunnable;
import app.common.LayoutChangeListener;

import app.model.Article;
import app.model.ChatMessage;
import app.model.CommentItem;
import app.model.Emoticon;
import app.model.Event;
import app.model.GroupMember;
import app.model.ItemList;
import app.model.ReplyItem;
import app.model.MoimGroup;
import app.model.Poll;
import app.model.UpperPkList;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.model.VoteRecord;

import app.net.ApiClient;

import org.json.JSONObject;

import push.PushSettingRunnable;

import app.dialog.BroadcastDispatcher;

import app.state.MemberViewHolder;
import app.state.PagingState;

import app.handlers.ActivityTask;
import app.handlers.ArticleActionClickListener;
import app.handlers.ArticleCallbacks;
import app.handlers.ArticleCheckedListener;
import app.handlers.ArticleClickListener;
import app.handlers.ArticleDialogClickListener;
import app.handlers.ArticleLoadRunnable;
import app.handlers.ArticleTask;
import app.handlers.ArticleUpdateTask;
import app.handlers.DialogActionListener3;
import app.handlers.ItemAdapter;
import app.handlers.LongClickHandler;
import drarirex.LoveUpdateRunnable;
import app.handlers.MentionCallback;
import drarirex.PushResultRunnable;
import app.handlers.DrariRexFragment;

import app.check.MiscUtils;

import app.util.ApiRequest;
import app.util.ApiResponse;
import util.FromTypeUtil;
import app.util.IntentHelper;
import app.util.MenuItemHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;
import app.util.TextHelper;
import com.dralevel.somoim.helper.FCBroadCast;

/**
 * Most state is held in public fields, and the static helpers below take the activity as a
 * parameter and read or set those fields directly instead of going through instance methods.
 */
public class FCArticleActivity extends ToolbarActivity {
    public static final int NO_FLAGS = 0;
    public Article article;
    /**
     * Source screen code from the intent, defaulting to 0. The value 200 makes the toolbar show
     * the group name, notification types are logged as 14, and the values 424 and 14 hide the
     * share-to-chat menu entries.
     */
    public int fromType;
    public MoimGroup group;
    public Event event;
    /**
     * Loaded comments. Long-press and context-menu code uses a comment row's view id as its index
     * into this list, so the ids must match list positions.
     */
    public ItemList comments;
    /**
     * Cloned before it is handed to the comment screen, so that screen gets a separate instance
     * rather than this field.
     */
    public UpperPkList upperPkList;
    /**
     * When set, it replaces the default input hint in initInputBar and is forwarded to the comment
     * screen as the "option1" extra.
     */
    public String hintText;
    /**
     * Read from the intent; when true, onCreate calls showViewFadeOut on the comment box instead
     * of adjustInputMode.
     */
    public boolean clickWriteCommentButton = false;
    public CommentItem clickedComment;
    /**
     * Set to true together with clickedComment, and only when the intent carries a
     * "clickedComment" extra.
     */
    public boolean hasClickedComment;
    public boolean scrollToLoveList;
    /**
     * Taken from article.hasNewVer(). It picks the "new" flag sent as "Y" or "N" with every
     * request, which time field drives the paging cursor, the 500 or 340 character limit, and the
     * extra key fields sent on love and delete.
     */
    public boolean isWriter;
    /**
     * 500 when isWriter is true, otherwise 340; initInputBar copies it into inputBar.limit, so it
     * must be set before that call.
     */
    public int maxLength;
    public InputTextBar inputBar;
    public FirebaseAnalytics analytics;
    public View quickCommentBar;
    public ImageView quickToggle;
    public HorizontalScrollView quickScroll;
    public LinearLayout quickButtons;
    /**
     * Starts open; toggleQuickBar flips it after starting either animation.
     */
    public boolean isQuickBarOpen = true;
    public TypedHolder loader;
    public Poll vote;
    public VoteRecord voteRecord;
    /**
     * Cleared after a successful close-vote request in runTask case 8.
     */
    public boolean isVoteActive;
    public EmoticonPanel emoticonsPopup;
    /**
     * Emoticon chosen for the next comment. sendComment copies its emoticonId into the comment and
     * then clears it, and opening the quick bar also discards it.
     */
    public Emoticon pendingPhoto;
    /**
     * Picks the analytics tag for the next created comment and is reset once that comment
     * succeeds.
     */
    public boolean isPresetComment = false;

    /**
     * Shows a blocked-author notice or reloads the page. Off the main thread it only posts an
     * ActivityTask to the UI thread and returns, so the block check and the reload below always
     * run on the main thread. Any exception is logged and swallowed.
     */
    public static void checkArticleAccess(FCArticleActivity act) {
        try {
            if (!SomoimHelper.isMainThread()) {
                act.runOnUiThread(new ActivityTask(act, 1));
                return;
            }
            // The block state comes from the local block table (see isAuthorBlocked). The page is
            // refreshed before the notice dialog opens.
            if (act.isAuthorBlocked()) {
                act.refreshPage();
                PurchaseHelper.showConfirmDialog(act, null, "차단된 회원의 글입니다.", new ArticleDialogClickListener(act, 2), false);
                return;
            }
            act.reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Handed to InputTextBar as its callback in initInputBar.
     */
    public final ArticleCallbacks inputCallback = new ArticleCallbacks(this);

    /**
     * Applies the outcome of a comment-alert update. On success event.myCommentPush takes
     * pushValueToSet; on failure it takes savedOrOriginalValue, so the switch snaps back to the
     * earlier state. The busy flag is cleared before rebinding, so the switch is enabled again. A
     * non-empty server message is always shown, and the generic retry toast appears only when this
     * is not the initial binding. For example, a failure with an empty message and
     * isInitialBinding true shows no toast.
     */
    public static void onCommentPushSaved(FCArticleActivity act, boolean isSuccess, String pushValueToSet, String savedOrOriginalValue, MemberViewHolder holder, String errorMessage, boolean isInitialBinding) {
        act.isNotifyBusy = false;
        Event event = act.event;
        if (event != null) {
            event.myCommentPush = isSuccess ? pushValueToSet : savedOrOriginalValue;
        }
        act.bindNotifyToggle(holder);
        if (!isSuccess) {
            if (errorMessage != null && errorMessage.length() > 0) {
                PurchaseHelper.showToastOnUi(0, act, errorMessage);
            } else if (!isInitialBinding) {
                PurchaseHelper.showToastOnUi(0, act, "잠시 후 다시 시도해주세요.");
            }
        }
    }

    /**
     * Opens the comment screen for one comment, passing the page's comment list, a clone of
     * upperPkList, the group and the article. The value 45 is the same source code this screen
     * passes when it opens the report and profile screens.
     */
    public static void openCommentActivity(FCArticleActivity act, CommentItem commentItem, ItemList allCommentItemsForPage, boolean isLoadCommentImages) {
        try {
            Intent intent = FCCommentActivity.createIntent(act, commentItem, 45, isLoadCommentImages, allCommentItemsForPage, (UpperPkList) act.upperPkList.clone(), act.group);
            intent.putExtra("article", act.article);
            if (act.hintText != null) {
                intent.putExtra("option1", act.hintText);
            }
            // launch comes from the base activity. Any failure, such as a null upperPkList, is
            // only logged.
            act.launch(intent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Installed on the comment edit text in initInputBar as its back-press listener.
     */
    public final ActionRunnable backPressListener = new ActionRunnable(5);
    /**
     * Set before the create or modify request and cleared in finally. A call that arrives while it
     * is true returns without sending, so only one comment create or edit is in flight at a time.
     */
    public volatile boolean isCommentSending = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            // The article must already be set here; if it is null, hasNewVer throws and the rest
            // of this block is skipped, leaving comments, upperPkList, maxLength and loader unset
            // while event is already created.
            dataModel = new PagingState();
            event = new Event();
            isWriter = article.hasNewVer();
            comments = new ItemList(1);
            upperPkList = new UpperPkList();
            // Must be set before initInputBar below, which copies it into the input bar limit.
            maxLength = isWriter ? 500 : 340;
            loader = new TypedHolder(sessionCallback, 1, 4);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        try {
            // With fromType 200 the title is the group name, so a null group throws here and skips
            // the rest of this view setup block. Every other source shows the fixed "게시글" title.
            if (fromType == 200) {
                initActionBar(group.groupName, true);
            } else {
                initActionBar("게시글", true);
            }
            setBarBackground(SomoimUtil.hasOwnerId(group));
            // initInputBar runs before initQuickBar, and it also runs initInputListeners, which
            // creates emoticonsPopup. toggleQuickBar and interceptBack check that field for null
            // before using it.
            setRecyclerAdapter(new ItemAdapter(this), false);
            listenForLayout();
            initInputBar();
            initQuickBar();
            if (clickWriteCommentButton) {
                PurchaseHelper.showViewFadeOut(inputBar.editText, this);
            } else {
                adjustInputMode();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // Session id 1 matches the runTask case that calls loadComments. It sits outside both try
        // blocks, so the first load is queued even if view setup failed.
        runOnWorker(1);
        // Every notification source is logged as 14, and other sources are logged with their own
        // fromType.
        int acToCode = FromTypeUtil.isNotificationType(fromType) ? 14 : fromType;
        analytics.logEvent("fc_visit_gr_article", SomoimHelper.buildFromTypeBundle(acToCode, group));
        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitArticleMem"));
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", "/visitArticleMem"));
        if (FromTypeUtil.isNotificationType(fromType)) {
            analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitArticleFromNotificationUI"));
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", "/visitArticleFromNotificationUI"));
        }
        // Registered here and unregistered in onDestroy. This screen also sends this action after
        // comment, love and delete changes.
        IntentFilter filter = new IntentFilter("com.dralevel.somoim.BC_TOTAL");
        registerReceiverSafe(articleEventReceiver, filter);
    }

    /**
     * Builds the launch intent using the extra keys that handleIntent reads. The group extra is
     * added only when group is non-null; without it the group field stays null and the owner and
     * whisper checks get a null group.
     */
    public static Intent createStartIntent(Activity act, Article article, int type, MoimGroup group) {
        Intent intent = new Intent(act, FCArticleActivity.class);
        intent.putExtra("article", article);
        intent.putExtra("fromType", type);
        if (group != null) {
            intent.putExtra("group", group);
        }
        return intent;
    }

    public final BroadcastDispatcher articleEventReceiver = new BroadcastDispatcher(4, this);
    public TaggingPopup emoticonPanel;
    public FCRichEditor richEditor;
    public boolean isUpdatingToggle = false;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(articleEventReceiver);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            menu.clear();
            if (isMyArticle()) {
                SubMenu sub = menu.addSubMenu(0, 0, 1, "편집");
                MenuItemHelper.setShowAsAction(5, sub.getItem());
                sub.setIcon(R.drawable.ic_more_horizontal);
                sub.add(1, 1, 1, "게시글 수정");
                sub.add(1, 2, 2, "게시글 삭제");
            }
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    public final MentionCallback sessionCallback = new MentionCallback(this);

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // The group must pass isMarkedOwnerFlagged before editing; otherwise the user only
            // sees the "운영이 중단된 모임입니다." toast.
            if (!SomoimUtil.isMarkedOwnerFlagged(group)) {
                PurchaseHelper.showToastOnUi(0, this, "운영이 중단된 모임입니다.");
                return true;
            }
            // A vote article ("V") can be edited only while its poll exists, is still open and has
            // no voters. For example, an open poll with totalVotersCount 0 passes, and the poll is
            // then sent with the edit intent.
            if (TextHelper.safeEquals(article.category, "V")) {
                if (vote == null || vote.isClosed()) {
                    PurchaseHelper.showPurchaseError(this, "투표가 종료된 게시글은 수정할 수 없습니다.");
                    return true;
                } else if (vote.totalVotersCount >= 1) {
                    PurchaseHelper.showPurchaseError(this, "투표자가 있는 게시글은 수정할 수 없습니다.");
                    return true;
                }
            }
            Intent intent = FCCreateArticleActivity.createIntent(this, true, article, group);
            if (TextHelper.safeEquals(article.category, "V")) {
                intent.putExtra("vote", vote);
            }
            launch(intent);
            return true;
        } else if (item.getItemId() == 2) {
            try {
                // This only asks for confirmation. The delete_article request itself is built in
                // runTask case 6.
                PurchaseHelper.showOkDialog(this, "게시글을 삭제하시겠습니까?", new ArticleDialogClickListener(this, 1));
                return true;
            } catch (Exception e) {
                SomoimHelper.logException(e);
                return true;
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        article = (Article) intent.getParcelableExtra("article");
        fromType = intent.getIntExtra("fromType", 0);
        if (intent.hasExtra("group")) {
            group = (MoimGroup) intent.getParcelableExtra("group");
        }
        clickWriteCommentButton = intent.getBooleanExtra("clickWriteCommentButton", false);
        if (intent.hasExtra("clickedComment")) {
            clickedComment = (CommentItem) intent.getParcelableExtra("clickedComment");
            hasClickedComment = true;
        }
        scrollToLoveList = intent.getBooleanExtra("KEY_SCROLL_TO_LOVELIST", false);
    }

    @Override
    public final void onCleanup() {
        runOnUiThread(new ArticleTask(this, 0));
    }

    @Override
    public final boolean interceptBack() {
        try {
            if (emoticonsPopup != null && emoticonsPopup.isShowing()) {
                emoticonsPopup.hide();
                return true;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        onCleanup();
        return false;
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Passed to CommentEditDialog as its callback when a comment is edited.
        final ArticleCallbacks callback = contextHandler;
        try {
            int id = item.getOrder();
            switch (contextMenuType) {
                // Type 3 is the user's own article: 1 copies the body and 2 shares it to the group
                // chat.
                case 3: {
                    if (id == 1) {
                        IntentHelper.copyToClipboard(this, article.getBody());
                    } else if (id == 2) {
                        shareArticleToChat();
                    }
                    break;
                }
                // Type 4 is another member's text comment: 1 copies, 2 toggles the block, 3
                // reports.
                case 4: {
                    CommentItem comment = (CommentItem) comments.get(item.getItemId());
                    if (id == 1) {
                        IntentHelper.copyToClipboard(this, comment.getDisplayContent());
                    } else if (id == 2) {
                        toggleCommentBlock(comment);
                    } else if (id == 3) {
                        reportComment(comment);
                    }
                    break;
                }
                // Type 5 is the user's own text comment while isWriter is false, or any text
                // comment opened by a group manager or owner: 1 copies, 2 deletes, 3 toggles the
                // block, 4 reports.
                case 5: {
                    CommentItem comment = (CommentItem) comments.get(item.getItemId());
                    if (id == 1) {
                        IntentHelper.copyToClipboard(this, comment.getDisplayContent());
                    } else if (id == 2) {
                        confirmDeleteComment(comment);
                    } else if (id == 3) {
                        toggleCommentBlock(comment);
                    } else if (id == 4) {
                        reportComment(comment);
                    }
                    break;
                }
                // Type 6 is the user's own text comment while isWriter is true: 1 copies, 2 opens
                // the edit dialog, 3 deletes. A comment with images gets only order 3, so it still
                // maps to delete.
                case 6: {
                    CommentItem comment = (CommentItem) comments.get(item.getItemId());
                    if (id == 1) {
                        IntentHelper.copyToClipboard(this, comment.getDisplayContent());
                    } else if (id == 2) {
                        try {
                            new CommentEditDialog(this, callback).bindArticle(comment);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    } else if (id == 3) {
                        confirmDeleteComment(comment);
                    }
                    break;
                }
                // Type 7 is a photo comment owned by the user (isWriter false) or opened by a
                // manager or owner: 1 deletes, 2 toggles the block, 3 reports.
                case 7: {
                    CommentItem comment = (CommentItem) comments.get(item.getItemId());
                    if (id == 1) {
                        confirmDeleteComment(comment);
                    } else if (id == 2) {
                        toggleCommentBlock(comment);
                    } else if (id == 3) {
                        reportComment(comment);
                    }
                    break;
                }
                // Type 8 is the user's own photo comment while isWriter is true: 1 edits, 2
                // deletes. With images present only order 2 (delete) is offered.
                case 8: {
                    CommentItem comment = (CommentItem) comments.get(item.getItemId());
                    if (id == 1) {
                        try {
                            new CommentEditDialog(this, callback).bindArticle(comment);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    } else if (id == 2) {
                        confirmDeleteComment(comment);
                    }
                    break;
                }
                // Type 9 is another member's text article: copy, share, block toggle and report,
                // in order 1 to 4.
                case 9: {
                    if (id == 1) {
                        IntentHelper.copyToClipboard(this, article.getBody());
                    } else if (id == 2) {
                        shareArticleToChat();
                    } else if (id == 3) {
                        toggleArticleBlock();
                    } else if (id == 4) {
                        reportArticle();
                    }
                    break;
                }
                // Type 10 is another member's photo comment, and type 11 below is another member's
                // photo article. Both offer only block toggle (1) and report (2).
                case 10: {
                    CommentItem comment = (CommentItem) comments.get(item.getItemId());
                    if (id == 1) {
                        toggleCommentBlock(comment);
                    } else if (id == 2) {
                        reportComment(comment);
                    }
                    break;
                }
                case 11: {
                    if (id == 1) {
                        toggleArticleBlock();
                    } else if (id == 2) {
                        reportArticle();
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // Cleared after every selection, even a failed one, so the next menu is built only from
        // the type set by a new long press. The method always reports the selection as handled.
        contextMenuType = -1;
        return true;
    }

    /**
     * Guards the join-vote request in runTask case 7: set before the request, cleared in finally.
     * sendLove also clears it in its finally block.
     */
    public volatile boolean isVoteSending = false;
    public boolean isPhotoPending;

    /**
     * Opens the report screen for the article with content type 2 and a text made of the title, a
     * newline and the body. Comments use type 4 in reportComment.
     */
    public final void reportArticle() {
        try {
            String text = article.articleTitle + "\n" + article.getBody();
            Intent intent = FCReportContentActivity.createIntent(this, 45, 2, article.writerId, article.writerName, text);
            intent.putExtra("article", article);
            launch(intent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void toggleArticleBlock() {
        try {
            // The flag is the opposite of the current state: "N" (unblock) when the writer is
            // already blocked locally, "Y" otherwise. The result comes back through
            // callbackHandler.
            String block = isAuthorBlocked() ? "N" : "Y";
            new BlockMemberTask(this, callbackHandler, article.writerId, article.writerName, block).show2();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public View placeholderView;
    public volatile boolean isNotifyBusy = false;
    public ArrayList mentions;

    public static void insertMention(FCArticleActivity act, String writerId, String name) {
        if (writerId == null || name == null) {
            return;
        }
        try {
            String cleanName = TextHelper.stripMentionMarkup(name);
            if (cleanName == null || cleanName.length() == 0) {
                SomoimHelper.logError("writer name error = " + cleanName);
                return;
            }
            final EditText editText = act.inputBar.editText;
            String content;
            if (editText.getText() != null) {
                content = editText.getText().toString();
            } else {
                content = "";
            }
            // Stale entries are pruned against the current text first, so a tag the user has since
            // erased can be added again.
            act.removeMentionsNotIn(content);
            if (content != null ? content.contains("@".concat(cleanName)) : false) {
                return;
            }
            String mentionEntry = writerId + ":" + cleanName;
            if (act.mentions == null) {
                act.mentions = new ArrayList();
            }
            if (act.mentions != null) {
                act.mentions.add(mentionEntry);
            }
            final String updated = "@" + cleanName + " " + content;
            editText.setText(updated);
            // Moves the cursor to the end of the new text so typing continues after the existing
            // content.
            editText.setSelection(updated.length());
            PurchaseHelper.showViewFadeOut(editText, act);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void removeMentionsNotIn(String content) {
        try {
            if (mentions == null || mentions.size() == 0) {
                return;
            }
            ArrayList idxsToRemove = new ArrayList();
            int idx = 0;
            for (Object obj : mentions) {
                String[] menArray = ((String) obj).split(":");
                if (menArray.length > 0 && !content.contains("@" + menArray[1])) {
                    idxsToRemove.add(idx);
                }
                idx = idx + 1;
            }
            for (int i = idxsToRemove.size() - 1; i >= 0; i = i - 1) {
                int pos = (Integer) idxsToRemove.get(i);
                // pos is an unboxed int, so ArrayList.remove(int) removes by position rather than
                // searching for an equal object.
                mentions.remove(pos);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Tagging-suggestion filter type; 0 means no filter is active. applyWhisper stores a new type
     * only after the popup accepts it, and reloadComments(true) resets it to 0.
     */
    public int whisperType = 0;
    /** Where the "@" or "(" that opened the suggestions was typed; -1 while none is open. */
    public int mentionStart = -1;
    public String whisperText = null;

    /**
     * Updates the member-tagging suggestion popup for the text typed after a trigger. While no
     * filter type is stored, a non-null text only triggers reloadComments(false). Type 2 needs the
     * group to pass hasOwnerId, or all filter state is reset. Otherwise the popup is built on
     * first use, and the new type is kept only when updateFilter accepts it.
     */
    public final void applyWhisper(int whisperType, String whisper) {
        try {
            if (whisper != null && this.whisperType == 0) {
                reloadComments(false);
                return;
            }
            if (whisperType == 2 && !SomoimUtil.hasOwnerId(group)) {
                SomoimHelper.logError("not premium whisper");
                reloadComments(true);
                return;
            }
            this.whisperText = whisper;
            // initEmoticonPanel sets isEmoticonReady only if the popup actually showed, so a
            // failed build leaves the flag false and the next call builds the popup again.
            if (isEmoticonReady == false) {
                initEmoticonPanel();
            }
            if (isEmoticonReady == true) {
                boolean res = emoticonPanel.updateFilter(whisperType, whisper);
                if (res == true) {
                    this.whisperType = whisperType;
                    try {
                        if (emoticonPanel != null && emoticonPanel.isPopupShowing() == true) {
                            emoticonPanel.updatePopupPosition();
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } else {
                    reloadComments(false);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Posts the love change to the UI thread because sendLove calls it from the worker both for
     * the optimistic update and for the rollback. Code 0 selects the article form and 1, below,
     * the comment form.
     */
    public final void updateArticleLove(Article articleToUpdate, boolean myNewLove) {
        runOnUiThread(new LoveUpdateRunnable(this, articleToUpdate, myNewLove, 0));
    }

    public final void updateCommentLove(CommentItem commentToUpdate, boolean myNewLove) {
        runOnUiThread(new LoveUpdateRunnable(this, commentToUpdate, myNewLove, 1));
    }

    /**
     * Fetches one page of comments, starting after dataModel.cursor. A call made while a request
     * is running returns at once. A cursor of 0 loads the first page (view type 1); any other
     * value loads more (type 2) and calls reloadData first. The flag is cleared in finally on
     * every path, including early returns.
     */
    public final void loadComments() {
        if (dataModel.runningRequestToServer == true) {
            return;
        }
        dataModel.runningRequestToServer = true;
        try {
            Article a = article;
            MoimGroup g = group;
            String gid = g.groupId;
            String it = g.interest1Id;
            String aid2 = a.articleId;
            long cursor = dataModel.cursor;
            int commentViewType = 2;
            if (cursor == 0) {
                commentViewType = 1;
            }
            if (commentViewType == 2) {
                reloadData();
            }
            JSONObject json = ApiRequest.createParams();
            json.put("gid", gid);
            if (it != null) {
                json.put("it", it);
            }
            if (aid2 != null) {
                json.put("aid", aid2);
            }
            json.put("s_t", cursor);
            json.put("new", (isWriter) ? "Y" : "N");
            json.put("a_pk", a.getKey());
            json.put("a_hk", a.groupId);
            json.put("a_rk", a.originalTime);
            json.put("gt", group.groupType);
            json.put("aim", SomoimUtil.isManagedOrOwned(group));
            json.put("mn", UserInfo.getInstance().nickname);
            ItemList items = new ItemList(1);
            UpperPkList upperPks = new UpperPkList();
            Bundle meta = new Bundle();
            // The FlexibleHolder receives items, meta and upperPks, and the code below reads them
            // after performRequest returns, so they must be filled during that call. The request
            // is marked retryable.
            ApiRequest request = ApiRequest.createWithCallback("comments/select_comments", json, this, new FlexibleHolder(this, items, meta, upperPks));
            request.retryable = true;
            ApiResponse response = ApiClient.performRequest(request);
            // A transport-level error returns here without the generic server error below.
            if (response.hasError) {
                return;
            }
            String eof = meta.getString("eof");
            Article loadedArticle = (Article) meta.getParcelable("atc");
            String option1 = meta.getString("opt1");
            Poll loadedVote = (Poll) meta.getParcelable("vot");
            VoteRecord movieVote = (VoteRecord) meta.getParcelable("mv");
            Event linkedEvent = (Event) meta.getParcelable("linked_event");
            if (response.resultCode == 100) {
                // The cursor advances to the last comment's commentWriteTime when isWriter is
                // true, otherwise to its writeTime. For example, a last item with writeTime 5000
                // makes the next call send s_t 5000 as a type 2 load. An empty page leaves the
                // cursor unchanged.
                if (!items.isEmpty()) {
                    CommentItem lastItem = (CommentItem) items.get(items.size() - 1);
                    if (isWriter) {
                        dataModel.cursor = lastItem.commentWriteTime;
                    } else {
                        dataModel.cursor = lastItem.writeTime;
                    }
                }
                // Only the literal "Y" marks the end of the list, and the "more" button is shown
                // exactly while eof is false.
                dataModel.eof = eof != null && eof.equals("Y");
                dataModel.showMoreButton = !dataModel.eof;
                runOnUiThread(new ArticleLoadRunnable(this, commentViewType, loadedArticle, option1, items, upperPks, loadedVote, movieVote, linkedEvent, 0));
                return;
            } else if (response.resultCode == 220) {
                refreshPage();
                PurchaseHelper.showConfirmDialog(this, null, response.message, new ArticleDialogClickListener(this, 0), false);
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            dataModel.runningRequestToServer = false;
        }
        PurchaseHelper.showServerError(this);
    }

    /**
     * Posts ActivityTask code 0 to the UI thread. With isWhisperOff true it first clears the
     * tagging filter so the next applyWhisper starts again from type 0.
     */
    public final void reloadComments(boolean isWhisperOff) {
        if (isWhisperOff) {
            whisperType = 0;
            whisperText = null;
        }
        runOnUiThread(new ActivityTask(this, 0));
    }

    public TaggedHolder emoticonSelection;

    /**
     * Builds the comment input bar around the layout's edit text, adds the back-press listener and
     * text watcher, and copies maxLength into the bar limit. The hint offers "@" tagging when the
     * local table has 2 or more active members for the group (a null group looks up a null id),
     * falls back to a plain prompt, and hintText overrides both.
     */
    public final void initInputBar() {
        try {
            View inputBarView = findViewById(R.id.inputtext_layout);
            inputBar = new InputTextBar(inputBarView, inputCallback, false);
            FCInputEditText et = (FCInputEditText) inputBarView.findViewById(R.id.inputtext_edittext);
            et.setOnBackPressListener(backPressListener);
            inputBar.editText = et;
            et.addTextChangedListener(commentTextWatcher);
            inputBar.limit = maxLength;
            String hint;
            int count = 0;
            ArrayList members = GroupMembersDbHelper.getActiveMembers(group != null ? group.groupId : null);
            if (members != null) {
                count = members.size();
            }
            if (count >= 2) {
                hint = " @ 입력시 태그";
            } else {
                hint = "댓글을 달아주세요.";
            }
            if (this.hintText != null) {
                hint = this.hintText;
            }
            inputBar.setHintText(hint);
            initInputListeners();
            View plusBtn = inputBarView.findViewById(R.id.inputtext_photoplus_layout);
            plusBtn.setOnClickListener(new ArticleClickListener(this, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Picks the quick-reply chip texts from the time bucket that calcTimeBucket gives for the
     * linked event, whether the user manages or owns the group, and whether the user is an
     * attendee. The default, joinGreetingLines, stays whenever the event is null, a bucket has no
     * entry or an exception is logged.
     */
    public final String[] getQuickCommentTexts() {
        Event ev = event;
        boolean isGroupOwner = SomoimUtil.isManagedOrOwned(group);
        boolean isJoined = false;
        if (event != null) {
            try {
                ArrayList attendees = event.attendees;
                if (attendees != null) {
                    for (Object attendee : attendees) {
                        if (((GroupMember) attendee).isMe()) {
                            isJoined = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
        String[] lines = PurchaseHelper.joinGreetingLines;
        if (ev != null) {
            try {
                int bucket = PurchaseHelper.calcTimeBucket(ev);
                // A member who has not joined returns the apply-style arrays directly for buckets
                // 0 to 4. A joined member keeps the default in bucket 0 and gets departure,
                // arrival, reply or next-time lines for buckets 1 to 4. For example, a joined
                // member in bucket 2 gets arrivalLines.
                if (!isGroupOwner) {
                    if (!isJoined) {
                        if (bucket == 0) {
                            return PurchaseHelper.applyLines;
                        }
                        if (bucket == 1) {
                            return PurchaseHelper.applyNowLines;
                        }
                        if (bucket == 2) {
                            return PurchaseHelper.midwayLines;
                        }
                        if (bucket == 3) {
                            return PurchaseHelper.ifOpenLines;
                        }
                        if (bucket == 4) {
                            return PurchaseHelper.viewMoreLines;
                        }
                    }
                    if (bucket == 1) {
                        lines = PurchaseHelper.departureLines;
                    } else if (bucket == 2) {
                        lines = PurchaseHelper.arrivalLines;
                    } else if (bucket == 3) {
                        lines = PurchaseHelper.eventReplyLines;
                    } else if (bucket == 4) {
                        lines = PurchaseHelper.nextTimeLines;
                    }
                } else {
                    // Managers and owners get their own array for each bucket from 0 to 4, whether
                    // or not they attend.
                    if (bucket == 0) {
                        lines = PurchaseHelper.joinThanksLines;
                    } else if (bucket == 1) {
                        lines = PurchaseHelper.lateArrivalLines;
                    } else if (bucket == 2) {
                        lines = PurchaseHelper.askMemberLines;
                    } else if (bucket == 3) {
                        lines = PurchaseHelper.thanksLines;
                    } else if (bucket == 4) {
                        lines = PurchaseHelper.ifLaterLines;
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
        return lines;
    }

    /**
     * Rebuilds the quick-reply chips, one per text. Each chip is inflated with the row as parent
     * so it gets LinearLayout params, which makes the cast below work; it gets a dp_12 right
     * margin and posts its text through ReceiptRunnable on click.
     */
    public final void showQuickComments() {
        try {
            if (quickButtons == null) {
                return;
            }
            quickButtons.removeAllViews();
            String[] lines = getQuickCommentTexts();
            if (lines.length == 0) {
                return;
            }
            for (String line : lines) {
                TextView chip = (TextView) getLayoutInflater().inflate(R.layout.view_quick_comment_button, quickButtons, false);
                chip.setText(line);
                chip.setOnClickListener(new ReceiptRunnable(this, 2, line));
                ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) chip.getLayoutParams();
                int right = getResources().getDimensionPixelSize(R.dimen.dp_12);
                lp.setMargins(0, 0, right, 0);
                chip.setLayoutParams(lp);
                quickButtons.addView(chip);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Passed to EmoticonPanel in initInputListeners.
     */
    public final ArticleCallbacks emoticonListener = new ArticleCallbacks(this);

    /**
     * Wires the edit text and emoticon button clicks, creates the EmoticonPanel over the member
     * and cover layouts, and fills emoticonSelection with the selected-emoticon preview: primary
     * is its layout, secondary the icon, tertiary the favorite button.
     */
    public final void initInputListeners() {
        try {
            inputBar.editText.setOnClickListener(new ArticleActionClickListener(this, 20));
            ImageView btn = (ImageView) inputBar.root.findViewById(R.id.inputtext_emoticonsbutton);
            btn.setOnClickListener(new ArticleActionClickListener(this, 22));
            View v = findViewById(R.id.event_chat_memberlayout);
            LinearLayout coverLayout = (LinearLayout) findViewById(R.id.event_emoticonscoverlayout);
            emoticonsPopup = new EmoticonPanel(this, v, coverLayout, emoticonListener);
            TaggedHolder selection = new TaggedHolder(4, false);
            emoticonSelection = selection;
            selection.primary = findViewById(R.id.event_emoticons_selected_emoticonlayout);
            View iconImg = (ImageView) findViewById(R.id.view_emoticons_selected_emoticon_iconimage);
            selection.secondary = iconImg;
            iconImg.setOnClickListener(new ViewClickHandler(6));
            View bookmarkBtn = findViewById(R.id.view_emoticons_selected_emoticon_favoritebutton);
            selection.tertiary = bookmarkBtn;
            bookmarkBtn.setOnClickListener(new ArticleClickListener(this, 0));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Builds a CommentItem from the typed text, the pending emoticon or an edited photo comment,
     * and queues it as worker session 2, whose runTask case calls createComment. The group must
     * pass isMarkedOwnerFlagged. Nothing is sent when the text is blank, no emoticon is pending
     * and the edited comment has no images.
     */
    public final void sendComment(String content, CommentItem editingComment) {
        try {
            if (!SomoimUtil.isMarkedOwnerFlagged(group)) {
                PurchaseHelper.showToastOnUi(0, this, "운영이 중단된 모임입니다.");
                return;
            }

            int photoCount = 0;
            if (editingComment != null) {
                photoCount = editingComment.imgCount;
            }
            if (!TextHelper.isBlank(content) || (pendingPhoto != null) || photoCount != 0) {
                long currentTime = System.currentTimeMillis();
                // The local comment id is fcid followed by seconds minus 1,000,000,000 and then
                // the milliseconds part. For example, 1,700,000,123,456 ms gives fcid +
                // "700000123" + "456".
                int md = (int) (currentTime / 1000L) - 1000000000;
                int ms = (int) (currentTime % 1000L);
                String cid = UserInfo.getInstance().fcid + md + ms;
                CommentItem comment = new CommentItem();
                comment.commentId = cid;
                comment.content = content;
                // For an edited comment the id, write time and image count are kept, and the text
                // is replaced by the "(사진)" marker that the long-press handlers use to choose
                // photo menus.
                if (editingComment != null) {
                    comment.commentId = editingComment.commentId;
                    comment.commentWriteTime = editingComment.commentWriteTime;
                    comment.imgCount = photoCount;
                    comment.content = "(사진)";
                } else if (pendingPhoto != null) {
                    comment.emoticonId = pendingPhoto.emoticonId;
                    runOnUiThread(new ActivityTask(this, 2));
                    pendingPhoto = null;
                    comment.content = comment.withEmoticonTag();
                }
                // Only mentions whose "@name" is still in the text are sent, joined with "@". For
                // example, ["u1:Kim","u2:Lee"] with text "@Kim @Lee hi" gives the tagging list
                // "u1:Kim@u2:Lee".
                if (mentions != null && mentions.size() > 0) {
                    String sendMentions = "";
                    for (Object mentionItem : mentions) {
                        String mentionStr = (String) mentionItem;
                        String[] menArray = mentionStr.split(":");
                        if (menArray.length > 0 && content.contains("@" + menArray[1])) {
                            if (sendMentions.equals("")) {
                                sendMentions = sendMentions + mentionStr;
                            } else {
                                sendMentions = sendMentions + "@" + mentionStr;
                            }
                        }
                    }
                    if (sendMentions != null && sendMentions.length() > 0) {
                        comment.taggingList = sendMentions;
                    }
                }
                runOnWorker(2, comment);
                // The list is cleared as soon as the send is queued, before the worker runs.
                if (mentions != null) {
                    mentions.clear();
                }
                if (emoticonPanel != null && emoticonPanel.isPopupShowing() == true) {
                    reloadComments(true);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Finds the quick bar views, sets the bar's initial visibility and wires the toggle button.
     * The button's listener is attached after the visibility update.
     */
    public final void initQuickBar() {
        try {
            quickCommentBar = findViewById(R.id.quick_comment_bar_layout);
            quickToggle = (ImageView) quickCommentBar.findViewById(R.id.quick_comment_toggle_btn);
            quickScroll = (HorizontalScrollView) quickCommentBar.findViewById(R.id.quick_comment_scroll);
            quickButtons = (LinearLayout) quickCommentBar.findViewById(R.id.quick_comment_buttons_layout);
            updateQuickBarVisibility();
            quickToggle.setOnClickListener(new ArticleClickListener(this, 2));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Slides the chip row in or out over 220 ms. Closing moves it left by its own width while
     * fading it out, and posts ArticleTask code 1 when the animation ends. Opening first discards
     * a pending emoticon and hides the emoticon panel, then starts the row off-screen at alpha 0
     * and animates it back in.
     */
    public final void toggleQuickBar() {
        try {
            if (isQuickBarOpen == true) {
                quickScroll.animate().translationX(-quickScroll.getWidth()).alpha(0.0F).setDuration(220L).withEndAction(new ArticleTask(this, 1)).start();
                quickToggle.setImageResource(R.drawable.ic_chevrons_right);
            } else {
                if (pendingPhoto != null) {
                    runOnUiThread(new ActivityTask(this, 2));
                    pendingPhoto = null;
                }
                if (emoticonsPopup != null && emoticonsPopup.isShowing()) {
                    emoticonsPopup.hide();
                    PurchaseHelper.showViewFadeOut(inputBar.editText, this);
                }
                quickCommentBar.setBackgroundColor(getResources().getColor(R.color.fc_white, null));
                quickScroll.setVisibility(View.VISIBLE);
                quickScroll.setAlpha(0.0F);
                quickScroll.setTranslationX(-quickScroll.getWidth());
                quickScroll.animate().translationX(0.0F).alpha(1.0F).setDuration(220L).start();
                quickToggle.setImageResource(R.drawable.ic_chevrons_left);
            }
            // Flipped only after an animation starts; an exception above leaves the state
            // unchanged.
            isQuickBarOpen = !isQuickBarOpen;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * These listeners all hold this activity and differ only in the action code passed with it.
     */
    public final ArticleActionClickListener onVoteClick = new ArticleActionClickListener(this, 0);
    public final ArticleActionClickListener onEmoticonsClick = new ArticleActionClickListener(this, 1);
    public final ArticleActionClickListener onPhotoClick = new ArticleActionClickListener(this, 2);
    public final ArticleActionClickListener onLoveListClick = new ArticleActionClickListener(this, 3);
    public final ArticleActionClickListener onImageClick = new ArticleActionClickListener(this, 4);
    /**
     * Context-menu type set by the long-press handlers and read by both context-menu callbacks; -1
     * means none, and onContextItemSelected resets it.
     */
    public int contextMenuType = -1;

    public final void toggleCommentBlock(CommentItem comment) {
        try {
            // Uses the same inverse flag as toggleArticleBlock, but reads the comment writer's
            // state from the local block table.
            String block = BlockMembersDbHelper.getInstance().isBlocked(comment.writerId) ? "N" : "Y";
            new BlockMemberTask(this, callbackHandler, comment.writerId, comment.writerName, block).show2();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Reports a comment with content type 4 and the comment text, unlike the type 2 title-and-body
     * report used for the article.
     */
    public final void reportComment(CommentItem comment) {
        try {
            Intent intent = FCReportContentActivity.createIntent(this, 45, 4, comment.writerId, comment.writerName, comment.content);
            intent.putExtra("comment", comment);
            launch(intent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Null-safe, so the options menu and long-press code can call it before the article is known.
     */
    public final boolean isMyArticle() {
        return article != null && article.isMine();
    }

    public final void confirmDeleteComment(CommentItem comment) {
        try {
            String message = comment.writerName + "님의 댓글을 삭제하시겠습니까?";
            // Confirms the deletion of one comment. The delete_comment request itself is built in
            // runTask case 5.
            PurchaseHelper.showOkDialog(this, message, new DialogActionListener3(this, 0, comment));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final ArticleActionClickListener onSendClick = new ArticleActionClickListener(this, 5);
    public final ArticleCallbacks contextHandler = new ArticleCallbacks(this);
    public final ArticleActionClickListener onCommentLoveClick = new ArticleActionClickListener(this, 6);
    public final ArticleActionClickListener onCommentMenuClick = new ArticleActionClickListener(this, 7);
    public final ArticleActionClickListener onArticleMenuClick = new ArticleActionClickListener(this, 8);
    public final ArticleActionClickListener onWriterClick = new ArticleActionClickListener(this, 9);
    public final ArticleActionClickListener onMoreClick = new ArticleActionClickListener(this, 10);
    public final ArticleActionClickListener onLinkClick = new ArticleActionClickListener(this, 11);
    public final ArticleActionClickListener onVoteItemClick = new ArticleActionClickListener(this, 12);
    public final ArticleActionClickListener onVoteCloseClick = new ArticleActionClickListener(this, 13);

    /**
     * Posts a new comment, or an edited photo comment, from worker session 2. up_name carries the
     * sender's own nickname and up_name2 the article writer's name. The photo fields are sent only
     * when imgCount is above 0, and the emoticon and tagging fields only when present.
     */
    public final void createComment(CommentItem comment) {
        if (isCommentSending == true) {
            return;
        }
        isCommentSending = true;
        try {
            Article a = article;
            String wn = UserInfo.getInstance().nickname;
            String aid = a.articleId;
            MoimGroup g = group;
            String gid = g.groupId;
            String it = g.interest1Id;
            String gn = g.groupName;
            int imageTime = g.imageTime;
            String cid = comment.commentId;
            String content = comment.content;
            String emid = comment.emoticonId;
            int imgCount = comment.imgCount;
            long cw_t = comment.commentWriteTime;
            String taggingList = comment.taggingList;
            JSONObject json = ApiRequest.createParams();
            json.put("gid", gid);
            json.put("it", it);
            json.put("cid", cid);
            json.put("aid", aid);
            json.put("gn", gn);
            json.put("c", content);
            json.put("wn", wn);
            json.put("new", (isWriter) ? "Y" : "N");
            json.put("up_hk", a.groupId);
            json.put("up_rk", a.originalTime);
            json.put("up_fcid", a.writerId);
            json.put("up_name", wn);
            json.put("up_name2", a.writerName);
            ApiRequest.putMessageImageFlag(json);
            ApiRequest.putGroupImageFlag(json, imageTime);
            if (emid != null) {
                json.put("emid", emid);
            }
            if (imgCount > 0) {
                json.put("ic", imgCount);
                json.put("cw_t", cw_t);
                json.put("utb", "Y");
            }
            if (taggingList != null) {
                json.put("tl", taggingList);
            }
            // A transport error returns silently. Any result code other than 100 falls through to
            // the generic server error after finally clears the sending flag.
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("comments/create_comment", json, this));
            if (response.hasError) {
                return;
            }
            if (response.resultCode == 100) {
                JSONObject j = response.resultJson;
                // The list gets the comment parsed from the server's "cmt" object, not the local
                // one that was sent.
                CommentItem newComment = new CommentItem();
                newComment.parseJson(j.getJSONObject("cmt"));
                a.replyCount++;
                try {
                    // When markEventSeen returns true for the article and event,
                    // DrariRexFragment.pendingReload is raised.
                    if (event != null && SomoimHelper.markEventSeen(a, event) == true) {
                        DrariRexFragment.pendingReload = true;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                String logTag = "ArticleComment";
                // A preset comment is logged with its own tag, and the flag is cleared so the next
                // comment is logged normally.
                if (isPresetComment == true) {
                    logTag = "ArticleCommentPreset";
                    isPresetComment = false;
                }
                analytics.logEvent("fc_create_gr_comment", SomoimHelper.buildChatBundle(group, comment, logTag));
                if (article != null && article.hasLinkedEvent()) {
                    analytics.logEvent("fc_create_gr_event_comment", SomoimHelper.buildChatBundle(group, comment, logTag));
                }
                analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/SendComment"));
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", "/SendComment"));
                if (taggingList != null) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", "/SendCommentWithTag"));
                }
                String pageNameDeu = SomoimUtil.getDeuSuffix();
                if (pageNameDeu != null) {
                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(pageNameDeu));
                }
                runOnUiThread(new ArticleUpdateTask(this, newComment, 0));
                // Other screens get the article, with its updated replyCount, through the
                // BC_RES_ARTICLE_SYNC broadcast.
                Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                intent.putExtra("article", a);
                intent.putExtra("type", FCBroadCast.BC_RES_ARTICLE_SYNC);
                SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            isCommentSending = false;
        }
        PurchaseHelper.showServerError(this);
    }

    public final LongClickHandler onQuickCommentClick = new LongClickHandler(this, 0);
    public final LongClickHandler onPhotoPlusClick = new LongClickHandler(this, 1);
    public final MentionCallback loadCallback = new MentionCallback(this);
    public final ArticleActionClickListener onMentionClick = new ArticleActionClickListener(this, 14);

    /**
     * Shows the "댓글 알림 받기" switch only when the event has a myCommentPush value. Listeners are
     * removed before the state changes, so setChecked cannot fire an old listener, and they are
     * attached again at the end. Any value other than "N" counts as on: "Y" shows checked, "N"
     * unchecked, and null hides the row.
     */
    public final void bindNotifyToggle(final MemberViewHolder holder) {
        try {
            if (holder == null) {
                return;
            }
            boolean shouldShow = false;
            if (event != null && event.myCommentPush != null) {
                shouldShow = true;
            }
            holder.memberExtraLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
            holder.memberExtraView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
            holder.memberExtraView.setOnClickListener(null);
            holder.notifySwitch.setOnCheckedChangeListener(null);
            if (shouldShow == false) {
                return;
            }
            holder.memberExtraText.setText("댓글 알림 받기");
            isUpdatingToggle = true;
            boolean isOn = !"N".equals(event.myCommentPush);
            holder.notifySwitch.setChecked(isOn);
            isUpdatingToggle = false;
            // The switch stays disabled while an alert update is in flight.
            setButtonsEnabled(holder, !isNotifyBusy);
            holder.memberExtraView.setOnClickListener(new ViewClickListener(9, holder));
            holder.notifySwitch.setOnCheckedChangeListener(new ArticleCheckedListener(this, holder));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final LongClickHandler onLoveClick = new LongClickHandler(this, 2);
    public final ArticleActionClickListener onEditClick = new ArticleActionClickListener(this, 16);
    public final ArticleActionClickListener onCopyClick = new ArticleActionClickListener(this, 17);
    public final ArticleActionClickListener onBlockToggleClick = new ArticleActionClickListener(this, 18);
    public final ArticleActionClickListener onNotifyClick = new ArticleActionClickListener(this, 19);

    /**
     * Turns the alert row and its switch on or off together; a disabled row is also dimmed to 55%
     * opacity.
     */
    public static void setButtonsEnabled(MemberViewHolder holder, boolean enabled) {
        if (holder == null) {
            return;
        }
        try {
            holder.memberExtraView.setEnabled(enabled);
            holder.notifySwitch.setEnabled(enabled);
            if (enabled == true) {
                holder.memberExtraView.setAlpha(1.0f);
            } else {
                holder.memberExtraView.setAlpha(0.55f);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Becomes true only after the tagging popup has been shown once; applyWhisper builds the popup
     * again while it is false.
     */
    public boolean isEmoticonReady = false;
    public boolean isMentionMode = false;
    /** Raised while the comment text is set from code, so the comment watcher ignores that change. */
    public boolean ignoreTextChange = false;

    /**
     * Builds the member-tagging TaggingPopup with this activity, the group, the group's active
     * members from the local table and the input bar as anchor. The inner catch means a partly
     * built popup is still stored, but the ready flag rises only if showPopup returns true. With a
     * null group the member list is left unset.
     */
    public final void initEmoticonPanel() {
        try {
            MentionCallback callback = taggingCallback;
            TaggingPopup panel = new TaggingPopup();
            try {
                panel.activity = this;
                panel.articleActivity = this;
                MoimGroup g = group;
                panel.currentUser = g;
                if (g != null) {
                    panel.items = GroupMembersDbHelper.getActiveMembers(g.groupId);
                }
                panel.anchorView = inputBar.root;
                panel.initPopup(callback);
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            emoticonPanel = panel;
            if (panel.showPopup()) {
                isEmoticonReady = true;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Added to the comment edit text in initInputBar.
     */
    public final ActivityTextWatcher commentTextWatcher = new ActivityTextWatcher(5, this);

    public final ArticleActionClickListener onCloseClick = new ArticleActionClickListener(this, 15);

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            menu.clear();
            final int type = contextMenuType;
            String blockText = "이 회원의 글 차단하기";
            switch (type) {
                case 3: {
                    menu.add(0, 0, 1, "복사하기");
                    // The share-to-chat entry is left out when the screen was opened from source
                    // 424 or 14.
                    if (fromType != 424 && fromType != 14) {
                        menu.add(0, 0, 2, "모임 채팅방에 공유하기");
                    }
                    break;
                }
                case 4: {
                    int id = v.getId();
                    CommentItem comment = (CommentItem) comments.get(id);
                    // Copy is omitted for a blank comment, but the later entries keep their fixed
                    // order numbers, so selection still maps correctly.
                    if (!TextHelper.isBlank(comment.getDisplayContent())) {
                        menu.add(0, id, 1, "복사하기");
                    }
                    menu.add(0, id, 2, comment.isBlockedWriter() ? "차단 해제" : blockText);
                    menu.add(0, id, 3, "신고하기");
                    return;
                }
                case 5: {
                    int id = v.getId();
                    CommentItem comment = (CommentItem) comments.get(id);
                    if (!TextHelper.isBlank(comment.getDisplayContent())) {
                        menu.add(0, id, 1, "복사하기");
                    }
                    menu.add(0, id, 2, "삭제하기");
                    menu.add(0, id, 3, comment.isBlockedWriter() ? "차단 해제" : blockText);
                    menu.add(0, id, 4, "신고하기");
                    return;
                }
                case 6: {
                    int position = v.getId();
                    CommentItem comment = (CommentItem) comments.get(position);
                    // A comment with images gets only delete, at order 3, which
                    // onContextItemSelected case 6 also treats as delete.
                    if (comment.hasImages()) {
                        menu.add(0, position, 3, "삭제하기");
                        return;
                    }
                    if (!TextHelper.isBlank(comment.getDisplayContent())) {
                        menu.add(0, position, 1, "복사하기");
                    }
                    menu.add(0, position, 2, "수정하기");
                    menu.add(0, position, 3, "삭제하기");
                    return;
                }
                case 7: {
                    int id = v.getId();
                    CommentItem comment = (CommentItem) comments.get(id);
                    menu.add(0, id, 1, "삭제하기");
                    menu.add(0, id, 2, comment.isBlockedWriter() ? "차단 해제" : blockText);
                    menu.add(0, id, 3, "신고하기");
                    return;
                }
                case 8: {
                    int id = v.getId();
                    if (((CommentItem) comments.get(id)).hasImages()) {
                        menu.add(0, id, 2, "삭제하기");
                        return;
                    }
                    menu.add(0, id, 1, "수정하기");
                    menu.add(0, id, 2, "삭제하기");
                    return;
                }
                case 9: {
                    menu.add(0, 0, 1, "복사하기");
                    if (fromType != 424 && fromType != 14) {
                        menu.add(0, 0, 2, "모임 채팅방에 공유하기");
                    }
                    menu.add(0, 0, 3, isAuthorBlocked() ? "차단 해제" : blockText);
                    menu.add(0, 0, 4, "신고하기");
                    return;
                }
                case 10: {
                    int id = v.getId();
                    menu.add(0, id, 1, ((CommentItem) comments.get(id)).isBlockedWriter() ? "차단 해제" : blockText);
                    menu.add(0, id, 2, "신고하기");
                    return;
                }
                case 11: {
                    menu.add(0, 0, 1, isAuthorBlocked() ? "차단 해제" : blockText);
                    menu.add(0, 0, 2, "신고하기");
                    return;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public int pendingRequestType = 0;

    /**
     * Passed to BlockMemberTask by both block toggles.
     */
    public final LayoutChangeListener callbackHandler = new LayoutChangeListener(5, this);

    /**
     * Opens the writer's profile with the group id, plus linkedGroupId when the local table lists
     * the writer as a group member. The article and comment are added only when present. writer
     * must be non-null whenever the group is set.
     */
    public static void openWriterProfile(FCArticleActivity act, UserProfile2 writer, Article article, CommentItem comment) {
        Bundle detailParam = new Bundle();
        if (act.group != null) {
            detailParam.putString("groupId", act.group.groupId);
        }
        if (act.group != null && GroupMembersDbHelper.isMember(act.group.groupId, writer.fcid)) {
            detailParam.putString("linkedGroupId", act.group.groupId);
        }
        if (article != null) {
            detailParam.putParcelable("article", article);
        }
        if (comment != null) {
            detailParam.putParcelable("comment", comment);
        }
        FCProfileActivity.openFeedProfile(act, 45, writer, detailParam);
    }

    public final MentionCallback taggingCallback = new MentionCallback(this);
    public final ArticleActionClickListener onWhisperClick = new ArticleActionClickListener(this, 21);
    public final ArticleCallbacks adapterCallback = new ArticleCallbacks(this);
    public final BroadcastDispatcher unusedMarker = null;

    /**
     * Chooses the article's context menu. A photo article ("(사진)") gets no menu for its owner, and
     * the false return leaves the long press unconsumed; for others it gets type 11. A text
     * article gets 3 for the owner and 9 for others. Every other path returns true, even after a
     * logged exception.
     */
    public static boolean onArticleLongClick(FCArticleActivity act, View view) {
        try {
            if (TextHelper.containsText(act.article.content, "(사진)")) {
                if (act.isMyArticle()) {
                    return false;
                }
                act.contextMenuType = 11;
            } else if (act.isMyArticle()) {
                act.contextMenuType = 3;
            } else {
                act.contextMenuType = 9;
            }
            act.registerForContextMenu(view);
            act.openContextMenu(view);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return true;
    }

    /**
     * Chooses a comment's context menu from the photo marker, ownership, isWriter and group
     * management. For example, a manager who long-presses another member's text comment gets type
     * 5, which adds delete; a plain member gets type 4. The row view's id is the comment's index
     * in comments.
     */
    public static void onCommentLongClick(FCArticleActivity act, View view) {
        try {
            int id = view.getId();
            CommentItem comment = (CommentItem) act.comments.get(id);
            if (TextHelper.containsText(comment.content, "(사진)")) {
                if (comment.isMine()) {
                    act.contextMenuType = act.isWriter ? 8 : 7;
                } else if (SomoimUtil.isManagedOrOwned(act.group)) {
                    act.contextMenuType = 7;
                } else {
                    act.contextMenuType = 10;
                }
            } else {
                if (comment.isMine()) {
                    act.contextMenuType = act.isWriter ? 6 : 5;
                } else if (SomoimUtil.isManagedOrOwned(act.group)) {
                    act.contextMenuType = 5;
                } else {
                    act.contextMenuType = 4;
                }
            }
            act.registerForContextMenu(view);
            act.openContextMenu(view);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void runTask(int sessionId, Object... args) {
        switch (sessionId) {
            case 1:
                loadComments();
                return;
            case 2:
                createComment((CommentItem) args[0]);
                return;
            case 3: {
                CommentItem comment = (CommentItem) args[0];
                // An edit shares isCommentSending with createComment, so an edit and a new comment
                // cannot be in flight together.
                if (isCommentSending) {
                    return;
                }
                isCommentSending = true;
                try {
                    Article a = article;
                    String wn = UserInfo.getInstance().nickname;
                    MoimGroup g = group;
                    JSONObject json = ApiRequest.createParams();
                    json.put("gid", g.groupId);
                    json.put("it", g.interest1Id);
                    json.put("cid", comment.commentId);
                    json.put("aid", a.articleId);
                    json.put("gn", g.groupName);
                    json.put("c", comment.content);
                    json.put("wn", wn);
                    json.put("new", isWriter ? "Y" : "N");
                    // The comment is identified by its articlePk and commentWriteTime, and its new
                    // text comes from comment.content.
                    json.put("c_hk", comment.articlePk);
                    json.put("c_rk", comment.commentWriteTime);
                    json.put("up_hk", a.groupId);
                    json.put("up_rk", a.originalTime);
                    json.put("up_fcid", a.writerId);
                    json.put("up_name", wn);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("comments/modify_comment", json, this));
                    if (response.hasError) {
                        return;
                    }
                    if (response.resultCode == 100) {
                        runOnUiThread(new ArticleUpdateTask(this, comment, 1));
                        return;
                    }
                    // Code 211 means no edit permission and gets its own message instead of the
                    // generic server error.
                    if (response.resultCode == 211) {
                        PurchaseHelper.showPurchaseError(this, "수정 권한이 없습니다.");
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    isCommentSending = false;
                }
                PurchaseHelper.showServerError(this);
                return;
            }
            case 4:
                sendLove((Bundle) args[0]);
                return;
            case 5: {
                // Deletes a comment. The extra key fields are sent only when isWriter is true, and
                // there is no sending guard here.
                CommentItem comment = (CommentItem) args[0];
                try {
                    Article a = article;
                    MoimGroup g = group;
                    JSONObject json = ApiRequest.createParams();
                    json.put("gid", g.groupId);
                    json.put("it", g.interest1Id);
                    json.put("cid", comment.commentId);
                    json.put("aid", a.articleId);
                    json.put("wid", comment.writerId);
                    json.put("new", isWriter ? "Y" : "N");
                    if (isWriter) {
                        json.put("c_hk", comment.articlePk);
                        json.put("c_rk", comment.commentWriteTime);
                        json.put("up_hk", comment.upperHk);
                        json.put("up_rk", comment.upperRk);
                    }
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("comments/delete_comment", json, this));
                    if (response.hasError) {
                        return;
                    }
                    if (response.resultCode == 100) {
                        JSONObject result = response.resultJson;
                        if (!result.isNull("c")) {
                            // The server keeps the comment and sends replacement content
                            String replacement = result.getString("c");
                            for (Object obj : comments) {
                                CommentItem item = (CommentItem) obj;
                                // Every loaded item with the same article key gets the replacement
                                // text and is marked deleted, instead of leaving the list.
                                if (item.getArticleKey().equals(comment.getArticleKey())) {
                                    item.content = replacement;
                                    item.isDel = "Y";
                                }
                            }
                        } else {
                            // A real removal posts ArticleUpdateTask code 2, lowers replyCount and
                            // broadcasts the article sync. Both branches then call reloadData.
                            runOnUiThread(new ArticleUpdateTask(this, comment, 2));
                            a.replyCount--;
                            try {
                                Event ev = this.event;
                                if (ev != null && SomoimHelper.markEventSeen(a, ev)) {
                                    DrariRexFragment.pendingReload = true;
                                }
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                            Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                            intent.putExtra("article", a);
                            intent.putExtra("type", FCBroadCast.BC_RES_ARTICLE_SYNC);
                            SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                        }
                        reloadData();
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(this);
                return;
            }
            case 6: {
                try {
                    Article a = article;
                    String aid = a.articleId;
                    // imgCount is read as the board type that removeCachedImages takes along with
                    // the article id.
                    int boardType = a.imgCount;
                    MoimGroup g = group;
                    JSONObject json = ApiRequest.createParams();
                    json.put("aid", aid);
                    json.put("gid", g.groupId);
                    json.put("it", g.interest1Id);
                    json.put("wid", a.writerId);
                    json.put("new", isWriter ? "Y" : "N");
                    json.put("a_hk", a.groupId);
                    json.put("a_rk", a.originalTime);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("articles/delete_article", json, this));
                    if (response.hasError) {
                        return;
                    }
                    if (response.resultCode == 100) {
                        // On success the cached images are removed, the event and feed screens are
                        // flagged, the deletion is broadcast, and this screen cleans up and
                        // finishes. Code 110 means no delete permission.
                        SomoimHelper.removeCachedImages(boardType, aid);
                        FCEventActivity.needsReload = true;
                        Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                        intent.putExtra("article", a);
                        intent.putExtra("type", FCBroadCast.BC_RES_ARTICLE_DELETE);
                        SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                        PurchaseHelper.showToastOnUi(0, this, "삭제되었습니다.");
                        FCTabFeedActivity.isReady = true;
                        onCleanup();
                        finish();
                        return;
                    }
                    if (response.resultCode == 110) {
                        PurchaseHelper.showToastOnUi(0, this, "삭제권한이 없습니다.");
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(this);
                return;
            }
            case 7: {
                if (isVoteSending) {
                    return;
                }
                isVoteSending = true;
                try {
                    UserInfo user = UserInfo.getInstance();
                    JSONObject json = ApiRequest.createParams();
                    // The poll is identified by its groupId and writeTime, and the chosen item
                    // numbers come from voteRecord.
                    json.put("v_hk", vote.groupId);
                    json.put("v_rk", vote.writeTime);
                    json.put("inums", voteRecord.itemNumbers);
                    json.put("mn", user.nickname);
                    ApiRequest.putMessageImageFlag(json);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("voters/join_vote", json, this));
                    if (response.hasError) {
                        return;
                    }
                    if (response.resultCode == 100) {
                        JSONObject result = response.resultJson;
                        // The poll is replaced only when the server returns a "vot" object;
                        // otherwise the old one stays and only the record's write time is updated.
                        if (!result.isNull("vot")) {
                            Poll updated = new Poll();
                            updated.fromJson(result.getJSONObject("vot"), null);
                            vote = updated;
                        }
                        voteRecord.writeTime = SomoimUtil.nowTimeInt();
                        reloadData();
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    isVoteSending = false;
                }
                PurchaseHelper.showServerError(this);
                return;
            }
            case 8: {
                try {
                    JSONObject json = ApiRequest.createParams();
                    json.put("v_hk", vote.groupId);
                    json.put("v_rk", vote.writeTime);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("vote_infos/close_vote", json, this));
                    if (response.hasError) {
                        return;
                    }
                    if (response.resultCode == 100) {
                        JSONObject result = response.resultJson;
                        if (!result.isNull("vot")) {
                            Poll updated = new Poll();
                            updated.fromJson(result.getJSONObject("vot"), null);
                            vote = updated;
                        }
                        // A closed poll clears isVoteActive before the reload, so the page can
                        // render it as closed.
                        isVoteActive = false;
                        reloadData();
                        PurchaseHelper.showToastOnUi(0, this, "투표가 종료되었습니다.");
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(this);
                return;
            }
            case 9: {
                String pushValue = (String) args[0];
                String originalValue = (String) args[1];
                MemberViewHolder holder = (MemberViewHolder) args[2];
                // Posted on every path; stays the failure result unless replaced below
                Runnable runnable = new PushResultRunnable(this, pushValue, originalValue, holder, 3);
                try {
                    Event ev = this.event;
                    // Without a group, event or event id no request is sent, and result code 0 is
                    // posted instead.
                    if (group == null || ev == null || ev.eventId == null) {
                        runnable = new PushResultRunnable(this, pushValue, originalValue, holder, 0);
                    } else {
                        JSONObject json = ApiRequest.createParams();
                        json.put("gid", group.groupId);
                        json.put("it", group.interest1Id);
                        json.put("event_id", this.event.eventId);
                        json.put("comment_push", pushValue);
                        ApiResponse response = ApiClient.performRequest(ApiRequest.create("group_events/update_event_comment_push", json, this));
                        if (response.hasError) {
                            runnable = new PushResultRunnable(this, pushValue, originalValue, holder, 1);
                        } else if (response.resultCode != 100) {
                            runnable = new PushSettingRunnable(this, pushValue, originalValue, holder, response.message, 1);
                        } else {
                            JSONObject result = response.resultJson;
                            // The value the server reports back wins; when it returns none, the
                            // requested value is assumed saved.
                            String savedValue = result != null && !result.isNull("comment_push")
                                    ? response.resultJson.getString("comment_push") : pushValue;
                            runnable = new PushResultRunnable(this, savedValue, originalValue, holder, 2);
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                } finally {
                    runOnUiThread(runnable);
                }
                return;
            }
            default:
                break;
        }
    }

    /**
     * Reads the local block table for the article's writer; false when no article is loaded.
     */
    public final boolean isAuthorBlocked() {
        Article a = article;
        return a != null && BlockMembersDbHelper.getInstance().isBlocked(a.writerId);
    }

    /**
     * The quick bar shows only when the article has a linked event, the event is loaded and its
     * time bucket is below 5. The list's bottom padding is dp_35 while the bar shows and 0
     * otherwise. clipToPadding is turned off so the last rows can scroll up past the bar instead
     * of stopping under it. The chips are rebuilt whenever the bar is shown.
     */
    public final void updateQuickBarVisibility() {
        try {
            if (quickCommentBar != null) {
                Article a = article;
                Event ev = this.event;
                boolean isVisible = a != null && a.hasLinkedEvent() && ev != null && PurchaseHelper.calcTimeBucket(ev) < 5;
                quickCommentBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.main_recyclerview);
                if (recyclerView != null) {
                    int bottom = isVisible ? getResources().getDimensionPixelSize(R.dimen.dp_35) : 0;
                    recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), bottom);
                    recyclerView.setClipToPadding(false);
                }
                if (isVisible) {
                    showQuickComments();
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sets or removes a love on the article (bundle type 1) or on a comment (any other type). The
     * UI is updated first, before the request. When isWriter is true, the parent key fields are
     * added, and l_rk is sent only when a love is removed.
     */
    public final void sendLove(Bundle bundle) {
        Article a = article;
        CommentItem comment = (CommentItem) bundle.getParcelable("comment");
        String isLove = bundle.getString("isLove");
        int type = bundle.getInt("type");
        long loveRk = bundle.getLong("loveRK");
        boolean myNewLove = MiscUtils.isYes(isLove);
        boolean isArticle = type == 1;
        boolean isSent = false;
        boolean showError = true;
        try {
            if (isArticle) {
                updateArticleLove(a, myNewLove);
            } else {
                updateCommentLove(comment, myNewLove);
            }
            String nickname = UserInfo.getInstance().nickname;
            MoimGroup g = group;
            int imageTime = g.imageTime;
            JSONObject json = ApiRequest.createParams();
            json.put("it", g.interest1Id);
            json.put("gid", g.groupId);
            json.put("aid", a.articleId);
            json.put("il", isLove);
            json.put("sn", nickname);
            json.put("gn", group.groupName);
            String upPk;
            if (isArticle) {
                upPk = a.getKey();
                if (isWriter) {
                    json.put("up_hk", a.groupId);
                    json.put("up_rk", a.originalTime);
                    json.put("up_ui_hk", a.groupId);
                    json.put("up_ui_rk", a.originalTime);
                    json.put("up_fcid", a.writerId);
                    json.put("up_name", nickname);
                    if (!myNewLove) {
                        json.put("l_rk", loveRk);
                    }
                }
            } else {
                upPk = comment.getArticleKey();
                if (isWriter) {
                    json.put("up_hk", comment.articlePk);
                    json.put("up_rk", comment.commentWriteTime);
                    json.put("up_ui_hk", comment.articlePk);
                    json.put("up_ui_rk", comment.commentWriteTime);
                    json.put("up_fcid", comment.writerId);
                    json.put("up_name", nickname);
                    if (!myNewLove) {
                        json.put("l_rk", loveRk);
                    }
                }
            }
            json.put("new", isWriter ? "Y" : "N");
            json.put("type", type);
            json.put("up_pk", upPk);
            ApiRequest.putMessageImageFlag(json);
            ApiRequest.putGroupImageFlag(json, imageTime);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("articles/set_love", json, this));
            // A transport error and code 222 ("모임의 회원이 아닙니다") both skip the generic error, but
            // they still undo the optimistic change in finally. For example, loving a comment as a
            // non-member shows the 222 toast and turns the love back off.
            if (response.hasError) {
                showError = false;
            } else if (response.resultCode == 100) {
                JSONObject result = response.resultJson;
                isSent = true;
                if (myNewLove) {
                    analytics.logEvent("fc_create_gr_love", SomoimHelper.buildChatBundle(group, comment, isArticle ? "Article" : "Comment"));
                    String pageNameDeu = SomoimUtil.getDeuSuffix();
                    if (pageNameDeu != null) {
                        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(pageNameDeu));
                    }
                }
                String pageName;
                if (isArticle) {
                    pageName = myNewLove ? "/loveArticle" : "/unLoveArticle";
                } else {
                    pageName = myNewLove ? "/loveComment" : "/unLoveComment";
                }
                analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(pageName));
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", pageName));
                // Only a new love returns a "love" record, which is parsed and posted with its
                // parent key as DispatchRunnable code 16.
                if (myNewLove) {
                    ReplyItem love = new ReplyItem();
                    love.fromJson(result.getJSONObject("love"));
                    runOnUiThread(new com.amplifyframework.hub.DispatchRunnable(this, upPk, love, 16));
                }
                Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                // The broadcast carries a copy of the article, not this screen's own instance.
                intent.putExtra("article", a.copy());
                intent.putExtra("type", FCBroadCast.BC_RES_ARTICLE_SYNC);
                SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
                showError = false;
            } else if (response.resultCode == 222) {
                PurchaseHelper.showToastOnUi(0, this, "모임의 회원이 아닙니다");
                showError = false;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            isVoteSending = false;
            // Undo the optimistic love state unless the server accepted it
            if (!isSent) {
                if (isArticle) {
                    updateArticleLove(a, !myNewLove);
                } else {
                    updateCommentLove(comment, !myNewLove);
                }
            }
        }
        if (showError) {
            PurchaseHelper.showServerError(this);
        }
    }

    /**
     * Shares the article to the group chat by sending the BC_TOTAL broadcast with type 57, a
     * ChatMessage built from the article and the group id. It does nothing without an article, and
     * without a group it only shows a toast.
     */
    public final void shareArticleToChat() {
        Article a = article;
        if (a == null) {
            return;
        }
        try {
            if (group == null) {
                PurchaseHelper.showToastOnUi(0, this, "모임 화면에서 공유가 가능합니다.");
                return;
            }
            ChatMessage chat = new ChatMessage();
            chat.setArticleInfo(a);
            Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
            intent.putExtra("type", 57);
            intent.putExtra("chat", chat);
            intent.putExtra("groupId", group.groupId);
            SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
