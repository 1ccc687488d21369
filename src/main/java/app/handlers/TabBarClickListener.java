package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCNotificationActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCProfileLocation4Activity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCSettingActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

import app.model.UserInfo;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

/**
 * The toolbar buttons and the floating button of the main tab screen: 0 the neighbourhood
 * (location) button, 1 search, 2 notifications, 3 private chat notifications, 4 the settings menu
 * of the profile tab, and 5 the floating button, which starts a new group. The screens open with
 * fromType 0, the tab bar's own.
 */
public final class TabBarClickListener implements View.OnClickListener {
    public final int kind;
    public final FCTabBarFragmentActivity activity;

    public TabBarClickListener(FCTabBarFragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FCTabBarFragmentActivity activity = this.activity;
        try {
            switch (this.kind) {
                case 0:
                    activity.launch(FCProfileLocation4Activity.createIntent(activity, true, null));
                    return;
                case 1:
                    activity.launch(FCSearchMoimActivity.newIntent(activity, 0));
                    return;
                case 2:
                    activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickNotificationUI"));
                    activity.launch(FCNotificationActivity.createIntent(activity, 0));
                    return;
                case 3:
                    activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatNotificationUI"));
                    activity.launch(FCPrivateChatNotificationActivity.createIntent(activity, 0));
                    return;
                case 4:
                    activity.launch(new Intent(activity, FCSettingActivity.class));
                    return;
                default:
                    // Past the group limit, members without the premium pass are offered it;
                    // holders only see the limit.
                    if (!SomoimUtil.availableForCreateGroup()) {
                        if (!UserInfo.isPremiumUser()) {
                            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                            FCStoreMemberActivity.showLoginDialog(activity, SomoimUtil.getJoinLimitMessage());
                        } else {
                            PurchaseHelper.showPurchaseError(activity, SomoimUtil.getJoinLimitMessage());
                        }
                        return;
                    }
                    activity.launch(FCMakeEventActivity.createIntent(activity, 0));
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
