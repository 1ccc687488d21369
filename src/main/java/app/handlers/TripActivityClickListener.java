package app.handlers;

import android.view.View;

import app.util.SomoimHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCCreateTripActivity;

public final class TripActivityClickListener implements View.OnClickListener {
	public final int mode;
	public final FCCreateTripActivity activity;
	public TripActivityClickListener(FCCreateTripActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// mode picks the action: 0 opens the gallery for the first photo slot, 1 shows the home
		// location dialog, 2 opens a date dialog chosen by button id, and any other value submits the trip.
		switch (mode) {
			case 0:
				activity.selectedImageIndex = 0;
				try {
					activity.pickImage();
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
				
			case 1:
				try {
					activity.showHomeLocationDialog();
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
			case 2:
				int id = v.getId();
				if (id == R.id.start_day_button) {
					// Removing the managed dialog first makes showDialog build it again instead of
					// reusing the cached one.
					activity.removeDialog(0);
					activity.showDialog(0);
				} else if (id == R.id.end_day_button) {
					activity.removeDialog(1);
					activity.showDialog(1);
				}
				break;
			default:
				activity.submit();
		}
	}

}
