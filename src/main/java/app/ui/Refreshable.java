/*
 * RefreshTask calls refresh on a background thread after a short pause.
 */
package app.ui;

public interface Refreshable {
    void refresh();
}
