/*
 * Plain mutable holder for one item row's image, button and four text views. It has no behavior.
 */
package app.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public ImageView image;
    public TextView infoText;
    public Button button;
    public TextView countText;
    public TextView nameText;
    public TextView timeText;
}
