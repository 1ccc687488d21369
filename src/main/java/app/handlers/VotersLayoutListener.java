package app.handlers;

import app.util2.SomoimHelper;
import com.dralevel.somoim.ui.FCVotersListActivity;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.OnLayoutStateListener;

/**
 * Turns an LR or RL layout gesture into a tab call, but only when the selected tab is the one the
 * gesture leads away from. LR with selectedTab 2 uses index 0, and RL with selectedTab 1 uses
 * index 1.
 */
public final class VotersLayoutListener implements OnLayoutStateListener {
    public final FCVotersListActivity activity;
    public VotersLayoutListener(FCVotersListActivity a) {
        activity = a;
    }
    @Override
    public final void onStateChanged(FCRelativeLayout.LayoutState state) {
        FCVotersListActivity a = activity;
        try {
            if (state == FCRelativeLayout.LayoutState.LR) {
                if (a.selectedTab == 2) {
                    try {
                        a.tabLayout.h(0).a();
                    } catch (Exception exception) {
                        SomoimHelper.logException(exception);
                    }
                }
            } else if (state == FCRelativeLayout.LayoutState.RL) {
                if (a.selectedTab == 1) {
                    try {
                        a.tabLayout.h(1).a();
                    } catch (Exception exception) {
                        SomoimHelper.logException(exception);
                    }
                }
            }
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }
}
