/*
 * Shows a TimePicker inside an alert dialog and hands the confirmed hour and minute to a
 * PickerListener, whose answer decides whether the dialog closes. show() builds the dialog and
 * keeps the picker and dialog in fields that select() and dismiss() read later. So select() needs
 * show() to have run first; otherwise the null picker throws and the exception is only logged.
 */
package com.dralevel.somoim.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.dralevel.somoim.R;

public class FCTimePicker implements TimePicker.OnTimeChangedListener {

	private Context mContext;

	private AlertDialog mAlertDialog;

	private PickerListener mListener;

	private TimePicker mPicker;

	public FCTimePicker(Context context, PickerListener listener) {
		super();
		mContext = context;
		mListener = listener;
	}

	public void show(String title, int currentHour, int currentMinute) {
		try {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					select();
				}
			};

			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.view_alertdialog_timepicker, null);

			TimePicker picker = (TimePicker) contentView.findViewById(R.id.picker);
			mPicker = picker;
			// A currentHour of 0 or below keeps the layout's own hour, while the minute is set in
			// every case.
			if (currentHour > 0) {
				picker.setCurrentHour(currentHour);
			}
			picker.setCurrentMinute(currentMinute);

			picker.setOnTimeChangedListener(this);

			mAlertDialog = FCAlertDialog.getAlertDialog2(mContext, title, contentView, listener);
			mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					try {
						// Once the dialog is showing, the positive button's own click handler is
						// replaced with one that calls select(), so a press no longer closes the
						// dialog by itself and closing is left to select().
						Button button = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

						button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								select();
							}
						});
					} catch (Exception e) {
						FCLog.exLog(e);
					}
				}
			});

			mAlertDialog.show();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	public void dismiss() {
		try {
			if (mAlertDialog != null) {
				mAlertDialog.dismiss();
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	public void select() {
		try {
			int hour = mPicker.getCurrentHour();
			int minute = mPicker.getCurrentMinute();

			// 콜백이 false 를 돌려주면 다이얼로그를 닫지 않음
			if (mListener != null) {
				boolean success = mListener.onSelect(hour, minute);
				if (!success) {
					FCLog.eLog("mListener.onSelect return false error");
					return;
				}
			}

			// With no listener set, confirming always closes the dialog.
			dismiss();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		return;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
	}

	public interface PickerListener {
		boolean onSelect(int hour, int minute);
	}

}
