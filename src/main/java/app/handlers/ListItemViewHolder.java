/*
 * RecyclerView view holder whose public view fields start null; the constructor only passes the
 * row view to the superclass, so callers must assign each field themselves.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ListItemViewHolder extends ViewHolder  {

    public TextView dateView;
    public TextView contentView;
    public ImageView imageView;
    public TextView titleView;
    public TextView nameView;
    public TextView timeView;
    public TextView countView;
    public ImageView iconView;
    public TextView badgeView;

    public ListItemViewHolder(View view) {
        super(view);
    }
}
