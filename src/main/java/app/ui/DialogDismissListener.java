/*
 * Forwards a dialog's dismiss event to its owner's listener, cast to DismissListener, and does
 * nothing when the owner has no listener.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
  public final DialogBase owner;

  public DialogDismissListener(DialogBase owner) {
    this.owner = owner;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    DismissListener listener = (DismissListener) owner.listener;
    if (listener != null) {
      listener.onDismiss();
    }
  }
}
