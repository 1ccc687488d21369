// Stand-in for Glide's per-activity hook of its request manager retriever (renamed
// glidemanager.ManagerCallback): told each FragmentActivity a request manager is got for.
package glidemanager;

import androidx.fragment.app.FragmentActivity;

public interface ManagerCallback {
    void accept(FragmentActivity activity);
}
