package app.base;

import android.view.View;

/**
 * Base of the plain view holders that list adapters keep in a view's tag. The View constructor
 * looks up the item's views at once; the no-argument one leaves that to the caller.
 */
public abstract class BaseItemViewHolder {

    public BaseItemViewHolder() {
    }

    public BaseItemViewHolder(View itemView) {
        // Runs inside the constructor, so a subclass's own field initializers run after it.
        findViews(itemView);
    }

    public abstract void findViews(View itemView);
}
