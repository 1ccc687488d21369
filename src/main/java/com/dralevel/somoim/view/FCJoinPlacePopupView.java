/*
 * Popup inviting the user to join a Jeju companion search for the day from
 * FCDateHelper.getIntegerFromToday(1), with a toggle box underneath. If the box is unchecked,
 * confirming passes the stored trip period to onComplete. If it is checked, confirming starts
 * FCTripHelper.FCRunnable with code 1 on a new thread, and the listener is not called. In both
 * cases the base confirm runs afterwards.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCTripPeriod;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCTripHelper;

public class FCJoinPlacePopupView extends FCBaseAlertDialogView {
    /**
     * Toggled by the check button and read on confirm; false on a new instance.
     */
    public boolean mIsCheck;

    private Button mCheckButton;

    public interface ViewListener extends FCBaseAlertDialogView.ViewListener {
        void onComplete(FCTripPeriod period);
    }
    private ViewListener mListener;

    /**
     * Handed on unchanged to either the listener or the runnable.
     */
    public FCTripPeriod mTripPeriod;

    public FCJoinPlacePopupView(Activity activity, FCJoinPlacePopupView.ViewListener listener, FCTripPeriod period) {
        super(activity, listener);

        mListener = listener;
        mTripPeriod = period;

        initContentView();
    }

    private void initContentView() {

        try {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.view_alertdialog_joinplace, null);

            int day = FCDateHelper.getIntegerFromToday(1);
            TextView textView = (TextView) contentView.findViewById(R.id.text);
            textView.setText(FCDateHelper.parseDay(day) + "일 제주도 동행 찾기에 참여하세요.");

            mCheckButton = (Button)contentView.findViewById(R.id.check_button);
            mCheckButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIsCheck = !mIsCheck;
                    // The button's selected state mirrors mIsCheck, so its look follows each
                    // toggle.
                    view.setSelected(mIsCheck);
                }
            });
            // Syncs the initial look with mIsCheck.
            mCheckButton.setSelected(mIsCheck);

            textView = (TextView) contentView.findViewById(R.id.check_text);
            textView.setText("제주도 여행중이 아닙니다.");

            mAlertDialog = FCAlertDialog.getAlertDialog2(mActivity, null, contentView, mPositiveButtonListener);
            mAlertDialog.setCanceledOnTouchOutside(false); //바깥쪽 터치의 작동을 막음.

            initButtonsView();
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    @Override
    protected void touchConfirmButton() {
        try {
            if (mIsCheck) {
                // The runnable's work is not awaited, so the base confirm below runs right away.
                new Thread(new FCTripHelper.FCRunnable(1, mTripPeriod)).start();
            } else {
                if (mListener != null) {
                    mListener.onComplete(mTripPeriod);
                }
            }

            // Runs on both branches; an exception in either branch is logged and skips this call.
            super.touchConfirmButton();
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }
}
