/*
 * Shows a dialog that holds a non-wrapping NumberPicker inflated from a layout, and stores that
 * picker in a field. The dialog's click listener is a ClickDispatcher given this helper. activity
 * must be set before showNumberPicker is called; a null activity throws, and the exception is
 * caught and logged.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.dralevel.somoim.R;

import app.ui.ClickDispatcher;
import app.ui.AdaptableAlertDialog;

public final class NumberPickerDialogHelper implements NumberPicker.OnValueChangeListener {
    /** The picker currently displayed in the dialog. */
    public NumberPicker picker;

    public AdaptableAlertDialog dialog;

    /** The activity used to build the dialog. */
    public Activity activity;

    public final void showNumberPicker(int maxValue, int minValue, int initialValue) {
        Context context = activity;
        try {
            String title = "정원";
            ClickDispatcher clickListener = new ClickDispatcher(5, this);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_alertdialog_numberpicker, null);
            NumberPicker picker = (NumberPicker)view.findViewById(R.id.picker);
            this.picker = picker;
            // A negative maxValue or minValue makes NumberPicker throw; the catch below logs it
            // and no dialog is shown.
            picker.setMaxValue(maxValue);
            picker.setMinValue(minValue);
            picker.setValue(initialValue);
            // Wrapping is turned off after the range is set, so scrolling stops at the bounds
            // instead of cycling around.
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(this);

            PurchaseHelper.createViewDialog(context, title, view, clickListener).show();
        } catch(Exception e) {
            AppHelper.logException(e);
        }
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
    }
}
