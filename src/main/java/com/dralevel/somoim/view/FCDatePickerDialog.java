/*
 * Wraps the platform DatePickerDialog with a light device-default theme and adds helpers that
 * bound which dates can be chosen.
 */
package com.dralevel.somoim.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;

import java.util.Calendar;

public class FCDatePickerDialog extends DatePickerDialog {
	public FCDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		this(context, THEME_DEVICE_DEFAULT_LIGHT, callBack, year, monthOfYear, dayOfMonth);
	}
	public FCDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth);
	}
	
	/**
	 * Both bounds are epoch milliseconds. A value of zero or less leaves that side of the picker
	 * unchanged.
	 */
	public void setRange(long minDate, long maxDate) {
		try {
			DatePicker dp = getDatePicker();
			if (minDate > 0) {
				dp.setMinDate(minDate);
			}
			if (maxDate > 0) {
				dp.setMaxDate(maxDate);
			}
		} catch(Exception e) {
			FCLog.exLog(e);
		}
	}
	
	/**
	 * The minimum is the current moment. The maximum is limitDay days past the default calendar's
	 * time, for example 365 for a year ahead, and a limitDay of 0 or less leaves the upper end
	 * open.
	 */
	public void setRange(int limitDay) {
		try {
			long minDate = FCDateHelper.getNowMilliseconds();
			long maxDate = 0;
			if (limitDay > 0) {
				Calendar c  = FCDateHelper.getDefaultCalendar();
				c.add(Calendar.DATE, limitDay);
				maxDate = c.getTimeInMillis();
			}
			setRange(minDate, maxDate);
        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }
    
}
