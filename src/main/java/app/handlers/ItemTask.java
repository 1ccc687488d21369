/*
 * Applies a photo comment change to the owning fragment's photoList. Action 0 inserts the item at
 * the front and posts TaskRunnable 18 to the UI thread, and any other action removes the item.
 * Both then hide the spinner.
 */
package app.handlers;

import app.base.TaskRunnable;
import app.model.PhotoComment;
import app.util.SomoimHelper;

public final class ItemTask implements Runnable {
  private final int action;
  private final PhotoFragment owner;
  private final PhotoComment item;

  public ItemTask(PhotoFragment owner, PhotoComment item, int action) {
    this.action = action;
    this.owner = owner;
    this.item = item;
  }

  public final void run() {
    switch (action) {
      case 0:
        // Exceptions are logged, not rethrown. If the insert or the post throws, hideSpinner is
        // skipped.
        try {
          owner.photoList.add(0, item);
          owner.runOnUi(new TaskRunnable(18, owner));
          owner.hideSpinner();
        } catch (Exception e) {
          SomoimHelper.logException(e);
        }
        break;
      default:
        try {
          owner.photoList.removeEntry(item);
          owner.hideSpinner();
        } catch (Exception e) {
          SomoimHelper.logException(e);
        }
    }

  }
}
