/*
 * Runs one of several follow-up steps on an EventGroupInfoFragment, selected by actionId. Each
 * branch changes group or member state on the fragment and its hosting FCEventActivity, then
 * refreshes views. Most calls on the host go through owner.activity and are skipped when it is
 * null. Case 4 rebinds the whole event screen and then handles one pending scroll, in this
 * priority: a top scroll for members, else a list scroll, else restoring the selected position.
 */
package app.handlers;

import android.content.Context;

import com.dralevel.somoim.ui.FCEventActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.base.BaseActivity;
import app.base.ScrollTask;
import app.core.AppContext;
import app.model.MoimGroup;
import app.model.UserProfile;
import app.tasks.FlagRunnable;
import app.ui.UiActionTask;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class EventActivityRunnable implements Runnable {
    public final int actionId;
    public final EventGroupInfoFragment owner;

    public EventActivityRunnable(EventGroupInfoFragment eventGroupInfoFragment, int i) {
        this.actionId = i;
        this.owner = eventGroupInfoFragment;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:

                EventGroupInfoFragment owner = this.owner;
                // Sets the hasTogetherGroup flag to "Y" before the activity and adapter refresh,
                // so both render the new value.
                owner.getGroupInfo().hasTogetherGroup = "Y";
                FCEventActivity fCEventActivity = (FCEventActivity) owner.activity;
                if (fCEventActivity != null) {
                    fCEventActivity.refreshGroupInfo();
                }
                owner.reloadAdapter();

                return;
            case 1:
                // The same refresh as case 0, without changing any flag.
                EventGroupInfoFragment owner2 = this.owner;
                FCEventActivity fCEventActivity2 = (FCEventActivity) owner2.activity;
                if (fCEventActivity2 != null) {
                    fCEventActivity2.refreshGroupInfo();
                }
                owner2.reloadAdapter();

                return;
            case 2:
                this.owner.setupInviteDialog();
                return;
            case 3:
                EventGroupInfoFragment owner3 = this.owner;
                ArrayList<UserProfile> arrayList = owner3.getRecommendedMembers();
                // Keeps only recommended members that are neither checked nor invited; e.g. of
                // three members where one is checked and one is invited, one remains and becomes
                // the activity's inviteCandidates.
                ArrayList arrayList2 = new ArrayList();
                Iterator<UserProfile> it = arrayList.iterator();
                while (it.hasNext()) {
                    UserProfile next = it.next();
                    if (!next.isChecked && !next.isInvited) {
                        arrayList2.add(next);
                    }
                }
                FCEventActivity fCEventActivity3 = (FCEventActivity) owner3.activity;
                if (fCEventActivity3 != null) {
                    fCEventActivity3.inviteCandidates = arrayList2;
                }
                owner3.reloadAdapter();

                PurchaseHelper.showToastOnUi(0, owner3.getActivity(), "초대메시지를 보냈습니다.");
                return;
            case 4:
                EventGroupInfoFragment owner4 = this.owner;
                // The whole rebind runs in one try block, so an exception in any step is logged
                // and the remaining steps, including scroll handling, are skipped.
                try {
                    FCEventActivity fCEventActivity4 = (FCEventActivity) owner4.activity;
                    if (fCEventActivity4 != null) {
                        fCEventActivity4.bindEvent(fCEventActivity4.currentEvent);
                    }
                    FCEventActivity fCEventActivity5 = (FCEventActivity) owner4.activity;
                    if (fCEventActivity5 != null) {
                        fCEventActivity5.updateTitleBar();
                    }
                    FCEventActivity fCEventActivity6 = (FCEventActivity) owner4.activity;
                    if (fCEventActivity6 != null) {
                        fCEventActivity6.updateBottomButtons();
                    }
                    owner4.updateInviteButtons();

                    owner4.updateJoinButtons();


                    owner4.reloadAdapter();
                    Context context = AppContext.context;
                    // Members with pendingTopScroll get a ScrollTask of kind 6 and pendingRefresh
                    // is set; pendingListScroll is not touched on this path and stays set.
                    if (owner4.isMember() && ((FCEventActivity) owner4.activity).pendingTopScroll) {
                        owner4.pendingRefresh = true;
                        owner4.runOnUi(new ScrollTask(owner4, 6, 0, 0, 1));

                    } else {
                        BaseActivity baseActivity = owner4.activity;
                        if (((FCEventActivity) baseActivity).pendingListScroll) {
                            FCEventActivity fCEventActivity8 = (FCEventActivity) baseActivity;
                            if (fCEventActivity8 != null) {
                                // Clearing pendingListScroll before the scroll is scheduled means
                                // a later run does not repeat it.
                                fCEventActivity8.pendingListScroll = false;
                            }
                            ArrayList arrayList3 = ((FCEventActivity) baseActivity).joinRequests;
                            // Kind 3 applies when the user owns the group and joinRequests holds
                            // at least one entry, otherwise kind 14; e.g. an owned group with two
                            // requests uses 3, and one with none uses 14.
                            int scrollKind = (SomoimUtil.isOwnedGroup(owner4.getGroupInfo()) && arrayList3 != null && arrayList3.size() > 0) ? 3 : 14;
                            owner4.runOnUi(new ScrollTask(owner4, scrollKind, 0, 0, 1));

                        } else {
                            // A selectedIndex of -1 means there is nothing to restore; after one
                            // restore is scheduled it is reset to -1, so it runs only once. The
                            // task type depends on whether the recycler is attached.
                            int i3 = owner4.selectedIndex;
                            if (i3 >= 0) {
                                if (owner4.recyclerAttached) {
                                    owner4.runOnUi(new UiActionTask(owner4, i3, 5));
                                } else {
                                    owner4.runOnUi(new FlagRunnable(owner4, i3));
                                }
                                owner4.selectedIndex = -1;
                            }
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                return;
            default:
                // Applies a completed join: it sets groupJoined on the activity, turns isPush to
                // "Y", sets createMonth to the literal text "null" and stamps both latest write
                // times with one current time. It then refreshes views and records join result 1
                // before the toast.
                EventGroupInfoFragment owner5 = this.owner;
                FCEventActivity fCEventActivity9 = (FCEventActivity) owner5.activity;
                if (fCEventActivity9 != null) {
                    fCEventActivity9.groupJoined = true;
                }
                MoimGroup groupInfo = owner5.getGroupInfo();
                groupInfo.isPush = "Y";
                groupInfo.createMonth = "null";
                groupInfo.latestPhotoWriteTime = groupInfo.latestArticleWriteTime = SomoimUtil.nowTimeInt();

                owner5.refreshViews();
                FCEventActivity fCEventActivity10 = (FCEventActivity) owner5.activity;
                if (fCEventActivity10 != null) {
                    fCEventActivity10.setJoinResult(1);
                }
                PurchaseHelper.showToastOnUi(0, owner5.getActivity(), "모임에 가입되었습니다.");
                return;
        }
    }
}
