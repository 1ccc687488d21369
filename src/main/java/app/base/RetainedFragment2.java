package app.base;

import android.os.Bundle;

/**
 * setRetainInstance(true) keeps this instance across configuration changes; onShow and onHide are
 * no-op hooks for subclasses.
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
}
