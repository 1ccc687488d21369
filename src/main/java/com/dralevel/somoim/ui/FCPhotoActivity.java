/*
 * Shows one photo from a group album with its comments and loves, and sends the create, edit,
 * delete and love requests for it. Intent extras fill photo, group and options. onCreate then
 * builds the list and input bar and starts a worker load, which pages through comments with a
 * cursor kept in dataModel. Network calls run in runTask and its helpers off the UI thread and
 * hand UI changes back through runOnUiThread tasks, while isSending and
 * dataModel.runningRequestToServer stop a second send or load from overlapping. Successful count
 * changes are broadcast on the BC_TOTAL action, which this activity also registers for, and
 * showCommentMenu picks a contextMenuType that the two context menu methods must agree on.
 */
package com.dralevel.somoim.ui;

import app.ui.ActivityTextWatcher;
import app.ui.BlockMemberTask;
import app.ui.ClickDispatcher;
import app.ui.CommentEditDialog;
import app.ui.InputTextBar;
import app.ui.TaggingPopup;
import app.ui.ViewClickHandler;

import android.app.Activity;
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

import app.analytics.DispatchTask;

import java.util.ArrayList;

import app.check.MiscUtils;

import app.base.ToolbarActivity;

import app.net.ApiClient;

import app.model.CommentItem;
import app.model.Emoticon;
import app.model.ItemList;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.ReplyItem;
import app.model.UpperPkList;
import app.model.UserInfo;
import app.model.UserProfile2;

import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.GroupLinkHelper;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.PushHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;
import app.util.TextHelper;

import app.common.ActionRunnable;
import app.common.CognitoRequestSerializer;

import app.state.PagingState;

import app.handlers.ActionTask;
import app.handlers.DialogActionListener3;
import app.handlers.PhotoActivityListener2;
import app.handlers.PhotoClickListener2;
import app.handlers.IntentEventReceiver;
import app.handlers.ItemAdapter;
import app.handlers.JsonBundleParser;
import app.handlers.PhotoActivityListener;
import app.handlers.PhotoClickListener3;
import app.handlers.PhotoItemRunnable;
import app.handlers.PhotoLongClickListener;
import app.handlers.PhotoCleanupTask;
import app.handlers.ActionTask2;

import app.db.BlockMembersDbHelper;
import app.db.GroupMembersDbHelper;

import app.core.AppContext;
import com.dralevel.somoim.helper.FCBroadCast;

public class FCPhotoActivity extends ToolbarActivity {

  public static final int DEFAULT_KIND = 0;

  public FirebaseAnalytics analytics;
  // 입력창
  public InputTextBar inputBinding;
  // 받은 값
  public PhotoComment photo;
  /**
   * Loaded comments as CommentItem entries. Comment row view ids are used as indexes into this
   * list by showCommentMenu and both context menu methods, so a row's id must equal its position
   * here.
   */
  public ItemList comments;
  public UpperPkList upperPkList;
  /**
   * True only when photo.isNewVer is "Y". It is sent as "new" Y/N with each request, and it
   * decides whether the c_ and up_ key fields are added and which write time advances the paging
   * cursor.
   */
  public boolean isNewPhoto;
  public MoimGroup group;
  /**
   * Set in onCreate to 500 for new-version photos and 340 otherwise, then copied into the input
   * bar limit by initInputText, so onCreate must set it before the UI is built.
   */
  public int maxInputLength;
  /**
   * From the "fromType" extra, default 0; in this class it only shapes the visit analytics events
   * in onCreate.
   */
  public int fromType;
  /**
   * Optional suggested text; when non-null it replaces the input hint and is forwarded to the
   * comment screen as the "option1" extra.
   */
  public String option1;
  public TaggingPopup bottomPanel;
  /**
   * Pending tags in the form fcid:userName. insertMention adds them, removeStaleMentions prunes
   * them, and sendComment clears them after each send.
   */
  public ArrayList<String> mentionList;
  public EmoticonPanel emoticonPanelView;
  public TaggedHolder emoticonSelector;
  /**
   * Emoticon chosen for the next comment; sendComment attaches it and sets this back to null.
   */
  public Emoticon pendingAttachment;
  /**
   * Comment passed in the optional "clickedComment" extra; hasClickedComment records whether that
   * extra was present at all.
   */
  public CommentItem clickedComment;
  public boolean hasClickedComment;
  public boolean scrollToLoveList;
  // 유지하는 값
  public volatile boolean isSending = false;
  /**
   * Cleared in the finally block of the love request in runTask case 4.
   */
  public volatile boolean isLoving = false;
  public final PhotoActivityListener inputActionListener = new PhotoActivityListener(this);
  public final CognitoRequestSerializer backPressListener = new CognitoRequestSerializer(9);
  public final ActivityTextWatcher textWatcher = new ActivityTextWatcher(18, this);
  public final PhotoActivityListener2 inputFocusListener = new PhotoActivityListener2(this);
  /**
   * Chosen by showCommentMenu just before the menu opens and read by onCreateContextMenu and
   * onContextItemSelected, then reset to -1 after a selection; -1 matches no case, so a menu built
   * without it stays empty.
   */
  public int contextMenuType = -1;
  public final PhotoActivityListener editListener = new PhotoActivityListener(this);
  /**
   * 0 means no whisper is active. setWhisperTarget stores a type only after the tagging panel
   * accepts it, and resetWhisperTarget(true) returns it to 0.
   */
  public int whisperType = 0;
  /** While set, text changes don't open or close the member suggestions. */
  public boolean ignoreTextChange;
  /** Where the "@" or "(" that opened the suggestions was typed; -1 while none is open. */
  public int mentionStart = -1;
  public String whisperTarget = null;
  public int savedPosition = 0;
  /**
   * Set only by initInputHelper, and only when the tagging popup got a window; setWhisperTarget
   * builds the panel lazily while this is false.
   */
  public boolean isPanelReady = false;
  public boolean hasScrolled = false;
  public final PhotoActivityListener2 panelCallback = new PhotoActivityListener2(this);
  public final PhotoClickListener3 profileClickListener = new PhotoClickListener3(this, 9);
  public final PhotoClickListener3 loveButtonListener = new PhotoClickListener3(this, 4);
  public final PhotoClickListener3 loveCountListener = new PhotoClickListener3(this, 2);
  public final PhotoClickListener3 replyButtonListener = new PhotoClickListener3(this, 3);
  public final PhotoClickListener3 commentProfileListener = new PhotoClickListener3(this, 10);
  public final PhotoClickListener3 commentLoveListener = new PhotoClickListener3(this, 5);
  public final PhotoClickListener3 commentReplyListener = new PhotoClickListener3(this, 0);
  public final PhotoClickListener3 moreButtonListener = new PhotoClickListener3(this, 8);
  public final PhotoLongClickListener commentLongClickListener = new PhotoLongClickListener(this, 0);
  public final PhotoClickListener3 photoClickListener = new PhotoClickListener3(this, 11);
  public final PhotoLongClickListener photoLongClickListener = new PhotoLongClickListener(this, 1);
  public final PhotoClickListener3 tagClickListener = new PhotoClickListener3(this, 1);
  public final PhotoClickListener3 linkClickListener = new PhotoClickListener3(this, 10);
  public final PhotoClickListener3 emoticonClickListener = new PhotoClickListener3(this, 11);
  public final ActionRunnable blockResultListener = new ActionRunnable(this, 10);
  public final PhotoClickListener3 loveListClickListener = new PhotoClickListener3(this, 6);
  public final PhotoClickListener3 blockedClickListener = new PhotoClickListener3(this, 12);
  public final IntentEventReceiver broadcastReceiver = new IntentEventReceiver(this, 4);

  /**
   * Opens the comment screen for one comment, passing a clone of upperPkList, the group and the
   * photo, plus option1 when it is set. Any failure is logged rather than thrown.
   */
  public static void openCommentActivity(FCPhotoActivity activity, CommentItem clickedComment, ItemList newEventList, boolean isFromLove) {
    try {
      Intent intent = FCCommentActivity.createIntent(activity, clickedComment, 46, isFromLove, newEventList, (UpperPkList) activity.upperPkList.clone(), activity.group);
      intent.putExtra("photo", activity.photo);
      String option = activity.option1;
      if (option != null) { // 제시어 전달하기
        intent.putExtra("option1", option);
      }
      activity.launch(intent);
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
  }

  public static void insertMention(FCPhotoActivity activity, String fcid, String userName) {
    if (fcid != null && userName != null) {
      try {
        String name = TextHelper.stripMentionMarkup(userName);
        if (name != null && name.length() != 0) {
          EditText editText = activity.inputBinding.editText;
          String preText;
          if (editText.getText() != null) {
            preText = editText.getText().toString();
          } else {
            preText = "";
          }
          // Runs before the duplicate check so that mentionList matches what is still visible in
          // the field before a new entry is added.
          activity.removeStaleMentions(preText); // 기존 입력된 내용을 참고해서 삭제
          if (preText != null ? preText.contains("@".concat(name)) : false) { // 이미 입력한 경우
            return;
          }
          // 형식: fcid:userName
          String mentionText = fcid + ":" + name;
          if (activity.mentionList == null) {
            activity.mentionList = new ArrayList<>();
          }
          ArrayList<String> list = activity.mentionList;
          if (list != null) {
            list.add(mentionText);
          }
          // The new tag always goes at the front of the existing text, not at the cursor position.
          String newText = "@" + name + " " + preText;
          editText.setText(newText);
          editText.setSelection(newText.length());
          PurchaseHelper.showViewFadeOut(editText, activity);
          return;
        }
        SomoimHelper.logError("writer name error = " + name);
      } catch (Exception error) {
        SomoimHelper.logException(error);
      }
    }
  }

  /**
   * Maps the comment at index view.getId() to a contextMenuType, then opens the context menu for
   * that view. Content containing "(사진)", the marker sendComment writes for photo comments, gives
   * 5 or 4 for the writer depending on isNewPhoto, 4 for a group manager or owner, and 6 for
   * anyone else. Text comments give 3 or 2, then 2, then 1 in the same order.
   */
  public static void showCommentMenu(FCPhotoActivity activity, View view) {
    try {
      int id = view.getId();
      CommentItem comment = (CommentItem) activity.comments.get(id);
      if (TextHelper.containsText(comment.content, "(사진)")) {
        if (comment.isMine()) {
          activity.contextMenuType = activity.isNewPhoto ? 5 : 4;
        } else if (SomoimUtil.isManagedOrOwned(activity.group)) {
          activity.contextMenuType = 4;
        } else {
          activity.contextMenuType = 6;
        }
      } else {
        if (comment.isMine()) {
          activity.contextMenuType = activity.isNewPhoto ? 3 : 2;
        } else if (SomoimUtil.isManagedOrOwned(activity.group)) {
          activity.contextMenuType = 2;
        } else {
          activity.contextMenuType = 1;
        }
      }
      // Registering makes this activity the view's context menu creator, so openContextMenu goes
      // through onCreateContextMenu with the type just chosen.
      activity.registerForContextMenu(view);
      activity.openContextMenu(view);
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
  }

  /**
   * Builds the optional bundle for the profile screen: groupId whenever a group is known,
   * linkedGroupId only when the local group member table lists the profile's fcid, and the photo
   * and comment only when given.
   */
  public static void openProfile(FCPhotoActivity activity, UserProfile2 profile, PhotoComment photoEntry, CommentItem feedEntry) {
    Bundle optional = new Bundle();
    MoimGroup currentGroup = activity.group;
    if (currentGroup != null) {
      optional.putString("groupId", currentGroup.groupId);
    }
    MoimGroup linkedGroup = activity.group;
    if (linkedGroup != null && GroupMembersDbHelper.isMember(linkedGroup.groupId, profile.fcid)) {
      optional.putString("linkedGroupId", activity.group.groupId);
    }
    if (photoEntry != null) {
      optional.putParcelable("photo", photoEntry);
    }
    if (feedEntry != null) {
      optional.putParcelable("comment", feedEntry);
    }
    FCProfileActivity.openFeedProfile(activity, 46, profile, optional);
  }

  /**
   * Called off the main thread, it posts a PhotoCleanupTask to the UI thread and returns; on the
   * main thread it reloads the list directly.
   */
  public static void retryIfOnline(FCPhotoActivity activity) {
    try {
      if (SomoimHelper.isMainThread() == false) {
        activity.runOnUiThread(new PhotoCleanupTask(activity, 1));
        return;
      }
      activity.reloadData();
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
  }

  /**
   * Builds the launch intent that handleIntent reads back. The group extra is left out when null,
   * in which case handleIntent leaves group unchanged.
   */
  public static Intent createIntent(Activity activity, PhotoComment photo, int fromType, MoimGroup group) {
    Intent intent = new Intent(activity, FCPhotoActivity.class);
    intent.putExtra("photo", photo);
    intent.putExtra("fromType", fromType);
    if (group != null) {
      intent.putExtra("group", group);
    }
    return intent;
  }

  @Override
  public final void runTask(int message, Object... objects) {
    switch (message) {
      case 1: { // 댓글 목록 조회
        loadComments();
        break;
      }
      case 2: { // 댓글 작성
        createComment((CommentItem) objects[0]);
        break;
      }
      case 3: { // 댓글 수정
        CommentItem comment = (CommentItem) objects[0];
        // A second edit while any send is running is ignored without a message.
        if (isSending == false) {
          isSending = true;
          boolean failed = false;
          try {
            PhotoComment photoUsed = photo;
            String writerName = UserInfo.getInstance().nickname;
            String articleId = photoUsed.photoId;
            String groupId = group.groupId;
            String interestId = group.interest1Id;
            String groupName = group.groupName;
            String commentId = comment.commentId;
            String content = comment.content;
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", groupId);
            params.put("it", interestId);
            params.put("cid", commentId);
            params.put("aid", articleId);
            params.put("gn", groupName);
            params.put("c", content);
            params.put("wn", writerName);
            // c_hk/c_rk and up_hk/up_rk carry the comment's and the photo's key pairs whatever
            // isNewPhoto is, unlike delete, which adds its key pairs only for new photos.
            params.put("new", (isNewPhoto) ? "Y" : "N");
            params.put("c_hk", comment.articlePk);
            params.put("c_rk", comment.commentWriteTime);
            params.put("up_hk", photoUsed.groupId);
            params.put("up_rk", photoUsed.writeTime);
            params.put("up_fcid", photoUsed.writerId);
            params.put("up_name", writerName);
            params.put("ia", "N");
            ApiResponse resp = ApiClient.performRequest(ApiRequest.create("comments/modify_comment", params, this));
            // 100 updates the row on the UI thread and 211 shows a no-permission message. Any
            // other code, or an exception, sets failed for the generic server error; a response
            // with hasError shows nothing here.
            if (resp.hasError == false) {
              switch (resp.resultCode) {
                case 100: {
                  runOnUiThread(new PhotoItemRunnable(this, comment, 1));
                  break;
                }
                case 211: {
                  PurchaseHelper.showPurchaseError(this, "수정 권한이 없습니다.");
                  break;
                }
                default: {
                  failed = true;
                  break;
                }
              }
            }
          } catch (Exception error) {
            SomoimHelper.logException(error);
            failed = true;
          }
          finally {
            // Cleared in finally so that an exception cannot leave later edits and sends blocked.
            isSending = false;
          }
          if (failed) {
            PurchaseHelper.showServerError(this);
          }
        }
        break;
      }
      case 4: { // 좋아요 설정/해제
        Bundle bundle = (Bundle) objects[0];
        PhotoComment photoUsed = photo;
        CommentItem comment = (CommentItem) bundle.getParcelable("comment");
        String isLove = bundle.getString("isLove");
        int type = bundle.getInt("type");
        long loveRK = bundle.getLong("loveRK");
        // isLove is the requested state as a Y/N string; it is sent unchanged as "il", while
        // isLoveBool drives the local toggle and the analytics path.
        boolean isLoveBool = MiscUtils.isYesFlag(isLove); // 변수명 혼동 주의
        boolean isPhotoLove = (type == 1); // 사진에 대한 좋아요인 경우
        boolean succeeded = false;
        boolean showError = true;
        try {
          // Copy taken before the request. Only this copy's loveCount is adjusted below, and it is
          // what the broadcast carries.
          PhotoComment newPhoto = photoUsed.copy();
          // Optimistic update: the visible toggle changes before the server answers, and the
          // finally block toggles back with the negated flag unless succeeded was set.
          if (isPhotoLove) {
            postPhotoLove(photoUsed, isLoveBool);
          }
          else {
            postCommentLove(comment, isLoveBool);
          }
          String writerName = UserInfo.getInstance().nickname;
          String interestId = group.interest1Id;
          String groupId = group.groupId;
          int imageTime = group.imageTime;
          String articleId = photoUsed.photoId;
          JSONObject params = ApiRequest.buildDeviceParams();
          params.put("it", interestId);
          params.put("gid", groupId);
          params.put("aid", articleId);
          params.put("il", isLove);
          params.put("sn", writerName);
          params.put("gn", group.groupName);
          String articlePK;
          // For a photo love the key and the up_ fields name the photo; for a comment love they
          // name the comment. l_rk, the loveRK value from the bundle, is sent only when removing a
          // love on a new-version photo.
          if (isPhotoLove) { // 사진 좋아요
            articlePK = photoUsed.getKey();
            if (isNewPhoto) {
              params.put("up_hk", photoUsed.groupId);
              params.put("up_rk", photoUsed.writeTime);
              params.put("up_ui_hk", photoUsed.groupId);
              params.put("up_ui_rk", photoUsed.writeTime);
              params.put("up_fcid", photoUsed.writerId);
              params.put("up_name", writerName);
              if (! isLoveBool) {
                params.put("l_rk", loveRK);
              }
            }
          }
          else { // 댓글 좋아요
            articlePK = comment.getArticleKey();
            if (isNewPhoto) {
              params.put("up_hk", comment.articlePk);
              params.put("up_rk", comment.commentWriteTime);
              params.put("up_ui_hk", comment.articlePk);
              params.put("up_ui_rk", comment.commentWriteTime);
              params.put("up_fcid", comment.writerId);
              params.put("up_name", writerName);
              if (! isLoveBool) {
                params.put("l_rk", loveRK);
              }
            }
          }
          params.put("new", (isNewPhoto) ? "Y" : "N");
          params.put("type", type);
          params.put("up_pk", articlePK);
          ApiRequest.putMessageImageFlag(params);
          ApiRequest.putGroupImageFlag(params, imageTime);
          params.put("ia", "N");
          ApiResponse resp = ApiClient.performRequest(ApiRequest.create("articles/set_love", params, this));
          // A response with hasError leaves showError false and succeeded false, so the toggle is
          // reverted without the generic dialog.
          if (resp.hasError) {
            showError = false;
          }
          else if (resp.resultCode == 100) { // 성공
            JSONObject resultJson = resp.resultJson;
            succeeded = true;
            if (isLoveBool) {
              analytics.logEvent("fc_create_gr_love", SomoimHelper.buildChatBundle(group, comment, "Photo"));
              String senderPostfix = SomoimUtil.getDeuSuffix();
              if (senderPostfix != null) {
                analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(senderPostfix));
              }
            }
            String screenWrite;
            if (isPhotoLove) {
              if (isLoveBool) {
                screenWrite = "/lovePhoto";
              }
              else {
                screenWrite = "/unLovePhoto";
              }
            }
            else if (isLoveBool) {
              screenWrite = "/loveCommentInPhotoUI";
            }
            else {
              screenWrite = "/unLoveCommentInPhotoUI";
            }
            analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(screenWrite));
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", screenWrite));
            ReplyItem lastLove = null;
            // On love, the returned "love" object is parsed and dispatched to the UI with
            // articlePK, and articlePK is then nulled, so the broadcast carries newLove and no
            // deleteUpperPK. On unlove only deleteUpperPK is added. Example: a loveCount of 3
            // becomes 4 with newLove, or 2 with deleteUpperPK.
            if (isLoveBool) { // 설정한 경우
              lastLove = new ReplyItem();
              lastLove.fromJson(resultJson.getJSONObject("love"));
              runOnUiThread(new DispatchRunnable(this, articlePK, lastLove, 20));
              newPhoto.loveCount += 1;
              articlePK = null;
            }
            else {
              newPhoto.loveCount -= 1;
            }
            // 현재 좋아요 갯수 변경 적용
            Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
            intent.putExtra("type", FCBroadCast.BC_RES_PHOTO_SYNC);
            intent.putExtra("photo", newPhoto);
            if (lastLove != null) {
              intent.putExtra("newLove", lastLove);
            }
            if (articlePK != null) {
              intent.putExtra("deleteUpperPK", articlePK);
            }
            SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
            showError = false;
          }
          else if (resp.resultCode == 222) {
            PurchaseHelper.showToastOnUi(0, this, "모임의 회원이 아닙니다");
            showError = false;
          }
        } catch (Exception error) {
          SomoimHelper.logException(error);
        }
        finally {
          isLoving = false;
          // 실패한 경우 되돌림
          if (! succeeded) {
            if (isPhotoLove) {
              postPhotoLove(photoUsed, ! isLoveBool);
            }
            else {
              postCommentLove(comment, ! isLoveBool);
            }
          }
        }
        if (showError) {
          PurchaseHelper.showServerError(this);
        }
        break;
      }
      // Deletes a comment. With result 100 the server may answer with replacement content "c", in
      // which case the entry is rewritten in place rather than removed.
      case 5: { // 댓글 삭제
        CommentItem comment = (CommentItem) objects[0];
        try {
          PhotoComment photoUsed = photo;
          String groupId = group.groupId;
          String interestId = group.interest1Id;
          String articleId = photoUsed.photoId;
          String commentId = comment.commentId;
          String writerId = comment.writerId;
          JSONObject params = ApiRequest.buildDeviceParams();
          params.put("gid", groupId);
          params.put("it", interestId);
          params.put("cid", commentId);
          params.put("aid", articleId);
          params.put("wid", writerId);
          params.put("new", (isNewPhoto) ? "Y" : "N");
          // The c_ and up_ key pairs are sent only for new-version photos. Here up_hk/up_rk come
          // from the comment's own upper keys, not from the photo.
          if (isNewPhoto) {
            params.put("c_hk", comment.articlePk);
            params.put("c_rk", comment.commentWriteTime);
            params.put("up_hk", comment.upperHk);
            params.put("up_rk", comment.upperRk);
          }
          params.put("ia", "N");
          ApiResponse resp = ApiClient.performRequest(ApiRequest.create("comments/delete_comment", params, this));
          // A response with hasError returns without the server-error dialog; a non-100 code or an
          // exception falls through to it after the try.
          if (resp.hasError) {
            return;
          }
          if (resp.resultCode == 100) { // 성공
            JSONObject resultJson = resp.resultJson;
            // When "c" is present, every loaded item with the same article key keeps its place but
            // gets the returned text and isDel "Y", and replyCount is left alone. Otherwise the
            // row is removed on the UI thread, replyCount drops by one and the photo is broadcast.
            if (! resultJson.isNull("c")) { // 사진으로 전환된 경우
              String replacedContent = resultJson.getString("c");
              for (Object item : comments) {
                CommentItem elem = (CommentItem) item;
                if (elem.getArticleKey().equals(comment.getArticleKey())) {
                  elem.content = replacedContent;
                  elem.isDel = "Y";
                }
              }
            }
            else {
              runOnUiThread(new PhotoItemRunnable(this, comment, 2));
              photoUsed.replyCount -= 1;
              // 현재 댓글 갯수 변경 적용
              Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
              intent.putExtra("type", FCBroadCast.BC_RES_PHOTO_SYNC);
              intent.putExtra("photo", photoUsed);
              SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
            }
            // Both branches refresh the list before returning.
            reloadData();
            return;
          }
        } catch (Exception error) {
          SomoimHelper.logException(error);
        }
        PurchaseHelper.showServerError(this);
        break;
      }
    }
  }

  /**
   * Posts the visible photo love toggle to the UI thread, so runTask case 4 can call it from the
   * worker both to apply a change and to revert it.
   */
  public final void postPhotoLove(PhotoComment photoUsed, boolean isLoveBool) {
    runOnUiThread(new ActionTask(this, photoUsed, isLoveBool, 4));
  }

  /**
   * Same as postPhotoLove, but for a comment's love state.
   */
  public final void postCommentLove(CommentItem comment, boolean isLoveBool) {
    runOnUiThread(new ActionTask(this, comment, isLoveBool, 5));
  }

  // 일반적인 comment 또는 이미지 comment 생성
  public final void sendComment(String comment, CommentItem originalComment) {
    try {
      // A group that fails isMarkedOwnerFlagged gets a toast saying the group has stopped
      // operating, and nothing is sent.
      if (SomoimUtil.isMarkedOwnerFlagged(group) == false) {
        PurchaseHelper.showToastOnUi(0, this, "운영이 중단된 모임입니다.");
        return;
      }
      int imageIndex;
      if (originalComment != null) { // 사진의 경우
        imageIndex = originalComment.imgCount;
      }
      else {
        imageIndex = 0;
      }
      if (TextHelper.isBlank(comment)==false || pendingAttachment!=null || imageIndex!=0) {
        long now = System.currentTimeMillis();
        // Client-side id: fcid, then seconds since the epoch minus 1,000,000,000, then the
        // millisecond remainder. For now = 1,234,567,890,456 ms, high is 234,567,890 and low is
        // 456, giving fcid + "234567890456". low is not zero-padded, so 5 ms appends just "5".
        int high = (int) (now / 1000L) - 1000000000;
        int low = (int) (now % 1000L);
        String commentId = UserInfo.getInstance().fcid + high + low;
        CommentItem commentToSend = new CommentItem();
        commentToSend.commentId = commentId;
        commentToSend.content = comment;
        // A photo comment keeps the original id and write time and uses "(사진)" as its content, the
        // marker that showCommentMenu tests for.
        if (originalComment != null) { // 사진의 경우
          commentToSend.commentId = originalComment.commentId;
          commentToSend.commentWriteTime = originalComment.commentWriteTime;
          commentToSend.imgCount = imageIndex;
          commentToSend.content = "(사진)";
        }
        else {
          Emoticon attachment = this.pendingAttachment;
          // The emoticon id is attached, a UI cleanup task is posted, the pending emoticon is
          // cleared and the content is rewritten by withEmoticonTag.
          if (attachment != null) { // 표정 이모티콘의 경우
            commentToSend.emoticonId = attachment.emoticonId;
            runOnUiThread(new PhotoCleanupTask(this, 2));
            pendingAttachment = null;
            commentToSend.content = commentToSend.withEmoticonTag();
          }
        }
        // Keeps only the tags whose "@name" still appears in the text and joins them with "@".
        // With [a1:Kim, b2:Lee, c3:Park] and the text "@Kim hi @Lee", taggingList becomes
        // "a1:Kim@b2:Lee"; if nothing matches, taggingList stays unset.
        if (this.mentionList!=null && this.mentionList.size()>0) {
          String taggingList = "";
          for (String mention: mentionList) {
            String[] strList = mention.split(":"); // 형식: fcid:userName
            if (strList.length > 0 && comment.contains("@" + strList[1])) {
              if (taggingList.equals("")) {
                taggingList += mention;
                continue;
              }
              taggingList += ("@" + mention); // @로 구분
            }
          }
          if (taggingList!=null && taggingList.length()>0) { // 태그 정보가 있는 경우
            commentToSend.taggingList = taggingList;
          }
        }
        // 서버 전송은 백그라운드에서 처리
        runOnWorker(2, commentToSend);
        if (mentionList!=null) {
          mentionList.clear();
        }
        // An open tagging popup also ends the whisper target and resets its state.
        if (bottomPanel!=null && bottomPanel.isPopupShowing()) {
          resetWhisperTarget(true);
        }
      }
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
  }

  /**
   * Posts the comment to the server. On 100 the returned "cmt" is parsed and posted to the list
   * with PhotoItemRunnable, replyCount is raised locally, analytics are logged and the updated
   * photo is broadcast. The emoticon, image (ic, cw_t, utb) and tag (tl) fields are added only
   * when present. The early return on hasError still runs finally, so isSending is cleared on
   * every path; only non-100 codes and exceptions reach the server error.
   */
  public final void createComment(CommentItem commentToSend) {
    if (isSending) {
      return;
    }
    isSending = true;
    try {
      PhotoComment photoUsed = photo;
      String writerName = UserInfo.getInstance().nickname;
      String articleId = photoUsed.photoId;
      String groupId = group.groupId;
      String interestId = group.interest1Id;
      String groupName = group.groupName;
      int imageTime = group.imageTime;
      String commentId = commentToSend.commentId;
      String content = commentToSend.content;
      String emoticonId = commentToSend.emoticonId; // 이모티콘
      int imageIndex = commentToSend.imgCount; // 사진
      long cwTime = commentToSend.commentWriteTime;
      String taggingList = commentToSend.taggingList;
      JSONObject params = ApiRequest.buildDeviceParams();
      params.put("gid", groupId);
      params.put("it", interestId);
      params.put("cid", commentId);
      params.put("aid", articleId);
      params.put("gn", groupName);
      params.put("c", content);
      params.put("wn", writerName);
      params.put("new", (isNewPhoto) ? "Y" : "N");
      params.put("up_hk", photoUsed.groupId);
      params.put("up_rk", photoUsed.writeTime);
      params.put("up_fcid", photoUsed.writerId);
      params.put("up_name", writerName);
      params.put("up_name2", photoUsed.writerName);
      ApiRequest.putMessageImageFlag(params);
      ApiRequest.putGroupImageFlag(params, imageTime);
      if (emoticonId != null) { // 이모티콘
        params.put("emid", emoticonId);
      }
      if (imageIndex > 0) { // 사진
        params.put("ic", imageIndex);
        params.put("cw_t", cwTime);
        params.put("utb", "Y");
      }
      if (taggingList != null) { // 태그가 있는 경우만
        params.put("tl", taggingList);
      }
      params.put("ia", "N");
      ApiResponse resp = ApiClient.performRequest(ApiRequest.create("comments/create_comment", params, this));
      if (resp.hasError) {
        return;
      }
      if (resp.resultCode == 100) {
        JSONObject jsonObject = resp.resultJson;
        CommentItem responseComment = new CommentItem();
        responseComment.parseJson(jsonObject.getJSONObject("cmt"));
        // 개수 임의 적용
        photoUsed.replyCount += 1;
        // Firebase 이벤트 기록
        analytics.logEvent("fc_create_gr_comment", SomoimHelper.buildChatBundle(group, commentToSend, "PhotoComment"));
        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/sendPhotoComment"));
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", "/sendPhotoComment"));
        if (taggingList != null) {
          analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", "/sendPhotoCommentWithTag"));
        }
        String senderPostfix = SomoimUtil.getDeuSuffix();
        if (senderPostfix != null) {
          analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle(senderPostfix));
        }
        runOnUiThread(new PhotoItemRunnable(this, responseComment, 0));
        // 현재 댓글 갯수 변경 적용
        Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
        intent.putExtra("type", FCBroadCast.BC_RES_PHOTO_SYNC);
        intent.putExtra("photo", photoUsed);
        SomoimUtil.sendBroadcastSafe(AppContext.context, intent, true);
        return;
      }
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
    finally {
      isSending = false;
    }
    PurchaseHelper.showServerError(this);
  }

  /**
   * With removeAll set it also forgets whisperType and whisperTarget; either way the UI reset is
   * posted with a PhotoCleanupTask.
   */
  public final void resetWhisperTarget(boolean removeAll) {
    if (removeAll) {
      whisperType = 0;
      whisperTarget = null;
    }
    runOnUiThread(new PhotoCleanupTask(this, 0));
  }

  /**
   * Wires the edit text click, the emoticon button, the emoticon panel over
   * event_chat_memberlayout, and the selected-emoticon preview, whose layout, icon and favorite
   * button are kept in emoticonSelector. It needs inputBinding to exist, which is why
   * initInputText calls it last.
   */
  public final void initEmoticons() {
    try {
      inputBinding.editText.setOnClickListener(new PhotoClickListener3(this, 13));
      ImageView emotionIcon = (ImageView) inputBinding.root.findViewById(R.id.inputtext_emoticonsbutton);
      emotionIcon.setOnClickListener(new PhotoClickListener3(this, 14));
      View coveredView = findViewById(R.id.event_chat_memberlayout);
      LinearLayout emoticonScrollableView = (LinearLayout)findViewById(R.id.event_emoticonscoverlayout);
      emoticonPanelView = new EmoticonPanel(this, coveredView, emoticonScrollableView, inputFocusListener);
      emoticonSelector = new TaggedHolder(4, false);
      emoticonSelector.primary = findViewById(R.id.event_emoticons_selected_emoticonlayout);
      ImageView iconImage = (ImageView) findViewById(R.id.view_emoticons_selected_emoticon_iconimage);
      emoticonSelector.secondary = iconImage;
      iconImage.setOnClickListener(new ViewClickHandler(11));
      View favoriteButton = findViewById(R.id.view_emoticons_selected_emoticon_favoritebutton);
      emoticonSelector.tertiary = favoriteButton;
      favoriteButton.setOnClickListener(new PhotoClickListener2(this, 1));
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
  }

  /**
   * Creates the input bar binding and installs the back-press listener and the text watcher on the
   * edit text. It then applies maxInputLength and the hint, and sets up the emoticons and the
   * photo button.
   */
  public final void initInputText() {
    try {
      View inputBar = findViewById(R.id.inputtext_layout);
      inputBinding = new InputTextBar(inputBar, inputActionListener, false);
      FCInputEditText editText = (FCInputEditText)inputBar.findViewById(R.id.inputtext_edittext);
      editText.setOnBackPressListener(backPressListener);
      inputBinding.editText = editText;
      editText.addTextChangedListener(textWatcher);
      inputBinding.limit = maxInputLength;
      // 입력창 안내 문구
      ArrayList baseMembers = GroupMembersDbHelper.getActiveMembers((group != null) ? group.groupId : null);
      int mentionCount = (baseMembers != null) ? baseMembers.size() : 0;
      String inputStartText = (mentionCount >= 2) ? " @ 입력시 태그" : "댓글을 달아주세요.";
      String option = this.option1;
      String hintText = (option != null) ? option : inputStartText;
      inputBinding.setHintText(hintText);
      initEmoticons();
      // 사진 버튼
      View inputAddLayout = inputBar.findViewById(R.id.inputtext_photoplus_layout);
      inputAddLayout.setOnClickListener(new PhotoClickListener2(this, 0));
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
  }

  // 입력창에서 지워진 태그 정보를 제거, 형식: fcid:userName
  public final void removeStaleMentions(String currentText) {
    try {
      if (mentionList != null && mentionList.size() != 0) {
        ArrayList<Integer> removingList = new ArrayList<Integer>();
        int index = 0;
        for (String mention: mentionList) {
          String[] strList = mention.split(":");
          if (strList.length > 0 && currentText.contains("@" + strList[1]) == false) {
            removingList.add(index);
          }
          index += 1;
        }
        for (int i = removingList.size()-1; i >= 0; i--) { // 뒤에서부터 삭제
          // The (int) cast selects remove(int index) rather than remove(Object), which would look
          // for an Integer in a list of strings.
          mentionList.remove((int)removingList.get(i));
        }
      }
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
  }

  /**
   * A non-null target while whisperType is 0 only posts a UI reset and returns. Type 2 needs
   * hasOwnerId on the group, otherwise the whole whisper state is reset. In other cases the target
   * is stored, the panel is built if needed, and whisperType takes the new type only if
   * updateFilter accepts it, which also closes an open popup. A rejected filter posts a reset that
   * keeps type and target.
   */
  public final void setWhisperTarget(int type, String target) {
    try {
      if (target != null && whisperType == 0) {
        resetWhisperTarget(false);
        return;
      }
      if (type == 2 && SomoimUtil.hasOwnerId(group) == false) {
        SomoimHelper.logError("not premium whisper");
        resetWhisperTarget(true);
        return;
      }
      this.whisperTarget = target;
      if (isPanelReady == false) {
        initInputHelper();
      }
      // Checked again because initInputHelper may end without a popup window, in which case
      // nothing more happens.
      if (isPanelReady) {
        if (bottomPanel.updateFilter(type, target)) {
          whisperType = type;
          try {
            if (bottomPanel != null && bottomPanel.isPopupShowing()) {
              bottomPanel.dismissPopup();
            }
          } catch (Exception error) {
            SomoimHelper.logException(error);
          }
        }
        else {
          resetWhisperTarget(false);
        }
      }
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
  }

  /**
   * Loads one page of comments into a temporary list through JsonBundleParser, which also fills
   * photoBundle with "eof", the photo "pt" and "opt1". runningRequestToServer blocks overlapping
   * loads, and the results reach the UI in one DispatchTask whose kind is 1 for a first load and 2
   * for a further page.
   */
  public final void loadComments() {
    if (dataModel.runningRequestToServer) {
      return;
    }
    dataModel.runningRequestToServer = true;
    boolean failed = false;
    try {
      PhotoComment photoUsed = photo;
      String groupId = group.groupId;
      String interestId = group.interest1Id;
      String articleId = photoUsed.photoId;
      long startTime = dataModel.cursor;
      // A cursor of 0 means the first page. Any other value is the write time of the last item
      // from the previous page.
      int kind = (startTime == 0L) ? 1 : 2; // 새로실행/more
      if (kind == 2) {
        reloadData(); // more 로딩 표시
      }
      JSONObject params = ApiRequest.buildDeviceParams();
      params.put("gid", groupId);
      if (interestId != null) {
        params.put("it", interestId);
      }
      if (articleId != null) {
        params.put("aid", articleId);
      }
      params.put("s_t", startTime);
      params.put("new", (isNewPhoto) ? "Y" : "N");
      params.put("a_pk", photoUsed.getKey());
      params.put("a_hk", photoUsed.groupId);
      params.put("a_rk", photoUsed.writeTime);
      params.put("gt", group.groupType);
      params.put("aim", SomoimUtil.isManagedOrOwned(group));
      params.put("ia", "N");
      ItemList tempList = new ItemList(1);
      UpperPkList resultPKList = new UpperPkList();
      Bundle photoBundle = new Bundle();
      ApiRequest request = ApiRequest.createWithCallback("comments/select_comments", params, this, new JsonBundleParser(tempList, photoBundle, resultPKList, 1));
      request.retryable = true;
      ApiResponse resp = ApiClient.performRequest(request);
      if (resp.hasError) {
        return;
      }
      String eofString = photoBundle.getString("eof");
      PhotoComment photoData = (PhotoComment) photoBundle.getParcelable("pt");
      String optionText = photoBundle.getString("opt1");
      switch (resp.resultCode) {
        case 100: {
          // The cursor moves to the last item's commentWriteTime for new-version photos and to its
          // writeTime otherwise. An empty page leaves it unchanged, so the eof flag alone decides
          // whether more is offered.
          if (tempList.isEmpty()==false) {
            CommentItem lastItem = (CommentItem) tempList.get(tempList.size()-1);
            if (isNewPhoto) {
              dataModel.cursor = lastItem.commentWriteTime;
            }
            else {
              dataModel.cursor = lastItem.writeTime;
            }
          }
          // eof is true only for "Y"; a missing value keeps the more button showing.
          dataModel.eof = eofString != null && eofString.equals("Y");
          dataModel.showMoreButton = ! dataModel.eof;
          runOnUiThread(new DispatchTask(this, kind, photoData, optionText, tempList, resultPKList));
          break;
        }
        // 220 refreshes the page and shows the server's message in a confirm dialog instead of the
        // generic error.
        case 220: {
          refreshPage();
          PurchaseHelper.showConfirmDialog(this, null, resp.message, new ClickDispatcher(24, this), false);
          break;
        }
        default: {
          failed = true;
        }
      }
    } catch (Exception error) {
      SomoimHelper.logException(error);
      failed = true;
    }
    finally {
      dataModel.runningRequestToServer = false;
    }
    if (failed) {
      PurchaseHelper.showServerError(this);
    }
  }

  /**
   * Builds the member-tagging popup anchored to the input bar and fills it with the group's active
   * members. bottomPanel is assigned even if setup threw, but isPanelReady is set only when a
   * popup window exists, so users of the popup must check isPanelReady first.
   */
  public final void initInputHelper() {
    try {
      PhotoActivityListener2 callback = panelCallback;
      TaggingPopup panel = new TaggingPopup();
      try {
        panel.activity = this;
        panel.eventActivity = this;
        MoimGroup currentGroup = group;
        panel.currentUser = currentGroup;
        if (currentGroup != null) {
          panel.items = GroupMembersDbHelper.getActiveMembers(currentGroup.groupId);
        }
        panel.anchorView = inputBinding.root;
        panel.initPopup(callback);
      } catch (Exception error) {
        SomoimHelper.logException(error);
      }
      bottomPanel = panel;
      if (panel.popupWindow != null) {
        isPanelReady = true;
      }
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
  }

  /**
   * Toggles the block. A writer already in the block table gets the flag "N" and anyone else "Y";
   * the task reports back through blockResultListener.
   */
  public final void blockUser(CommentItem commentItem) {
    try {
      String desiredFlag = BlockMembersDbHelper.getInstance().isBlocked(commentItem.writerId) ? "N" : "Y";
      new BlockMemberTask(this, blockResultListener, commentItem.writerId, commentItem.writerName, desiredFlag).show2();
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
  }

  @Override
  public final void handleIntent(Intent intent) {
    photo = (PhotoComment)intent.getParcelableExtra("photo");
    fromType = intent.getIntExtra("fromType", 0);
    if (intent.hasExtra("group")) {
      group = (MoimGroup)intent.getParcelableExtra("group");
    }
    if (intent.hasExtra("clickedComment")) {
      clickedComment = (CommentItem)intent.getParcelableExtra("clickedComment");
      hasClickedComment = true;
    }
    scrollToLoveList = intent.getBooleanExtra("KEY_SCROLL_TO_LOVELIST", false);
  }

  /**
   * Asks for confirmation first; DialogActionListener3 receives the comment for the follow-up
   * action.
   */
  public final void confirmDeleteComment(CommentItem comment) {
    try {
      PurchaseHelper.showOkDialog(this, comment.writerName + "님의 댓글을 삭제하시겠습니까?", new DialogActionListener3(this, 17, comment));
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
  }

  /**
   * Opens the report screen with the writer and content, and attaches the whole comment as the
   * "comment" extra.
   */
  public final void openReport(CommentItem commentToCheck) {
    try {
      Intent intent = FCReportContentActivity.createIntent(this, 46, 4, commentToCheck.writerId, commentToCheck.writerName, commentToCheck.content);
      intent.putExtra("comment", commentToCheck);
      launch(intent);
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
  }

  // 컨텍스트 메뉴가 실제 사용될 때의 처리
  @Override
  public final boolean onContextItemSelected(MenuItem item) {
    PhotoActivityListener listener = this.editListener;
    try {
      int code = item.getOrder();
      switch (contextMenuType) {
        case 1: { // 타인 댓글
          int id = item.getItemId();
          CommentItem commentToCheck = (CommentItem) comments.get(id);
          switch (code) {
            case 1: { // 복사하기
              IntentHelper.copyToClipboard(this, commentToCheck.getDisplayContent());
              break;
            }
            case 2: { // 차단하기
              blockUser(commentToCheck);
              break;
            }
            case 3: { // 신고하기
              openReport(commentToCheck);
              break;
            }
          }
          break;
        }
        // Own text comment on an old-version photo, or a manager or owner looking at another
        // member's text comment.
        case 2: { // 관리자 또는 본인 댓글
          int id = item.getItemId();
          CommentItem commentToCheck = (CommentItem) comments.get(id);
          switch (code) {
            case 1: { // 복사하기
              IntentHelper.copyToClipboard(this, commentToCheck.getDisplayContent());
              break;
            }
            case 2: { // 삭제하기
              confirmDeleteComment(commentToCheck);
              break;
            }
            case 3: { // 차단하기
              blockUser(commentToCheck);
              break;
            }
            case 4: { // 신고하기
              openReport(commentToCheck);
              break;
            }
          }
          break;
        }
        // The writer's own text comment on a new-version photo, the only text case that offers
        // editing.
        case 3: { // 본인 댓글
          int id = item.getItemId();
          CommentItem commentToCheck = (CommentItem) comments.get(id);
          switch (code) {
            case 1: { // 복사하기
              IntentHelper.copyToClipboard(this, commentToCheck.getDisplayContent());
              break;
            }
            case 2: { // 수정하기
              try {
                new CommentEditDialog(this, listener).bindArticle(commentToCheck);
              } catch (Exception error) {
                SomoimHelper.logException(error);
              }
              break;
            }
            case 3: { // 삭제하기
              confirmDeleteComment(commentToCheck);
              break;
            }
          }
          break;
        }
        // The writer's own photo comment on an old-version photo, or a manager or owner looking at
        // another member's photo comment.
        case 4: {
          int id = item.getItemId();
          CommentItem commentToDelete = (CommentItem) comments.get(id);
          switch (code) {
            case 1: { // 삭제하기
              confirmDeleteComment(commentToDelete);
              break;
            }
            case 2: { // 차단하기
              blockUser(commentToDelete);
              break;
            }
            case 3: { // 신고하기
              openReport(commentToDelete);
              break;
            }
          }
          break;
        }
        // The writer's own photo comment on a new-version photo: edit or delete.
        case 5: {
          int id = item.getItemId();
          CommentItem commentToCheck = (CommentItem) comments.get(id);
          switch (code) {
            case 1: { // 수정하기
              try {
                new CommentEditDialog(this, listener).bindArticle(commentToCheck);
              } catch (Exception error) {
                SomoimHelper.logException(error);
              }
              break;
            }
            case 2: { // 삭제하기
              confirmDeleteComment(commentToCheck);
              break;
            }
          }
          break;
        }
        // Another member's photo comment seen by a regular member: block or report.
        case 6: {
          int id = item.getItemId();
          CommentItem commentToCheck = (CommentItem) comments.get(id);
          switch (code) {
            case 1: { // 차단하기
              blockUser(commentToCheck);
              break;
            }
            case 2: { // 신고하기
              openReport(commentToCheck);
              break;
            }
          }
          break;
        }
      }
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
    contextMenuType = -1;
    return true;
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_photo);
    analytics = FirebaseAnalytics.getInstance(this);
    try {
      dataModel = new PagingState();
      String newFlag = photo.isNewVer;
      isNewPhoto = newFlag != null && newFlag.equals("Y");
      comments = new ItemList(1);
      upperPkList = new UpperPkList();
      maxInputLength = isNewPhoto ? 500 : 340;
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
    try {
      initActionBar("사진첩", true);
      setRecyclerAdapter(new ItemAdapter(this), false);
      listenForLayout();
      initInputText();
      refreshEmptyState();
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
    runOnWorker(1);
    // fromType values accepted by isPhotoCommentOrLoveType are logged as 14; all other values are
    // logged as they are.
    int visitType = PushHelper.isPhotoCommentOrLoveType(fromType) ? 14 : fromType;
    analytics.logEvent("fc_visit_gr_photo", SomoimHelper.buildFromTypeBundle(visitType, group));
    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitPhotoComment"));
    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", "/visitPhotoComment"));
    if (PushHelper.isPhotoCommentOrLoveType(fromType)) {
      analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitPhotoCommentFromNotificationUI"));
      analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", "/visitPhotoCommentFromNotificationUI"));
    }
    // Listens on the same BC_TOTAL action that this activity broadcasts after love, comment and
    // delete changes.
    IntentFilter filter = new IntentFilter("com.dralevel.somoim.BC_TOTAL");
    registerReceiverSafe(broadcastReceiver, filter);
  }

  // 컨텍스트 메뉴 구성. 새로 호출되기 전에 이전 항목을 clear()해줌.
  @Override
  public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    menu.clear();
    int menuType = this.contextMenuType;
    String blockName = "이 회원의 글 차단하기";
    switch (menuType) {
      case 1: {
        int id = v.getId();
        CommentItem commentToCheck = (CommentItem) comments.get(id);
        if (!TextHelper.isBlank(commentToCheck.getDisplayContent())) {
          menu.add(0, id, 1, "복사하기");
        }
        menu.add(0, id, 2, commentToCheck.isBlockedWriter() ? "차단 해제" : blockName);
        menu.add(0, id, 3, "신고하기");
        return;
      }
      case 2: {
        int id = v.getId();
        CommentItem commentToCheck = (CommentItem) comments.get(id);
        if (!TextHelper.isBlank(commentToCheck.getDisplayContent())) {
          menu.add(0, id, 1, "복사하기");
        }
        menu.add(0, id, 2, "삭제하기");
        menu.add(0, id, 3, commentToCheck.isBlockedWriter() ? "차단 해제" : blockName);
        menu.add(0, id, 4, "신고하기");
        return;
      }
      case 3: {
        int id = v.getId();
        CommentItem commentToCheck = (CommentItem) comments.get(id);
        if (commentToCheck.hasImages()) {
          menu.add(0, id, 3, "삭제하기");
          return;
        }
        if (!TextHelper.isBlank(commentToCheck.getDisplayContent())) {
          menu.add(0, id, 1, "복사하기");
        }
        menu.add(0, id, 2, "수정하기");
        menu.add(0, id, 3, "삭제하기");
        return;
      }
      case 4: {
        int id = v.getId();
        CommentItem commentToCheck = (CommentItem) comments.get(id);
        menu.add(0, id, 1, "삭제하기");
        menu.add(0, id, 2, commentToCheck.isBlockedWriter() ? "차단 해제" : blockName);
        menu.add(0, id, 3, "신고하기");
        return;
      }
      case 5: {
        int id = v.getId();
        if (((CommentItem) comments.get(id)).hasImages()) {
          menu.add(0, id, 2, "삭제하기");
          return;
        }
        menu.add(0, id, 1, "수정하기");
        menu.add(0, id, 2, "삭제하기");
        return;
      }
      case 6: {
        int id = v.getId();
        menu.add(0, id, 1, ((CommentItem) comments.get(id)).isBlockedWriter() ? "차단 해제" : blockName);
        menu.add(0, id, 2, "신고하기");
        return;
      }
      default:
        return;
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Pairs with registerReceiverSafe in onCreate.
    unregisterReceiver(broadcastReceiver);
  }

  @Override
  public final void onCleanup() {
    runOnUiThread(new ActionTask2(19, this));
  }

  // 이모티콘이 열려있는 경우 닫기
  @Override
  public final boolean interceptBack() {
    try {
      EmoticonPanel panel = emoticonPanelView;
      if (panel != null && panel.isShowing()) {
        emoticonPanelView.hide();
        return true;
      }
    } catch (Exception error) {
      SomoimHelper.logException(error);
    }
    onCleanup();
    return false;
  }
}
