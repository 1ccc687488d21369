/*
 * Forwards a click to InterestAdapter.onRefreshClicked, passing the paging state and the icon
 * ImageView held by the ViewHelper. Each kind from 0 to 4, and any other value through default,
 * makes the same call.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;

import app.state.InterestPagingState;
import app.ui.ViewHelper;
import drarirex.InterestAdapter;

public final class ImageButtonClickListener implements View.OnClickListener {
    public final InterestAdapter owner;
    /**
     * Passed through unchanged to onRefreshClicked on every click.
     */
    public final InterestPagingState holder;
    public final ViewHelper imageHolder;
    /**
     * Selects a branch of onClick, but every branch makes the same call, so its value does not
     * change the outcome.
     */
    public final int kind;

    public ImageButtonClickListener(InterestAdapter owner, InterestPagingState holder, ViewHelper imageHolder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.imageHolder = imageHolder;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            default:
            case 0:
                InterestAdapter owner = this.owner;
                InterestPagingState holder = this.holder;
                // The image is read from imageHolder at click time rather than at construction.
                // Whatever iconImage holds when the click arrives is what the adapter receives.
                ImageView image = imageHolder.iconImage;

                owner.onRefreshClicked(holder, image);
                break;
            case 1:
                InterestAdapter owner1 = this.owner;
                InterestPagingState holder1 = this.holder;
                ImageView image1 = imageHolder.iconImage;

                owner1.onRefreshClicked(holder1, image1);
                break;
            case 2:
                InterestAdapter owner2 = this.owner;
                InterestPagingState holder2 = this.holder;
                ImageView image2 = imageHolder.iconImage;

                owner2.onRefreshClicked(holder2, image2);
                break;
            case 3:
                InterestAdapter owner3 = this.owner;
                InterestPagingState holder3 = this.holder;
                ImageView image3 = imageHolder.iconImage;

                owner3.onRefreshClicked(holder3, image3);
                break;
            case 4:
                InterestAdapter owner4 = this.owner;
                InterestPagingState holder4 = this.holder;
                ImageView image4 = imageHolder.iconImage;

                owner4.onRefreshClicked(holder4, image4);
                break;
        }
    }
}
