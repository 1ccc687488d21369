/*
 * Dialog that asks for a short private message to one member and hands the text to a listener. The
 * constructor stores the listener and member name, then builds an AlertDialog from an inflated
 * layout with a titled text field; the base class supplies the edit field, dialog and button
 * wiring. On confirm the typed text goes to ViewListener.onComplete before the base class's own
 * confirm handling.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCString;

public class FCWhisperChatPopupView extends FCBaseAlertDialogView {

	private ViewListener mListener;
	
	private String mMemberName;
	
    public interface ViewListener extends FCBaseAlertDialogView.ViewListener {
    	void onComplete(String message);
    }
    
    /**
     * Fields are set before initContentView because it reads mMemberName for the prompt text.
     */
    public FCWhisperChatPopupView(Activity activity, final ViewListener listener, String memberName) {
        super(activity, listener);
        mListener = listener;
        mMemberName = memberName;
        initContentView();
    }

	private void initContentView(){
        try{            
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.view_alertdialog_whisperchat, null);
                        
            TextView textView = (TextView) contentView.findViewById( R.id.text);
            // The prompt line is built from the member name and a fixed Korean suffix.
            textView.setText(mMemberName+"님에게 귓속말 보내기");
            
            mEditText = (EditText) contentView.findViewById(R.id.edit);
            mEditText.setHint("메시지를 작성해주세요.");
            mEditText.setHintTextColor(FCColor.HINT_TEXT_COLOR);
                        
            AlertDialog.Builder dialogBuilder = FCAlertDialog.getAlertDialogBuilder(mActivity);
            // Back cancels the dialog, but a touch outside it does not; the negative button has no
            // listener, so it only closes the dialog.
            dialogBuilder
                .setTitle(null)
                .setView(contentView)
                .setPositiveButton("확인", mPositiveButtonListener)
                .setNegativeButton("취소", null)
                .setCancelable(true);
            
            mAlertDialog = dialogBuilder.create();
            mAlertDialog.setCanceledOnTouchOutside(false);
            
            // 버튼 따로 커스텀
            initButtonsView();
            
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
	
	/**
	 * When the message is empty, neither the listener nor super.touchConfirmButton runs; otherwise
	 * the listener gets the text first.
	 */
	@Override
	protected void touchConfirmButton() {
		
		String message = getEditTextContent(); 
		if(FCString.isEmptyText(message)) return;
		
		if(mListener != null) mListener.onComplete(message);
		
		super.touchConfirmButton();
	}

}
