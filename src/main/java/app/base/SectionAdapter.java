/*
 * Flattens sections into one ListView position list. Each section with rows contributes a header
 * row when getSectionTitle returns text, followed by its rows, and getCount and getView walk the
 * sections in the same order so their positions agree. Subclasses supply the section count, the
 * sizes, the row views and prepareItems, which loads data once before the first count and again on
 * every reload.
 */
package app.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.core.AppContext;
import app.state.HiddenViewHolderBase;
import app.state.TitleViewHolder;
import app.strings.StringUtil;
import app.text.Utils;
import app.util.SomoimHelper;
import com.dralevel.somoim.R;

public abstract class SectionAdapter extends BaseAdapter
{

    public abstract View getItemView(int i, int j, View view, ViewGroup viewgroup);

    public abstract void prepareItems();

    public abstract int getSectionSize(int i);

    public abstract int getSectionCount();

    /** Set once prepareItems has run, by reload or by the list's first getCount. */
    private boolean prepared;

    public SectionAdapter()
    {
    }

    public View getSectionHeaderView(View view, ViewGroup viewgroup, String s)
    {
        TitleViewHolder viewholder;
        // A convertView is reused only when it carries a TitleViewHolder under the
        // item_sectionheader tag key; any other recycled view is ignored and a new header is
        // inflated.
        if (view != null && view.getTag(R.layout.item_sectionheader) != null)
        {
            viewholder = (TitleViewHolder)view.getTag(R.layout.item_sectionheader);
        } else
        {
            view = AppContext.getInflater().inflate(R.layout.item_sectionheader, viewgroup, false);
            viewholder = new TitleViewHolder(view);
            view.setTag(R.layout.item_sectionheader, viewholder);
        }
        viewholder.titleText.setText(s);
        return view;
    }

    public String getSectionTitle(int i)
    {
        return null;
    }

    public final int getCount()
    {
        // The first count loads the rows, when the subclass's own fields are set (not from the
        // constructor, before them).
        if (!prepared)
        {
            prepared = true;
            prepareItems();
        }
        // For section sizes 2, 0 and 3 with titles "A", "B" and none, the count is 1+2, plus 0,
        // plus 3, which is 6.
        int i = getSectionCount();
        int j = 0;
        for (int k = 0; k < i; k++)
        {
            int l = getSectionSize(k);
            // Empty sections contribute nothing, not even their title, so a header without rows
            // never appears.
            if (l != 0)
            {
                if (getSectionTitle(k) != null)
                {
                    j++;
                }
                j += l;
            }
        }

        return j;
    }

    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        // Ids follow the position, not the content, so they change when rows shift after a reload.
        return (long)i;
    }

    public synchronized void reload()
    {
        // Setting prepared keeps the next getCount from calling prepareItems a second time.
        prepared = true;
        prepareItems();
        notifyDataSetChanged();
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        try
        {
            int j = getSectionCount();
            for (int k = 0; k < j; k++)
            {
                int l = getSectionSize(k);
                if (l != 0)
                {
                    String s = getSectionTitle(k);
                    int i1;
                    int j1;
                    // With the sections above, position 4 passes section 0 (header plus 2 rows, so
                    // i becomes 1), skips empty section 1, and maps to row 1 of section 2.
                    if (s != null)
                    {
                        j1 = l + 1;
                        i1 = i - 1;
                        if (i == 0)
                        {
                            return getSectionHeaderView(view, viewgroup, s);
                        }
                    } else
                    {
                        i1 = i;
                        j1 = l;
                    }
                    if (i1 < l)
                    {
                        return getItemView(k, i1, view, viewgroup);
                    }
                    i -= j1;
                }
            }
        }
        catch (Exception e)
        {
            Utils.appendExceptionMessage(e, StringUtil.concatWithInt("exception #", i, " = "));
        }
        // Reached for positions past the last row or when building a row throws; a hidden
        // placeholder is returned so the list keeps drawing.
        SomoimHelper.logError("error#" + i);
        return HiddenViewHolderBase.createHiddenView();
    }
}
