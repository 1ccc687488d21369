/*
 * Shows a dialog for writing an invitation message for a group, built on FCBaseAlertDialogView. It
 * inflates a layout with an EditText, stores that field in the inherited mEditText, and builds the
 * alert through FCAlertDialog.getAlertDialog2 with the inherited positive-button listener. On
 * confirm, an empty message shows a toast and keeps the dialog open. Otherwise
 * ViewListener.onComplete receives the group and the text, and only a true result, or a missing
 * listener, lets the base confirm handling run.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.helper.FCToast;

/**
 * 회원 초대하기
 */
public class FCInviteNeighborView extends FCBaseAlertDialogView {

    /**
     * The group is passed back unchanged to onComplete.
     */
    public FCGroupInfo mGroup;
    private ViewListener mListener;

    public FCInviteNeighborView(Activity activity, FCGroupInfo groupInfo, ViewListener viewListener)
    {
        super(activity, viewListener);
        mListener = viewListener;
        mGroup = groupInfo;

        initContentView();
    }

    private void initContentView()
    {
        try{
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View root = inflater.inflate(R.layout.view_alertdialog_inviteneighbor, null);

            EditText editText = (EditText)root.findViewById(R.id.edittext);
            mEditText = editText;
            editText.setHint("초대 메시지를 작성해주세요.");
            editText.setHintTextColor(FCColor.HINT_TEXT_COLOR);

            String title = "초대하기";
            mAlertDialog = FCAlertDialog.getAlertDialog2(
                    mActivity,
                    title,
                    root,
                    mPositiveButtonListener);

            // Taps outside the dialog do not cancel it, so it closes only through its own
            // controls.
            mAlertDialog.setCanceledOnTouchOutside(false);

            // Runs after mAlertDialog has been assigned above.
            initButtonsView();

        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    protected void touchConfirmButton()
    {
        try{
            String chat = getEditTextContent();

            // An empty message leaves the dialog open and shows a toast.
            if (FCString.isEmptyText(chat))
            {
                FCToast.showFCToast(getActivity(), "초대 메시지를 작성해주세요");
                return;
            }

            if (mListener != null) {
                // A false result keeps the dialog open and skips the base confirm step. With no
                // listener, the base step runs directly.
                if (mListener.onComplete(mGroup, chat) == false) {
                    FCLog.eLog("mListener onComplete return false");
                    return;
                }
            }

            super.touchConfirmButton();

        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    public interface ViewListener extends FCBaseAlertDialogView.ViewListener {
        boolean onComplete(FCGroupInfo mGroup, String chatedit);
    }

}
