/*
 * Handles two ProfileAdapter buttons: mode 0 logs a premium-member event and shows the store's
 * login dialog, and any other mode asks the activity to load more of the current tab.
 */
package app.handlers;

import android.view.View;

import app.base.BaseActivity;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;

/**
 * {@link ProfileAdapter} 클릭 리스너.
 */
public final class ProfileClickListener3 implements View.OnClickListener {
    public final int mode;
    public final ProfileAdapter owner;

    public ProfileClickListener3(ProfileAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                FCProfileActivity activity = owner.activity;
                activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForHide"));
                FCStoreMemberActivity.showLoginDialog(activity, null);
                return;
            default:
                BaseActivity mainActivity = owner.activity;
                int selectedTabIndex = owner.tabType;
                // Only tab types 2 and 3 load more, and other types ignore the click; the saved
                // position is the last loaded row, so 20 articles give 19 and then worker job 3
                // runs, while comments use job 4.
                if (selectedTabIndex == 2) {
                    mainActivity.dataModel.latestGetMorePosition = owner.articleCount - 1;
                    mainActivity.runOnWorker(3);
                }
                else if (selectedTabIndex == 3) {
                    mainActivity.dataModel.latestGetMorePosition = owner.commentCount - 1;
                    mainActivity.runOnWorker(4);
                }
        }
    }
}
