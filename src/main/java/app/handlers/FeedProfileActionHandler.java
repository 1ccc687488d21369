/*
 * Handles menu choices on the feed profile screen, where the chosen index leads to a group invite,
 * a whisper message, a report or a block toggle. Each branch reads the activity's fields, runs its
 * own checks, and catches any exception so that it is only logged. The report branch builds one
 * intent from whichever content field of the activity is set, checked in a fixed order. onComplete
 * posts TaskRunnable kind 22, with this handler, to the activity's UI thread.
 */
package app.handlers;

import android.content.Intent;

import app.base.TaskRunnable;
import app.check.MiscUtils;
import app.db.GroupMembersDbHelper;
import app.model.GroupMember;
import app.model.UserProfile2;
import app.ui.BlockMemberTask;
import app.ui.IndexCallback;
import app.ui.TextInputDialog;
import app.util.CompletionCallback;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.PurchaseHelper;
import app.util.TextHelper;

import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.ui.FCReportContentActivity;

import java.util.ArrayList;

/**
 * FCFeedProfileActivity의 메뉴 선택을 처리하는 핸들러.
 */
public final class FeedProfileActionHandler implements CompletionCallback, IndexCallback {

    /**
     * Shared by every branch; the branches read person, moimGroup, groupId and the content fields
     * from it, and the invite branch writes groups back to it.
     */
    public final FCFeedProfileActivity activity;

    public FeedProfileActionHandler(FCFeedProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * 선택된 메뉴 항목 처리
     * index 0: 그룹에 초대 (모임장 기능)
     * index 1: 메시지 보내기
     * index 2: 신고
     * index 3: 차단/해제
     */
    @Override
    public void onIndexChanged(int index) {
        FCFeedProfileActivity activity = this.activity;

        // Invite: a profile for which isOwnProfile is true gets the "cannot invite" message, and
        // an empty or null admin group list gets the leader-only toast.
        if (index == 0) {
            // 그룹에 초대 (모임장 기능)
            int mode = FCFeedProfileActivity.DEFAULT_MODE;
            try {
                if (activity.isOwnProfile()) {
                    PurchaseHelper.showPurchaseError(activity, "초대할 수 없는 회원입니다.");
                } else {
                    // The list is stored on the activity before showGroupPicker is called, so the
                    // picker runs after groups has been replaced.
                    ArrayList groups = SomoimUtil.getAdminGroups();
                    if (groups == null || groups.isEmpty()) {
                        PurchaseHelper.showToastOnUi(0, activity, "모임장 기능입니다.");
                    } else {
                        activity.groups = groups;
                        activity.showGroupPicker();
                    }
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } else if (index == 1) {
            // 메시지 보내기
            int mode = FCFeedProfileActivity.DEFAULT_MODE;
            try {
                // The group check comes first, so a group without an owner id shows the premium
                // message even when the profile is the user's own.
                boolean hasOwnerId = SomoimUtil.hasOwnerId(activity.moimGroup);
                String writerId = activity.person.fcid;
                if (!hasOwnerId) {
                    PurchaseHelper.showPurchaseError(activity, "프리미엄 모임에 제공되는 기능입니다.");
                } else if (activity.isOwnProfile()) {
                    PurchaseHelper.showPurchaseError(activity, "메시지를 전송할 수 없는 회원입니다.");
                } else {
                    boolean canSend;
                    boolean managedOrOwned = SomoimUtil.isManagedOrOwned(activity.moimGroup);
                    // The member row is looked up by groupId and writer id with all columns, and
                    // it may come back null.
                    GroupMember member = GroupMembersDbHelper.getMemberField(activity.groupId, writerId, "*");
                    // A managed or owned group always allows sending. Otherwise the writer needs a
                    // member row and must either pass isMemberOf or have a yes isManager flag. For
                    // example, an unmanaged group with a null row gives canSend false and the
                    // staff-only message.
                    if (!managedOrOwned && (member == null || !(SomoimUtil.isMemberOf(writerId, activity.moimGroup) || MiscUtils.isYesFlag(member.isManager)))) {
                        canSend = false;
                    } else {
                        canSend = true;
                    }
                    if (canSend) {
                        try {
                            UserProfile2 userProfile = activity.person;
                            // The dialog gets the activity's chipClickListener and the person's
                            // name; its own try logs a dialog failure without reaching the outer
                            // catch.
                            TextInputDialog inputDialog = new TextInputDialog(activity, activity.chipClickListener, userProfile.name);
                            inputDialog.show2();
                        } catch (Exception e2) {
                            SomoimHelper.logException(e2);
                        }
                    } else {
                        PurchaseHelper.showPurchaseError(activity, "귓속말은 운영진에게만 보낼 수 있습니다.");
                    }
                }
            } catch (Exception e3) {
                SomoimHelper.logException(e3);
            }
        } else {
            if (index == 2) {
                // 신고
                int mode = FCFeedProfileActivity.DEFAULT_MODE;
                try {
                    Intent intent = null;

                    // Only the first non-null field is reported, in this order: article, photo,
                    // comment, chat, feed article, feed comment, feed reply, and otherwise the
                    // profile. The first number is 15 in every branch. The second is 2 for an
                    // article, 3 for a photo, 4 for a comment and 1 for the rest. For an article,
                    // the reported text is the title and body joined by a newline.
                    if (activity.article != null) {
                        // 일반 글 신고
                        intent = FCReportContentActivity.createIntent(activity, 15, 2, activity.article.writerId, activity.article.writerName, activity.article.articleTitle + "\n" + activity.article.getBody());
                        intent.putExtra("article", activity.article);
                    } else if (activity.photo != null) {
                        // 사진 신고
                        intent = FCReportContentActivity.createIntent(activity, 15, 3, activity.photo.writerId, activity.photo.writerName, "사진");
                        intent.putExtra("photo", activity.photo);
                    } else if (activity.comment != null) {
                        // 댓글 신고
                        intent = FCReportContentActivity.createIntent(activity, 15, 4, activity.comment.writerId, activity.comment.writerName, activity.comment.content);
                        intent.putExtra("comment", activity.comment);
                    } else if (activity.chat != null) {
                        // 채팅 메시지 신고
                        intent = FCReportContentActivity.createIntent(activity, 15, 1, activity.person.fcid, activity.person.name, activity.chat.msg);
                        intent.putExtra("chat", activity.chat);
                        // groupId is attached only to chat and profile reports, and only when it
                        // is non-null.
                        if (activity.groupId != null) {
                            intent.putExtra("groupId", activity.groupId);
                        }
                    } else if (activity.feedArticle != null) {
                        // 피드 게시글(WriterComment) 신고
                        intent = FCReportContentActivity.createIntent(activity, 15, 1, activity.feedArticle.writerId, activity.feedArticle.writerName, "(피드 게시글)");
                    } else if (activity.feedComment != null) {
                        // 피드 댓글(Article2) 신고
                        String title = "(피드댓글)" + TextHelper.firstCodePoints(30, activity.feedComment.content);
                        // The reported text is the prefix followed by the content after
                        // TextHelper.firstCodePoints with a limit of 30; the feed reply branch
                        // below works the same way.
                        intent = FCReportContentActivity.createIntent(activity, 15, 1, activity.feedComment.writerId, activity.feedComment.writerName, title);
                    } else if (activity.feedReply != null) {
                        // 피드 대댓글(Comment2) 신고
                        String title = "(피드답글)" + TextHelper.firstCodePoints(30, activity.feedReply.content);
                        intent = FCReportContentActivity.createIntent(activity, 15, 1, activity.feedReply.writerId, activity.feedReply.writerName, title);
                    } else {
                        // 프로필 신고
                        intent = FCReportContentActivity.createIntent(activity, 15, 1, activity.person.fcid, activity.person.name, "프로필");
                        if (activity.groupId != null) {
                            intent.putExtra("groupId", activity.groupId);
                        }
                    }

                    // Every branch assigns intent before this point, so launch always gets a built
                    // intent unless a createIntent call has thrown.
                    activity.launch(intent);
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                }
            } else if (index == 3) {
                // 차단/해제
                int mode = FCFeedProfileActivity.DEFAULT_MODE;
                try {
                    String isRemove;
                    // The flag sent to BlockMemberTask is the inverse of isBlocked: "N" when the
                    // member is already blocked and "Y" otherwise.
                    if (activity.isBlocked) {
                        isRemove = "N";
                    } else {
                        isRemove = "Y";
                    }
                    new BlockMemberTask(activity, activity.actionRunnable, activity.person.fcid, activity.person.name, isRemove).show2();
                } catch (Exception e5) {
                    SomoimHelper.logException(e5);
                }
            }
        }
    }

    /**
     * 완료 시 UI 스레드에서 후속 작업 실행
     */
    @Override
    public void onComplete() {
        // The follow-up work goes through runOnUiThread, so onComplete can be called from any
        // thread.
        activity.runOnUiThread(new TaskRunnable(22, this));
    }
}
