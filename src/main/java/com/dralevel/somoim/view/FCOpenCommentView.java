/*
 * A lock toggle is laid over comment input, inside an existing layout passed to the constructor.
 * mIsOpen holds the state. The check box's selected flag is always its inverse, so a selected box
 * means the comment is closed. That box is the one labelled secret. Clicking the box flips the
 * state. show() reapplies the flag and makes the layout visible. dismiss() hides it on the UI
 * thread. The state survives hide and show, since only construction resets it to open.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.helper.FCLog;

public class FCOpenCommentView {
    // Variables
    //////////////////////////////////////////////////////
    private Activity mActivity;
    private Listener mListener;

    public FCView mView;
    public View mCloseView;
    /**
     * Starts true, so a new view shows the comment as open and the box unselected.
     */
    public boolean mIsOpen = true;

    public interface Listener {
    }

    // Constructor
    //////////////////////////////////////////////////////
    public FCOpenCommentView(Activity activity, View mainView, Listener listener)
    {
        mActivity = activity;
        mListener = listener;
        initView(mainView);
    }


    // Private
    //////////////////////////////////////////////////////
    private void initView(View mainView)
    {
        try {
            mIsOpen = true;
            mView = new FCView();
            mView.view = mainView;
            mView.view2 = mainView.findViewById(R.id.check_box);
            mView.view2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    touchCheckButton();
                }
            });

            mView.textView = (TextView)mainView.findViewById(R.id.text);
            mView.textView.setText("비밀");

            mCloseView = mainView.findViewById(R.id.close_layout);
            TextView closeText = (TextView)mainView.findViewById(R.id.close_text);
            closeText.setText("닫기");

            View backgroundLayout = mainView.findViewById(R.id.background_layout);
            // An alpha of 240 out of 255 leaves the background nearly opaque. getBackground() must
            // be non-null, or the catch below swallows the failure and skips the click handler.
            backgroundLayout.getBackground().setAlpha(240);
            // 배경 터치가 아래로 전달되지 않도록 소비
            backgroundLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
        }
        catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }


    // Public
    //////////////////////////////////////////////////////
    public void show()
    {
        try
        {
            // Syncs the box with mIsOpen in case it changed while hidden. Example: mIsOpen false
            // means setSelected(true).
            mView.view2.setSelected(!mIsOpen);
            mView.view.setVisibility(View.VISIBLE);
        } catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }

    public void touchCheckButton()
    {
        mIsOpen = !mIsOpen;
        mView.view2.setSelected(!mIsOpen);
    }

    public void dismiss()
    {
        // Without an Activity there is no UI thread to post to, so the call does nothing.
        if (mActivity == null)
            return;

        // Posting through runOnUiThread lets dismiss be called from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null)
                    mView.view.setVisibility(View.GONE);
            }
        });
    }
}
