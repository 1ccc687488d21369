/*
 * A plain RecyclerView holder whose constructor only passes the row view up, so the four view
 * fields stay null until other code assigns them.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class EventViewHolder extends ViewHolder {
	public TextView titleView;
	public TextView subtitleView;
	public TextView countView;
	public ImageView thumbView;

	public EventViewHolder(View itemView) {
		super(itemView);
	}
}
