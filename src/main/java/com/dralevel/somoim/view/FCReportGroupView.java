/*
 * A dialog collects the text of a report against a group. The constructor builds it with a hinted
 * text field and no close on outside touch. Its confirm handler replaces the base class's step. It
 * ignores blank input, passes the text to the listener, and runs the base confirm step only when
 * the listener accepts or none is set.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCString;

public class FCReportGroupView extends FCBaseAlertDialogView {
    private ViewListener mListener;

    public interface ViewListener extends FCBaseAlertDialogView.ViewListener
    {
        /**
         * Return false to keep the dialog open, for example when submitting the report failed.
         */
        boolean onComplete(String reportContent);
    }

    // Constructor
    //////////////////////////////////////////////////////
    public FCReportGroupView(Activity activity, ViewListener listener)
    {
        super(activity, listener);
        mListener = listener;

        initContentView();
    }

    // Private
    //////////////////////////////////////////////////////
    private void initContentView()
    {
        try {
            LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View layout = inflater.inflate(R.layout.view_alertdialog_reportgroup, null); // parent
            mEditText = (EditText)layout.findViewById(R.id.edittext);
            mEditText.setHint("허위신고 시 이용이 제한될 수 있습니다.");
            mEditText.setHintTextColor(FCColor.HINT_TEXT_COLOR);

            mAlertDialog = FCAlertDialog.getAlertDialog2(
                    mActivity,
                    "신고내용을 기재해주세요.",
                    layout,
                    mPositiveButtonListener);
            // Touching outside does not dismiss, so a half-written report is not lost by accident.
            mAlertDialog.setCanceledOnTouchOutside(false);

            initButtonsView();
        }
        catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }


    // Override
    //////////////////////////////////////////////////////
    @Override
    protected void touchConfirmButton()
    {
        try {
            String text = getEditTextContent();

            // Empty text simply returns. The dialog stays open with no message.
            if (FCString.isEmptyText(text))
                return;

            if (mListener != null)
            {
                // With a null listener, the base confirm step runs directly and the text goes
                // nowhere.
                if (mListener.onComplete(text) == false)
                {
                    FCLog.eLog("mListener onComplete return false");
                    return;
                }
            }

            super.touchConfirmButton();
        } catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }
}
