/*
 * Dispatches popup menu clicks for three screens, with the constructor's action code choosing
 * which one: 0 treats the target as a private chat screen, 1 as a chat photo viewer, and any other
 * code as a comment photo viewer. Within each branch the menu item id picks the operation. These
 * are a delete confirmation, a block toggle, saving the current photo, or opening the report form
 * with the sender's or writer's id and name. Exceptions in the block and report steps are logged
 * rather than thrown.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.ui.FCReportContentActivity;
import com.dralevel.somoim.ui.FCShowChatPhotoActivity;
import com.dralevel.somoim.ui.FCShowCommentPhotoActivity;

import app.base.BaseActivity;
import app.model.ChatMessage;
import app.model.CommentItem;
import app.ui.BlockMemberTask;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class ChatMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final BaseActivity target;
    /**
     * Fixed at construction, and it must match the runtime class of target. Each branch casts
     * target without a check, and that cast sits outside any try, so a mismatch throws
     * ClassCastException from onMenuItemClick.
     */
    public final int action;

    public ChatMenuItemClickListener(final BaseActivity target,
                                  final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        BaseActivity target = this.target;
        switch (action) {
            case 0: {
                final FCPrivateChatActivity activity = (FCPrivateChatActivity)target;

                int id = item.getItemId();
                switch (id) {
                    case 1: {
                        // Only shows the confirmation. The deletion is left to
                        // ChatDeleteDialogListener with code 0, run when the dialog invokes it.
                        DialogInterface.OnClickListener deleteListener = new ChatDeleteDialogListener(activity, 0);
                        String title = "채팅메시지를 삭제하시겠습니까?";
                        PurchaseHelper.showOkDialog(activity, title, deleteListener);
                        break;
                    }
                    case 2: {
                        final FCPrivateChatActivity activity4 = activity;
                        try {
                            // The flag sent is always the opposite of isBlocked, so one menu item
                            // toggles both ways. For example, isBlocked true sends "N" and false
                            // sends "Y".
                            String yn = (activity4.isBlocked == true) ? "N" : "Y";
                            BlockMemberTask t2 = new BlockMemberTask(activity4, activity4.photoPicker, activity4.memberId, activity4.personName, yn);
                            t2.show2();
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                    }
                    case 3: {
                        final FCPrivateChatActivity activity5 = activity;
                        try {
                            // The report is tagged with codes 261 and 1 plus the chat partner's id
                            // and name. groupId is added only when it is non-null, so a chat
                            // without a group sends no such extra.
                            Intent intent = FCReportContentActivity.createIntent(activity5, 261, 1, activity5.memberId, activity5.personName, "1:1 메시지");
                            String s1 = activity5.groupId;
                            if (s1 != null) {
                                intent.putExtra("groupId", s1);
                            }
                            activity5.launch(intent);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                    }
                }
                break;
            }
            case 1: {
                final FCShowChatPhotoActivity activity = (FCShowChatPhotoActivity)target;

                int id = item.getItemId();
                switch (id) {
                    case 0:
                        // Saves the photo at the viewer's current index. Unlike the report branch,
                        // this call is not wrapped in a try.
                        FCShowChatPhotoActivity.savePhoto(activity, activity.currentIndex);
                        break;
                    case 1: {
                        int index = activity.currentIndex;
                        try {
                            // The lookup sits in the outer try, so a failed getChat is logged and
                            // no report opens. The inner try separately covers building and
                            // launching the intent.
                            ChatMessage chat = activity.getChat(index);

                            int reportType = 0;
                            // Related-with code 1 marks a chat photo. The comment photo branch
                            // uses 4 with the same report type 0.
                            int reportRelatedWith = 1;

                            try {
                                Intent intent = FCReportContentActivity.createIntent(activity, reportType, reportRelatedWith, chat.senderId, chat.senderName, "채팅사진");
                                // The whole message goes along under "chat", in addition to the
                                // sender's id and name taken from it.
                                intent.putExtra("chat", chat);
                                activity.launch(intent);
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                        break;
                    }
                }
                break;
            }
            default: {
                final FCShowCommentPhotoActivity activity = (FCShowCommentPhotoActivity)target;

                int id = item.getItemId();
                switch (id) {
                    case 0:
                        FCShowCommentPhotoActivity.savePhoto(activity, activity.currentIndex);
                        break;
                    case 1: {
                        int index = activity.currentIndex;
                        try {
                            CommentItem comment = activity.getComment(index);

                            int reportType = 0;
                            int reportRelatedWith = 4;

                            try {
                                Intent intent = FCReportContentActivity.createIntent(activity, reportType, reportRelatedWith, comment.writerId, comment.writerName, "댓글사진");
                                intent.putExtra("comment", comment);
                                activity.launch(intent);
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }

                        break;
                    }
                }

                break;
            }
        }
        // Returns true for every item, including ids no branch handles, so the click always counts
        // as consumed.
        return true;
    }

}
