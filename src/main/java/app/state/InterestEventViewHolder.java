/*
 * Row holder for an interest-event item. initViews looks up every child by an item_interest_event_
 * id and stores two time texts, the event name, three count texts and the location text in fields.
 * It also looks up the interest image, group name, arrow, a premium section and a new-badge image
 * from the same item view.
 */
package app.state;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import com.dralevel.somoim.R;

public final class InterestEventViewHolder extends ItemViewHolder {

    public InterestEventViewHolder(View itemView) {
        super(itemView);
    }

    public TextView timeText;
    public TextView secondTimeText;
    public TextView eventNameText;
    public TextView locationText;
    public TextView countText;
    public TextView secondCountText;
    public TextView thirdCountText;

    @Override
    public void initViews() {
        final View itemView = this.itemView;
        // The first and second time texts come from timetext and timetext2 respectively.
        timeText = (TextView) itemView.findViewById(R.id.item_interest_event_timetext);
        secondTimeText = (TextView) itemView.findViewById(R.id.item_interest_event_timetext2);
        ImageView interestImage = (ImageView) itemView.findViewById(R.id.item_interest_event_interestimage);
        TextView groupNameText = (TextView) itemView.findViewById(R.id.item_interest_event_groupnametext);
        eventNameText = (TextView) itemView.findViewById(R.id.item_interest_event_eventnametext);
        // The three count fields map to counttext, counttext2 and counttext3. Any id absent from
        // the layout leaves its field null.
        countText = (TextView) itemView.findViewById(R.id.item_interest_event_counttext);
        secondCountText = (TextView) itemView.findViewById(R.id.item_interest_event_counttext2);
        thirdCountText = (TextView) itemView.findViewById(R.id.item_interest_event_counttext3);
        ImageView arrowImage = (ImageView) itemView.findViewById(R.id.item_interest_event_arrow);

        // Premium section: the layout and its image, label and group name are all found in the
        // same item view.
        itemView.findViewById(R.id.item_interest_event_premiumlayout);
        ImageView premiumImage = (ImageView) itemView.findViewById(R.id.item_interest_event_premiumimage);
        TextView premiumText = (TextView) itemView.findViewById(R.id.item_interest_event_premiumtext);
        TextView premiumGroupNameText = (TextView) itemView.findViewById(R.id.item_interest_event_premium_groupnametext);

        // Bound after the premium lookups, though each lookup is independent, so their order
        // doesn't change the result.
        locationText = (TextView) itemView.findViewById(R.id.item_interest_event_locationtext);
        ImageView badgeNewImage = (ImageView) itemView.findViewById(R.id.item_interest_event_badgenew);
    }

}
