package app.base;

import android.os.Bundle;

/**
 * setRetainInstance(true) keeps this instance across configuration changes; onShow, onHide,
 * refreshViews and handleBack are no-op hooks for subclasses.
 */
public abstract class RetainedFragment2 extends RecyclerFragment {

    public RetainedFragment2() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void onShow() {}
    public void onHide() {}
    /** Redraws the fragment's own views (title, members, buttons); no-op unless overridden. */
    public void refreshViews() {}
    /** Back was pressed while this tab is shown; no-op unless overridden. */
    public void handleBack() {}
}
