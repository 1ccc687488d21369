package ui;

import android.view.View;
import android.widget.ImageView;

/**
 * One group of up to three photos in the group screen's photo row: the group's layout and its
 * three image views.
 */
public final class FaceViewHolder {
    public View bubbleLayout;
    public ImageView photo1;
    public ImageView photo2;
    public ImageView photo3;
}
