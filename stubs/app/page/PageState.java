// Stand-in for a library object that app.util.ActionRunnable (kind 0) reloads on the main thread,
// under the renamed name the caller uses; the library it comes from is not identified, and
// nothing in the app builds that kind.
package app.page;

public class PageState {
    public void reload() {
    }
}
