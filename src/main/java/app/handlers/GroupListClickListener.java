/*
 * Opens the event screen for a group tapped in the recommended-group list. The view's tag holds
 * the row index. Mode 0 reads that index from the activity's groups list, and any other mode reads
 * it from excludedGroups. Before launch, the activity's selectedIndex is set according to its
 * selectMode, and that value is passed to FCEventActivity.createIntent.
 */
package app.handlers;

import android.view.View;

import app.model.MoimGroup;
import app.ui.MixedViewAdapter;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCGroupListForRcmdActivity;

public final class GroupListClickListener implements View.OnClickListener {
    public final MixedViewAdapter host;
    public final int mode;
    public GroupListClickListener(MixedViewAdapter host, int info0) {
        this.mode=info0;
        this.host=host;
    }
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                FCGroupListForRcmdActivity activity = (FCGroupListForRcmdActivity) host.host;
                try {
                    // An index outside the list, or a missing tag, throws. The exception is logged
                    // and nothing is launched.
                    MoimGroup group = activity.groups.get((Integer) v.getTag());
                    int selectedIndex=activity.selectedIndex;
                    // selectMode 1 sets 41 and selectMode 3 sets 43. Any other selectMode keeps
                    // the current selectedIndex.
                    switch(activity.selectMode) {
                        case 1:
                            selectedIndex = 41;
                            break;
                        case 3:
                            selectedIndex = 43;
                    }
                    activity.selectedIndex=selectedIndex;
                    activity.launch(FCEventActivity.createIntent(activity, group, activity.selectedIndex));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            default:
                activity = (FCGroupListForRcmdActivity) host.host;
                try {
                    MoimGroup group = activity.excludedGroups.get((Integer) v.getTag());
                    int selectedIndex=activity.selectedIndex;
                    // For the excluded list the same modes give 40 and 42.
                    switch(activity.selectMode) {
                        case 1:
                            selectedIndex = 40;
                            break;
                        case 3:
                            selectedIndex = 42;
                    }
                    activity.selectedIndex=selectedIndex;
                    activity.launch(FCEventActivity.createIntent(activity, group, activity.selectedIndex));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
        }
    }
}
