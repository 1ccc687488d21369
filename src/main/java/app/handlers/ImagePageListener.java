package app.handlers;

import com.dralevel.somoim.ui.FCImagePageActivity;

import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

public final class ImagePageListener implements OnPageChangeListener {
    public final FCImagePageActivity activity;

    public ImagePageListener(FCImagePageActivity imagePageActivity) {
        this.activity = imagePageActivity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Runs on every scroll callback, not only on selection. The field is set before
     * updatePageIndicator, so code that reads it during that call sees the new position.
     */
    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        FCImagePageActivity imagePageActivity = this.activity;
        imagePageActivity.currentPage = position;
        imagePageActivity.updatePageIndicator(position);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
    }
}
