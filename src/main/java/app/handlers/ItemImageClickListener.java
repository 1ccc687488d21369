/*
 * Forwards a click on a list item's image to the owning fragment as a refresh request, passing the
 * bound item state and the holder's icon view. The effect is the same for every mode: each branch,
 * including default, calls onRefreshClicked with the item and viewHolder.iconImage.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;

import app.state.InterestPagingState;
import app.ui.ViewHelper;
import drarirex.MoimFragmentOwner;

public final class ItemImageClickListener implements View.OnClickListener {

    /**
     * Any int is accepted. Values 0 through 4 and all other values lead to the same call, so this
     * value does not change the outcome.
     */
    public final int mode;
    public final MoimFragmentOwner owner;
    public final InterestPagingState item;
    public final ViewHelper viewHolder;

    public ItemImageClickListener(MoimFragmentOwner owner, InterestPagingState item, ViewHelper viewHolder, int mode) {
        this.owner = owner;
        this.item = item;
        this.viewHolder = viewHolder;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 4: {
                InterestPagingState item = this.item;
                // iconImage is read at click time, not at construction, so the image view the
                // holder has at the moment of the click is the one passed on.
                ImageView icon = viewHolder.iconImage;
                owner.onRefreshClicked(item, icon);
                return;
            }
            case 3: {
                InterestPagingState item = this.item;
                ImageView icon = viewHolder.iconImage;
                owner.onRefreshClicked(item, icon);
                return;
            }
            case 2: {
                InterestPagingState item = this.item;
                ImageView icon = viewHolder.iconImage;
                owner.onRefreshClicked(item, icon);
                return;
            }
            case 1: {
                InterestPagingState item = this.item;
                ImageView icon = viewHolder.iconImage;
                owner.onRefreshClicked(item, icon);
                return;
            }
            case 0: {
                InterestPagingState item = this.item;
                ImageView icon = viewHolder.iconImage;
                owner.onRefreshClicked(item, icon);
                return;
            }
            default: {
                InterestPagingState item = this.item;
                ImageView icon = viewHolder.iconImage;
                owner.onRefreshClicked(item, icon);
            }
        }
    }
}
