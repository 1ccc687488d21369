/*
 * Shows or hides a small indicator view next to a field of FCCreateArticleActivity's vote form as
 * that field gains or loses focus. Each listener is bound to one row by the mode fixed at
 * construction, so covering several fields takes one instance per field. Every call toggles
 * exactly one view between VISIBLE and GONE. The holders voteInfoViews and voteItemViews are read
 * from the activity on each focus change rather than captured when the listener is built, so a
 * holder replaced later is still the one updated.
 */
package app.handlers;

import android.view.View;

import tb.VoteViews;

import com.dralevel.somoim.ui.FCCreateArticleActivity;

public final class FocusVisibilityListener implements View.OnFocusChangeListener {
    /**
     * Held strongly for the listener's lifetime; every view lookup goes through it at focus time.
     */
    public final FCCreateArticleActivity activity;
    /**
     * Selects the row; no range check is done, and values past the listed cases go to the default
     * branch.
     */
    public final int mode;

    public FocusVisibilityListener(FCCreateArticleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Mode 0 is the only one that reads voteInfoViews and its imageView. Modes 1 to 19
        // read voteItemViews and a secondImageView, from row1 for 1 through row19 for 19, one row
        // per mode.
        switch (mode) {
            case 0: {
                VoteViews holder2 = activity.voteInfoViews;
                // If voteInfoViews or its row1 is null, the NullPointerException reaches the focus
                // dispatcher, since nothing here catches it.
                if (hasFocus) {
                    holder2.row1.imageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row1.imageView.setVisibility(View.GONE);
                return;
            }
            // Same row1 as mode 0, but on voteItemViews and its underline rather than the header's
            // indicator.
            case 1: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row1.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row1.secondImageView.setVisibility(View.GONE);
                return;
            }
            // Example: mode 2 with hasFocus true makes voteItemViews.row2.secondImageView VISIBLE,
            // and the same listener with hasFocus false makes that view GONE.
            case 2: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row2.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row2.secondImageView.setVisibility(View.GONE);
                return;
            }
            // Each case returns right after its single setVisibility call, so no case falls
            // through into the next one.
            case 3: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row3.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row3.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 4: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row4.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row4.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 5: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row5.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row5.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 6: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row6.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row6.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 7: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row7.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row7.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 8: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row8.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row8.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 9: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row9.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row9.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 10: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row10.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row10.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 11: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row11.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row11.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 12: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row12.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row12.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 13: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row13.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row13.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 14: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row14.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row14.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 15: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row15.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row15.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 16: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row16.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row16.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 17: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row17.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row17.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 18: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row18.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row18.secondImageView.setVisibility(View.GONE);
                return;
            }
            case 19: {
                // Row 19 is the last row with its own case; row 20 is reached only through the
                // default branch.
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row19.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row19.secondImageView.setVisibility(View.GONE);
                return;
            }
            // Mode 20 and every value outside 0 to 19, negatives included, land here and drive
            // row20. An unexpected mode therefore toggles row20's underline instead of failing.
            default: {
                VoteViews holder2 = activity.voteItemViews;
                if (hasFocus) {
                    holder2.row20.secondImageView.setVisibility(View.VISIBLE);
                    return;
                }
                holder2.row20.secondImageView.setVisibility(View.GONE);
                return;
            }
        }
    }
}
