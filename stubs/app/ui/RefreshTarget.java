// Stand-in for a library's reloadable target (renamed app.ui.RefreshTarget).
package app.ui;

public interface RefreshTarget {
    void reload();
}
