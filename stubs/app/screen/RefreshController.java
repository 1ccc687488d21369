// Stand-in for a library's posted refresh (renamed app.screen.RefreshController): a refresh asked
// for while one is pending runs once, when the posted task clears pending and refreshes.
package app.screen;

public class RefreshController {
    public boolean pending;
    private final Runnable action;

    public RefreshController(Runnable action) {
        this.action = action;
    }

    public void refresh() {
        action.run();
    }
}
