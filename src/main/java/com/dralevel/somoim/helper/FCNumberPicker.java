/*
 * Shows a dialog with a number wheel and reports the chosen value to a listener. show builds the
 * picker view and wraps it in a dialog whose button calls select, keeping both the dialog and the
 * picker in fields. select then reads the picker, calls the listener and dismisses the dialog, so
 * select and dismiss depend on show having run first.
 */
package com.dralevel.somoim.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.dralevel.somoim.R;

///////
/// picker 관련 helper 클래스
//
@SuppressWarnings({"unused", "WeakerAccess"})
public class FCNumberPicker implements NumberPicker.OnValueChangeListener {
    public static interface PickerListener {
        public void onSelect(int selectedNumber);
    }

    private Context mContext;
    private PickerListener mListener;

    // Set by show and kept so that dismiss and select close the same dialog that show opened.
    private Dialog mDialog;
    private NumberPicker mPicker;

    public FCNumberPicker(Context context, PickerListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void show(String titleString, int maxValue, int minValue, int currentValue) {
        try {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FCNumberPicker.this.select();
                }
            };

            View numberPicker = getNumberPicker(maxValue, minValue, currentValue);

            mDialog = FCAlertDialog.getAlertDialog2(mContext, titleString, numberPicker, onClickListener);
            mDialog.show();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private View getNumberPicker(int maxValue, int minValue, int currentValue) {
        View numberPicker = null;

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        numberPicker = inflater.inflate(R.layout.view_alertdialog_numberpicker, null);
        mPicker = (NumberPicker)numberPicker.findViewById(R.id.picker);
        mPicker.setMaxValue(maxValue);
        mPicker.setMinValue(minValue);
        mPicker.setValue(currentValue);

        // With wrapping off, scrolling stops at the ends instead of jumping from maxValue back to
        // minValue.
        mPicker.setWrapSelectorWheel(false);
        mPicker.setOnValueChangedListener(this);

        return numberPicker;
    }

    public void dismiss() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void select() {
        try {
            // The value is read only when the button is pressed; an exception here, such as select
            // running before show, is logged.
            int newValue = mPicker.getValue();
            if (mListener != null) {
                mListener.onSelect(newValue);
            }

            // The dialog is dismissed even when no listener was given.
            dismiss();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    // Needed for the listener interface but does nothing; the chosen value is read in select
    // instead.
    @Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	}
}
