package app.handlers;

import android.view.View;

import l2.e1_2;

/**
 * Adds nothing to e1_2; it only passes itemView to the super constructor.
 */
public final class ItemViewHolder extends e1_2 {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

}
