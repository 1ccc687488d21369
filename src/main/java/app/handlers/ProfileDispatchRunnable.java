/*
 * Calls one of the host's loaders through owner.host, chosen by mode. Mode 0 loads active groups;
 * 1, 4 and 5 load discovery moims; 2 loads active lessons; 3 loads new-tab groups; any other value
 * loads discovery events. Each call runs on whatever thread runs this runnable.
 */
package app.handlers;

import drarirex.MoimFragmentOwner;

public final class ProfileDispatchRunnable implements Runnable {
    public final int mode;
    public final MoimFragmentOwner owner;

    public ProfileDispatchRunnable(MoimFragmentOwner interestTabAdapter2, int mode) {
        this.mode = mode;
        this.owner = interestTabAdapter2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.host.loadActiveGroups();

                return;
            case 1:
                this.owner.host.loadDiscoveryMoim();

                return;
            case 2:
                this.owner.host.loadActiveLessons();

                return;
            case 3:
                // The new tab's groups are loaded for the host's current newTabInterestId.
                this.owner.host.loadNewTabGroups(this.owner.host.newTabInterestId);

                return;
            case 4:
                this.owner.host.loadDiscoveryMoim();

                return;
            case 5:
                this.owner.host.loadDiscoveryMoim();

                return;
            // Covers every mode outside 0 to 5, including negative values.
            default:
                this.owner.host.loadDiscoveryEvents();

        }
    }
}
