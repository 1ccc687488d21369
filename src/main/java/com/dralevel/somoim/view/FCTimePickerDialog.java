/*
 * Time picker dialog whose public constructor always passes the fixed theme value 5 to
 * TimePickerDialog, while the private constructor only forwards its arguments to the superclass.
 */
package com.dralevel.somoim.view;

import android.app.TimePickerDialog;
import android.content.Context;

public class FCTimePickerDialog extends TimePickerDialog {

    public FCTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        this(context, 5, callBack, hourOfDay, minute, is24HourView);
    }

    private FCTimePickerDialog(Context context, int theme, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, theme, callBack, hourOfDay, minute, is24HourView);
    }

}
