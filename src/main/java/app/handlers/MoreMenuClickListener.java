/*
 * Click listener whose kind, fixed at construction, selects what a click does on the fragment
 * reached through owner.host. Most kinds log the event fc_click_more_from_discovery with a bundle
 * from SomoimHelper.buildGroupBaseBundle and then call one of TabInterestFragment's static open
 * methods, and several kinds repeat the same code and target. Kind 21 instead stores a new home
 * event date taken from the clicked view and resets the discovery events paging, and kind 22 only
 * calls host.onMakeEventClick. The host is read at click time rather than kept, so each click acts
 * on whatever fragment the owner holds then.
 */
package app.handlers;

import android.view.View;

import app.paging.PageState;
import app.state.InterestPagingState;
import app.util.SomoimHelper;
import drarirex.MoimFragmentOwner;

public final class MoreMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 27, negatives included, falls to the
     * default branch, which behaves exactly like kind 5.
     */
    public final int kind;
    public final MoimFragmentOwner owner;

    public MoreMenuClickListener(MoimFragmentOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        TabInterestFragment host;
        switch (kind) {
            // Kinds 0, 14 and 23 are identical: each logs with bundle code 284 and opens the
            // discovery group list.
            case 0 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(284, null));
                TabInterestFragment.openDiscoveryMoimList(host);
                break;
            }
            // Kinds 1 and 10 share code 265 and the kept event list, just as kinds 8, 9 and 13 all
            // log 272 and open the active group list.
            case 1 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(265, null));
                TabInterestFragment.openKeepEventList(host);
                break;
            }
            case 2 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(320, null));
                TabInterestFragment.openNewUserEventList(host);
                break;
            }
            // Kinds 3, 16, 19 and 26 log 273 and open the active lesson list, which kind 11 also
            // opens without logging.
            case 3 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(273, null));
                TabInterestFragment.openActiveLessonList(host);
                break;
            }
            case 4 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(271, null));
                TabInterestFragment.openRcmdEventList(host);
                break;
            }
            case 5 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(221, null));
                TabInterestFragment.openReceivedInvitations(host);
                break;
            }
            case 6 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(286, null));
                TabInterestFragment.openJoinGroupNow(host);
                break;
            }
            case 7 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(302, null));
                TabInterestFragment.openViewedClusterList(host);
                break;
            }
            case 8 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(272, null));
                TabInterestFragment.openActiveGroupList(host);
                break;
            }
            case 9 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(272, null));
                TabInterestFragment.openActiveGroupList(host);
                break;
            }
            case 10 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(265, null));
                TabInterestFragment.openKeepEventList(host);
                break;
            }
            // Kind 11 opens the active lesson list without logging any analytics event.
            case 11 : {
                host = owner.host;
                TabInterestFragment.openActiveLessonList(host);
                break;
            }
            case 12 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(322, null));
                TabInterestFragment.openKeptRcmdEventList(host);
                break;
            }
            case 13 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(272, null));
                TabInterestFragment.openActiveGroupList(host);
                break;
            }
            case 14 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(284, null));
                TabInterestFragment.openDiscoveryMoimList(host);
                break;
            }
            case 15 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(302, null));
                TabInterestFragment.openViewedClusterList(host);
                break;
            }
            case 16 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(273, null));
                TabInterestFragment.openActiveLessonList(host);
                break;
            }
            case 17 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(271, null));
                TabInterestFragment.openRcmdEventList(host);
                break;
            }
            case 18 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(286, null));
                TabInterestFragment.openJoinGroupNow(host);
                break;
            }
            case 19 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(273, null));
                TabInterestFragment.openActiveLessonList(host);
                break;
            }
            case 20 : {
                // Kinds 20 and 25 pass the host's current homeEventDate, so the list opens for
                // whatever date kind 21 last stored.
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(285, null));
                TabInterestFragment.openDiscoveryEventList(host, host.homeEventDate);
                break;
            }
            case 21 : {
                MoimFragmentOwner owner = this.owner;
                host = owner.host;
                // The clicked view's tag must hold the date as an Integer; a tag of another type
                // throws ClassCastException and a null tag throws NullPointerException at
                // intValue.
                host.homeEventDate = ((Integer) v.getTag()).intValue();
                // The paging state is replaced and the date stored before the
                // ProfileDispatchRunnable of kind 6 is posted through postToApp, so anything that
                // runnable reads from the host already sees the new date and the new state.
                host.discoveryEventsState = new InterestPagingState();
                host.postToApp(new ProfileDispatchRunnable(owner, 6));
                int groupCount;
                PageState state = host.discoveryEventsAdapter.pageState;
                // groupCount is the adapter's current page, taken as 0 when the adapter has no
                // PageState; a nonzero page, say 3, is reset to 0, while page 0 is left as it is.
                groupCount = state != null ? state.currentPage : 0;
                if (groupCount != 0) {
                    if (state != null) state.currentPage = 0;
                }
                // Runs last, so the date views are refreshed only after the date, the paging state
                // and the page number have all changed.
                TabInterestFragment.updateHomeEventDateViews(host);
                break;
            }
            case 22 : {
                host = owner.host;
                // Kind 22 neither logs nor calls a static open method; it hands the click to the
                // host's own onMakeEventClick.
                host.onMakeEventClick();
                break;
            }
            case 23 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(284, null));
                TabInterestFragment.openDiscoveryMoimList(host);
                break;
            }
            case 24 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(302, null));
                TabInterestFragment.openViewedClusterList(host);
                break;
            }
            case 25 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(285, null));
                TabInterestFragment.openDiscoveryEventList(host, host.homeEventDate);
                break;
            }
            case 26 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(273, null));
                TabInterestFragment.openActiveLessonList(host);
                break;
            }
            case 27 : {
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(286, null));
                TabInterestFragment.openJoinGroupNow(host);
                break;
            }
            default: {
                // Reached by kind 5 and by every unlisted value, all of which log code 221 and
                // open the received invitations list.
                host = owner.host;
                host.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(221, null));
                TabInterestFragment.openReceivedInvitations(host);
            }
        }
    }
}
