/*
 * A list row holder that adds one slot per form field to the four notice sections it inherits from
 * TopItemHolder. The constructor fills none of these slots, so each stays null until the screen
 * that binds the row assigns it, and a screen can read only the slots it filled itself.
 */
package rb;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tb.ItemViews;

/**
 * Holds the views of a create or report form (lesson, trip, report), one ItemViews per field.
 */
public class ItemHolder extends TopItemHolder {
    // Lesson and trip form
    public ItemViews picture;
    public ItemViews name;
    public ItemViews date;
    public ItemViews time;
    public ItemViews calendar;
    public ItemViews location;
    public ItemViews map;
    public ItemViews intro;
    public ItemViews plan;
    public ItemViews maxCount;
    public ItemViews minCount;
    public ItemViews expense;
    public ItemViews check1;
    public ItemViews check2;
    public ItemViews typeItems;
    public ItemViews kakaoId;
    public ItemViews instagram;
    public ItemViews youtube;
    public ItemViews place;
    public ItemViews startDay;
    public ItemViews endDay;
    public TextView optionText;
    public TextView previewButton;
    public TextView restoreButton;
    /**
     * This is a Button rather than a TextView, so ItemViews.enable and ItemViews.applyButtonStyle
     * can be applied to it.
     */
    public Button saveButton;

    // Report form
    public ItemViews typeSection;
    public ItemViews reasonSection;
    public ItemViews reasonDetail1Section;
    public ItemViews reasonDetail2Section;
    public ItemViews reasonDetail3Section;
    public ItemViews reasonDetail4Section;
    public ItemViews reasonDetail5Section;
    public ItemViews contentSection;
    public ItemViews imagesSection;
    public ItemViews agreeSection1;
    public ItemViews agreeSection2;
    public ItemViews bottomSection;

    /**
     * The row view is passed up through TopItemHolder to RecyclerView.ViewHolder, and no child
     * view is looked up here.
     */
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
