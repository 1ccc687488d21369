/*
 * A comment-editing dialog serves three comment kinds: album replies, today comments and
 * neighbourhood comments. Each typed show() overload records the kind in mType and keeps the
 * clone() of the comment. It then calls show(String), which picks the length cap from mType and
 * fills the field. A TextWatcher trims input beyond that cap as the user types. On confirm, mType
 * routes the new text into the stored object and the matching listener overload. The dialog closes
 * only when that overload returns true.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCComment;
import com.dralevel.somoim.data.FCNGComment;
import com.dralevel.somoim.data.FCTodayComment;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCString;

public class FCModifyCommentView extends FCBaseAlertDialogView {
    /**
     * These values tag which of the three stored comment fields is active. Only the field matching
     * mType is read on confirm.
     */
    public static final int TYPE_COMMENT_REPLY   = 1; // 그룹앨범 답글
    public static final int TYPE_TODAY_COMMENT   = 2; // 오늘댓글
    public static final int TYPE_NEIGHBOR_COMMENT= 3; // 동네... 밤낮 댓글
    private int mType;
    private FCComment mComment; // 그룹앨범 답글
    private FCTodayComment mTodayComment; // 오늘답글
    private FCNGComment mNGComment; // 동네... 밤낮
    private ViewListener mListener;

    /**
     * Each onModify overload returns whether the edit succeeded. False leaves the dialog open.
     */
    public static interface ViewListener extends FCBaseAlertDialogView.ViewListener
    {
        boolean onModify(FCComment comment);
        boolean onModify(FCTodayComment todayComment);
        boolean onModify(FCNGComment ngComment);
    }

    // Constructor
    //////////////////////////////////////////////////////
    public FCModifyCommentView(Activity activity, ViewListener listener)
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
            View layout = inflater.inflate(R.layout.view_alertdialog_modifycomment, null); // parent
            // The emoticon area of the shared layout is hidden, so only plain text is edited here.
            layout.findViewById(R.id.emoticon_layout).setVisibility(View.GONE);
            mEditText = (EditText)layout.findViewById(R.id.edittext);
            mEditText.addTextChangedListener(mTextWatcher);
            mAlertDialog = FCAlertDialog.getAlertDialog2(
                    mActivity,
                    "댓글수정",
                    layout,
                    mPositiveButtonListener);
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
    public void show(FCComment comment)
    {
        try
        {
            mType = TYPE_COMMENT_REPLY;
            // The edited text is later written into this clone() result, not into the argument the
            // caller passed. The argument's content is still what prefills the field.
            mComment = comment.clone();
            show(comment.content);
        }
        catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }

    public void show(FCTodayComment comment)
    {
        try
        {
            mType = TYPE_TODAY_COMMENT;
            mTodayComment = comment.clone();
            show(comment.content);
        }
        catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }

    public void show(FCNGComment ngComment)
    {
        try
        {
            mType = TYPE_NEIGHBOR_COMMENT;
            mNGComment = ngComment.clone();
            show(ngComment.content);
        }
        catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }

    /**
     * mType must already be set by a typed overload before this runs, since the cap depends on it.
     * Called directly, it uses whatever kind was last set.
     */
    public void show(String comment)
    {
        try
        {
            // 텍스트 라밋
            setTextLengthMax(500);
            // Today comments get 340 characters and every other kind gets 500. Because the cap is
            // set before setText, a longer original is trimmed by the watcher as it is loaded.
            if (mType == TYPE_TODAY_COMMENT)
                setTextLengthMax(340);

            mEditText.setText(comment);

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
            String text = getEditTextContent();

            // Blank input returns without closing or notifying the listener.
            if (FCString.isEmptyText(text))
                return;

            // The default false also covers a null listener or an unset mType (0). In both cases
            // the dialog stays open.
            boolean result = false;
            if (mType == TYPE_COMMENT_REPLY) // 그룹앨범 답글
            {
                mComment.content = text;
                if (mListener != null)
                    result = mListener.onModify(mComment);
            }
            else if (mType == TYPE_TODAY_COMMENT) // 오늘댓글
            {
                mTodayComment.content = text;
                if (mListener != null)
                    result = mListener.onModify(mTodayComment);
            }
            else if (mType == TYPE_NEIGHBOR_COMMENT) // 동네... 밤낮
            {
                mNGComment.content = text;
                if (mListener != null)
                    result = mListener.onModify(mNGComment);
            }

            if (result == false)
            {
                FCLog.eLog("ui return false");
                return;
            }

            super.touchConfirmButton();
        } catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Editing the Editable here triggers this callback again. On that second pass the length
        // equals the cap and nothing happens. Example: with cap 340 and a 400-character paste,
        // characters 340 to 399 are deleted, leaving 340.
        public void afterTextChanged(Editable editable) {
            try
            {
                if (editable.length() > getTextLengthMax())
                {
                    editable.delete(getTextLengthMax(), editable.length());
                }
            } catch( Exception e)
            {
                FCLog.exLog(e);
            }
        }
    };
}
