// Stand-in for Material's TabLayoutMediator.TabConfigurationStrategy (obfuscated le.l_2): sets
// up the tab made for one page.
package le;

import com.google.android.material.tabs.TabLayout;

public interface l_2 {
    void onConfigureTab(TabLayout.Tab tab, int position);
}
