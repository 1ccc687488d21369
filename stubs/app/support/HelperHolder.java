// Stand-in for Google Analytics for Firebase measurement's deferred deep link fetch callback
// (renamed app.support.HelperHolder): holds the scion host the fetched result goes to.
package app.support;

public class HelperHolder {

    public final Object helper;

    public HelperHolder(Object helper) {
        this.helper = helper;
    }
}
