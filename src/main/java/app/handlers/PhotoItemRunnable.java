/*
 * Applies one comment change to FCPhotoActivity's comment list, with mode choosing the change.
 * Mode 0 inserts the item through addSorted, mode 1 applies updateFields and shows a toast, and
 * any other mode removes the entry by id. The activity and item are fixed at construction, so
 * every run of an instance applies the same change.
 */
package app.handlers;

import app.model.CommentItem;
import app.model.ItemList;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCPhotoActivity;

public final class PhotoItemRunnable implements java.lang.Runnable {
    public final int mode;
    public final com.dralevel.somoim.ui.FCPhotoActivity activity;
    public final app.model.CommentItem item;

    public PhotoItemRunnable(com.dralevel.somoim.ui.FCPhotoActivity activity, app.model.CommentItem item, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                com.dralevel.somoim.ui.FCPhotoActivity activity = this.activity;
                ItemList comments = activity.comments;
                app.model.CommentItem item = this.item;

                comments.addSorted(item);

                // The input is cleared unless the item is a photo comment. Refresh and
                // scroll-to-bottom happen either way.
                if (!item.hasImages()) {
                    activity.inputBinding.editText.setText("");
                }
                activity.reloadData();
                activity.refreshView();
                break;
            }
            case 1: {
                com.dralevel.somoim.ui.FCPhotoActivity activity1 = this.activity;
                // An edit reloads the list and then confirms with a toast, whereas insertion also
                // refreshes the view.
                activity1.comments.updateFields(this.item);
                activity1.reloadData();
                PurchaseHelper.showToastOnUi(0, activity1, "\uc218\uc815\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                break;
            }
            default:
                // Removal does not call reloadData here.
                activity.comments.removeById(item);
                break;
        }
    }
}
