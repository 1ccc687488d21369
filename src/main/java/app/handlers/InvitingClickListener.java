/*
 * Click handler for the inviting screen. Type 1 invites the checked members, type 0 invites
 * everyone, and any other type toggles one member's checked state. Both invite paths first check
 * the remaining invite quota, showing a message and stopping when it is used up. They then ask for
 * confirmation through an OK dialog whose InvitingDialogListener type marks selected (0) or all
 * (1). A null or empty member list makes either invite click do nothing.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCInvitingActivity;

import app.model.ChatIdMap;
import app.model.UserProfile;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import java.util.Iterator;

public final class InvitingClickListener implements View.OnClickListener {
    public final FCInvitingActivity activity;
    public final int type;

    public InvitingClickListener(FCInvitingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override 
    public final void onClick(View view) {
        switch (this.type) {
            case 1:
                FCInvitingActivity activity2 = this.activity;
                ChatIdMap chatIdMap = FCInvitingActivity.pendingExcludedIds;
                try {
                    if (activity2.members != null && activity2.members.size() != 0) {
                        // In inviteMode 1 the limit is selectedCount == 0. Otherwise it is
                        // getRemainingInviteCount() <= 0, with the message built from
                        // getMonthKst() + 1.
                        if (activity2.inviteMode == 1) {
                            if (activity2.selectedCount == 0) {
                                // This message gives requestCode as the day's total and
                                // selectedCount as the remainder, which is always 0 at this point.
                                PurchaseHelper.showPurchaseError(activity2, "오늘 " + activity2.requestCode + "명(잔여" + activity2.selectedCount + "명) 초대가 모두 소진되었습니다. 내일 다시 시도해주세요.");
                                return;
                            }
                        } else if (activity2.getRemainingInviteCount() <= 0) {
                            PurchaseHelper.showPurchaseError(activity2, (SomoimUtil.getMonthKst() + 1) + "월 초대가 모두 소진되었습니다.");
                            return;
                        }
                        String firstNickname = null;
                        int checkedInvitee = 0;
                        // Only members that are checked and not yet invited are counted;
                        // firstNickname takes the first such member with a non-null nickname,
                        // which need not be the first member counted.
                        Iterator it = activity2.members.iterator();
                        while (it.hasNext()) {
                            UserProfile invitee = (UserProfile) it.next();
                            if (invitee.isChecked && !invitee.isInvited) {
                                if (firstNickname == null && invitee.nickname != null) {
                                    firstNickname = invitee.nickname;
                                }
                                checkedInvitee++;
                            }
                        }
                        if (checkedInvitee == 0) {
                            PurchaseHelper.showToastOnUi(0, activity2, "초대할 멤버들을 선택해주세요.");
                            return;
                        }
                        // Example: three counted members with first nickname A give "A님 외 2명을
                        // 초대하시겠습니까?"; if no counted member has a nickname, this plain count
                        // message is kept.
                        String msg = checkedInvitee + "명을 초대하시겠습니까?";
                        if (firstNickname != null) {
                            if (checkedInvitee == 1) {
                                msg = firstNickname + "님을 초대하시겠습니까?";
                            } else if (checkedInvitee >= 2) {
                                msg = firstNickname + "님 외 " + (checkedInvitee - 1) + "명을 초대하시겠습니까?";
                            }
                        }
                        PurchaseHelper.showOkDialog(activity2, msg, new InvitingDialogListener(activity2, 0));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 0:
                FCInvitingActivity activity3 = this.activity;
                ChatIdMap chatIdMap2 = FCInvitingActivity.pendingExcludedIds;
                try {
                    // The invite-all path repeats the same quota checks but skips member selection
                    // and asks for confirmation for the whole list.
                    if (activity3.members != null && activity3.members.size() != 0) {
                        if (activity3.inviteMode == 1) {
                            if (activity3.selectedCount == 0) {
                                PurchaseHelper.showPurchaseError(activity3, "오늘 " + activity3.requestCode + "명(잔여" + activity3.selectedCount + "명) 초대가 모두 소진되었습니다. 내일 다시 시도해주세요.");
                                return;
                            }
                        } else if (activity3.getRemainingInviteCount() <= 0) {
                            PurchaseHelper.showPurchaseError(activity3, (SomoimUtil.getMonthKst() + 1) + "월 초대가 모두 소진되었습니다.");
                            return;
                        }
                        PurchaseHelper.showOkDialog(activity3, "전체를 초대하시겠습니까?", new InvitingDialogListener(activity3, 1));
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
            default:
                try {
                    // The view's tag holds the member's Integer index, and the flipped isChecked
                    // is mirrored in the view's selected state so the row shows the new choice; a
                    // bad tag or index is caught and logged, leaving the state unchanged.
                    int pendingIndex = ((Integer) view.getTag()).intValue();
                    boolean isChecked = ((UserProfile) this.activity.members.get(pendingIndex)).isChecked;
                    boolean z = !isChecked;
                    ((UserProfile) this.activity.members.get(pendingIndex)).isChecked = z;
                    view.setSelected(z);
                    return;
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                    return;
                }
        }
    }
}
