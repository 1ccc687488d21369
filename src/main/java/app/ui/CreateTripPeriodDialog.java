/*
 * Builds the dialog that collects a trip's start and end day and, in mode 2, whether the user has
 * a car. The answers are kept on the CarCategoryFilter passed in, which refreshButtons reads to
 * label the date buttons. createDatePicker opens a picker wired to the start or end date listener.
 * cancel() acts as the confirm step: it validates tripPeriod, sends it to the event activity as
 * result 19, then closes the dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCEventActivity;

import app.model.CarCategoryFilter;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.handlers.EventActivityListener;

public final class CreateTripPeriodDialog extends DialogBase {

    /**
     * Mode 2 picks the second layout, adds the yes/no car row, and makes the car answer required
     * in cancel().
     */
    public final int mode;
    public final EventActivityListener callback;
    public final CarCategoryFilter tripPeriod;
    public Button startButton;
    public Button endButton;
    /**
     * A single listener is attached to both date buttons, which differ only by the tags 1 and 2
     * that refreshButtons sets on them.
     */
    public final SelectionClickListener dateButtonListener = new SelectionClickListener(this, 2);
    /**
     * The indexes 0 and 1 match the type argument of createDatePicker, which gives the start
     * picker startDateListener and the end picker endDateListener.
     */
    public final DateRangeListener startDateListener = new DateRangeListener(this, 0);
    public final DateRangeListener endDateListener = new DateRangeListener(this, 1);
    public Button yesButton;
    public Button noButton;

    public CreateTripPeriodDialog(int mode, FCEventActivity activity, EventActivityListener callback, CarCategoryFilter period) {
        super(activity, callback);
        this.mode = mode;
        this.callback = callback;
        this.tripPeriod = period;

        try {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int layoutRes = mode == 2 ? R.layout.view_alertdialog_createtripperiod2 : R.layout.view_alertdialog_createtripperiod;
            View contentsView = inflater.inflate(layoutRes, null);

    // Title
            ((TextView) contentsView.findViewById(R.id.text)).setText("여행일정을 공유해주세요.");

    // Date buttons
            this.startButton = (Button) contentsView.findViewById(R.id.startday_button);
            this.endButton = (Button) contentsView.findViewById(R.id.endday_button);

    // Car section (mode == 2)
            if (mode == 2) {
                ((TextView) contentsView.findViewById(R.id.check_text)).setText(SomoimUtil.getLastTwoDigits(SomoimUtil.addDaysYymmdd(1)) + "일 동행 가능한 차량보유");
                this.yesButton = (Button) contentsView.findViewById(R.id.check_button);
                this.yesButton.setOnClickListener(new SelectionClickListener(this, 0));
                String carStatus = period.myCar;
                // Yes is pre-selected only when myCar is exactly "Y" and No only when it is "N". A
                // null myCar leaves both unselected, which cancel() rejects in mode 2.
                this.yesButton.setSelected(carStatus != null && carStatus.equals("Y"));
                this.yesButton.setText("예");

                this.noButton = (Button) contentsView.findViewById(R.id.check_button2);
                this.noButton.setOnClickListener(new SelectionClickListener(this, 1));
                String carStatus2 = period.myCar;
                this.noButton.setSelected(carStatus2 != null && carStatus2.equals("N"));
                this.noButton.setText("아니오");
            }

    // Refresh buttons and create dialog
            refreshButtons();
            // If any step above throws, the catch only logs it, so this.dialog stays unset and
            // setListeners is not reached.
            Dialog dialog = PurchaseHelper.createViewDialog(activity, null, contentsView, (BlackContentAlertListener) this.callbacks);
            this.dialog = dialog;
            // A touch outside the dialog does not close it.
            dialog.setCanceledOnTouchOutside(false);
            setListeners();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void cancel() {
        Activity activity = (Activity) this.activity;
        CarCategoryFilter period = this.tripPeriod;

        // Checks run in the order start, end, car, and only the first missing value is reported
        // while the dialog stays open. For example, with neither day set, only the start-day toast
        // appears.
        if (!period.hasStartDay()) {
            PurchaseHelper.showToastOnUi(0, activity, "시작날짜를 입력해주세요.");
        } else if (!period.hasEndDay()) {
            PurchaseHelper.showToastOnUi(0, activity, "종료날짜를 입력해주세요.");
        } else if (this.mode == 2 && period.myCar == null) {
            PurchaseHelper.showToastOnUi(0, activity, "동행 가능한 차랑 보유 상태를 체크해주세요.");
        } else {
            EventActivityListener callback = this.callback;
            if (callback != null) {
                // Result code 19 passes tripPeriod itself, the same object the constructor
                // received, not a copy.
                callback.activity.onDialogResult(19, period);
            }
            // The dialog is dismissed only after validation passes. A null callback skips the
            // report but still closes it.
            dismiss2();
        }
    }

    /**
     * Rewrites both date buttons from tripPeriod. A set day shows its label in the selected state,
     * and an unset day shows the placeholder unselected. Because tag and listener are set again on
     * each call, it can be rerun after a date changes.
     */
    public final void refreshButtons() {
        SelectionClickListener listener = this.dateButtonListener;
        CarCategoryFilter period = this.tripPeriod;

        try {
    // Start day
            Button startBtn = this.startButton;
            Button endBtn = this.endButton;
            boolean hasStart = period.hasStartDay();
            startBtn.setText(hasStart ? period.startDayLabel() : "시작날짜");
            startBtn.setSelected(hasStart);
            startBtn.setTag(Integer.valueOf(1));
            startBtn.setOnClickListener(listener);

    // End day
            boolean hasEnd = period.hasEndDay();
            endBtn.setText(hasEnd ? period.endDayLabel() : "종료날짜");
            endBtn.setSelected(hasEnd);
            endBtn.setTag(Integer.valueOf(2));
            endBtn.setOnClickListener(listener);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Returns a picker for type 0 (start) or 1 (end), and null for any other type or if building
     * throws. It opens on the stored day, or on today when that day is 0 or less. The yymmdd value
     * is split into parts, and the month is lowered by one because DatePickerDialog counts months
     * from 0. Choices are limited to today through 365 days ahead.
     */
    public final DateRangePickerDialog createDatePicker(int type) {
        CarCategoryFilter period = this.tripPeriod;

        switch (type) {
            case 0:
                try {
                    int startDate = period.startDay > 0 ? period.startDay : SomoimUtil.getTodayYymmdd();
                    int year = SomoimUtil.yymmddToYear(startDate);
                    int month = SomoimUtil.yymmddToMonth(startDate);
                    int day = SomoimUtil.getLastTwoDigits(startDate);
                    DateRangePickerDialog picker = new DateRangePickerDialog((Activity) this.activity, 5, this.startDateListener, year, month - 1, day);
                    picker.limitDaysFromToday(365);
                    return picker;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return null;
                }

            case 1:
                try {
                    int endDate = period.endDay > 0 ? period.endDay : SomoimUtil.getTodayYymmdd();
                    int year = SomoimUtil.yymmddToYear(endDate);
                    int month = SomoimUtil.yymmddToMonth(endDate);
                    int day = SomoimUtil.getLastTwoDigits(endDate);
                    DateRangePickerDialog picker = new DateRangePickerDialog((Activity) this.activity, 5, this.endDateListener, year, month - 1, day);
                    picker.limitDaysFromToday(365);
                    return picker;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return null;
                }

            default:
                return null;
        }
    }
}
