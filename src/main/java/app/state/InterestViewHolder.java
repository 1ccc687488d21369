/*
 * Holds the views of an interest list row: an image and main title, a premium block, next-event
 * day and location texts, a new badge and count texts. Every id it looks up carries the
 * item_interest_ prefix.
 */
package app.state;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;

import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCBadgeView;

public final class InterestViewHolder extends ItemViewHolder {

    public ImageView interestImage;
    public TextView mainText;

    public View premiumLayout;
    public ImageView premiumImage;
    public TextView premiumText;
    public TextView subText;

    public View nextEventLayout;
    public TextView nextEventDayText;
    public TextView nextEventLocationText;

    public ImageView badgeNewImage;
    public TextView newBadgeText;
    public TextView hotBadgeText;
    public TextView labelText;

    public TextView countText;
    public TextView maxCountText;

    public TextView descText;

    public FCBadgeView badgeView;

    /**
     * Eleven fields are filled here. subText, newBadgeText, hotBadgeText, labelText, descText,
     * badgeView and badgeText are not, so they stay null unless code outside this method sets
     * them.
     */
    @Override
    public final void initViews() {
        View v = itemView;

        // Any id missing from the layout leaves its field null, and binding code that touches that
        // field would then throw.
        interestImage = v.findViewById(R.id.item_interest_interestimage);

        mainText = v.findViewById(R.id.item_interest_maintext);
        premiumLayout = v.findViewById(R.id.item_interest_premiumlayout);
        premiumImage = v.findViewById(R.id.item_interest_premiumimage);
        premiumText = v.findViewById(R.id.item_interest_premiumtext);
        nextEventLayout = v.findViewById(R.id.item_interest_nexteventlayout);
        nextEventDayText = v.findViewById(R.id.item_interest_nextevent_daytext);
        nextEventLocationText = v.findViewById(R.id.item_interest_nextevent_locationtext);

        badgeNewImage = v.findViewById(R.id.item_interest_badgenew);
        // The hot badge image, the count layout and the arrow are looked up into locals only, so
        // no field keeps a reference to them.
        ImageView hotBadgeImage = v.findViewById(R.id.item_interest_badgehot);
        View countLayout = v.findViewById(R.id.item_interest_countlayout);
        countText = v.findViewById(R.id.item_interest_counttext);
        maxCountText = v.findViewById(R.id.item_interest_maxcounttext);
        ImageView countArrow = v.findViewById(R.id.item_interest_arrow);
    }

    public TextView badgeText;

    /**
     * The constructor only hands v to ItemViewHolder; the lookups above happen in initViews.
     */
    public InterestViewHolder(View v) {
        super(v);
    }
}
