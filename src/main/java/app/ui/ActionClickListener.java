/*
 * Routes clicks from the views of one TodayEventPopup to popup actions, and the mode fixed at
 * construction picks the action. Saving and group submission run either directly or after a
 * confirmation dialog. That dialog's DialogActionListener calls back into the same popup once the
 * user confirms. Most branches catch and log exceptions rather than letting them escape the click.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import app.db.TodayEventInfosHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 saves, 1 shows the group list, 2 hides it, 3 opens the time
     * picker, 4 opens the member count picker, 5 closes, and any other value runs the
     * create-and-submit path.
     */
    public final int mode;
    public final TodayEventPopup owner;


    public ActionClickListener(TodayEventPopup todayEventPopup, int i) {
        this.mode = i;
        this.owner = todayEventPopup;
    }

    @Override
    public final void onClick(View view) {
        TodayEventPopup todayEventPopup = owner;
        switch (this.mode) {
            case 0:
                boolean z = false;
                try {
                    String obj = ViewHelper.getTrimmedText(todayEventPopup.nameEdit);
                    // A null trimmed name counts as not containing the word. A name containing it
                    // opens an OK dialog whose listener mode 2 later calls onSaveClicked; any
                    // other name saves at once.
                    if (obj != null ? obj.contains("남자") : false) {
                        z = true;
                    }
                    Activity activity = todayEventPopup.activity;
                    if (z) {
                        PurchaseHelper.showOkDialog(activity, "성별을 제한하는 경우, 이용이 제한될 수 있습니다. 수정하시겠습니까?", new DialogActionListener(todayEventPopup, 2));
                    } else {
                        todayEventPopup.onSaveClicked();
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                try {
                    // The popup is hidden before the group list is shown; if hidePopup throws, the
                    // catch skips setGroupListVisible and the list stays hidden.
                    todayEventPopup.hidePopup();
                    todayEventPopup.setGroupListVisible(true);
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            case 2:
                todayEventPopup.setGroupListVisible(false);
                return;
            case 3:
                todayEventPopup.showTimePicker();
                return;
            case 4:
                todayEventPopup.showMemberCountPicker();
                return;
            case 5:
                todayEventPopup.closePopup();
                return;
            default:
                Activity activity2 = todayEventPopup.activity;
                try {
                    // An existing today event info blocks creating another one: an error is shown
                    // and nothing else runs, so the popup stays open.
                    if (TodayEventInfosHelper.getTodayEventInfo() != null) {
                        PurchaseHelper.showPurchaseError(activity2, "참석중인 번개가 있습니다.\n번개는 1일1회만 참석 가능합니다.");
                        return;
                    }
                    // A null from readInput stops here before hidePopup, so the user keeps the
                    // filled-in popup.
                    if (todayEventPopup.readInput() == null) {
                        SomoimHelper.logError("tei is null error");
                        return;
                    }
                    todayEventPopup.hidePopup();
                    int i = todayEventPopup.source;
                    // Sources 1 and 200 check for an unused item before submitting, source 2
                    // submits directly, and any other source only hides the popup.
                    if (i != 1 && i != 200) {
                        if (i == 2) {
                            todayEventPopup.submitGroupChoice();
                            return;
                        }
                        return;
                    }
                    // groupId "N" looks up item type 2 and any other id type 1; a null groupId
                    // throws here and the outer catch logs it. When an item exists, the OK
                    // dialog's listener mode 0 performs the submit afterwards.
                    if (SomoimHelper.findTodayItemByType(todayEventPopup.groupId.equals("N") ? 2 : 1) != null) {
                        try {
                            PurchaseHelper.showOkDialog(activity2, "미사용 아이템이 존재합니다. 개설 시 자동적용됩니다.", new DialogActionListener(todayEventPopup, 0));
                            return;
                        } catch (Exception e3) {
                            SomoimHelper.logException(e3);
                            return;
                        }
                    }
                    try {
                        todayEventPopup.submitGroupChoice();
                        return;
                    } catch (Exception e4) {
                        SomoimHelper.logException(e4);
                        return;
                    }
                } catch (Exception e5) {
                    SomoimHelper.logException(e5);
                    return;
                }
        }
    }
}
