/*
 * Builds and reuses the "더보기" (load more) row for adapter-style lists that pass in a convertView.
 * The holder is stored on the row as a view tag keyed by the layout id. A recycled view is reused
 * only if it carries that tag; otherwise a fresh row is inflated. setButtonText switches the label
 * between loading and idle.
 */
package com.dralevel.somoim.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseItem;

public class FCMoreButtonItem extends FCBaseItem {
    public TextView textView;

    public FCMoreButtonItem(View view) {
        super(view);
    }

    public void initViewHolder(View view) {
        textView = (TextView) view.findViewById(R.id.main_text);
    }

    public static View getView(View view, ViewGroup parent, View.OnClickListener listener) {
        FCMoreButtonItem holder;
        // The tag is keyed by the layout id, so a convertView from any other row type has no
        // holder under this key and triggers a new inflate.
        if (view == null || view.getTag(R.layout.item_more_button) == null) {
            view = FCApp.layoutInflater().inflate(R.layout.item_more_button, parent, false);
            holder = new FCMoreButtonItem(view);
            view.setTag(R.layout.item_more_button, holder);
        } else {
            holder = (FCMoreButtonItem) view.getTag(R.layout.item_more_button);
        }
        holder.textView.setText("더보기");
        // A null listener leaves any listener already on a reused row in place.
        if (listener!=null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    /**
     * Returns null when the view was not built by getView.
     */
    public static FCMoreButtonItem getViewHolder(View view) {
        return (FCMoreButtonItem) view.getTag(R.layout.item_more_button);
    }

    public void setButtonText(boolean bWorking) {
        textView.setText((bWorking ? "불러오는 중입니다." : "더보기"));
    }
}
