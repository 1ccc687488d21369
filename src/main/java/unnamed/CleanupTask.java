package unnamed;

import app.util.SomoimHelper;

/**
 * Reports a click on a direct ad to the server, off the main thread. kind tells where the ad was
 * shown, and that gives the ad position the server counts it under: 6 and 8 the neighbourhood
 * board's top ad (1), 7 and 9 its row ad (3), 10 and 11 the profile tab (2), 5 a member's feed
 * profile (4).
 */
public final class CleanupTask implements Runnable {
    public final String adId;
    public final int kind;

    public CleanupTask(String adId, int kind) {
        this.adId = adId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int adPosition;
        switch (kind) {
            case 6:
            case 8:
                adPosition = 1;
                break;
            case 7:
            case 9:
                adPosition = 3;
                break;
            case 10:
            case 11:
                adPosition = 2;
                break;
            case 5:
                adPosition = 4;
                break;
            default:
                return;
        }
        SomoimHelper.clickAd(adPosition, adId);
    }
}
