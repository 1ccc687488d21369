/*
 * Routes a tap in the interest tab to an action chosen by the kind given at construction. Most
 * kinds first log an "fc_click_more_from_discovery" analytics event with a per-kind code, then
 * open a screen from owner.activity. That happens either through a static opener on
 * FCTabInterestActivity or through launch with an Intent. Kind 24 instead stores the tapped date
 * and reloads the discovery list; kinds 15 and 23 later send that stored date to the event list
 * screen. Kinds 2, 4 and 24 log nothing.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCGDiscoveryEventListActivity;
import com.dralevel.somoim.ui.FCGDiscoveryMoimListActivity;
import com.dralevel.somoim.ui.FCGViewedClusterListActivity;
import com.dralevel.somoim.ui.FCKeepEventActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;

import app.state.InterestPagingState;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import drarirex.InterestAdapter;

/**
 * Many kinds share one behaviour. Kinds 0 and 18 match, as do 3, 7 and 14; 6, 13 and 20; 1, 8, 10
 * and 16; 9, 17 and 22; 12 and 25; 15 and 23; 19 and 21; and 5, 11 and the default. A change to
 * one of them usually has to be repeated in the others.
 */
public final class InterestTabClickListener2 implements View.OnClickListener {
    /**
     * Gives access to the activity, whose analytics, launch, selectedEventDate, discoveryState and
     * postToApp members the cases use.
     */
    public final InterestAdapter owner;
    /**
     * Fixed at construction, so one listener instance always performs the same action.
     */
    public final int kind;

    public InterestTabClickListener2(InterestAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The numeric code passed to buildGroupBaseBundle is the only part of the analytics event
        // that differs between kinds.
        switch (kind) {
            case 0:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(221, null));
                // The code 53 is passed through to createIntent unchanged, as it is again in kind
                // 18.
                owner.activity.launch(FCReceivedInvitationActivity.createIntent(owner.activity, 53));
                break;
            case 1:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(273, null));
                FCTabInterestActivity.openActiveLessons(owner.activity);
                break;
            case 2:
                // Kind 2 starts event creation directly and sends no analytics event.
                owner.activity.startMakeEvent();
                break;
            case 3:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(302, null));
                // Every case here that launches a list screen with a plain Intent nulls
                // PurchaseHelper.purchaseManager first. New cases that launch those screens should
                // follow the same order.
                PurchaseHelper.purchaseManager = null;
                owner.activity.launch(new Intent(owner.activity, FCGViewedClusterListActivity.class));
                break;
            case 4:
                // Kind 4 opens the same screen as kinds 1, 8, 10 and 16 but skips the analytics
                // event.
                FCTabInterestActivity.openActiveLessons(owner.activity);
                break;
            case 5:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(272, null));
                FCTabInterestActivity.openActiveGroups(owner.activity);
                break;
            case 6:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(284, null));
                PurchaseHelper.purchaseManager = null;
                owner.activity.launch(new Intent(owner.activity, FCGDiscoveryMoimListActivity.class));
                break;
            case 7:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(302, null));
                PurchaseHelper.purchaseManager = null;
                owner.activity.launch(new Intent(owner.activity, FCGViewedClusterListActivity.class));
                break;
            case 8:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(273, null));
                FCTabInterestActivity.openActiveLessons(owner.activity);
                break;
            case 9:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(286, null));
                FCTabInterestActivity.openJoinGroupNow(owner.activity);
                break;
            case 10:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(273, null));
                FCTabInterestActivity.openActiveLessons(owner.activity);
                break;
            case 11:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(272, null));
                FCTabInterestActivity.openActiveGroups(owner.activity);
                break;
            case 12:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(271, null));
                FCTabInterestActivity.openRcmdEvents(owner.activity);
                break;
            case 13:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(284, null));
                PurchaseHelper.purchaseManager = null;
                owner.activity.launch(new Intent(owner.activity, FCGDiscoveryMoimListActivity.class));
                break;
            case 14:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(302, null));
                PurchaseHelper.purchaseManager = null;
                owner.activity.launch(new Intent(owner.activity, FCGViewedClusterListActivity.class));
                break;
            case 15:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(285, null));
                // selectedEventDate is sent as the "eventDate" extra. Its value is the one last
                // stored by kind 24, widened to long.
                long time2 = owner.activity.selectedEventDate;
                // Built by hand rather than through a factory, because the date has to be attached
                // as an extra before launch.
                Intent intent = new Intent(owner.activity, FCGDiscoveryEventListActivity.class);
                intent.putExtra("eventDate", time2);
                PurchaseHelper.purchaseManager = null;
                owner.activity.launch(intent);
                break;
            case 16:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(273, null));
                FCTabInterestActivity.openActiveLessons(owner.activity);
                break;
            case 17:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(286, null));
                FCTabInterestActivity.openJoinGroupNow(owner.activity);
                break;
            case 18:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(221, null));
                owner.activity.launch(FCReceivedInvitationActivity.createIntent(owner.activity, 53));
                break;
            case 19:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(265, null));
                owner.activity.launch(FCKeepEventActivity.newIntent(owner.activity, null, null));
                break;
            case 20:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(284, null));
                PurchaseHelper.purchaseManager = null;
                owner.activity.launch(new Intent(owner.activity, FCGDiscoveryMoimListActivity.class));
                break;
            case 21:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(265, null));
                owner.activity.launch(FCKeepEventActivity.newIntent(owner.activity, null, null));
                break;
            case 22:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(286, null));
                FCTabInterestActivity.openJoinGroupNow(owner.activity);
                break;
            case 23:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(285, null));
                // Kind 23 repeats kind 15 exactly: it reads the last stored date, attaches it as
                // "eventDate", clears purchaseManager and then launches.
                long time = owner.activity.selectedEventDate;
                Intent intent2 = new Intent(owner.activity, FCGDiscoveryEventListActivity.class);
                intent2.putExtra("eventDate", time);
                PurchaseHelper.purchaseManager = null;
                owner.activity.launch(intent2);
                break;
            case 24:
                // The tapped view must carry an Integer tag. The cast unboxes it, so a null tag or
                // a tag of another type throws before any state changes.
                owner.activity.selectedEventDate = (int) (view.getTag());
                // A new paging state replaces the old one, so results for the previous date are
                // not mixed with those for the new date.
                owner.activity.discoveryState = new InterestPagingState();
                // The reload is posted as a runnable rather than run inline, so it runs after this
                // click handler returns.
                owner.activity.postToApp(new InterestTabRunnable(owner, 11));
                // Refreshes the date tabs after the new date is stored, so the tab highlight
                // matches selectedEventDate.
                FCTabInterestActivity.updateEventDateTabs(owner.activity);
                break;
            case 25:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(271, null));
                FCTabInterestActivity.openRcmdEvents(owner.activity);
                break;
            // Catches every kind outside 0 to 25, including negative values, and behaves like
            // kinds 5 and 11.
            default:
                owner.activity.analytics.logEvent(
                        "fc_click_more_from_discovery",
                        SomoimHelper.buildGroupBaseBundle(272, null));
                FCTabInterestActivity.openActiveGroups(owner.activity);
                break;
        }
    }
}
