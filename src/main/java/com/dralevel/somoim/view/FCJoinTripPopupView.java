/*
 * Dialog for writing a greeting when joining a trip group. Non-empty text is passed to onComplete
 * and then the base confirm runs; empty text shows a toast and stops there.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.helper.FCToast;

public class FCJoinTripPopupView extends FCBaseAlertDialogView {
    public interface ViewListener extends FCBaseAlertDialogView.ViewListener {
        void onComplete(String content);
    }
    private ViewListener mListener;

    public FCJoinTripPopupView(Activity activity, ViewListener listener) {
        super(activity, listener);

        mListener = listener;
        initContentView();
    }

    private void initContentView() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.view_alertdialog_jointrip, null);

        TextView textView = (TextView) contentView.findViewById(R.id.text);
        textView.setText("가입인사를 작성해주세요.");

        // Assigns the field inherited from the base class rather than a local one.
        mEditText = (EditText) contentView.findViewById(R.id.edittext);

        AlertDialog.Builder ab = FCAlertDialog.getAlertDialogBuilder(mActivity);
        ab.setTitle(null)
                .setView(contentView)
                .setPositiveButton("확인", mPositiveButtonListener)
                .setNegativeButton("취소", null)
                .setCancelable(true);

        mAlertDialog = ab.create();
        // setCancelable(true) still lets the back key close the dialog; only outside touches are
        // blocked.
        mAlertDialog.setCanceledOnTouchOutside(false); //바깥쪽 터치의 작동을 막음.

        initButtonsView();
    }

    @Override
    protected void touchConfirmButton() {
        String content = getEditTextContent();
        // Empty content never reaches the listener or the base confirm.
        if (FCString.isEmptyText(content)) {
            FCToast.showFCToast(getActivity(), "가입인사를 작성해주세요.");
            return;
        }

        if (mListener != null) {
            mListener.onComplete(content);
        }

        super.touchConfirmButton();
    }
}
