package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.dralevel.somoim.R;

import app.startup.AppBridge;
import app.ui.ClickDispatcher;
import app.ui.DialogShowListener;

/**
 * Shows a time picker dialog and hands the confirmed hour and minute to the listener. The listener
 * can keep the dialog open by returning false.
 */
public final class TimePickerDialogHelper implements TimePicker.OnTimeChangedListener {
    /** The time picker shown in the dialog. */
    public TimePicker picker;

    /** The dialog currently being shown. */
    public AlertDialog dialog;

    /** The activity used to build the dialog. */
    public Activity activity;

    /** Receives the selected time; returning false keeps the dialog open. */
    public AppBridge listener;
    
    /**
     * Passes the picked time to the listener and dismisses the dialog unless the listener rejects it.
     */
    public final void confirmSelection() {
        try {
            // If showTimePicker has not run, picker is null and the outer catch logs the
            // exception.
            int intHour = picker.getCurrentHour();
            int intMinute = picker.getCurrentMinute();
            if(listener != null) {
                boolean isOk = listener.update(intHour, intMinute);
                // A false return skips the dismiss, so the user can pick a different time.
                if(isOk == false) {
                    AppHelper.logError("mListener.onSelect return false error");
                    return;
                }
            }
            // Dismiss has its own catch, so a dismiss failure is logged after the listener has
            // already received the time.
            try {
                if(dialog != null) {
                    dialog.dismiss();
                }
            } catch(Exception e) {
                AppHelper.logException(e);
            }
        } catch(Exception e) {
            AppHelper.logException(e);
        }
    }
    
    /**
     * Shows the time picker dialog with the given initial values.
     *
     * @param hour   initial hour, applied only when greater than zero
     * @param minute initial minute
     */
    public final void showTimePicker(int hour, int minute) {
        Context context = activity;
        try {
            String title = "시간";
            ClickDispatcher clickListener = new ClickDispatcher(8, this);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_alertdialog_timepicker, null);
            TimePicker picker = (TimePicker)view.findViewById(R.id.picker);
            int intHour = hour;
            int intMinute = minute;
            // The picker is stored in a field so confirmSelection can read the chosen values
            // later.
            this.picker = picker;

            // An hour of 0 or below leaves the picker's own initial hour in place. The minute is
            // applied for every value.
            if(intHour > 0) {
                picker.setCurrentHour(intHour);
            }
            picker.setCurrentMinute(intMinute);
            picker.setOnTimeChangedListener(this);
            // The dialog is kept in a field so confirmSelection can dismiss it.
            dialog = PurchaseHelper.createViewDialog(context, title, view, clickListener);
            DialogShowListener dialogAction = new DialogShowListener(1, this);
            dialog.setOnShowListener(dialogAction);
            dialog.show();
        } catch(Exception e) {
            AppHelper.logException(e);
        }
    }

    /**
     * Changes are not tracked here; the values are read only when the selection is confirmed.
     */
    @Override
    public final void onTimeChanged(TimePicker timePicker, int hour, int minute) {
    }
}
