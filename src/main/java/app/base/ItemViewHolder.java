/*
 * Base view holder that calls initViews once, from the constructor, after itemView is set, so
 * subclass field initializers have not yet run.
 */
package app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public abstract class ItemViewHolder extends ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    public abstract void initViews();

    public static View inflateItem(ViewGroup parent, int resId) {
        return (LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
    }
}
