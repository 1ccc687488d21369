/*
 * Applies one fetched page of clusters to one of the owning fragment's two paging states and
 * refreshes its list. Kind 0 targets the viewed-cluster state and every other kind targets the
 * recommended-events state. In both cases mode 1 replaces the stored items and other modes append
 * to them. The cursor, end flag and more-button flag are then updated, the section is marked
 * loaded and the adapter is reloaded. Follow-up work is queued on the UI thread afterwards.
 */
package app.handlers;

import app.state.InterestPagingState;
import app.util.SomoimHelper;

import java.util.ArrayList;

public final class ClusterLoadTask implements Runnable {

    public final int kind;
    public final TabInterestFragment owner;
    public final int mode;
    public final ArrayList clusters;
    public final long timestamp;
    public final String viewedFlag;

    public ClusterLoadTask(TabInterestFragment owner, int mode, ArrayList clusters, long timestamp, String viewedFlag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.mode = mode;
        this.clusters = clusters;
        this.timestamp = timestamp;
        this.viewedFlag = viewedFlag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final TabInterestFragment owner = this.owner;
                final int mode = this.mode;
                ArrayList clusters = this.clusters;
                final long timestamp = this.timestamp;
                final String viewedFlag = this.viewedFlag;
                try {
                    InterestPagingState viewedClusterState = owner.viewedClusterState;
                    ArrayList items = viewedClusterState.items;
                    // Mode 1 resets the get-more marker to -1 and keeps the new page as the whole
                    // list; other modes append the page to the existing list in place and keep
                    // that list.
                    if (mode == 1) {
                        viewedClusterState.latestGetMorePosition = -1;
                    } else {
                        items.addAll(clusters);
                        clusters = items;
                    }
                    viewedClusterState.items = clusters;
                    viewedClusterState.cursor = timestamp;
                    // Only the exact flag "Y" ends paging, and the more button is shown exactly
                    // when paging has not ended.
                    viewedClusterState.eof = viewedFlag.equals("Y");
                    viewedClusterState.showMoreButton = !viewedClusterState.eof;
                    owner.markSectionLoaded("viewed_cluster");
                    owner.reloadAdapter();
                    // Only a replacing load (mode 1) queues the scroll reset, and it is queued
                    // before the group-load runnable.
                    if (mode == 1) {
                        owner.runOnUi(new ScrollResetRunnable(owner, 4));
                    }
                    owner.runOnUi(new GroupLoadRunnable(owner, 23));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            default:
                final TabInterestFragment owner2 = this.owner;
                final int mode2 = this.mode;
                ArrayList clusters2 = this.clusters;
                final long timestamp2 = this.timestamp;
                final String viewedFlag2 = this.viewedFlag;
                try {
                    // Same steps as kind 0, but on the recommended-events state, with no scroll
                    // reset and a different group-load code.
                    InterestPagingState recommendState = owner2.rcmdEventsState;
                    ArrayList items2 = recommendState.items;
                    if (mode2 == 1) {
                        recommendState.latestGetMorePosition = -1;
                    } else {
                        items2.addAll(clusters2);
                        clusters2 = items2;
                    }
                    recommendState.items = clusters2;
                    recommendState.cursor = timestamp2;
                    recommendState.eof = viewedFlag2.equals("Y");
                    recommendState.showMoreButton = !recommendState.eof;
                    owner2.markSectionLoaded("rcmd_events");
                    owner2.reloadAdapter();
                    owner2.runOnUi(new GroupLoadRunnable(owner2, 3));
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                }
                break;
        }
    }
}
