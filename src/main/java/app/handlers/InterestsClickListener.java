/*
 * Click listener that opens the member-interests screen from the my-info activity and launches it
 * for a result.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCMemberInterestsActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;

public final class InterestsClickListener implements View.OnClickListener {

  public final int mode;

  public final FCMyInfoActivity activity;
  public InterestsClickListener(FCMyInfoActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Both branches do the same thing, so any mode value launches the same intent with request
    // code 26 and a null third argument.
    switch (mode) {
      case 0:
        int i = FCMyInfoActivity.DEFAULT_CODE;
        activity.launchForResult(FCMemberInterestsActivity.createIntent(activity), 26, null);
        break;
      
      
      default:
        i = FCMyInfoActivity.DEFAULT_CODE;
        activity.launchForResult(FCMemberInterestsActivity.createIntent(activity), 26, null);
        break;

    }
  }
}
