/*
 * Plain data with no methods: every field is public and stays null until the code that builds the
 * row assigns its views.
 */
package app.tab.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one item_moim_todayevent row in TodayTabAdapter, kept in the row's tag.
 */
public final class TodayEventViewHolder {
    public TextView ampmText;
    public TextView timeText;
    public ImageView interestImage;
    public TextView groupNameText;
    public TextView eventNameText;
    public TextView countText;
    public TextView maxCountText;
    public TextView unitText;
    /**
     * A plain View, so any layout class can stand as the premium block.
     */
    public View premiumLayout;
    public ImageView premiumImage;
    public TextView premiumText;
    public TextView premiumGroupNameText;
    public TextView locationText;
    public ImageView newBadge;
}
