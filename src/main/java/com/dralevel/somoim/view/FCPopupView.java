/*
 * A base class for full-screen PopupWindow overlays. The constructor stores the Activity and
 * inflater and then calls the subclass's initContentView. That method must set mContentView. The
 * PopupWindow is built lazily from mContentView on the first show(), centred over the Activity's
 * decor view. dismiss() runs on the UI thread and notifies the listener. updateFocusable() lets
 * subclasses switch focus on later, for example so a text field inside can take input.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dralevel.somoim.helper.FCLog;

public abstract class FCPopupView {
    protected Activity mContext;
    protected Listener mListener;
    protected LayoutInflater mInflater;
    protected View mContentView;
    protected PopupWindow mPopupWindow;


    // listener
    public static interface Listener {
        public void onDismiss();
    }

    public FCPopupView(final Activity context, Listener listener) {
        try {
            mContext = context;
            mListener = listener;
            // mInflater is assigned before initContentView runs, so subclasses may use it there.
            // Subclass field initializers, however, have not yet run at this point, per Java
            // construction order.
            mInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            initContentView();
        }
        catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }

    abstract protected void initContentView();

    protected void initPopupWindow() {
        try {
            mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            // The popup starts non-focusable, so it does not take key input until
            // updateFocusable(true) is called.
            mPopupWindow.setFocusable(false);
        }
        catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }

    public void show()
    {
        try
        {
            // The window wraps whatever mContentView holds at the first show(). Later show() calls
            // reuse the same window.
            if (mPopupWindow == null)
                initPopupWindow();

            View mainView = getActivity().getWindow().getDecorView(); // 최상위 레이아웃
            mPopupWindow.showAtLocation(mainView, Gravity.CENTER, 0, 0);
        }
        catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }

    public void refreshView()
    {
        try
        {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rebuilding content runs on the UI thread, so refreshView may be called from
                    // a background thread.
                    initContentView();
                }
            });
        }
        catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }

    public boolean isShowing()
    {
        // Before the first show() no window exists, so the popup reports not showing.
        if (mPopupWindow == null)
            return false;

        return mPopupWindow.isShowing();
    }

    public void dismiss()
    {
        try
        {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The isShowing check means onDismiss fires once per visible period. Repeated
                    // or early dismiss calls notify nobody.
                    if (mPopupWindow != null && mPopupWindow.isShowing())
                    {
                        mPopupWindow.dismiss();
                        if (mListener != null)
                            mListener.onDismiss();
                    }
                }
            });
        }
        catch( Exception e)
        {
            FCLog.exLog(e);
        }
    }

    public void updateFocusable(boolean focusable)
    {
        if (mPopupWindow != null)
        {
            mPopupWindow.setFocusable(focusable);
            // update() is required for the new focus setting to affect a window that is already
            // showing. Before the first show() this does nothing.
            mPopupWindow.update();
        }
    }

    public Activity getActivity(){
        return mContext;
    }
}
