/*
 * DatePickerDialog that can clamp its picker to the range from now up to a given number of days
 * later. The end is computed on the calendar returned by SomoimUtil.getKstCalendar. Failures are
 * logged rather than thrown.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class DateRangePickerDialog extends DatePickerDialog {

    public DateRangePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int month, int day) {
        super(context, theme, listener, year, month, day);
    }

    public final void limitDaysFromToday(int maxDays) {
        try {
            long todayMillis = System.currentTimeMillis();
            long maxDateMillis;
            // A maxDays of 0 or less gives maxDateMillis 0, which skips setMaxDate so only the
            // lower bound applies. A value of 365 sets the upper bound 365 days past now.
            if (maxDays > 0) {
                Calendar cal = SomoimUtil.getKstCalendar();
                cal.add(Calendar.DAY_OF_MONTH, maxDays);
                maxDateMillis = cal.getTimeInMillis();
            } else {
                maxDateMillis = 0L;
            }

            try {
                DatePicker picker = getDatePicker();
                if (todayMillis > 0) {
                    picker.setMinDate(todayMillis);
                }
                if (maxDateMillis > 0) {
                    picker.setMaxDate(maxDateMillis);
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
