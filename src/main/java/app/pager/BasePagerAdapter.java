package app.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter whose pages are plain views: each page's view comes from createItemView, is added
 * to the pager when the page is instantiated and removed when it is destroyed. A null view (a page
 * that failed to build) leaves the page empty.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public abstract View createItemView(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(position);
        if (view != null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
