/*
 * Handles every clickable item on a group's event info page, with the action code set at
 * construction choosing the branch. The fragment supplies group data, member lists and the hosting
 * event activity. Several branches cast the fragment's activity to FCEventActivity and read the
 * view's tag, so they rely on the button carrying the matching type: a member id string, a list
 * position, or an Event. Most branches catch any exception and pass it to
 * SomoimHelper.logException, so a failed click is logged and otherwise ignored.
 */
package app.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.AppContext;
import app.model.Event;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.UserProfile2;
import app.ui.ClickDispatcher;
import app.ui.ImageZoomDialog;
import app.util.ImageRequest;
import app.util.IntentHelper;
import app.util.KeepGroupEventTask;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import com.amplifyframework.hub.DispatchRunnable;
import com.dralevel.somoim.ui.FCEventActivity;

import java.util.ArrayList;

public final class GroupEventClickListener implements View.OnClickListener {
    public final int action;
    public final EventGroupInfoFragment fragment;

    public GroupEventClickListener(EventGroupInfoFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                EventGroupInfoFragment fragment = this.fragment;
                // The event cap is checked only when upcoming events are shown and loaded;
                // otherwise background task 24 runs instead.
                if (fragment.showUpcoming && fragment.upcomingEvents != null) {
                    // At most four of the group's listed events count toward the cap of seven:
                    // with 6 listed and 3 upcoming, min(6, 4) + 3 = 7, which blocks creation with
                    // the limit notice, while 2 listed and 4 upcoming gives 6 and goes on. A null
                    // eventList counts as zero.
                    if (Math.min(fragment.getGroupInfo().eventList != null ? fragment.getGroupInfo().eventList.size() : 0, 4) + fragment.upcomingEvents.size() >= 7) {
                        PurchaseHelper.showConfirmDialog(fragment.getActivity(), "정모를 개설할 수 없어요", "현재 이 모임에서 열 수 있는 정모 개수(7개)가 가득 찼습니다.", null, true);
                        return;
                    } else if (fragment.getGroupInfo().isTypeTwo()) {
                        fragment.openCreateLesson();
                        return;
                    } else {
                        fragment.confirmMakeEvent(0, false);
                        return;
                    }
                } else {
                    fragment.executeBackground(24);
                    return;
                }
            case 1:
                EventGroupInfoFragment fragment2 = this.fragment;
                MoimGroup group = fragment2.getGroupInfo();
                // Builds a request for the group's image, keyed by group id and image time, marked
                // persistent only when the viewer is not a member, then shows it in a zoom dialog.
                ImageRequest request = ImageRequest.createGroupImageSmall();
                request.imageName = group.groupId;
                request.label = "GroupImage_Large";
                request.imageTime = group.imageTime;
                request.persistent = !fragment2.isMember();
                new ImageZoomDialog(fragment2.getActivity(), request).show();
                return;
            case 2:
                this.fragment.setLoadingState(true);
                return;
            case 3:
                EventGroupInfoFragment fragment6 = this.fragment;
                try {
                    // The view's tag is the member id; it is looked up among the activity's
                    // members and also written to the new profile's fcid before the profile is
                    // shown with code 57.
                    String tag = (String) view.getTag();
                    GroupMember member = ((FCEventActivity) fragment6.activity).findMember(tag);
                    UserProfile2 profile = new UserProfile2(member);
                    profile.fcid = tag;
                    FCEventActivity activity = (FCEventActivity) fragment6.activity;
                    if (activity != null) {
                        activity.showMemberProfile(profile, member, null, 57);
                    }
                    return;
                } catch (Exception ex3) {
                    SomoimHelper.logException(ex3);
                    return;
                }
            case 4:
                EventGroupInfoFragment fragment7 = this.fragment;
                try {
                    // The tag is the row position inside the list the page is showing; while the
                    // activity is locked, or in a page state outside 2 to 5, no list is picked and
                    // the click does nothing.
                    int position = (Integer) view.getTag();
                    boolean locked = ((FCEventActivity) fragment7.activity).isLocked;
                    int mode = fragment7.getPageState();
                    GroupMember member = null;
                    ArrayList list = null;
                    // list modes 2 to 5 map to sections 1 to 4
                    int section = -1;
                    if (!locked && mode == 2) {
                        list = fragment7.getConfirmedMembers();
                        section = 1;
                    }
                    if (!locked && mode == 3) {
                        list = fragment7.getPendingMembers();
                        section = 2;
                    }
                    if (!locked && mode == 4) {
                        list = fragment7.getWaitingMembers();
                        section = 3;
                    }
                    if (!locked && mode == 5) {
                        list = fragment7.getCancelledMembers();
                        section = 4;
                    }
                    // A position past the end of the list also yields no member, so no dialog
                    // appears; the listener receives the result of copy() rather than the list
                    // entry itself.
                    if (list != null && list.size() > position && section >= 0) {
                        member = ((GroupMember) list.get(position)).copy();
                    }
                    if (member != null) {
                        try {
                            String message = member.memberName + "님의 참석을\n강제로 취소하시겠습니까?";
                            // Confirming the dialog hands the section, the member and listener
                            // action 0 to ScheduleDialogListener, which carries out the change.
                            PurchaseHelper.showOkDialog(fragment7.getActivity(), message, new ScheduleDialogListener(fragment7, section, member, 0));
                        } catch (Exception ex5) {
                            SomoimHelper.logException(ex5);
                        }
                    }
                    return;
                } catch (Exception ex3) {
                    SomoimHelper.logException(ex3);
                    return;
                }
            case 5:
                EventGroupInfoFragment.inviteByKakao(this.fragment);
                return;
            case 6:
                EventGroupInfoFragment fragment8 = this.fragment;
                try {
                    // Uses the same selection as action 4; the only difference is that
                    // ScheduleDialogListener gets action 1 instead of 0.
                    int position = (Integer) view.getTag();
                    boolean locked = ((FCEventActivity) fragment8.activity).isLocked;
                    int mode = fragment8.getPageState();
                    GroupMember member = null;
                    ArrayList list = null;
                    // list modes 2 to 5 map to sections 1 to 4
                    int section = -1;
                    if (!locked && mode == 2) {
                        list = fragment8.getConfirmedMembers();
                        section = 1;
                    }
                    if (!locked && mode == 3) {
                        list = fragment8.getPendingMembers();
                        section = 2;
                    }
                    if (!locked && mode == 4) {
                        list = fragment8.getWaitingMembers();
                        section = 3;
                    }
                    if (!locked && mode == 5) {
                        list = fragment8.getCancelledMembers();
                        section = 4;
                    }
                    if (list != null && list.size() > position && section >= 0) {
                        member = ((GroupMember) list.get(position)).copy();
                    }
                    if (member != null) {
                        try {
                            String message = member.memberName + "님의 참석을\n강제로 취소하시겠습니까?";
                            PurchaseHelper.showOkDialog(fragment8.getActivity(), message, new ScheduleDialogListener(fragment8, section, member, 1));
                        } catch (Exception ex5) {
                            SomoimHelper.logException(ex5);
                        }
                    }
                    return;
                } catch (Exception ex3) {
                    SomoimHelper.logException(ex3);
                    return;
                }
            case 7:
                try {
                    // Actions 7 and 8 both run background task 20, with second argument 1 and 2
                    // respectively.
                    this.fragment.executeBackground(20, 1);
                    return;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    return;
                }
            case 8:
                try {
                    this.fragment.executeBackground(20, 2);
                    return;
                } catch (Exception ex2) {
                    SomoimHelper.logException(ex2);
                    return;
                }
            case 9:
                EventGroupInfoFragment fragment3 = this.fragment;
                try {
                    // Opens the group's stored YouTube link; an exception from reading the group
                    // or opening the link is logged.
                    String url = fragment3.getGroupInfo().youtubeLink;
                    IntentHelper.openUrl(fragment3.getActivity(), url);
                    return;
                } catch (Exception ex4) {
                    SomoimHelper.logException(ex4);
                    return;
                }
            case 10:
                EventGroupInfoFragment fragment4 = this.fragment;
                try {
                    // Non-members only get a toast saying the content is shown to group members.
                    if (!fragment4.isMember()) {
                        PurchaseHelper.showToastOnUi(0, fragment4.getActivity(), "모임 멤버에게만 공개됩니다.");
                        return;
                    }
                    MoimGroup group2 = fragment4.getGroupInfo();
                    int free_days = group2.freeDays;
                    // A group without the owner flag opens the event home directly. With the flag,
                    // the free-trial notice appears only when the group has no owner id, freeDays
                    // is above zero, the user has joined the chat and isInactiveFor(2592000,
                    // group) is false; any other flagged group goes straight to group operation.
                    if (!SomoimUtil.isMarkedOwnerFlagged(group2)) {
                        fragment4.openEventHome();
                        return;
                    } else if (!SomoimUtil.hasOwnerId(group2) && free_days > 0 && fragment4.isJoinedChat() && !SomoimUtil.isInactiveFor(2592000, group2)) {
                        // A freeDays value of 99 is shown as one day; any other positive value is
                        // shown as it is, so 5 shows five days.
                        String message = "무료체험 " + (group2.freeDays == 99 ? 1 : free_days) + "일간 운영가능합니다.\n(무료기간에는 모임이 노출되지 않습니다.)";
                        PurchaseHelper.showOkDialog(fragment4.getActivity(), message, new ClickDispatcher(15, this));
                        return;
                    } else {
                        ((FCEventActivity) fragment4.activity).openGroupOperation(null, false);
                        return;
                    }
                } catch (Exception ex6) {
                    SomoimHelper.logException(ex6);
                    return;
                }
            case 11:
                // Hides the premium ad popup if the fragment has one; otherwise nothing happens.
                View view2 = this.fragment.premiumAdPopup;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                    return;
                }
                return;
            case 12:
                EventGroupInfoFragment fragment9 = this.fragment;
                // Logs the store visit before opening the store.
                fragment9.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/goStoreInInfoTab"));
                FCEventActivity eventActivity = (FCEventActivity) fragment9.activity;
                if (eventActivity != null) {
                    eventActivity.openStore();
                    return;
                }
                return;
            default:
                EventGroupInfoFragment fragment5 = this.fragment;
                try {
                    // The view's tag is the Event. A kept event is unkept through a
                    // DispatchRunnable with code 13; otherwise it is kept through
                    // KeepGroupEventTask. Each path logs its own page view.
                    Event eventInfo = (Event) view.getTag();
                    MoimGroup groupInfo = fragment5.getGroupInfo();
                    // A funnel type of zero or below falls back to 56, which is passed to the keep
                    // task and to the group bundle.
                    int count = fragment5.getFunnelType() > 0 ? fragment5.getFunnelType() : 56;
                    if (app.util.SomoimUtil.isKeptEvent(eventInfo.eventId)) {
                        FragmentActivity activity = fragment5.getActivity();
                        String groupId = groupInfo.groupId;
                        try {
                            // Scheduling errors are logged inside their own catch, so the
                            // analytics call below still runs.
                            AppContext.getTaskRunner().execute(new DispatchRunnable(activity, groupId, eventInfo, 13));
                        } catch (Exception ex9) {
                            SomoimHelper.logException(ex9);
                        }
                        fragment5.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroupEvent"));
                    } else {
                        FragmentActivity activity = fragment5.getActivity();
                        try {
                            AppContext.getTaskRunner().execute(new KeepGroupEventTask(count, activity, eventInfo, groupInfo));
                        } catch (Exception ex9) {
                            SomoimHelper.logException(ex9);
                        }
                        fragment5.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroupEvent"));
                        fragment5.analytics.logEvent("fc_keepGroupEvent", SomoimHelper.buildGroupBaseBundle(count, groupInfo));
                    }
                    return;
                } catch (Exception ex8) {
                    SomoimHelper.logException(ex8);
                    return;
                }
        }
    }
}
