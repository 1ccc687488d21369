/*
 * Supplies the shared "more" button view for lists. It reuses a view that already carries a
 * MoreButtonHolder under the item_more_button tag key, or else inflates a new one, then sets a
 * fixed label.
 */
package app.state;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevel.somoim.R;

import app.core.AppContext;
import app.base.BaseItemViewHolder;

public final class MoreButtonHolder extends BaseItemViewHolder {
    @Override public final void findViews(View v) {
    	label = (TextView)v.findViewById(R.id.main_text);
    }
    public static View obtainMoreButton(View v, ViewGroup parent, View.OnClickListener moreClickListener) {
		MoreButtonHolder holder;
		
		// A recycled view without this tag came from another layout, so it is replaced instead of
		// reused.
		if (v == null || v.getTag(R.layout.item_more_button) == null) {
			v = AppContext.getLayoutInflater().inflate(R.layout.item_more_button, parent, false);
			holder = new MoreButtonHolder(v);
			v.setTag(R.layout.item_more_button, holder);
		} else {
			holder = (MoreButtonHolder)v.getTag(R.layout.item_more_button);
		}
		holder.label.setText("더보기");
		// A null listener leaves any listener the recycled view already had in place.
		if (moreClickListener != null)
			v.setOnClickListener(moreClickListener);
		
		return v;
	}
    public TextView label;
    
    public MoreButtonHolder(View v) {
		super(v);
	}
}
