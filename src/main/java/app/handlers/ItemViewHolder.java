package app.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds nothing to RecyclerView.ViewHolder; it only passes itemView to the super constructor.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

}
