/*
 * Plain mutable holder for one row's badge, icon, title, subtitle and date views, plus its
 * container and divider.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class RowViewHolder {
    public ImageView badge;
    public View container;
    public TextView dateText;
    public View divider;
    public ImageView icon;
    public TextView subtitleText;
    public TextView titleText;
}
