/*
 * Base list fragment kept across configuration changes that registers itself with its tab
 * activity. onResume adds a weak reference to itself to the activity's tabsList, and onDestroy
 * removes it again. The remaining methods are empty hooks for subclasses.
 */
package app.base;

import android.os.Bundle;

import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class RetainedFragment extends RecyclerFragment implements TabReselectListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if ((FCTabBarFragmentActivity)activity != null)
            removeFromTabs((FCTabBarFragmentActivity)activity);
    }

    private void removeFromTabs(FCTabBarFragmentActivity tabActivity) {
        Iterator<?> it = tabActivity.tabsList.iterator();
        while (it.hasNext()) {
            Object ref = ((WeakReference<?>) it.next()).get();
            // Also prunes references whose fragment has been collected; every entry for this
            // fragment goes, since each onResume adds a new one.
            if (ref == null || ref == this)
                it.remove();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((FCTabBarFragmentActivity)activity != null)
            ((FCTabBarFragmentActivity)activity).tabsList.add(new WeakReference<>(this));
    }

    public void onShown() {

    }

    public void onHidden() {

    }

    public void notifyDataChanged() {

    }

    public void onFabClick() {

    }

    @Override
    public void onTabReselected() {

    }
}
