package rb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tb.ItemViews;

/**
 * Row holder of the notice at the top of the report form: the views of its four text sections.
 */
public class TopItemHolder extends RecyclerView.ViewHolder {
    public ItemViews firstSection;
    public ItemViews secondSection;
    public ItemViews thirdSection;
    public ItemViews fourthSection;

    public TopItemHolder(View itemView) {
        super(itemView);
    }
}
