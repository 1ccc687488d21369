/*
 * Wraps an input bar inside a supplied view: an EditText, a send control and an optional extra
 * button. The constructor binds the views and attaches a TextWatcher that cuts input longer than
 * mTextLengthMax, which defaults to 340 characters. Send and extra-button taps go to the Listener,
 * if one is set. addTag appends an "@name " mention to the text and records "fcid:name" in a list
 * the caller supplies. The extra button is bound only by a separate initEditTextButton call; until
 * then setEditTextButtonVisible has no effect.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;

public class FCInputTextView {

    private Activity mActivity;
    private Listener mListener;

    public EditText mInputEditText;
    public TextView mSendButton; //글쓰기 버튼
    public Button mEditTextButton; //에디트텍스트 추가 버튼
    public View mView; //backgroundView

    /**
     * The activity is used only by addTag to look up the input method service, and it can be
     * replaced later through setActivity.
     */
    public FCInputTextView(Activity activity, View view, Listener listener)
    {
        mActivity = activity;
        mListener = listener;
        mView = view;

        initView();
    }

    /**
     * Unlike the other methods, this one has no try block, so a layout without these ids makes the
     * constructor throw.
     */
    public void initView()
    {
        View rootView = mView;

        mInputEditText = (EditText)rootView.findViewById(R.id.inputtext_edittext);

        //글쓰기 버튼
        mSendButton = (TextView)rootView.findViewById(R.id.inputtext_sendbutton);

        // mTextWatcher and mTextLengthMax are field initializers, which run before the constructor
        // body, so both are set by the time this line runs.
        mInputEditText.addTextChangedListener(mTextWatcher); //글쓰기
        mInputEditText.setHintTextColor(FCColor.HINT_TEXT_COLOR);
        mSendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.onClickSendButton();
                }
            }
        });
    }

    public void requestFocus()
    {
        if (mView != null)
        {
            mView.requestFocus();
        }
    }
    public void setVisibility(int visibility)
    {
        if (mView != null)
        {
            mView.setVisibility(visibility);
        }
    }


    // -------------------------------------------------------------------------------------------
    // 태깅 @ 관련 Code
    // -------------------------------------------------------------------------------------------

    //태깅@
    public void addTag(String fcid, String name, ArrayList<String> taggingArrays)
    {
        try {
            // A null fcid or name returns early and leaves both the text and the caller's list
            // unchanged.
            if (fcid == null) {
                FCLog.eLog("fcid is null error");
                return;
            }

            if (name == null) {
                FCLog.eLog("name is null error");
                return;
            }

            EditText editText = mInputEditText;
            String text = editText.getText().toString();

            // The name must be followed by a space or the end of the text, so "@Kim" in the text
            // does not block tagging the name "Ki".
            if (isAlreadyTagged(text, name)) {
                FCLog.dLog("already tagged : " + name);
                return; //이미 태깅되어 있는 경우 다시 태깅X
            }

            // For example, fcid "123" and name "Kim" give "123:Kim". Because of the earlier
            // return, an entry is added only when the name is not yet tagged in the text. A null
            // list skips this record but the text is still updated.
            String tagText = fcid + ":" + name;
            if (taggingArrays != null) {
                taggingArrays.add(tagText);
            }

            //text 포맷 정리
            if (text.endsWith(" ")) {
                text = text + "@" + name + " ";
            }
            else {
                text = text + " @" + name + " ";
            }

            editText.setText(text);
            editText.setSelection(text.length());          //커서 마지막으로 이동.

            // This forces the soft keyboard open on the field. A null activity causes a
            // NullPointerException, which the catch below logs.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    public boolean isAlreadyTagged(String text, String name)
    {
        String tag = "@" + name;
        return text.contains(tag + " ") || text.endsWith(tag);
    }

    // -------------------------------------------------------------------------------------------
    //글씨 input 처리
    // -------------------------------------------------------------------------------------------
    public int mTextLengthMax = 340; //입력 가능한 최대 글자 수

    /**
     * EditText에 Data 들어오는 조건 제어.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence c, int start, int before, int count) {}
        public void beforeTextChanged(CharSequence c, int start, int count, int after) {}

        // Deleting from the Editable triggers this method again, but the length then equals the
        // limit, so it stops. For example, with a limit of 340, pasting up to 350 characters drops
        // characters 340 to 349.
        public void afterTextChanged(Editable c) {
            try{
                if (c.length() > mTextLengthMax)
                {
                    c.delete(mTextLengthMax, c.length());
                }
            }catch(Exception e){
                FCLog.exLog(e);
            }
        }
    };

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }
    public void setHint(String hint)
    {
        mInputEditText.setHint(hint);
    }

    /**
     * The watcher reads the field on each edit, so a new limit takes effect on the next change and
     * does not trim text already present.
     */
    public void setTextLengthMax(int textLengthMax) {
        this.mTextLengthMax = textLengthMax;
    }

    public interface Listener {
        void onClickSendButton();
        /**
         * Fires only after initEditTextButton has wired the extra button.
         */
        void onClickEditTextButton();
    }

    /**
     * Call this after construction. If the id is missing, the exception is logged and
     * mEditTextButton stays null.
     */
    public void initEditTextButton() {
        try {
            mEditTextButton = (Button) mView.findViewById(R.id.inputtext_edittext_button);
            setEditTextButtonVisible(true);
            mEditTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickEditTextButton();
                    }
                }
            });
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void setEditTextButtonVisible(boolean visible)
    {
        // Before initEditTextButton has bound the button, this call does nothing.
        if (mEditTextButton != null){
            mEditTextButton.setVisibility(visible == true ? View.VISIBLE : View.GONE);
        }
    }
}
