/*
 * A Runnable that performs one view update on a BaseActivity, chosen by kind from thirteen cases
 * numbered 0 to 12; any other kind calls the host's refreshView. The cases scroll, show or hide
 * the host's list view, recycler view and progress spinner, or refresh the recycler adapter. Each
 * case null-checks a host field before acting on it.
 */
package app.base;

import android.view.View;
import android.widget.ProgressBar;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCLog;

public final class ViewUpdateTask implements Runnable {
    public final int kind;

    public final BaseActivity host;

    public ViewUpdateTask(BaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                try {
                    if (host.listView != null && host.listView.getCount() > 0)
                        host.listView.setSelection(0);
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
            case 1: {
                try {
                    if (host.listAdapter != null && host.listView != null) {
                        int index = 0;
                        // rows of all sections, each titled section counting one extra header row
                        for (int i = 0; i < 8; i++) {
                            int sectionCount = host.listAdapter.getSectionSize(i);
                            if (sectionCount > 0 && host.listAdapter.getSectionTitle(i) != null) {
                                sectionCount++;
                            }
                            index += sectionCount;
                        }
                        // Example: section sizes 3, 0 and 2, with titles on the first and third
                        // and the rest empty, give index (3+1)+0+(2+1) = 7.
                        host.listView.setSelection(index);
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
            case 2: {
                if (host.recyclerView != null)
                    host.recyclerView.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                // GONE takes the list out of layout, whereas case 4 keeps its space.
                if (host.recyclerView != null)
                    host.recyclerView.setVisibility(View.GONE);
                break;
            }
            case 4: {
                if (host.recyclerView != null)
                    host.recyclerView.setVisibility(View.INVISIBLE);
                break;
            }
            case 5: {
                try {
                    if (host.recyclerAdapter != null)
                        host.recyclerAdapter.refresh();
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
            case 6: {
                try {
                    // Scrolls to the last item; a null adapter throws inside the try and is
                    // logged.
                    if (host.recyclerView != null)
                        host.recyclerView.scrollToPosition(host.recyclerAdapter.getItemCount() - 1);
                } catch (Exception ex) {
                    FCLog.exLog(ex);
                }
                break;
            }
            case 7: {
                // The spinner is looked up by id once and kept on the host, so later calls reuse
                // it; if the layout has no such view, nothing is shown.
                if (host.spinner == null)
                    host.spinner = (ProgressBar)host.findViewById(R.id.spinner);
                if (host.spinner != null)
                    host.spinner.setVisibility(View.VISIBLE);
                break;
            }
            case 8: {
                try {
                    if (host.recyclerView != null)
                        host.recyclerView.scrollToPosition(0);
                } catch (Exception ex) {
                    FCLog.exLog(ex);
                }
                break;
            }
            case 9: {
                // Same lazy lookup as case 7, then hides the spinner without keeping its space.
                if (host.spinner == null)
                    host.spinner = (ProgressBar)host.findViewById(R.id.spinner);
                if (host.spinner != null)
                    host.spinner.setVisibility(View.GONE);
                break;
            }
            case 10: {
                if (host.listView != null)
                    host.listView.setVisibility(View.VISIBLE);
                break;
            }
            case 11: {
                if (host.listView != null)
                    host.listView.setVisibility(View.GONE);
                break;
            }
            case 12: {
                try {
                    // Selects the last row by the adapter's count; a null adapter is caught and
                    // logged.
                    if (host.listView != null)
                        host.listView.setSelection(host.listAdapter.getCount() - 1);
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
            // Every kind outside 0 to 12 lands here.
            default: host.refreshView();
        }
    }
}
