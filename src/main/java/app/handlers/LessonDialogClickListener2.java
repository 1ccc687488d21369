/*
 * A dialog button listener for the lesson-creation screen. Action 0 opens the app settings through
 * the activity's permission launcher, and any other action hands off to the activity's
 * media-permission settings handler.
 */
package app.handlers;

import android.content.DialogInterface;

import com.dralevel.somoim.ui.FCCreateLessonActivity;

import app.util.PurchaseHelper;

public final class LessonDialogClickListener2 implements DialogInterface.OnClickListener {
  private final int action;
  private final FCCreateLessonActivity activity;

  public LessonDialogClickListener2(FCCreateLessonActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  /**
   * Which button was clicked does not matter; only the action chosen at construction decides.
   */
  public final void onClick(DialogInterface arg0, int which) {
    switch (action) {
      case 0:
        PurchaseHelper.openAppSettings(activity.permissionLauncher, activity);
        break;
      default:
        activity.handleMediaPermissionSettingsClick();
    }

  }
}
