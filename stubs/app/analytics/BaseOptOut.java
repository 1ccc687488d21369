// Stand-in for Google Analytics for Firebase measurement's opt-out component base (renamed
// app.analytics.BaseOptOut): a component of the scion host that says whether it opts out.
package app.analytics;

public abstract class BaseOptOut {

    public final Object host;

    public BaseOptOut(DeepLinkHelper host) {
        this.host = host;
    }

    public abstract boolean isOptedOut();
}
