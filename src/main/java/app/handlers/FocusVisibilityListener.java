package app.handlers;

import android.view.View;

import app.ui.ChatItemViewHolder;

import com.dralevel.somoim.ui.FCCreateArticleActivity;

/**
 * Shows a focus marker for one field of the article form while that field has focus, and hides it
 * when focus leaves. Each instance serves one field, chosen by mode.
 */
public final class FocusVisibilityListener implements View.OnFocusChangeListener {
    public final FCCreateArticleActivity activity;
    public final int mode;

    /**
     * mode is fixed at construction. The activity's holders are read on every focus event, so they
     * must be set before the first event arrives.
     */
    public FocusVisibilityListener(FCCreateArticleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Each call changes exactly one view, so many fields can share one activity without touching
     * each other's markers.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Mode 0 is the only one that reads headerHolder and its focusIndicator. Modes 1 to 19
        // read bodyHolder and a focusUnderline, from slotE for 1 through slotW for 19, one slot
        // per mode.
        switch (mode) {
            case 0: {
                ChatItemViewHolder holder2 = activity.headerHolder;
                // Gaining focus shows the marker, and the early return keeps the GONE call below
                // from also running.
                if (hasFocus) {
                    holder2.slotE.focusIndicator.setVisibility(View.VISIBLE);
                    return;
                }
                // GONE rather than INVISIBLE, so the hidden marker takes no space in the layout.
                holder2.slotE.focusIndicator.setVisibility(View.GONE);
                return;
            }
            // Same slotE as mode 0, but on bodyHolder and its underline rather than the header's
            // indicator.
            case 1: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotE.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotE.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 2: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotF.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotF.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 3: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotG.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotG.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 4: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotH.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotH.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 5: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotI.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotI.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 6: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotJ.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotJ.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 7: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotK.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotK.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 8: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotL.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotL.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 9: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotM.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotM.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 10: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotN.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotN.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 11: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotO.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotO.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 12: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotP.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotP.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 13: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotQ.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotQ.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 14: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotR.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotR.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 15: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotS.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotS.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 16: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotT.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotT.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 17: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotU.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotU.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 18: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotV.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotV.focusUnderline.setVisibility(View.GONE);
                return;
            }
            case 19: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotW.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotW.focusUnderline.setVisibility(View.GONE);
                return;
            }
            // Mode 20 and every value outside 0 to 19, negatives included, land here and drive
            // slotX. An unexpected mode therefore toggles slotX's underline instead of failing.
            default: {
                ChatItemViewHolder holder2 = activity.bodyHolder;
                if (hasFocus) {
                    holder2.slotX.focusUnderline.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.slotX.focusUnderline.setVisibility(View.GONE);
                return;
            }
        }
    }
}
