// Stand-in for Material's TabLayoutMediator.ViewPagerOnTabSelectedListener (obfuscated le.k_2):
// a tapped tab turns the ViewPager2 to its page (kind 1 scrolls there smoothly).
package le;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public class k_2 implements TabLayout.OnTabSelectedListener {
    public final int kind;
    private final ViewPager2 viewPager;

    public k_2(int kind, ViewPager2 viewPager) {
        this.kind = kind;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition(), kind == 1);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
