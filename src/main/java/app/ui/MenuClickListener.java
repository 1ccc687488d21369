/*
 * Turns taps on the popup's buttons into actions on the TodayEventPopup2 reached through the
 * adapter. The mode fixed at construction chooses the action. Some modes act directly, others go
 * through a confirmation dialog, a background task or a share call. Most modes log failures rather
 * than throwing.
 */
package app.ui;

import android.view.View;

import app.model.GroupEvent;
import app.model.GroupMember2;
import app.model.MoimGroup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import androidx.fragment.app.FragmentActivity;

/**
 * Popup button handler; every mode acts on the adapter's TodayEventPopup2.
 */
public final class MenuClickListener implements View.OnClickListener {

    /**
     * 0 confirms cancellation, 1 joins, 2 toggles push, 3 opens a member's message dialog, 4
     * shares, and any other value calls dispatchTask(8, 1).
     */
    public final int mode;
    public final TodayEventPopupAdapter holder;


    public MenuClickListener(TodayEventPopupAdapter todayEventPopupAdapterHolder, int mode) {
        this.mode = mode;
        this.holder = todayEventPopupAdapterHolder;
    }

    @Override
    public final void onClick(View view) {
        TodayEventPopup2 chatViewState = holder.popup;
        switch (this.mode) {
            case 0:
                try {
                    // Cancelling goes through a confirmation whose button is handled by
                    // CancelAction kind 1.
                    PurchaseHelper.showConfirmDialogDefault(chatViewState.fragmentActivity, "참석취소", "번개는 1일1회만 참석 가능합니다.\n취소 시 당일 번개 참석이 불가능합니다.\n불참하겠습니까?", new CancelAction(chatViewState, 1));
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                chatViewState.joinTodayEvent();
                return;
            case 2:
                try {
                    // Sends the opposite of the current push flag: "Y" becomes "N", while "N",
                    // null or any other value becomes "Y".
                    String str = chatViewState.todayEvent.isPush;
                    new ProfileImageUploadTask(chatViewState, 4).execute(str != null && str.equals("Y") ? "N" : "Y");
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            case 3:
                // The member index comes from the clicked view's tag, which must be an Integer;
                // the cast happens outside the try, so a missing or different tag throws out of
                // onClick.
                int intValue = ((Integer) view.getTag()).intValue();
                try {
                    // A null member is logged with its index and no dialog is shown.
                    GroupMember2 groupMember2 = chatViewState.getMember(intValue);
                    if (groupMember2 == null) {
                        SomoimHelper.logError("tje is null errror #" + intValue);
                        return;
                    }
                    new MessageDialog(chatViewState.fragmentActivity, chatViewState.dialogOwner, groupMember2).show2();
                    return;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
            case 4:
                FragmentActivity activity = chatViewState.fragmentActivity;
                try {
                    MoimGroup moimGroup = chatViewState.eventInfo;
                    GroupEvent groupEvent = chatViewState.todayEvent;
                    if (groupEvent == null) {
                        SomoimHelper.logError("tei is null");
                        return;
                    } else if (!SomoimHelper.shareEventNoticeOff(activity, moimGroup, groupEvent, chatViewState.entryType)) {
                        PurchaseHelper.showToastOnUi(0, activity, "카카오톡을 최신버전으로 업데이트해주세요.");
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                    return;
                }
            default:
                chatViewState.dispatchTask(8, 1);
                return;
        }
    }
}
