// Stand-in for Material's date picker dialog (obfuscated as datepicker.l_2): o() is its header
// toggle, switching the input between the calendar and the text field.
package com.google.android.material.datepicker;

public class l_2 {
    public static final int INPUT_MODE_CALENDAR = 0;
    public static final int INPUT_MODE_TEXT = 1;

    public int inputMode = INPUT_MODE_CALENDAR;

    public void o() {
        inputMode = inputMode == INPUT_MODE_CALENDAR ? INPUT_MODE_TEXT : INPUT_MODE_CALENDAR;
    }
}
