package drarirex;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCTripListActivity;

/**
 * Date pickers of the trip search: kind 0 sets the search's start day, 1 its end day, each as
 * year * 10000 + month * 100 + day (DatePicker months count from 0), and the list redraws.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final FCTripListActivity activity;
    public final int kind;

    public DateSetListener(FCTripListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        int day = (year * 10000) + ((month + 1) * 100) + dayOfMonth;
        try {
            if (kind == 0) {
                activity.searchCondition.startDay = day;
            } else {
                activity.searchCondition.endDay = day;
            }
            activity.reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
