package fb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List adapter made of sections. A section of type SINGLE_ROW shows one row; a section of any
 * other type shows none. Each row's view type comes from getItemType(section, index).
 */
public abstract class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int SINGLE_ROW = 1;

    public abstract int getSectionCount();

    public abstract int getSectionType(int sectionIndex);

    public abstract int getItemType(int sectionIndex, int itemIndex);

    public abstract void onBindViewHolder(int sectionIndex, int itemIndex, RecyclerView.ViewHolder holder);

    /** Called before the rows are bound again after the data changed. */
    public abstract void onDataChanged();

    private int getSectionSize(int sectionIndex) {
        return getSectionType(sectionIndex) == SINGLE_ROW ? 1 : 0;
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        int sectionCount = getSectionCount();
        for (int section = 0; section < sectionCount; section++) {
            count += getSectionSize(section);
        }
        return count;
    }

    /** @return {section, index} of the row at position, or null past the last row */
    private int[] locate(int position) {
        int sectionCount = getSectionCount();
        for (int section = 0; section < sectionCount; section++) {
            int size = getSectionSize(section);
            if (position < size) {
                return new int[]{section, position};
            }
            position -= size;
        }
        return null;
    }

    @Override
    public final int getItemViewType(int position) {
        int[] at = locate(position);
        return at == null ? -100 : getItemType(at[0], at[1]);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at != null) {
            onBindViewHolder(at[0], at[1], holder);
        }
    }

    /** Inflates a row layout for parent without attaching it. */
    public View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
