/*
 * Shows a date picker inside an alert dialog and hands the chosen year, 0-based month and day to a
 * PickerListener. show() inflates the picker layout and builds the dialog. Once the dialog is
 * visible, show() replaces the positive button's click handling with a call to select(). select()
 * reads the picker and asks the listener. It closes the dialog only when the listener returns true
 * or no listener is set, so a listener can reject a date and keep the dialog open.
 */
package com.dralevel.somoim.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.dralevel.somoim.R;

public class FCDatePicker {

    public interface PickerListener {
        public boolean onSelect(int year, int month, int day); // month 는 0부터 시작하는 수 임
    }

    private Context mContext = null;
    private PickerListener mListener = null;
    /**
     * Set by show() and null until then, which is why dismiss() checks it.
     */
    private AlertDialog mAlertDialog = null;

    /**
     * Assigned in show(); select() reads it, so calling select() before show() raises an exception
     * that is caught and logged.
     */
    private DatePicker mPicker = null;

    public FCDatePicker(Context context, PickerListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void show(String title, int year, int month, int day) { // 날짜 선택 얼럿 대화창 띄우기, year, month, day 는 기본 선택 날짜임, 없으면 음수 값을 넣으시오.
        try {

            // 확인 리스너
            DialogInterface.OnClickListener onOkClickListener = new DialogInterface.OnClickListener() { // 선택한 경우
                public void onClick(DialogInterface dialog, int which) {
                    select();
                }
            };

            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.view_alertdialog_datepicker, null);
            mPicker = (DatePicker)layout.findViewById(R.id.picker);

            // The default is applied only when year is positive and month is not negative. A negative
            // month keeps the picker's own date.
            if(year > 0 && month >= 0) {
                mPicker.updateDate(year, month, day);
            }

            mAlertDialog = FCAlertDialog.getAlertDialog2(mContext, title, layout, onOkClickListener);

            mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    try {
                        // getButton returns the button only once the dialog exists, which is why
                        // this runs in onShow; a View listener set here replaces the dialog's own
                        // click handling, which would otherwise close the dialog on every tap.
                        Button btnOk = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                select();
                            }
                        });
                    } catch(Exception e) {
                        FCLog.exLog(e);
                    }
                }
            });

            mAlertDialog.show();

        } catch(Exception e) {
            FCLog.exLog(e);
        }

    }

    public void dismiss() {
        try {

            if(mAlertDialog != null)
                mAlertDialog.dismiss();

        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    public void select() { // 최종 값 선택한 경우
        try {
            int year = mPicker.getYear();
            int month = mPicker.getMonth();
            int day = mPicker.getDayOfMonth();

            FCLog.eLog("year = " + year + ", month = " + month + ", day = " + day);

            if(mListener != null) {
                if(!mListener.onSelect(year, month, day)) {
                    FCLog.eLog("mListener.onSelect return false error");
                    return;
                }
            }

            dismiss();

        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

}
