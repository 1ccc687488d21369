// Stand-in for Google Analytics for Firebase measurement's deferred deep link component (renamed
// app.analytics.DeepLinkHolder): a component whose owner is the scion host.
package app.analytics;

public class DeepLinkHolder {

    public final Object owner;

    public DeepLinkHolder(Object owner) {
        this.owner = owner;
    }
}
