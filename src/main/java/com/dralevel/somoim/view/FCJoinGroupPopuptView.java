/*
 * Shows the dialog for writing a greeting when joining a group, with the user's own image shown
 * above the text field. The EditText goes through the inherited initEditText, gets a
 * length-limiting watcher, and confirms when the keyboard's Done action is used. Tapping the frame
 * image hides the keyboard, passes the current text to onCallAlbum and dismisses the dialog.
 * Confirming checks three things in order: the user has an image, the greeting is non-empty, and
 * the listener approves. Only then does the base confirm step run. show(String) fills the field
 * with non-null text before showing.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCMyImageHelper;
import com.dralevel.somoim.helper.FCString;

/**
 * 모임 가입하기
 */
public class FCJoinGroupPopuptView extends FCBaseAlertDialogView {

    private ViewListener mListener;

    public FCJoinGroupPopuptView(Activity activity, ViewListener viewListener)
    {
        super(activity, viewListener);
        mListener = viewListener;

        initContentView();
    }

    private void initContentView()
    {
        try{
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View root = inflater.inflate(R.layout.view_alertdialog_joingroup, null);

            EditText editText = (EditText)root.findViewById(R.id.edittext);
            initEditText(editText);
            // The limit comes from getTextLengthMax() on each edit, not from a local field.
            editText.addTextChangedListener(mTextWatcher);
            setEditTextHint("가입인사를 작성해주세요!");
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true for Done handles the key here. Any other action returns
                    // false, so the default editor handling runs.
                    if(actionId == EditorInfo.IME_ACTION_DONE)
                    {
                        try{
                            touchConfirmButton();
                            return true;

                        }catch(Exception e){
                            FCLog.exLog(e);
                        }
                    }

                    return false;
                }

            });

            String title = null;
            mAlertDialog = FCAlertDialog.getAlertDialog2(
                    mActivity,
                    title,
                    root,
                    mPositiveButtonListener);

            // Taps outside the dialog do not cancel it.
            mAlertDialog.setCanceledOnTouchOutside(false);

            initButtonsView();

            ImageView imageView = (ImageView)root.findViewById(R.id.face_image);
            // The image is set only here during setup, so a change made afterward is not shown in
            // this instance.
            Drawable drawable = FCApp.myImage();
            imageView.setImageDrawable(drawable);
            ImageView imageView2 = (ImageView)root.findViewById(R.id.frame_image);
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touchMyImageButton();
                }
            });

            TextView textView = (TextView)root.findViewById(R.id.text);
            textView.setText("가입인사를 작성해주세요.");

        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * Null text keeps the current content, and the base show still runs.
     */
    public void show(String text)
    {
        try{
            if (text != null) {
                setEditTextContent(text);
            }

            super.show();

        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * The keyboard is hidden before the text is read. The dialog is dismissed whether or not a
     * listener exists.
     */
    private void touchMyImageButton() {
        hideSoftKeyboard();

        String chatedit = getEditTextContent();

        if (mListener != null) {
            mListener.onCallAlbum(chatedit);
        }

        dismiss();
    }

    @Override
    protected void touchConfirmButton()
    {
        try {
            // Without an image, the user gets the image dialog instead. Its confirm goes to
            // touchMyImageButton, which dismisses this dialog.
            if(FCMyInfo.hasImage() == false) {
                FCMyImageHelper.showDialog(getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        touchMyImageButton();
                    }
                });
                return;
            }

            String chatedit = getEditTextContent();
            // An empty greeting shows an alert dialog and leaves this dialog open.
            if (FCString.isEmptyText(chatedit)) {
                FCAlertDialog.showAlertDialog(getActivity(), "가입인사를 작성해주세요.");
                return;
            }

            if (mListener != null) {
                // A false result keeps the dialog open and skips the base confirm step.
                if (mListener.onComplete(chatedit) == false) {
                    FCLog.eLog("mListener onComplete return false");
                    return;
                }
            }

            super.touchConfirmButton();
        } catch(Exception e){
            FCLog.exLog(e);
        }
    }


    // -------------------------------------------------------------------------------------------
    //글씨 input 처리
    // -------------------------------------------------------------------------------------------
    /**
     * EditText에 Data 들어오는 조건 제어.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence c, int start, int before, int count) {}
        public void beforeTextChanged(CharSequence c, int start, int count, int after) {}

        public void afterTextChanged(Editable c) {
            try{
                // For example, with a limit of 100, typing up to 105 characters removes characters
                // 100 to 104. The delete triggers the watcher again, but by then the length equals
                // the limit.
                if (c.length() > getTextLengthMax())
                {
                    c.delete(getTextLengthMax(), c.length());
                }
            }catch(Exception e){
                FCLog.exLog(e);
            }
        }
    };

    public interface ViewListener extends FCBaseAlertDialogView.ViewListener {
        boolean onComplete(String chatedit);
        /**
         * Receives the draft text, because the dialog is dismissed right after this call.
         */
        void onCallAlbum(String chatedit);
    }
}
