/*
 * Runs one EventGroupInfoFragment action chosen by kind. Kind 0 destroys the native ad, 1 and 3
 * both load it, and 4 destroys the ad view. Kind 2 turns on showUpcoming, then reloads the adapter
 * and updates the invite buttons, and any other kind only updates the invite buttons. No
 * exceptions are caught here.
 */
package app.handlers;

public final class ViewUpdateTask implements Runnable {

    public final int kind;
    public final EventGroupInfoFragment target;

    public ViewUpdateTask(EventGroupInfoFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                target.destroyNativeAd();
                break;
            }
            case 1: {
                target.loadNativeAd();
                break;
            }
            case 2: {
                EventGroupInfoFragment target = this.target;
                // Set before reloadAdapter so the refresh sees it.
                target.showUpcoming = true;
                target.reloadAdapter();
                // The invite buttons are updated after the adapter reload, so they follow the
                // refreshed list.
                target.updateInviteButtons();
                break;
            }
            case 3: {
                target.loadNativeAd();
                break;
            }
            case 4: {
                target.destroyNativeAdView();
                break;
            }
            default: {
                target.updateInviteButtons();
                break;
            }
        }
    }

}
