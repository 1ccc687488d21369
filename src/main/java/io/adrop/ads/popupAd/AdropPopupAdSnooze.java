/*
 * Builds the snooze bar shown with a popup ad. The constructor inflates a layout into this
 * LinearLayout, finds its two text labels and gives each a SnoozeClickListener that runs its own
 * callback. The setters adjust text color, visibility and background afterwards. The color setters
 * treat 0 as "leave unchanged", so transparent can't be set through them, which is why applyStyles
 * writes the background directly.
 */
package io.adrop.ads.popupAd;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevel.somoim.R;

import kotlin.jvm.functions.Function0;

import kotlin.ranges.RangesKt;

import io.adrop.ads.helper.ViewUtils;

public final class AdropPopupAdSnooze extends LinearLayout {
    /**
     * Matches the 0 that every color setter skips; 0 is also Color.TRANSPARENT, so a fully
     * transparent color is never applied by those setters.
     */
    public static final int NO_COLOR = 0;
    public final TextView closeButton;
    public final TextView hideForTodayButton;

    /**
     * The first action runs on the close label and the second on the hide-for-today label.
     */
    public AdropPopupAdSnooze(AdropPopupAdActivity adropPopupAdActivity, Function0 action2, Function0 action22) {
        super(adropPopupAdActivity);
        // Inflates with attachToRoot false and then adds the inflated root as a child of this bar,
        // so the findViewById calls below can reach its labels.
        addView(LayoutInflater.from(adropPopupAdActivity).inflate(R.layout.layout_adrop_popup_ad_snooze, (ViewGroup) this, false));
        View closeView = findViewById(R.id.adrop_popup_ad_close);
        // getClass throws NullPointerException when the id is missing from the layout, so a broken
        // layout fails here before the cast.
        closeView.getClass();
        TextView closeText = (TextView) closeView;
        this.closeButton = closeText;
        // Kind 0 marks the close label; the listener invokes action2 on each click.
        closeText.setOnClickListener(new SnoozeClickListener(0, action2));
        View hideView = findViewById(R.id.adrop_popup_ad_not_again_today);
        hideView.getClass();
        TextView hideText = (TextView) hideView;
        this.hideForTodayButton = hideText;
        hideText.setOnClickListener(new SnoozeClickListener(1, action22));
    }

    /**
     * Sets the snooze background straight to 0 (transparent), because setSnoozeBg ignores 0. The
     * text colors are white, with alpha values of 229 and 178 out of 255 passed through
     * coerceIn(0, 255).
     */
    public final void applyStyles() {
        ViewUtils viewUtils = ViewUtils.INSTANCE;
        Context context = getContext();
        context.getClass();
        viewUtils.getClass();
        // Converts 16 dp to pixels, truncating toward zero; at a density of 2.75 this gives 44 px,
        // used below as left and right padding on both labels.
        int dp = (int) (16.0f * context.getResources().getDisplayMetrics().density);
        ((RelativeLayout) findViewById(R.id.adrop_popup_ad_snooze)).setBackgroundColor(0);
        setCloseTextColor(Color.argb(RangesKt.coerceIn(229, 0, 255), 255, 255, 255));
        this.closeButton.setPadding(dp, 0, dp, 0);
        setHideForTodayTextColor(Color.argb(RangesKt.coerceIn(178, 0, 255), 255, 255, 255));
        this.hideForTodayButton.setPadding(dp, 0, dp, 0);
    }

    public final void setCloseTextColor(int color) {
        // 0 means no color, so the label keeps its current text color.
        if (color == 0) {
            return;
        }
        this.closeButton.setTextColor(color);
    }

    public final void setCloseVisibility(int visibility) {
        // The value goes straight to View.setVisibility, so it should be VISIBLE, INVISIBLE or
        // GONE.
        this.closeButton.setVisibility(visibility);
    }

    public final void setHideForTodayTextColor(int color) {
        if (color == 0) {
            return;
        }
        this.hideForTodayButton.setTextColor(color);
    }

    public final void setHideForTodayVisibility(int visibility) {
        this.hideForTodayButton.setVisibility(visibility);
    }

    public final void setSnoozeBg(int color) {
        // Skips 0 like the text setters, leaving the background unchanged.
        if (color == 0) {
            return;
        }
        ((ViewGroup) findViewById(R.id.adrop_popup_ad_snooze)).setBackgroundColor(color);
    }
}
