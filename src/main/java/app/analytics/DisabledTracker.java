/*
 * Opt-out policy that always reports the user as not opted out.
 */
package app.analytics;

public final class DisabledTracker extends BaseOptOut {

    public DisabledTracker(DeepLinkHelper helper) {
        super(helper);
    }

    @Override
    public final boolean isOptedOut() {
        return false;
    }
}
