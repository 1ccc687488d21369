/*
 * Holds rows with no data to bind: a divider, or an empty item whose inner layout1 is resized from
 * a dimension resource. initViews does nothing, and the static factories inflate the layout and
 * wrap it in a new holder.
 */
package app.state;

import app.base.ItemViewHolder;
import app.core.AppContext;
import app.util.SomoimHelper;

import android.content.Context;
import android.view.View;

import com.dralevel.somoim.R;

public final class SpacerViewHolder extends ItemViewHolder 
{
    public static final int DEFAULT_SIZE = 0;

    @Override
    public final void initViews() {
    }

    public static SpacerViewHolder createDivider(android.view.ViewGroup parent) {
        View view = inflateItem(parent, R.layout.item_divider);
        return new SpacerViewHolder(view);
    }

    public static SpacerViewHolder createEmptyWithWidth(android.view.ViewGroup parent, int widthDimenRes) {
        View view = inflateItem(parent, R.layout.item_empty);
        View layout = view.findViewById(R.id.layout1);
        // The width is applied only when layout1 exists. If the resource lookup or the layout
        // params fail, the exception is logged and the item keeps the width from its layout.
        if (layout != null) {
            try {
                Context context = AppContext.context;
                int width = context.getResources().getDimensionPixelSize(widthDimenRes);
                layout.getLayoutParams().width = width;
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
        return new SpacerViewHolder(view);
    }

    public static SpacerViewHolder createEmptyWithPadding(android.view.ViewGroup parent, int heightDimenRes) {
        View view = inflateItem(parent, R.layout.item_empty);
        View layout = view.findViewById(R.id.layout1);
        // ViewHelper.setHeightFromDimen sets layout1's height from heightDimenRes.
        app.ui.ViewHelper.setHeightFromDimen(layout, heightDimenRes);
        return new SpacerViewHolder(view);
    }

    public SpacerViewHolder(View view) {
        super(view);
    }
}
