/*
 * Runnable that applies one tab bar change on the activity; mode picks the action and tab carries
 * its argument. Mode 0 sets up the toolbar for tab, 1 selects bottom tab tab, 2 updates the inform
 * badge with it, and any other mode updates the private chat badge with it.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

import app.util.SomoimHelper;

public final class TabSwitchTask implements Runnable {

    public final int mode;
    public final FCTabBarFragmentActivity activity;
    public final int tab;

    /**
     * The second argument is the tab and the third is the mode, so new TabSwitchTask(a, 2, 1)
     * selects bottom tab 2.
     */
    public TabSwitchTask(FCTabBarFragmentActivity fCTabBarFragmentActivity, int i, int i2) {
        this.mode = i2;
        this.activity = fCTabBarFragmentActivity;
        this.tab = i;
    }

    @Override
    public final void run() {
        int i = this.mode;
        int i2 = this.tab;
        FCTabBarFragmentActivity ai_pay_cancellation = this.activity;
        switch (i) {
            case 0:
                WeakReference weakReference = FCTabBarFragmentActivity.activityRef;
                ai_pay_cancellation.setupToolbar(i2);
                return;
            case 1:
                WeakReference weakReference2 = FCTabBarFragmentActivity.activityRef;
                try {
                    // Selection is skipped when bottomTabs is null. An index with no tab makes
                    // getTabAt return null, and the resulting NullPointerException is logged.
                    TabLayout tabLayout = ai_pay_cancellation.bottomTabs;
                    if (tabLayout != null) {
                        tabLayout.getTabAt(i2).select();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 2:
                WeakReference weakReference_ = FCTabBarFragmentActivity.activityRef;
                ai_pay_cancellation.updateInformBadge(i2);
                return;
            default:
                WeakReference weakReference__ = FCTabBarFragmentActivity.activityRef;
                ai_pay_cancellation.updatePrivateChatBadge(i2);
                return;
        }
    }
}
