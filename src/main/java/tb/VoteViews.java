package tb;

import android.view.View;

/**
 * The views of the vote part of the article form: its layout and one ItemViews per row (title,
 * type, and up to twenty vote items).
 */
public class VoteViews {
    public View layout;
    public ItemViews row1;
    public ItemViews row2;
    public ItemViews row3;
    public ItemViews row4;
    public ItemViews row5;
    public ItemViews row6;
    public ItemViews row7;
    public ItemViews row8;
    public ItemViews row9;
    public ItemViews row10;
    public ItemViews row11;
    public ItemViews row12;
    public ItemViews row13;
    public ItemViews row14;
    public ItemViews row15;
    public ItemViews row16;
    public ItemViews row17;
    public ItemViews row18;
    public ItemViews row19;
    public ItemViews row20;
}
