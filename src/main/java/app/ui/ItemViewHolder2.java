/*
 * Holds references to one list row's views, with no logic of its own, so binding code can reach
 * them directly.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class ItemViewHolder2 {
    public View container;
    public TextView titleText;
    public TextView subtitleText;
    public Button actionButton;
    public ViewHelper footerBinder;
    public TextView countText;
    public TextView dateText;
    public TextView badgeText;
}
