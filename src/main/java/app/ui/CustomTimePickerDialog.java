/*
 * Subclasses TimePickerDialog without adding behavior; the constructor passes theme, listener,
 * initial hour, minute and 24-hour flag unchanged.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.content.Context;

public final class CustomTimePickerDialog extends TimePickerDialog {
    public CustomTimePickerDialog(Context context, int theme, OnTimeSetListener callBack, int hour, int minute, boolean is24HourView) {
        super(context, theme, callBack, hour, minute, is24HourView);
    }
}
