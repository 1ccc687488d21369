/*
 * A dialog button listener that opens the owner fragment's make-event-meeting flow with the mode
 * and flag fixed at construction.
 */
package app.handlers;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
  private final EventGroupInfoFragment owner;
  private final boolean flag;
  private final int which;

  public ConfirmClickListener(EventGroupInfoFragment owner, boolean flag, int which) {
    this.owner = owner;
    this.flag = flag;
    this.which = which;
  }

  /**
   * The clicked button index is ignored; only the stored which and flag reach
   * openMakeEventMeeting.
   */
  public final void onClick(DialogInterface dialog, int index) {
    boolean flag = this.flag;
    int mode = this.which;
    EventGroupInfoFragment owner = this.owner;
    owner.openMakeEventMeeting(mode, flag);
  }
}
