/*
 * Handles a picked date for a trip period: mode 0 sets the start day and any other mode sets the
 * end day on the owner's tripPeriod, then the owner's buttons are refreshed. Dates are packed into
 * yyyymmdd integers so that plain integer comparison orders them.
 */
package app.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.model.CarCategoryFilter;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class DateRangeListener implements DatePickerDialog.OnDateSetListener {
	public final int mode;
	public final CreateTripPeriodDialog owner;

	public DateRangeListener(CreateTripPeriodDialog dlg, int mode) {
		this.mode = mode;
		this.owner = dlg;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		int date;

		switch(mode) {
		case 0:
			// DatePicker months are zero-based, so picker month 11 is packed as 12 in the middle
			// two digits.
			date = (year * 10000) + (month + 1) * 100 + day;
			try {
				CarCategoryFilter filter = owner.tripPeriod;
				// Zero means no end day has been chosen yet; a start day later than the end day is
				// refused with a toast and nothing changes.
				if (filter.endDay > 0 && date > filter.endDay) {
					PurchaseHelper.showToastOnUi(0, (Activity)owner.activity, "종료일 이전의 날짜로 선택해주세요.");
					return;
				}
				filter.startDay = date;
				owner.refreshButtons();
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;
		default:
			date = (year * 10000) + (month + 1) * 100 + day;
			try {
				CarCategoryFilter filter = owner.tripPeriod;
				// A start and end on the same day are accepted; only an end day earlier than the
				// start is refused.
				if (filter.startDay > 0 && date < filter.startDay) {
					PurchaseHelper.showToastOnUi(0, (Activity)owner.activity, "시작일 이후의 날짜로 선택해주세요.");
					return;
				}
				filter.endDay = date;
				owner.refreshButtons();
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;
		}
	}
}
