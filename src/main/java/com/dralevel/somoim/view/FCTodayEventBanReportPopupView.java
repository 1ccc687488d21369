/*
 * Confirmation dialog about the member named in an FCTodayJoinEvent, with a separate report area.
 * The constructor inflates a custom layout and builds the alert dialog with the base class's
 * positive-button listener. It also fills the warning text with the member's name. Confirming
 * first asks the listener's onComplete with that member's id; only a true result, or no listener
 * at all, lets the base confirm handling run. A tap on the report area calls onReport.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCTodayJoinEvent;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCLog;

public class FCTodayEventBanReportPopupView extends FCBaseAlertDialogView {

    private ViewListener mListener;
    private FCTodayJoinEvent mTodayJoinEvent;
    public static interface ViewListener extends FCBaseAlertDialogView.ViewListener {
        boolean onComplete(String memberId);
        void onReport();
    }
    public FCTodayEventBanReportPopupView(Activity activity, ViewListener listener, FCTodayJoinEvent todayJoinEvent) {
        super(activity, listener);
        mListener = listener;
        mTodayJoinEvent = todayJoinEvent;
        initContentView();
    }

    /**
     * A null mTodayJoinEvent throws while the main text is built. The dialog already exists by
     * then, so that text keeps the layout's default and the exception is only logged.
     */
    private void initContentView() {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_alertdialog_banreport_todayevent, null);

            mAlertDialog = FCAlertDialog.getAlertDialog2(mActivity, null, view, mPositiveButtonListener);
            initButtonsView();

            view.findViewById(R.id.report_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touchReportButton();
                }
            });

            TextView tv = (TextView)view.findViewById(R.id.report_text);
            tv.setText("신고할 내용이 있다면 알려주세요.");

            tv = (TextView)view.findViewById(R.id.main_text);
            String text = "정당하지 않은 사유(이유없는 강퇴, 성별에 따른 강퇴)로 사용 시 이용이 제한될 수 있습니다.\n"
                            + mTodayJoinEvent.memberName + "님을 강퇴하시겠습니까?";
            tv.setText(text);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    protected void touchConfirmButton() {
        try {
            if (mListener != null) {
                if (!mListener.onComplete(mTodayJoinEvent.memberId)) {
                    FCLog.eLog("mListener onComplete return false");
                    return;
                }
            }

            super.touchConfirmButton();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void touchReportButton() {
        if (mListener != null) {
            mListener.onReport();
        }
    }
}
