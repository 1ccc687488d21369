/*
 * Handles clicks in the trip-period dialog. Modes 0 and 1 set myCar to Y or N and leave only the
 * clicked yes or no button selected; any other mode reopens a date dialog chosen by the view's
 * Integer tag.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import app.util.SomoimHelper;

public final class SelectionClickListener implements View.OnClickListener {
	public final int mode;
	public final CreateTripPeriodDialog owner;

	public SelectionClickListener(CreateTripPeriodDialog dlg, int type) {
		this.mode = type;
		this.owner = dlg;
	}

	@Override
	public final void onClick(View v) {
		switch(mode) {
		case 0:
			owner.tripPeriod.myCar = "Y";
			v.setSelected(true);
			owner.noButton.setSelected(false);
			break;
		case 1:
			owner.tripPeriod.myCar = "N";
			v.setSelected(true);
			owner.yesButton.setSelected(false);
			break;
		default:
			Activity activity = (Activity) owner.activity;
			try {
				int fromType = (Integer) v.getTag();
				if (fromType == 1) {
					// Removing the dialog before showing it makes the activity build a fresh one
					// instead of reusing the cached one; tag 1 opens dialog 0 and tag 2 opens
					// dialog 1.
					activity.removeDialog(0);
					activity.showDialog(0);
				} else if (fromType == 2) {
					activity.removeDialog(1);
					activity.showDialog(1);
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;
		}
	}
}
