/*
 * Sends a popup's dismissal to one of three owners chosen by kind. Kind 0 tidies up an
 * EmoticonPanel, kind 1 finishes the today-event screen held in a TodayEventPopup2, and any other
 * kind forwards to a MenuPopupHelper. The owner is cast without checks, so it must match the kind.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

import app.core.AppContext;
import androidx.appcompat.view.menu.MenuPopupHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.view.EmoticonPanel;

public final class DismissListener4 implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object owner;

    public DismissListener4(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            case 0:
                EmoticonPanel emoticonPanel = (EmoticonPanel) this.owner;
                View view = emoticonPanel.spacerView;
                if (view != null) {
                    // The spacer stays hidden once the panel is dismissed.
                    view.setVisibility(View.GONE);
                }
                // The panel's callbacks hear onStart when the popup closes; PopupTask pairs this
                // with onFinish when it opens.
                ListenerCallbacks listenerCallbacks = emoticonPanel.callbacks;
                if (listenerCallbacks != null) {
                    listenerCallbacks.onStart();
                    return;
                }
                return;
            case 1:
                TodayEventPopup2 chatViewState = (TodayEventPopup2) this.owner;
                try {
                    // Both app-wide flags are set to 3 and the last read comment number is saved
                    // before the screen is notified, so later readers see the updated state.
                    AppContext.refreshState = 3;
                    AppContext.reloadState = 3;
                    SomoimUtil.putPrefInt(chatViewState.lastReadCommentNum, "lastReadCmtNumInTodayEventDB");
                    chatViewState.notifyEventState(true);
                    int entryType = chatViewState.entryType;
                    // Entry types 1 and 200 get onConfirm(null) before the onDismiss that every
                    // entry type receives.
                    if (entryType == 1 || entryType == 200) {
                        DialogListener chatListener = chatViewState.listener;
                        if (chatListener != null) {
                            chatListener.onConfirm(null);
                        }
                    }
                    DialogListener chatListener2 = chatViewState.listener;
                    if (chatListener2 != null) {
                        chatListener2.onDismiss();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            default:
                ((MenuPopupHelper) this.owner).onDismiss();
                return;
        }
    }
}
