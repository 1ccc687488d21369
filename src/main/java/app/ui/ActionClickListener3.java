/*
 * Click handler for TodayEventPopup2 whose kind, fixed at construction, picks the action: kind 0
 * hands label and the owner's eventInfo to the owner's listener, skipping it when the listener is
 * null; any other kind first hides the owner's overlay and then inserts label as a mention.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final TodayEventPopup2 owner;
    public final String label;

    public ActionClickListener3(TodayEventPopup2 chatViewState, String label, int idx) {
        this.kind = idx;
        this.owner = chatViewState;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            default:
                TodayEventPopup2 owner = this.owner;
                TodayEventPopup2.hideOverlay(owner);
                TodayEventPopup2.insertMention(owner, label);
                break;
            case 0:
                DialogListener dialogListener = this.owner.listener;
                if (dialogListener != null) {
                    dialogListener.onResult(label, this.owner.eventInfo);
                    break;

                }
        }
    }

}
