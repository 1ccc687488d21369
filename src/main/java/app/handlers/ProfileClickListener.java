/*
 * Dispatches taps on a profile screen to one of seven behaviours chosen by the action code fixed
 * at construction, so one listener class serves several buttons and list rows. Each branch reads
 * state held by the FCProfileActivity passed in: the shown person, the linked group, and the
 * group, article and comment lists. It then shows a message, opens a dialog or context menu, or
 * launches another screen through activity.launch. For list rows, the view's id is the index into
 * the matching activity list, so rows must be given ids equal to their positions. Most branches
 * catch and log any exception instead of letting it escape the click.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.check.MiscUtils;
import app.core.AppContext;
import app.db.GroupMembersDbHelper;
import app.model.Article;
import app.model.CommentItem;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.UserInfo;
import app.ui.ImageZoomDialog;
import app.ui.TextInputDialog;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;
import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;

import java.util.ArrayList;

/**
 * action selects the branch in onClick: 0 whisper, 1 profile photo, 2 event row, 3 view mode, 4
 * article row, 5 comment row, and any other value invite to a group.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final int action;
    public final FCProfileActivity activity;

    public ProfileClickListener(FCProfileActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                FCProfileActivity activity = this.activity;
                int tag = FCProfileActivity.NONE;
                try {
                    String suId = activity.person.fcid;

                    // The whisper branch checks in order: the linked group must have an owner id,
                    // the profile must not be the user's own, then the target must be reachable;
                    // each failed check shows its own message and stops there.
                    if (!SomoimUtil.hasOwnerId(activity.linkedGroup)) {
                        PurchaseHelper.showPurchaseError(activity, "프리미엄 모임에 제공되는 기능입니다.");
                    } else if (activity.isMyProfile()) {
                        PurchaseHelper.showPurchaseError(activity, "메시지를 전송할 수 없는 회원입니다.");
                    } else {
                        int myLevel = activity.linkedGroup.myGradeLevel;
                        boolean isAdmin = SomoimUtil.isManagedOrOwned(activity.linkedGroup);
                        // The member row is fetched by group id and profile id; isManager ends
                        // false when no row exists, or when the person is neither a member of the
                        // linked group nor flagged as manager, so having a row alone is not
                        // enough.
                        GroupMember gtm = GroupMembersDbHelper.getMemberField(activity.groupId, suId, "*");
                        boolean isManager = true;
                        if (gtm == null) {
                            isManager = false;
                        } else if (!SomoimUtil.isMemberOf(suId, activity.linkedGroup) && !MiscUtils.isYesFlag(gtm.isManager)) {
                            isManager = false;
                        }

                        String nickname = UserInfo.getInstance().nickname;

                        // Group admins may open the whisper dialog for anyone; other users only
                        // reach people who pass the isManager test above.
                        if (!isAdmin && !isManager) {
                            PurchaseHelper.showPurchaseError(activity, "귓속말은 운영진에게만 보낼 수 있습니다.");
                        } else {
                            try {
                                new TextInputDialog(activity, activity.refreshTask, activity.person.name).show2();
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                        }
                    }
                } catch (Exception e1) {
                    SomoimHelper.logException(e1);
                }
                break;

            case 1:
                activity = this.activity;
                try {
                    // The large photo opens only when the image flag is a yes value; a non-premium
                    // user viewing someone else's profile gets the store dialog instead, with an
                    // analytics event logged first.
                    if (!MiscUtils.isYesFlag(activity.person.image)) {
                        String image = activity.person.image;
                        Context context = AppContext.context;
                    } else if (!UserInfo.isPremiumUser() && !activity.isMyProfile()) {
                        activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForPic"));
                        FCStoreMemberActivity.showLoginDialog(activity, null);
                    } else {
                        // The request is built from the person's id and stamped with image1Time
                        // before the zoom dialog shows it.
                        ImageRequest request = ImageRequest.createProfileLarge(activity.person.fcid);
                        request.imageTime = activity.person.image1Time;
                        new ImageZoomDialog(activity, request).show();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 2:
                // The tapped view's id is the row index into groupItems.
                int target_position = v.getId();
                activity = this.activity;
                MoimGroup targetItem = (MoimGroup) activity.groupItems.get(target_position);
                try {
                    // ownerId is overwritten on the list's own item before the intent is built, so
                    // the change stays on that group object after the event screen opens.
                    targetItem.ownerId = "somoim";
                    Intent myIntent = FCEventActivity.createIntent(activity, targetItem, 15);

                    // The profile id rides along as profileFcid; 15 is the same code the article
                    // and photo branches pass.
                    myIntent.putExtra("profileFcid", activity.person.fcid);
                    activity.launch(myIntent);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 3:
                // The tag must hold an Integer; it is unboxed and handed to applyMode as the
                // chosen view index.
                int viewIndex = (Integer) v.getTag();
                FCProfileActivity.applyMode(this.activity, viewIndex);
                break;

            case 4:
                activity = this.activity;
                try {
                    int id = v.getId();
                    // As with events, the view id indexes articleList directly.
                    Article article = (Article) activity.articleList.get(id);
                    activity.launch(FCArticleActivity.createStartIntent(activity, article, 15, activity.linkedGroup));
                } catch (Exception e1) {
                    SomoimHelper.logException(e1);
                }
                break;

            case 5:
                activity = this.activity;
                try {
                    int position = v.getId();
                    CommentItem item = (CommentItem) activity.commentList.get(position);
                    // A comment row points at an article (atcType 1) or a photo (atcType 2); any
                    // other type does nothing. Only enough of the target is rebuilt to open it.
                    if (item.atcType == 1) {
                        Article article = new Article();
                        article.groupId = item.groupId;
                        // articlePk is the group id followed by the write time, so the id's length
                        // is cut off and the rest parsed: for groupId "g7" and articlePk
                        // "g71650000", writeTime becomes 1650000. A non-numeric remainder throws
                        // and is logged below.
                        article.writeTime = Integer.parseInt(item.articlePk.substring(article.groupId.length()));
                        article.originalTime = article.writeTime;
                        article.isNewVer = "Y";
                        activity.launch(FCArticleActivity.createStartIntent(activity, article, 15, activity.linkedGroup));
                    } else if (item.atcType == 2) {
                        PhotoComment photoComment = new PhotoComment();
                        photoComment.groupId = item.groupId;
                        photoComment.writeTime = Integer.parseInt(item.articlePk.substring(photoComment.groupId.length()));
                        photoComment.isNewVer = "Y";
                        activity.launch(FCPhotoActivity.createIntent(activity, photoComment, 15, activity.linkedGroup));
                    }
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                }
                break;

            default:
                activity = this.activity;

                tag = FCProfileActivity.NONE;
                try {
                    // The invite branch refuses the user's own profile, and shows the same toast
                    // whether getAdminGroups returns null or an empty list.
                    if (activity.isMyProfile()) {
                        PurchaseHelper.showPurchaseError(activity, "초대할 수 없는 회원입니다.");
                    } else {
                        ArrayList admingGroup = SomoimUtil.getAdminGroups();
                        if (admingGroup == null) {
                            PurchaseHelper.showToastOnUi(0, activity, "모임장 기능입니다.");
                        } else if (admingGroup.isEmpty()) {
                            PurchaseHelper.showToastOnUi(0, activity, "모임장 기능입니다.");
                        } else {
                            // The admin groups and contextMenuMode 1 are stored on the activity
                            // before the context menu is registered and opened on the window's
                            // content view.
                            activity.groupMenuItems = admingGroup;
                            try {
                                View hostView = activity.getWindow().getDecorView().findViewById(16908290);
                                activity.contextMenuMode = 1;
                                activity.registerForContextMenu(hostView);
                                activity.openContextMenu(hostView);
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }
                        }
                    }
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                }
                break;
        }
    }
}
