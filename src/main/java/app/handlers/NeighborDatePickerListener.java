/*
 * Handles a date chosen in the neighbour tab's date picker and writes it into the search condition
 * as the start day (kind 0) or the end day (any other kind), then reloads. Each date is packed as
 * year*10000 + (month+1)*100 + day, so packed values compare in calendar order. A choice that
 * would put the start after the end shows a toast and changes nothing.
 */
package app.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCTabNeighborActivity;

public final class NeighborDatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final FCTabNeighborActivity activity;

    public NeighborDatePickerListener(FCTabNeighborActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        switch (kind) {
            case 0:
                // DatePicker months run from 0 to 11, hence the +1. For example, month 0 and day 9
                // add 109 to year*10000.
                int temp = (year * 10000) + ((month + 1) * 100) + day;
                try {
                    // An endDay of 0 or below counts as not set, so any start day is accepted.
                    if ((activity.searchCondition.endDay > 0) && (temp > activity.searchCondition.endDay)) {
                        PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, this.activity, "종료일 이전의 날짜로 선택해주세요.");
                        return;
                    }
                    activity.searchCondition.startDay = temp;
                    activity.reloadData();
                    break;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    break;
                }
            default:
                int temp2 = (year * 10000) + ((month + 1) * 100) + day;
                try {
                    // The same check from the other side: the end day may not fall before a start
                    // day that has been set.
                    if ((activity.searchCondition.startDay > 0) && (temp2 < activity.searchCondition.startDay)) {
                        PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, this.activity, "시작일 이후의 날짜로 선택해주세요.");
                        return;
                    }
                    activity.searchCondition.endDay = temp2;
                    activity.reloadData();
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
        }
    }
}
