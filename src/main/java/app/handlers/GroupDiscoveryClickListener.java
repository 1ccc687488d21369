/*
 * Handles taps on the group discovery list, with mode choosing the action. Mode 0 opens the
 * category screen for the tapped view's String tag, and any other mode switches whether the tapped
 * MoimGroup is kept. Both paths read their input from the view's tag, and they log any exception
 * instead of letting it reach the click dispatch.
 */
package app.handlers;

import android.view.View;

import app.model.MoimGroup;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCGDiscoveryMoimListActivity;

public final class GroupDiscoveryClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final FCGDiscoveryMoimListActivity activity;

    public GroupDiscoveryClickListener(FCGDiscoveryMoimListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View v) {
        FCGDiscoveryMoimListActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                try {
                    String tag = (String) v.getTag();
                    activity.launch(FCFindGroupInCategoryActivity.createIntent(activity, tag, 287, null));
                } catch (Exception e) {
                    SomoimUtil.logException(e);
                }
                break;
            default:
                try {
                    MoimGroup group = (MoimGroup) v.getTag();
                    // A group already in favorites goes to showActivityMessage and logs
                    // /unKeepGroup. Any other group is passed to submitGroupAction with 287, the
                    // same value given to the keep analytics bundle, and two keep events are
                    // logged.
                    if (app.util.SomoimUtil.isFavoriteGroup(group.groupId)) {
                        app.util.PurchaseHelper.showActivityMessage(activity, group.groupId);
                        activity.analytics.logEvent("somoim_android", SomoimUtil.buildScreenBundle("/unKeepGroup"));
                    } else {
                        app.util.PurchaseHelper.submitGroupAction(activity, group, 287);
                        activity.analytics.logEvent("somoim_android", SomoimUtil.buildScreenBundle("/keepGroup"));
                        activity.analytics.logEvent("fc_keepGroup", SomoimUtil.buildKeepGroupBundle(287, group));
                    }
                } catch (Exception e) {
                    SomoimUtil.logException(e);
                }
                break;
        }
    }
}
