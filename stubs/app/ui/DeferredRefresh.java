// Stand-in for a library's deferred reload request (renamed app.ui.DeferredRefresh): the target to
// reload when the posted task runs.
package app.ui;

public final class DeferredRefresh {
    public final Object target;

    public DeferredRefresh(Object target) {
        this.target = target;
    }
}
