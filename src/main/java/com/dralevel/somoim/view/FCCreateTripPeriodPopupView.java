/*
 * Builds a popup in which the user picks a trip start date and end date, and for type 2 also
 * answers a yes/no car question, with every choice written into the passed-in FCTripInfo. Tapping
 * a date button re-shows an activity-managed dialog by id, and onCreateDialog builds an
 * FCDatePickerDialog for that id. Each date listener checks the new date against the other one
 * before storing it, then refreshes the button labels. On confirm, the required fields are
 * checked, and only then does the listener receive the same FCTripInfo and the base class finish
 * the confirm.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCTripInfo;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCToast;

public class FCCreateTripPeriodPopupView extends FCBaseAlertDialogView {
	
	/**
	 * These ids are passed to Activity.showDialog and removeDialog and are matched again in
	 * onCreateDialog.
	 */
	private final int START_DATE_DIALOG_ID = 0;
	private final int END_DATE_DIALOG_ID = 1;
	
	/**
	 * A value of 2 selects the layout with the car question and makes that answer required on
	 * confirm; any other value uses the plain layout.
	 */
	private int mType;
	
	private Button mStartDayButton;
	private Button mEndDayButton;
	private Button mCheckButton;
	private Button mCheckButton2;

	public interface ViewListener extends FCBaseAlertDialogView.ViewListener {
    	public void onComplete(FCTripInfo tripInfo);
    }
	private ViewListener mListener;
	
	/**
	 * The date and car handlers change this object in place, and onComplete receives this same
	 * object.
	 */
	public FCTripInfo mTripInfo;
	
	public FCCreateTripPeriodPopupView(int type, Activity activity, ViewListener listener, FCTripInfo tripInfo) {
		super(activity, listener);
		
		mType = type;
		mListener = listener;
		mTripInfo = tripInfo;
		
		initContentView();
	}
	
	/**
	 * Tags 1 and 2 come from initButtonView. Calling removeDialog first drops the activity's
	 * cached dialog, so onCreateDialog runs again and the picker opens on the date stored now
	 * rather than the one from the first time it opened.
	 */
	private View.OnClickListener mTripPeriodButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			try {				
				int tag = (Integer)v.getTag();
				if (tag == 1) {
					getActivity().removeDialog(START_DATE_DIALOG_ID);
					getActivity().showDialog(START_DATE_DIALOG_ID);
				} else if (tag == 2) {
					getActivity().removeDialog(END_DATE_DIALOG_ID);
					getActivity().showDialog(END_DATE_DIALOG_ID);
				}
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	};
	
	private DatePickerDialog.OnDateSetListener mStartDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			
			// Dates are packed as yyyymmdd integers: year*10000 + month*100 + day. DatePicker
			// months start at zero, hence the +1, and plain integer comparison then matches
			// calendar order.
			int date = year*10000+(monthOfYear+1)*100+dayOfMonth;
			
			try {
				
				// An endDay of 0 means no end has been chosen yet. A start after the end is
				// rejected, a start equal to the end is allowed, and the stored value stays
				// unchanged.
				if (mTripInfo.endDay > 0 && date > mTripInfo.endDay) {
				    FCToast.showFCToast(getActivity(), "종료일 이전의 날짜로 선택해주세요.");
				    return;
				}
				
				mTripInfo.startDay = date;
			    	
				initButtonView();
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	};
	
	private DatePickerDialog.OnDateSetListener mEndDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			
			int date = year*10000+(monthOfYear+1)*100+dayOfMonth;
			
			try {
				// This mirrors the start check: an end before the chosen start is refused, which
				// keeps startDay <= endDay.
				if (mTripInfo.startDay > 0 && date < mTripInfo.startDay) {
				    FCToast.showFCToast(getActivity(), "시작일 이후의 날짜로 선택해주세요.");
				    return;
				}
				
				mTripInfo.endDay = date;
				
				initButtonView();
			} catch (Exception e) {
				FCLog.exLog(e);
			}
		}
	};
	
	private void initContentView() {
		try {
			LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = null;
			if (mType == 2) {
				contentView = inflater.inflate(R.layout.view_alertdialog_createtripperiod2, null);
			} else {
				contentView = inflater.inflate(R.layout.view_alertdialog_createtripperiod, null);
			}
			
			TextView pointTextView = (TextView)contentView.findViewById(R.id.text);
			pointTextView.setText("여행일정을 공유해주세요.");
			
			mStartDayButton = (Button)contentView.findViewById(R.id.startday_button);
			mEndDayButton = (Button)contentView.findViewById(R.id.endday_button);
			
			if (mType == 2) {
				TextView checkTextView = (TextView)contentView.findViewById(R.id.check_text);
				// The label shows the day part of FCDateHelper.getIntegerFromToday(1).
				checkTextView.setText(FCDateHelper.parseDay(FCDateHelper.getIntegerFromToday(1)) + "일 동행 가능한 차량보유");
				mCheckButton = (Button)contentView.findViewById(R.id.check_button);
				// The two check buttons act as an exclusive pair. mCheckButton2 is assigned just
				// below, before any click can reach this listener.
				mCheckButton.setOnClickListener(new View.OnClickListener() {				
					public void onClick(View v) {
						mTripInfo.myCar = "Y";
						v.setSelected(true);
						mCheckButton2.setSelected(false);
					}
				});
				// The selection is restored from the existing myCar value. When myCar is null,
				// both buttons stay unselected, and confirm treats that as unanswered.
				mCheckButton.setSelected(mTripInfo.myCar != null && mTripInfo.myCar.equals("Y"));
				mCheckButton.setText("예");
				
				mCheckButton2 = (Button)contentView.findViewById(R.id.check_button2);
				mCheckButton2.setOnClickListener(new View.OnClickListener() {				
					public void onClick(View v) {
						mTripInfo.myCar = "N";
						v.setSelected(true);
						mCheckButton.setSelected(false);
					}
				});	
				mCheckButton2.setSelected(mTripInfo.myCar != null && mTripInfo.myCar.equals("N"));
				mCheckButton2.setText("아니오");
			}
			
			// This must run after both date buttons are looked up, because it also attaches their
			// tags and click listener.
			initButtonView();
			
			mAlertDialog = FCAlertDialog.getAlertDialog2(mActivity, null, contentView, mPositiveButtonListener, null);
		    // Turning off cancel-on-outside-touch keeps a stray tap from discarding the dates
		    // picked so far.
		    mAlertDialog.setCanceledOnTouchOutside(false);
			
			initButtonsView();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * This runs again after each accepted date, so labels and selected state always reflect
	 * mTripInfo.
	 */
	private void initButtonView() {
		try {
			boolean selected;
			
			selected = mTripInfo.isStartDaySelected();			
			mStartDayButton.setText(selected?mTripInfo.getStartDayString():"시작날짜");
			mStartDayButton.setSelected(selected);
            mStartDayButton.setTag(1);
			mStartDayButton.setOnClickListener(mTripPeriodButtonClickListener);
			
			selected = mTripInfo.isEndDaySelected();			
			mEndDayButton.setText(selected?mTripInfo.getEndDayString():"종료날짜");
			mEndDayButton.setSelected(selected);
            mEndDayButton.setTag(2);
			mEndDayButton.setOnClickListener(mTripPeriodButtonClickListener);
		} catch (Exception e) {
			FCLog.exLog(e);
		}		
	}
	
    /**
     * The checks run in order. The first failure shows a toast and returns, so the popup stays
     * open and neither onComplete nor super is reached.
     */
    protected void touchConfirmButton() {		
		// ok button
		if (!mTripInfo.isStartDaySelected()) {
			FCToast.showFCToast(getActivity(), "시작날짜를 입력해주세요.");
			return;
		}		
		if (!mTripInfo.isEndDaySelected()) {
			FCToast.showFCToast(getActivity(), "종료날짜를 입력해주세요.");
			return;
		}
		if (mType == 2 && mTripInfo.myCar == null) {
			FCToast.showFCToast(getActivity(), "동행 가능한 차랑 보유 상태를 체크해주세요.");
			return;
		}
		
		if (mListener != null) {
			mListener.onComplete(mTripInfo);
		}
		
		super.touchConfirmButton();
	}			
    
	/**
	 * Each picker opens on the stored date, or on today when none is set. The month is reduced by
	 * 1 for the zero-based picker. An unknown id, or an exception, returns null.
	 */
	public Dialog onCreateDialog(int id) {
    	
		int useInt;
		int year;		
		int month;
		int day;

		try {
			switch (id) {
	
			case (START_DATE_DIALOG_ID) : {
				
				useInt = FCDateHelper.getTodayInteger();
				if (mTripInfo.startDay > 0)
	        		useInt = mTripInfo.startDay;
				year = FCDateHelper.parseYear(useInt);
				month = FCDateHelper.parseMonth(useInt);
				day = FCDateHelper.parseDay(useInt);
				
				FCDatePickerDialog fcDatePickerDialog = new FCDatePickerDialog(getActivity(), mStartDateSetListener, year, month-1, day);
				// Dates are limited to the span from now to 365 days ahead.
				fcDatePickerDialog.setRange(365);
				return fcDatePickerDialog;
			}
	
			case (END_DATE_DIALOG_ID) : {
				
				useInt = FCDateHelper.getTodayInteger();
				if (mTripInfo.endDay > 0)
	        		useInt = mTripInfo.endDay;
				year = FCDateHelper.parseYear(useInt);
				month = FCDateHelper.parseMonth(useInt);
				day = FCDateHelper.parseDay(useInt);
				
				FCDatePickerDialog fcDatePickerDialog = new FCDatePickerDialog(getActivity(), mEndDateSetListener, year, month-1, day);
				fcDatePickerDialog.setRange(365);
				return fcDatePickerDialog;
			}
	
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		
		return null;
	}
	
}
