/*
 * Caches the views of a row split into two matching halves. initViews looks up each half's views
 * by id into a new ViewHelper, storing the left one in leftSlot and the right one in rightSlot,
 * both inherited from CalendarHeaderHolder. The halves use the same ids ending in 1 or 2, so the
 * two blocks mirror each other line for line.
 */
package app.state;

import app.ui.ViewHelper;

import android.view.View;
import android.widget.ImageView;

import com.dralevel.somoim.R;

public final class DualPostViewHolder extends CalendarHeaderHolder {

    public ViewHelper viewHelper;

    public DualPostViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void initViews() {
        View itemView = this.itemView;
        ViewHelper slot1 = new ViewHelper(0);
        leftSlot = slot1;
        // Every lookup searches the whole item view rather than layout1, so the ids must differ
        // between halves, which the 1 and 2 suffixes ensure.
        slot1.headerView = itemView.findViewById(R.id.layout1);
        slot1.iconImage = itemView.findViewById(R.id.image1);
        slot1.avatarImage = itemView.findViewById(R.id.face_image1);
        slot1.footerView = itemView.findViewById(R.id.face_layout1);
        slot1.titleText = itemView.findViewById(R.id.name_text1);
        slot1.subtitleText = itemView.findViewById(R.id.time_text1);

        {
            slot1.countText = itemView.findViewById(R.id.groupname_text1);
            slot1.thumbImage = itemView.findViewById(R.id.heart_image1);
        }

        ImageView moreImage1 = itemView.findViewById(R.id.more_pictures_image1);
        slot1.dividerView = itemView.findViewById(R.id.reply_count_layout1);
        slot1.dateText = itemView.findViewById(R.id.heart_count_text1);
        slot1.nameText = itemView.findViewById(R.id.reply_count_text1);

        // Second half repeats the first half's lookups with ids ending in 2; an id missing from
        // the layout leaves its field null here rather than failing.
        ViewHelper slot2 = new ViewHelper(0);
        rightSlot = slot2;
        slot2.headerView = itemView.findViewById(R.id.layout2);
        slot2.iconImage = itemView.findViewById(R.id.image2);
        slot2.avatarImage = itemView.findViewById(R.id.face_image2);
        slot2.footerView = itemView.findViewById(R.id.face_layout2);
        slot2.titleText = itemView.findViewById(R.id.name_text2);
        slot2.subtitleText = itemView.findViewById(R.id.time_text2);

        {
            slot2.countText = itemView.findViewById(R.id.groupname_text2);
            slot2.thumbImage = itemView.findViewById(R.id.heart_image2);
        }

        ImageView moreImage2 = itemView.findViewById(R.id.more_pictures_image2);
        slot2.dividerView = itemView.findViewById(R.id.reply_count_layout2);
        slot2.dateText = itemView.findViewById(R.id.heart_count_text2);
        slot2.nameText = itemView.findViewById(R.id.reply_count_text2);
    }
}
