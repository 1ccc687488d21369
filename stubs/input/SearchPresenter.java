// Stand-in for Material's clear-text end-icon delegate (renamed input.SearchPresenter): shows or
// hides the end icon.
package input;

import android.view.View;

public final class SearchPresenter {
    public final View icon;
    public boolean iconVisible;

    public SearchPresenter(View icon) {
        this.icon = icon;
    }

    public void animateIcon(boolean show) {
        iconVisible = show;
        if (icon != null) {
            icon.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
