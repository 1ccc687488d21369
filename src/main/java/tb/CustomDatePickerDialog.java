package tb;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker of the create screens: it opens on the given date (month from 0) and offers only
 * days from today up to a set number of days ahead.
 */
public class CustomDatePickerDialog extends DatePickerDialog {

    public CustomDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }

    /** Limits the choice to today and the next days days. */
    public void setMaxDays(int days) {
        long now = System.currentTimeMillis();
        // The minimum is a little before now, since the picker rejects a minimum after its
        // current time.
        getDatePicker().setMinDate(now - 1000L);
        getDatePicker().setMaxDate(now + days * 24L * 60L * 60L * 1000L);
    }
}
