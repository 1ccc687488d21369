/*
 * Routes a dialog button press to one of many screen actions, chosen by the integer mode fixed at
 * construction. The constructor stores an owner object and a payload. onClick casts the owner to
 * the screen, fragment, adapter or listener type that the mode implies, casts the payload to the
 * model type that action takes, and hands both over. Each caller must pair mode, owner and payload
 * consistently, because a mismatch only shows up as a ClassCastException at click time. Modes 7, 9
 * and 18 act only when the first dialog item (which == 0) is chosen, and every other mode ignores
 * which button was pressed.
 */
package app.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import app.core.AppContext;
import app.model.Article;
import app.model.Article2;
import app.model.ChatMessage;
import app.model.Comment2;
import app.model.Comment3;
import app.model.CommentItem;
import app.model.GroupMember;
import app.model.MessageRecord;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.StoreItem;
import app.util.PurchaseHelper;

import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCCreateEventStoreActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCFeedReplyActivity;
import com.dralevel.somoim.ui.FCNGArticleActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCReportContentActivity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;
import com.dralevel.somoim.ui.FCStoreActivity;
import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.FCTripArticleActivity;

public final class DialogActionListener3 implements DialogInterface.OnClickListener {
   /**
    * Selects the branch in onClick. Values 0 through 26 have their own cases, and any other value,
    * negative ones included, falls to the default branch.
    */
   public final int mode;
   /**
    * The object whose action runs. Its expected type depends entirely on mode.
    */
   public final Object target;
   /**
    * Payload handed to the action and cast per mode. It may be a model object, a String or a View.
    */
   public final Object data;

    public DialogActionListener3(Object __owner, int __mode, Object obj) {
        this.mode = __mode;
        this.target = __owner;
        this.data = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       switch (this.mode) {
          case 0:
             ((FCArticleActivity) this.target).executeTask(5, (CommentItem) this.data);
             return;
          case 1:
             ((FCCommentActivity) this.target).executeTask(5, (CommentItem) this.data);
             return;
          case 2: {
             FCCreateEventStoreActivity activity = (FCCreateEventStoreActivity) this.target;
             // This mode passes the dialog's group straight to activation, with the receipt the
             // purchase event named. Modes 23 and 24 store a clone first.
             PurchaseHelper.activateGroupItem(activity.dismissListener, activity.pendingText, (MoimGroup) this.data);
             return;
          }
          case 3:
             ((FCEventActivity) this.target).runAction(16, (GroupMember) this.data, "N");
             return;
          case 4:
             ((EventArticleFragment) this.target).executeBackground(2, (Article) this.data);
             return;
          case 5:
             ((FCEventChatActivity) this.target).runAction(15, (String) this.data);
             return;
          case 6:
             ((FCEventChatActivity) this.target).runAction(9, (ChatMessage) this.data);
             return;
          case 7:
             // Only the first dialog item leads to the call; any other choice does nothing here.
             if (which == 0) {
                // The call goes through the long-click listener's owner, not through the listener
                // itself.
                GroupChatAdapter2.deleteMessage(((ChatLongClickListener2) this.target).owner, (ChatMessage) this.data);
             }
             return;
          case 8:
             ((GroupChatAdapter2) this.target).activity.runAction(7, (ChatMessage) this.data);
             return;
          case 9:
             if (which == 0) {
                GroupChatAdapter.confirmDeleteMessage(((FeedMenuLongClickListener) this.target).owner, (ChatMessage) this.data);
             }
             return;
          case 10:
             ((EventGroupInfoFragment) this.target).executeBackground(6, (GroupMember) this.data);
             return;
          case 11:
             ((EventGroupInfoFragment) this.target).executeBackground(10, (String) this.data);
             return;
          case 12:
             ((FCFeedArticleActivity) this.target).executeTask(5, (Article2) this.data);
             return;
          case 13:
             ((FeedPhotoEditorFragment) this.target).removeTextView((View) this.data);
             return;
          case 14:
             ((FCFeedReplyActivity) this.target).executeTask(5, (Comment2) this.data);
             return;
          case 15:
             ((FCNGArticleActivity) this.target).runAction(8, (Comment3) this.data);
             return;
          case 16: {
             MoimGroup group = (MoimGroup) this.data;
             boolean isTypeTwo = group.isTypeTwo();
             BaseActivity activity = (FCNGArticleActivity) this.target;
             // Groups for which isTypeTwo is true open the lesson-group store with the group
             // attached as the "group" extra. All other groups open the general store, and its
             // intent carries no group.
             if (isTypeTwo) {
                Intent intent = FCStoreLessonGroupActivity.createIntent(activity);
                intent.putExtra("group", group);
                activity.launch(intent);
             } else {
                activity.launch(FCStoreActivity.createIntent(activity));
             }
             return;
          }
          case 17:
             ((FCPhotoActivity) this.target).executeTask(5, (CommentItem) this.data);
             return;
          case 18:
             if (which == 0) {
                PrivateChatAdapter.showDeleteDialog(((ChatLongClickListener3) this.target).owner, (ChatMessage) this.data);
             }
             return;
          case 19:
             ((PrivateChatAdapter) this.target).activity.executeTask(4, (ChatMessage) this.data);
             return;
          case 20:
             ((FCPrivateChatNotificationActivity) this.target).executeTask(1, (MessageRecord) this.data);
             return;
          case 21: {
             String type = (String) this.data;
             Context context = AppContext.context;
             // The report screen is reached through the listener's owner and that owner's host,
             // and the payload string is passed as the report type.
             FCReportContentActivity.reportByType((FCReportContentActivity) ((ReportClickListener) this.target).owner.host, type);
             return;
          }
          case 22:
             ((FCShowBigImageActivity) this.target).executeTask(2, (PhotoComment) this.data);
             return;
          case 23: {
             FCStoreActivity activity = (FCStoreActivity) this.target;
             MoimGroup group = (MoimGroup) this.data;
             // A null group skips the clone but is still passed to activateGroupItem below. If
             // clone throws, the exception is swallowed, choicedMoim keeps its previous value, and
             // activation goes ahead with the original group.
             if (group != null) {
                try {
                   activity.choicedMoim = group.clone();
                } catch (Exception e) {
                }
             }

             PurchaseHelper.activateGroupItem(activity.activateObserver, activity.currentSku, group);
             return;
          }
          case 24: {
             FCStoreLessonGroupActivity activity = (FCStoreLessonGroupActivity) this.target;
             MoimGroup group = (MoimGroup) this.data;
             // Same steps as mode 23, but the copy is kept in currentGroup, and activation uses
             // this store's refreshListener and lastSelectedId.
             if (group != null) {
                try {
                   activity.currentGroup = group.clone();
                } catch (Exception e) {
                }
             }

             PurchaseHelper.activateGroupItem(activity.refreshListener, activity.lastSelectedId, group);
             return;
          }
          case 25:
             ((FCStoreLessonGroupActivity) this.target).pendingPurchase = (StoreItem) this.data;
             ((FCStoreLessonGroupActivity) this.target).executeTask(1);
             return;
          case 26: {
             BaseActivity activity = (FCTabNeighborActivity) this.target;
             // 200 is the value passed with the group into the event screen's intent for this
             // entry point; sibling listeners pass 221 and 307.
             activity.launch(FCEventActivity.createIntent(activity, (MoimGroup) this.data, 200));
             return;
          }
          default:
             ((FCTripArticleActivity) this.target).executeTask(8, (Comment3) this.data);
             return;
       }
    }
}
