/*
 * A Runnable acting on a ToolbarActivity by kind: kind 0 rebuilds its options menu, and any other
 * kind reloads its list adapter when one is set. Failures in either step are logged, not thrown.
 */
package app.base;

import com.dralevel.somoim.helper.FCLog;

public final class MenuRefreshTask implements Runnable {
    public final int kind;
    public final ToolbarActivity owner;

    public MenuRefreshTask(ToolbarActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                try {
                    owner.invalidateOptionsMenu();
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
            default: {
                try {
                    if (owner.listAdapter != null)
                        owner.listAdapter.reload();
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
        }
    }
}
