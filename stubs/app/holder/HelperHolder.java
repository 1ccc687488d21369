// Stand-in for Glide's connectivity network callback (renamed app.holder.HelperHolder): holds the
// connectivity monitor it reports to.
package app.holder;

public class HelperHolder {

    public final Object helper;

    public HelperHolder(Object helper) {
        this.helper = helper;
    }
}
