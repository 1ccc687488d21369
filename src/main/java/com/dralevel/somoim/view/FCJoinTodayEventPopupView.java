/*
 * Dialog asking for an attendance greeting for an event, built on the base class's edit-text
 * helpers for content, hint and maximum length. Typed text is cut down to getTextLengthMax() as it
 * changes. The keyboard's done key and the positive button both lead to touchConfirmButton. Empty
 * content shows an alert. Otherwise the base confirm runs only if onComplete returns true, or if
 * there is no listener.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCString;

public class FCJoinTodayEventPopupView extends FCBaseAlertDialogView {
    public interface ViewListener extends FCBaseAlertDialogView.ViewListener {
        /**
         * Returning false stops the base confirm from running.
         */
        boolean onComplete(String content);
    }
    private FCJoinTodayEventPopupView.ViewListener mListener;

    public FCJoinTodayEventPopupView(Activity activity, FCJoinTodayEventPopupView.ViewListener listener){
        super(activity, listener);

        mListener = listener;

        initContentView();
    }

    private void initContentView(){
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.view_alertdialog_jointodayevent, null);

            EditText ed = (EditText) contentView.findViewById(R.id.edit);
            // The field is handed to the base class; the hint and content calls below don't name
            // it.
            initEditText(ed);
            ed.addTextChangedListener(mTextWatcher);

            //hint설정.
            setEditTextHint("참석인사를 작성해주세요.");

            ed.setOnEditorActionListener(new TextView.OnEditorActionListener() { //키보드의 완료 버튼 이벤트 처리
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the done action confirms; returning true consumes it, while other
                    // actions and a confirm that throws return false.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {
                            touchConfirmButton();
                            return true;
                        } catch (Exception e) {
                            FCLog.exLog(e);
                        }
                    }

                    return false;
                }
            });

            mAlertDialog = FCAlertDialog.getAlertDialog2(mActivity, "번개 참석", contentView, mPositiveButtonListener);
            mAlertDialog.setCanceledOnTouchOutside(false); //바깥쪽 터치의 작동을 막음.

            initButtonsView();
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    @Override
    protected void touchConfirmButton() {
        try {
            String content = getEditTextContent();
            if (FCString.isEmptyText(content)) {
                FCAlertDialog.showAlertDialog(getActivity(), "참석인사를 작성해주세요.");
                return;
            }

            // A false result is logged and the base confirm is skipped.
            if (mListener != null) { if (mListener.onComplete(content) == false) {FCLog.eLog("mListener onComplete return false"); return;} }
            super.touchConfirmButton();
        }catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Caps the length instead of rejecting input: with a max of 100 and a paste that makes 130
     * characters, delete(100, 130) drops the last 30. That delete fires the watcher again, but the
     * second pass finds the length within the max and does nothing.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (editable.length() > getTextLengthMax()) {
                    editable.delete(getTextLengthMax(), editable.length());
                }
            }catch(Exception e){
                FCLog.exLog(e);
            }
        }
    };
}
