package app.handlers;

import com.dralevel.somoim.ui.FCImagePageActivity;

import app.widget.PageChangeListener;

public final class ImagePageListener implements PageChangeListener {
    public final FCImagePageActivity activity;

    public ImagePageListener(FCImagePageActivity imagePageActivity) {
        this.activity = imagePageActivity;
    }

    @Override // app.widget.PageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Runs on every scroll callback, not only on selection. The field is set before
     * onPositionChanged, so code that reads it during that call sees the new position.
     */
    @Override // app.widget.PageChangeListener
    public final void onPageScrolled(int position, float offset) {
        FCImagePageActivity imagePageActivity = this.activity;
        imagePageActivity.currentPosition = position;
        imagePageActivity.onPositionChanged(position);
    }

    @Override // app.widget.PageChangeListener
    public final void onPageSelected(int position) {
    }
}
