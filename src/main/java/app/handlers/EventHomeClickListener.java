/*
 * Dispatches clicks on an event's group-info screen, using one listener instance for each action
 * code fixed at construction. Each branch reaches the owning EventGroupInfoFragment through the
 * adapter's owner field. It then calls a fragment helper, launches another activity, toggles
 * recommended-member checks, or shows a toast or dialog. Several branches read a row position or a
 * PhotoComment from the clicked view's tag, so the adapter must set that tag before the click.
 * Some branches catch and log exceptions, while others let them reach the caller.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.base.BaseActivity;
import app.base.DbTableHelper;
import app.core.AppContext;
import app.db.GiveInvitesDbHelper;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.UserProfile;
import app.ui.TextInputDialog;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCMoimInvitationActivity;
import com.dralevel.somoim.ui.FCShowBigImageActivity;
import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;
import com.dralevel.somoim.ui.FCSurveyActivity;

import java.util.ArrayList;

public final class EventHomeClickListener implements View.OnClickListener {
    public final GroupInfoAdapter host;

    /**
     * The action code chooses the switch branch. Any value outside 0 to 15 falls to the default
     * branch, which opens the text-input dialog.
     */
    public final int action;

    public EventHomeClickListener(GroupInfoAdapter host, int action) {
        this.action=action;
        this.host=host;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Cases 0 and 1 differ only in the answer they pass, "N" or "Y". Groups whose info
                // reports isTypeTwo go through handleMemberAttend, and all others go through
                // touchOffMoimButton. The tag must hold an Integer position: a null tag fails on
                // unboxing, and neither failure is caught here.
                int position_type3_n = (Integer) v.getTag();
                EventGroupInfoFragment frag;
                frag = host.owner;
                if (frag.getGroupInfo().isTypeTwo()) {
                    EventGroupInfoFragment.handleMemberAttend(frag, "N", position_type3_n);
                } else {
                    EventGroupInfoFragment.touchOffMoimButton(frag, "N", position_type3_n);
                }
                break;
            case 1:
                int position_type3_y = (Integer) v.getTag();
                frag = host.owner;
                if (frag.getGroupInfo().isTypeTwo()) {
                    EventGroupInfoFragment.handleMemberAttend(frag, "Y", position_type3_y);
                } else {
                    EventGroupInfoFragment.touchOffMoimButton(frag, "Y", position_type3_y);
                }
                break;
            case 2:
                // The tagged position selects the lesson article to open.
                int i = (Integer) v.getTag();
                EventGroupInfoFragment.openLessonArticle(host.owner, i);
                break;
            case 3:
                int i2 = (Integer) v.getTag();
                // Asks the fragment to confirm making an event for the tagged position, with the
                // flag set to true.
                host.owner.confirmMakeEvent(i2, true);
                break;
            case 4:
                EventGroupInfoFragment fragment4;
                fragment4 = host.owner;
                try {
                    // The analytics event is logged before the membership check, so clicks by
                    // non-members are counted as well.
                    fragment4.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", "/clickArticleInEventHome"));
                    if (fragment4.isMember()) {
                        // unboxing checks the tag; the exception thrown here is caught and logged below
                        ((Integer) v.getTag()).getClass();
                        throw null;
                    } else {
                        Context appContext = AppContext.context;
                        // Non-members only get a short toast saying the content is shown to group
                        // members only.
                        PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, fragment4.getActivity(), "모임 멤버에게만 공개됩니다.");
                    }
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                }
                break;

            case 5:
                EventGroupInfoFragment fragment5;
                fragment5 = host.owner;
                try {
                    fragment5.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("article", "/clickPhotoInEventHome"));
                    // Members with a PhotoComment tag open the photo viewer. A null tag skips the
                    // launch but still logs the photo page view below.
                    if (fragment5.isMember()) {
                        PhotoComment pc = (PhotoComment) v.getTag();
                        if (pc != null) {
                            try {
                                // Builds the full-screen image intent for the tagged photo and
                                // adds the current group under the key "group".
                                Intent intent = FCShowBigImageActivity.createIntent(fragment5.getActivity(), 57, 101, pc.photoId, null, null);
                                intent.putExtra("group", fragment5.getGroupInfo());
                                Bundle options = null;
                                BaseActivity hostActivity = fragment5.activity;
                                // The transition bundle is made only while the fragment's activity
                                // field is set. When that field is null, options stay null and the
                                // launch below is skipped too.
                                if (hostActivity != null) {
                                    options = hostActivity.makeTransitionBundle(v);
                                }
                                BaseActivity launcher = fragment5.activity;
                                if (launcher != null) {
                                    launcher.launchForResult(intent, 0, options);
                                }
                            } catch (Exception e2) {
                                SomoimHelper.logException(e2);
                            }
                        }
                        // 사진 페이지 접속
                        fragment5.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitPhoto"));
                    } else {
                        Context appContext = AppContext.context;
                        PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, fragment5.getActivity(), "모임 멤버에게만 공개됩니다.");
                    }
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                }
                break;
            
            case 6:
                // The fragment's activity must be an FCEventActivity. A null activity skips the
                // survey launch, while an activity of another type throws a ClassCastException
                // that is not caught.
                FCEventActivity activit6 = (FCEventActivity) host.owner.activity;
                if (activit6 != null) {
                    Intent intent = new Intent(activit6, FCSurveyActivity.class);
                    intent.putExtra("surveyType", 10);
                    activit6.launch(intent);
                }
                break;
            case 7:
                EventGroupInfoFragment fragment7;
                fragment7 = host.owner;
                try {
                    // The invite flow runs only for members who have also joined the chat. For
                    // anyone else the click does nothing.
                    if (fragment7.isMember() &&  fragment7.isJoinedChat ()) {
                        // A group without an owner id goes to the free-invite screen instead. The
                        // break leaves the switch before the recommended list is read.
                        if (!SomoimUtil.hasOwnerId(fragment7.getGroupInfo())){
                            fragment7.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/giveInviteCountInFree"));
                            FCEventActivity activity = null;
                            if ((activity = (FCEventActivity) fragment7.activity) != null) {
                                activity.openFreeInvite();
                            }
                            break;
                        }
                        ArrayList<UserProfile> members = fragment7.getRecommendedMembers();
                        int checkedNum = 0;
                        String nickname = null;
                        // Counts members who are checked but not yet invited. The first non-null
                        // nickname among them is kept for the dialog title.
                        for (UserProfile recommendedMember : members) {
                            if (recommendedMember.isChecked && !recommendedMember.isInvited) {
                                checkedNum++;
                                if (nickname == null && recommendedMember.nickname != null) {
                                    nickname = recommendedMember.nickname;
                                }
                            }
                        }
                        if (checkedNum == 0) {
                            PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, fragment7.getActivity(), "초대할 멤버들을 선택해주세요.");
                            break;
                        }
                        // Title example: three counted members with first nickname "Min" give
                        // "Min님 외 2명을 초대하시겠습니까?" (invite Min and 2 others?). One member gives
                        // "Min님을 초대하시겠습니까?". With no nickname found, the count form "3명을
                        // 초대하시겠습니까?" stays.
                        String title = checkedNum + "명을 초대하시겠습니까?";
                        if (nickname != null) {
                            if (checkedNum == 1) {
                                title = nickname + "님을 초대하시겠습니까?";
                            } else if (checkedNum >= 2) {
                                String nicknameAndCheckedNum = nickname + "님 외 " + (checkedNum - 1) + "명을 초대하시겠습니까?";
                                title = nicknameAndCheckedNum;
                            }
                        }
                        // The OK dialog hands control to LocationDialogClickListener code 3 on the
                        // same fragment. The invitation itself is not sent in this method.
                        PurchaseHelper.showOkDialog(fragment7.getActivity(), title, new LocationDialogClickListener(fragment7, 3));
                    }
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                }
                break;
            case 8:
                EventGroupInfoFragment.inviteByKakao(host.owner);
                break;

            case 9:
                EventGroupInfoFragment.openWebLink(host.owner);
                break;

            case 10:
                EventGroupInfoFragment fragment10;
                fragment10 = host.owner;
                DbTableHelper dbTableHelper = GiveInvitesDbHelper.getInstance();
                // Counts the locally stored give_invites rows for this group. A negative result
                // skips the whole branch without any message.
                int recentGivenCount = dbTableHelper.queryInt("SELECT COUNT(*) AS count FROM give_invites WHERE group_id = ?",
                        new String[]{fragment10.getGroupInfo().groupId});
                if (recentGivenCount >= 0) {
                    // At 20 or more rows a toast reports the 20-invite limit. At 19 rows the flow
                    // still proceeds.
                    if (recentGivenCount >= 20) {        /*초대는 20명*/
                        PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, fragment10.getActivity(), "초대는 20명까지만 가능합니다 .");
                    } else {
                        try {
                            MoimGroup item = fragment10.getGroupInfo();
                            // Groups that isMarkedOwnerFlagged does not mark open the event home.
                            // Marked groups open the invitation screen, which receives the group
                            // under "group".
                            if (!SomoimUtil.isMarkedOwnerFlagged(item)) {
                                fragment10.openEventHome();
                            } else {
                                Activity activity = fragment10.getActivity();
                                int flags = FCMoimInvitationActivity.STATE_NONE;
                                fragment10.launch(new Intent(activity, FCMoimInvitationActivity.class).putExtra("group", item));
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                }
                break;
            case 11:
                host.owner.openInvitePage();
                break;

            case 12:
                EventGroupInfoFragment fragment12;
                fragment12 = host.owner;
                try {
                    ArrayList<UserProfile> members = fragment12.getRecommendedMembers();
                    if (members != null && members.size() != 0) {
                        // 1. 모두 체크인지
                        // 2. 하나라도 체크 안된게 있는지
                        boolean allChecked = fragment12.allMembersChecked();
                        for (UserProfile member : members) {
                            // This toggles all members at once. When allMembersChecked returns
                            // true every member becomes unchecked; otherwise every member becomes
                            // checked. A null or empty list is left alone and the adapter is not
                            // reloaded.
                            member.isChecked = !allChecked;
                        }
                        fragment12.reloadAdapter();
                    }

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 13:
                EventGroupInfoFragment.openWebLink(host.owner);
                break;
            case 14:
                try {
                    // 체크 클릭
                    int position = (Integer) v.getTag();
                    EventGroupInfoFragment fragment;
                    fragment = host.owner;
                    ArrayList<UserProfile> members = fragment.getRecommendedMembers();
                    // A position at or beyond the list size is ignored. A negative position makes
                    // get throw, and the catch logs it. The view's selected state follows the
                    // member's new isChecked value.
                    if (members != null && members.size() > position) {
                        UserProfile member = members.get(position);
                        member.isChecked = !member.isChecked;
                        v.setSelected(member.isChecked);
                    }

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 15:
                // This branch requires the fragment's activity to be a non-null FCEventActivity.
                // Its group is passed to the lesson-store screen under "group".
                FCEventActivity fceventActivity = (FCEventActivity) host.owner.activity;
                fceventActivity.launch(FCStoreLessonGroupActivity.createIntent(fceventActivity).putExtra("group", fceventActivity.group));
                break;
            default:
                EventGroupInfoFragment fragment;

                fragment = host.owner;
                try {
                    // When the fragment's popupDialog is showing, only an error is logged, so a
                    // second dialog is not opened over it.
                    if (fragment.popupDialog != null && fragment.popupDialog.isShowing()) {
                        SomoimHelper.logError("popup is showing!");
                    } else {
                        new TextInputDialog(fragment.getActivity(), fragment.feedListener, (byte) 0).show2();
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
        }
    }
}
