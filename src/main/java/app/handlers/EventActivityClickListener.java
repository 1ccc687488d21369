/*
 * Click handler for the event group info fragment that picks its action by kind. Kind 0 forwards
 * the click to the hosting event activity, kind 1 logs the join-post touch and then checks premium
 * membership, and every other kind opens the invite page.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCEventActivity;

import app.util.SomoimHelper;

public final class EventActivityClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * 부모 프래그먼트
     */
    public final EventGroupInfoFragment owner;

    public EventActivityClickListener(final EventGroupInfoFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EventGroupInfoFragment owner = this.owner;
        switch (kind) {
            case 0: {
                FCEventActivity activity = (FCEventActivity) owner.activity;

                // The fragment's activity reference can be null, and then the click does nothing.
                if (activity != null) {
                    activity.handleGroupInfoClick();
                }

                break;
            }

            case 1:
                owner.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/touchJoinGroupPostBtn"));
                owner.checkPremiumMembership();
                break;

            default:
                owner.openInvitePage();
                break;
        }
    }
}
