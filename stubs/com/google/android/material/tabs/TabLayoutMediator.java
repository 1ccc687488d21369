// Stand-in for Material's TabLayoutMediator, for the nested types its callers use: the strategy
// that sets up the tab made for one page, the ViewPager2 callback that keeps the tab selection on
// the page the pager settles on, the tab listener that turns the pager to a tapped tab's page, and
// the adapter observer that rebuilds the tabs on any change of the pager's adapter.
package com.google.android.material.tabs;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.ref.WeakReference;

public final class TabLayoutMediator {

    private TabLayoutMediator() {
    }

    public interface TabConfigurationStrategy {
        void onConfigureTab(TabLayout.Tab tab, int position);
    }

    public static class TabLayoutOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        private final WeakReference<TabLayout> tabLayoutRef;

        public TabLayoutOnPageChangeCallback(TabLayout tabLayout) {
            tabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageSelected(int position) {
            TabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
                tabLayout.selectTab(tabLayout.getTabAt(position), true);
            }
        }
    }

    public static class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager2 viewPager;
        private final boolean smoothScroll;

        public ViewPagerOnTabSelectedListener(ViewPager2 viewPager, boolean smoothScroll) {
            this.viewPager = viewPager;
            this.smoothScroll = smoothScroll;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition(), smoothScroll);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    /** The mediator's rebuild of its tabs (populateTabsFromPagerAdapter) is handed in. */
    public static class PagerAdapterObserver extends RecyclerView.AdapterDataObserver {
        private final Runnable populateTabsFromPagerAdapter;

        public PagerAdapterObserver(Runnable populateTabsFromPagerAdapter) {
            this.populateTabsFromPagerAdapter = populateTabsFromPagerAdapter;
        }

        @Override
        public void onChanged() {
            populateTabsFromPagerAdapter.run();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            populateTabsFromPagerAdapter.run();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            populateTabsFromPagerAdapter.run();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            populateTabsFromPagerAdapter.run();
        }
    }
}
