/*
 * Two Android dialogs ask the user for a map link. The dialog is built once in the constructor,
 * and show() optionally prefills the text field. The confirm handler replaces the base class's
 * confirm step. It validates the text and hands it to the listener, which can veto closing. The
 * edit field and dialog fields it fills (mEditText, mAlertDialog) belong to the base class, whose
 * initButtonsView and confirm step are called after setup and after acceptance.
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
import com.dralevel.somoim.helper.FCMapHelper;
import com.dralevel.somoim.helper.FCUrlHelper;

// 구글지도, 네이버지도, 카카오지도
public class FCMapInsertPopupView extends FCBaseAlertDialogView {
    private ViewListener mListener;

    public interface ViewListener extends FCBaseAlertDialogView.ViewListener
    {
        /**
         * Returning false keeps the dialog on screen, because the base class's confirm step is
         * then skipped.
         */
        boolean onComplete(String url);
    }

    // Constructor
    //////////////////////////////////////////////////////
    public FCMapInsertPopupView(Activity activity, ViewListener listener)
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
            View layout = inflater.inflate(R.layout.view_alertdialog_mapinsert, null); // parent
            mEditText = (EditText)layout.findViewById(R.id.edittext);
            mEditText.setHint("예시) https://maps.app.goo.gl/ywfN9WonaMTqT2Bu9");
            mEditText.setHintTextColor(FCColor.HINT_TEXT_COLOR);

            mAlertDialog = FCAlertDialog.getAlertDialog2(
                    mActivity,
                    "지도URL을 입력해주세요.\n(구글맵, 네이버맵, 카카오맵)",
                    layout,
                    mPositiveButtonListener);
            // Outside touches don't close the dialog, so the entered link is only lost by an
            // explicit button.
            mAlertDialog.setCanceledOnTouchOutside(false);

            initButtonsView();
        }
        catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }


    // Public
    //////////////////////////////////////////////////////
    public void show(String url)
    {
        try
        {
            // Only text that FCUrlHelper.isURL accepts is prefilled. Otherwise the field keeps
            // whatever it already held.
            if (FCUrlHelper.isURL(url))
                mEditText.setText(url);

            super.show();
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
            String url = getEditTextContent();
            // The typed text goes through parseURL first. Validation, the log line and the
            // listener all see that parsed value, not the raw input.
            url = FCUrlHelper.parseURL(url);
            FCLog.tLog("url = " + url);

            // A link that is not an accepted map link shows an alert and returns, so the dialog
            // stays open for correction.
            if (FCMapHelper.isValidMapURL(url) == false)
            {
                FCAlertDialog.showAlertDialog(getActivity(), "올바른 지도URL을 입력해주세요.\n(구글맵, 네이버맵, 카카오맵)");
                return;
            }

            if (mListener != null)
            {
                // With a null listener, no veto is possible and the base confirm step runs
                // directly.
                if (mListener.onComplete(url) == false)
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
