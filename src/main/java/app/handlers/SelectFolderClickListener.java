/*
 * Maps the photo folder screen's buttons to activity calls by action code. Code 1 goes to
 * onCancelClicked, code 2 just finishes, and code 0 and every other code open the editor or crop
 * step.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCFeedSelectPhotoFolderActivity;

public final class SelectFolderClickListener implements View.OnClickListener {

    public final FCFeedSelectPhotoFolderActivity activity;
    public final int action;

    public SelectFolderClickListener(final FCFeedSelectPhotoFolderActivity activity,
                                  final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FCFeedSelectPhotoFolderActivity activity = this.activity;
        switch (action) {
            case 0: {
                FCFeedSelectPhotoFolderActivity.openEditorOrCrop(activity);
                break;
            }
            case 1: {
                activity.onCancelClicked();
                break;
            }
            case 2: {
                // Unlike code 1, this closes without calling onCancelClicked.
                activity.finish();
                break;
            }
            default: {
                FCFeedSelectPhotoFolderActivity.openEditorOrCrop(activity);
            }
        }
    }

}
